/*
 * Shows the Way of the Cross stations as swipeable pages with matching tabs, a floating button and
 * interstitial ads. onCreate installs the toolbar, starts the Mobile Ads SDK, gives the ViewPager
 * a StationPagerAdapter, links the pager to the TabLayout and wraps it in a PagerEdgeTracker.
 * loadInterstitialAd requests an ad with an InterstitialLoadCallback bound to this activity.
 * onBackPressed shows the stored ad at most once per 30 seconds instead of going back.
 */
package com.dalravik.practise.cross;

import android.os.Bundle;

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

import prayer.StationPagerAdapter;

import app.lifecycle.Cancellable;

import app.prayer2.PrayerThanksListener;

import app.pager.PagerEdgeTracker;

import interstitial.InterstitialAd2;

public class StationsOfTheCrossActivity extends BaseActivity {

    public static final int ZERO_VALUE = 0;
    public ViewPager viewPager;
    public InterstitialAd2 interstitialAd;
    /**
     * Wall-clock time in milliseconds of the last ad shown. Starting at 0 means the first back
     * press with an ad available can show it.
     */
    public long lastAdTime = 0;


    public final void loadInterstitialAd() {
        // The ad unit id is read from string resources on each call.
        String AD_UNIT_ID = getResources().getString(R.string.admob_interstitial_id);
        DispatchHolder holder = new DispatchHolder(26);
        AdLoadRequest request = new AdLoadRequest(holder);
        InterstitialAd2.load(this, AD_UNIT_ID, request, new InterstitialLoadCallback(this, 19));
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stations_of_the_cross);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("Way Of The Cross");

        // Initialize Google Mobile Ads SDK
        MobileAds.initialize(this, new AdInitListener(this, 14));

        // Floating button click
        FloatingActionButton fab = findViewById(com.dalravik.practise.R.id.fab);
        fab.setOnClickListener(new PrayerThanksListener(1));

        // Initialize ViewPager and Adapter
        viewPager = findViewById(R.id.viewPager);
        // The adapter uses the support fragment manager, so the station pages are fragments
        // managed by this activity.
        StationPagerAdapter adapter = new StationPagerAdapter(this, getSupportFragmentManager());
        viewPager.setAdapter(adapter);

        // Link ViewPager to TabLayout
        TabLayout tabLayout = findViewById(R.id.tabs);
        // setupWithViewPager builds the tabs from the pager's adapter, so it has to run after
        // setAdapter.
        tabLayout.setupWithViewPager(viewPager);

        // Bind the edge tracker to the pager
        PagerEdgeTracker edgeTracker = new PagerEdgeTracker(viewPager);
        Cancellable edgeBinder = new Cancellable(edgeTracker, 0);
    }

    @Override
    public final void onBackPressed() {
        long currentTime = System.currentTimeMillis();
        // Example: an ad shown at 100000 ms blocks ads until 130000 ms. A press at 120000 ms gives
        // 20000 < 30000 and goes back normally, while a press at 131000 ms shows the ad again. A
        // press that shows an ad does not navigate back.
        if (interstitialAd != null && currentTime - lastAdTime >= 30_000) {
            interstitialAd.show(this);
            lastAdTime = currentTime;
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final void onDestroy() {
        // Only the reference is dropped here, and super.onDestroy still runs afterwards.
        interstitialAd = null;
        super.onDestroy();
    }
}
