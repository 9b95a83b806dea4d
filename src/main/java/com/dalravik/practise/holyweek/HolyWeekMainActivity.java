/*
 * Shows four Holy Week entries in a list and hosts a WebView that stays hidden when the screen
 * opens. One stations list feeds both the adapter and the item click listener, so the rows and the
 * listener see the same items in the same order. Back hides the WebView while it is visible and
 * only otherwise leaves the screen. onDestroy empties and destroys the WebView.
 */
package com.dalravik.practise.holyweek;

import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import app.bridge.BaseActivity;
import bridge.ItemClickListener;
import app.listeners.ListItemClickListener;

import com.dalravik.practise.R;

import app.scroll.ScrollViewUtils;

import app.holyweek.AssetItem;

import java.util.ArrayList;

/**
 * Screen listing the Holy Week services. Each AssetItem pairs a display title with an HTML path
 * under holyweek/.
 */
public class HolyWeekMainActivity extends BaseActivity {

    public static final int DEFAULT_VALUE = 0;
    public WebView webView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_holyweek);

        // Define station data
        ArrayList<AssetItem> stations = new ArrayList<>();
        // Insertion order is display order, and each title carries its own number, so adding an
        // entry means placing it and numbering it by hand.
        stations.add(new AssetItem("1. Chrism Mass", "holyweek/chrism.html"));
        stations.add(new AssetItem("2. Holy Thursday", "holyweek/holythursday.html"));
        stations.add(new AssetItem("3. Good Friday", "holyweek/goodfriday.html"));
        stations.add(new AssetItem("4. Holy Saturday Mass", "holyweek/holysaturday.html"));



        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ListView stationListView = findViewById(R.id.stationListView);


        // Set up adapter
        ItemClickListener adapter = new ItemClickListener(this,this, stations);
        stationListView.setAdapter(adapter);
        ScrollViewUtils.fixListViewScrolling(stationListView);

        // Initialize WebView
        webView = findViewById(R.id.webView);
        // The WebView stays hidden until something makes it visible, and onBackPressed relies on
        // that visibility to decide what back does.
        webView.setVisibility(View.GONE); // Hide WebView initially
        // A plain WebViewClient keeps page navigation inside this WebView instead of handing the
        // URL to another app.
        webView.setWebViewClient(new WebViewClient());

        stationListView.setOnItemClickListener(new ListItemClickListener(this,6,stations));

        // Set the action bar title explicitly
        try {
            // Set the title
            setTitle("Holy Week");

            // Set up the ActionBar
            if (getSupportActionBar() != null) {
                // The up arrow enabled here, with the chevron set just below, reports its taps as
                // android.R.id.home, which onOptionsItemSelected handles.
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().show();
                getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_chevron_left);

            }
        } catch (Exception e) {
            Log.e("TAG", "Error setting up action bar", e);
        }

    }


    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Up closes this activity. Returning true marks the item as consumed so the superclass
            // does not handle it again.
            case android.R.id.home:
                try {
                    finish();
                } catch (Exception e) {
                    Log.e("TAG", "Error navigating to home", e);
                }
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onBackPressed() {
        // For example, with a page showing, the first back press only hides the WebView and the
        // list stays on screen; a second press reaches super and leaves.
        if (webView.getVisibility() == View.VISIBLE) {
            webView.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final void onDestroy() {

        super.onDestroy();
        if (webView != null) {
            // Loading an empty page, clearing history and removing child views all come before
            // destroy, because a destroyed WebView must not be called again.
            webView.loadDataWithBaseURL(null, "", "text/html", "UTF-8", null);
            webView.clearHistory();
            webView.removeAllViews();
            webView.destroy();
        }
    }
}
