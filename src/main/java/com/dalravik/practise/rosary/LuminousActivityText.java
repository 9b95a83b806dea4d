/*
 * Shows the luminous mysteries text in a WebView, under an action bar with a title and a back
 * arrow. onCreate configures the WebView and then runs a DispatchRunnable with the activity. The
 * save and restore callbacks carry the WebView's state across recreation, and onDestroy blanks and
 * destroys the view before the activity finishes.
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

public class LuminousActivityText extends BaseActivity {

    public WebView webView;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_quiz);
        webView = findViewById(R.id.webView);
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setStandardFontFamily("Roboto");
        // Passing resource 0 removes the view's background.
        webView.setBackgroundResource(0);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setBuiltInZoomControls(false);
        // Focus is requested, then cleared, and the view is made non-focusable, so it does not
        // keep keyboard focus.
        webView.requestFocus();
        webView.clearFocus();
        webView.setFocusable(false);
        webView.setSelected(false);

        webView.callOnClick();
        // onCreate already runs on the UI thread, so runOnUiThread executes this runnable at once,
        // after the settings above are in place.
        runOnUiThread(new DispatchRunnable(28, this));

        try {
            // Safely get the ActionBar
            ActionBarHelper me = getActionBarHelper();

            // With no helper, the action bar steps below are skipped; nothing else in onCreate
            // follows them.
            if (me == null) {
                Log.e("LuminousActivityText", "ActionBar is null - make sure setSupportActionBar() was called first");
                return;
            }

            // Set up toolbar with error handling
            try {
                me.setTitle("Luminous Mysteries");
                Log.d("LuminousActivityText", "ActionBar title set successfully: Luminous Mysteries");
            } catch (Exception e) {
                Log.e("LuminousActivityText", "Failed to set ActionBar title", e);
            }

            try {
                me.setDisplayHomeAsUpEnabled(true);
                Log.d("LuminousActivityText", "Display home as up enabled successfully");
            } catch (Exception e) {
                Log.e("LuminousActivityText", "Failed to enable display home as up", e);
            }

            try {
                me.setHomeButtonEnabled();
                Log.d("LuminousActivityText", "Home button enabled successfully");
            } catch (Exception e) {
                Log.e("LuminousActivityText", "Failed to enable home button", e);
            }

            try {
                me.setHomeAsUpIndicator(R.drawable.ic_chevron_left);
                Log.d("LuminousActivityText", "Home as up indicator set successfully");
            } catch (Exception e) {
                Log.e("LuminousActivityText", "Failed to set home as up indicator", e);
            }

        } catch (Exception e) {
            Log.e("LuminousActivityText", "Unexpected error during ActionBar configuration", e);
        }
    }


    @Override
    public final void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // The WebView state comes from the same bundle that onSaveInstanceState filled.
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
            // A blank page is loaded first to stop the current content. clearCache(true) also
            // removes the disk cache, and destroy runs before super.onDestroy.
            webView.loadUrl("about:blank");
            webView.clearCache(true);
            webView.clearHistory();
            webView.destroy();
        }
        super.onDestroy();
    }
}
