/*
 * Plays the luminous rosary as a playlist of raw audio clips, one MediaPlayer at a time, with a
 * title label and a mystery-name label kept in step with currentTrackIndex. Two parallel arrays
 * indexed by that field give the audio and the title text for each of the 79 steps.
 * playCurrentTrack releases the old player, starts the new one, and refreshes the seek bar and
 * title. The prev and next buttons and completion listeners change the track, and
 * advanceToNextTrack wraps to the start after the last step. Theme and playback speed come from
 * shared preferences in onCreate, and the theme button writes its choice back.
 */
package com.dalravik.practise.rosary;

import app.util.LogHelper;

import android.annotation.SuppressLint;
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

import app.listeners.DialogDismissListener;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.bible.verse.DialogActionListener;

import app.bridge.BaseActivity;

import app.handlers.TaskRunnable;
import app.handlers.LuminousVideoCompletionListener;

import app.audio.PlayerSeekListener;

import landing.ReviewDialogShowListener;

import app.scroll.ScrollViewUtils;

import actionbar.ActionBarHelper;

public class LuminousActivityInVideo extends BaseActivity implements View.OnClickListener{

    /**
     * The player currently in use; playCurrentTrack replaces it on every track change, and
     * onDestroy sets it to null after releasing it.
     */
    public MediaPlayer mediaPlayer;
    public AudioManager audioManager;
    public TextView leftTime,rightTime,stationChange;
    /**
     * Queue for the runnable posted by updateSeekBarMax; onDestroy removes everything still
     * pending on it.
     */
    public final Handler handler = new Handler();
    public Button speedButton;
    /**
     * Speed applied to each new player when it differs from 1.0; it is reloaded from the
     * PlaybackSettings preferences in onCreate and again each time the speed dialog opens.
     */
    public float playbackSpeed = 1.0f;
    /**
     * Root layout whose background applyTheme switches between dark_g and white.
     */
    public RelativeLayout rootParent;

    //text view for mystery name
    public TextView mysteryNameTextView;

    //declare seek bar and views
    public ImageView prevButton,playButton,nextButton,reduceVolume;
    /**
     * Its max is the current clip's duration in milliseconds, set by updateSeekBarMax.
     */
    public SeekBar seekBar;
    /**
     * The MysteryMode preferences file, from which this class reads and writes the useDarkTheme
     * flag.
     */
    public SharedPreferences sharedPreferences;
    public FloatingActionButton fab;
    /**
     * Index of the first playlist step and the starting value of currentTrackIndex.
     */
    public static final int START_INDEX = 0;


    @SuppressLint("SetTextI18n")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById below, or every lookup returns null.
        this.setContentView(R.layout.activity_joyful_in_video);

        //Audio manager used by the volume button
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);

        //finding all widgets by their Ids
        leftTime=findViewById(R.id.leftTime);
        rightTime=findViewById(R.id.rightTime);
        stationChange=findViewById(R.id.stationChange);
        mysteryNameTextView = findViewById(R.id.mysteryNameTextView);

        prevButton= findViewById(R.id.prevButton);
        playButton= findViewById(R.id.playButton);
        nextButton= findViewById(R.id.nextButton);
        seekBar= findViewById(R.id.seekBar);
        reduceVolume= findViewById(R.id.reduceVolume);

        //setting OnClickListener on the controller buttons
        prevButton.setOnClickListener(this);
        playButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        reduceVolume.setOnClickListener(this);

        // Field initialisers have already filled the arrays when onCreate runs, so index 0 gives
        // the first title here.
        stationChange.setText(TRACK_TITLE_IDS[currentTrackIndex]);

        speedButton=findViewById(R.id.speedButtonAdjust);
        speedButton.setOnClickListener(this);
        speedButton = findViewById(R.id.speedButtonAdjust);
        speedButton.setOnClickListener(this);




        //Creating media player object to playMusic the mp3 located in the RAW directory
        mysteryNameTextView.setText("Introduction");
        // Creates and starts the first player, so audio begins as soon as the screen opens. At
        // this point playbackSpeed is still the default 1.0, which is why the saved speed is
        // applied again at the end of onCreate.
        playCurrentTrack();


        // Replaces the completion listener that playCurrentTrack just attached, for this first
        // player only; every later player gets the listener set inside playCurrentTrack. When the
        // clip finishes, playback moves on to the next step. A failure there is logged and shown
        // as a toast instead of escaping the callback.
        mediaPlayer.setOnCompletionListener(mp -> {
            try {
                advanceToNextTrack();
            } catch (Exception e) {
                Log.e("TAG", "Error playing next MP3", e);
                Toast.makeText(LuminousActivityInVideo.this, "Error playing next MP3", Toast.LENGTH_SHORT).show();
            }
        });


        seekBar.setOnSeekBarChangeListener(new PlayerSeekListener(7, this));

        try {
                        // Safely get and configure the ActionBar
                        ActionBarHelper me = getActionBarHelper();
                        // With no helper returned, the bar is left as it is and only the title is
                        // set.
                        if (me != null) {
                            me.setDisplayHomeAsUpEnabled(true);
                            me.setHomeButtonEnabled();
                            me.setHomeAsUpIndicator(R.drawable.ic_chevron_left);
                        }

                        // Set activity title
                        setTitle("Luminous Mysteries MP3");
                        
                    } catch (Exception e) {
                        LogHelper.logError(e, new StringBuilder("Error setting up action bar: "), "MainActivity");
                        // The title is retried on its own, so a failing action bar step does not
                        // leave the screen untitled.
                        try {
                            setTitle("Luminous Mysteries MP3");
                        } catch (Exception titleException) {
                            LogHelper.logError(titleException, new StringBuilder("Error setting title: "), "MainActivity");
                        }
                    }


        // Apply scroll styling
                    ScrollView divineScrollView = findViewById(R.id.divineScrollView);
                    ScrollViewUtils.applyScrollStyle(divineScrollView);


        // rootParent must be looked up before applyTheme runs below; the other two lookups return
        // the same views found earlier.
        rootParent = findViewById(R.id.rootParent);
        stationChange = findViewById(R.id.stationChange);
        seekBar = findViewById(R.id.seekBar);


        fab = findViewById(R.id.fab);

        // 1️⃣ Read persisted value (default → dark)
        sharedPreferences = getSharedPreferences("MysteryMode", MODE_PRIVATE);
        // A missing key falls back to true, so the screen opens in dark mode until the user
        // chooses otherwise.
        boolean darkEnabled = sharedPreferences.getBoolean("useDarkTheme", true);
        applyTheme(darkEnabled);

        // 2️⃣ Toggle button + persist
        fab.setOnClickListener(v -> {
            // The stored flag, not the current look, is inverted, so each tap flips it: with
            // nothing saved, the first tap stores false and switches to light. apply() writes in
            // the background while the new colours are drawn straight away.
            boolean newState = !sharedPreferences.getBoolean("useDarkTheme", true);
            sharedPreferences.edit().putBoolean("useDarkTheme", newState).apply();
            applyTheme(newState);
        });

        // 3️⃣ Load saved speed
        SharedPreferences speedPrefs = getSharedPreferences("PlaybackSettings", MODE_PRIVATE);
        // The saved speed is shown on the label and applied to the player. The float is printed
        // as is, so 1.0f shows as "1.0x" and 1.2f as "1.2x".
        float savedSpeed = speedPrefs.getFloat("PlaybackSpeed", 1.0f);
        playbackSpeed = savedSpeed;
        speedButton.setText(savedSpeed + "x");
        // The first track started at speed 1.0, so a saved speed other than 1.0 is pushed to the
        // running player here. PlaybackParams needs API 23 (M); on older devices the speed only
        // appears on the button.
        if (mediaPlayer != null && playbackSpeed != 1.0f && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                mediaPlayer.setPlaybackParams(new PlaybackParams().setSpeed(playbackSpeed));
            } catch (Exception e) {
                Log.e("TAG", "Error applying saved playback speed", e);
            }
        }
    }

    /**
     * Recolours the screen for dark or light mode and needs every view it touches to be found
     * first, so onCreate calls it only after those lookups. Dark uses a dark_g background with
     * white title, times and seek bar, and clears the thumb tint back to its default. Light uses a
     * white background, black title, gray times, a dark_g seek bar and a gray3 thumb. The floating
     * button shows a moon in dark mode and a sun in light mode.
     */
    public final void applyTheme(boolean dark) {
        if (dark) {
            rootParent.setBackgroundColor(getResources().getColor(R.color.dark_g));
            stationChange.setTextColor(getResources().getColor(R.color.white));

            seekBar.setProgressBackgroundTintList(
                    ColorStateList.valueOf(getResources().getColor(R.color.white)));
            seekBar.setSecondaryProgressTintList(
                    ColorStateList.valueOf(getResources().getColor(R.color.white)));
            seekBar.setProgressTintList(
                    ColorStateList.valueOf(getResources().getColor(R.color.white)));
            seekBar.setThumbTintList(null);

            // colour fixes
           rightTime.setTextColor(Color.WHITE);
            leftTime.setTextColor(Color.WHITE);


            fab.setImageResource(R.drawable.moon);
        } else {
            rootParent.setBackgroundColor(getResources().getColor(R.color.white));
            stationChange.setTextColor(getResources().getColor(R.color.black));

            seekBar.setProgressBackgroundTintList(
                    ColorStateList.valueOf(getResources().getColor(R.color.dark_g)));
            seekBar.setSecondaryProgressTintList(
                    ColorStateList.valueOf(getResources().getColor(R.color.dark_g)));
            seekBar.setThumbTintList(
                    ColorStateList.valueOf(getResources().getColor(R.color.gray3)));
            seekBar.setProgressTintList(
                    ColorStateList.valueOf(getResources().getColor(R.color.dark_g)));

            fab.setImageResource(R.drawable.sun);


            rightTime.setTextColor(Color.GRAY);
            leftTime.setTextColor(Color.GRAY);


        }
    }


    @SuppressLint("SetTextI18n")
    public final void updateSeekBarMax() {
        if (mediaPlayer != null) {
            try {
                // The duration is in milliseconds, so seek bar progress and player position share
                // one unit.
                seekBar.setMax(mediaPlayer.getDuration());
            } catch (IllegalArgumentException e) {
                Log.e("TAG", "IllegalArgumentException: " + e.getMessage());
                Toast.makeText(this, "Error setting seek bar max duration", Toast.LENGTH_SHORT).show();
                // Returning here skips posting the progress task, so the bar does not advance
                // after a failure.
                return;
            } catch (Exception e) {
                Log.e("TAG", "Unexpected error while updating seek bar max", e);
                Toast.makeText(this, "Error updating seek bar", Toast.LENGTH_SHORT).show();
                return;
            }
            // Start the progress updates on the handler
            handler.post(new TaskRunnable(2,this));
        }
    }
    @Override
    public void onClick(View view) {
        // At index 0 nothing is replayed and only a toast is shown.
        if (view.getId() == R.id.prevButton) {
            try {
                if (currentTrackIndex > 0) {
                    // The label is computed from the new index: below 8 is the introduction, 78 is
                    // the closing, and each mystery spans 14 steps starting at 8. For example, 21
                    // gives (21-8)/14 = 0, the first mystery; 22 gives 14/14 = 1, the second; and
                    // 77 gives 69/14 = 4, the fifth.
                    currentTrackIndex--;
                    // The title follows the section stepped back into.
                    mysteryNameTextView.setText(currentTrackIndex < 8 ? "Introduction" : currentTrackIndex >= 78 ? "Closing Prayers" : MYSTERY_NAMES[(currentTrackIndex - 8) / 14]);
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
                    // Pausing keeps the position. Starting again resumes from that position and
                    // calls updateSeekBarMax, which resets the max and posts the progress task
                    // again.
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
                // Lowers the volume by one step and shows the system volume panel.
                audioManager.adjustVolume(AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
            }
        } else if (view.getId() == R.id.nextButton) {
            try {
                advanceToNextTrack();
            } catch (Exception e) {
                Log.e("TAG", "Error while playing next track", e);
                Toast.makeText(this, "Error while playing next track", Toast.LENGTH_SHORT).show();
            }
        } else if (view.getId() == R.id.speedButtonAdjust) {
            // The speed dialog opens only while audio is playing; a tap while paused, or before a
            // player exists, does nothing.
            if (mediaPlayer != null && mediaPlayer.isPlaying()) { // Check if media is playing
                String[] speedOptions = {"0.7x", "0.8x", "0.9x", "1.0x", "1.1x", "1.2x", "1.3x"};

                // Load saved speed from SharedPreferences
                SharedPreferences sharedPreferences = getSharedPreferences("PlaybackSettings", Context.MODE_PRIVATE);
                // This local variable shadows the MysteryMode field and points at the
                // PlaybackSettings file, the same file onCreate reads the speed from.
                playbackSpeed = sharedPreferences.getFloat("PlaybackSpeed", 1.0f);

                // Find the index of the current speed
                int currentSpeedIndex = -1; // No preselection when the saved speed is not listed
                for (int i = 0; i < speedOptions.length; i++) {
                    float speedValue = Float.parseFloat(speedOptions[i].replace("x", ""));
                    // Floats are matched within 0.01 instead of with ==, so a saved 1.2f selects
                    // "1.2x" at index 5. A speed that is not in the list leaves currentSpeedIndex
                    // at -1, so no item is checked.
                    if (Math.abs(speedValue - playbackSpeed) < 0.01) {
                        currentSpeedIndex = i;
                        break;
                    }
                }

                // Create and show the dialog
                AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.alertDialog);
                builder.setTitle("Select Playback Speed");
                builder.setSingleChoiceItems(speedOptions, currentSpeedIndex, new DialogActionListener(7, this));
                builder.setNegativeButton("Cancel", new DialogDismissListener(9));
                AlertDialog dialog = builder.create();

                dialog.setOnShowListener(new ReviewDialogShowListener(this,dialog,3));

                dialog.show();
            }
        }
    }

    // === Global Mystery Names (for switching in video) ===
    public final String[] MYSTERY_NAMES = {
            "The Baptism of Jesus in the Jordan",
            "The Wedding at Cana",
            "The Proclamation of the Kingdom of God",
            "The Transfiguration",
            "The Institution of the Eucharist"
    };
    // === Global Track Titles ===
    public final int TRACK_TITLE_IDS[] = {

            R.string.sign_data,
            R.string.apostle_data,
            R.string.our_father_data,
            R.string.hail_mary_data1,
            R.string.hail_mary_data2,
            R.string.hail_mary_data3,
            R.string.glory_data,
            R.string.fatima_data,

            R.string.luminous_mystery_one,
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

            R.string.luminous_mystery_two,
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

            R.string.luminous_mystery_three,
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

            R.string.luminous_mystery_four,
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

            R.string.luminous_mystery_five,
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
     * Audio for each playlist step, matched position by position with TRACK_TITLE_IDS. Indices 0
     * to 7 are eight opening steps. Indices 8 to 77 are five blocks of 14: the mystery, Our
     * Father, ten Hail Marys, Glory and Fatima. Index 78 is the closing prayer. The length of 79
     * is the bound advanceToNextTrack checks, and the label rules in onClick and
     * advanceToNextTrack rely on these offsets, so an added or removed entry must change both
     * arrays and those numbers.
     */
    public final int TRACK_RESOURCE_IDS[] = {
            R.raw.in_the_name,
            R.raw.i_believe,
            R.raw.our_father,
            R.raw.hail_mary,
            R.raw.hail_mary,
            R.raw.hail_mary,
            R.raw.glory,
            R.raw.fatima,


            R.raw.ist_luminous,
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

            R.raw.second_luminous,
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

            R.raw.third_luminous,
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

            R.raw.fourth_luminous,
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

            R.raw.fifth_luminous,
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

            R.raw.hail_holy_queen_last,
    };


    // Index of the current track being played
    public int currentTrackIndex = START_INDEX;

    // Method to play the current track
    public final void playCurrentTrack() {
        try {
            // The previous player is released before a new one is made, so only one holds audio
            // resources at a time.
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
            // MediaPlayer.create returns a player that is already prepared, so start() can follow
            // directly. If it returns null, the next call throws and the catch below reports it.
            mediaPlayer = MediaPlayer.create(this, TRACK_RESOURCE_IDS[currentTrackIndex]);
            // Each new player needs its own completion listener, because the old one went away
            // with the released player.
            mediaPlayer.setOnCompletionListener(new LuminousVideoCompletionListener(this, 0));
            mediaPlayer.start();
            // Carries the chosen speed over to the new track.
            if (playbackSpeed != 1.0f && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                mediaPlayer.setPlaybackParams(new PlaybackParams().setSpeed(playbackSpeed));
            }
            // Called after start, so the new clip's duration sizes the seek bar.
            updateSeekBarMax();

            // Set the label for the current track
            stationChange.setText(TRACK_TITLE_IDS[currentTrackIndex]);
        } catch (Exception e) {
            Log.e("TAG", "Error loading media player", e);
            Toast.makeText(this, "Error loading media", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Steps to the next entry and plays it, wrapping to index 0 after the last one. For example,
     * from 77 the index becomes 78, the closing label is set and the final clip plays. From 78 it
     * becomes 79, which equals the array length, so it resets to 0 with the Introduction label.
     */
    public final void advanceToNextTrack() {
        currentTrackIndex++;

        if (currentTrackIndex < TRACK_RESOURCE_IDS.length) {


            // ---- Mystery name update logic ----
            if (currentTrackIndex == 0 && currentTrackIndex < 8) {
                mysteryNameTextView.setSelected(true);
                mysteryNameTextView.setText("Introduction");
            } else if (currentTrackIndex == 8 && currentTrackIndex < 22) {
                mysteryNameTextView.setSelected(true);
                mysteryNameTextView.setText(MYSTERY_NAMES[0]);
            } else if (currentTrackIndex == 22 && currentTrackIndex < 36) {
                mysteryNameTextView.setSelected(true);
                mysteryNameTextView.setText(MYSTERY_NAMES[1]);
            } else if (currentTrackIndex == 36 && currentTrackIndex < 50) {
                mysteryNameTextView.setSelected(true);
                mysteryNameTextView.setText(MYSTERY_NAMES[2]);
            } else if (currentTrackIndex == 50 && currentTrackIndex < 63) {
                mysteryNameTextView.setSelected(true);
                mysteryNameTextView.setText(MYSTERY_NAMES[3]);
            } else if (currentTrackIndex == 64) {
                mysteryNameTextView.setSelected(true);
                mysteryNameTextView.setText(MYSTERY_NAMES[4]);
            } else if (currentTrackIndex == 78) {
                mysteryNameTextView.setSelected(true);
                mysteryNameTextView.setText("Closing Prayers");
            }

        } else {
            // Reset to beginning (Introduction)
            currentTrackIndex = 0;
            mysteryNameTextView.setText("Introduction"); // the list starts over

        }

        // Runs on both paths, so the wrap also starts playback again from the first clip.
        playCurrentTrack();
    }


    @Override
    public final void onDestroy() {
        super.onDestroy();

        // Release the MediaPlayer
        if (mediaPlayer != null) {
            mediaPlayer.release();
            // Clearing the field makes the null checks elsewhere skip the released player.
            mediaPlayer = null;
        }

        // Remove any pending callbacks to prevent memory leaks
        handler.removeCallbacksAndMessages(null);
    }
}
