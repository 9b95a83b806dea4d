/*
 * Shows a WebView screen titled "Glorious Mysteries" with a back arrow. onCreate configures the
 * WebView and then the action bar. The lifecycle methods carry the WebView's state across
 * recreation and tear it down on destroy.
 */
package com.dalravik.practise.rosary;

import android.os.Bundle;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.dalravik.practise.R;

import app.bridge.BaseActivity;

import app.dispatch.DispatchRunnable;

import actionbar.ActionBarHelper;

public class RosaryCountActivity extends BaseActivity {

    public WebView webView;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz);

        webView = findViewById(R.id.webView);

        // Scrollbars are drawn over the content inside the view's padding instead of taking layout
        // space.
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setStandardFontFamily("Roboto");
        // Clears any background drawable the layout set on the WebView.
        webView.setBackgroundResource(0);

        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setBuiltInZoomControls(false);

        // Requesting focus, then clearing it and turning focusability off, leaves the WebView
        // unfocused and unable to take focus when the screen opens.
        webView.requestFocus();
        webView.clearFocus();
        webView.setFocusable(false);
        webView.setSelected(false);
        // Invokes any click listener attached to the WebView once; with none attached, the call
        // does nothing.
        webView.callOnClick();

        // onCreate runs on the main thread, so runOnUiThread executes this runnable immediately
        // instead of queueing it.
        runOnUiThread(new DispatchRunnable(29, this));
        try {
            // Get ActionBar and configure it
            ActionBarHelper actionBar = getActionBarHelper();
            if (actionBar != null) {
                // Each action bar step has its own try block so that one failing call does not
                // skip the steps after it.
                try {
                    actionBar.setTitle("Glorious Mysteries");
                    Log.d("RosaryCountActivity","ActionBar title set successfully: "+"Glorious Mysteries");
                } catch (Exception e) {
                    Log.e("RosaryCountActivity", "Failed to set ActionBar title", e);
                }

                // Left side arrow icon dikhayega (back button)
                try {
                    actionBar.setDisplayHomeAsUpEnabled(true);
                    Log.d("RosaryCountActivity","Display home as up enabled successfully");
                } catch (Exception e) {
                    Log.e("RosaryCountActivity", "Failed to enable display home as up", e);
                }

                try {
                    actionBar.enableHomeButton();
                    Log.d("RosaryCountActivity","Home button enabled successfully");
                } catch (Exception e) {
                    Log.e("RosaryCountActivity", "Failed to enable home button", e);
                }

                // Back button abhi ka "<" wala set karega
                try {
                    actionBar.setHomeAsUpIndicator(R.drawable.ic_chevron_left);
                    Log.d("RosaryCountActivity", "Home as up indicator set successfully");
                } catch (Exception e) {
                    Log.e("RosaryCountActivity", "Failed to set home as up indicator", e);
                }
            } else {
                Log.e("RosaryCountActivity", "ActionBar is null - make sure setSupportActionBar() was called first");
            }
        } catch (Exception e) {
            Log.e("RosaryCountActivity", "Unexpected error during ActionBar configuration", e);
            // Don't throw - let the activity continue functioning even if ActionBar setup fails
        }
    }

    public final void onBackPressed(){
        super.onBackPressed();
    }

    @Override
    public final void onDestroy() {
        // Loading a blank page first stops the current page; then the cache, including disk files,
        // and the history are cleared and the WebView is destroyed. super runs last.
        if (webView != null) {
            webView.loadUrl("about:blank");
            webView.clearCache(true);
            webView.clearHistory();
            webView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // onCreate has already assigned webView by this point, so the WebView's page and history
        // state are read back from the same bundle.
        webView.restoreState(savedInstanceState);
    }
    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes the WebView's back-forward list into the bundle the activity saves, which
        // onRestoreInstanceState reads back.
        webView.saveState(outState);
    }
}
