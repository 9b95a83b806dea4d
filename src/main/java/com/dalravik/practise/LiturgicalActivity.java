/*
 * Shows a liturgical calendar page in a WebView on an ad-hosting activity. onCreate configures the
 * WebView with a custom client, requests an interstitial ad, then checks for a network with
 * internet capability. Only when one is found does it start loading the calendar address through a
 * UI-thread runnable and register a back callback; otherwise it shows a toast. The WebView is
 * paused, resumed and destroyed along with the activity.
 */
package com.dalravik.practise;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import app.back.AdHost;
import bridge.AdHostBuilder;
import app.bridge.BookListUpdater;
import interstitial.InterstitialAd2;
import app.listeners.InterstitialLoadCallback;
import listeners.LiturgicalWebViewClient;
import app.parcel.ActivityHolder;

import o5.f_2;

/**
 * LiturgicalActivity - Displays the liturgical calendar information
 */
public class LiturgicalActivity extends AdHost {

    public WebView webView;
    
    // InterstitialAd instance
    public InterstitialAd2 interstitialAd;

    /**
    * Shows a toast unless the message is null or empty
    */
    public void showMessage(String message) {
        // Null or empty messages are dropped silently.
        if (message == null || message.isEmpty()) {
            return;
        }
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_liturgical);

        webView = findViewById(R.id.webView);
        webView.requestFocus();
        webView.clearFocus();
        webView.setFocusable(false);
        webView.setSelected(false);
        webView.callOnClick();

        // Configure WebView settings
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        // Pinch zoom works, but the on-screen zoom buttons are hidden.
        webSettings.setDisplayZoomControls(false);

        // Set WebViewClient and WebChromeClient
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new LiturgicalWebViewClient(this));
        
        // Load interstitial ad
        loadInterstitialAd();

        // Check internet connection before loading the URL
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // The ad is requested before this check, whether or not a network is found.
        boolean isConnected = false;

        if (cm != null) {
            // From API 23 the active network's capabilities are used; with no active network they
            // are null and the result stays false. Internet capability means the network claims
            // internet access, not that a request will succeed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                NetworkCapabilities capabilities = cm.getNetworkCapabilities(cm.getActiveNetwork());
                if (capabilities != null) {
                    isConnected = capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
                }
            } else {
                // Older APIs use the active NetworkInfo and its connected state.
                isConnected = (cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected());
            }
        }

        // When offline nothing is loaded and no back callback is added, so back uses the default
        // handling.
        if (!isConnected) {
            // Show a toast for no internet connection
            showMessage("No internet connection available. Please enable data or Wi-Fi connectivity.");
        } else {
            // Load home page once internet is available
            final String homeUrl = "https://gcatholic.org/calendar/2025/CA-en.htm";
            // onCreate is already on the UI thread, so runOnUiThread runs the runnable immediately
            // rather than queuing it.
            runOnUiThread(new BookListUpdater(this, 9, homeUrl));
            // Registered with this activity as lifecycle owner, so the dispatcher removes the
            // callback when the activity is destroyed.
            getOnBackPressedDispatcher().addCallback(this, new ActivityHolder(this, true, 2));
        }
    }
    
    /**
     * Load an interstitial ad
     */
    public void loadInterstitialAd() {
        // Create an ad request
        AdHostBuilder builder = new AdHostBuilder(26);
        // The request object is built from a builder created with 26, then passed along with the
        // ad unit id from string resources and a callback built with this activity and 4.
        f_2 adRequest = new f_2(builder);
        
        // Load the ad
        InterstitialAd2.load(this,
                getResources().getString(R.string.admob_interstitial_id),
                adRequest, new InterstitialLoadCallback(this, 4));
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // The WebView is destroyed before super.onDestroy runs.
            webView.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (webView != null) {
            // Pausing the WebView along with the activity halts its processing while hidden, and
            // onResume restarts it.
            webView.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
    }

}
