/*
 * Handles three kinds of click on GloriousActivityInVideo2, picked by the action code fixed at
 * construction. Code 0 pauses or resumes audio, code 1 opens a popup for choosing a mystery, and
 * any other code shows or hides the audio enhancement panel. Each branch reads and writes the
 * activity's own fields, such as the media player, its isPlaying flag, the prayer list, the
 * current position and the panel visibility flag, so the listener keeps no state of its own. The
 * popup branch hands the new PopupWindow to four MysteryOptionClickListener instances, and the one
 * that is tapped dismisses it.
 */
package app.handlers;

import android.media.MediaPlayer;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalravik.practise.R;
import com.dalravik.practise.rosary.GloriousActivityInVideo2;

public final class ActivityClickListener implements View.OnClickListener {
    public final int action;
    public final GloriousActivityInVideo2 activity;

    public ActivityClickListener(GloriousActivityInVideo2 activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        GloriousActivityInVideo2 activity = this.activity;
        switch (action) {
            case 0:
                {
                    Log.d("GloriousActivity", "Toggle playback called");
                    MediaPlayer player = activity.mediaPlayer;
                    if (player == null) {
                        Log.w("GloriousActivity", "MediaPlayer is null, cannot toggle playback");
                    } else {
                        try {
                            // Pausing needs both the activity flag and the player to report
                            // playback. If the flag is true but the player is not playing, neither
                            // branch runs and the click changes nothing.
                            if (activity.isPlaying && player.isPlaying()) {
                                activity.pausePlayback();
                            } else if (!activity.isPlaying) {
                                Log.d("GloriousActivity", "Resuming playback");
                                // The player is read from the activity again instead of reusing
                                // the outer local, and resume is skipped if that field is now
                                // null.
                                MediaPlayer resumedPlayer = activity.mediaPlayer;
                                if (resumedPlayer != null) {
                                    try {
                                        resumedPlayer.start();
                                        activity.isPlaying = true;
                                        // The bounds check keeps a position such as -1, or one
                                        // past the end of the list, from indexing prayers. In that
                                        // case the status text keeps its old value.
                                        if (activity.currentPosition >= 0 && activity.currentPosition < activity.prayers.size()) {
                                            activity.statusText.setText("Playing: " + activity.prayers.get(activity.currentPosition).title);
                                        }
                                        ImageView playPauseIcon = activity.playPauseButton;
                                        if (playPauseIcon != null) {
                                            playPauseIcon.setImageResource(R.drawable.pause_audio_ic);
                                        }
                                        activity.startProgressUpdates();
                                        Log.d("GloriousActivity", "Playback resumed");
                                    } catch (Exception e) {
                                        Log.e("GloriousActivity", "Error resuming playback", e);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            Log.e("GloriousActivity", "Error in togglePlayback", e);
                        }
                    }
                    return;
                }
            case 1:
                {
                    View popupView = LayoutInflater.from(activity).inflate(R.layout.custom_mystery_popup, null);
                    DisplayMetrics metrics = new DisplayMetrics();
                    activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
                    // The popup is three quarters of the screen width, so a display 1080 px wide
                    // gives 1080 * 0.75 = 810 px. Height -2 is WRAP_CONTENT, and the last argument
                    // makes the window focusable.
                    int popupWidth = (int) (metrics.widthPixels * 0.75);
                    PopupWindow window = new PopupWindow(popupView, popupWidth, -2, true);
                    window.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.rounderz));
                    window.setElevation(8.0F);
                    TextView gloriousOption = (TextView) popupView.findViewById(R.id.option_glorious);
                    TextView joyfulOption = (TextView) popupView.findViewById(R.id.option_joyful);
                    TextView sorrowfulOption = (TextView) popupView.findViewById(R.id.option_sorrowful);
                    TextView luminousOption = (TextView) popupView.findViewById(R.id.option_luminous);
                    // Codes 0 to 3 select glorious, joyful, sorrowful and luminous in
                    // MysteryOptionClickListener. Every listener gets the same window so that it
                    // can close the popup after the choice.
                    gloriousOption.setOnClickListener(new MysteryOptionClickListener(activity, window, 0));
                    joyfulOption.setOnClickListener(new MysteryOptionClickListener(activity, window, 1));
                    sorrowfulOption.setOnClickListener(new MysteryOptionClickListener(activity, window, 2));
                    luminousOption.setOnClickListener(new MysteryOptionClickListener(activity, window, 3));
                    // Anchors the popup below the clicked view, shifted 10 px down and not shifted
                    // sideways.
                    window.showAsDropDown(view, 0, 10);
                    return;
                }
            default:
                {
                    View enhancementPanel = activity.enhancementPanel;
                    // If either the panel or its arrow is null, the click does nothing and nothing
                    // is logged.
                    if (enhancementPanel != null && activity.enhancementToggleArrow != null) {
                        String message;
                        if (activity.enhancementPanelVisible) {
                            enhancementPanel.setVisibility(View.GONE);
                            // The view with id enhancer is hidden and shown together with the
                            // panel, so both follow the flag.
                            activity.findViewById(R.id.enhancer).setVisibility(View.GONE);
                            // Rotation 0 marks the closed panel and 180 marks the open one. The
                            // flag is flipped only after the views have changed.
                            activity.enhancementToggleArrow.setRotation(0.0F);
                            activity.enhancementPanelVisible = false;
                            message = "Audio enhancement panel hidden";
                        } else {
                            enhancementPanel.setVisibility(View.VISIBLE);
                            activity.findViewById(R.id.enhancer).setVisibility(View.VISIBLE);
                            activity.enhancementToggleArrow.setRotation(180.0F);
                            activity.enhancementPanelVisible = true;
                            message = "Audio enhancement panel shown";
                        }
                        Log.d("GloriousActivity", message);
                    }
                    return;
                }
        }
    }
}
