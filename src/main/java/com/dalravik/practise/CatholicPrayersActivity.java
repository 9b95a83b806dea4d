/*
 * Shows a bundled HTML page in a WebView and can put an interstitial ad in front of back
 * navigation. onCreate sets up the WebView and action bar, starts ad-SDK initialization with an
 * AdsInitListener, and passes the asset URL to a ContentLoadTask built with this activity. The
 * hardware back key and the action-bar Up button both go through handleBackPress, which accepts at
 * most one press per 3 seconds. It then either shows the interstitial or falls through to
 * navigateBack, which steps back through WebView history before finishing. The ad fields are
 * public and shared with the helper objects that are handed this activity; onResume requests an ad
 * only while interstitialAd is null.
 */
package com.dalravik.practise;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.MenuItem;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import ads.AdLoadRequest;
import app.back.AdTimeoutRunnable;
import bridge.AdRequestBuilder;
import app.bridge.BaseActivity;
import interstitial.InterstitialAd2;
import app.listeners.AdsInitListener;
import app.listeners.ContentLoadTask;
import app.listeners.InterstitialLoadCallback;

import com.google.android.gms.ads.MobileAds;

public class CatholicPrayersActivity extends BaseActivity {

    /**
     * Set to null by clearWebView during onDestroy; onPause, onResume and navigateBack check for
     * null before using it.
     */
    public WebView webView;

    public InterstitialAd2 interstitialAd;
    /**
     * Set by loadInterstitialAd before the request goes out and cleared in this class only when
     * the request throws; while it is true, onResume and loadInterstitialAd start no new load.
     */
    public boolean isAdLoading = false;
    
    /**
     * While true, handleBackPress skips the ad and calls navigateBack directly.
     */
    public boolean isAdShowing = false;
    
    // Ad management
    public boolean adsEnabled = true;
    /**
     * Wall-clock millis of the last accepted back press; because it starts at 0, the first press
     * passes the 3000 ms check.
     */
    public long lastBackPressTime = 0;

    /**
     * Counts load requests for the life of the activity and is never reset here; three loads are
     * allowed, and the fourth call to loadInterstitialAd disables ads instead.
     */
    public int adLoadAttempts = 0;
    
    // Ad loading timeout handling
    public Handler loadTimeoutHandler;

    /**
     * Holds only the most recently posted timeout, so that onDestroy can remove it from
     * loadTimeoutHandler.
     */
    public AdTimeoutRunnable timeoutRunnable;
    

    
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView (R.layout.activity_catholic_prayers);
        
        // Initialize handler
        loadTimeoutHandler = new Handler(Looper.getMainLooper());

        webView = findViewById(R.id.webView);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing URLs
        // to an external browser.
        webView.setWebViewClient(new WebViewClient());
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setMediaPlaybackRequiresUserGesture(false);
        // Cached resources are used even when stale, and the network is used only on a cache miss.
        settings.setCacheMode(android.webkit.WebSettings.LOAD_CACHE_ELSE_NETWORK);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        
        webView.requestFocus();
        webView.clearFocus();
        webView.setFocusable(false);
        webView.setSelected(false);
        webView.callOnClick();
        
        // Set up the action bar with a back indicator
        try {
            // getSupportActionBar returns null when the theme has no action bar, so the Up
            // indicator is set only when one exists.
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setHomeButtonEnabled(true);
                getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_chevron_left);
            }
        } catch (Exception e) {
            Log.e("CatholicPrayersActivity", "Error setting up action bar", e);
        }
        
        // Initialize ads
        try {
            // If initialization throws at once, adsEnabled stays false for this activity, and both
            // handleBackPress and onResume then skip the ad path entirely.
            MobileAds.initialize(this, new AdsInitListener(this, 0));
        } catch (Exception e) {
            Log.e("CatholicPrayersActivity", "Error initializing ads", e);
            adsEnabled = false;
        }
        
        // Load the content after the activity is set up
        ContentLoadTask loadTask = new ContentLoadTask(this);
        // Started only after the WebView settings above have been applied; the URL goes in as a
        // one-element array.
        loadTask.execute(new String[]{"file:///android_asset/index.html"});
    }
    
    // Helper method to clean up WebView resources
    public final void clearWebView() {
        // Runs the steps in order on the same instance, then nulls the field so later null checks
        // skip the destroyed view; any exception stops the remaining steps and is only logged.
        try {
            if (webView != null) {
                // Load blank page
                webView.loadUrl("about:blank");
                
                // Clear history
                webView.clearHistory();
                
                // Clear cache
                webView.clearCache(true);
                
                // Clear form data
                webView.clearFormData();
                
                // Destroy the view
                webView.destroy();
                webView = null;
            }
        } catch (Exception e) {
            Log.e("CatholicPrayersActivity", "Error clearing WebView resources", e);
        }
    }
    
    // Helper method to handle back press with ad
    public final void handleBackPress() {
        // Example: presses at 10000 and 12000 ms; the second is ignored because 2000 < 3000, and
        // lastBackPressTime stays at 10000, so a press at 13000 is accepted.
        long currentTime = System.currentTimeMillis();
        
        // Prevent rapid clicking
        if (currentTime - lastBackPressTime < 3000) {
            Log.d("CatholicPrayersActivity", "Back press too soon, ignoring");
            return;
        }
        lastBackPressTime = currentTime;
        
        // Try to show ad if enabled and ready
        if (adsEnabled && interstitialAd != null && !isAdShowing) {
            // The inner check repeats the outer one and also refuses when the activity is
            // finishing or destroyed; in that case, or if show throws, the press still navigates
            // back.
            try {
                // Verify activity state before showing ad
                if (interstitialAd != null && !isAdShowing && !isDestroyed() && !isFinishing()) {
                    // Once show returns, this method does not navigate.
                    interstitialAd.show(this);
                } else {
                    Log.d("CatholicPrayersActivity", "Ad not ready, navigating back directly");
                    navigateBack();
                }
            } catch (Exception e) {
                Log.e("CatholicPrayersActivity", "Error showing interstitial ad", e);
                navigateBack();
            }
        } else {
            navigateBack();
        }
    }
    
    // Helper method to load interstitial ad
    public final void loadInterstitialAd() {
        // Don't load if activity is in bad state
        if (isDestroyed() || isFinishing() || isAdLoading) {
            // Returning here leaves adLoadAttempts unchanged, so skipped calls do not count toward
            // the limit of three.
            return;
        }
        
        // Limit ad load attempts
        if (adLoadAttempts >= 3) {
            Log.w("CatholicPrayersActivity", "Max ad load attempts reached, disabling ads");
            adsEnabled = false;
            return;
        }
        
        try {
            // The flag and the counter are updated before any call that can throw, so a failed
            // request still counts as an attempt, and the catch then turns ads off completely.
            isAdLoading = true;
            adLoadAttempts++;
            
            // Set up timeout for ad load
            timeoutRunnable = new AdTimeoutRunnable(15, this);
            // Posted on the main looper to run after 5000 ms; onDestroy removes it if it is still
            // pending.
            loadTimeoutHandler.postDelayed(timeoutRunnable, 5000);
            
            String adUnitId = getResources().getString(R.string.admob_interstitial_id);
            AdRequestBuilder builder = new AdRequestBuilder(26);
            AdLoadRequest adRequest = new AdLoadRequest(builder);
            InterstitialAd2.load(this, adUnitId, adRequest, 
                new InterstitialLoadCallback(this, 2));
        } catch (Exception e) {
            Log.e("CatholicPrayersActivity", "Error loading interstitial ad", e);
            isAdLoading = false;
            adsEnabled = false;
        }
    }
    
    // Helper method for safe navigation
    public final void navigateBack() {
        try {
            // Verify activity is still valid
            if (isDestroyed() || isFinishing()) {
                return;
            }
            
            // Check WebView state
            if (webView != null && webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
        } catch (Exception e) {
            Log.e("CatholicPrayersActivity", "Error navigating back", e);
            try {
                // If the normal path threw, finish is still tried once; a failure there is only
                // logged.
                finish();
            } catch (Exception ex) {
                Log.e("CatholicPrayersActivity", "Error finishing activity", ex);
            }
        }
    }
    
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The Up arrow goes through the same debounce and ad logic as the hardware back key,
            // and returning true marks the item as handled.
            case android.R.id.home:
                // Use the same method for consistency
                handleBackPress();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
    
    @Override
    public final void onBackPressed() {
        // Use the same method for consistency
        handleBackPress();
    }
    
    @Override
    public final void onPause() {
        try {
            // Pause WebView
            if (webView != null) {
                webView.onPause();
            }
        } catch (Exception e) {
            Log.e("CatholicPrayersActivity", "Error in onPause", e);
        }
        // The WebView is paused before the framework pause runs; in onResume the order is
        // reversed.
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        try {
            // Resume WebView
            if (webView != null) {
                webView.onResume();
            }
            
            // Reload ad if needed and enabled
            if (adsEnabled && interstitialAd == null && !isAdLoading) {
                // Tried again on every resume while no ad is held; the attempt cap inside
                // loadInterstitialAd bounds the retries.
                loadInterstitialAd();
            }
        } catch (Exception e) {
            Log.e("CatholicPrayersActivity", "Error in onResume", e);
        }
    }
    
    @Override
    public final void onDestroy() {
        try {
            // Clean up handler callbacks
            if (timeoutRunnable != null && loadTimeoutHandler != null) {
                // Both null checks matter: timeoutRunnable is null until the first load attempt.
                loadTimeoutHandler.removeCallbacks(timeoutRunnable);
            }
            
            // Clean up interstitial ad
            if (interstitialAd != null) {
                interstitialAd.setCallback(null);
                interstitialAd = null;
            }
            
            // Clean up WebView
            clearWebView();
        } catch (Exception e) {
            Log.e("CatholicPrayersActivity", "Error in onDestroy", e);
        } finally {
            // Placed in finally so the framework's onDestroy always runs, even when cleanup
            // throws.
            super.onDestroy();
        }
    }
}
