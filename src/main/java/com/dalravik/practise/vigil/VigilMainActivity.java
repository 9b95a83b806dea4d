package com.dalravik.practise.vigil;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import app.bridge.BaseActivity;
import app.bridge.DispatchHolder;
import app.listeners.ClickDispatcher;
import app.scroll.ScrollViewUtils;
import app.ui.AdLoadCallback;

import com.dalravik.practise.R;
import com.google.android.gms.ads.AdRequest;

import interstitial.InterstitialAd2;

/**
 * Shows one vigil reading, passed as the "title" and "detail" (HTML) extras. Its back button
 * shows the interstitial when one has loaded, then goes to the home screen.
 */
public class VigilMainActivity extends BaseActivity {

    /**
     * Set by AdLoadCallback (any type above 11) when the ad loads, cleared when it is shown or
     * fails.
     */
    public InterstitialAd2 interstitialAd;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vigil_main);

        TextView titleTextView = findViewById(R.id.titleTextView);
        TextView detailTextView = findViewById(R.id.detailTextView);
        Button buttonBack = findViewById(R.id.buttonBack);

        ScrollView scrollView = findViewById(R.id.vigilScrollView);
        ScrollViewUtils.setupScrollView(scrollView);

        Intent intent = getIntent();
        String title = intent != null ? intent.getStringExtra("title") : null;
        String detail = intent != null ? intent.getStringExtra("detail") : null;

        titleTextView.setText(title != null && !title.isEmpty() ? title : "Unknown Title");
        // The detail is HTML, so its tags format the text.
        if (detail != null && !detail.isEmpty()) {
            detailTextView.setText(Html.fromHtml(detail));
        } else {
            detailTextView.setText("No details available");
        }

        String adId = getString(R.string.admob_interstitial_id);
        AdRequest adRequest = new AdRequest(new DispatchHolder(26));
        InterstitialAd2.load(this, adId, adRequest, new AdLoadCallback(12, this));

        // Kinds above 28 of ClickDispatcher are this screen's back button.
        buttonBack.setOnClickListener(new ClickDispatcher(29, this));

        try {
            setTitle("Easter Vigil Readings");
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setHomeButtonEnabled(true);
                getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_chevron_left);
            }
        } catch (Exception e) {
            Log.e("VigilMainActivity", "Error setting up action bar", e);
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
