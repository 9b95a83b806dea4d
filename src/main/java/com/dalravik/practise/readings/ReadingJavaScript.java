/*
 * Hosts a WebView screen with JavaScript enabled, using the activity_quiz layout. onCreate
 * configures the WebView settings, runs a DispatchRunnable through runOnUiThread and sets up the
 * action bar. The WebView saves and restores its state through the activity's instance-state
 * bundle. onDestroy blanks, clears and destroys it.
 */
package com.dalravik.practise.readings;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.bridge.BaseActivity;
import app.dispatch.DispatchRunnable;

import com.dalravik.practise.R;

import java.util.Objects;

public class ReadingJavaScript extends BaseActivity {
    public WebView webView;



    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_quiz);

        WebView webview = (WebView) findViewById(R.id.webView);
        webView = webview;
        webview.setScrollBarStyle(0);
        WebSettings settings = webView.getSettings();
        // JavaScript is on, and file access is allowed in general, but pages loaded from file URLs
        // may not read other files or other origins.
        settings.setJavaScriptEnabled(true);
        settings.setStandardFontFamily("Roboto");
        webView.setBackgroundResource(0);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowFileAccess(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.setWebViewClient(new WebViewClient());
        // LOAD_NO_CACHE makes every load come from the network instead of the cache.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.requestFocus();
        webView.clearFocus();
        webView.setFocusable(false);
        webView.setSelected(false);
        webView.callOnClick();

        // On the main thread, runOnUiThread runs the runnable at once, so it runs before the
        // action bar set-up below.
        runOnUiThread(new DispatchRunnable(20, this));


        // requireNonNull throws if the theme provides no action bar, which ends onCreate here.
        Objects.requireNonNull(getSupportActionBar()).setTitle("\ud83d\udcda Daily Reading");
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().show();
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.nav2); // Set custom nav icon

        // Create WebViewClient
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // The WebView restores from the same bundle the superclass received.
        webView.restoreState(savedInstanceState);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        webView.saveState(outState);
    }

    @Override
    public final void onDestroy() {
        if (webView != null) {
            // The page is replaced with a blank one, then the cache (including disk files, via
            // true) and history are cleared before the view is destroyed.
            webView.loadUrl("about:blank");
            webView.clearCache(true);
            webView.clearHistory();
            webView.destroy();
        }
        // The superclass runs only after the WebView is released.
        super.onDestroy();
    }
}
