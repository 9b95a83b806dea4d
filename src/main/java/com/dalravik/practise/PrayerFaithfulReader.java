/*
 * Shows a chapter title and loads the address given in the intent's wholeBook extra into a
 * WebView. The chapter extra becomes the title text. When wholeBook is null or empty, the same
 * title view is overwritten with a no-content message. The WebView gets JavaScript, a Times New
 * Roman default font at size 10 and an OrderWebViewClient before any page is loaded. Back presses
 * walk its history before leaving, and onDestroy tears it down before the activity itself is
 * destroyed.
 */
package com.dalravik.practise;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import listeners.OrderWebViewClient;

import app.bridge.s_2;

public class PrayerFaithfulReader extends s_2 {
    public static final int initialFlag = 0;
    public WebView webView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.prayersify);

        // In this branch only an error title is shown and webView stays null, so nothing is
        // loaded.
        if (getIntent() == null) {
            Log.e("PrayerFaithfulReader", "Intent is null, cannot retrieve data.");
            TextView txtTitle = findViewById(R.id.txtTitle);
            if (txtTitle != null) {
                txtTitle.setText("Error: No data received");
            }
        } else {
            String wholeBook = getIntent().getStringExtra("wholeBook");
            String chapterName = getIntent().getStringExtra("chapter");

            TextView txtTitle = findViewById(R.id.txtTitle);
            if (txtTitle != null) {
                // An empty or missing chapter falls back to a placeholder. Selecting the view lets
                // the title scroll when the layout uses marquee ellipsizing.
                txtTitle.setText(chapterName != null && !chapterName.isEmpty() ? chapterName : "Unknown Chapter");
                txtTitle.setSelected(true);
            } else {
                Log.e("PrayerFaithfulReader", "TextView is null. Cannot set title.");
            }

            webView = findViewById(R.id.howToRead);
            if (webView != null) {
                webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
                WebSettings webSettings = webView.getSettings();
                webSettings.setJavaScriptEnabled(true);
                webSettings.setStandardFontFamily("Times New Roman");
                webSettings.setDefaultFontSize(10);
                webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
                webSettings.setBuiltInZoomControls(false);
                // Resource id 0 clears any background drawable on the WebView.
                webView.setBackgroundResource(0);

                // Set before the loadUrl below, so the first load already goes through
                // OrderWebViewClient.
                webView.setWebViewClient(new OrderWebViewClient(2, this));
                webView.requestFocus();
            }

            if (wholeBook != null && !wholeBook.isEmpty()) {
                if (webView != null) {
                    webView.loadUrl(wholeBook);
                }
            } else {
                // Looks up the same txtTitle view again, so the chapter name set above is replaced
                // by this message.
                TextView txtView = findViewById(R.id.txtTitle);
                if (txtView != null) {
                    txtView.setText("No content available");
                }
            }
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            setTitle("Prayer Of The Faithful");
        } else {
            Log.e("PrayerFaithfulReader", "Toolbar is null. Cannot set support action bar.");
        }
    }

    @Override
    public final void onBackPressed() {
        // Back first steps through pages visited inside the WebView; only when that history is
        // empty does the activity handle it.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final void onDestroy() {
        // removeAllViews and then destroy release the WebView before super.onDestroy. The view
        // must not be used after destroy.
        if (webView != null) {
            webView.removeAllViews();
            webView.destroy();
        }
        super.onDestroy();
    }
}
