/*
 * Plays a chosen novena's audio and lists its days. The novena is picked from
 * NovenaMainActivity.novenas by the "novena_position" intent extra, and the screen closes with a
 * toast if that data or index is invalid. Playback runs through one MediaPlayer held in
 * mediaPlayer, driven by the button, day list and seek bar listeners, with a runnable posted on a
 * main-thread handler between startProgressUpdates and cancelProgressUpdates. The up arrow, the
 * back key and onBackPressed all go through handleBackPress, which either shows a loaded
 * interstitial or calls closeActivity, which stops playback before finishing. isDestroyed, set in
 * onDestroy, gates toasts, ad showing and speed changes.
 */
package com.dalravik.practise.novena_streams;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import app.listeners.ItemClickListener;

import com.dalravik.practise.R;
import com.google.android.gms.ads.MobileAds;

import app.back.AdTimeoutRunnable;

import app.ui.AdLoadCallback;
import app.ui.LabeledValues;
import app.ui.PlaybackClickListener;

import app.bridge.BaseActivity;
import app.bridge.DispatchHolder;

import app.galnonia.CompletionHandler;

import app.bible.adapter.AdInitListener;

import app.dispatch.ErrorListener;

import app.audio.PlayerSeekListener;

import app.prayer2.PreparedListener;

import app.compat.PlaybackParamsHelper;

import com.google.android.gms.ads.AdRequest;

import interstitial.InterstitialAd2;

import app.scroll.ScrollViewUtils;

import java.io.IOException;

public class NovenaStreamActivity extends BaseActivity {

    public InterstitialAd2 interstitialAd;
    /**
     * Set true when loadInterstitialAd starts a load, and it blocks a second load while set;
     * within this class it is reset only when starting the load throws.
     */
    public boolean adLoading = false;


    public final boolean adsEnabled = true;
    /**
     * Starts at zero, so on the first back press currentTime minus lastAdTime equals the whole
     * epoch time in milliseconds, far past the cooldown.
     */
    public long lastAdTime = 0;

    public static final int DEFAULT_POSITION = 0;
    /**
     * Minimum gap in milliseconds since lastAdTime before an exit ad is considered; for example,
     * 45000 ms since the last ad skips the ad and closes at once.
     */
    private static final int NOVENA_COOLDOWN_MS = 60000; // 60 seconds

    public MediaPlayer mediaPlayer;
    public SeekBar seekBar;
    public Button playButton, pauseButton, stopButton, speedButton;
    public TextView elapsedTime, remainingTime, totalDuration;
    public ListView dayList;
    public Handler handler;
    /**
     * Keeps the posted runnable so cancelProgressUpdates can remove that same instance from
     * handler.
     */
    public AdTimeoutRunnable progressRunnable;

    public LabeledValues novena;
    public String title;
    /**
     * Applied by changePlaybackSpeed and shown on speedButton; the float is concatenated, so the
     * starting value reads "1.0x".
     */
    public float playbackSpeed = 1f;
    public boolean isSeeking = false;
    /**
     * Set in onDestroy and checked by showToast, changePlaybackSpeed and handleBackPress so they
     * do not act on a destroyed screen.
     */
    public boolean isDestroyed = false;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_novena_stream);

        // Initialize AdMob with error handling
        try {
            MobileAds.initialize(this, new AdInitListener(1));
        } catch (Exception e) {
            Log.e("NovenaStreamActivity", "Error initializing AdMob", e);
        }

        // Bound to the main looper, so runnables posted through it run on the UI thread and may
        // touch views.
        handler = new Handler(Looper.getMainLooper());

        // Get intent data with validation
        int receivedValue = getIntent().getIntExtra("novena_position", -1);

        title = getIntent().getStringExtra("title");
        // A missing title falls back to a default heading; the same null title makes
        // buildDayLabels use "Prayer".
        setTitle(title != null ? title : "Novena Stream");

        // Validate novena data
        LabeledValues[] arrayOfNovena = NovenaMainActivity.novenas;
        // Each failed check below shows a toast, finishes and returns before any view lookup, so
        // the code after it may treat novena as non-null.
        if (arrayOfNovena == null || arrayOfNovena.length == 0) {
            Toast.makeText(this, "Novena data not available", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        // The position defaults to -1 when the extra is absent, which this range check rejects
        // along with any index at or past the array length.
        if (receivedValue < 0 || receivedValue >= arrayOfNovena.length) {
            Toast.makeText(this, "Invalid novena position", Toast.LENGTH_LONG).show();
            finish();
            return;
        }

        novena = arrayOfNovena[receivedValue];
        if (novena == null) {
            Toast.makeText(this, "Novena data not available", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        // Views are looked up with null checks; an exception here is logged and toasted, but
        // onCreate still goes on to wire listeners.
        try {
            // Initialize components with error handling
            dayList = findViewById(R.id.day_list);
            if (dayList != null) {
                ScrollViewUtils.setupListView(dayList);
            }

            seekBar = findViewById(R.id.seek_bar);
            playButton = findViewById(R.id.play_button);
            pauseButton = findViewById(R.id.pause_button);
            stopButton = findViewById(R.id.stop_button);
            elapsedTime = findViewById(R.id.elapsed_time);
            remainingTime = findViewById(R.id.remaining_time);
            totalDuration = findViewById(R.id.total_duration);
            speedButton = findViewById(R.id.speedPrayer);

            if (elapsedTime != null) elapsedTime.setText("00:00");
            if (remainingTime != null) remainingTime.setText("00:00");
            if (totalDuration != null) totalDuration.setText("00:00");

            // speedButton is already assigned by this point, so the button shows the starting
            // speed.
            updateSpeedButtonText();

            if (dayList != null) {
                // Each label from buildDayLabels becomes one row of the novena_links layout, with
                // the text placed in its names TextView, one row per entry of novena.items.
                ArrayAdapter<String> adapter = new ArrayAdapter<>
                        (this, R.layout.novena_links, R.id.names, buildDayLabels());

                dayList.setAdapter(adapter);
            }

        } catch (Exception e) {
            Log.e("NovenaStreamActivity", "Error initializing UI components", e);
            showToast("Error initializing interface");
        }

        // Setup listeners with error handling
        try {
            if (dayList != null) {
                dayList.setOnItemClickListener(new ItemClickListener(this, 14));
            }

            // One listener class serves all four buttons, told apart by the number passed with
            // each.
            if (playButton != null) playButton.setOnClickListener(new PlaybackClickListener(this, 0));
            if (pauseButton != null) pauseButton.setOnClickListener(new PlaybackClickListener(this, 1));
            if (stopButton != null) stopButton.setOnClickListener(new PlaybackClickListener(this, 2));
            if (speedButton != null) speedButton.setOnClickListener(new PlaybackClickListener(this, 3));

        } catch (Exception e) {
            Log.e("NovenaStreamActivity", "Error setting up listeners", e);
        }

        if (seekBar != null) {
            try {
                seekBar.setOnSeekBarChangeListener(new PlayerSeekListener(4, this));
            } catch (Exception e) {
                Log.e("NovenaStreamActivity", "Error setting up seek bar", e);
            }
        }

        // Show last played day
        SharedPreferences prefs = getSharedPreferences("NovenaPrefs", MODE_PRIVATE);
        // The stored day is zero-based and -1 means nothing was saved; a stored 2 is announced as
        // Day 3.
        int lastPlayedDay = prefs.getInt("last_played_day", -1);
        if (lastPlayedDay != -1) {
            Toast.makeText(this, "You were last on Day " + (lastPlayedDay + 1), Toast.LENGTH_LONG).show();
        }

        try {
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setHomeButtonEnabled(true);
                getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_chevron_left);
            }
        } catch (Exception e) {
            Log.e("NovenaStreamActivity", "Error setting up ActionBar", e);
        }

        // Keep the screen on while this screen is shown
        findViewById(R.id.prayerLayout).setKeepScreenOn(true);


        // Starts the load at creation; handleBackPress can show an ad only once interstitialAd is
        // non-null.
        loadInterstitialAd();

    }

    @Override
    public final boolean onSupportNavigateUp() {
        handleBackPress();
        return true;
    }

    @Override
    public final void onBackPressed() {
        // handleBackPress finishes the screen itself, after the exit ad if one is shown.
        handleBackPress();
    }

    /**
     * Load interstitial ad
     */
    public final void loadInterstitialAd() {
        // Returns at once while a load is pending or an ad is already held, so repeated calls
        // start at most one load.
        if (adLoading || interstitialAd != null) return;

        try {
            adLoading = true;
            AdRequest adRequest = new AdRequest(new DispatchHolder(26));
            InterstitialAd2.load(this, getString(R.string.admob_interstitial_id), adRequest,
                    new AdLoadCallback(0, this));

        } catch (Exception e) {
            Log.e("NovenaStreamActivity", "Error loading interstitial ad", e);
            adLoading = false;
        }
    }

    /**
     * Handle back button press
     */
    public final void handleBackPress() {
        try {
            // Check cooldown period first
            long currentTime = System.currentTimeMillis();
            // For example, 30000 ms here is under the cooldown, so no ad is shown and the screen
            // closes straight away.
            long timeSinceLastAd = currentTime - lastAdTime;

            boolean shouldShowAd = false;

            if (timeSinceLastAd < NOVENA_COOLDOWN_MS) {
                Log.d("NovenaStreamActivity", "Ad cooldown period active, skipping ad");
            } else if (!isInternetAvailable()) {
                Log.d("NovenaStreamActivity", "No internet connection, skipping ad");
            } else {
                // Even with the cooldown passed and a network up, an ad is shown only if one has
                // already been loaded into interstitialAd.
                shouldShowAd = adsEnabled && (interstitialAd != null);
            }

            if (shouldShowAd) {
                Log.d("NovenaStreamActivity", "Showing interstitial ad on back press");

                try {
                    // Rechecked just before showing. When show is called, this method returns
                    // without calling closeActivity, leaving the screen open under the ad.
                    if (interstitialAd != null && !isDestroyed) {
                        Log.d("NovenaStreamActivity", "Showing interstitial ad");
                        interstitialAd.show(this);

                    } else {
                        // Ad not ready, finish immediately
                        Log.d("NovenaStreamActivity", "Interstitial ad not ready, finishing activity");
                        closeActivity();
                    }

                } catch (Exception e) {
                    Log.e("NovenaStreamActivity", "Error showing interstitial ad", e);
                    closeActivity();

                }

            } else {
                // No ad needed, finish immediately
                Log.d("NovenaStreamActivity", "Finishing activity without ad");
                closeActivity();
            }

        } catch (Exception e) {
            // The outer catch makes sure any failure in the decision still closes the screen.
            Log.e("NovenaStreamActivity", "Error handling back press", e);
            closeActivity();
        }
    }



    /**
     * Safely close activity and clean up resources
     */
    public final void closeActivity() {
        // Playback is stopped and the player released before finish, so audio does not outlive the
        // screen; if either step throws, super.finish is called directly.
        try {
            stopPlayback();
            finish();
        } catch (Exception e) {
            Log.e("NovenaStreamActivity", "Error finishing activity", e);
            super.finish();
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here, so it takes the same ad-or-close path as the up arrow
        // instead of the default finish.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBackPress();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public final void showToast(String msg) {
        try {
            if (!isDestroyed) {
                Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Log.e("NovenaStreamActivity", "Error showing toast", e);
        }
    }

    // ====== Playback ======
    public final void initializeMediaPlayer(String url) {
        try {
            // Replaces mediaPlayer with a new player. prepareAsync returns at once, and the
            // prepared, completion and error events are handled by the listener objects set next.
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new PreparedListener(this, 1));
            mediaPlayer.setOnCompletionListener(new CompletionHandler(3, this));
            mediaPlayer.setOnErrorListener(new ErrorListener(this, 3));
        } catch (IOException e) {
            // IOException and IllegalArgumentException are caught separately to give different
            // toasts; any other failure gets a generic one.
            Log.e("NovenaStreamActivity", "IOException in initializeMediaPlayer", e);
            showToast("Error loading audio. Please check your connection.");
        } catch (IllegalArgumentException e) {
            Log.e("NovenaStreamActivity", "IllegalArgumentException in initializeMediaPlayer", e);
            showToast("Error: Invalid audio source.");
        } catch (Exception e) {
            Log.e("NovenaStreamActivity", "Unexpected error in initializeMediaPlayer", e);
            showToast("An unexpected error occurred.");
        }
    }


    public final void stopPlayback() {
        try {
            cancelProgressUpdates();
            if (mediaPlayer != null) {
                // stop is called only while playing, but release runs either way. The field is
                // then nulled, so a second call, such as onDestroy after closeActivity, skips the
                // player and only resets the views.
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                mediaPlayer.release();
                mediaPlayer = null;
            }
            resetSeekBar();
        } catch (Exception e) {
            Log.e("NovenaStreamActivity", "Error stopping playback", e);
        }
    }

    public final void changePlaybackSpeed() {
        if (mediaPlayer != null && !isDestroyed) {
            try {
                String message;
                // PlaybackParams need API 23 (M); older devices get only a message and keep their
                // current speed.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    PlaybackParams params = mediaPlayer.getPlaybackParams();
                    PlaybackParamsHelper.setSpeed(params, playbackSpeed);
                    mediaPlayer.setPlaybackParams(params);
                    message = "Playback speed set to " + playbackSpeed + "x";
                } else {
                    message = "Speed adjustment is not supported on this device.";
                }
                Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                Log.e("NovenaStreamActivity", "Error updating playback speed", e);
                showToast("Error adjusting playback speed");
            }
        }
        // Runs even with no player, so the button text always follows playbackSpeed.
        updateSpeedButtonText();
    }

    public final void updateSpeedButtonText() {
        try {
            if (speedButton != null) {
                speedButton.setText(playbackSpeed + "x");
            }
        } catch (Exception e) {
            Log.e("NovenaStreamActivity", "Error updating speed button text", e);
        }
    }

    // ====== SeekBar ======
    public final void startProgressUpdates() {
        // The previous runnable is removed first, so at most one instance stays posted on handler.
        cancelProgressUpdates();
        progressRunnable = new AdTimeoutRunnable(27, this);
        handler.post(progressRunnable);
    }

    public final void cancelProgressUpdates() {
        // Does nothing before the first start; removeCallbacks drops only pending posts of this
        // runnable.
        if (progressRunnable != null && handler != null) {
            handler.removeCallbacks(progressRunnable);
        }
    }

    public final void resetSeekBar() {
        try {
            if (seekBar != null) seekBar.setProgress(0);
            if (elapsedTime != null) elapsedTime.setText("00:00");
            if (remainingTime != null) remainingTime.setText("00:00");
        } catch (Exception e) {
            Log.e("NovenaStreamActivity", "Error resetting seek bar", e);
        }
    }

    /**
     * //////////////////////////////////////////////////////////////
     * // Utilities
     * //////////////////////////////////////////////////////////////
     */

    public final String[] buildDayLabels() {
        try {
            // novena was checked non-null in onCreate; if items is null, the catch returns a
            // single fallback label. For example, 9 items with title "Peace" give "Day 1 - Peace"
            // through "Day 9 - Peace".
            int total = novena.items.length;
            String[] labels = new String[total];
            for (int i = 0; i < total; i++) {
                labels[i] = "Day " + (i + 1) + " - " + (title != null ? title : "Prayer");
            }
            return labels;
        } catch (Exception e) {
            Log.e("NovenaStreamActivity", "Error creating days array", e);
            return new String[]{"Day 1 - Prayer"};
        }
    }

    public final String formatTime(int milliseconds) {
        // Negative input is clamped to zero and hours are dropped: 125000 ms gives 02:05, and
        // 3725000 ms also gives 02:05.
        if (milliseconds < 0) milliseconds = 0;
        try {
            int seconds = (milliseconds / 1000) % 60;
            int minutes = (milliseconds / 60000) % 60;
            return String.format("%02d:%02d", minutes, seconds);
        } catch (Exception e) {
            Log.e("NovenaStreamActivity", "Error formatting time", e);
            return "00:00";
        }
    }

    public final boolean isInternetAvailable() {

        try {
            ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            // A missing manager, no active network, an unconnected network or any exception all
            // count as offline, which makes handleBackPress skip the ad.
            if (cm == null) return false;
            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            return netInfo != null && netInfo.isConnected();
        } catch (Exception e) {
            Log.e("NovenaStreamActivity", "Error checking internet connection", e);
            return false;
        }
    }

    /**
     * //////////////////////////////////////////////////////////////
     * // End of Utilities
     * //////////////////////////////////////////////////////////////
     */

    @Override
    public final void onDestroy() {
        // Set first, so showToast and handleBackPress see the screen as gone during teardown.
        isDestroyed = true;

        // Clean up currently showing ad
        if (interstitialAd != null) {
            // Only the reference is dropped; no method is called on the ad object.
            interstitialAd = null;
        }

        // Releases the player if closeActivity has not already done so.
        stopPlayback();
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        try {
            // Only a playing player is paused, and progress updates are cancelled along with it.
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                cancelProgressUpdates();
            }
        } catch (Exception e) {
            Log.e("NovenaStreamActivity", "Error in onPause", e);
        }
        super.onPause();
    }
}
