/*
 * Plays the Joyful Mysteries rosary as a sequence of raw audio tracks while showing the matching
 * prayer text and section title. Two parallel 79-entry tables, prayerTextIds and audioResIds,
 * share one index, trackIndex. The index runs through 8 opening prayers (0–7), five 14-track
 * decades starting at 8, 22, 36, 50 and 64, and a closing prayer at 78. playCurrentTrack builds a
 * fresh MediaPlayer for the current index. Track completion, the next button and the previous
 * button each move trackIndex and call it again. Playback speed and the dark or light theme are
 * kept in SharedPreferences and reapplied in onCreate.
 */
package com.dalravik.practise.rosary;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dalravik.practise.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.Locale;

import actionbar.ActionBarHelper;

import app.audio.PlayerSeekListener;

import app.bridge.BaseActivity;

import app.handlers.TaskRunnable;

import app.scroll.ScrollViewUtils;

/**
 * Handles every button itself through onClick, which dispatches on the clicked view's id.
 */
public class JoyfulActivityInVideo extends BaseActivity implements View.OnClickListener {
    public TextView stationChangeView, mysteryNameView, leftTimeView, rightTimeView;
    public ImageView playButton, prevButton, nextButton, reduceVolumeView;
    public SeekBar seekBar;
    public MediaPlayer mediaPlayer;
    public RelativeLayout rootLayout;
    public SharedPreferences mysteryModePrefs;
    public FloatingActionButton fab;
    public AudioManager audioManager;
    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread constructing
     * the activity, the main thread; onDestroy clears everything queued on it.
     */
    public final Handler handler = new Handler();
    public Button speedButton;
    /**
     * Speed for the current and each later track; playCurrentTrack and onCreate apply it only when
     * it differs from 1.0 and the device runs API 23 or later.
     */
    public float playbackSpeed = 1.0f;


    /**
     * Text shown for each track, aligned one-to-one with audioResIds: 8 opening prayers, then per
     * mystery its announcement, Our Father, Hail Mary 1–10, Glory and Fatima (14 entries), then
     * the closing prayer, 79 entries in all.
     */
    public final int[] prayerTextIds = {R.string.sign_data, R.string.apostle_data, R.string.our_father_data,
            R.string.hail_mary_data1, R.string.hail_mary_data2, R.string.hail_mary_data3,
            R.string.glory_data, R.string.fatima_data,
            R.string.joyful_mystery_one, R.string.our_father_data, R.string.hail_mary_data1, R.string.hail_mary_data2, R.string.hail_mary_data3,
            R.string.hail_mary_data4, R.string.hail_mary_data5, R.string.hail_mary_data6, R.string.hail_mary_data7, R.string.hail_mary_data8, R.string.hail_mary_data9,
            R.string.hail_mary_data10, R.string.glory_data, R.string.fatima_data,
            R.string.joyful_mystery_two, R.string.our_father_data, R.string.hail_mary_data1, R.string.hail_mary_data2, R.string.hail_mary_data3,
            R.string.hail_mary_data4, R.string.hail_mary_data5, R.string.hail_mary_data6, R.string.hail_mary_data7, R.string.hail_mary_data8, R.string.hail_mary_data9,
            R.string.hail_mary_data10, R.string.glory_data, R.string.fatima_data,
            R.string.joyful_mystery_three, R.string.our_father_data, R.string.hail_mary_data1, R.string.hail_mary_data2, R.string.hail_mary_data3,
            R.string.hail_mary_data4, R.string.hail_mary_data5, R.string.hail_mary_data6, R.string.hail_mary_data7, R.string.hail_mary_data8, R.string.hail_mary_data9,
            R.string.hail_mary_data10, R.string.glory_data, R.string.fatima_data,
            R.string.joyful_mystery_four, R.string.our_father_data, R.string.hail_mary_data1, R.string.hail_mary_data2, R.string.hail_mary_data3,
            R.string.hail_mary_data4, R.string.hail_mary_data5, R.string.hail_mary_data6, R.string.hail_mary_data7, R.string.hail_mary_data8, R.string.hail_mary_data9,
            R.string.hail_mary_data10, R.string.glory_data, R.string.fatima_data,
            R.string.joyful_mystery_five, R.string.our_father_data, R.string.hail_mary_data1, R.string.hail_mary_data2, R.string.hail_mary_data3,
            R.string.hail_mary_data4, R.string.hail_mary_data5, R.string.hail_mary_data6, R.string.hail_mary_data7, R.string.hail_mary_data8, R.string.hail_mary_data9,
            R.string.hail_mary_data10, R.string.glory_data, R.string.fatima_data, R.string.last_prayers};

    /**
     * Audio for each track in the same 79-entry layout as prayerTextIds; one hail_mary clip
     * repeats for every Hail Mary, mystery announcements sit at 8, 22, 36, 50 and 64, and the
     * closing prayer is at 78.
     */
    public final int[] audioResIds = {R.raw.in_the_name, R.raw.i_believe, R.raw.our_father, R.raw.hail_mary,
            R.raw.hail_mary, R.raw.hail_mary, R.raw.glory, R.raw.fatima, R.raw.ist_joyful,
            R.raw.our_father, R.raw.hail_mary, R.raw.hail_mary, R.raw.hail_mary, R.raw.hail_mary,
            R.raw.hail_mary, R.raw.hail_mary, R.raw.hail_mary, R.raw.hail_mary, R.raw.hail_mary,
            R.raw.hail_mary, R.raw.glory, R.raw.fatima, R.raw.second_joyful, R.raw.our_father,
            R.raw.hail_mary, R.raw.hail_mary, R.raw.hail_mary, R.raw.hail_mary, R.raw.hail_mary,
            R.raw.hail_mary, R.raw.hail_mary, R.raw.hail_mary, R.raw.hail_mary,
            R.raw.hail_mary, R.raw.glory, R.raw.fatima, R.raw.third_joyful, R.raw.our_father,
            R.raw.hail_mary, R.raw.hail_mary, R.raw.hail_mary, R.raw.hail_mary, R.raw.hail_mary,
            R.raw.hail_mary, R.raw.hail_mary, R.raw.hail_mary, R.raw.hail_mary,
            R.raw.hail_mary, R.raw.glory, R.raw.fatima, R.raw.fourth_joyful, R.raw.our_father,
            R.raw.hail_mary, R.raw.hail_mary, R.raw.hail_mary, R.raw.hail_mary, R.raw.hail_mary,
            R.raw.hail_mary, R.raw.hail_mary, R.raw.hail_mary, R.raw.hail_mary, R.raw.hail_mary,
            R.raw.glory, R.raw.fatima, R.raw.fifth_joyful, R.raw.our_father,
            R.raw.hail_mary, R.raw.hail_mary, R.raw.hail_mary, R.raw.hail_mary, R.raw.hail_mary,
            R.raw.hail_mary, R.raw.hail_mary, R.raw.hail_mary, R.raw.hail_mary, R.raw.hail_mary, R.raw.glory, R.raw.fatima
            , R.raw.hail_holy_queen_last};

    /**
     * Section titles indexed by mystery number 0–4; playNextTrack picks them at fixed start
     * indices, while the prev button derives the index as (trackIndex - 8) / 14.
     */
    public final String[] mysteryTitles = {
            "1. The Annunciation",
            "2. The Visitation",
            "3. The Nativity",
            "4. The Presentation of Jesus in the Temple",
            "5. The Finding of Jesus in the Temple",
    };

    /**
     * Current position in both tables; held within 0..78 by the wrap in playNextTrack, the > 0
     * check on prev and the bounds check in the first track's completion listener.
     */
    public int trackIndex = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_joyful_in_video);

        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        leftTimeView = findViewById(R.id.leftTime);
        rightTimeView = findViewById(R.id.rightTime);
        stationChangeView = findViewById(R.id.stationChange);
        mysteryNameView = findViewById(R.id.mysteryNameTextView);
        prevButton = findViewById(R.id.prevButton);
        reduceVolumeView= findViewById(R.id.reduceVolume);
        playButton = findViewById(R.id.playButton);
        nextButton = findViewById(R.id.nextButton);
        seekBar = findViewById(R.id.seekBar);
        prevButton.setOnClickListener(this);
        playButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        reduceVolumeView.setOnClickListener(this);

        // Shows the first prayer text before any audio loads, so it appears even if the player
        // fails to start.
        stationChangeView.setText(prayerTextIds[trackIndex]);
        speedButton = findViewById(R.id.speedButtonAdjust);
        speedButton.setOnClickListener(this);
        mysteryNameView.setText("Introduction");
        // Starts the first track at once; the saved speed is only read at the end of onCreate, so
        // this track begins at 1.0x until that later block adjusts it.
        playCurrentTrack();

        // Replaces the listener playCurrentTrack just attached, for the first track only: on
        // completion the index advances without touching the title (still Introduction at index
        // 1), and every later track gets playNextTrack as its listener again from
        // playCurrentTrack.
        mediaPlayer.setOnCompletionListener(mp -> {
            trackIndex++;
            if (trackIndex < audioResIds.length) {
                playCurrentTrack();
            } else {
                Log.w("AudioCompletion", "Reached end of audio track list");
            }
        });

        seekBar.setOnSeekBarChangeListener(new PlayerSeekListener(6, this));

        // The title is set inside the try and again in the catch, so a failure in the action bar
        // helper still leaves the title in place.
        try {
            // Try to set up the action bar
            ActionBarHelper actionBar = getActionBarHelper();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true); // Show the Up button
                actionBar.enableHomeButton();
                actionBar.setHomeAsUpIndicator(R.drawable.ic_chevron_left);
            }

            // Set the title regardless of whether we have a support action bar
            setTitle("Joyful Mysteries MP3");
        } catch (Exception e) {
            Log.e("MainActivity", "Error setting up action bar: " + e.getMessage());
            // Fallback to just setting the title
            try {
                setTitle("Joyful Mysteries MP3");
            } catch (Exception e2) {
                Log.e("MainActivity", "Error setting title: " + e2.getMessage());
            }
        }
        ScrollView scrollView = findViewById(R.id.divineScrollView);
        ScrollViewUtils.configure(scrollView);
        SharedPreferences prefs = getSharedPreferences("RosaryTrackerPrefs", JoyfulActivityInVideo.MODE_PRIVATE);

        // These lookups must come before applyTheme below, which writes to rootLayout, fab, the
        // seek bar and both time labels.
        rootLayout = findViewById(R.id.rootParent);
        stationChangeView = findViewById(R.id.stationChange);
        seekBar = findViewById(R.id.seekBar);
        fab = findViewById(R.id.fab);

        // Load the saved theme state using SharedPreferences
        mysteryModePrefs = getSharedPreferences("MysteryMode", MODE_PRIVATE);
        // A missing key counts as dark theme.
        boolean isDarkTheme = mysteryModePrefs.getBoolean("useDarkTheme", true); // default to dark theme
        applyTheme(isDarkTheme);

        // FAB click listener for toggling themes
        fab.setOnClickListener(v -> {
            // Toggle the theme
            boolean newThemeState = !mysteryModePrefs.getBoolean("useDarkTheme", true);
            // Flips the stored flag, writes it asynchronously with apply and restyles at once, so
            // the next onCreate opens in the chosen theme.
            SharedPreferences.Editor editor = mysteryModePrefs.edit();
            editor.putBoolean("useDarkTheme", newThemeState);
            editor.apply();
            // Apply the new theme
            applyTheme(newThemeState);
        });
        SharedPreferences sharedPref = this.getSharedPreferences("PlaybackSettings", Context.MODE_PRIVATE);
        // The saved speed goes to the field, so the label and what plays agree. A stored 0.7f
        // shows as "0.7x".
        playbackSpeed = sharedPref.getFloat("PlaybackSpeed", 1.0f); // default to 1.0x
        speedButton.setText(playbackSpeed + "x");
        // The first track is already playing at 1.0x from playCurrentTrack above, so a saved speed
        // other than 1.0 is pushed onto it here; PlaybackParams needs API 23 (M).
        if (mediaPlayer != null && playbackSpeed != 1.0f && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                mediaPlayer.setPlaybackParams(new PlaybackParams().setSpeed(playbackSpeed));
            } catch (Exception e) {
                Log.e("TAG", "Error applying saved playback speed", e);
            }
        }
    }

    /**
     * Releases the previous player before creating one for audioResIds[trackIndex], then wires
     * completion to playNextTrack, starts it, reapplies playbackSpeed, resizes the seek bar and
     * shows the matching text. Any exception, such as an index outside the tables, is logged and
     * toasted and leaves the shown text unchanged.
     */
    public final void playCurrentTrack() {
        try {
            if (mediaPlayer != null) mediaPlayer.release();
            mediaPlayer = MediaPlayer.create(this, audioResIds[trackIndex]);
            mediaPlayer.setOnCompletionListener(mp -> playNextTrack());
            mediaPlayer.start();
            // Carries the chosen speed over to the new track.
            if (playbackSpeed != 1.0f && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                mediaPlayer.setPlaybackParams(new PlaybackParams().setSpeed(playbackSpeed));
            }
            updateSeekBarMax();
            stationChangeView.setText(prayerTextIds[trackIndex]);
        } catch (Exception e) {
            String TAG = "TAG";
            Log.e(TAG, "Error loading media player", e);
            Toast.makeText(this, "Error loading media", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Advances one track and starts over after the last: index 79 wraps to 0 with the title reset
     * to Introduction. The title changes only when the new index starts a section: 8, 22, 36, 50
     * and 64 for the five mysteries and 78 for the closing prayers; at any other index the current
     * title stays.
     */
    public final void playNextTrack() {
        trackIndex++;
        if (trackIndex >= audioResIds.length) {
            trackIndex = 0;
            mysteryNameView.setText("Introduction"); // the list starts over
        }
        else {
            if (trackIndex == 0 && trackIndex < 8) {
                mysteryNameView.setSelected(true);
                mysteryNameView.setText("Introduction");
            } else if (trackIndex == 8 && trackIndex < 22) {
                mysteryNameView.setSelected(true);
                mysteryNameView.setText(mysteryTitles[0]);
            } else if (trackIndex == 22 && trackIndex < 36) {
                mysteryNameView.setSelected(true);
                mysteryNameView.setText(mysteryTitles[1]);
            } else if (trackIndex == 36 && trackIndex < 50) {
                mysteryNameView.setSelected(true);
                mysteryNameView.setText(mysteryTitles[2]);
            } else if (trackIndex == 50 && trackIndex < 63) {
                mysteryNameView.setSelected(true);
                mysteryNameView.setText(mysteryTitles[3]);
            } else if (trackIndex == 64) {
                mysteryNameView.setSelected(true);
                mysteryNameView.setText(mysteryTitles[4]);
            } else if (trackIndex == 78) {
                mysteryNameView.setSelected(true);
                mysteryNameView.setText("Closing Prayers");
            }
        }

        playCurrentTrack();
    }


    /**
     * Restyles background, prayer text, seek bar tints, time labels and the theme button icon; the
     * views must already be looked up, as onCreate does before calling it. In dark mode the thumb
     * tint is cleared to null, dropping back to the seek bar's default thumb colour, while light
     * mode tints it gray3.
     */
    public final void applyTheme(boolean isDarkTheme) {
        if (isDarkTheme) {
            // Apply Dark Theme
            rootLayout.setBackgroundColor(getResources().getColor(R.color.dark_g));
            stationChangeView.setTextColor(getResources().getColor(R.color.white));
            seekBar.setProgressBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.white)));
            seekBar.setSecondaryProgressTintList(ColorStateList.valueOf(getResources().getColor(R.color.white)));
            seekBar.setThumbTintList(null);
            seekBar.setProgressTintList(ColorStateList.valueOf(getResources().getColor(R.color.white)));
            rightTimeView.setTextColor(Color.WHITE);
            leftTimeView.setTextColor(Color.WHITE);
            fab.setImageResource(R.drawable.moon); // Set the icon for dark theme
        } else {
            // Apply Light Theme
            rootLayout.setBackgroundColor(getResources().getColor(R.color.white));
            stationChangeView.setTextColor(getResources().getColor(R.color.black));
            seekBar.setProgressBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.dark_g)));
            seekBar.setSecondaryProgressTintList(ColorStateList.valueOf(getResources().getColor(R.color.dark_g)));
            seekBar.setThumbTintList(ColorStateList.valueOf(getResources().getColor(R.color.gray3)));
            seekBar.setProgressTintList(ColorStateList.valueOf(getResources().getColor(R.color.dark_g)));
            fab.setImageResource(R.drawable.sun); // Set the icon for light theme
            rightTimeView.setTextColor(Color.GRAY);
            leftTimeView.setTextColor(Color.GRAY);
        }
    }


    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Releasing frees the player's native resources, and nulling the field stops later code
        // from reusing a released player.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // Passing null removes every pending callback and message, so a queued refresh cannot run
        // after the activity is gone.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Sets the seek bar range to the track length in milliseconds, then posts the refresh task. If
     * reading the duration fails, it shows a toast and returns before posting, so no refresh
     * starts for that track; with no player it does nothing.
     */
    public final void updateSeekBarMax() {
        if (mediaPlayer != null) {
            try {
                seekBar.setMax(mediaPlayer.getDuration());
            } catch (IllegalArgumentException e) {
                Log.e("TAG", "IllegalArgumentException: " + e.getMessage());
                Toast.makeText(this, "Error setting seek bar max duration", Toast.LENGTH_SHORT).show();
                return;
            } catch (Exception e) {
                Log.e("TAG", "Unexpected error while updating seek bar max", e);
                Toast.makeText(this, "Error updating seek bar", Toast.LENGTH_SHORT).show();
                return;
            }
            // Refreshes progress and both time labels once a second while playing; the play
            // button posts it again on resume.
            handler.post(new TaskRunnable(1, this));
        }
    }

    // Formats milliseconds as minutes:seconds.
    private static String formatTime(int millis) {
        int totalSeconds = millis / 1000;
        // For 125000 ms: 125 seconds gives "2:05"; minutes are not folded into hours, so 3725000
        // ms gives "62:05", and Locale.US keeps the digits ASCII whatever the device locale.
        return String.format(Locale.US, "%d:%02d", totalSeconds / 60, totalSeconds % 60);
    }

    @Override
    public void onClick(View v) {
        int clickedId = v.getId();

        // Handle the prev button click
        if (clickedId == R.id.prevButton) {
            try {
                // At index 0 there is no earlier track, so only a toast appears and playback
                // continues.
                if (trackIndex > 0) {
                    trackIndex--;
                    // The title follows the section stepped back into.
                    mysteryNameView.setText(trackIndex < 8 ? "Introduction" : trackIndex >= 78 ? "Closing Prayers" : mysteryTitles[(trackIndex - 8) / 14]);
                    playCurrentTrack();
                } else {
                    Toast.makeText(this, "Start of playlist", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                String TAG = "TAG";
                Log.e(TAG, "Error while playing previous track", e);
                Toast.makeText(this, "Error while playing previous track", Toast.LENGTH_SHORT).show();
            }
        }
        // Handle the play button click
        else if (clickedId == R.id.playButton) {
            // Toggles on the player's own playing state and swaps the button background to match;
            // a null player, as after a failed load, makes the tap do nothing.
            if (mediaPlayer != null) {
                try {
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.pause();
                        playButton.setBackgroundResource(R.drawable.play_icons);
                    } else {
                        mediaPlayer.start();
                        playButton.setBackgroundResource(R.drawable.pause_icons);
                        updateSeekBarMax();
                    }
                } catch (IllegalStateException e) {
                    String TAG = "TAG";
                    Log.e(TAG, "Cannot toggle play/pause, media player is in illegal state", e);
                    Toast.makeText(this, "Media player is in an illegal state", Toast.LENGTH_SHORT).show();
                }
            }
        }
        // Handle the reduce volume button click
        else if (clickedId == R.id.reduceVolume) {
            if (audioManager != null) {
                // Lowers the volume by one step and shows the system volume panel.
                audioManager.adjustVolume(AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
            }
        }
        // Handle the next button click
        else if (clickedId == R.id.nextButton) {
            try {
                // Next wraps from the last track back to the start, unlike prev, which stops at 0.
                playNextTrack();
            } catch (Exception e) {
                String TAG = "TAG";
                Log.e(TAG, "Error while playing next track", e);
                Toast.makeText(this, "Error while playing next track", Toast.LENGTH_SHORT).show();
            }
        }
        // Handle the speed button click
        else if (clickedId == R.id.speedButtonAdjust) {
            // The speed dialog opens only while audio is playing; when paused or with no player
            // the tap is ignored.
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                String[] speeds = {"0.7x", "0.8x", "0.9x", "1.0x", "1.1x", "1.2x", "1.3x"};

                // Preselect the saved speed
                SharedPreferences sharedPref = this.getSharedPreferences("PlaybackSettings", Context.MODE_PRIVATE);
                // Rereads the stored speed so the checked item reflects what was last saved.
                playbackSpeed = sharedPref.getFloat("PlaybackSpeed", 1.0f);
                int checkedItem = -1;
                // Matches the list entry within 0.01 of the saved speed rather than by float
                // equality; a speed not in the list leaves checkedItem at -1, so nothing is
                // preselected.
                for (int i = 0; i < speeds.length; i++) {
                    float speed = Float.parseFloat(speeds[i].replace("x", ""));
                    if (Math.abs(speed - playbackSpeed) < 0.01) {
                        checkedItem = i;
                        break;
                    }
                }

                AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.alertDialog);
                builder.setTitle("Select Playback Speed");
                // Picking an entry applies it at once and closes the dialog, with no confirm step.
                // Example: choosing "1.2x" stores 1.2f under PlaybackSpeed, relabels the button
                // "1.2x", sets that speed on the current player, and playCurrentTrack reuses it
                // for later tracks.
                builder.setSingleChoiceItems(speeds, checkedItem, (dialog, which) -> {
                    // Convert the selected speed string to a float
                    playbackSpeed = Float.parseFloat(speeds[which].replace("x", ""));
                    speedButton.setText(playbackSpeed + "x");

                    // Store the new speed directly here
                    SharedPreferences sharedPref1 = this.getSharedPreferences("PlaybackSettings", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPref1.edit();
                    editor.putFloat("PlaybackSpeed", playbackSpeed);
                    editor.apply();
                    // Apply the new speed to what is playing now
                    try {
                        mediaPlayer.setPlaybackParams(new PlaybackParams().setSpeed(playbackSpeed));
                    } catch (Exception e) {
                        Log.e("TAG", "Error setting playback speed: " + playbackSpeed, e);
                    }
                    dialog.dismiss(); // This will hide the dialog
                });

                builder.setNegativeButton("Cancel", (dialog, which) -> dialog.dismiss());

                // Add SetOnShowListener to style the buttons
                AlertDialog alertDialog = builder.create();
                // The Cancel colour is set in the show listener because the dialog's buttons exist
                // only once it is shown.
                alertDialog.setOnShowListener(dialog -> {
                    Button negativeBtn = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                    negativeBtn.setTextColor(Color.RED);

                    Button positiveBtn = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                    positiveBtn.setTextColor(Color.BLUE);
                });

                alertDialog.show();
            }
        }
    }

    public static final int zeroConstant = 0;

}
