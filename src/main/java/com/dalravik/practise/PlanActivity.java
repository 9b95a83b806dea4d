/*
 * Hosts the Bible Plan screen in a WebView inflated from the activity_quiz layout. onCreate
 * configures the WebView and posts an ActionRunnable that receives this activity to the UI thread.
 * It then sets the action bar title and up button, logging instead of throwing when anything there
 * fails. Save and restore are forwarded to the WebView, and onDestroy blanks and destroys it. This
 * class itself never calls loadUrl.
 */
package com.dalravik.practise;

import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.webkit.WebSettings;
import android.webkit.WebView;

import app.back.ActionRunnable;

import app.bridge.BaseActivity;

import actionbar.ActionBarHelper;

public class PlanActivity extends BaseActivity {
    public WebView webView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz);
        // The result of findViewById is used without a check, so the layout must contain a view
        // with this id or the next line throws.
        this.webView = (WebView)this.findViewById(R.id.webView);
        this.webView.setScrollBarStyle(0);
        WebSettings webSettings = this.webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setStandardFontFamily("Roboto");
        this.webView.setBackgroundResource(0);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        this.webView.getSettings().setBuiltInZoomControls(false);
        this.webView.requestFocus();
        this.webView.clearFocus();
        this.webView.setFocusable(false);
        this.webView.setSelected(false);
        this.webView.callOnClick();
        // onCreate already runs on the UI thread, so runOnUiThread runs the runnable at once,
        // before the action bar setup below.
        this.runOnUiThread(new ActionRunnable(16, this));

        try {
            // Setup is skipped on an activity that is finishing or already destroyed; a warning is
            // logged instead.
            if (!this.isFinishing() && !this.isDestroyed()) {
                ActionBarHelper actionBar = this.getActionBarHelper();
                if (actionBar != null) {
                    actionBar.setTitle("Bible Plan");
                    actionBar.setDisplayHomeAsUpEnabled(true);
                    actionBar.enableHomeButton();

                    // An inner try means that a missing drawable only logs a warning, and the
                    // success log below still runs.
                    try {
                        actionBar.setHomeAsUpIndicator(R.drawable.ic_chevron_left);
                    } catch (Resources.NotFoundException e) {
                        Log.w("YourActivityName", "Home indicator drawable not found, using default", e);
                    }

                    Log.d("YourActivityName", "Action bar setup completed successfully");
                } else {
                    Log.w("YourActivityName", "ActionBar is null, cannot setup");
                }
            } else {
                Log.w("YourActivityName", "Activity is finishing/destroyed, skipping action bar setup");
            }
        } catch (IllegalStateException e) {
            Log.e("YourActivityName", "Illegal state when setting up action bar", e);
        } catch (NullPointerException e) {
            Log.e("YourActivityName", "Null pointer exception in action bar setup", e);
        } catch (Exception e) {
            Log.e("YourActivityName", "Unexpected error setting up action bar", e);
        }

    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id1 = item.getItemId();
        // The item id 16908332 finishes the screen and consumes the event; any other id goes to
        // the base class.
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
        // No WebView history handling is done here, so back always leaves the screen.
        super.onBackPressed();
    }

    @Override
    public final void onDestroy() {
        // The view is blanked, its cache and history are cleared and it is destroyed, all before
        // super.onDestroy; a null webView skips straight to the base call.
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
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores the WebView from the bundle that onSaveInstanceState filled below.
        this.webView.restoreState(savedInstanceState);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        this.webView.saveState(outState);
    }

}
