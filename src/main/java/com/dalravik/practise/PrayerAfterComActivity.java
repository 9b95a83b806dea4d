/*
 * Lists the prayers said after Communion. Each StationItem pairs a numbered title with an HTML
 * path under holyweek/, and the items are shown in a ListView whose sizing is adjusted by
 * ScrollViewUtils. The WebView starts hidden with a plain WebViewClient. The ListItemClickListener
 * receives this activity, the flag 0 and the same list. Back hides the WebView when it is visible,
 * and onDestroy empties and destroys it.
 */
package com.dalravik.practise;

import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import app.listeners.ListItemClickListener;
import app.listeners.StationAdapter;
import app.listeners.StationItem;

import app.bridge.BaseActivity;

import app.scroll.ScrollViewUtils;

import java.util.ArrayList;

public class PrayerAfterComActivity extends BaseActivity {

    public static final int defaultFlag = 0;
    public WebView webView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_holyweek);

        // The order of insertion sets each row's position. The paths are relative, under
        // holyweek/, and the numbering in the titles follows that order.
        ArrayList prayerList;
        prayerList = new ArrayList<StationItem>();
        prayerList.add(new StationItem("1. PRAYERS AFTER HOLY COMMUNION", "holyweek/prayer1.html"));
        prayerList.add(new StationItem("2. THANKSGIVING AFTER HOLY COMMUNION", "holyweek/prayer2.html"));
        prayerList.add(new StationItem("3. ANIMA CHRISTI", "holyweek/prayer3.html"));
        prayerList.add(new StationItem("4. PRAYERS OF ST THOMAS AQUINAS", "holyweek/prayer4.html"));
        prayerList.add(new StationItem("5. PRAYERS OF ST AUGUSTINE", "holyweek/prayer5.html"));
        prayerList.add(new StationItem("6. PETITIONS OF ST AUGUSTINE", "holyweek/prayer6.html"));
        prayerList.add(new StationItem("7. THE DIVINE PRAISES", "holyweek/prayer7.html"));
        prayerList.add(new StationItem("8. PRAYER BEFORE A CRUCIFIX", "holyweek/prayer8.html"));
        prayerList.add(new StationItem("9. HYMN OF THANKSGIVING", "holyweek/prayer9.html"));
        prayerList.add(new StationItem("10. EJACULATORY PRAYERS ", "holyweek/prayer10.html"));

        // The toolbar becomes the support action bar before getActionBarHelper is used further
        // down.
        Toolbar toolbar = (Toolbar)this.findViewById(R.id.toolbar);
        this.setSupportActionBar(toolbar);

        ListView stationListView = (ListView)this.findViewById(R.id.stationListView);
        StationAdapter adapter = new StationAdapter(this, prayerList);
        stationListView.setAdapter(adapter);
        // The adjustment runs after setAdapter, so the adapter's items are in place when it runs.
        ScrollViewUtils.adjustListView(stationListView);

        this.webView = (WebView)this.findViewById(R.id.webView);
        // Hidden at start so that only the list shows until an item is picked.
        this.webView.setVisibility(View.GONE);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an external browser.
        this.webView.setWebViewClient(new WebViewClient());

        // The same list instance goes to both the adapter and the listener, so a clicked row
        // position refers to the same StationItem in each.
        stationListView.setOnItemClickListener(new ListItemClickListener(this, 0, prayerList));

        try {
            this.setTitle("Prayer After Communion");
            if (this.getActionBarHelper() != null) {
                this.getActionBarHelper().setDisplayHomeAsUpEnabled(true);
                this.getActionBarHelper().enableHomeButton();
                this.getActionBarHelper().setHomeAsUpIndicator(R.drawable.ic_chevron_left);
            }
        } catch (Exception e) {
            Log.e("TAG", "Error setting up action bar", e);
        }

    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The item id 16908332 finishes the screen and returns true; other items go to the base
        // class.
        if (id == 16908332) {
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
        // An open prayer page is closed first; only then does back leave the screen
        if (this.webView.getVisibility() == View.VISIBLE) {
            this.webView.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (this.webView != null) {
            // This runs after super.onDestroy. An empty HTML document with null base and history
            // URLs replaces the page, then history is cleared, child views are removed and the
            // view is destroyed.
            this.webView.loadDataWithBaseURL(null, "", "text/html", "UTF-8", null);
            this.webView.clearHistory();
            this.webView.removeAllViews();
            this.webView.destroy();
        }

    }
}
