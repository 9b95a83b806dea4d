/*
 * Starts playback once the player finishes preparing. It then posts the initial ProgressUpdater to
 * mainHandler and resumes at pausedPosition if one was saved.
 */
package app.dispatch;

import android.media.MediaPlayer;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dalravik.practise.commons.CommonPrayerStreamActivity;

public final class PreparedListener implements MediaPlayer.OnPreparedListener {

    public final CommonPrayerStreamActivity activity;
    public final TextView timeText;
    public final SeekBar seekBar;

    public PreparedListener(CommonPrayerStreamActivity activity, TextView timeText, SeekBar seekBar) {
        this.activity = activity;
        this.timeText = timeText;
        this.seekBar = seekBar;
    }

    @Override
    public final void onPrepared(MediaPlayer mp) {
        // Callbacks from a player that has since been replaced, or that arrive after destroy, are
        // ignored.
        if (activity.isDestroyed || mp != activity.mediaPlayer) return;
        activity.isLoading = false;
        try {
            mp.start();
            activity.isPlaying = true;
            activity.mainHandler.post(new ProgressUpdater(activity, timeText, seekBar));
            // A saved position of 0, which CompletionListener sets, plays from the start; 45000
            // seeks 45 seconds in.
            if (activity.pausedPosition > 0) {
                mp.seekTo(activity.pausedPosition);
            }
        } catch (Exception e) {
            activity.mainHandler.post(new MessageTask(activity, "Error starting playback", 1));
            activity.releasePlayer();
        }
    }
}
