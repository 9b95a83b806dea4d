/*
 * Plays the sorrowful rosary as a sequence of 79 audio tracks, one MediaPlayer per track, while
 * showing each track's prayer text and its section title. Two arrays of equal length drive it:
 * trackRawIds gives the audio and trackDescriptionIds gives the text at the same index, while
 * mysteryTitles names the five middle sections. trackIndex is the shared cursor that playNextTrack
 * and the previous button move. Every track change goes through playCurrentTrack, which swaps the
 * player, reapplies playbackSpeed and calls updateSeekBarMax to size the seek bar and post a task
 * on handler. onCreate reads the theme and speed from SharedPreferences, and onDestroy releases
 * the player and clears handler.
 */
package com.dalravik.practise.rosary;

import app.util.LogHelper;

import android.app.AlertDialog;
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

import app.audio.PlayerSeekListener;
import app.bible.verse.DialogActionListener;
import app.bridge.BaseActivity;
import app.handlers.TaskRunnable;
import app.handlers.TrackCompletionListener;
import landing.ReviewDialogShowListener;
import app.listeners.ClickDispatcher;
import app.listeners.DialogDismissListener;

import com.dalravik.practise.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.scroll.ScrollViewUtils;

import actionbar.ActionBarHelper;

public class SorrowfulActivityInvideo extends BaseActivity
        implements View.OnClickListener {

    /**
     * Replaced on every track change by playCurrentTrack and set to null in onDestroy.
     * MediaPlayer.create can return null, which is why the click handlers check it before use.
     */
    public MediaPlayer mediaPlayer;
    /**
     * Created on the thread that builds the activity. updateSeekBarMax posts to it, and onDestroy
     * removes everything still queued.
     */
    public final Handler handler = new Handler();
    public AudioManager audioManager;
    public TextView leftTime, rightTime, stationChange, mysteryNameView;

    public ImageView prevButton, playButton, nextButton, reduceVolumeButton;
    public SeekBar seekBar;
    public static final int INITIAL_INDEX = 0;
    public Button speedButton;
    /**
     * Multiplier applied to each new player on API 23 and up. At 1.0f no playback params are set
     * at all.
     */
    public float playbackSpeed = 1.0f;

    /**
     * Text resource for each track, read at the same index as trackRawIds, so both arrays must
     * keep the same length and order. The layout is 8 opening prayers (0-7), then five blocks of
     * 14 starting at 8, 22, 36, 50 and 64, then a closing entry at 78.
     */
    public final int[] trackDescriptionIds = new int[]{
            R.string.sign_data,
            R.string.apostle_data,
            R.string.our_father_data,
            R.string.hail_mary_data1,
            R.string.hail_mary_data2,
            R.string.hail_mary_data3,
            R.string.glory_data,
            R.string.fatima_data,

            R.string.sorrowful_mystery_one,
            R.string.our_father_data,
            R.string.hail_mary_data1,
            R.string.hail_mary_data2,
            R.string.hail_mary_data3,
            R.string.hail_mary_data4,
            R.string.hail_mary_data5,
            R.string.hail_mary_data6,
            R.string.hail_mary_data7,
            R.string.hail_mary_data8,
            R.string.hail_mary_data9,
            R.string.hail_mary_data10,
            R.string.glory_data,
            R.string.fatima_data,

            R.string.sorrowful_mystery_two,
            R.string.our_father_data,
            R.string.hail_mary_data1,
            R.string.hail_mary_data2,
            R.string.hail_mary_data3,
            R.string.hail_mary_data4,
            R.string.hail_mary_data5,
            R.string.hail_mary_data6,
            R.string.hail_mary_data7,
            R.string.hail_mary_data8,
            R.string.hail_mary_data9,
            R.string.hail_mary_data10,
            R.string.glory_data,
            R.string.fatima_data,

            R.string.sorrowful_mystery_three,
            R.string.our_father_data,
            R.string.hail_mary_data1,
            R.string.hail_mary_data2,
            R.string.hail_mary_data3,
            R.string.hail_mary_data4,
            R.string.hail_mary_data5,
            R.string.hail_mary_data6,
            R.string.hail_mary_data7,
            R.string.hail_mary_data8,
            R.string.hail_mary_data9,
            R.string.hail_mary_data10,
            R.string.glory_data,
            R.string.fatima_data,

            R.string.sorrowful_mystery_four,
            R.string.our_father_data,
            R.string.hail_mary_data1,
            R.string.hail_mary_data2,
            R.string.hail_mary_data3,
            R.string.hail_mary_data4,
            R.string.hail_mary_data5,
            R.string.hail_mary_data6,
            R.string.hail_mary_data7,
            R.string.hail_mary_data8,
            R.string.hail_mary_data9,
            R.string.hail_mary_data10,
            R.string.glory_data,
            R.string.fatima_data,

            R.string.sorrowful_mystery_five,
            R.string.our_father_data,
            R.string.hail_mary_data1,
            R.string.hail_mary_data2,
            R.string.hail_mary_data3,
            R.string.hail_mary_data4,
            R.string.hail_mary_data5,
            R.string.hail_mary_data6,
            R.string.hail_mary_data7,
            R.string.hail_mary_data8,
            R.string.hail_mary_data9,
            R.string.hail_mary_data10,
            R.string.glory_data,
            R.string.fatima_data,
            R.string.last_prayers,
    };

    /**
     * Raw audio per track. The hail_mary clip repeats, and only the text entry at the same index
     * tells the repeats apart. The array's length of 79 sets where playNextTrack wraps.
     */
    public final int[] trackRawIds = new int[]{
            R.raw.in_the_name,
            R.raw.i_believe,
            R.raw.our_father,
            R.raw.hail_mary,
            R.raw.hail_mary,
            R.raw.hail_mary,
            R.raw.glory,
            R.raw.fatima,
            R.raw.ist_sorrowful,
            R.raw.our_father,
            R.raw.hail_mary,
            R.raw.hail_mary,
            R.raw.hail_mary,
            R.raw.hail_mary,
            R.raw.hail_mary,
            R.raw.hail_mary,
            R.raw.hail_mary,
            R.raw.hail_mary,
            R.raw.hail_mary,
            R.raw.hail_mary,
            R.raw.glory,
            R.raw.fatima,
            R.raw.second_sorrowful,
            R.raw.our_father,
            R.raw.hail_mary,
            R.raw.hail_mary,
            R.raw.hail_mary,
            R.raw.hail_mary,
            R.raw.hail_mary,
            R.raw.hail_mary,
            R.raw.hail_mary,
            R.raw.hail_mary,
            R.raw.hail_mary,
            R.raw.hail_mary,
            R.raw.glory,
            R.raw.fatima,
            R.raw.third_sorrowful,
            R.raw.our_father,
            R.raw.hail_mary,
            R.raw.hail_mary,
            R.raw.hail_mary,
            R.raw.hail_mary,
            R.raw.hail_mary,
            R.raw.hail_mary,
            R.raw.hail_mary,
            R.raw.hail_mary,
            R.raw.hail_mary,
            R.raw.hail_mary,
            R.raw.glory,
            R.raw.fatima,
            R.raw.fourth_sorrowful,
            R.raw.our_father,
            R.raw.hail_mary,
            R.raw.hail_mary,
            R.raw.hail_mary,
            R.raw.hail_mary,
            R.raw.hail_mary,
            R.raw.hail_mary,
            R.raw.hail_mary,
            R.raw.hail_mary,
            R.raw.hail_mary,
            R.raw.hail_mary,
            R.raw.glory,
            R.raw.fatima,
            R.raw.fifth_sorrowful,
            R.raw.our_father,
            R.raw.hail_mary,
            R.raw.hail_mary,
            R.raw.hail_mary,
            R.raw.hail_mary,
            R.raw.hail_mary,
            R.raw.hail_mary,
            R.raw.hail_mary,
            R.raw.hail_mary,
            R.raw.hail_mary,
            R.raw.hail_mary,
            R.raw.glory,
            R.raw.fatima,
            R.raw.hail_holy_queen_last
    };

    /**
     * Indexed by (trackIndex - 8) / 14 in the previous-button handler and by fixed indices in
     * playNextTrack, so there must be exactly five entries in section order.
     */
    public final String[] mysteryTitles = {
            "1. The Agony in the Garden",
            "2. The Scourging at the Pillar",
            "3. The Crowning with Thorns",
            "4. The Carrying of the Cross",
            "5. The Crucifixion and Death of Jesus"
    };

    /**
     * Cursor into both track arrays, with a valid range of 0 to 78.
     */
    public int trackIndex = 0;

    public RelativeLayout rootLayout;
    public FloatingActionButton themeFab;
    public SharedPreferences mysteryPrefs;


    /**
     * Wires up the views and listeners, starts the first track, then applies the stored theme and
     * speed. Order matters: every view that playCurrentTrack and applyTheme write to must be found
     * before those calls.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_joyful_in_video);

        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);

        leftTime = findViewById(R.id.leftTime);
        rightTime = findViewById(R.id.rightTime);
        stationChange = findViewById(R.id.stationChange);
        mysteryNameView = findViewById(R.id.mysteryNameTextView);

        prevButton = findViewById(R.id.prevButton);
        playButton = findViewById(R.id.playButton);
        nextButton = findViewById(R.id.nextButton);
        seekBar = findViewById(R.id.seekBar);
        reduceVolumeButton = findViewById(R.id.reduceVolume);

        prevButton.setOnClickListener(this);
        playButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        reduceVolumeButton.setOnClickListener(this);

        stationChange.setText(trackDescriptionIds[trackIndex]);

        speedButton = findViewById(R.id.speedButtonAdjust);
        speedButton.setOnClickListener(this);

        mysteryNameView.setText("Introduction");
        // Starts track 0 right away while playbackSpeed is still at its 1.0f default; the saved
        // speed is applied to this player further down.
        playCurrentTrack();

        if (mediaPlayer != null) {
            // Replaces the listener that playCurrentTrack just attached with one built with code
            // 1, for this first track only. Later tracks get the code 0 listener again from
            // playCurrentTrack.
            mediaPlayer.setOnCompletionListener(new TrackCompletionListener(this, 1));
        }

        seekBar.setOnSeekBarChangeListener(new PlayerSeekListener(8, this));

        // If action bar setup throws, the title is set again in a second try, so a failure in
        // either step is logged instead of ending onCreate.
        try {
            ActionBarHelper actionBar = getActionBarHelper();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.enableHomeButton();
                actionBar.setHomeAsUpIndicator(R.drawable.ic_chevron_left);
            }
            setTitle("Sorrowful Mysteries MP3");
        } catch (Exception e) {
            LogHelper.logError(e, new StringBuilder("Error setting up action bar: "),
                    "MainActivity");
            try {
                setTitle("Sorrowful Mysteries MP3");

            } catch (Exception e2) {
                LogHelper.logError(e2, new StringBuilder("Error setting title: "),
                        "MainActivity");
            }
        }


        ScrollView dscrview = findViewById(R.id.divineScrollView);
        ScrollViewUtils.applyScrollDefaults(dscrview);

        // rootLayout and themeFab must be found before applyTheme, which writes to both.
        rootLayout = findViewById(R.id.rootParent);
        stationChange = findViewById(R.id.stationChange);
        seekBar = findViewById(R.id.seekBar);
        themeFab = findViewById(R.id.fab);
        
        // Load theme preference
        mysteryPrefs = getSharedPreferences("MysteryMode", MODE_PRIVATE);
        // Dark is the default when no theme has been stored yet.
        boolean isDark = mysteryPrefs.getBoolean("useDarkTheme", true);
        
        // Apply the loaded theme immediately
        applyTheme(isDark);

        themeFab.setOnClickListener(new ClickDispatcher(28, this));

        SharedPreferences prefs = getSharedPreferences("PlaybackSettings", MODE_PRIVATE);
        float savedSpeed = prefs.getFloat("PlaybackSpeed", 1.0f);
        playbackSpeed = savedSpeed;
        // Shows the stored speed as a label, e.g. 1.1f becomes "1.1x", and applies it.
        speedButton.setText(savedSpeed + "x");
        // The first track was started at 1.0f, so the stored speed is applied to it here.
        // PlaybackParams needs API 23; on older devices the label still shows the stored speed but
        // audio plays at the normal rate.
        if (mediaPlayer != null && playbackSpeed != 1.0f && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                mediaPlayer.setPlaybackParams(new PlaybackParams().setSpeed(playbackSpeed));
            } catch (Exception e) {
                Log.e("TAG", "Error applying saved playback speed", e);
            }
        }

    }

    /**
     * Swaps in a fresh player for trackIndex, then refreshes the seek bar and the text. The old
     * player is released first so two clips never hold resources at once. If MediaPlayer.create
     * returns null, the listener call throws and the catch shows a toast.
     */
    public final void playCurrentTrack() {
        try {
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
            mediaPlayer = MediaPlayer.create(this, trackRawIds[trackIndex]);
            // Completion of each track is handled by a TrackCompletionListener built with code 0.
            mediaPlayer.setOnCompletionListener(new TrackCompletionListener(this, 0));
            mediaPlayer.start();
            // Carries the chosen speed over to the new track.
            if (playbackSpeed != 1.0f && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                mediaPlayer.setPlaybackParams(new PlaybackParams().setSpeed(playbackSpeed));
            }
            // Runs after start so that getDuration reads the newly loaded clip.
            updateSeekBarMax();
            stationChange.setText(trackDescriptionIds[trackIndex]);
        } catch (Exception e) {
            Log.e("TAG", "Error loading media player", e);
            Toast.makeText(this, "Error loading media", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Recolours the background, the text, the seek bar and the time labels for dark (true) or
     * light (false), and sets the matching FAB icon. In dark mode the thumb tint is cleared back
     * to its default; light mode tints it gray3. Needs rootLayout, stationChange, seekBar,
     * leftTime, rightTime and themeFab to be already found.
     */
    public final void applyTheme(boolean isDark) {
        if (isDark) {
            rootLayout.setBackgroundColor(getResources().getColor(R.color.dark_g));
            stationChange.setTextColor(getResources().getColor(R.color.white));
            seekBar.setProgressBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.white)));    // seek bar background
            seekBar.setSecondaryProgressTintList(ColorStateList.valueOf(getResources().getColor(R.color.white)));     // buffered
            seekBar.setProgressTintList(ColorStateList.valueOf(getResources().getColor(R.color.white)));            // progress fill
            seekBar.setThumbTintList(null);

            rightTime.setTextColor(Color.WHITE);
            leftTime.setTextColor(Color.WHITE);

            themeFab.setImageResource(R.drawable.moon);
        } else {
            rootLayout.setBackgroundColor(getResources().getColor(R.color.white));
            stationChange.setTextColor(getResources().getColor(R.color.black));
            seekBar.setProgressBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.dark_g)));     // seek bar background
            seekBar.setSecondaryProgressTintList(ColorStateList.valueOf(getResources().getColor(R.color.dark_g)));     // buffered
            seekBar.setThumbTintList(ColorStateList.valueOf(getResources().getColor(R.color.gray3)));                  // thumb color
            seekBar.setProgressTintList(ColorStateList.valueOf(getResources().getColor(R.color.dark_g)));             // progress fill


            themeFab.setImageResource(R.drawable.sun);
            rightTime.setTextColor(Color.GRAY);
            leftTime.setTextColor(Color.GRAY);

        }
    }

    /**
     * Advances trackIndex, updates the section title when the new index is the first track of a
     * section, then plays that track. Titles change only at 8, 22, 36, 50, 64 and 78; any other
     * index keeps the title already shown. Example: from 21 the index becomes 22, and the title
     * becomes mysteryTitles[1].
     */
    public final void playNextTrack() {
        trackIndex++;
        // Past the last index, 78, playback wraps to track 0 and the title resets.
        if (trackIndex >= trackRawIds.length) {
            trackIndex = 0;
            mysteryNameView.setText("Introduction"); // the list starts over
        } else if (trackIndex == 0 && trackIndex < 8) {
            mysteryNameView.setSelected(true); // for marquee effect
            mysteryNameView.setText("Introduction");

        } else if (trackIndex == 8 && trackIndex < 22) {
            mysteryNameView.setSelected(true); // for marquee effect
            mysteryNameView.setText(mysteryTitles[0]);

        } else if (trackIndex == 22 && trackIndex < 36) {
            mysteryNameView.setSelected(true); // for marquee effect
            mysteryNameView.setText(mysteryTitles[1]);

        } else if (trackIndex == 36 && trackIndex < 50) {
            mysteryNameView.setSelected(true); // for marquee effect
            mysteryNameView.setText(mysteryTitles[2]);

        } else if (trackIndex == 50 && trackIndex < 63) {
            mysteryNameView.setSelected(true); // for marquee effect
            mysteryNameView.setText(mysteryTitles[3]);

        } else if (trackIndex == 64) {
            mysteryNameView.setSelected(true); // for marquee effect
            mysteryNameView.setText(mysteryTitles[4]);

        } else if (trackIndex == 78) {
            mysteryNameView.setSelected(true); // for marquee effect
            mysteryNameView.setText("Closing Prayers");

        }
        playCurrentTrack();
    }

    /**
     * Sets the seek bar range to the clip length in milliseconds, and only then posts a
     * TaskRunnable built with code 3 to handler. It returns at once when there is no player. Any
     * failure returns before posting, so no task is queued for a player whose duration could not
     * be read.
     */
    public final void updateSeekBarMax() {
        if (mediaPlayer == null) {
            return;
        }

        try {
            // Update seek bar max duration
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
        handler.post(new TaskRunnable(3, this));
    }

    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.prevButton) {
            try {
                if (trackIndex > 0) {
                    // Example: stepping from 23 to 22 gives (22 - 8) / 14 = 1, which is
                    // mysteryTitles[1]. Stepping from 8 to 7 gives Introduction.
                    trackIndex--;
                    // The title follows the section stepped back into.
                    mysteryNameView.setText(trackIndex < 8 ? "Introduction" : trackIndex >= 78 ? "Closing Prayers" : mysteryTitles[(trackIndex - 8) / 14]);
                    playCurrentTrack();
                } else {
                    Toast.makeText(this, "Start of playlist", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                Log.e("TAG", "Error while playing previous track", e);
                Toast.makeText(this, "Error while playing previous track", Toast.LENGTH_SHORT).show();
            }

        } else if (view.getId() == R.id.playButton) {
            if (mediaPlayer != null) {
                try {
                    // Toggles by the current state and swaps the icon to match. Resuming calls
                    // updateSeekBarMax again, so the seek bar task is posted anew.
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.pause();
                        playButton.setBackgroundResource(R.drawable.play_icons);
                    } else {
                        mediaPlayer.start();
                        playButton.setBackgroundResource(R.drawable.pause_icons);
                        updateSeekBarMax();
                    }
                } catch (IllegalStateException e) {
                    Log.e("TAG", "Cannot toggle play/pause, media player is in illegal state", e);
                    Toast.makeText(this, "Media player is in an illegal state", Toast.LENGTH_SHORT).show();
                }
            }

        } else if (view.getId() == R.id.reduceVolume) {
            if (audioManager != null) {
                // Lowers the volume by one step on the stream the system picks and shows the
                // system volume panel.
                audioManager.adjustVolume(AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
            }

        } else if (view.getId() == R.id.nextButton) {
            try {
                playNextTrack();
            } catch (Exception e) {
                Log.e("TAG", "Error while playing next track", e);
                Toast.makeText(this, "Error while playing next track", Toast.LENGTH_SHORT).show();
            }

        } else if (view.getId() == R.id.speedButtonAdjust) {
            // The speed dialog opens only while audio is playing. A tap while paused, or before a
            // player exists, does nothing.
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                final String[] speetItems = {"0.7x", "0.8x", "0.9x", "1.0x", "1.1x", "1.2x", "1.3x"};

                int selectedPosition = -1;
                SharedPreferences prefs = getSharedPreferences("PlaybackSettings", MODE_PRIVATE);
                // Rereads the stored speed, which also resets playbackSpeed to that stored value.
                playbackSpeed = prefs.getFloat("PlaybackSpeed", 1.0f);
                for (int i = 0; i < speetItems.length; i++) {
                    float value = Float.parseFloat(speetItems[i].replace("x", ""));
                    // Matched with a 0.01 tolerance because parsed floats need not be bit-equal;
                    // for example, a stored 1.2f matches "1.2x" at position 5. With no match, -1
                    // leaves no item checked.
                    if (Math.abs(value - playbackSpeed) < 0.01) {
                        selectedPosition = i;
                        break;
                    }
                }

                AlertDialog.Builder builder = new AlertDialog.Builder(SorrowfulActivityInvideo.this, R.style.alertDialog);
                builder.setTitle("Select Playback Speed");
                // A choice is handled by a DialogActionListener built with code 8, and Cancel by a
                // DialogDismissListener built with code 10.
                builder.setSingleChoiceItems(speetItems, selectedPosition, new DialogActionListener(8, this));

                builder.setNegativeButton("Cancel", new DialogDismissListener(10));
                AlertDialog dialog = builder.create();

                dialog.setOnShowListener(new ReviewDialogShowListener(this, dialog, 4));

                dialog.show();
            }
        }
    }

    /**
     * Releases the player and nulls the field, then passes a null token so that every callback and
     * message still queued on handler is removed.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // Clean up any callbacks
        handler.removeCallbacksAndMessages(null);
    }
}
