/*
 * Handles the playback buttons of NovenaStreamActivity, chosen by type. Type 0 starts the
 * MediaPlayer and progress updates, 1 pauses if playing and cancels progress updates, 2 delegates
 * to stopPlayback, and any other value opens a speed popup. Errors in each action are logged and
 * shown to the user with showToast instead of propagating. The speed popup builds seven checkable
 * items whose ids index the speed array, and hands that array and the menu to
 * PlaybackSpeedMenuListener, which applies the choice.
 */
package app.ui;

import android.media.MediaPlayer;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import com.dalravik.practise.novena_streams.NovenaStreamActivity;

public final class PlaybackClickListener implements View.OnClickListener {
    public final int type;
    public final NovenaStreamActivity activity;

    public PlaybackClickListener(NovenaStreamActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int type = this.type;
        NovenaStreamActivity activity = this.activity;

        switch (type) {
            case 0:
                MediaPlayer mediaPlayer = activity.mediaPlayer;
                // A null player and a destroyed activity both give the same not-initialized toast.
                if (mediaPlayer != null && !activity.isDestroyed) {
                    try {
                        mediaPlayer.start();
                        // Progress updates start only after start() returns; if it throws, they
                        // are not started and a toast is shown.
                        activity.startProgressUpdates();
                        break;
                    } catch (Exception e) {
                        Log.e("NovenaStreamActivity", "Error starting playback", e);
                        String errorMessage = "Error starting playback";
                        activity.showToast(errorMessage);
                        break;
                    }
                } else {
                    String errorMessage = "Media player is not initialized.";
                    activity.showToast(errorMessage);
                }
                break;
            case 1:
                MediaPlayer mediaPlayer2 = activity.mediaPlayer;
                if (mediaPlayer2 != null && !activity.isDestroyed) {
                    try {
                        // Pausing happens only while playing; a paused or stopped player is left
                        // alone and no toast appears.
                        if (mediaPlayer2.isPlaying()) {
                            activity.mediaPlayer.pause();
                            activity.cancelProgressUpdates();
                        }
                        break;
                    } catch (Exception e) {
                        Log.e("NovenaStreamActivity", "Error pausing playback", e);
                        String errorMessage = "Error pausing playback";
                        activity.showToast(errorMessage);
                        break;
                    }
                } else {
                    String errorMessage = "Media player is not initialized.";
                    activity.showToast(errorMessage);
                }
                break;
            case 2:
                // stopPlayback is called without the null or destroyed check the other actions
                // make, and any exception it throws becomes a toast.
                try {
                    activity.stopPlayback();
                    break;
                } catch (Exception e) {
                    Log.e("NovenaStreamActivity", "Error stopping playback", e);
                    String errorMessage = "Error stopping playback";
                    activity.showToast(errorMessage);
                    break;
                }
            default:
                try {
                    // These are parallel arrays: item id i shows speedLabels[i] and
                    // PlaybackSpeedMenuListener applies speedValues[i], so both must keep the same
                    // length and order.
                    String[] speedLabels = {"0.25x", "0.5x", "0.75x", "1.0x", "1.25x", "1.5x", "2.0x"};
                    float[] speedValues = {0.25f, 0.5f, 0.75f, 1.0f, 1.25f, 1.5f, 2.0f};

                    PopupMenu popup = new PopupMenu(activity, activity.speedButton);
                    Menu menu = popup.getMenu();

                    for (int i = 0; i < speedLabels.length; i++) {
                        MenuItem item = menu.add(0, i, 0, speedLabels[i]);
                        item.setCheckable(true);

                        // Tolerance match on floats: a playbackSpeed of 1.0 checks the 1.0x item,
                        // while a value such as 1.1 matches none and leaves every item unchecked.
                        if (Math.abs(speedValues[i] - activity.playbackSpeed) < 0.01f) {
                            item.setChecked(true);
                        }
                    }

                    // Making group 0 exclusively checkable lets only one item be checked at a
                    // time.
                    menu.setGroupCheckable(0, true, true);
                    popup.setOnMenuItemClickListener(new PlaybackSpeedMenuListener(activity, speedValues, menu));
                    popup.show();
                } catch (Exception e) {
                    Log.e("NovenaStreamActivity", "Error showing speed menu", e);
                    String errorMessage = "Error showing speed options";
                    activity.showToast(errorMessage);
                }
                break;
        }
    }
}
