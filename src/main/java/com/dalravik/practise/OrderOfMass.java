/*
 * Shows the Order of Mass from a bundled HTML asset inside a WebView, with a progress bar.
 * onCreate configures the WebView, attaches an OrderWebViewClient that receives this activity,
 * shows the progress bar and loads the asset file. The lifecycle overrides forward pause, resume,
 * save and restore to the same WebView. Back steps through the WebView history before it leaves
 * the screen.
 */
package com.dalravik.practise;

import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import app.bridge.BaseActivity;
import listeners.OrderWebViewClient;

public class OrderOfMass extends BaseActivity {
    public WebView webView;
    public ProgressBar progressBar;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_of_mass);
        // Only webView is null-checked below; the progress bar is used without a check, so the
        // layout must contain both views.
        webView = (WebView) findViewById(R.id.webview);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        WebView view = webView;
        if (view == null) {
            throw new NullPointerException("WebView is not found in the layout.");
        } else {
            view.setScrollBarStyle(0);
            WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setStandardFontFamily("Roboto");
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            webSettings.setBuiltInZoomControls(false);
            webView.setBackgroundResource(0);
            webView.requestFocus();
            webView.clearFocus();
            webView.setFocusable(false);
            webView.setSelected(false);
            webView.setWebViewClient(new OrderWebViewClient(1, this));
            // The bar is made visible before the load starts, and nothing in this class hides it
            // again.
            progressBar.setVisibility(0);
            webView.loadUrl("file:///android_asset/order_mass.html");

            try {
                this.setTitle("Order Of Mass");
                if (this.getActionBarHelper() != null) {
                    this.getActionBarHelper().setDisplayHomeAsUpEnabled(true);
                    this.getActionBarHelper().enableHomeButton();
                    this.getActionBarHelper().setHomeAsUpIndicator(R.drawable.ic_chevron_left);
                }
            } catch (Exception e) {
                Log.e("TAG", "Error setting up action bar", e);
            }

        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id1 = item.getItemId();
        // When the item id equals 16908332, the screen is finished and true is returned; other
        // items fall through to the base class.
        if (id1 == 16908332) {
            try {
                this.finish();
            } catch (Exception e) {
                Log.e("TAG", "Error navigating to home", e);
            }

            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public final void onBackPressed() {
        // Pages opened from the asset are popped one at a time; the screen closes only when no
        // history is left.
        if (this.webView.canGoBack()) {
            this.webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final void onDestroy() {
        // Loading about:blank stops the current page before destruction. clearCache(true) also
        // removes the cached disk files. All of this is skipped when onCreate never set the view.
        WebView view = this.webView;
        if (view != null) {
            view.loadUrl("about:blank");
            this.webView.clearCache(true);
            this.webView.clearHistory();
            this.webView.destroy();
        }

        super.onDestroy();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Depends on onCreate having set webView; pausing it keeps the page in step with the
        // activity lifecycle.
        this.webView.onPause();
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        this.webView.restoreState(savedInstanceState);
    }

    @Override
    public final void onResume() {
        super.onResume();
        this.webView.onResume();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writing the WebView state into the same bundle lets onRestoreInstanceState give the page
        // history back.
        this.webView.saveState(outState);
    }


}
