package com.dalravik.practise.fiftyquestions;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.MenuItem;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dalravik.practise.R;

import app.listeners.ItemClickListener;

import com.bumptech.glide.d_2;
import com.google.android.gms.ads.AdView;

import app.bridge.BaseActivity;
import app.bridge.BookListUpdater;
import app.bridge.DispatchHolder;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import ads.AdLoadRequest;
import ads.AdViewLifecycle;

import app.prayer2.AdLoadListener;

import app.scroll.ScrollViewUtils;

import app.practise.callbacks.GameActivityTask;

/**
 * Level selection screen of the Verse Puzzle game
 */
public class GameActivity extends BaseActivity {
    public static final int DEFAULT_VALUE = 0;

    // ArrayAdapter to manage the level buttons ListView
    public ArrayAdapter levelAdapter;

    // UI Components
    public AdView adView;

    // Game State
    public ArrayList levels;
    /**
     * Persisted as "current_level" in QuizPrefs. GameDetailsActivity reads the same key to pick
     * which level to play.
     */
    public int currentLevel = DEFAULT_VALUE; // The highest accessible level (0-based index)

    // Thread Safety and Background Processing
    public ExecutorService executor;
    public Handler mainHandler;
    /**
     * Set first thing in onDestroy. loadAd, showToast, refreshLevelList and onActivityResult check
     * it and skip UI work after teardown.
     */
    public boolean destroyed = false;

    // Configuration
    private static final String PREFS_NAME = "QuizPrefs";

    /**
     * loadAd stops trying once this reaches 3.
     */
    public int adFailures = DEFAULT_VALUE;

    /**
     * Initialize core components with error handling
     */
    public final void initComponents() {
        // If this outer block fails, executor or mainHandler may stay null. onCreate checks the
        // executor, and the toast and error paths check the handler.
        try {
            // A single thread runs the level-loading task. It is shut down in onDestroy.
            executor = Executors.newSingleThreadExecutor();
            // Bound to the main looper so background work can post UI updates.
            mainHandler = new Handler(Looper.getMainLooper());

            // Set status bar color safely
            try {
                Window window = getWindow();
                if (window != null) {
                    window.setStatusBarColor(Color.parseColor("#454545"));
                }
            } catch (Exception e) {
                Log.w("GameActivity", "Failed to set status bar color", e);
            }

            // Set activity title safely
            try {
                setTitle("Verse Puzzle Game");
            } catch (Exception e) {
                Log.w("GameActivity", "Failed to set title", e);
            }
        } catch (Exception e) {
            Log.e("GameActivity", "Error initializing components", e);
        }
    }

    /**
     * Load levels data with retries and error handling
     */
    public static ArrayList loadLevels() {
        // Makes up to 3 attempts and returns as soon as a non-empty list arrives. It sleeps
        // between attempts, so calling it on the main thread stalls the UI for up to 300 ms plus
        // load time.
        ArrayList result = null;

        // Try to load levels with a reasonable number of attempts
        for (int attempt = DEFAULT_VALUE; attempt < 3 && (result == null || result.isEmpty()); attempt++) {
            try {
                result = d_2.r();
                // A null result throws here, and the catch treats it as a failed attempt.
                if (!result.isEmpty()) {
                    return result;
                }
            } catch (Exception e) {
                Log.w("GameActivity", "Retry " + (attempt + 1) + " failed to load levels", e);
            }

            // Backoff is 100 ms after the first attempt and 200 ms after the second. There is no
            // wait after the last.
            if (attempt < 2) {
                try {
                    Thread.sleep((attempt + 1) * 100L); // Progressive backoff
                } catch (InterruptedException e) {
                    // Restores the interrupt flag for the caller and abandons the remaining
                    // attempts.
                    Thread.currentThread().interrupt();
                    break;
                }
            }
        }

        return result;
    }

    /**
     * Load ad safely
     */
    public final void loadAd() {
        if (destroyed || (adFailures >= 3)) {
            return;
        }

        try {
            adView = (AdView) findViewById(R.id.adView);
            if (adView == null) {
                Log.w("GameActivity", "AdView not found in layout");
                return;
            }

            DispatchHolder adRequest = new DispatchHolder(26);
            AdLoadRequest request = new AdLoadRequest(adRequest);
            adView.setAdListener(new AdLoadListener(this, DEFAULT_VALUE + 1));
            adView.loadAd(request);

        } catch (Exception e) {
            Log.e("GameActivity", "Error loading ads", e);
        }
    }

    /**
     * Restores the current level from SharedPreferences if previously set
     * Validates that the saved level is still valid
     */
    public final void restoreCurrentLevel() {
        try {
            SharedPreferences prefs = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
            if (prefs != null) {
                currentLevel = prefs.getInt("current_level", DEFAULT_VALUE);

                // Validate the loaded level
                if (levels != null && (currentLevel < DEFAULT_VALUE ^ currentLevel >= levels.size())) {
                    Log.w("GameActivity", "Invalid current level " + currentLevel + ", resetting to 0");
                    currentLevel = DEFAULT_VALUE;
                    saveCurrentLevel();
                }
            }
        } catch (Exception e) {
            Log.e("GameActivity", "Error loading current level", e);
            // On failure the level falls back to 0 in memory only; nothing is saved.
            currentLevel = DEFAULT_VALUE;
        }
    }

    /**
     * Saves the current level to SharedPreferences safely
     */
    public final void saveCurrentLevel() {
        try {
            SharedPreferences prefs = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
            if (prefs != null) {
                SharedPreferences.Editor editor = prefs.edit();
                if (editor != null) {
                    editor.putInt("current_level", currentLevel);
                    // apply() updates the in-memory preferences at once and writes to disk in the
                    // background.
                    editor.apply();
                }
            }
        } catch (Exception e) {
            Log.e("GameActivity", "Error saving current level", e);
        }
    }

    /**
     * Sets up the ListView for level selection with comprehensive error handling
     */
    public ListView levelsListView;

    /**
     * A missing ListView is fatal. A failed overscroll setup is only logged. The adapter and click
     * handling are attached only once levels is non-null.
     */
    public final void setupListView() {
        try {
            // Initialize ListView
            levelsListView = (ListView) findViewById(R.id.levelsListView);
            if (levelsListView == null) {
                Log.e("GameActivity", "ListView not found in layout");
                reportCriticalError("UI setup failed");
                return;
            }

            // Setup overscroll safely
            try {
                ScrollViewUtils.setupOverscroll(levelsListView);
            } catch (Exception e) {
                Log.w("GameActivity", "Failed to setup overscroll", e);
            }

            // Validate data before proceeding
            if (levelsListView != null && levels != null && !destroyed) {
                try {
                    // Set up the adapter and click listener
                    refreshLevelList();
                    levelsListView.setOnItemClickListener(new ItemClickListener(this, 11));
                } catch (Exception e) {
                    Log.e("GameActivity", "Error setting up ListView", e);
                }
            }
        } catch (Exception e) {
            Log.e("GameActivity", "Error setting up UI", e);
            reportCriticalError("UI setup failed");
        }
    }

    /**
     * Report critical errors and finish activity safely
     */
    public final void reportCriticalError(String message) {
        // Logged first so the message survives even if the toast cannot be shown.
        Log.e("GameActivity", "Critical error: ".concat(message));
        try {
            showToast(message);

            // Use a small delay to ensure toast is visible before finishing
            if (mainHandler != null) {
                mainHandler.postDelayed(new GameActivityTask(this, 1), 2000L);
            }
        } catch (Exception e) {
            Log.e("GameActivity", "Error handling critical error", e);
            // Last resort
            finish();
        }
    }

    /**
     * Safe toast display method with null checks
     */
    public final void showToast(String message) {
        // The work is posted to the main thread, so this may be called from the loader thread. It
        // is dropped after destroy or when the handler is missing.
        if (destroyed) {
            return;
        }

        try {
            if (mainHandler != null) {
                mainHandler.post(new BookListUpdater(this, 29, message));
            }
        } catch (Exception e) {
            Log.e("GameActivity", "Error showing toast", e);
        }
    }

    /**
     * Updates the level list display with current progress
     */
    public final void refreshLevelList() {
        if (levelsListView == null || levels == null || destroyed) {
            return;
        }

        try {
            // Create a list to hold the level button labels
            ArrayList<String> levelLabels = new ArrayList<>();

            // Add level labels based on current progress
            for (int i = DEFAULT_VALUE; i < levels.size(); i++) {
                // Labels are 1-based, and indexes up to currentLevel are unlocked. With
                // currentLevel 2 and five levels the list reads "Level 1" to "Level 3", then
                // "Level 4 (Locked)" and "Level 5 (Locked)".
                String label = (i <= currentLevel) ?
                        "Level " + (i + 1) :
                        "Level " + (i + 1) + " (Locked)";
                levelLabels.add(label);
            }

            // Update or create adapter
            if (levelAdapter == null) {
                // Add it to the ListView
                levelAdapter = new ArrayAdapter<>(this, R.layout.simple_list_item_1, R.id.level, levelLabels);
                levelsListView.setAdapter(levelAdapter);
            } else {
                // Later refreshes replace the contents of the existing adapter instead of creating
                // a new one.
                levelAdapter.clear();
                levelAdapter.addAll(levelLabels);
                levelAdapter.notifyDataSetChanged();
            }

        } catch (Exception e) {
            Log.e("GameActivity", "Error updating ListView", e);
        }
    }

    /**
     * Only requestCode 1 with RESULT_OK counts as a completed level. GameDetailsActivity returns
     * RESULT_OK when it runs past its last question.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (destroyed) {
            return;
        }

        try {
            // Check if the result comes from GameDetailsActivity and the result is successful
            if (requestCode == 1 && resultCode == RESULT_OK) {
                try {
                    // Increment the current level safely; replaying an earlier level unlocks nothing.
                    if (levels != null && (data == null || data.getIntExtra("level", currentLevel) == currentLevel)) {
                        currentLevel++;

                        // Clamps at the last level. With three levels, completing level index 2
                        // gives 3, which goes back to 2, so the final level stays selected and
                        // replayable.
                        if (currentLevel >= levels.size()) {
                            // If we've reached the end, set to last valid level
                            currentLevel = levels.size() - 1;
                        }

                        // Save the updated current level and refresh the UI
                        saveCurrentLevel();
                        refreshLevelList();

                        // Show success message
                        showToast("Level Completed! Next level unlocked.");
                    }
                } catch (Exception e) {
                    Log.e("GameActivity", "Error handling level completion", e);
                }
            }
        } catch (Exception e) {
            Log.e("GameActivity", "Error in onActivityResult", e);
        }
    }

    /**
     * initComponents must run before the executor check, because it creates the executor and
     * handler used below.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            // Use the correct layout for the list of levels
            setContentView(R.layout.activity_game);

            // Initialize components in the proper order
            initComponents();

            // Load levels in background thread
            ExecutorService currentExecutor = executor;
            if (currentExecutor != null && !currentExecutor.isShutdown()) {
                currentExecutor.execute(new GameActivityTask(this,  DEFAULT_VALUE));
            } else {
                // The executor is missing only if initComponents failed to create it.
                reportCriticalError("ExecutorService not available");
            }
        } catch (Exception e) {
            Log.e("GameActivity", "Error in onCreate", e);
            reportCriticalError("Failed to initialize game");
        }

        try {
            // Set the action bar title and options
            setTitle("Verse Puzzle Game");
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true); // Enable the Up button
                getSupportActionBar().show(); // Show the action bar
                getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_chevron_left); // Set custom back button
            }
        } catch (Exception e) {
            Log.e("TAG", "Error setting up action bar", e);
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            try {
                // If the back button is pressed, go back to the previous screen
                finish();
            } catch (Exception e) {
                Log.e("TAG", "Error navigating to home", e);
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The flag is set before anything is torn down so queued work sees it.
     */
    @Override
    public final void onDestroy() {
        // Set destroyed flag first
        destroyed = true;

        try {
            // Clean up AdView safely
            AdViewLifecycle adView = this.adView;
            if (adView != null) {
                adView.destroy();
                this.adView = null;
            }

            // Shutdown executor safely
            ExecutorService currentExecutor = executor;
            if (currentExecutor != null && !currentExecutor.isShutdown()) {
                // shutdown() lets a running load finish but accepts no new tasks.
                currentExecutor.shutdown();
            }

            // Clear handler
            Handler handler = mainHandler;
            if (handler != null) {
                // A null token removes every pending callback, including queued toasts and the
                // delayed error task.
                handler.removeCallbacksAndMessages(null);
            }

            // Clear references to help GC
            levels = null;
            levelAdapter = null;
            levelsListView = null;

        } catch (Exception e) {
            Log.e("GameActivity", "Error in onDestroy", e);
        }
        super.onDestroy();
    }

    @Override
    public final void onLowMemory() {
        super.onLowMemory();

        Log.w("GameActivity", "Low memory warning received");

        try {
            // Refresh adapter
            ArrayAdapter adapter = levelAdapter;
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }

            // Pause the ad
            if (adView != null) {
                adView.pause();
            }

            // Request garbage collection
            System.gc();

        } catch (Exception e) {
            Log.e("GameActivity", "Error handling low memory", e);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        try {
            AdViewLifecycle adView = this.adView;
            // Keeps the ad paused and resumed in step with the activity.
            if (adView != null) {
                adView.pause();
            }
        } catch (Exception e) {
            Log.e("GameActivity", "Error in onPause", e);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        try {
            AdViewLifecycle adView = this.adView;
            if (adView != null) {
                adView.resume();
            }
        } catch (Exception e) {
            Log.e("GameActivity", "Error in onResume", e);
        }
    }

    @Override
    public final void onTrimMemory(int level) {
        super.onTrimMemory(level);

        try {
            // Handle memory trimming based on the level
            if (level >= TRIM_MEMORY_MODERATE) {
                // Refresh adapter under moderate memory pressure
                ArrayAdapter adapter = levelAdapter;
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }

            if (level >= TRIM_MEMORY_COMPLETE) {
                // For severe memory pressure, request GC
                System.gc();
            }

        } catch (Exception e) {
            Log.e("GameActivity", "Error in onTrimMemory", e);
        }
    }
}
