/*
 * Shows one novena's title and HTML detail text, taken from the "title" and "detail" intent
 * extras, with placeholder text when either is missing or empty. It also starts loading an
 * interstitial ad and wires the layout's back button. The action bar up arrow finishes the screen
 * through onOptionsItemSelected.
 */
package com.dalravik.practise.novena;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import app.listeners.ClickDispatcher;
import app.listeners.InterstitialLoadCallback;

import com.dalravik.practise.R;

import app.bridge.BaseActivity;
import app.bridge.DispatchHolder;

import com.google.android.gms.ads.AdRequest;

import interstitial.InterstitialAd2;

import app.scroll.ScrollViewUtils;

public class NovenaDetailActivity extends BaseActivity {

    public InterstitialAd2 interstitialAd;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_novena_detail);

        // Initialize views
        TextView titleTextView = findViewById(R.id.titleTextView);
        TextView detailTextView = findViewById(R.id.detailTextView);
        Button buttonBack = findViewById(R.id.buttonBack); // Back button for navigating back

        // Setup ScrollView for the layout
        ScrollView scrollView = findViewById(R.id.novenaScrollView);
        ScrollViewUtils.setupScrollView(scrollView);

        // Get the intent data
        Intent intent = getIntent();
        // getIntent is guarded, and an absent extra also yields null, so both cases fall through
        // to the placeholder branches below.
        String title = intent != null ? intent.getStringExtra("title") : null;
        String detail = intent != null ? intent.getStringExtra("detail") : null;

        // Set the data to the views
        if (title != null && !title.isEmpty()) {
            titleTextView.setText(title);
        } else {
            titleTextView.setText("Unknown Title");
        }

        if (detail != null && !detail.isEmpty()) {
            // Html.fromHtml parses the detail string, so its tags render as formatting instead of
            // appearing as literal text.
            detailTextView.setText(Html.fromHtml(detail));
        } else {
            detailTextView.setText("No details available");
        }



        // Load interstitial ad
        String adId = getString(R.string.admob_interstitial_id);
        AdRequest interstitialAdRequest = new AdRequest(new DispatchHolder(26));

        // The ad unit id comes from the admob_interstitial_id string resource, and the load result
        // goes to the callback object built here with this screen.
        InterstitialAd2.load(this, adId, interstitialAdRequest, new InterstitialLoadCallback(this, 29));

        // Set up the back button listener
        buttonBack.setOnClickListener(new ClickDispatcher(18, this));


        // The action bar can be absent depending on the theme, hence the null check; any exception
        // is only logged, so the content above still shows.
        try {
            setTitle("Novena Prayers");
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setDisplayShowHomeEnabled(true);
                getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_chevron_left);
            }
        } catch (Exception e) {
            Log.e("TAG", "Error setting up action bar", e);
        }
    }



    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {

        // android.R.id.home is the up arrow's id. Finishing returns to the previous screen, and
        // returning true marks the item as handled so the superclass does not act on it.
        if (item.getItemId() == android.R.id.home) {
            try {
                // Navigate to the home activity when the back button is pressed
                finish();
            } catch (Exception e) {
                Log.e("TAG", "Error navigating to home", e);
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


}
