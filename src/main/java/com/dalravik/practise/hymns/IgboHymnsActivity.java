package com.dalravik.practise.hymns;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.MenuItem;
import android.widget.EditText;

import androidx.appcompat.widget.SearchTextWatcher;
import androidx.recyclerview.widget.RecyclerView;

import app.listeners.InterstitialLoadCallback;
import app.listeners.AdsInitListener;
import app.listeners.IgboHymnsHost;

import com.dalravik.practise.R;
import com.google.android.gms.ads.MobileAds;

import app.bridge.s_2;
import app.bridge.z0_2;

import java.util.ArrayList;

import o5.f_2;

import app.velmeza.HymnListAdapter2;
import app.velmeza.LoadHymnsTask;

import y5.a_2;

import app.back.AdTimeoutRunnable;

/**
 * Activity for displaying Igbo Hymns with search functionality and interstitial ads.
 * Features:
 * - List of Igbo hymns with search capability
 * - Interstitial ad display with timeout handling
 */
public class IgboHymnsActivity extends s_2 implements IgboHymnsHost {

    // Unused static list
    private static final ArrayList devotionalsList = new ArrayList<>();

    // UI Components
    public RecyclerView recyclerView;

    // Data
    public ArrayList items;
    public HymnListAdapter2 adapter;

    public Handler handler;

    // Ad-related fields
    public a_2 interstitialAd;
    /**
     * Set before the request starts, so a second call returns early instead of starting a parallel
     * load.
     */
    public boolean adLoading = false;      // Flag to prevent multiple ad loading attempts
    public boolean adLoaded = false;       // Flag to track if ad is loaded and ready
    public static int pressCount = 0;      // Counter for back button presses (show ad every 3rd press)
    public boolean backPending = false;    // Set while a back navigation is pending

    // Timeout handling for ad loading
    public AdTimeoutRunnable timeoutRunnable;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set up the activity layout
        setContentView(R.layout.activity_igbo_hymns);

        // Initialize RecyclerView and data structures
        recyclerView = findViewById(R.id.recyclerview);
        items = new ArrayList<>();

        // Load data in background
        new LoadHymnsTask(this).execute(new Void[0]);

        // Set up search functionality
        EditText searchField = findViewById(R.id.edtSearchFields);
        searchField.addTextChangedListener(new SearchTextWatcher(IgboHymnsActivity.this, 10));

        // Configure action bar
        try {
            setTitle("Igbo Hymns");
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setDisplayShowHomeEnabled(true);
                getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_chevron_left);
            }
        } catch (Exception e) {
            Log.e("IgboHymnsActivity", "Error setting up action bar", e);
        }

        // Initialize the ads SDK
        try {
            MobileAds.initialize(this, new AdsInitListener(this, 6));
        } catch (Exception e) {
            Log.e("IgboHymnsActivity", "Error initializing ads", e);
        }
    }

    /**
     * Loads the interstitial ad unless one is already loading or loaded.
     */
    public static void loadInterstitialAd(IgboHymnsActivity activity) {
        // Does nothing while a load is in progress or an ad is already loaded.
        if (!activity.adLoading && !activity.adLoaded) {
            try {
                activity.adLoading = true;

                // Initialize handler if needed
                if (activity.handler == null) {
                    activity.handler = new Handler(Looper.getMainLooper());
                }

                // Post a timeout for the ad load
                activity.timeoutRunnable = new AdTimeoutRunnable(25, activity);
                // The 3,000 ms timeout is posted on the main looper before the request is issued.
                activity.handler.postDelayed(activity.timeoutRunnable, 3000); // 3 second timeout

                // Build the ad request
                z0_2 requestBuilder = new z0_2(26);
                f_2 adRequest = new f_2(requestBuilder);

                // Async ad loading with callback handling
                a_2.load(activity,
                        "ca-app-pub-0000000000000000/0000000000", adRequest, new InterstitialLoadCallback(activity, 26)
                );
            } catch (Exception e) {
                Log.e("IgboHymnsActivity", "Error loading interstitial ad", e);
                // Both flags are reset on failure so a later call can retry the load.
                activity.adLoading = false;
                activity.adLoaded = false;
                activity.cancelTimeout();
            }
        }
    }

    /**
     * Cancels ad loading timeout to free up resources
     */
    public final void cancelTimeout() {
        // Does nothing when no load has been started, because the handler or the runnable is still
        // null.
        if (handler != null && timeoutRunnable != null) {
            handler.removeCallbacks(timeoutRunnable);
        }
    }

    /**
     * Shows ad only if it belongs to the current activity and is ready.
     */
    private void showAdForCurrentOnly() {
        try {
            // Shows the ad only while the activity is alive. The early return leaves the activity
            // open with backPending still set.
            if (adLoaded && interstitialAd != null && !isFinishing() && !isDestroyed()) {
                interstitialAd.show(this);
                return;
            }
        } catch (Exception e) {
            Log.e("IgboHymnsActivity", "Error showing interstitial ad", e);
        }
        // If no ad was shown, finish normally
        if (backPending) {
            finishWithBack();
        }
    }
    /**
     * Handles actual back navigation with exception handling
     */
    public final void finishWithBack() {
        try {
            super.onBackPressed();
        } catch (Exception e) {
            Log.e("IgboHymnsActivity", "Error finishing activity", e);
            finish();
        }
    }


    @Override
    public final void onBackPressed() {
        handleBackPress();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Cleared so that a back press made before leaving does not finish the activity later from
        // showAdForCurrentOnly.
        backPending = false;
    }

    /**
     * Centralized back press handling with ad display logic
     */
    public final void handleBackPress() {
        backPending = true;
        // Increment press counter
        pressCount++;
        // Show ad every 3rd press if available
        if (pressCount % 3 == 0 && adLoaded) {
            showAdForCurrentOnly();
        } else {
            finishWithBack();
        }
    }

    @Override
    public final void onDestroy() {
        cancelTimeout();
        // Removes every pending post, including the ad timeout, before the activity is torn down.
        if (handler != null) handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Handles options menu selection (back button in action bar)
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The toolbar home button goes through the same press counter and ad logic as the back
            // key.
            handleBackPress();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
