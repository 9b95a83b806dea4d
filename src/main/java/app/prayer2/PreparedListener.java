/*
 * Starts playback once a MediaPlayer finishes preparing and updates the host activity chosen by
 * mode. Mode 0 is for AudioStationsActivity, mode 1 for NovenaStreamActivity, and any other value
 * for GloriousActivityInVideo2. Each branch casts target to its class before any try block, so a
 * mismatched pair throws ClassCastException inside the callback.
 */
package app.prayer2;

import android.media.MediaPlayer;
import android.util.Log;

import com.dalravik.practise.R;
import com.dalravik.practise.cross.AudioStationsActivity;
import com.dalravik.practise.novena_streams.NovenaStreamActivity;
import com.dalravik.practise.rosary.GloriousActivityInVideo2;

import app.bridge.BaseActivity;
import app.font.PostedTask;

/**
 * Listener-host wrapper for prepare completion; mode decides behavior.
 */
public final class PreparedListener implements MediaPlayer.OnPreparedListener {
    public final int mode;

    public final BaseActivity target;

    public PreparedListener(BaseActivity target,int mode) {
        this.mode = mode;
    this.target = target;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        switch (mode) {
            case 0 -> {
                AudioStationsActivity activity = (AudioStationsActivity) target;
                mp.start();
                activity.playing = true;

                // Mode 14 of AudioActionTask switches the controls to the playing display.
                activity.runOnUiThread(new AudioActionTask(activity, 14));

                // Duration and the countdown are read from the activity's player, not mp, so this
                // block is skipped if that field is null or not playing.
                if (activity.mediaPlayer != null && activity.mediaPlayer.isPlaying()) {
                    int duration = activity.mediaPlayer.getDuration();

                    activity.runOnUiThread(new PostedTask(activity, duration, 2));

                    // Cancelling first keeps a single countdown writing to the remaining-time
                    // label.
                    if (activity.progressTimer != null) {
                        activity.progressTimer.cancel();
                    }

                    activity.progressTimer = new ProgressCountdownTimer(activity, duration,0).start();
                }
            }
            case 1 -> {
                NovenaStreamActivity activity = (NovenaStreamActivity) target;
                try {
                    // A destroyed activity or a missing seek bar leaves the prepared player
                    // unstarted.
                    if (activity.isDestroyed || activity.seekBar == null) {
                        break;
                    }

                    int duration = activity.mediaPlayer.getDuration();

                    // The seek bar runs from 0 to 100 whatever the duration, while the total label
                    // shows the real duration through formatTime.
                    activity.seekBar.setMax(100);

                    if (activity.totalDuration != null) {
                        activity.totalDuration.setText(activity.formatTime(duration));
                    }

                    activity.mediaPlayer.start();

                    activity.startProgressUpdates();

                    activity.changePlaybackSpeed();

                } catch (Exception e) {
                    // Failures are logged and swallowed, so steps after the failing one are
                    // skipped.
                    Log.e("NovenaStreamActivity", "Error in onPrepared", e);
                }
            }
            default -> {
                GloriousActivityInVideo2 glvvideo = (GloriousActivityInVideo2) target;
                Log.d("GloriousActivity", "MediaPlayer prepared, starting playback");

                try {
                    mp.start();
                    // isPlaying and the pause icon change only after start returns without
                    // throwing.
                    glvvideo.isPlaying = true;
                    if (glvvideo.playPauseButton != null) {
                        glvvideo.playPauseButton.setImageResource(R.drawable.pause_audio_ic);
                    }
                    glvvideo.onPlaybackStarted();

                    Log.d("GloriousActivity", "MediaPlayer started successfully");
                } catch (Exception e) {
                    Log.e("GloriousActivity", "Error starting MediaPlayer", e);
                }
                }
        }
    }
}
