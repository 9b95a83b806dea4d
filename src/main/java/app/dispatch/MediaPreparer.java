/*
 * Prepares a fresh MediaPlayer for one stream URL on the activity's executor. Under playerLock it
 * stops and releases any existing player, creates and configures a new one, and sets its data
 * source. It then attaches the prepared, completion and error listeners and starts asynchronous
 * preparation. Any exception on the way becomes a toast through MessageTask mode 1, followed by
 * releasePlayer.
 */
package app.dispatch;

import android.media.MediaPlayer;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dalravik.practise.commons.CommonPrayerStreamActivity;

import java.io.IOException;

public final class MediaPreparer implements Runnable {

    public final CommonPrayerStreamActivity activity;

    public final String url;

    public final TextView timeText;

    public final SeekBar seekBar;

    public MediaPreparer(
            CommonPrayerStreamActivity activity,
            String url,
            TextView timeText,
            SeekBar seekBar
    ) {
        this.activity = activity;
        this.url = url;
        this.timeText = timeText;
        this.seekBar = seekBar;
    }

    @Override
    public final void run() {

        String errorMessage = null;
        try {
            if (activity.isDestroyed) return;
            synchronized (activity.playerLock) {
                // Release errors are ignored; the field is nulled either way, so the old player is
                // never reused.
                if (activity.mediaPlayer != null) {
                    try {
                        if (activity.mediaPlayer.isPlaying()) {
                            activity.mediaPlayer.stop();
                            activity.isPlaying = false;
                        }
                        activity.mediaPlayer.release();
                    } catch (Exception ignored) {}
                    activity.mediaPlayer = null;
                }
                // Checked again because the activity may have been destroyed while this thread
                // waited or released the old player.
                if (activity.isDestroyed) return;
                activity.mediaPlayer = new MediaPlayer();
                activity.mediaPlayer.setAudioStreamType(
                        android.media.AudioManager.STREAM_MUSIC
                );
                activity.mediaPlayer.setDataSource(url);
            }
            MediaPlayer.OnPreparedListener preparedListener = new PreparedListener(activity, timeText, seekBar);
            MediaPlayer.OnCompletionListener completionListener = new CompletionListener(activity, timeText);
            MediaPlayer.OnErrorListener errorListener = new ErrorListener(activity, 0);
            synchronized (activity.playerLock) {
                // The field is read again because it could have changed while the lock was free
                // during listener creation.
                if (activity.mediaPlayer == null || activity.isDestroyed) return;
                activity.mediaPlayer.setOnPreparedListener(preparedListener);
                activity.mediaPlayer.setOnCompletionListener(completionListener);
                activity.mediaPlayer.setOnErrorListener(errorListener);
                // isLoading stays true until PreparedListener clears it.
                activity.isLoading = true;
                activity.mediaPlayer.prepareAsync();
            }
            return;
        } catch (IOException e) {
            errorMessage = "Error preparing audio";
        } catch (Exception e) {
            errorMessage = "Unexpected error during media preparation";
        }
        // Reached only after an exception. An IOException, which setDataSource can throw, gives
        // "Error preparing audio"; anything else gives the generic text.
        activity.mainHandler.post(new MessageTask(activity, errorMessage, 1));
        activity.releasePlayer();
    }
}
