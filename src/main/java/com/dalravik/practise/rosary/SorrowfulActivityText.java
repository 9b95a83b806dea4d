/*
 * Shows a screen built around a WebView. onCreate configures the view, runs an ActivityTask built
 * with code 0 on the UI thread, and sets up the action bar. Each action bar call sits in its own
 * try, so one failure is logged without skipping the rest, and a null action bar is logged instead
 * of configured. The WebView state is saved and restored with the activity's instance state, and
 * onDestroy empties and destroys the view before calling super.
 */
package com.dalravik.practise.rosary;

import android.os.Bundle;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.dalravik.practise.R;

import app.bridge.BaseActivity;

import app.handlers.ActivityTask;

import actionbar.ActionBarHelper;

public class SorrowfulActivityText extends BaseActivity {

    /**
     * Used in the save, restore and destroy callbacks; only onDestroy checks it for null.
     */
    public WebView webView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz);
        webView = findViewById(R.id.webView);
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        WebSettings webSettings = webView.getSettings();
        // JavaScript is on, and scripts may open windows without a user gesture.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setStandardFontFamily("Roboto");
        // Resource 0 removes any background drawable.
        webView.setBackgroundResource(0);

        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Built-in zoom controls are turned off
        webView.getSettings().setBuiltInZoomControls(false);
        // Focus is taken and then dropped at once; after that the view is made unfocusable and
        // unselected.
        webView.requestFocus();
        webView.clearFocus();
        webView.setFocusable(false);
        webView.setSelected(false);
        webView.callOnClick();
        // Because onCreate already runs on the UI thread, runOnUiThread runs this task immediately
        // instead of queuing it.
        runOnUiThread(new ActivityTask(0, this));

        // Ensure ActionBar is initialized
        try {
            ActionBarHelper actionBar = getActionBarHelper();
            if (actionBar == null) {
                Log.e("SorrowfulActivityText",
                        "ActionBar is null - make sure setSupportActionBar() was called first");
            } else {
                // Set title with error handling
                try {
                    actionBar.setTitle(
                            "Sorrowful Mysteries");
                    Log.d("SorrowfulActivityText",
                            "ActionBar title set successfully: " + "Sorrowful Mysteries");
                } catch (Exception e) {
                    Log.e("SorrowfulActivityText",
                            "Failed to set ActionBar title", e);
                }

                // Enable display home as up with error handling
                try {
                    actionBar.setDisplayHomeAsUpEnabled(true);
                    Log.d("SorrowfulActivityText", "Display home as up enabled successfully");
                } catch (Exception e) {
                    Log.e("SorrowfulActivityText",
                            "Failed to enable display home as up", e);
                }

                // Enable home button with error handling
                try {
                    actionBar.enableHomeButton();
                    Log.d("SorrowfulActivityText", "Home button enabled successfully");
                } catch (Exception e) {
                    Log.e("SorrowfulActivityText",
                            "Failed to enable home button", e);
                }

                // Set home as up indicator with error handling
                try {
                    actionBar.setHomeAsUpIndicator(R.drawable.ic_chevron_left);
                    Log.d("SorrowfulActivityText", "Home as up indicator set successfully");
                } catch (Exception e) {
                    Log.e("SorrowfulActivityText",
                            "Failed to set home as up indicator", e);
                }
            }
        } catch (Exception e) {
            Log.e("SorrowfulActivityText",
                    "Unexpected error during ActionBar configuration", e);
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the WebView's back/forward list in the same bundle so onRestoreInstanceState can
        // put it back.
        webView.saveState(outState);
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        webView.restoreState(savedInstanceState);
    }

    @Override
    public final void onDestroy() {
        if (webView != null) {
            // Replaces the page with a blank one, clears the cache including disk files, and
            // clears history before destroy. super runs last, so the view is torn down while the
            // activity still exists.
            webView.loadUrl("about:blank");
            webView.clearCache(true);
            webView.clearHistory();
            webView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
    }
}
