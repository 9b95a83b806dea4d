/*
 * Handles one player button, with action choosing the behaviour: 0 resumes, 1 pauses, 2 skips
 * forward 5 seconds, 3 skips back 5 seconds, and any other value restarts. Seeks hold playerLock,
 * the same lock MediaPreparer uses when replacing the player. Each seek stores its new position in
 * pausedPosition, which PreparedListener seeks to on the next prepare. Every action ends by
 * animating its own button.
 */
package app.dispatch;

import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.dalravik.practise.commons.CommonPrayerStreamActivity;

public final class PlayerControlListener implements View.OnClickListener {

    public final int action;

    public final CommonPrayerStreamActivity activity;

    public final Button button;

    public PlayerControlListener(
            CommonPrayerStreamActivity activity,
            Button button,
            int action
    ) {
        this.action = action;
        this.activity = activity;
        this.button = button;
    }

    @Override
    public final void onClick(View view) {

        switch (action) {
            case 0:
                activity.resumePlayback();
                activity.animateButton(button);
                break;

            case 1:
                activity.pausePlayback();
                activity.animateButton(button);
                break;

            case 2:
                synchronized (activity.playerLock) {
                    try {
                        if (activity.mediaPlayer != null) {
                            int currentPosition = activity.mediaPlayer
                                    .getCurrentPosition();
                            int duration = activity.mediaPlayer.getDuration();
                            // The skip is capped at the duration: at 58000 of 60000 ms, 58000 +
                            // 5000 = 63000 becomes 60000.
                            int newPosition = Math.min(currentPosition + 5000, duration);
                            activity.mediaPlayer.seekTo(newPosition);
                            activity.pausedPosition = newPosition;
                        }
                    } catch (Exception ignored) {
                    }
                }
                // Seek errors are swallowed above, so the button still animates even when no seek
                // happened.
                activity.animateButton(button);
                break;

            case 3:
                synchronized (activity.playerLock) {
                    try {
                        if (activity.mediaPlayer != null) {
                            int currentPosition = activity.mediaPlayer
                                    .getCurrentPosition();
                            // The skip back is clamped at zero: at 3000 ms, 3000 - 5000 = -2000
                            // becomes 0.
                            int newPosition = Math.max(currentPosition - 5000, 0);
                            activity.mediaPlayer.seekTo(newPosition);
                            activity.pausedPosition = newPosition;
                        }
                    } catch (Exception ignored) {
                    }
                }
                activity.animateButton(button);
                break;

            default:
                synchronized (activity.playerLock) {
                    try {
                        if (activity.mediaPlayer != null) {
                            activity.mediaPlayer.seekTo(0);
                            activity.pausedPosition = 0;
                            // Restart calls start only on a stopped player, then takes the wake
                            // lock and keeps the screen on as ProgressUpdater's setup does. A
                            // player that is already playing is just moved to 0.
                            if (!activity.mediaPlayer.isPlaying()) {
                                activity.mediaPlayer.start();
                                activity.isPlaying = true;
                                activity.acquireWakeLock();
                                activity.getWindow().addFlags(
                                        WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                                );
                            }
                        }
                    } catch (Exception e) {
                        activity.showToast("Error restarting audio");
                    }
                }
                activity.animateButton(button);
        }


    }
}
