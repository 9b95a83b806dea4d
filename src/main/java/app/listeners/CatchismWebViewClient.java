/*
 * Handles page events for a WebView owned by CatchismActivity. It checks the activity's destroyed
 * flag so that no error reporting or navigation happens after teardown. A failed main-frame load
 * becomes a message passed to the UI thread through a BookListUpdater. Link taps are loaded in the
 * same WebView.
 */
package app.listeners;

import android.os.Build;
import android.util.Log;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.bridge.BookListUpdater;
import com.dalravik.practise.CatchismActivity;

/**
 * WebViewClient implementation for handling Catechism content
 */
public final class CatchismWebViewClient extends WebViewClient {
    public final CatchismActivity activity;

    public CatchismWebViewClient(CatchismActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // System.gc() only requests a collection, and the runtime may ignore it.
        super.onPageFinished(view, url);
        // Run GC after page load
        System.gc();
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        // Report main-frame errors unless the activity is already destroyed
        if (!activity.destroyed.get() && request.isForMainFrame()) {
            final String errorMessage;
            // WebResourceError's description and code need API 23, so older releases get a fixed
            // message without details.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                errorMessage = "Failed to load page: " + error.getDescription();
                Log.e("CatchismActivity",
                        "WebView Error: URL=" + request.getUrl() + ", Error=" + error.getDescription() + ", Code="
                                + error.getErrorCode());
            } else {
                errorMessage = "Failed to load page";
            }
            activity.runOnUiThread(new BookListUpdater(this, 7, errorMessage));
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // Prevent navigation if activity is destroyed
        if (activity.destroyed.get()) {
            // Returning true tells WebView the app handled the request, so nothing loads for a
            // destroyed activity.
            return true;
        }
        // Load the URL in the current WebView
        try {
            view.loadUrl(request.getUrl().toString());
            return true;
        } catch (Exception e) {
            Log.e("CatchismActivity", "Error loading URL", e);
            // Returning false lets WebView try the URL itself after loadUrl threw.
            return false;
        }
    }
}
