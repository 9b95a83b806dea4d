package com.dalravik.practise.fiftyquestions;

import android.os.Bundle;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.dalravik.practise.R;

import app.bridge.BaseActivity;

import app.dispatch.DispatchRunnable;

/**
 * Hosts the quiz in a WebView with JavaScript enabled and keeps its state across recreation.
 */
public class QuizMainActivityJavascript extends BaseActivity {

    public WebView webView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_quiz);

        webView = (WebView) findViewById(R.id.webView);

        // 0 is SCROLLBARS_INSIDE_OVERLAY, so the scrollbars draw over the content instead of
        // taking padding.
        webView.setScrollBarStyle(0);

        WebSettings settings = webView.getSettings();

        //enable javascript
        settings.setJavaScriptEnabled(true);
        // Applies only where the page sets no font family of its own.
        settings.setStandardFontFamily("Roboto");

        // Resource id 0 removes the WebView's background drawable.
        webView.setBackgroundResource(0);

        //allow javascript to open windows automatically
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setBuiltInZoomControls(false);

        //drop focus and selection from the WebView
        webView.requestFocus();
        webView.clearFocus();
        webView.setFocusable(false);
        webView.setSelected(false);
        webView.callOnClick();

        // Already on the UI thread here, so runOnUiThread runs the task at once, before the action
        // bar is set up.
        runOnUiThread(new DispatchRunnable(10, this));

        try {
            // Set the action bar title and options
            setTitle("QUIZ");
            if (this.getSupportActionBar() != null) {
                this.getSupportActionBar().setDisplayHomeAsUpEnabled(true); // Enable the Up button
                this.getSupportActionBar().show(); // Show the action bar
                this.getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_chevron_left); // Set custom back button
            }
        } catch (Exception e) {
            Log.e("QuizMainActivity", "Error setting up action bar", e);
        }

    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // Stores the WebView's back/forward list in the same bundle that onRestoreInstanceState
        // reads back.
        super.onSaveInstanceState(outState);
        //save the state of the widget
        webView.saveState(outState);
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        //restore the state of the widget
        webView.restoreState(savedInstanceState);
    }

    @Override
    public final void onBackPressed() {
        // Use default behavior for back press
        super.onBackPressed();
    }

    @Override
    public final void onDestroy() {
        // The blank page is loaded and the cache and history are cleared before destroy(). The
        // WebView must not be used once destroy() has run.
        if (webView != null) {
            webView.loadUrl("about:blank"); // Clear WebView content
            webView.clearCache(true); // Clear cache
            webView.clearHistory(); // Clear history
            webView.destroy(); // Destroy WebView to free resources
        }
        super.onDestroy();
    }

}
