/*
 * Hosts the Stations of the Cross screen. It starts the Mobile Ads SDK, installs a toolbar titled
 * "Way Of The Cross", wires a floating button, and pages through stations with a ViewPager linked
 * to tabs. An interstitial held in interstitialAd is shown on back press at most once per 30
 * seconds and is dropped in onDestroy. loadInterstitialAd requests one using the unit id from
 * resources and an InterstitialLoadCallback built with this activity.
 */
package com.dalravik.practise.cross;

import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import app.listeners.AdInitListener;
import app.listeners.InterstitialLoadCallback;

import com.dalravik.practise.R;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

import app.bridge.BaseActivity;
import app.bridge.DispatchHolder;

import ads.AdLoadRequest;

import app.prayer2.StationPagerAdapter;

import app.prayer2.PrayerThanksListener;

import app.lifecycle.Cancellable;

import interstitial.InterstitialAd2;

import app.pager.PagerEdgeTracker;

import actionbar.ActionBarHelper;

public class AssisiMainActivity extends BaseActivity {

    public static final int INITIAL_VALUE = 0;
    public ViewPager viewPager;

    public InterstitialAd2 interstitialAd;
    /**
     * Holds the time in milliseconds of the last ad showing. Starting at 0 means the first back
     * press with an ad ready always qualifies.
     */
    public long lastBackPressTime = 0L;

    public final void loadInterstitialAd() {
        String adUnitId = getResources().getString(R.string.admob_interstitial_id);
        DispatchHolder requestSource = new DispatchHolder( 26 );
        AdLoadRequest adRequest = new AdLoadRequest(requestSource);
        InterstitialAd2.load(this, adUnitId, adRequest, new InterstitialLoadCallback(this, 16));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stations_of_the_cross);

        // Initialize Mobile Ads SDK
        MobileAds.initialize(this, new AdInitListener(this, 10));

        // Toolbar setup is wrapped in its own try, so any failure is only logged and the pager
        // setup below still runs.
        try {
            Toolbar toolbar = findViewById(R.id.toolbar);
            if (toolbar != null) {
                // The title is only set when setSupportActionBar did not throw.
                boolean actionBarSet = false;
                try {
                    setSupportActionBar(toolbar);
                    actionBarSet = true;
                } catch (Exception e) {
                    Log.e("MainActivity", "Failed to set support action bar", e);
                }

                if (actionBarSet) {
                    ActionBarHelper actionBar = getActionBarHelper();
                    if (actionBar != null) {
                        try {
                            actionBar.setTitle("Way Of The Cross");
                            Log.d("MainActivity", "Toolbar setup successful with title: " + "Way Of The Cross");
                        } catch (Exception e) {
                            Log.e("MainActivity", "Failed to set toolbar title", e);
                        }
                    } else {
                        Log.e("MainActivity", "ActionBar is null after setting toolbar");
                    }
                }
            } else {
                Log.e("MainActivity", "Toolbar not found with ID: " + R.id.toolbar);
            }
        } catch (Exception e) {
            Log.e("MainActivity", "Unexpected error during toolbar setup", e);
        }

        FloatingActionButton fab = findViewById(R.id.fab);
        PrayerThanksListener fabListener = new PrayerThanksListener(0);
        fab.setOnClickListener(fabListener);

        viewPager = findViewById(R.id.viewPager);
        // The tabs take their titles and count from this adapter through setupWithViewPager, so
        // the adapter must be set first.
        StationPagerAdapter adapter = new StationPagerAdapter(this, getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        TabLayout tabLayout = findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
        PagerEdgeTracker edgeTracker = new PagerEdgeTracker(viewPager);
        new Cancellable(edgeTracker, 0);
    }

    @Override
    public final void onBackPressed() {
        long currentTime = System.currentTimeMillis();
        // Example: if the ad was shown at t=0 ms, a press at 12 000 gives 12 000 < 30 000, so the
        // activity goes back normally; a press at 31 000 shows the ad again. When the ad shows,
        // the back press is consumed and the activity stays open.
        if (interstitialAd != null && (currentTime - lastBackPressTime) >= 30000) {
            interstitialAd.show(this);
            lastBackPressTime = currentTime;
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final void onDestroy() {
        // Clearing the field releases this activity's hold on the ad before teardown continues.
        interstitialAd = null;
        super.onDestroy();
    }

}
