/*
 * Shows a list of readings with adjustable font size, a dark or light theme, audio play and pause,
 * rate and share menu items, and an interstitial ad offered on back press. onCreate applies the
 * stored theme before inflating the layout, starts two ReadingAsyncTask runs and queues an
 * AdInitRunnable on a single-thread executor. setupListView binds the history list to a
 * ReadingListAdapter. Ad loading is gated by two atomic flags and a ten-second timeout runnable
 * posted on a main-thread handler, and onDestroy releases the player, clears that handler and
 * shuts the executor down.
 */
package com.dalravik.practise.readings;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.Toast;

import app.bridge.BaseActivity;
import app.bridge.DispatchHolder;
import app.reading.AdInitRunnable;
import app.reading.ReadingAsyncTask;
import app.reading.ReadingListAdapter;
import app.ui.AdLoadCallback;

import com.dalravik.practise.R;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import com.google.android.gms.ads.AdRequest;

import interstitial.InterstitialAd2;

import app.util.LogHelper;

import app.scroll.ScrollViewUtils;

public class ReadingMainActivity extends BaseActivity {

    public ListView listView;
    public ReadingListAdapter readingAdapter;

    public static final int INITIAL_VALUE = 0;
    /**
     * Rows handed to ReadingListAdapter; setupListView builds no adapter while this is null or
     * empty.
     */
    public ArrayList history;
    public MediaPlayer mediaPlayer;
    /**
     * Mirrors whether mediaPlayer is playing; the play/pause item reads it to choose between pause
     * and start, and onPause resets it to false.
     */
    public boolean playing = false;
    public boolean darkMode;
    /**
     * onBackPressed shows this ad when it is non-null and no load is running, and
     * loadInterstitialAd skips loading while it is non-null.
     */
    public InterstitialAd2 interstitialAd;

    /**
     * A single thread, so tasks queued on it run one after another off the main thread; onDestroy
     * shuts it down.
     */
    public ExecutorService executor;
    /**
     * Set by the one caller that wins the compareAndSet in loadInterstitialAd and reset there if
     * the load throws; while true it blocks a second load and blocks showing the ad on back press.
     */
    public final AtomicBoolean adLoading = new AtomicBoolean(false);
    /**
     * loadInterstitialAd returns at once until this is true.
     */
    public final AtomicBoolean adInitialized = new AtomicBoolean(false);
    /**
     * Bound to the main looper, so runnables posted to it, such as the ad timeout, run on the UI
     * thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Kept so the pending timeout can be cancelled when a load throws or the activity is
     * destroyed.
     */
    public AdInitRunnable adTimeoutRunnable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before setTheme and setContentView because a theme only affects views inflated
        // after it is set.
        SharedPreferences preferences = getSharedPreferences("themePrefs", Context.MODE_PRIVATE);
        darkMode = preferences.getBoolean("dark_mode", false);
        setTheme(darkMode ? R.style.AppTheme_Dark : R.style.AppTheme_ActionBar);
        setContentView(R.layout.activity_reading_main);
        // Created before the AdInitRunnable is queued at the end of onCreate.
        executor = Executors.newSingleThreadExecutor();
        listView = findViewById(R.id.listView);
        new ReadingAsyncTask(this, INITIAL_VALUE).execute();
        new ReadingAsyncTask(this, 1).execute();

        try {
            // Let the window extend beyond the screen limits
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            // Lay out the content behind the status and navigation bars
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            );
        } catch (Exception e) {
            LogHelper.logError(e, new StringBuilder("Error setting up window appearance: "), "MainActivity");
        }
        // The title changes only when the launching intent carries a selectedDate extra; otherwise
        // the default title stays.
        String selectedDate = getIntent().getStringExtra("selectedDate");
        if (selectedDate != null) {
            setTitle(selectedDate);
        }

        executor.execute(new AdInitRunnable(this, 0));
    }

    public final void setupListView() {
        // With null or empty history this only logs, so readingAdapter stays null and the font
        // menu items do nothing.
        if (history != null && !history.isEmpty()) {
            try {
                readingAdapter = new ReadingListAdapter(this, history);
                listView.setAdapter(readingAdapter);
                ScrollViewUtils.setupScrolling(listView);
            } catch (Exception e) {
                Log.e("ReadingMainActivity", "Error setting up ListView", e);
            }
        } else {
            Log.e("ReadingMainActivity", "historyModelArrayList is empty or null.");
        }
    }

    /**
     * Starts at most one interstitial load at a time: it returns early while a load runs, while an
     * ad is held, or before adInitialized is set; otherwise it posts a ten-second timeout and
     * hands the request to InterstitialAd2 with an AdLoadCallback.
     */
    public static void loadInterstitialAd(final ReadingMainActivity activity) {
        if (activity.adLoading.get() || activity.interstitialAd != null || !activity.adInitialized.get()) {
            Log.d("AdMob", "Skipping ad load - already loading/loaded or not initialized");
            return;
        }

        // The check above and this call are separate reads, so two callers can both pass it;
        // compareAndSet lets only one of them flip the flag and go on.
        if (activity.adLoading.compareAndSet(false, true)) {
            try {
                Log.d("AdMob", "Starting to load interstitial ad...");

                activity.adTimeoutRunnable = new AdInitRunnable(activity, 2);
                // The AdInitRunnable runs on the main thread 10000 ms later unless it is removed
                // first.
                activity.mainHandler.postDelayed(activity.adTimeoutRunnable, 10000);

                AdRequest adRequest = new AdRequest(new DispatchHolder(26));

                InterstitialAd2.load(activity,
                        "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX",
                        adRequest, new AdLoadCallback(7, activity));

            } catch (Exception e) {
                Log.e("AdMob", "Exception during ad load", e);
                // Both the flag and the pending timeout are undone so a later call can try again.
                activity.adLoading.set(false);

                if (activity.adTimeoutRunnable != null) {
                    activity.mainHandler.removeCallbacks(activity.adTimeoutRunnable);
                }
            }
        } else {
            Log.d("AdMob", "Ad loading already in progress");
        }
    }
    public final void toggleDarkMode() {
        // apply writes to disk asynchronously but updates the in-memory preferences at once, so
        // the onCreate run by recreate already reads the flipped value.
        SharedPreferences preferences = getSharedPreferences("themePrefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        darkMode = !darkMode;
        editor.putBoolean("dark_mode", darkMode);
        editor.apply();
        recreate(); // Re-create the activity to apply the theme change
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Assuming the menu is located in res/menu/missal_year_2025.xml
        getMenuInflater().inflate(R.menu.missal_year_2025, menu);
        return true;
    }

    public final void decreaseFontSize() {
        if (readingAdapter != null) {
            // A null adapter size counts as 16; each step subtracts 2 and stops at 10, e.g. 16
            // becomes 14 and 11 becomes 10.
            float currentFontSize = (readingAdapter.fontSize == null) ? 16 : readingAdapter.fontSize;
            float newFontSize = Math.max(10, currentFontSize - 2); // Ensure a minimum font size
            readingAdapter.setFontSize(newFontSize);
            readingAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.rate) {
            Intent intentRate = new Intent(Intent.ACTION_VIEW);
            intentRate.setData(Uri.parse("market://details?id=" + getPackageName()));
            try {
                startActivity(intentRate);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(this, R.string.play_store_not_found, Toast.LENGTH_SHORT).show();
            }
            return true;
        } else if (itemId == R.id.shareContent) {
            String appPackageName = getPackageName();
            String appName = getString(R.string.app_name);
            String shareBody = getString(R.string.share) + "\n\nhttps://play.google.com/store/apps/details?id="
                    + appPackageName + "\n" + getString(R.string.share_addition);

            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_SUBJECT, appName);
            intent.putExtra(Intent.EXTRA_TEXT, shareBody);
            // The chosen share target opens in a new, cleared task that is kept out of the recents
            // list.
            intent.setFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS |
                    Intent.FLAG_ACTIVITY_CLEAR_TASK |
                    Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setType("text/plain");

            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(this, R.string.no_app_found, Toast.LENGTH_SHORT).show();
            }
            return true;
        }else if (itemId == R.id.plus) {
            if (readingAdapter != null) {
                // Same null default of 16 as decreaseFontSize, but 2 is added with no upper bound,
                // e.g. null becomes 18.
                float currentSize = (readingAdapter.fontSize == null) ? 16 : readingAdapter.fontSize;
                readingAdapter.setFontSize(currentSize + 2);
                readingAdapter.notifyDataSetChanged();
            }
            return true;
        } else if (itemId == R.id.minus) {
            if (readingAdapter != null) {
                decreaseFontSize();
            }
            return true;
        } else if (itemId == R.id.toggle_dark_light) { // Handle toggle dark/light
            toggleDarkMode();
            return true;
        }else if (itemId == R.id.action_play_pause) {
            if (mediaPlayer != null) {
                try {
                    // playing is toggled only after pause or start returns, so an
                    // IllegalStateException leaves the flag and the item unchanged.
                    if (playing) {
                        mediaPlayer.pause();
                        item.setTitle("Play"); // Change title to "Play" when paused
                        item.setIcon(R.drawable.play2); // Set play icon
                    } else {
                        mediaPlayer.start();
                        item.setTitle("Pause");
                        item.setIcon(R.drawable.pausify); // Set pause icon
                    }
                    playing = !playing; // Toggle the playing state
                } catch (IllegalStateException e) {
                    Log.e("MainActivity", "Error toggling play/pause from menu: " + e.getMessage());
                }
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Media player cleanup
            if (mediaPlayer != null) {
                // stop is called only while playing; release frees the player either way, and the
                // null field makes later checks treat it as gone.
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                mediaPlayer.release();
                mediaPlayer = null;
            }

            interstitialAd = null;

            // Clear all callbacks and messages from the main handler
            if (adTimeoutRunnable != null) {
                mainHandler.removeCallbacks(adTimeoutRunnable);
            }
            // Passing null removes every pending callback and message on this handler, not only
            // the timeout.
            mainHandler.removeCallbacksAndMessages(null);

            // Shutdown the executor service
            if (executor != null && !executor.isShutdown()) {
                // shutdownNow also interrupts a running ad task; all cleanup shares one try, so an
                // earlier exception skips the later steps.
                executor.shutdownNow();
            }
        } catch (Exception e) {
            Log.e("ReadingMainActivity", "Error during cleanup", e);
        }
    }
    @Override
    public void onBackPressed() {
        // When the ad is shown, the default back action is not run here; it runs only if show
        // throws or no ad is ready.
        if (interstitialAd != null && !adLoading.get()) {
            Log.d("AdMob", "Showing interstitial ad on back press.");
            try {
                interstitialAd.show(ReadingMainActivity.this);
            } catch (Exception e) {
                Log.e("AdMob", "Error showing ad", e);
                // Proceed with back press if ad fails to show
                super.onBackPressed();
            }
        } else {
            Log.d("AdMob", "Interstitial ad not ready. Finishing activity directly.");
            super.onBackPressed();
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Pauses audio when the activity leaves the foreground; the player is only released in
        // onDestroy. The flag and the menu's play item follow the pause.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            playing = false;
            // invalidateOptionsMenu makes the menu be built again from its resource, so the play
            // item loses the title and icon set by the toggle.
            invalidateOptionsMenu();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

}
