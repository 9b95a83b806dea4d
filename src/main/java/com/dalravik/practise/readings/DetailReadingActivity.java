/*
 * Shows one day's readings from a BookmarkStore, lets the user step between days and toggle the
 * day as a favourite, and routes leaving the screen through an interstitial ad. onCreate sets up
 * the main-thread handler, ad initialisation, action bar, store and views, then loads the day
 * named by the "reading_id" extra. loadReading fetches a ReadingEntry and showReading fills each
 * section through bindSection. Back presses go through onBackPressed, which either leaves at once
 * or loads or shows an ad, posting AdTimeoutTask runnables to the handler. The adLoading,
 * backRequested and interstitialAd fields are state shared with those tasks and callbacks.
 */
package com.dalravik.practise.readings;

import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import app.bible.adapter.BookmarkStore;
import app.bridge.BaseActivity;
import app.bridge.DispatchHolder;
import app.listeners.AdsInitListener;
import app.reading.AdTimeoutTask;
import app.reading.DetailReadingClickListener;
import app.reading.FavoriteCheckListener;
import app.reading.ReadingEntry;
import app.ui.AdLoadCallback;

import com.dalravik.practise.R;
import com.google.android.gms.ads.MobileAds;

import androidx.core.text.HtmlCompat;

import com.google.android.gms.ads.AdRequest;

import interstitial.InterstitialAd2;

public class DetailReadingActivity extends BaseActivity {

    /**
     * Opened in onCreate and closed in onDestroy; supplies both readings and favourite state.
     */
    public BookmarkStore database;
    public Handler handler;
    /**
     * While this is non-null, loadInterstitialAd returns at once and a back press shows the ad
     * instead of loading one.
     */
    public InterstitialAd2 interstitialAd;
    /**
     * Kept so onDestroy can remove the 5 s timeout posted by loadInterstitialAd.
     */
    public AdTimeoutTask adTimeoutRunnable;

    // UI fields
    public TextView dayView, lectionaryView, seasonView, firstReadingTitle, firstReadingContent
            , psalmTitle, psalmContent, secondReadingTitle, secondReadingContent, alleluiaTitle, alleluiaContent, gospelTitle,
            gospelContent, reflectionsTitle, reflectionsContent, processionTitle, processionContent, mysteryTitle, mysteryContent;

    public Button previousButton, nextButton;
    public ToggleButton favoriteButton;

    /**
     * Day number; the navigation buttons allow only days 1 to 365.
     */
    public int currentDay;
    /**
     * Millisecond timestamp; because it starts at 0, the first back press always passes the 30 s
     * check.
     */
    public long lastAdShownTime = 0;
    /**
     * Stops a second load from starting while one is in flight.
     */
    public boolean adLoading = false;
    /**
     * Set on each back press and cleared in onPause and onDestroy; loadInterstitialAd's error path
     * goes back only while it is set.
     */
    public boolean backRequested = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_reading);

        handler = new Handler(Looper.getMainLooper());

        try {
            // A failure is only logged, and the screen carries on without ads.
            MobileAds.initialize(this, new AdsInitListener(this, 11));
        } catch (Exception e) {
            Log.e("DetailReadingActivity", "Error initializing ads: " + e.getMessage(), e);
        }

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("Daily Reading");
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_chevron_left);
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.gray)));

        }

        // Initialize DB
        try {
            // If this throws, finish() is requested but onCreate keeps running, and later database
            // calls depend on their own try blocks.
            database = new BookmarkStore(this, 9);
        } catch (Exception e) {
            Log.e("DetailReadingActivity", "Failed to initialize database: " + e.getMessage(), e);
            Toast.makeText(this, "Failed to initialize database: " + e.getMessage(), Toast.LENGTH_LONG).show();
            finish();
        }

        // UI initialization
        dayView = findViewById(R.id.detail_day);
        lectionaryView = findViewById(R.id.detail_lectionary);
        seasonView = findViewById(R.id.detail_season);
        firstReadingTitle = findViewById(R.id.first_reading_title);
        firstReadingContent = findViewById(R.id.first_reading_content);
        psalmTitle = findViewById(R.id.responsorial_psalm_title);
        psalmContent = findViewById(R.id.responsorial_psalm_content);
        secondReadingTitle = findViewById(R.id.second_reading_title);
        secondReadingContent = findViewById(R.id.second_reading_content);
        alleluiaTitle = findViewById(R.id.alleluia_title);
        alleluiaContent = findViewById(R.id.alleluia_content);
        gospelTitle = findViewById(R.id.gospel_title);
        gospelContent = findViewById(R.id.gospel_content);
        reflectionsTitle = findViewById(R.id.reflections_title);
        reflectionsContent = findViewById(R.id.reflections_content);
        processionTitle = findViewById(R.id.procession_title);
        processionContent = findViewById(R.id.procession_content);
        mysteryTitle = findViewById(R.id.mystery_title);
        mysteryContent = findViewById(R.id.mystery_content);
        previousButton = findViewById(R.id.detail_previous_button);
        nextButton = findViewById(R.id.detail_next_button);
        favoriteButton = findViewById(R.id.favorite_button);

        previousButton.setOnClickListener(new DetailReadingClickListener(this, 1));
        nextButton.setOnClickListener(new DetailReadingClickListener(this, 2));

        if (getIntent() != null && getIntent().hasExtra("reading_id")) {
            // Since hasExtra was checked, the default of 1 applies only when the stored extra is
            // not an int.
            currentDay = getIntent().getIntExtra("reading_id", 1);
            loadReading(currentDay);
        } else {
            Toast.makeText(this, "No reading specified", Toast.LENGTH_SHORT).show();
            // When finishing here currentDay stays 0, and updateFavoriteButton below still runs
            // for day 0.
            finish();
        }
        updateFavoriteButton(currentDay);
        favoriteButton.setOnCheckedChangeListener(new FavoriteCheckListener(this, 0));


        Button addReflectionButton = findViewById(R.id.button_add_reflection);
        addReflectionButton.setOnClickListener(new DetailReadingClickListener(this, 0));

    }

    public final void showReading(ReadingEntry reading) {
        try {
            if (getSupportActionBar() != null) {
                // reading.day serves as both the action bar title and the day text.
                getSupportActionBar().setTitle(reading.day);
            }

            dayView.setText(reading.day);

            // A null or empty lectionary number hides the view instead of showing blank text.
            if (reading.lectionaryNumber != null && !reading.lectionaryNumber.isEmpty()) {
                lectionaryView.setText(reading.lectionaryNumber);
                lectionaryView.setVisibility(View.VISIBLE);
            } else {
                lectionaryView.setVisibility(View.GONE);
            }


            if( reading.season != null && !reading.season.isEmpty()) {
                seasonView.setText(reading.season);
                seasonView.setVisibility(View.VISIBLE);
            } else {
                seasonView.setVisibility(View.GONE);
            }
            bindSection(firstReadingTitle, firstReadingContent, "First Reading", reading.firstReading);
            bindSection(psalmTitle, psalmContent, "Responsorial Psalm", reading.responsorialPsalm);
            bindSection(secondReadingTitle, secondReadingContent, "Second Reading", reading.secondReading);
            bindSection(alleluiaTitle, alleluiaContent, "Alleluia", reading.alleluia);
            bindSection(gospelTitle, gospelContent, "Gospel", reading.gospel);
            bindSection(reflectionsTitle, reflectionsContent, "Reflections", reading.reflections);
            bindSection(processionTitle, processionContent, "Procession", reading.extraText);
            bindSection(mysteryTitle, mysteryContent, "Mystery", reading.mysteries);


            // Navigation button states
            previousButton.setEnabled(currentDay > 1);
            nextButton.setEnabled(currentDay < 365);
        } catch (Exception e) {
            Log.e("DetailReadingActivity", "Error updating UI: " + e.getMessage(), e);
        }
    }

    public static final int NO_VALUE = 0;

    /**
     * bindSection shows title and content together when content is non-empty and hides both
     * otherwise. When hidden, old text is left in place but not shown.
     */
    public static void bindSection(
            TextView titleView,
            TextView contentView,
            String title,
            String content
    ) {
        boolean hasContent = content != null && !content.isEmpty();

        if (hasContent) {
            titleView.setText(title);
            // On API 24 and up the flagged HtmlCompat call is used; older versions fall back to
            // the single-argument Html.fromHtml.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                contentView.setText(HtmlCompat.fromHtml(content, 63));
            } else {
                contentView.setText(Html.fromHtml(content));
            }
        }

        int visibility = hasContent ? View.VISIBLE : View.GONE;
        titleView.setVisibility(visibility);
        contentView.setVisibility(visibility);
    }


    public final void updateFavoriteButton(int day) {
        try {
            // If this lookup throws, the toggle keeps its previous state and listener.
            boolean isFav = database.isFavorite(day);
            // The listener is detached while the state is set, so showing a day's state does not
            // add or remove a favourite.
            favoriteButton.setOnCheckedChangeListener(null);
            favoriteButton.setChecked(isFav);
            favoriteButton.setOnCheckedChangeListener(new FavoriteCheckListener(this, 0));
        } catch (Exception e) {
            Log.e("DetailReadingActivity", "Error updating favorite button: " + e.getMessage(), e);
        }
    }


    /**
     * loadReading finishes the activity when no reading exists for the day, but when the lookup
     * throws it only shows a toast and stays open.
     */
    public final void loadReading(int day) {
        try {
            ReadingEntry reading = database.getReadingByDay(day);
            if (reading != null) {
                showReading(reading);
            } else {
                Toast.makeText(this, "Reading not found for day " + day, Toast.LENGTH_SHORT).show();
                finish();
            }
        } catch (Exception e) {
            Log.e("DetailReadingActivity", "Error loading reading: " + e.getMessage(), e);
            Toast.makeText(this, "Error loading reading: " + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    // ---------------- AD LOGIC ----------------
    public final void loadInterstitialAd() {
        // Returns early while a load is pending or an ad is already held, so repeated back presses
        // start at most one load.
        if (adLoading || interstitialAd != null) return;
        try {
            adLoading = true;
            AdRequest adRequest = new AdRequest(new DispatchHolder(26));

            adTimeoutRunnable = new AdTimeoutTask(this, NO_VALUE);
            // A 5000 ms timeout is posted before the load starts, so it is pending even if the
            // load never reports back.
            handler.postDelayed(adTimeoutRunnable, 5000);

            // The result arrives later through AdLoadCallback, not as a return value.
            InterstitialAd2.load(this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", adRequest,
                    new AdLoadCallback(6, this));
        } catch (Exception e) {
            Log.e("DetailReadingActivity", "Error loading interstitial ad: " + e.getMessage(), e);
            // On an exception the flag is reset so a later press can retry, and a pending back
            // request leaves immediately.
            adLoading = false;
            if (backRequested) goBackSafely();
        }
    }

    public final void showInterstitialAd() {
        try {
            // The ad is shown only while the activity is alive; otherwise the user leaves without
            // an ad.
            if (interstitialAd != null && !isDestroyed() && !isFinishing()) {
                interstitialAd.show(DetailReadingActivity.this);
            } else {
                goBackSafely();
            }
        } catch (Exception e) {
            Log.e("DetailReadingActivity", "Error showing ad: " + e.getMessage(), e);
            goBackSafely();
        }
    }

    public final void goBackSafely() {
        try {
            if (!isDestroyed() && !isFinishing()) {
                // Calls the superclass directly, so the ad check in this class's onBackPressed is
                // skipped; the liveness check keeps repeated calls from acting on a closing
                // activity.
                super.onBackPressed();
            }
        } catch (Exception e) {
            Log.e("DetailReadingActivity", "Error in back pressed: " + e.getMessage(), e);
            finish();
        }
    }

    @Override
    public final void onBackPressed() {
        backRequested = true;
        // Example: ad last shown at 100000 ms and back pressed at 120000 ms gives 20000, below
        // 30000, so the screen is left without an ad.
        if (System.currentTimeMillis() - lastAdShownTime >= 30_000) {
            if (interstitialAd != null) {
                showInterstitialAd();
            } else if (!adLoading) {
                loadInterstitialAd();
                // A second AdTimeoutTask fires after one second; unlike the 5 s one, it is not
                // stored in a field.
                handler.postDelayed(new AdTimeoutTask(this, 1), 1000);
            }
        } else {
            goBackSafely();
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Home goes through the same ad-gated path as the system back button.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onDestroy() {
        try {
            // Only the stored 5 s timeout is removed here.
            if (handler != null && adTimeoutRunnable != null) {
                handler.removeCallbacks(adTimeoutRunnable);
            }
            if (database != null) {
                database.close();
            }
            interstitialAd = null;
            adLoading = false;
            backRequested = false;
        } catch (Exception e) {
            Log.e("DetailReadingActivity", "Error in onDestroy: " + e.getMessage(), e);
        }
        // The superclass is called after cleanup, even if cleanup threw.
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Clearing the flag on pause means a back request does not carry over after the activity
        // leaves the foreground.
        backRequested = false;
    }

}
