/*
 * Shows one prayer request or testimony whose fields arrive as Intent string extras, filling in
 * defaults for any that are missing. The system back button, the toolbar up arrow and the home
 * menu item all go through handleBackPress, which the exitStarted flag lets run once per instance;
 * it shows the interstitial when one is loaded and otherwise finishes the screen. onDestroy
 * detaches the ad and sets exitStarted, and onPause sets it when the activity is finishing.
 */
package com.dalravik.practise.prayer_request;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MenuItem;
import android.widget.TextView;

import app.listeners.AdsInitListener;

import com.dalravik.practise.R;
import com.google.android.gms.ads.MobileAds;

import app.back.AdTimeoutRunnable;

import app.bridge.BaseActivity;

import com.google.android.gms.ads.interstitial.InterstitialAd;

public class PrayerDetailActivity extends BaseActivity {

    public TextView nameView, countryView, requestView, timestampView, typeView;
    public InterstitialAd interstitialAd;
    public boolean adLoaded = false;
    public boolean exitStarted = false;
    public Handler handler;
    public AdTimeoutRunnable timeoutRunnable;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prayer_detail);

        // Initialize views
        nameView = findViewById(R.id.tv_user_name);
        countryView = findViewById(R.id.tv_country);
        requestView = findViewById(R.id.tv_request);
        timestampView = findViewById(R.id.tv_timestamp);
        typeView = findViewById(R.id.tv_request_type);

        // Set up action bar title
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("Prayer Details");
        }

        // Get data from intent
        Intent intent = getIntent();
        // Any extra may be absent, in which case getStringExtra returns null and the defaults
        // below replace it.
        String userName = intent.getStringExtra("user_name");
        String country = intent.getStringExtra("country");
        String request = intent.getStringExtra("request");
        String requestType = intent.getStringExtra("request_type");
        String timestamp = intent.getStringExtra("timestamp");

        // Set data to views
        nameView.setText(userName != null ? userName : "Anonymous");
        countryView.setText(country != null ? country : "Unknown");
        requestView.setText(request != null ? request : "No details provided");
        timestampView.setText(timestamp != null ? timestamp : "");

        // Set request type with appropriate emoji and color
        if ("testimony".equalsIgnoreCase(requestType)) {
            typeView.setText("✨ Testimony");
            typeView.setTextColor(getResources().getColor(android.R.color.holo_green_dark));
        } else {
            typeView.setText("🙏 Prayer Request");
            typeView.setTextColor(getResources().getColor(android.R.color.holo_blue_dark));
        }

        // Custom back arrow
        try {
            // This block hides the action bar, so the title set above is configured but not
            // visible while it stays hidden.
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().hide();
                getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_chevron_left);
            }
        } catch (Exception e) {
            Log.e("PrayerDetailActivity", "Error setting up action bar", e);
        }

        // Initialize ads
        try {
            // A failure here is only logged, and the screen works without ads.
            MobileAds.initialize(this, new AdsInitListener(this, 9));
        } catch (Exception e) {
            Log.e("PrayerDetailActivity", "Error initializing ads", e);
        }
    }

    @Override
    public final boolean onSupportNavigateUp() {
        handleBackPress();
        return true;
    }

    @Override
    public final void onBackPressed() {
        handleBackPress();
    }

    /**
     * The first call sets exitStarted; later calls, including any after onPause saw the activity
     * finishing or after onDestroy, return without doing anything.
     */
    public final void handleBackPress() {
        if (exitStarted) return;
        exitStarted = true;

        try {
            // Show interstitial ad if available
            if (adLoaded && interstitialAd != null && !isDestroyed()) {
                Log.d("PrayerDetailActivity", "Showing interstitial ad before finishing");
                interstitialAd.show(this);
            } else {
                Log.d("PrayerDetailActivity", "No ad to show, finishing activity directly");
                finishSafely();
            }
        } catch (Exception e) {
            Log.e("PrayerDetailActivity", "Error handling back press", e);
            finishSafely();
        }
    }

    /**
     * Safely finish the activity
     */
    public final void finishSafely() {
        try {
            // Skips finish() when the activity is already destroyed or finishing; errors here are
            // only logged, with no further fallback.
            if (!isDestroyed() && !isFinishing()) {
                finish();
            }
        } catch (Exception e) {
            Log.e("PrayerDetailActivity", "Error finishing activity", e);
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            handleBackPress();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onDestroy() {
        try {
            // Clean up handler
            if (handler != null && timeoutRunnable != null) {
                handler.removeCallbacks(timeoutRunnable);
            }

            // Clean up interstitial ad
            if (interstitialAd != null) {
                // Detaching the full-screen callback before dropping the reference stops ad events
                // from reaching this activity through it.
                interstitialAd.setFullScreenContentCallback(null);
                interstitialAd = null;
            }

            // Reset flags
            adLoaded = false;
            exitStarted = true; // Prevent further ad attempts
        } catch (Exception e) {
            Log.e("PrayerDetailActivity", "Error in onDestroy", e);
        } finally {
            // Running super.onDestroy in finally makes the parent's teardown happen whether or not
            // the cleanup above throws.
            super.onDestroy();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Don't finish activity when paused, just mark exit as started
        if (isFinishing()) {
            exitStarted = true;
        }
    }
}
