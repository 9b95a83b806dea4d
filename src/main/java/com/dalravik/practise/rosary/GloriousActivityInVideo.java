/*
 * Plays the Glorious Mysteries rosary as a chain of audio clips while showing each clip's prayer
 * text, a section title, a seek bar with time labels, and controls for previous, play/pause, next,
 * volume, speed and a light/dark theme. prayerAudioIds and prayerTextIds are parallel 79-entry
 * tables indexed by trackIndex. playCurrentTrack builds a new MediaPlayer for that index and
 * registers playNextTrack as its completion listener, so clips play back to back and loop from the
 * closing clip to the start. Speed and theme persist in SharedPreferences and are reapplied in
 * onCreate.
 */
package com.dalravik.practise.rosary;

import actionbar.ActionBarHelper;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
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

import app.bridge.BaseActivity;
import app.handlers.TaskRunnable;

import com.dalravik.practise.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.compat.PlaybackParamsHelper;

import app.util.LogHelper;

import app.scroll.ScrollViewUtils;

public class GloriousActivityInVideo extends BaseActivity implements View.OnClickListener {

    /**
     * Built with the no-argument constructor, so it uses the looper of the thread that creates the
     * activity, which is the main thread; runnables posted by updateSeekBarMax therefore run on
     * the UI thread.
     */
    public final Handler handler = new Handler();
    public ImageView playButton, prevButton;
    public FloatingActionButton fab;
    public MediaPlayer mediaPlayer;
    public AudioManager audioManager;
    public TextView leftTimeView;
    public TextView rightTimeView;
    public TextView stationChangeView;
    public TextView mysteryNameView;
    public SeekBar seekBar;
    public Button completePrayersButton;
    /**
     * The speed in effect for every clip; playCurrentTrack reapplies it to each new player.
     */
    public float playbackSpeed = 1.0f;
    public RelativeLayout rootLayout;
    /**
     * The starting clip, and the index playNextTrack wraps back to after the last entry.
     */
    public static final int DEFAULT_INDEX = 0;
    public Button speedButton;
    /**
     * Entry-for-entry in step with prayerAudioIds: indices 0 to 7 are the introduction, each
     * mystery takes 14 entries starting at 8, 22, 36, 50 and 64, and index 78 is the closing
     * prayer. Adding or removing an entry here without the same change in prayerAudioIds,
     * playNextTrack and onClick shifts every later text and title.
     */
    public final int[] prayerTextIds = {
            // Introduction
            R.string.sign_data, R.string.apostle_data, R.string.our_father_data, R.string.hail_mary_data1, R.string.hail_mary_data2, R.string.hail_mary_data3,
            R.string.glory_data, R.string.fatima_data,
            // First Glorious Mystery: Resurrection
            R.string.glorious_mystery_one, R.string.our_father_data, R.string.hail_mary_data1, R.string.hail_mary_data2,
            R.string.hail_mary_data3, R.string.hail_mary_data4, R.string.hail_mary_data5, R.string.hail_mary_data6,
            R.string.hail_mary_data7, R.string.hail_mary_data8, R.string.hail_mary_data9, R.string.hail_mary_data10,
            R.string.glory_data, R.string.fatima_data,
            // Second Glorious Mystery: Ascension
            R.string.glorious_mystery_two, R.string.our_father_data, R.string.hail_mary_data1, R.string.hail_mary_data2,
            R.string.hail_mary_data3, R.string.hail_mary_data4, R.string.hail_mary_data5, R.string.hail_mary_data6,
            R.string.hail_mary_data7, R.string.hail_mary_data8, R.string.hail_mary_data9, R.string.hail_mary_data10,
            R.string.glory_data, R.string.fatima_data,
            // Third Glorious Mysteries: The Coming of the Holy Spirit
            R.string.glorious_mystery_three, R.string.our_father_data, R.string.hail_mary_data1, R.string.hail_mary_data2,
            R.string.hail_mary_data3, R.string.hail_mary_data4, R.string.hail_mary_data5, R.string.hail_mary_data6,
            R.string.hail_mary_data7, R.string.hail_mary_data8, R.string.hail_mary_data9, R.string.hail_mary_data10,
            R.string.glory_data, R.string.fatima_data,
            // Fourth Glorious Mysteries: On the Feast of the Assumption
            R.string.glorious_mystery_four, R.string.our_father_data, R.string.hail_mary_data1, R.string.hail_mary_data2,
            R.string.hail_mary_data3, R.string.hail_mary_data4, R.string.hail_mary_data5, R.string.hail_mary_data6,
            R.string.hail_mary_data7, R.string.hail_mary_data8, R.string.hail_mary_data9, R.string.hail_mary_data10,
            R.string.glory_data, R.string.fatima_data,
            // Fifth Glorious Mysteries: On the Feast of the Coronation of Mary
            R.string.glorious_mystery_five, R.string.our_father_data, R.string.hail_mary_data1, R.string.hail_mary_data2,
            R.string.hail_mary_data3, R.string.hail_mary_data4, R.string.hail_mary_data5, R.string.hail_mary_data6,
            R.string.hail_mary_data7, R.string.hail_mary_data8, R.string.hail_mary_data9, R.string.hail_mary_data10,
            R.string.glory_data, R.string.fatima_data,
            // Closing Prayers
            R.string.last_prayers,
    };
    /**
     * Same 79-entry layout as prayerTextIds; its length decides when playNextTrack wraps.
     */
    public final int[] prayerAudioIds = {
            // Introduction
            R.raw.in_the_name, R.raw.i_believe, R.raw.our_father, R.raw.hail_mary, R.raw.hail_mary, R.raw.hail_mary,
            R.raw.glory, R.raw.fatima,
            // First Glorious Mystery: Resurrection
            R.raw.ist_glorious, R.raw.our_father, R.raw.hail_mary, R.raw.hail_mary, R.raw.hail_mary, R.raw.hail_mary,
            R.raw.hail_mary, R.raw.hail_mary, R.raw.hail_mary, R.raw.hail_mary, R.raw.hail_mary, R.raw.hail_mary,
            R.raw.glory, R.raw.fatima,
            // Second Glorious Mystery: : Ascension
            R.raw.second_glorious, R.raw.our_father, R.raw.hail_mary, R.raw.hail_mary, R.raw.hail_mary, R.raw.hail_mary,
            R.raw.hail_mary, R.raw.hail_mary, R.raw.hail_mary, R.raw.hail_mary, R.raw.hail_mary, R.raw.hail_mary,
            R.raw.glory, R.raw.fatima,
            // Third Glorious Mystery: Coming of the Holy Spirit
            R.raw.third_glorious, R.raw.our_father, R.raw.hail_mary, R.raw.hail_mary, R.raw.hail_mary, R.raw.hail_mary,
            R.raw.hail_mary, R.raw.hail_mary, R.raw.hail_mary, R.raw.hail_mary, R.raw.hail_mary, R.raw.hail_mary,
            R.raw.glory, R.raw.fatima,
            // Fourth Glorious Mysteries: Feast of Assumption
            R.raw.fourth_glorious, R.raw.our_father, R.raw.hail_mary, R.raw.hail_mary, R.raw.hail_mary, R.raw.hail_mary,
            R.raw.hail_mary, R.raw.hail_mary, R.raw.hail_mary, R.raw.hail_mary, R.raw.hail_mary, R.raw.hail_mary,
            R.raw.glory, R.raw.fatima,
            // Fifth Glorious Mysteries: Coronation Feast
            R.raw.fifth_glorious, R.raw.our_father, R.raw.hail_mary, R.raw.hail_mary, R.raw.hail_mary, R.raw.hail_mary,
            R.raw.hail_mary, R.raw.hail_mary, R.raw.hail_mary, R.raw.hail_mary, R.raw.hail_mary, R.raw.hail_mary,
            R.raw.glory, R.raw.fatima,
            // Closing Prayers
            R.raw.hail_holy_queen_last
    };
    /**
     * Entry k titles the block starting at index 8 + 14 * k; for example, entry 2 titles the block
     * starting at 36.
     */
    public final String[] mysteryNames = {
            "1. The Resurrection of Jesus",
            "2. The Ascension of Jesus",
            "3. The Coming of the Holy Spirit",
            "4. The Assumption of the Blessed Virgin Mary",
            "5. The Coronation of the Blessed Virgin Mary"

    };
    /**
     * Index into both clip tables, so it must stay between 0 and 78.
     */
    public int trackIndex = DEFAULT_INDEX;


    /**
     * Releases the old player before creating the next one, so only one clip sounds at a time. The
     * new player's listener moves on when the clip ends. The seek bar range, the speed and the
     * prayer text are then updated for this clip.
     */
    public final void playCurrentTrack() {
        try {
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
            // MediaPlayer.create returns null when the clip cannot be prepared; the next call then
            // throws, and the catch turns this into a log line and a toast.
            mediaPlayer = MediaPlayer.create(this, prayerAudioIds[trackIndex]);
            mediaPlayer.setOnCompletionListener(mp -> playNextTrack());
            mediaPlayer.start();
            updateSeekBarMax();
            applyPlaybackSpeed(playbackSpeed);
            stationChangeView.setText(prayerTextIds[trackIndex]);
        } catch (Exception e) {
            Log.e("TAG", "Error loading media player", e);
            Toast.makeText(this, "Error loading media", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Called from each player's completion listener and from the next button. It advances one
     * clip, retitles the screen when a section begins, and starts the clip.
     */
    public final void playNextTrack() {
        trackIndex++;
        // After the closing clip at 78, the index reaches 79, which is the array length, so
        // playback loops back to the introduction rather than reading past the end.
        if (trackIndex >= prayerAudioIds.length) {
            trackIndex = DEFAULT_INDEX;
            mysteryNameView.setText("Introduction"); // the list starts over
        } else {
            // Only the first index of a section changes the title: 8, 22, 36, 50 and 64 pick
            // mysteryNames 0 to 4, and 78 shows the closing title. Any other index, such as 9 to
            // 21, keeps the title set when its section began.
            if (trackIndex == DEFAULT_INDEX && trackIndex < 8) {
                mysteryNameView.setSelected(true);
                mysteryNameView.setText("Introduction");
            } else if (trackIndex == 8 && trackIndex < 22) {
                mysteryNameView.setSelected(true);
                mysteryNameView.setText(mysteryNames[0]);
            } else if (trackIndex == 22 && trackIndex < 36) {
                mysteryNameView.setSelected(true);
                mysteryNameView.setText(mysteryNames[1]);
            } else if (trackIndex == 36 && trackIndex < 50) {
                mysteryNameView.setSelected(true);
                mysteryNameView.setText(mysteryNames[2]);
            } else if (trackIndex == 50 && trackIndex < 63) {
                mysteryNameView.setSelected(true);
                mysteryNameView.setText(mysteryNames[3]);
            } else if (trackIndex == 64) {
                mysteryNameView.setSelected(true);
                mysteryNameView.setText(mysteryNames[4]);
            } else if (trackIndex == 78) {
                mysteryNameView.setSelected(true);
                mysteryNameView.setText("Closing Prayers");
                // Reached only by stepping forward into index 78.
                completePrayersButton.setVisibility(View.VISIBLE);
                completePrayersButton.setOnClickListener(v -> {
                    // Hands the day this screen was opened for back to the caller.
                    setResult(RESULT_OK, new Intent().putExtra("dayIndex", getIntent().getIntExtra("dayIndex", -1)));
                    finish();
                });
            }
        }
        playCurrentTrack();
    }

    /**
     * Each of three guards shows a toast and returns without change: no player, a speed of zero or
     * less, or a device below API 23, which is where PlaybackParams first appears. Callers keep
     * the speed in playbackSpeed, so it is tried again on the next clip even if this call fails.
     */
    public final void applyPlaybackSpeed(float speed) {
        String errorMessage;
        if (mediaPlayer == null) {
            Log.w("TAG", "Media player is null, cannot set playback speed.");
            Toast.makeText(this, "Media player is not initialized", Toast.LENGTH_SHORT).show();
            return;
        }
        if (speed <= 0) {
            Log.w("TAG", "Invalid playback speed: " + speed + ". Speed must be positive.");
            Toast.makeText(this, "Invalid playback speed", Toast.LENGTH_SHORT).show();
            return;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            Toast.makeText(this, "Playback speed control requires Android 6.0 or higher", Toast.LENGTH_SHORT).show();
            return;
        }
        // The catches differ only in the toast shown. The player throws IllegalArgumentException
        // for parameters it does not support and IllegalStateException when it cannot take them in
        // its current state.
        try {
            PlaybackParamsHelper.prepare();
            PlaybackParams params = PlaybackParamsHelper.newParams();
            PlaybackParamsHelper.setSpeed(params, speed);
            mediaPlayer.setPlaybackParams(params);
        } catch (IllegalArgumentException e) {
            Log.e("TAG", "IllegalArgumentException setting playback speed: " + speed, e);
            errorMessage = "Unsupported playback speed";
            Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT).show();
        } catch (IllegalStateException e) {
            Log.e("TAG", "IllegalStateException setting playback speed: " + speed, e);
            errorMessage = "Media player is in an invalid state";
            Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Log.e("TAG", "Error setting playback speed: " + speed, e);
            errorMessage = "Error setting playback speed";
            Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Needs rootLayout, seekBar, fab and the text views already looked up, so onCreate calls it
     * only after those lookups.
     */
    public final void applyTheme(boolean isDark) {
        if (isDark) {
            rootLayout.setBackgroundColor(getResources().getColor(R.color.dark_g));
            stationChangeView.setTextColor(getResources().getColor(R.color.white));
            seekBar.setProgressBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.white)));
            seekBar.setSecondaryProgressTintList(ColorStateList.valueOf(getResources().getColor(R.color.white)));
            seekBar.setProgressTintList(ColorStateList.valueOf(getResources().getColor(R.color.white)));
            // A null tint list restores the thumb's default tint; the light branch tints it gray
            // instead.
            seekBar.setThumbTintList(null);
            rightTimeView.setTextColor(Color.WHITE);
            leftTimeView.setTextColor(Color.WHITE);
            fab.setImageResource(R.drawable.moon);
        } else {
            rootLayout.setBackgroundColor(getResources().getColor(R.color.white));
            stationChangeView.setTextColor(getResources().getColor(R.color.black));
            seekBar.setProgressBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.dark_g)));
            seekBar.setSecondaryProgressTintList(ColorStateList.valueOf(getResources().getColor(R.color.dark_g)));
            seekBar.setThumbTintList(ColorStateList.valueOf(getResources().getColor(R.color.gray3)));
            seekBar.setProgressTintList(ColorStateList.valueOf(getResources().getColor(R.color.dark_g)));
            fab.setImageResource(R.drawable.sun);
            rightTimeView.setTextColor(Color.GRAY);
            leftTimeView.setTextColor(Color.GRAY);
        }
    }

    /**
     * Holds the theme flag. It is read in onCreate and again on each FAB tap.
     */
    public SharedPreferences mysteryPrefs;

    /**
     * Order matters here. The views used by playCurrentTrack and updateSeekBarMax are found before
     * the first clip starts. The saved speed and theme are applied only after the remaining views
     * are found, so the first clip starts at the field's initial 1.0f.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_joyful_in_videos);

        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        leftTimeView = findViewById(R.id.leftTime);
        rightTimeView = findViewById(R.id.rightTime);
        stationChangeView = findViewById(R.id.stationChange);
        mysteryNameView = findViewById(R.id.mysteryNameTextView);
        prevButton = findViewById(R.id.prevButton);
        playButton = findViewById(R.id.playButton);
        ImageView nextButton = findViewById(R.id.nextButton);
        seekBar = findViewById(R.id.seekBar);
        ImageView volumeDownButton = findViewById(R.id.reduceVolume);
        speedButton = findViewById(R.id.speedButtonAdjust);


        prevButton.setOnClickListener(this);
        playButton.setOnClickListener(this);
        nextButton = findViewById(R.id.nextButton);
        nextButton.setOnClickListener(this);
        volumeDownButton = findViewById(R.id.reduceVolume);
        volumeDownButton.setOnClickListener(this);
        speedButton = findViewById(R.id.speedButtonAdjust);
        speedButton.setOnClickListener(this);
        // Shows the first clip's text before the player is built; playCurrentTrack sets it again.
        stationChangeView.setText(prayerTextIds[trackIndex]);
        mysteryNameView.setText("Introduction");
        playCurrentTrack();

        // Replaces the listener on this first player only. Each later player created by
        // playCurrentTrack gets the listener set there. playNextTrack advances the index itself,
        // so the Creed (track 1) follows the Sign of the Cross.
        mediaPlayer.setOnCompletionListener(mp -> {
            playNextTrack();
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser && mediaPlayer != null) {
                    int audioLength = mediaPlayer.getDuration();
                    // Progress is in milliseconds, because updateSeekBarMax sets the maximum to
                    // the clip duration. Integer division gives whole seconds: progress 65500 on a
                    // 180000 ms clip shows "Time: 65/180".
                    leftTimeView.setText("Time: " + (progress / 1000) + "/" + (audioLength / 1000));
                }
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // Set up the action bar
        try {
            // When the helper is null, only the title is set.
            ActionBarHelper actionBar = getActionBarHelper();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUp(true);
                actionBar.showHome();
                actionBar.setHomeIndicator(R.drawable.ic_chevron_left);
            }
            setTitle("Glorious Mysteries MP3");
        } catch (Exception e) {
            // A helper failure falls back to setting the title alone, and a second catch keeps a
            // failing setTitle from ending onCreate.
            LogHelper.logError(e, new StringBuilder("Error setting up action bar: "), "MainActivity");
            // Fallback title if the action bar setup fails
            try {
                setTitle("Glorious Mysteries MP3");
            } catch (Exception ex) {
                LogHelper.logError(ex, new StringBuilder("Error setting title: "), "MainActivity");
            }
        }
        ScrollView scrollView = findViewById(R.id.divineScrollView);
        ScrollViewUtils.setupScrollView(scrollView);

        rootLayout = findViewById(R.id.rootParent);
        stationChangeView = findViewById(R.id.stationChange);
        seekBar = findViewById(R.id.seekBar);

        fab = findViewById(R.id.fab);

        Intent intent = getIntent();
        // Found before any clip can reach index 78, where playNextTrack shows the button and
        // attaches its listener.
        completePrayersButton = findViewById(R.id.completePrayers);
        // The same file and key that the speed dialog in onClick reads and writes; 1.0f is used
        // when nothing has been saved.
        SharedPreferences pref = getSharedPreferences("PlaybackSettings", Context.MODE_PRIVATE);
        // The saved speed is shown on the button and applied to what plays; playCurrentTrack
        // applies playbackSpeed to every later track.
        float savedSpeed = pref.getFloat("PlaybackSpeed", 1.0f);
        String speedText = savedSpeed + "x"; // To show like "1.2x"
        speedButton.setText(speedText);
        playbackSpeed = savedSpeed;
        // The first clip is already playing, so this changes its speed in place.
        applyPlaybackSpeed(playbackSpeed);
        mysteryPrefs = getSharedPreferences("MysteryMode", MODE_PRIVATE);
        boolean isDarkTheme = mysteryPrefs.getBoolean("useDarkTheme", true); // Default: dark theme
        applyTheme(isDarkTheme);

        fab.setOnClickListener(v -> {
            // Reads the stored flag rather than a field, so the preference is the only record of
            // the theme. apply writes in the background but updates the in-memory value at once,
            // so the next tap sees the new flag.
            boolean useDark = mysteryPrefs.getBoolean("useDarkTheme", true);
            boolean newTheme = !useDark;
            mysteryPrefs.edit().putBoolean("useDarkTheme", newTheme).apply();
            applyTheme(newTheme);
        });
        intent.getStringExtra("dayName");
    }

    /**
     * Sets the seek bar range to the clip's duration in milliseconds, then posts the updater. On
     * any error it returns before posting. It does nothing when there is no player.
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
            // Starts the once-a-second update of the seek bar and both time labels.
            handler.post(new TaskRunnable(0, this));
        }
    }


    /**
     * Handles the five buttons registered in onCreate; the FAB and the finish button have their
     * own lambdas.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.prevButton) {
            try {
                // At index 0 only a toast is shown, and the current clip keeps playing.
                if (trackIndex > 0) {
                    trackIndex--;
                    // The title follows the section stepped back into.
                    mysteryNameView.setText(trackIndex < 8 ? "Introduction" : trackIndex >= 78 ? "Closing Prayers" : mysteryNames[(trackIndex - 8) / 14]);
                    playCurrentTrack();
                } else {
                    Toast.makeText(this, "Start of playlist", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                Log.e("TAG", "Error while playing previous track", e);
                Toast.makeText(this, "Error while playing previous track", Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.playButton) {
            if (mediaPlayer != null) {
                try {
                    // The icon shows what the next tap will do: play while paused, pause while
                    // playing. Resuming also re-posts the updater through updateSeekBarMax.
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
        } else if (id == R.id.reduceVolume) {
            if (audioManager != null) {
                // Lowers by one step the stream the system judges most relevant, and shows the
                // system volume panel.
                audioManager.adjustVolume(AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
            }
        } else if (id == R.id.nextButton) {
            try {
                playNextTrack();
            } catch (Exception e) {
                Log.e("TAG", "Error while playing next track", e);
                Toast.makeText(this, "Error while playing next track", Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.speedButtonAdjust) {
            // The dialog opens only while a clip is playing; any other tap is ignored without
            // feedback.
            if (mediaPlayer == null || !mediaPlayer.isPlaying()) {
                return;
            }
            String[] speedOptions = {"0.7x", "0.8x", "0.9x", "1.0x", "1.1x", "1.2x", "1.3x"};
            SharedPreferences prefs = getSharedPreferences("PlaybackSettings", Context.MODE_PRIVATE);
            // Reloads the saved speed so the pre-checked option matches what was last stored.
            playbackSpeed = prefs.getFloat("PlaybackSpeed", 1.0f);
            int checkedItem = -1;

            // Strips the "x" and compares within 0.01 to absorb float rounding, so "1.2x" matches
            // a stored 1.2f. A stored speed that is not in the list leaves checkedItem at -1,
            // which pre-checks no option.
            for (int i = DEFAULT_INDEX; i < speedOptions.length; i++) {
                if (Math.abs(Float.parseFloat(speedOptions[i].replace("x", "")) - playbackSpeed) < 0.01) {
                    checkedItem = i;
                    break;
                }
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.alertDialog);
            builder.setTitle("Select Playback Speed");
            builder.setSingleChoiceItems(speedOptions, checkedItem, (dialog, which) -> {
                // A true PLAY flag in the isPlaying file also allows the change. When neither that
                // flag nor the player's state allows it, the tap does nothing and the dialog stays
                // open.
                SharedPreferences shrdprfs = getSharedPreferences("isPlaying", MODE_PRIVATE);
                boolean isPlaying = shrdprfs.getBoolean("PLAY", false);
                if ((mediaPlayer != null && mediaPlayer.isPlaying()) || isPlaying) {
                    // In the same order as speedOptions, so which indexes both lists alike; which
                    // 5 picks 1.2.
                    String[] speedValues = {"0.7", "0.8", "0.9", "1.0", "1.1", "1.2", "1.3"};
                    String selectedSpeedStr = speedValues[which];
                    speedButton.setText(selectedSpeedStr + "x");
                    float speed = Float.parseFloat(selectedSpeedStr);

                    // Save speed
                    getSharedPreferences("PlaybackSettings", Context.MODE_PRIVATE)
                            .edit()
                            .putFloat("PlaybackSpeed", speed)
                            .apply();

                    // Apply to player
                    playbackSpeed = speed;
                    // The speed is saved before it is applied, so it persists even if the player
                    // rejects it.
                    applyPlaybackSpeed(speed);

                    dialog.dismiss();
                }
            });

            builder.setNegativeButton("Cancel", (dialog, which) -> dialog.dismiss());
            AlertDialog dialog = builder.create();

            // AlertDialog builds its buttons when the dialog is shown, so the Cancel button is
            // fetched in the show listener.
            dialog.setOnShowListener(dialogInterface -> {
                Button cancelButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                cancelButton.setTextColor(getResources().getColor(R.color.red1));
            });

            dialog.show();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // Null removes every pending callback and message on this handler, including the seek bar
        // updater.
        handler.removeCallbacksAndMessages(null);
    }
}
