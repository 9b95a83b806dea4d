/*
 * Shows a screen titled "Privacy Policy" with a WebView from the activity_terms layout and a
 * ScrollView configured by ScrollViewUtils. The toolbar up arrow finishes the activity. After
 * setup, onCreate passes an ActionRunnable to runOnUiThread. The WebView's state is saved and
 * restored with the activity's instance state, and onDestroy blanks, clears and destroys the view.
 */
package com.dalravik.practise;

import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ScrollView;

import app.back.ActionRunnable;

import app.bridge.s_2;

import app.scroll.ScrollViewUtils;

public class Terms extends s_2 {

    /**
     * Kept as a field so the state and destroy callbacks can reach it. The save and restore
     * callbacks use it without a null check, so they rely on onCreate having found the view.
     */
    public WebView webView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms);
        webView =  findViewById(R.id.howToRead);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setStandardFontFamily("Roboto");
        // Resource id 0 removes any background drawable, so whatever lies behind the WebView shows
        // through.
        webView.setBackgroundResource(0);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setBuiltInZoomControls(false);
        // Together with the lines after it, this leaves the WebView unfocused and not focusable.
        webView.requestFocus();
        webView.clearFocus();
        webView.setFocusable(false);
        webView.setSelected(false);
        webView.callOnClick();
        // onCreate runs on the UI thread, so runOnUiThread executes the runnable immediately
        // rather than queueing it.
        runOnUiThread(new ActionRunnable(18, this));
        final ScrollView mScrollView = findViewById(R.id.scrollView);
        ScrollViewUtils.setupScrollView(mScrollView);
        try {
            setTitle("Privacy Policy");
            // The action bar can be absent, so the up arrow is set only when it exists.
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setDisplayShowHomeEnabled(true);
                getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_chevron_left);
            }
        } catch (Exception e) {
            Log.e("TAG", "Error setting up action bar", e);
        }
    }



    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            try {
                finish();
            } catch (Exception e) {
                Log.e("TAG", "Error navigating to home", e);
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
    }
    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // This runs after onCreate, so webView is already assigned, and it reads the state that
        // onSaveInstanceState stored with saveState.
        webView.restoreState(savedInstanceState);
    }
    @Override
    public final void onDestroy() {
        if (webView != null) {
            // Replacing the page with a blank one before clearing cache and history and destroying
            // the view keeps the old page from running on. All of this happens before
            // super.onDestroy.
            webView.loadUrl("about:blank");
            webView.clearCache(true);
            webView.clearHistory();
            webView.destroy();
        }
        super.onDestroy();
    }
    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The WebView's back-forward state is written into the same bundle that
        // onRestoreInstanceState later reads.
        webView.saveState(outState);
    }
}
