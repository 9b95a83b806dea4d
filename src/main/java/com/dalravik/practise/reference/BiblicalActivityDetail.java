/*
 * Shows a title and body passed in the launching intent's "title" and "content" extras,
 * substituting fixed text when they are missing or null. onCreate also initializes the mobile ads
 * SDK and starts an interstitial ad load whose result goes to an AdLoadCallback holding this
 * activity. onDestroy drops the interstitialAd reference before the superclass teardown. The
 * action bar's up button simply finishes the activity.
 */
package com.dalravik.practise.reference;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MenuItem;
import android.view.Window;
import android.widget.TextView;

import com.dalravik.practise.R;
import com.google.android.gms.ads.MobileAds;

import app.bridge.BaseActivity;
import app.bridge.DispatchHolder;
import app.ui.AdLoadCallback;
import interstitial.InterstitialAd2;
import app.bible.adapter.AdInitListener;
import o5.f_2;

public class BiblicalActivityDetail extends BaseActivity {

    public InterstitialAd2 interstitialAd;
    public static final int DEFAULT_INDEX = 0;
    public final long timeoutMillis = 30000;
    public long lastLoadTime = 0;

    public BiblicalActivityDetail() {
        new Handler();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Inflate your layout
        setContentView(R.layout.activity_biblical_detail);

        // Initialization is requested before loadInterstitialAd runs, and the load below does not
        // wait for the listener.
        MobileAds.initialize(this, new AdInitListener(2));

        loadInterstitialAd();
        // Find your views
        TextView titleTextView = findViewById(R.id.title_text_view);
        TextView contentTextView = findViewById(R.id.content_text_view);

        // Retrieve data from the intent
        Intent intent = getIntent();
        // A missing extra leads to the "Invalid Data" branch, while extras that are present but
        // null lead to the "No Title Available" branch.
        if (intent != null && intent.hasExtra("title") && intent.hasExtra("content")) {
            String title = intent.getStringExtra("title");
            String content = intent.getStringExtra("content");
            
            // Validate intent data
            if (title != null && content != null) {
                // Display data in the TextViews
                titleTextView.setText(title);
                contentTextView.setText(content);
            } else {
                // Handle null data
                titleTextView.setText("No Title Available");
                contentTextView.setText("No Content Available");
            }
        } else {
            // Handle invalid data
            titleTextView.setText("Invalid Data");
            contentTextView.setText("Unable to retrieve data. Please try again.");
        }

        Window window = this.getWindow();
        window.setStatusBarColor(Color.parseColor("#292929"));
        
        // Safe actionbar setup
        try {
            // The null check lets themes that have no action bar skip this setup instead of
            // failing. The up indicator set here produces the android.R.id.home item handled in
            // onOptionsItemSelected.
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setDisplayShowHomeEnabled(true);
                getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_chevron_left);
            }
        } catch (Exception e) {
            // Handle actionbar setup errors
            Log.e("TAG", "Error setting up action bar", e);
        }
    }

    /**
     * The ad unit id comes from string resources, and an f_2 built around a DispatchHolder is
     * passed as the request. Loading is asynchronous, so this method returns before any result
     * reaches the callback.
     */
    public final void loadInterstitialAd() {
        DispatchHolder holder = new DispatchHolder(26);
        f_2 adRequest = new f_2(holder);
        InterstitialAd2.load(this, getResources().getString(R.string.admob_interstitial_id), adRequest,
                new AdLoadCallback(9, this));
    }

    @Override
    public final void onDestroy() {
        // Clearing the reference means the destroyed activity no longer holds the ad object.
        interstitialAd = null;
        super.onDestroy();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home: {
                try {
                    finish(); // Go back to the previous activity
                } catch (Exception e) {
                    // Handle navigation errors
                    Log.e("TAG", "Error navigating to home", e);
                }
                // Returning true marks the up action as consumed; other item ids fall through to
                // the superclass.
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }
}
