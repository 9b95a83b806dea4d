/*
 * Plays the Divine Mercy prayers as a sequence of audio clips, one MediaPlayer at a time, with a
 * seek bar, time labels, a speed menu and a status view marking the current prayer.
 * currentPrayerIndex chooses the clip from prayerResIds. initMediaPlayer prepares the clip,
 * togglePlayPause starts and pauses it, and playNextPrayer advances, wraps and records completion.
 * Index, position, playing state and completion go to the DivineMercyPrefs preferences and out in
 * a PRAYER_STATUS broadcast, while the speed is kept in PlaybackSettings. onCreate restores the
 * index from preferences or a resume intent, and back may show an interstitial before leaving.
 */
package com.dalravik.practise.divine;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import app.listeners.AdInitListener;
import app.listeners.ClickDispatcher2;

import com.dalravik.practise.R;
import com.google.android.gms.ads.MobileAds;

import app.back.AdTimeoutRunnable;

import app.bridge.BaseActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;

import app.audio.PlayerSeekListener;

import app.scroll.PrayerCompletionListener;

import app.scroll.PlaybackSpeedListener;

import actionbar.ActionBarHelper;

import interstitial.InterstitialAd2;

import app.compat.PlaybackParamsHelper;

public class DivineMercyAudioActivity extends BaseActivity implements View.OnClickListener {

    public static final int ZERO_VALUE = 0;
    public MediaPlayer mediaPlayer;
    public SeekBar seekBar;
    public TextView leftTimeText, rightTimeText;
    public ImageView playButton;
    public VerticalPrayerStatusView statusView;
    public TextView speedButton;
    /**
     * Bound to the thread that creates the activity. startProgressUpdates posts to it, and
     * onDestroy clears everything still queued on it.
     */
    public final Handler handler = new Handler();
    public SharedPreferences playbackPrefs;
    public InterstitialAd2 interstitialAd;
    /**
     * Must be true before onBackPressed will consider showing interstitialAd. It starts false.
     */
    public boolean adLoaded = false;
    /**
     * Set by onBackPressed so that exitIfRequested can finish the back navigation later.
     */
    public boolean exitRequested = false;
    public Button markCompletedButton;

    /**
     * Playback order, 62 entries (indices 0–61), one per label of VerticalPrayerStatusView. Each p5
     * entry (indices 4, 15, 26, 37, 48) is followed by ten p6 entries. Indices 59–60 are p7 and 61
     * is p1. Saved indices and statusView positions
     * refer to this order, so inserting or removing entries shifts them.
     */
    public final int[] prayerResIds = {
            R.raw.p1_name_of_father, R.raw.p2_our_father, R.raw.p3_hail_mary, R.raw.p4_i_believe,
            R.raw.p5_eternal_father, R.raw.p6_for_the_sake, R.raw.p6_for_the_sake, R.raw.p6_for_the_sake, R.raw.p6_for_the_sake, R.raw.p6_for_the_sake,
            R.raw.p6_for_the_sake, R.raw.p6_for_the_sake, R.raw.p6_for_the_sake, R.raw.p6_for_the_sake, R.raw.p6_for_the_sake, R.raw.p5_eternal_father,
            R.raw.p6_for_the_sake, R.raw.p6_for_the_sake, R.raw.p6_for_the_sake, R.raw.p6_for_the_sake, R.raw.p6_for_the_sake, R.raw.p6_for_the_sake,
            R.raw.p6_for_the_sake, R.raw.p6_for_the_sake, R.raw.p6_for_the_sake, R.raw.p6_for_the_sake, R.raw.p5_eternal_father, R.raw.p6_for_the_sake,
            R.raw.p6_for_the_sake, R.raw.p6_for_the_sake, R.raw.p6_for_the_sake, R.raw.p6_for_the_sake, R.raw.p6_for_the_sake, R.raw.p6_for_the_sake,
            R.raw.p6_for_the_sake, R.raw.p6_for_the_sake, R.raw.p6_for_the_sake, R.raw.p5_eternal_father, R.raw.p6_for_the_sake, R.raw.p6_for_the_sake,
            R.raw.p6_for_the_sake, R.raw.p6_for_the_sake, R.raw.p6_for_the_sake, R.raw.p6_for_the_sake, R.raw.p6_for_the_sake, R.raw.p6_for_the_sake,
            R.raw.p6_for_the_sake, R.raw.p6_for_the_sake,
            R.raw.p5_eternal_father, R.raw.p6_for_the_sake, R.raw.p6_for_the_sake, R.raw.p6_for_the_sake, R.raw.p6_for_the_sake, R.raw.p6_for_the_sake,
            R.raw.p6_for_the_sake, R.raw.p6_for_the_sake, R.raw.p6_for_the_sake, R.raw.p6_for_the_sake, R.raw.p6_for_the_sake,
            R.raw.p7_holy_god, R.raw.p7_holy_god,
            R.raw.p1_name_of_father
    };
    /**
     * Index into prayerResIds and the statusView labels. It starts at 0, is loaded from
     * PrayerIndexKey or the intent in onCreate, and the wrap in playNextPrayer keeps it in 0–61.
     */
    public int currentPrayerIndex = 0;
    /**
     * Starts true, and togglePlayPause sets it false on the first start. From then on,
     * playNextPrayer starts each new clip itself.
     */
    public boolean isPaused = true;
    /** Set once every prayer has played in this session; back stores it as the completion flag. */
    public boolean prayersCompleted = false;



    /**
     * Calls the base back handling rather than this class's override, so the saving, broadcast and
     * ad logic in onBackPressed do not run a second time.
     */
    public final void exitIfRequested() {
        if (exitRequested) {
            super.onBackPressed();
        }
    }


    /**
     * Durations are shown as minutes:seconds only, so any hours are not displayed. The format is
     * pinned to UTC, so that a zone offset of half an hour does not shift the minutes.
     */
    public final String formatTime(int milliseconds) {
        // Example: 125000 ms prints as 02:05, and 3725000 ms (1 h 2 min 5 s) also prints as 02:05.
        SimpleDateFormat format = new SimpleDateFormat("mm:ss", Locale.getDefault());
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(milliseconds));
    }

    public final void initMediaPlayer() {
        try {
            // The old player is released before the new one replaces it, so only one player holds
            // audio resources at a time.
            if (mediaPlayer != null) mediaPlayer.release();
            // Returns a prepared player, or null on failure. An index outside 0–61 makes the array
            // lookup throw, and the outer catch logs it.
            mediaPlayer = MediaPlayer.create(this, prayerResIds[currentPrayerIndex]);
            mediaPlayer.setOnCompletionListener(new PrayerCompletionListener(this, 0));

            if (mediaPlayer != null) {
                // The seek bar range is the clip length in milliseconds, so progress values and
                // player positions use the same unit.
                seekBar.setMax(mediaPlayer.getDuration());
                leftTimeText.setText("00:00");
                rightTimeText.setText(formatTime(mediaPlayer.getDuration()));

                // The first call from onCreate comes before the preferences are loaded
                if (playbackPrefs == null) {
                    playbackPrefs = getSharedPreferences("PlaybackSettings", MODE_PRIVATE);
                }
                float savedSpeed = playbackPrefs.getFloat("PlaybackSpeed", 1.0f);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // Speeds within 0.01 of 1.0 count as normal and leave the player unchanged:
                    // 1.25 is applied, 1.005 is not. Setting a speed on a prepared player can
                    // start it, which is why it is paused straight after.
                    if (Math.abs(savedSpeed - 1.0f) > 0.01f) {
                        try {
                            PlaybackParamsHelper.prepare();
                            PlaybackParams params = PlaybackParamsHelper.create();
                            PlaybackParamsHelper.setSpeed(params, savedSpeed);
                            mediaPlayer.setPlaybackParams(params);
                            if (mediaPlayer.isPlaying()) mediaPlayer.pause();
                        } catch (Exception e) {
                            android.util.Log.e("DivineMercyAudio", "Error setting initial playback speed", e);
                        }
                    }
                }

            }
        } catch (Exception e) {
            android.util.Log.e("DivineMercyAudio", "Error initializing media player", e);
        }
    }

    public final void playNextPrayer() {
        currentPrayerIndex++;
        // Past the last index (61), completion is stored and the index wraps to 0. The broadcast
        // runs before the reset, so its mediaIndex is 62.
        if (currentPrayerIndex >= prayerResIds.length) {
            // Mark as completed
            SharedPreferences.Editor editor = getSharedPreferences("DivineMercyPrefs", MODE_PRIVATE).edit();
            // Completion is written before the index wraps, so it is stored even if loading the
            // first clip below fails.
            editor.putBoolean("PrayerCompletedKey", true);
            editor.apply();
            prayersCompleted = true;
            
            // Broadcast completion status
            broadcastStatus(true);
            
            // Show completion button
            markCompletedButton.setVisibility(View.VISIBLE);
            
            currentPrayerIndex = 0;
            Toast.makeText(this, "Divine Mercy Prayer completed!", Toast.LENGTH_SHORT).show();
        }
        try {
            if (mediaPlayer != null) mediaPlayer.release();
            mediaPlayer = MediaPlayer.create(this, prayerResIds[currentPrayerIndex]);
            mediaPlayer.setOnCompletionListener(new PrayerCompletionListener(this, 1));
            // Before the first start the new clip is only prepared, and it waits for the play
            // button.
            if (!isPaused) {
                mediaPlayer.start();
                // The chosen speed carries over to the next prayer. It is set only once playing,
                // since a speed change on a prepared player would start it.
                float savedSpeed = getSharedPreferences("PlaybackSettings", MODE_PRIVATE).getFloat("PlaybackSpeed", 1.0f);
                if (Math.abs(savedSpeed - 1.0f) > 0.01f && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    mediaPlayer.setPlaybackParams(new PlaybackParams().setSpeed(savedSpeed));
                }
                startProgressUpdates();
            }
            // The status view and the saved position follow the new index whether or not playback
            // started. Position 0 is the start of the new clip.
            statusView.updateCurrentPrayer(currentPrayerIndex);
            savePosition(0);
        } catch (Exception e) {
            android.util.Log.e("DivineMercyAudio", "Error loading media player", e);
        }
    }

    /**
     * Writes the current index together with the given position in milliseconds, so a stored
     * position always belongs to the index saved with it.
     */
    public final void savePosition(int position) {
        SharedPreferences.Editor editor = getSharedPreferences("DivineMercyPrefs", MODE_PRIVATE).edit();
        editor.putInt("PrayerIndexKey", currentPrayerIndex);
        editor.putInt("PrayerPositionKey", position);
        editor.apply();
    }

    /**
     * onBackPressed and onDestroy store true even after pausing to leave. The flag therefore
     * records whether audio was running before the exit.
     */
    public final void savePlayingState(boolean isPlaying) {
        SharedPreferences.Editor editor = getSharedPreferences("DivineMercyPrefs", MODE_PRIVATE).edit();
        editor.putBoolean("PrayerPlayingKey", isPlaying);
        editor.apply();
    }

    /**
     * The position extra is in milliseconds, and it is 0 when there is no player. The index is
     * read at call time, so a call made mid-wrap sends 62.
     */
    public final void broadcastStatus(boolean isCompleted) {
        Intent intent = new Intent("com.dalravik.practise.PRAYER_STATUS");
        intent.putExtra("isCompleted", isCompleted);
        intent.putExtra("prayerType", "DivineMercy");
        intent.putExtra("mediaIndex", currentPrayerIndex);
        intent.putExtra("position", mediaPlayer != null ? mediaPlayer.getCurrentPosition() : 0);
        sendBroadcast(intent);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.playButton) {
            togglePlayPause();
        } else if (id == R.id.speedButtonAdjust) {
            // With no player there is nothing to change the speed of, so the menu is not shown.
            if (mediaPlayer == null) return;
            PopupMenu speedMenu = new PopupMenu(this, v, R.style.CustomPopupMenu);
            speedMenu.getMenuInflater().inflate(R.menu.speed, speedMenu.getMenu());

            float currentSpeed = getSharedPreferences("PlaybackSettings", MODE_PRIVATE).getFloat("PlaybackSpeed", 1.0f);
            for (int i = 0; i < speedMenu.getMenu().size(); i++) {
                MenuItem menuItem = speedMenu.getMenu().getItem(i);
                // Each menu title must be a number followed by x; for example, 1.5x parses to 1.5.
                // A non-numeric title makes parseFloat throw. The item within 0.01 of the saved
                // speed is shown as checked.
                float speedValue = Float.parseFloat(menuItem.getTitle().toString().replace("x", ""));
                if (Math.abs(speedValue - currentSpeed) < 0.01f) {
                    menuItem.setChecked(true);
                }
                menuItem.setCheckable(true);
            }

            speedMenu.setOnMenuItemClickListener(new PlaybackSpeedListener(this));
            speedMenu.show();
        }
    }

    public final void togglePlayPause() {
        // The play and pause icons are drawn through the background resource set below, so the
        // foreground image is cleared.
        if (playButton != null) playButton.setImageDrawable(null);
        if (mediaPlayer == null) return;
        
        try {
            // Pausing saves the current position together with playing false. Starting saves only
            // the playing state.
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                playButton.setBackgroundResource(R.drawable.play1);
                savePosition(mediaPlayer.getCurrentPosition());
                savePlayingState(false);
            } else {
                if (isPaused) isPaused = false;
                mediaPlayer.start();
                playButton.setBackgroundResource(R.drawable.pause_audio);
                startProgressUpdates();
                savePlayingState(true);
            }
        } catch (IllegalStateException e) {
            // Thrown when the player's state does not allow these calls. It is logged, and the
            // background icon is left unchanged.
            android.util.Log.e("DivineMercyAudio", "Error toggling play/pause", e);
        }
    }

    public final void startProgressUpdates() {
        if (mediaPlayer == null) return;
        try {
            seekBar.setMax(mediaPlayer.getDuration());
        } catch (Exception e) {
            android.util.Log.e("DivineMercyAudio", "Error setting max", e);
            // Returning here means no update is posted when the duration cannot be read.
            return;
        }

        // Each call posts one more AdTimeoutRunnable, and onDestroy removes any still queued.
        handler.post(new AdTimeoutRunnable(21, this));
    }

    @Override
    public final void onBackPressed() {
        // Set first so that exitIfRequested, which runs when no ad object exists, completes the
        // back navigation.
        exitRequested = true;
        
        if (mediaPlayer != null) {
            int currentPos;
            
            // When playing, the clip is paused but true is stored, recording that audio was
            // running at exit.
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                currentPos = mediaPlayer.getCurrentPosition();
                savePosition(currentPos);
                savePlayingState(true);
            } else {
                currentPos = mediaPlayer.getCurrentPosition();
                savePosition(currentPos);
                savePlayingState(false);
            }
            
            // Save completion status
            boolean isCompleted = prayersCompleted;
            // The session's flag is stored, so leaving before finishing in this session writes
            // false over an earlier true.
            SharedPreferences.Editor editor = getSharedPreferences("DivineMercyPrefs", MODE_PRIVATE).edit();
            editor.putBoolean("PrayerCompletedKey", isCompleted);
            editor.apply();
            
            // Broadcast final status
            broadcastStatus(isCompleted);
        }
        
        // Show ad if applicable
        if (!adLoaded || Math.random() >= 0.3) {
            // When an ad is loaded, a Math.random value below 0.3 skips this exit, so about 3 in
            // 10 such back presses reach the ad. Otherwise the activity leaves at once.
            super.onBackPressed();
            return;
        }
        
        if (interstitialAd != null) {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                playButton.setBackgroundResource(R.drawable.play1);
                savePosition(mediaPlayer.getCurrentPosition());
                savePlayingState(false);
            }
            // The activity does not go back here. Leaving is left to exitIfRequested.
            interstitialAd.show(this);
        } else {
            android.util.Log.d("DivineMercyAudio", "The interstitial ad wasn't ready yet.");
            // exitRequested is already true, so this finishes the back press immediately.
            exitIfRequested();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (mediaPlayer != null) {
            // The keep-screen-on flag set in onCreate is cleared whenever the activity pauses with
            // a player.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            // Both branches save the same position, and only the stored playing flag differs.
            boolean isPlaying = mediaPlayer.isPlaying();
            if (isPlaying) {
                savePosition(mediaPlayer.getCurrentPosition());
            } else {
                savePosition(mediaPlayer.getCurrentPosition());
            }
            savePlayingState(isPlaying);
        }
    }

    /**
     * The View parameter matches the signature of a layout onClick handler. It is ignored, and the
     * activity simply finishes.
     */
    public void finishPrayers(View view) {
        finish();
    }

    @Override
    public final void onDestroy() {
        // Pausing first saves the live position with playing true, as onBackPressed does.
        // Releasing and nulling the player stops later calls from reaching a freed player.
        super.onDestroy();
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                savePosition(mediaPlayer.getCurrentPosition());
                savePlayingState(true);
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // A null token removes every queued callback and message, including the runnables posted
        // by startProgressUpdates.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both the window flag and the layout's setKeepScreenOn keep the display on, but onPause
        // and onDestroy clear only the window flag.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_divine_mercy_audio);

        MobileAds.initialize(this, new AdInitListener(this, 16));

        SharedPreferences prefs = getSharedPreferences("DivineMercyPrefs", MODE_PRIVATE);
        // This saved index decides which clip initMediaPlayer loads below.
        currentPrayerIndex = prefs.getInt("PrayerIndexKey", 0);

        seekBar = findViewById(R.id.seekBar);
        leftTimeText = findViewById(R.id.leftTime);
        rightTimeText = findViewById(R.id.rightTime);
        playButton = findViewById(R.id.playButton);
        speedButton = findViewById(R.id.speedButtonAdjust);
        // Both buttons go through this activity's onClick, which tells them apart by view id.
        playButton.setOnClickListener(this);
        speedButton.setOnClickListener(this);
        markCompletedButton = findViewById(R.id.markCompleted);
        ScrollView scrollView = findViewById(R.id.mainScrollView);
        ImageView hideTextButton = findViewById(R.id.hideTextPrayers);
        View statusPanel = findViewById(R.id.prayerStatusView);
        hideTextButton.setOnClickListener(new ClickDispatcher2(this, statusPanel, scrollView, 4));

        RelativeLayout layout = findViewById(R.id.divineLayout);
        layout.setKeepScreenOn(true);

        // Requires seekBar and the time labels found above, and loads the index read from
        // preferences.
        initMediaPlayer();

        seekBar.setOnSeekBarChangeListener(new PlayerSeekListener(2, this));

        ActionBarHelper actionBar = getActionBarHelper();
        // If getActionBarHelper returns null, requireNonNull throws and onCreate ends here.
        Objects.requireNonNull(actionBar).setHomeAsUpEnabled(true);
        getActionBarHelper().applyHomeDisplay();
        getActionBarHelper().setHomeIndicator(R.drawable.ic_chevron_left);
        setTitle("Divine Mercy Audio");

        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        statusView = findViewById(R.id.prayerStatusView);
        // statusView is first assigned here, and playNextPrayer depends on it.
        statusView.updateCurrentPrayer(currentPrayerIndex);

        RelativeLayout divineLayout = findViewById(R.id.divineLayout);
        seekBar = findViewById(R.id.seekBar);

        playbackPrefs = getSharedPreferences("PlaybackSettings", MODE_PRIVATE);
        float savedSpeed = playbackPrefs.getFloat("PlaybackSpeed", 1.0f);
        // Shows the saved speed as a label, for example 1.0 as 1.0x, the same form the speed menu
        // parses.
        speedButton.setText(savedSpeed + "x");
        playButton.setBackgroundResource(R.drawable.play1);

        Intent intent = getIntent();
        // Only the resumePosition extra starts the resume path. mediaIndex and autoPlay default to
        // 0 and false when absent.
        if (intent != null && intent.hasExtra("resumePosition")) {
            // The intent's index replaces the one from prefs and must be 0–61 to index
            // prayerResIds.
            currentPrayerIndex = intent.getIntExtra("mediaIndex", 0);
            int resumePosition = intent.getIntExtra("resumePosition", 0);
            // The player is prepared again for the intent's index, and initMediaPlayer releases
            // the one made for the saved index.
            initMediaPlayer();
            statusView.updateCurrentPrayer(currentPrayerIndex);
            // resumePosition is in milliseconds, the unit that savePosition stores and
            // broadcastStatus sends.
            mediaPlayer.seekTo(resumePosition);
            
            boolean shouldAutoPlay = intent.getBooleanExtra("autoPlay", false);
            if (shouldAutoPlay) {
                // The new player is prepared but not playing, so togglePlayPause takes its start
                // branch and clears isPaused.
                togglePlayPause();
            }
        }
    }
}
