/*
 * Shows one psalm received through intent extras, together with a banner ad and a button whose
 * state reflects the completion flag stored under psalm_ plus the position, in the same
 * preferences file the list screen reads. Clicks on the button go to a listener object that is
 * given the position and the button itself. A back press shows the interstitial when one is held
 * and at least 30 seconds have passed since the last one shown; otherwise it navigates back as
 * usual. The banner is paused, resumed and destroyed along with the Activity.
 */
package com.dalravik.practise.psalm;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import actionbar.ActionBarHelper;
import app.bridge.BaseActivity;
import app.listeners.AdInitListener;
import app.listeners.ItemClickListener2;
import app.ui.AdLoadCallback;
import app.scroll.ScrollViewUtils;

import com.dalravik.practise.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;

public class PsalmDetailActivity extends BaseActivity {

    public static final int DEFAULT_INDEX = 0;

    public InterstitialAd interstitialAd;
    /**
     * Time of the last interstitial shown, in epoch milliseconds; because it starts at 0, the
     * first back press passes the 30-second check as soon as an ad is held.
     */
    public long lastAdTime = 0L;

    public AdView adView;

    public final void loadInterstitialAd() {
        String interstitialId = getResources().getString(R.string.admob_interstitial_id);
        AdRequest request = new AdRequest.Builder().build();

        // Loads asynchronously and reports to the callback instead of returning a value, so this
        // method itself never sets interstitialAd.
        InterstitialAd.load(this, interstitialId, request, new AdLoadCallback(4, this));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_psalm_detail);

        // Configure the scroll view
        ScrollView psalmLayout = findViewById(R.id.psalmLayout);
        ScrollViewUtils.configureScrollView(psalmLayout);

        // Find the banner ad view
        adView = findViewById(R.id.adView);
        // Without the banner view the screen closes at once, and the return also skips SDK
        // initialization and all data binding.
        if (adView == null) {
            Toast.makeText(this, "Error: AdView is not available", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        // Initialize the Mobile Ads SDK
        MobileAds.initialize(this, new AdInitListener(this, 20));

        // Get data from intent
        String title = getIntent().getStringExtra("title");
        String content = getIntent().getStringExtra("content");
        // With no position extra this is -1, which makes the key below psalm_-1; that matches none
        // of the list's indices 0 to 10, so the button starts enabled.
        int position = getIntent().getIntExtra("position", -1);

        // Bind data to views
        TextView titleView = findViewById(R.id.titleTextView);
        TextView contentView = findViewById(R.id.contentTextView);

        titleView.setText(title != null ? title : "No Title Provided");
        contentView.setText(content != null ? content : "No Content Available");

        // Load completion state from SharedPreferences
        SharedPreferences sharedPreferences =
                getSharedPreferences("com.dalravik.practise", MODE_PRIVATE);
        // Uses the same file name and key format as the list screen, so position 6 reads psalm_6.
        boolean isCompleted = sharedPreferences.getBoolean("psalm_" + position, false);

        // Setup buttons
        Button btnMarkCompleted = findViewById(R.id.btn_mark_completed);

        // Set initial button state based on completion status
        if (isCompleted) {
            btnMarkCompleted.setText("Completed");
            // A psalm that is already completed gets a disabled button, so it cannot be marked
            // again from here.
            btnMarkCompleted.setEnabled(false);
        } else {
            btnMarkCompleted.setText("Mark as Completed");
            btnMarkCompleted.setEnabled(true);
        }

        btnMarkCompleted.setOnClickListener(new ItemClickListener2(this, position, btnMarkCompleted, 9));

        // Setup action bar
        try {
            if (!isFinishing() && !isDestroyed()) {
                ActionBarHelper actionBarHelper = getActionBarHelper();
                if (actionBarHelper != null) {
                    // Set title
                    actionBarHelper.setTitleText("Psalm Prayers");

                    // Enable back navigation
                    actionBarHelper.setDisplayHomeAsUp(true);
                    actionBarHelper.applyDefaults();

                    // Set custom home indicator with error handling
                    try {
                        actionBarHelper.setHomeIndicator(R.drawable.ic_chevron_left);
                    } catch (Resources.NotFoundException e) {
                        // Fallback to default if custom drawable not found
                        Log.w("PsalmDetailActivity", "Home indicator drawable not found, using default", e);
                    }

                    Log.d("PsalmDetailActivity", "Action bar setup completed successfully");
                } else {
                    Log.w("PsalmDetailActivity", "ActionBar is null, cannot setup");
                }
            } else {
                Log.w("PsalmDetailActivity", "Activity is finishing/destroyed, skipping action bar setup");
            }
        } catch (IllegalStateException e) {
            Log.e("PsalmDetailActivity", "Illegal state when setting up action bar", e);
        } catch (NullPointerException e) {
            Log.e("PsalmDetailActivity", "Null pointer exception in action bar setup", e);
        } catch (Exception e) {
            Log.e("PsalmDetailActivity", "Unexpected error setting up action bar", e);
        }
    }

    @Override
    public final void onBackPressed() {
        long currentTime = System.currentTimeMillis();
        // Example: an ad shown at 100000 ms blocks another until 130000 ms, so a back press at
        // 120000 ms takes the else branch.
        if (interstitialAd != null && (currentTime - lastAdTime) >= 30000L) {
            // The ad is shown in place of navigating back, so this press does not close the
            // screen.
            interstitialAd.show(this);
            lastAdTime = currentTime;
        } else {
            super.onBackPressed(); // Let BaseActivity handle it if ad is not shown
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        interstitialAd = null;

        // Clean up banner ad
        if (adView != null) {
            // adView can only be null here if onCreate finished early because the view was
            // missing.
            adView.destroy();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Pause banner ad
        if (adView != null) {
            adView.pause();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Resume banner ad
        if (adView != null) {
            adView.resume();
        }
    }

}
