/*
 * Drives the once-a-second progress loop for the player sheet. Mode 0 hides the progress view,
 * starts tracking, and stores a mode 1 instance in progressRunnable and posts it. It also takes
 * the wake lock and keeps the screen on. Mode 1 reads position and duration under playerLock,
 * saves the position and posts a ProgressTextUpdater. It then reposts progressRunnable after 1000
 * ms until isProgressTracking is cleared or the activity is destroyed.
 */
package app.dispatch;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dalravik.practise.commons.CommonPrayerStreamActivity;

public final class ProgressUpdater implements Runnable {
    public final int mode;
    public final CommonPrayerStreamActivity activity;
    public final SeekBar seekBar;
    public final TextView timeText;

    // Constructor for initial setup
    public ProgressUpdater(CommonPrayerStreamActivity activity, TextView timeText, SeekBar seekBar) {
        this.mode = 0;
        this.activity = activity;
        this.timeText = timeText;
        this.seekBar = seekBar;
    }

    // Constructor for runtime updates
    public ProgressUpdater(CommonPrayerStreamActivity activity, SeekBar seekBar, TextView timeText) {
        // The mode is chosen only by argument order, so swapping timeText and seekBar in a call
        // selects the other mode.
        this.mode = 1;
        this.activity = activity;
        this.seekBar = seekBar;
        this.timeText = timeText;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                // Initial setup
                if (activity.isDestroyed) return;
                activity.updateProgress(View.GONE);
                if (timeText != null && seekBar != null && !activity.isDestroyed) {
                    activity.isProgressTracking = true;
                    activity.progressRunnable = new ProgressUpdater(activity, seekBar, timeText);
                    activity.mainHandler.post(activity.progressRunnable);
                }
                activity.acquireWakeLock();
                activity.getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                break;

            default:
                // Runtime updates
                if (activity.isDestroyed || !activity.isProgressTracking) return;
                synchronized (activity.playerLock) {
                    try {
                        // While paused nothing is read, but the loop keeps rescheduling, so
                        // updates resume with playback.
                        if (activity.mediaPlayer != null && activity.mediaPlayer.isPlaying()) {
                            int currentPosition = activity.mediaPlayer.getCurrentPosition();
                            int duration = activity.mediaPlayer.getDuration();
                            if (duration > 0) {
                                activity.pausedPosition = currentPosition;
                                activity.mainHandler.post(new ProgressTextUpdater(activity, seekBar, currentPosition, duration, timeText));
                            }
                        }
                    } catch (IllegalStateException e) {
                        // An IllegalStateException from the player stops tracking and returns
                        // before the repost, ending the loop.
                        activity.stopProgressUpdates();
                        return;
                    } catch (Exception ignored) {}
                }
                if (activity.isProgressTracking && !activity.isDestroyed) {
                    // Reposts progressRunnable rather than this instance, so a later mode 0 setup
                    // that replaces it takes over the loop.
                    activity.mainHandler.postDelayed(activity.progressRunnable, 1000L);
                }
        }
    }
}
