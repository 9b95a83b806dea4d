/*
 * Shows the Joyful Mysteries text in a WebView with JavaScript enabled and sets up the action bar
 * with an Up arrow. It keeps the WebView's history across instance-state save and restore and
 * tears the WebView down when the activity is destroyed.
 */
package com.dalravik.practise.rosary;

import android.os.Bundle;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.dalravik.practise.R;

import actionbar.ActionBarHelper;

import app.bridge.BaseActivity;

import app.dispatch.DispatchRunnable;

/**
 * The WebView is kept as a field so the state and teardown callbacks can reach it.
 */
public class JoyfulActivityText extends BaseActivity {

    public WebView webView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz);

        webView = findViewById(R.id.webView);
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);

        WebSettings webSettings = webView.getSettings();
        // JavaScript is enabled here and, below, allowed to open windows by itself, while built-in
        // zoom controls are turned off.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setStandardFontFamily("Roboto");
        // Resource id 0 removes any background drawable from the WebView.
        webView.setBackgroundResource(0);

        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setBuiltInZoomControls(false);

        // Takes focus and gives it up at once, then marks the view unfocusable and unselected, and
        // fires its click listener if one is set.
        webView.requestFocus();
        webView.clearFocus();
        webView.setFocusable(false);
        webView.setSelected(false);
        webView.callOnClick();
        // Called on the main thread in onCreate, runOnUiThread runs the DispatchRunnable
        // immediately rather than queuing it.
        runOnUiThread(new DispatchRunnable(27, this));

        try {
            // Try to set up the action bar
            ActionBarHelper actionBar = getActionBarHelper();
            // Each action bar step below has its own try, so one failing call is logged and the
            // remaining steps still run.
            if (actionBar == null) {
                Log.e("JoyfulActivityText", "ActionBar is null - make sure setSupportActionBar() was called first");
            } else {
                // Set the ActionBar title
                try {
                    actionBar.setTitle("Joyful Mysteries");
                    Log.d("JoyfulActivityText", "ActionBar title set successfully: Joyful Mysteries");
                } catch (Exception e) {
                    Log.e("JoyfulActivityText", "Failed to set ActionBar title", e);
                }

                // Enable the Up button
                try {
                    actionBar.setDisplayHomeAsUpEnabled(true);
                    Log.d("JoyfulActivityText", "Display home as up enabled successfully");
                } catch (Exception e) {
                    Log.e("JoyfulActivityText", "Failed to enable display home as up", e);
                }

                // Enable the home button
                try {
                    actionBar.enableHomeButton();
                    Log.d("JoyfulActivityText", "Home button enabled successfully");
                } catch (Exception e) {
                    Log.e("JoyfulActivityText", "Failed to enable home button", e);
                }

                // Set the back arrow icon
                try {
                    actionBar.setHomeAsUpIndicator(R.drawable.ic_chevron_left);
                    Log.d("JoyfulActivityText", "Home as up indicator set successfully");
                } catch (Exception e) {
                    Log.e("JoyfulActivityText", "Failed to set home as up indicator", e);
                }
            }
        } catch (Exception e) {
            Log.e("JoyfulActivityText", "Unexpected error during ActionBar configuration", e);
        }
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public final void onDestroy() {
        // Clean up WebView
        if (webView != null) {
            // Swaps in a blank page, then clears the cache (disk files too, via true) and history.
            // destroy comes last because the WebView cannot be used after it, and all of this
            // precedes super.onDestroy.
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
        // Restores the back/forward history that onSaveInstanceState put into the same bundle.
        webView.restoreState(savedInstanceState);

    }

    @Override
    public final void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Writes the WebView's history into the bundle after the base state, for
        // onRestoreInstanceState to read back.
        webView.saveState(savedInstanceState);
    }
}
