/*
 * Detail screen for a single prayer, which also shows an interstitial ad before letting the user
 * go back. onCreate reads prayer_id, finishing at once if it is missing and otherwise starting a
 * PrayerApiTask that reports back through a DispatchHolder; onResume repeats the load. bindPrayer
 * copies a loaded prayer into the views. On back, onBackPressed sets backPressPending, schedules a
 * 3-second AdTimeoutRunnable on the main looper, and then either shows a loaded ad or starts
 * loading one. exitActivity cancels that timeout and runs BaseActivity's back handling directly.
 * The shared handler and hideRunnable are also cancelled in onPause and onDestroy.
 */
package com.dalravik.practise.journal;

import app.util.LogHelper;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.back.AdTimeoutRunnable;
import app.bridge.BaseActivity;
import app.bridge.DispatchHolder;
import app.listeners.AdsInitListener;
import app.listeners.InterstitialLoadCallback;
import app.prayer3.Prayer;
import app.prayer3.PrayerApiService;
import app.prayer3.PrayerApiTask;
import app.prayer3.PrayerDetailButtonListener;
import app.prayer3.PrayerUpdateDialogListener;

import com.dalravik.practise.R;
import com.google.android.gms.ads.MobileAds;
import androidx.appcompat.app.AlertDialog;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.Chip;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

import ads.AdLoadRequest;

import interstitial.InterstitialAd2;

public class PrayerDetailActivity extends BaseActivity {
    /**
     * Sentinel for a missing prayer_id extra; it stops both the initial load and the onResume
     * reload.
     */
    public static final int DEFAULT_VALUE = -1;
    public TextView titleView, descriptionView, categoryView, createdView, answeredView, statusView;
    public Chip statusChip;
    public MaterialCardView answeredCard;
    public Button markAnsweredButton, editButton;
    public int prayerId;
    public Prayer prayer;
    public PrayerApiService prayerService;

    // AdMob interstitial
    public InterstitialAd2 interstitialAd;
    /**
     * This class only ever clears this flag; showInterstitialAd and onBackPressed check it
     * together with interstitialAd before trying to show.
     */
    public boolean adLoaded = false;
    /**
     * Set when a back press begins and cleared just before an exit path runs, so extra presses
     * while waiting for the ad are ignored.
     */
    public boolean backPressPending = false;
    /**
     * Null until the first back press creates it in scheduleBackTimeout, which is why every cancel
     * site checks it for null first.
     */
    public Handler handler;
    public AdTimeoutRunnable hideRunnable;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prayer_detail2);

        // Setup toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getAppBar() != null) {
            getAppBar().setHomeAsUpEnabled(true);
            getAppBar().applyDisplayOptions();
        }

        // Initialize views
        titleView = findViewById(R.id.tv_prayer_title);
        descriptionView = findViewById(R.id.tv_prayer_description);
        categoryView = findViewById(R.id.tv_prayer_category);
        createdView = findViewById(R.id.tv_date_created);
        answeredView = findViewById(R.id.tv_date_answered);
        statusView = findViewById(R.id.tv_status);
        statusChip = findViewById(R.id.chip_status);
        answeredCard = findViewById(R.id.card_answered);
        markAnsweredButton = findViewById(R.id.btn_mark_answered);
        editButton = findViewById(R.id.btn_edit);

        // Set button click listeners
        markAnsweredButton.setOnClickListener(new PrayerDetailButtonListener(this, 0));
        editButton.setOnClickListener(new PrayerDetailButtonListener(this, 1));

        // Initialize AdMob
        try {
            // A failure to initialise the ads SDK is logged and ignored, so the prayer still
            // loads; the back-press logic then falls through to its exit paths.
            MobileAds.initialize(this, new AdsInitListener(this, 7));
        } catch (Exception e) {
            LogHelper.logError(e, new StringBuilder("Error initializing AdMob: "), "PrayerDetailActivity");
        }

        // Initialize API service
        prayerService = new PrayerApiService(0);
        prayerService.baseUrl = PrayerApiService.serverBase(this, prayerService.baseUrl);

        // Get prayer ID from intent
        prayerId = getIntent().getIntExtra("prayer_id", DEFAULT_VALUE);
        // Without an id there is nothing to show, so the activity closes immediately.
        if (prayerId != DEFAULT_VALUE) {
            new PrayerApiTask(prayerService, new DispatchHolder(16, this), 2).execute();
        } else {
            finish();
        }
    }

    /**
     * Static and given the activity, so it can be called from outside with a loaded activity; it
     * does nothing until prayer is set. The status is shown with its first letter capitalised, so
     * "pending" appears as "Pending".
     */
    public static void bindPrayer(PrayerDetailActivity activity) {
        if (activity.prayer == null) return;

        activity.titleView.setText(activity.prayer.title);
        activity.descriptionView.setText(activity.prayer.content);
        activity.categoryView.setText(activity.prayer.category);
        activity.createdView.setText("Created: " + formatDate(activity.prayer.dateCreated));
        
        // Format and set status with capitalization
        String status = activity.prayer.getStatus();
        // substring(0, 1) needs at least one character; "answered" becomes "Answered".
        String displayStatus = status.substring(0, 1).toUpperCase() + status.substring(1);
        activity.statusView.setText(displayStatus);
        activity.statusChip.setText(displayStatus);

        // Show/hide answered section based on status
        if ("answered".equals(status)) {
            activity.answeredCard.setVisibility(View.VISIBLE);
            activity.markAnsweredButton.setVisibility(View.GONE);
            activity.answeredView.setText("Answered: " + formatDate(activity.prayer.dateAnswered));
            activity.statusChip.setChipBackgroundColorResource(R.color.green_500);
        } else {
            activity.answeredCard.setVisibility(View.GONE);
            activity.markAnsweredButton.setVisibility(View.VISIBLE);
            activity.statusChip.setChipBackgroundColorResource(R.color.orange_500);
        }

        // Update action bar title
        if (activity.getAppBar() != null) {
            activity.getAppBar().setTitle(activity.prayer.title);
        }
    }

    /**
     * Parses server-style "yyyy-MM-dd HH:mm:ss" text and reformats it in the default locale, so a
     * time part of "14:30:00" comes out as "2:30 PM" after the date. Null or empty gives "N/A",
     * and unparseable text is returned unchanged. New formatter objects are created on each call,
     * so none are shared between calls.
     */
    public static String formatDate(String dateString) {
        if (dateString == null || dateString.isEmpty()) return "N/A";
        
        try {
            DateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", 
                Locale.getDefault());
            DateFormat outputFormat = new SimpleDateFormat("MMM dd, yyyy 'at' h:mm a", 
                Locale.getDefault());
            return outputFormat.format(inputFormat.parse(dateString));
        } catch (Exception e) {
            return dateString;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.prayer_detail_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up navigation calls onBackPressed, so it goes through the same ad gate as the back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else if (item.getItemId() == R.id.menu_edit) {
            // The prayer may not be loaded yet
            if (prayer != null) {
                // Sends the same extras that AddPrayerActivity reads, prayer_id and
                // edit_mode=true; when the user returns, onResume reloads this prayer.
                Intent editIntent = new Intent(this, AddPrayerActivity.class);
                editIntent.putExtra("prayer_id", prayer.id);
                editIntent.putExtra("edit_mode", true);
                startActivity(editIntent);
            }
            return true;
        } else if (item.getItemId() == R.id.menu_delete) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.alertDialog);
            builder.setTitle("Delete Prayer");
            builder.setMessage("Are you sure you want to delete this prayer? This action cannot be undone.");
            // Deletion happens only through this listener; the Cancel button has no listener and
            // simply dismisses the dialog.
            builder.setPositiveButton("Delete", new PrayerUpdateDialogListener(this, 0));
            builder.setNegativeButton("Cancel", null);
            builder.create().show();
            return true;
        } else if (item.getItemId() == R.id.menu_share) {
            if (prayer != null) {
                // The answered date is appended only for an exact "answered" status, using the
                // same formatting as the detail view.
                String shareText = "Prayer: " + prayer.title + "\n\n" + prayer.content;
                if ("answered".equals(prayer.getStatus())) {
                    shareText += "\n\nStatus: Answered on " + formatDate(prayer.dateAnswered);
                }

                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
                // The chooser lets the user pick the target app for the plain-text share every
                // time.
                startActivity(Intent.createChooser(shareIntent, "Share Prayer"));
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Because onResume follows onCreate, a first open starts two loads; later returns, such as
        // coming back from editing, start one.
        if (prayerId != DEFAULT_VALUE) {
            new PrayerApiTask(prayerService, new DispatchHolder(16, this), 2).execute();
        }
    }

    // ---------------- Interstitial Ad ----------------

    public final void loadInterstitialAd() {
        // Check if activity is in a valid state
        if (isFinishing() || isDestroyed()) {
            return;
        }
        
        try {
            // The load is built from a DispatchHolder constructed with 26 and sends its result to
            // an InterstitialLoadCallback bound to this activity.
            DispatchHolder holder = new DispatchHolder(26);
            AdLoadRequest adRequest = new AdLoadRequest(holder);
            InterstitialAd2.load(
                    this,
                    getString(R.string.admob_interstitial_id),
                    adRequest,
                    new InterstitialLoadCallback(this, 27)
            );
        } catch (Exception e) {
            LogHelper.logError(e, new StringBuilder("Error loading interstitial ad: "), "PrayerDetailActivity");
            adLoaded = false;
            // If we can't load ad, exit immediately
            if (backPressPending) {
                backPressPending = false;
                exitActivity();
            }
        }
    }

    /**
     * Returns early if the activity is already finishing or destroyed, so one exit cannot run
     * twice. The timeout is cancelled first so the AdTimeoutRunnable cannot fire after the screen
     * has started closing. super.onBackPressed runs BaseActivity's version and skips this class's
     * ad logic, and finish() is used as a fallback if it throws.
     */
    public final void exitActivity() {
        // Check if activity is in a valid state
        if (isFinishing() || isDestroyed()) {
            return;
        }
        
        try {
            // Cancel any pending timeout before proceeding
            if (handler != null && hideRunnable != null) {
                handler.removeCallbacks(hideRunnable);
            }
            // Perform the default back action, bypassing the ad logic
            super.onBackPressed();
        } catch (Exception e) {
            Log.e("PrayerDetailActivity", "Error performing back press: " + e.getMessage());
            finish();
        }
    }

    /**
     * Shows the ad only when the ad object exists and adLoaded is true. Otherwise, or on an
     * exception, a pending back press is cleared and exits immediately.
     */
    public final void showInterstitialAd() {
        // Check if activity is in a valid state
        if (isFinishing() || isDestroyed()) {
            return;
        }
        
        try {
            if (interstitialAd != null && adLoaded) {
                interstitialAd.show(this);
            } else {
                Log.w("PrayerDetailActivity", "Interstitial ad is not ready");
                // If we can't show ad, exit immediately
                if (backPressPending) {
                    backPressPending = false;
                    exitActivity();
                }
            }
        } catch (Exception e) {
            LogHelper.logError(e, new StringBuilder("Error showing interstitial ad: "), "PrayerDetailActivity");
            // If we can't show ad, exit immediately
            if (backPressPending) {
                backPressPending = false;
                exitActivity();
            }
        }
    }

    /**
     * Any earlier timeout is removed first, so at most one AdTimeoutRunnable is queued, and it
     * runs on the main thread 3000 ms later.
     */
    public final void scheduleBackTimeout() {
        // Cancel any existing handler and runnable
        if (handler != null && hideRunnable != null) {
            handler.removeCallbacks(hideRunnable);
        }
        
        // Create new handler and runnable
        handler = new Handler(Looper.getMainLooper());
        hideRunnable = new AdTimeoutRunnable(26, this);
        handler.postDelayed(hideRunnable, 3000);
    }

    /**
     * The first press sets backPressPending and arms the timeout in every branch. With both the
     * flag and the ad present it shows the ad. With adLoaded false it starts a load. With adLoaded
     * true but no ad object it exits at once. A second press while pending returns immediately.
     */
    @Override
    public void onBackPressed() {
        // Prevent multiple back presses
        if (backPressPending) {
            return;
        }
        
        try {
            // If ad is already loaded, show it immediately
            if (adLoaded && interstitialAd != null) {
                backPressPending = true;
                
                // Set a 3-second timeout for ad to close
                scheduleBackTimeout();
                
                // Show the ad immediately
                showInterstitialAd();
            } else {
                // Ad not loaded, load it and wait
                backPressPending = true;
                
                // Set a 3-second timeout in case ad loading fails
                scheduleBackTimeout();
                
                // For example, on a first back press with nothing loaded, adLoaded is false, so a
                // load starts and the timeout waits up to 3 seconds.
                if (!adLoaded) {
                    loadInterstitialAd();
                } else {
                    // Ad is loaded but not available, exit immediately
                    exitActivity();
                }
            }
        } catch (Exception e) {
            LogHelper.logError(e, new StringBuilder("Error in onBackPressed: "), "PrayerDetailActivity");
            // Fallback: exit immediately
            super.onBackPressed();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancel any pending timeout when activity is paused
        if (handler != null && hideRunnable != null) {
            handler.removeCallbacks(hideRunnable);
        }
    }

    @Override
    public void onDestroy() {
        // The cleanup is wrapped in try so that super.onDestroy, which must run, is reached even
        // if it throws.
        try {
            // Cancel any pending timeout
            if (handler != null && hideRunnable != null) {
                handler.removeCallbacks(hideRunnable);
            }
            
            // Clean up ad reference
            if (interstitialAd != null) {
                interstitialAd = null;
            }
            
            // Reset state variables
            adLoaded = false;
            backPressPending = false;
        } catch (Exception e) {
            LogHelper.logError(e, new StringBuilder("Error in onDestroy: "), "PrayerDetailActivity");
        }
        super.onDestroy();
    }
}
