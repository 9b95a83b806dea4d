/*
 * Toggles background audio for the reading activity and animates the play button to match. Action
 * 0 only reposts an action-1 instance to the activity's main handler, and every other action does
 * the toggle. The toggle reads activity.playing to choose between pausing and starting
 * activity.mediaPlayer. Starting also spins the button with an endless rotation kept in the static
 * rotateAnimator. Both branches cancel the previous rotation first, so a new spin never stacks on
 * an old one. Any exception in the toggle is caught and logged.
 */
package app.reading;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.dalravik.practise.R;
import com.dalravik.practise.readings.ReadingMainActivity;

import app.util.LogHelper;

public final class PlayPauseRunnable implements Runnable {

    public final int action;
    public final ReadingMainActivity activity;
    public final ImageView view;

    /** The rotation started by the last play toggle; only touched from the main handler. */
    private static ObjectAnimator rotateAnimator;

    public PlayPauseRunnable(ReadingMainActivity activity, ImageView view, int action) {
        this.action = action;
        this.activity = activity;
        this.view = view;
    }

    /**
     * Cancels and forgets the stored rotation. It does nothing when none is stored, so every
     * toggle can call it.
     */
    private static void cancelRotation() {
        if (rotateAnimator != null) {
            rotateAnimator.cancel();
            rotateAnimator = null;
        }
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                activity.mainHandler.post(new PlayPauseRunnable(activity, view, 1));
                break;

            default:
                try {
                    ImageView imgView = view;

                    // Removes the foreground image so only the background resource set below shows
                    // on the button.
                    if (imgView != null && imgView.getDrawable() != null) {
                        imgView.setImageDrawable(null);
                    }

                    MediaPlayer player = activity.mediaPlayer;
                    // With no player, the method stops here, and the playing flag and any running
                    // rotation are left unchanged.
                    if (player == null) {
                        Log.e("MainActivity", "MediaPlayer is null when trying to play/pause.");
                        break;
                    }

                    // The branch follows the activity's own playing flag, not the player's state,
                    // so it reflects what the last toggle set.
                    if (activity.playing) {
                        if (imgView != null) {
                            imgView.clearAnimation();
                        }
                        cancelRotation();
                        try {
                            // pause() is only called when the player reports it is playing; the
                            // catch covers a player in an invalid state.
                            if (activity.mediaPlayer != null && activity.mediaPlayer.isPlaying()) {
                                activity.mediaPlayer.pause();
                                activity.playing = false;
                            }
                        } catch (IllegalStateException e) {
                            Log.e("MainActivity", "Error pausing audio: " + e.getMessage());
                        }

                        // Both branches set the same treble background tinted white with SRC_IN;
                        // only the rotation tells play from pause.
                        imgView.setBackgroundResource(R.drawable.treble);
                        int colorFilter = Color.parseColor("#ffffff");
                        imgView.getBackground().setColorFilter(colorFilter, PorterDuff.Mode.SRC_IN);
                        // Forced to false even if pause() was skipped or threw, so the next toggle
                        // always takes the start path.
                        activity.playing = false;

                    } else {
                        try {
                            // start() is skipped when the player is already playing.
                            if (!player.isPlaying()) {
                                activity.mediaPlayer.start();
                                activity.playing = true;
                            }
                        } catch (IllegalStateException e) {
                            Log.e("MainActivity", "Error playing audio: " + e.getMessage());
                        }

                        imgView.setBackgroundResource(R.drawable.treble);
                        int colorFilter = Color.parseColor("#ffffff");
                        imgView.getBackground().setColorFilter(colorFilter, PorterDuff.Mode.SRC_IN);
                        // Forced to true even when start() failed, so the next toggle takes the
                        // pause path.
                        activity.playing = true;

                        cancelRotation();
                        // One full turn every 2000 ms, repeated forever. A null interpolator makes
                        // the animator use a linear one, so the spin keeps a constant speed.
                        ObjectAnimator rotateAnimation = ObjectAnimator.ofFloat(imgView, View.ROTATION, 0f, 360f);
                        rotateAnimation.setDuration(2000L);
                        rotateAnimation.setRepeatCount(ValueAnimator.INFINITE);
                        rotateAnimation.setInterpolator(null);
                        rotateAnimation.start();
                        // Stored so the next pause, or the next start, can cancel it.
                        rotateAnimator = rotateAnimation;
                    }
                } catch (Exception e) {
                    LogHelper.logError(e, new StringBuilder("Error toggling play/pause: "), "MainActivity");
                }
                break;
        }
    }
}
