/*
 * Shows the Latin order of Mass in a WebView, whose content is started by a runnable posted from
 * onCreate. Back steps through the page history before leaving, and the WebView state is saved to
 * and restored from the instance bundle. onDestroy blanks the view and then destroys it.
 */
package com.dalravik.practise;

import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import actionbar.ActionBarHelper;
import app.back.ActionRunnable;
import app.bridge.BaseActivity;

/**
 * LatinOrderOfMassActivity - Displays the Latin Ordinary of the Mass
 */
public class LatinOrderOfMassActivity extends BaseActivity {
    public WebView webView;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_order_of_mass);

        webView = (WebView) findViewById(R.id.webview);

        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        WebSettings webSettings = webView.getSettings();
        
        // JavaScript is on and may open windows without a user gesture, while built-in zoom is
        // off.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setStandardFontFamily("Roboto");
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        
        webSettings.setBuiltInZoomControls(false);
        webView.setBackgroundResource(0);
        // Focus is requested and then cleared, and the view is made non-focusable and unselected,
        // so it does not hold focus on start.
        webView.requestFocus();
        webView.clearFocus();
        webView.setFocusable(false);
        webView.setSelected(false);

        // post queues the runnable on the UI thread, so it runs after onCreate returns and once
        // the view is attached.
        webView.post(new ActionRunnable(14, this));

        try {
            setTitle("Order Of Mass Latin");
            ActionBarHelper actionBar = getActionBarHelper();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.enableHomeButton();
                actionBar.setHomeAsUpIndicator(R.drawable.ic_chevron_left);
            }
        } catch (Exception e) {
            Log.e("TAG", "Error setting up action bar", e);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        final int id = menuItem.getItemId();
        if (id != android.R.id.home) {
            return super.onOptionsItemSelected(menuItem);
        }
        
        try {
            finish();
        } catch (Exception e) {
            Log.e("TAG", "Error navigating to home", e);
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back first walks the page history; the activity closes only when there is no earlier
        // page.
        if (webView.canGoBack()) {
            webView.goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // The page is swapped for a blank one, and the cache (disk files included) and history
            // are cleared before destroy; super.onDestroy runs last.
            webView.loadUrl("about:blank");
            webView.clearCache(true);
            webView.clearHistory();
            webView.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onRestoreInstanceState(Bundle bundle) {
        super.onRestoreInstanceState(bundle);
        // Restores the page history that onSaveInstanceState wrote into the same bundle.
        webView.restoreState(bundle);
    }

    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        webView.saveState(bundle);
    }
}
