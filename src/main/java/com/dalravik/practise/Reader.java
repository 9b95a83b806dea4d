/*
 * Loads the address given in the wholeBook extra into a WebView under a toolbar, with the chapter
 * extra as the title. A null or empty chapter shows a placeholder title. A missing address, or an
 * exception from loadUrl, replaces the title with a message. The WebView settings are applied
 * after the load has been requested, and onDestroy blanks, clears and destroys the WebView before
 * the activity is destroyed.
 */
package com.dalravik.practise;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.bridge.s_2;

public class Reader extends s_2 {
    public WebView webView;
    public String chapterName;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reader);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        String key = getIntent().getStringExtra("wholeBook");
        chapterName = getIntent().getStringExtra("chapter");
        TextView txtView = findViewById(R.id.txtTitle);

        if (chapterName == null || chapterName.isEmpty()) {
            txtView.setText("Unknown Chapter");
        } else {
            txtView.setText(chapterName);
            // Selecting the view lets a marquee title scroll; this is done only when a real
            // chapter name is shown.
            txtView.setSelected(true);
        }

        webView = findViewById(R.id.howToRead);
        
        if (key != null && !key.isEmpty()) {
            try {
                webView.loadUrl(key);
            } catch (Exception e) {
                txtView.setText("Error loading content: " + e.getMessage());
            }
        } else {
            txtView.setText("No content available");
        }
        
        if (webView != null) {
            webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

            WebSettings webSettings = webView.getSettings();

            webSettings.setJavaScriptEnabled(true);

            webSettings.setStandardFontFamily("Times New Roman");

            webSettings.setDefaultFontSize(10);

            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

            webSettings.setBuiltInZoomControls(false);

            webView.setBackgroundResource(0);

            webView.requestFocus();
        }
    }
    
    @Override
    public final void onDestroy() {
        if (webView != null) {
            try {
                // Loading about:blank replaces the current page before the cache and history are
                // cleared and the view is destroyed. Any exception during this teardown is
                // swallowed, so super.onDestroy still runs.
                webView.loadUrl("about:blank");
                webView.clearCache(true);
                webView.clearHistory();
                webView.destroy();
            } catch (Exception e) {
            }
        }
        super.onDestroy();
    }
}
