/*
 * Shows a list of five Stations of the Cross methods. onCreate installs the toolbar as the support
 * action bar and logs each step, fills a ListView with Label items through MultiModeAdapter, gives
 * item clicks to an ItemClickListener bound to this activity, and starts the Mobile Ads SDK.
 * onDestroy releases the banner view when one has been set.
 */
package com.dalravik.practise.cross;

import android.os.Bundle;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import app.listeners.AdInitListener;
import app.listeners.ItemClickListener;

import com.dalravik.practise.R;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import app.bible.verse.MultiModeAdapter;

import app.bridge.BaseActivity;

import java.util.ArrayList;

import app.prayer2.Label;

import app.scroll.ScrollViewUtils;

public class StationListActivity extends BaseActivity {


    /**
     * Banner view. onCreate leaves it null, so onDestroy destroys it only when it has been set.
     */
    public AdView adView;
    public static final int ZERO_VALUE = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_station_list);

        setTitle("Stations Of Cross");

        // Set up Toolbar
        try {
            // The outer catch covers failures outside setSupportActionBar, such as in findViewById
            // or the null check. Any toolbar problem is logged, and the list setup below still
            // runs.
            Toolbar toolbar = findViewById(R.id.toolbar);
            if (toolbar == null) {
                android.util.Log.e("StationListActivity", "Material toolbar not found with ID: R.id.toolbar");
            } else {
                // Use try-catch to handle potential crashes when setting action bar
                boolean toolbarSet;
                // setSupportActionBar has its own try so a failure is logged and the rest of
                // onCreate (the list and ads) still runs.
                try {
                    setSupportActionBar(toolbar);
                    toolbarSet = true;
                } catch (Exception e) {
                    android.util.Log.e("StationListActivity", "Failed to set support action bar", e);
                    toolbarSet = false;
                }

                // The action bar is checked only after the toolbar was installed. A failed install
                // therefore logs one error, with no extra warning about a missing bar.
                if (toolbarSet) {
                    if (getActionBarHelper() == null) {
                        android.util.Log.w("StationListActivity", "ActionBar is null after setting toolbar");
                    } else {
                        android.util.Log.d("StationListActivity", "Toolbar setup completed successfully");
                    }
                }
            }
        } catch (Exception e) {
            android.util.Log.e("StationListActivity", "Unexpected error during toolbar setup", e);
        }

        // Populate list
        ArrayList<Label> prayerList = new ArrayList<>();
        // Entries are added in display order, so each adapter position matches this order. The
        // leading numbers are part of the label text.
        prayerList.add(new Label("1. St Alphonsus Ligouri"));
        prayerList.add(new Label("2. Traditional Method"));
        prayerList.add(new Label("3. St Josemaria Escrivia"));
        prayerList.add(new Label("4. St Francis Of Assisi"));
        prayerList.add(new Label("5. Audio Way Of The Cross"));

        ListView stationListView = findViewById(R.id.stationListView);
        ScrollViewUtils.configure(stationListView);

        MultiModeAdapter prayerAdapter = new MultiModeAdapter(this, prayerList, 7);
        stationListView.setAdapter(prayerAdapter);

        // Handle item clicks
        stationListView.setOnItemClickListener(new ItemClickListener(this, 10));

        // Initialize Google Mobile Ads SDK
        MobileAds.initialize(this, new AdInitListener(this, 13));
    }

    @Override
    public final void onDestroy() {
        // adView may still be null here because onCreate never creates it. The view is released
        // before super.onDestroy runs.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
