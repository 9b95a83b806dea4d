package com.dalravik.practise.cross;

import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import app.bridge.BaseActivity;
import app.bridge.DispatchHolder;
import app.dispatch.DispatchRunnable;
import app.listeners.AdInitListener;
import app.listeners.InterstitialLoadCallback;

import com.dalravik.practise.R;
import com.google.android.gms.ads.MobileAds;

import ads.AdLoadRequest;

import actionbar.ActionBarHelper;

import interstitial.InterstitialAd2;

/**
 * Activity that displays a traditional version of the content in a WebView.
 * Implements ads functionality with interstitial ads and back navigation.
 */
public class MarianMainActivity extends BaseActivity {
    public static final int DEFAULT_FLAG = 0;
    public WebView howToReadView;
    public InterstitialAd2 interstitialAd;
    /**
     * Zero lets the very first back press show an ad, as soon as interstitialAd is non-null.
     */
    public long lastAdShownMillis = DEFAULT_FLAG;

        /**
        * Load an interstitial ad.
        */
        public final void loadInterstitialAd() {
                AdLoadRequest adRequest = new AdLoadRequest(new DispatchHolder(26));
                // Nothing in this class assigns interstitialAd; until it is set, back presses
                // never show an ad.
                InterstitialAd2.load(this, getResources().getString(R.string.admob_interstitial_id),
                    adRequest, new InterstitialLoadCallback(this,18));
        }

    /**
     * Called when the activity is first created.
     * Sets up the WebView and action bar, and initializes the ads SDK.
     * 
     * @param savedInstanceState Bundle containing the activity's previously saved state
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_traditional);

        MobileAds.initialize(this, new AdInitListener(this,12));
        
        // Initialize WebView
        howToReadView = findViewById(R.id.howToRead);
        setupWebView();

        // onCreate already runs on the UI thread, so runOnUiThread executes this task immediately,
        // before setupActionBar.
        runOnUiThread(new DispatchRunnable(2,this));
        
        // Set up action bar - use safer approach with try-catch
        setupActionBar();
    }
    
    /**
     * Applies the WebView settings.
     */
    private void setupWebView() {
        howToReadView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        final WebSettings webSettings = howToReadView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setStandardFontFamily("Roboto");
        // A resource id of 0 removes the background drawable.
        howToReadView.setBackgroundResource(0);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setBuiltInZoomControls(false);
        howToReadView.requestFocus();
        howToReadView.clearFocus();
        howToReadView.setFocusable(false);
        howToReadView.setSelected(false);
        // callOnClick only invokes an OnClickListener if one is attached; it does not simulate a
        // touch or play a click sound.
        howToReadView.callOnClick();
    }

    /**
     * Sets up the action bar with title and back button.
     * Uses a try-catch block to handle any potential exceptions.
     */
    private void setupActionBar() {
        try {
            // Check if activity is still valid
            if (isFinishing() || isDestroyed()) {
                Log.w("MarianMainActivity", "Activity is finishing/destroyed, skipping action bar setup");
                return;
            }
            
            // Set up action bar navigation
            final ActionBarHelper actionBar = getActionBarHelper();
            if (actionBar != null) {
                actionBar.setTitle("Josemaria Escrivia");
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setupDefaults();

                // Try to load drawable with custom error handling
                try {
                    // Only a missing drawable is caught here; any other failure falls through to
                    // the outer handlers.
                    actionBar.setHomeAsUpIndicator(R.drawable.ic_chevron_left);
                } catch (Resources.NotFoundException e) {
                    Log.w("MarianMainActivity", "Home indicator drawable not found, using default", e);
                    // Continue without custom icon if it doesn't exist
                }
                
                Log.d("MarianMainActivity", "Action bar setup completed successfully");
            } else {
                Log.w("MarianMainActivity", "ActionBar is null, cannot setup");
            }
        } catch (IllegalStateException e) {
            // The handlers go from specific to general, with Exception last, so no error in action
            // bar setup escapes onCreate.
            Log.e("MarianMainActivity", "Illegal state when setting up action bar", e);
        } catch (NullPointerException e) {
            Log.e("MarianMainActivity", "Null pointer exception in action bar setup", e);
        } catch (Exception e) {
            Log.e("MarianMainActivity", "Unexpected error setting up action bar", e);
        }
    }

    /**
     * Handle back button presses with ad logic.
     */
    @Override
    public final void onBackPressed() {
        long currentTime = System.currentTimeMillis();
        // Same 30 s rule as the other screen, but no audio is stopped here.
        if (interstitialAd != null && currentTime - lastAdShownMillis >= 30000L) {
            // Show interstitial ad
            interstitialAd.show(this);
            lastAdShownMillis = currentTime;
        } else {
            // No ad loaded - proceed with normal android back action
            super.onBackPressed();
        }
    }

    /**
     * Called to save the WebView state.
     * 
     * @param outState Bundle in which to place the saved state
     */
    @Override
    public final void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // The WebView writes its page history into the same bundle the activity saves.
        howToReadView.saveState(outState);
    }

    /**
     * Restores the WebView state.
     * 
     * @param savedInstanceState Bundle containing the previously saved state
     */
    @Override
    public final void onRestoreInstanceState(final Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // onRestoreInstanceState runs after onStart, so the WebView created in onCreate already
        // exists here.
        howToReadView.restoreState(savedInstanceState);
    }

    /**
     * Clean up resources when the activity is destroyed.
     */
    @Override
    public final void onDestroy() {
        // Clean up WebView
        if (howToReadView != null) {
            // Loading about:blank first stops the current page. destroy() must come last because
            // the WebView cannot be used after it.
            howToReadView.loadUrl("about:blank");
            howToReadView.clearCache(true);
            howToReadView.clearHistory();
            howToReadView.destroy();
        }
        
        // Clean up ad resources
        interstitialAd = null;
        // super.onDestroy runs only after the WebView is destroyed and the ad reference has been
        // dropped.
        super.onDestroy();
    }
}
