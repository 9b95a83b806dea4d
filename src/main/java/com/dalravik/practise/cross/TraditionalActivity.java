/*
 * Shows the Traditional Method text of the Stations in a WebView, with interstitial ads. onCreate
 * starts the Mobile Ads SDK, sets up the WebView for JavaScript with no background, runs a
 * DispatchRunnable on the UI thread, then sets the action bar title and back arrow, logging errors
 * instead of failing. The WebView's history is saved and restored with the instance state, and it
 * is blanked, cleared and destroyed in onDestroy. Back presses show the interstitial at most once
 * per 30 seconds.
 */
package com.dalravik.practise.cross;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import app.listeners.AdInitListener;
import app.listeners.InterstitialLoadCallback;

import com.dalravik.practise.R;
import com.google.android.gms.ads.MobileAds;

import app.bridge.BaseActivity;
import app.bridge.DispatchHolder;

import app.dispatch.DispatchRunnable;

import ads.AdLoadRequest;

import actionbar.ActionBarHelper;

import interstitial.InterstitialAd2;

public class TraditionalActivity extends BaseActivity {

    /**
     * Passed to setScrollBarStyle, where 0 is the inside-overlay style, and to
     * setBackgroundResource, where 0 removes the background drawable.
     */
    public static final int ZERO_VALUE = 0;
    public WebView webView;
    public InterstitialAd2 interstitialAd;
    /**
     * Time of the last shown ad in milliseconds. Starting at 0 lets the first back press with an
     * ad available show it.
     */
    public long lastAdTime = 0;


    public final void loadInterstitialAd() {
        String AD_UNIT_ID = getResources().getString(R.string.admob_interstitial_id);
        DispatchHolder holder = new DispatchHolder(26);
        AdLoadRequest request = new AdLoadRequest(holder);
        InterstitialAd2.load(this, AD_UNIT_ID, request, new InterstitialLoadCallback(this, 20));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_traditional);

        // Initialize Google Mobile Ads SDK
        MobileAds.initialize(this, new AdInitListener(this, 15));

        // Set up WebView
        webView = findViewById(R.id.howToRead);
        webView.setScrollBarStyle(ZERO_VALUE);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setStandardFontFamily("Roboto");
        webView.setBackgroundResource(ZERO_VALUE);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setBuiltInZoomControls(false);
        // This focus sequence leaves the WebView unfocused and not focusable, so it does not keep
        // focus.
        webView.requestFocus();
        webView.clearFocus();
        webView.setFocusable(false);
        webView.setSelected(false);
        webView.callOnClick();

        // Run the dispatch task on the UI thread
        runOnUiThread(new DispatchRunnable(3, this));

        // Set up action bar - with null safety and error handling
        try {
            // Skip setup if the activity is finishing or destroyed
            if (isFinishing() || isDestroyed()) {
                // Returning here ends onCreate. The action bar setup is the last step, so nothing
                // else is skipped.
                android.util.Log.w("TraditionalActivity", "Activity is finishing/destroyed, skipping action bar setup");
                return;
            }

            ActionBarHelper actionBar = getActionBarHelper();
            if (actionBar != null) {
                actionBar.setTitleText("Traditional Method");
                actionBar.setHomeAsUpEnabled(true);
                // The title and the up arrow are applied before the indicator, so they remain even
                // if the drawable below fails to load.
                actionBar.applyHomeDisplay();

                // Try to set home indicator, but don't crash if it fails
                try {
                    // Only a missing drawable is caught here. Any other failure goes to the outer
                    // catches and skips the success log.
                    actionBar.setHomeIndicator(R.drawable.ic_chevron_left);
                } catch (android.content.res.Resources.NotFoundException e) {
                    android.util.Log.w("TraditionalActivity", "Home indicator drawable not found, using default", e);
                }

                android.util.Log.d("TraditionalActivity", "Action bar setup completed successfully");
            } else {
                android.util.Log.w("TraditionalActivity", "ActionBar is null, cannot setup");
            }
        } catch (IllegalStateException e) {
            android.util.Log.e("TraditionalActivity", "Illegal state when setting up action bar", e);
        } catch (NullPointerException e) {
            android.util.Log.e("TraditionalActivity", "Null pointer exception in action bar setup", e);
        } catch (Exception e) {
            android.util.Log.e("TraditionalActivity", "Unexpected error setting up action bar", e);
        }
    }

    @Override
    public final void onBackPressed() {
        long currentTime = System.currentTimeMillis();
        // Example: with an ad loaded and lastAdTime at 0, the first press shows the ad. A press 10
        // seconds later (10000 < 30000) goes back normally.
        if (interstitialAd != null && currentTime - lastAdTime >= 30_000) {
            interstitialAd.show(this);
            lastAdTime = currentTime;
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final void onDestroy() {
        if (webView != null) {
            // Loading a blank page replaces the current content before the WebView is cleared and
            // destroyed. clearCache(true) also removes the disk cache files.
            webView.loadUrl("about:blank");
            webView.clearCache(true);
            webView.clearHistory();
            webView.destroy();
        }
        interstitialAd = null;
        super.onDestroy();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The WebView's back/forward list goes into the same bundle, and onRestoreInstanceState
        // reads it back from there. Both methods need webView to have been assigned in onCreate.
        webView.saveState(outState);
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        webView.restoreState(savedInstanceState);
    }
}
