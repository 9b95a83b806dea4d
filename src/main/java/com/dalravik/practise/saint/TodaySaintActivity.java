/*
 * Shows the entry for the current month and day from the bundled saints.json asset, or a
 * placeholder message when none is shown, and manages an interstitial ad that may appear before
 * the screen closes on back. onCreate binds the views, sets the toolbar heading to the date, and
 * runs the load chain loadTodaySaint, loadSaintsFromAssets, parseSaintJson and showSaint. Because
 * the reading and parsing steps log failures and return quietly, the saintShown flag is the only
 * signal loadTodaySaint uses to choose the placeholder. The ad methods share the interstitialAd,
 * adLoading, paused, backPressed and lastAdShownTime fields, which shouldShowAd reads to decide
 * between showing an ad and finishing at once.
 */
package com.dalravik.practise.saint;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import app.bridge.BaseActivity;
import app.bridge.DispatchHolder;
import app.listeners.AdsInitListener;
import app.novena.ValueWrapper;
import app.ui.AdLoadCallback;

import app.util.LogHelper;

import com.dalravik.practise.R;
import com.google.android.gms.ads.MobileAds;

import com.google.gson.JsonSyntaxException;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import adrequest.AdRequestSpec;

import interstitial.InterstitialAd2;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.Calendar;
import java.util.Map;

public class TodaySaintActivity extends BaseActivity {

    private static final String TAG = "TodaySaintActivity";
    
    // Configuration constants
    private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
    public static final int DEFAULT_INT = 0;

    public TextView saintNameView;
    public TextView feastDayView;
    public TextView biographyView;
    public TextView noSaintView;
    public Toolbar toolbar;

    /**
     * The loaded ad; while non-null, loadInterstitialAd refuses to start another load, and
     * shouldShowAd requires it to be non-null before an ad can show.
     */
    public InterstitialAd2 interstitialAd;
    /**
     * True from the start of a load until the timeout runnable or a load exception clears it;
     * while it is true, no second load starts and no ad is shown.
     */
    public boolean adLoading = false;
    public boolean paused = false;
    public boolean adEnabled = false;

    /**
     * Set by onBackPressed and cleared by proceedWithBackAction and onResume; the fallback posted
     * in showInterstitialAd only finishes the activity while this is still true.
     */
    public boolean backPressed = false;
    /** Set once today's entry is on screen, so the placeholder stays hidden. */
    public boolean saintShown = false;
    /**
     * Epoch milliseconds of the last ad; starting at 0 makes the elapsed-time checks in
     * shouldShowAd and onResume pass on first use, since the current time minus 0 is far above
     * either limit.
     */
    public long lastAdShownTime = 0;
    /**
     * Minimum gap of 30 seconds between ads, enforced in shouldShowAd.
     */
    private static final long MIN_AD_INTERVAL = 30000;
    
    // Handler for UI thread operations
    public Handler uiHandler;
    /**
     * After this delay, a load still marked adLoading is given up so that later loads are not
     * blocked.
     */
    private static final long AD_TIMEOUT = 10000;     // 10 seconds timeout
    public Runnable adTimeoutRunnable;
    public Handler adTimeoutHandler;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Exceptions that no inner block catches, including the RuntimeException thrown by
        // initViews, land in the catch below, which shows a toast and finishes the activity.
        try {
            setContentView(R.layout.activity_today_saint);
            
            // Initialize handler first
            try {
                // Both handlers post to the main looper, so the delayed ad load, the ad timeout
                // and the back-press fallback all run on the UI thread.
                uiHandler = new Handler(Looper.getMainLooper());
                adTimeoutHandler = new Handler(Looper.getMainLooper());
            } catch (Exception e) {
                Log.e(TAG, "Error initializing handlers", e);
                // Continue without handlers - non-critical
            }
            
            // Must run before setupToolbar, the biography styling and loadTodaySaint, which all
            // use the view fields it fills.
            initViews();
            setupToolbar();

            try {
                if (biographyView != null) {
                    // Adds 4 pixels to each line's height and scales it by 1.3, so long
                    // biographies stay readable.
                    biographyView.setLineSpacing(4f, 1.3f);
                    biographyView.setTextSize(16f);
                    // DEFAULT_INT is 0, so this pads every side by 16 pixels.
                    biographyView.setPadding(DEFAULT_INT + 16, DEFAULT_INT + 16, DEFAULT_INT + 16, DEFAULT_INT + 16);
                    biographyView.setTextIsSelectable(true);
                }
            } catch (Exception e) {
                Log.e(TAG, "Error setting up biography TextView", e);
            }

            // The asset is read and parsed on the main thread during onCreate, before the button
            // and ad setup that follow.
            loadTodaySaint();

            try {
                View goBackButton = findViewById(R.id.goBackButton);
                if (goBackButton != null) {
                    goBackButton.setOnClickListener(v -> finish());
                }
            } catch (Exception e) {
                Log.e(TAG, "Error setting up go back button", e);
            }
            
            // Initialize Ads with fallback
            try {
                // The first load is deferred five seconds; if uiHandler could not be created,
                // posting throws here and the catch leaves adEnabled false.
                MobileAds.initialize(this, new AdsInitListener(this, 14));
                
                // Delay ad loading
                uiHandler.postDelayed(() -> {
                    loadInterstitialAd();
                }, 5000); // 5 second delay
                
            } catch (Exception e) {
                Log.e(TAG, "Error initializing ads", e);
                adEnabled = false;
                // Continue without ads
            }
            
        } catch (Exception e) {
            Log.e(TAG, "Critical error in onCreate", e);
            // Show user-friendly error and try to finish gracefully
            Log.e(TAG,"Critical error: Failed to initialize the activity");
            showToast("Sorry, something went wrong. Please try again.");
            try {
                finish();
            } catch (Exception ex) {
                Log.e(TAG, "Error finishing activity", ex);
            }
        }
    }

    /**
     * Fails hard: if any of the five views is missing, the IllegalStateException is wrapped in a
     * RuntimeException for onCreate to catch, because every later step assumes these fields are
     * non-null.
     */
    public final void initViews() {
        try {
            toolbar = findViewById(R.id.toolbar);
            saintNameView = findViewById(R.id.todaySaintNameTextView);
            feastDayView = findViewById(R.id.todayFeastDayTextView);
            biographyView = findViewById(R.id.todayBiographyTextView);
            noSaintView = findViewById(R.id.noSaintTodayTextView);
            
            // Verify all views are found
            if (toolbar == null || saintNameView == null || feastDayView == null || 
                biographyView == null || noSaintView == null) {
                throw new IllegalStateException("One or more required views not found in layout");
            }
            
            Log.d(TAG, "All views initialized successfully");
        } catch (Exception e) {
            Log.e(TAG, "Error initializing views", e);
            // This is critical - without views, the app can't function
            throw new RuntimeException("Failed to initialize UI components", e);
        }
    }

    /**
     * Sets the heading to getCurrentDateString and enables the back arrow; any failure is logged
     * and the screen continues without a configured toolbar.
     */
    public final void setupToolbar() {
        try {
            if (toolbar != null) {
                setSupportActionBar(toolbar);
                if (getToolbarController() != null) {
                    getToolbarController().setBackEnabled(true);
                    getToolbarController().setHeading(getCurrentDateString());
                }

                // The navigation arrow finishes directly, so it skips the ad logic in
                // onBackPressed.
                toolbar.setNavigationOnClickListener(v -> finish());
            }
        } catch (Exception e) {
            Log.e(TAG, "Error setting up toolbar", e);
            // Non-critical - app can continue without proper toolbar
        }
    }

    public final void loadInterstitialAd() {
        // A load starts only when ads are enabled and no ad is loading or already held; otherwise
        // the call does nothing.
        if (!adEnabled || adLoading || interstitialAd != null) {
            Log.d(TAG, "Skipping ad load - already loaded or loading");
            return;
        }

        try {
            adLoading = true;
            Log.d(TAG, "Starting to load interstitial ad");

            // Set up timeout
            adTimeoutRunnable = () -> {
                if (adLoading) {
                    Log.w(TAG, "Ad loading timeout");
                    adLoading = false;
                }
            };
            // The timeout is posted before the load call. If the call throws synchronously, the
            // catch cancels it, so a stale timeout never clears adLoading for a later load.
            adTimeoutHandler.postDelayed(adTimeoutRunnable, AD_TIMEOUT);

            InterstitialAd2.load(this, AD_UNIT_ID, new AdRequestSpec(new DispatchHolder(26)), new AdLoadCallback(10, this));

        } catch (Exception e) {
            Log.e(TAG, "Error loading interstitial ad", e);
            adLoading = false;
            interstitialAd = null;
            cancelAdTimeout();
            // Ad failure is non-critical - app continues
        }
    }

    /**
     * Removes only the most recently created timeout runnable; onDestroy additionally clears every
     * message on the handler.
     */
    public final void cancelAdTimeout() {
        try {
            if (adTimeoutHandler != null && adTimeoutRunnable != null) {
                adTimeoutHandler.removeCallbacks(adTimeoutRunnable);
            }
        } catch (Exception e) {
            Log.e(TAG, "Error canceling ad timeout", e);
        }
    }

    /**
     * Checks the interval first. For example, an ad shown 10000 ms ago gives 10000 < 30000 and
     * returns false even when an ad is loaded. Any exception counts as not ready.
     */
    public final boolean shouldShowAd() {
        try {
            long timeSinceLastAd = System.currentTimeMillis() - lastAdShownTime;
            if (timeSinceLastAd < MIN_AD_INTERVAL) {
                Log.d(TAG, "Too soon to show another ad");
                return false;
            }

            if (interstitialAd == null || paused || adLoading) {
                Log.d(TAG, "Ad not ready to show");
                return false;
            }

            return true;
        } catch (Exception e) {
            Log.e(TAG, "Error checking if should show ad", e);
            return false;
        }
    }

    public final void showInterstitialAd() {
        // The check is repeated because this method can be reached apart from onBackPressed; when
        // it fails, the activity finishes without an ad.
        if (!shouldShowAd()) {
            proceedWithBackAction();
            return;
        }

        // A five-second fallback finishes the activity if backPressed is still set, so the back
        // press still completes when the ad never hands control back.
        try {
            Log.d(TAG, "Attempting to show interstitial ad");

            // Set a fallback timeout to ensure back action happens
            uiHandler.postDelayed(() -> {
                if (backPressed) {
                    Log.d(TAG, "Ad showing timeout, proceeding with back action");
                    proceedWithBackAction();
                }
            }, 5000);

            interstitialAd.show(this);

        } catch (Exception e) {
            Log.e(TAG, "Error showing interstitial ad", e);
            interstitialAd = null;
            // On a failed show, the held ad is dropped so that onResume may load a new one, and
            // the activity closes as the back press asked.
            paused = false;
            proceedWithBackAction();
        }
    }

    public final void proceedWithBackAction() {
        try {
            // Clearing the flag first turns the pending five-second fallback into a no-op once
            // this path has finished the activity.
            backPressed = false;
            Log.d(TAG, "Proceeding with back action");
            try {
                finish();
            } catch (Exception e) {
                Log.e(TAG, "Error finishing activity", e);
            }
        } catch (Exception e) {
            Log.e(TAG, "Error in proceedWithBackAction", e);
            finish(); // Fallback finish
        }
    }

    /**
     * Calendar.MONTH is zero-based, so index 2 with day 5 yields "March 5, " followed by the year.
     * Values outside the checked ranges, or any exception, give the literal "Today".
     */
    public final String getCurrentDateString() {
        try {
            Calendar cal = Calendar.getInstance();
            int month = cal.get(Calendar.MONTH);
            int day = cal.get(Calendar.DAY_OF_MONTH);
            int year = cal.get(Calendar.YEAR);

            // Array of month names
            String[] monthNames = {
                "January", "February", "March", "April", "May", "June",
                "July", "August", "September", "October", "November", "December"
            };

            if (month >= 0 && month < 12) {
                if (day >= 1 && day <= 31 && year >= 1900 && year <= 3000) {
                    return monthNames[month] + " " + day + ", " + year;
                }
                Log.w(TAG, "Invalid date values - Day: " + day + ", Year: " + year);
                return "Today";
            }
            Log.w(TAG, "Invalid month index: " + month);
            return "Today";
        } catch (Exception e) {
            Log.e(TAG, "Error getting current date string", e);
            return "Today";
        }
    }

    /**
     * Returns lowercase names because they are used as month keys in saints.json. An out-of-range
     * index returns an empty string, which loadTodaySaint treats as failure.
     */
    public final String getMonthName(int monthIndex) {
        try {
            String[] months = {
                "january", "february", "march", "april", "may", "june",
                "july", "august", "september", "october", "november", "december"
            };
            if (monthIndex >= 0 && monthIndex < months.length) {
                return months[monthIndex];
            }
            Log.e(TAG, "Invalid month index: " + monthIndex);
            return "";
        } catch (Exception e) {
            Log.e(TAG, "Error getting month name", e);
            return "";
        }
    }

    public final void loadTodaySaint() {
        try {
            Calendar cal = Calendar.getInstance();
            int month = cal.get(Calendar.MONTH);
            int day = cal.get(Calendar.DAY_OF_MONTH);
            
            // Validate calendar values
            if (month < 0 || month > 11 || day < 1 || day > 31) {
                Log.e(TAG, "Invalid date values - Month: " + month + ", Day: " + day);
                showNoSaintMessage();
                return;
            }
            
            String monthName = getMonthName(month);
            // The day is not zero-padded, so day 5 looks up the key "5"; the JSON day keys must
            // use the same form.
            String dayStr = String.valueOf(day);

            if (TextUtils.isEmpty(monthName)) {
                Log.e(TAG, "Failed to get month name for index: " + month);
                showNoSaintMessage();
                return;
            }

            Log.d(TAG, "Loading saint for: " + monthName + " " + day);
            loadSaintsFromAssets(monthName, dayStr);
            // Each failure path below this call returns without throwing or updating the UI, so
            // the placeholder is shown here whenever showSaint did not run.
            if (!saintShown) {
                showNoSaintMessage();
            }

        } catch (Exception e) {
            Log.e(TAG, "Error loading today's saint", e);
            showToast("Unable to load today's saint information");
            showNoSaintMessage();
        }
    }

    public final void loadSaintsFromAssets(String month, String day) {
        BufferedReader reader = null;
        InputStream is = null;

        try {
            is = getAssets().open("saints.json");
            // InputStreamReader uses the platform default charset, which is UTF-8 on Android.
            reader = new BufferedReader(new InputStreamReader(is));
            // Lines are appended without separators. This is harmless for JSON structure, but a
            // line break inside a string value would be joined directly to the next line.
            StringBuilder jsonBuilder = new StringBuilder();
            String line;

            // Read with a line limit
            int linesRead = 0;
            final int MAX_JSON_LINES = 10000;
            
            // readLine runs before the count test, so once 10000 lines are stored, one more line
            // is read and discarded before the loop stops.
            while ((line = reader.readLine()) != null && linesRead < MAX_JSON_LINES) {
                jsonBuilder.append(line);
                linesRead++;
            }
            
            // This also warns for a file of exactly 10000 lines, since the count cannot tell that
            // file from a longer one.
            if (linesRead >= MAX_JSON_LINES) {
                Log.w(TAG, "JSON file might be truncated due to size limit");
            }
            
            String json = jsonBuilder.toString();

            if (TextUtils.isEmpty(json)) {
                Log.e(TAG, "JSON file is empty or could not be read");
                return;
            }

            parseSaintJson(json, month, day);

        } catch (IOException e) {
            Log.e(TAG, "IO error reading saints.json", e);
        } catch (Exception e) {
            Log.e(TAG, "Unexpected error reading JSON", e);
        } finally {
            // Both closes are in finally and are null-safe, so they run even when open itself
            // threw and left the fields null.
            closeReader(reader);
            closeStream(is);
        }
    }

    public static void closeReader(BufferedReader reader) {
        try {
            if (reader != null) reader.close();
        } catch (IOException e) {
            Log.w(TAG, "Error closing reader", e);
        }
    }

    public static void closeStream(InputStream stream) {
        try {
            if (stream != null) stream.close();
        } catch (IOException e) {
            Log.w(TAG, "Error closing input stream", e);
        }
    }

    /**
     * Expects a top-level object whose key "catholic_daily_saints" maps lowercase month names to
     * objects keyed by day strings. Because of the declared type, every top-level and month value
     * must itself be a JSON object, or Gson throws and the catches below log it.
     */
    public final void parseSaintJson(String json, String month, String day) {
        try {
            Gson gson = new Gson();
            Type type = new TypeToken<Map<String, Map<String, Map<String, Object>>>>() {}.getType();

            Map<String, Map<String, Map<String, Object>>> fullCalendarMap =
                    (Map<String, Map<String, Map<String, Object>>>) gson.fromJson(json, type);

            // Comprehensive null checks
            if (fullCalendarMap == null) {
                Log.e(TAG, "Failed to parse JSON - fullCalendarMap is null");
                return;
            }
            
            if (!fullCalendarMap.containsKey("catholic_daily_saints")) {
                Log.e(TAG, "JSON missing required key: catholic_daily_saints");
                return;
            }
            
            // Each lookup step that is missing or null logs a message and returns, leaving
            // saintShown false so that loadTodaySaint shows the placeholder.
            Map<String, Map<String, Object>> monthsData = fullCalendarMap.get("catholic_daily_saints");
            if (monthsData == null) {
                Log.e(TAG, "monthsData is null");
                return;
            }
            
            if (!monthsData.containsKey(month)) {
                Log.d(TAG, "Month '" + month + "' not found. Available months: " + monthsData.keySet());
                return;
            }
            
            Map<String, Object> daysInMonth = monthsData.get(month);
            if (daysInMonth == null) {
                Log.e(TAG, "daysInMonth is null for month: " + month);
                return;
            }
            
            if (!daysInMonth.containsKey(day)) {
                Log.d(TAG, "Day '" + day + "' not found in month '" + month + "'. Available days: " + daysInMonth.keySet());
                return;
            }

            // The entry is an object with "saint", "feast_day" and "biography"; it is shown here.
            Object saintObject = daysInMonth.get(day);
            // Gson turns a JSON object into a Map at this Object level; an entry stored as a
            // string, number or array falls through to the error log.
            if (saintObject instanceof Map) {
                showSaint((Map<?, ?>) saintObject);
                return;
            }
            Log.e(TAG, "saintData is null for " + month + " " + day);

        } catch (JsonSyntaxException e) {
            Log.e(TAG, "JSON syntax error", e);
        } catch (Exception e) {
            Log.e(TAG, "Error parsing JSON", e);
        }
    }

    /**
     * Null-safe because onDestroy clears the view fields and because initViews may have failed
     * before assigning them.
     */
    public static void setViewVisibility(TextView view, int visibility) {
        try {
            if (view != null) {
                view.setVisibility(visibility);
            }
        } catch (Exception e) {
            Log.e(TAG, "Error setting visibility", e);
        }
    }

    /**
     * Fills the three content views from one saints.json entry and hides the placeholder. A
     * missing field shows as empty text.
     */
    public final void showSaint(Map<?, ?> saintData) {
        Object name = saintData.get("saint");
        Object feastDay = saintData.get("feast_day");
        Object biography = saintData.get("biography");
        // No try block here: a cast or view error propagates to the catch in parseSaintJson and
        // leaves saintShown false.
        saintNameView.setText(name != null ? name.toString() : "");
        // A present feast_day gets the "Feast Day: " prefix; a missing one leaves the line blank
        // instead of showing the bare prefix.
        feastDayView.setText(feastDay != null ? "Feast Day: " + feastDay : "");
        biographyView.setText(biography != null ? biography.toString() : "");
        setViewVisibility(noSaintView, View.GONE);
        setViewVisibility(saintNameView, View.VISIBLE);
        setViewVisibility(feastDayView, View.VISIBLE);
        setViewVisibility(biographyView, View.VISIBLE);
        // Set last, so it becomes true only after every view update above has succeeded.
        saintShown = true;
    }

    /**
     * Mirrors showSaint's visibility changes in reverse, but does not clear saintShown.
     */
    public final void showNoSaintMessage() {
        try {
            setViewVisibility(noSaintView, View.VISIBLE);
            setViewVisibility(saintNameView, View.GONE);
            setViewVisibility(feastDayView, View.GONE);
            setViewVisibility(biographyView, View.GONE);
            
            Log.d(TAG, "Displaying 'No saint today' message");
            
        } catch (Exception e) {
            Log.e(TAG, "Error displaying no saint message", e);
        }
    }

    public final void showToast(String message) {
        try {
            Toast.makeText(this, message, Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            Log.e(TAG, "Error showing toast", e);
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        try {
            // Inflates the calendar action; with a null menu, the result falls back to the
            // superclass.
            if (menu != null) {
                getMenuInflater().inflate(R.menu.today_saint_menu, menu);
                return true;
            }
        } catch (Exception e) {
            Log.e(TAG, "Error creating options menu", e);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        try {
            // Opens SaintActivity with jump_to_today set. This activity stays in the back stack,
            // so returning from there resumes it and triggers onResume.
            if (item.getItemId() == R.id.action_calendar) {
                try {
                    Intent intent = new Intent(this, SaintActivity.class);
                    intent.putExtra("jump_to_today", true);
            startActivity(intent);
        } catch (Exception e) {
                    Log.e(TAG, "Error navigating to SaintActivity", e);
                    showToast("Unable to open calendar view");
                }
                return true;
            }
        } catch (Exception e) {
            Log.e(TAG, "Error handling menu item selection", e);
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onPause() {
        super.onPause();
        try {
            paused = false;
        } catch (Exception e) {
            Log.e(TAG, "Error in onPause", e); 
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        try {
            // Clearing the flag on return stops an earlier five-second fallback from finishing the
            // screen after the user comes back.
            backPressed = false;

            // Load ad if needed
            if (interstitialAd == null && !adLoading && adEnabled &&
                    System.currentTimeMillis() - lastAdShownTime > 15000) {
                // Reloading only needs 15000 ms since the last ad, shorter than the 30000 ms
                // MIN_AD_INTERVAL, so an ad can be loaded before it is allowed to show.
                loadInterstitialAd();
            }
        } catch (Exception e) {
            Log.e(TAG, "Error in onResume", e);
        }
    }

    @Override
    public final void onDestroy() {
        try {
            // Proper cleanup order
            if (interstitialAd != null) {
                interstitialAd = null;
            }
            
            // Removes the timeout runnable, then all pending messages on both handlers, including
            // the deferred load and the back-press fallback, so none of them runs after
            // destruction.
            cancelAdTimeout();
            
            // Clear handlers
            if (adTimeoutHandler != null) {
                adTimeoutHandler.removeCallbacksAndMessages(null);
            }
            
            if (uiHandler != null) {
                uiHandler.removeCallbacksAndMessages(null);
            }
            
        // The view and handler fields are cleared only after super.onDestroy returns. If any
        // earlier step throws, the catch skips both the super call and the clearing.
        super.onDestroy();
        
            // Clear references
            saintNameView = null;
            feastDayView = null;
            biographyView = null;
            noSaintView = null;
            toolbar = null;
            adTimeoutHandler = null;
            uiHandler = null;
            
        } catch (Exception e) {
            Log.e(TAG, "Error in onDestroy", e);
        }
    }

    @Override
    public final void onBackPressed() {
        try {
            // The flag is set before the ad decision because the fallback in showInterstitialAd
            // relies on it to finish later.
            backPressed = true;
            Log.d(TAG, "Back button pressed");

            // Show ad if ready
            if (shouldShowAd()) {
                showInterstitialAd();
            } else {
                proceedWithBackAction();
            }
        } catch (Exception e) {
            Log.e(TAG, "Error in onBackPressed", e);
            // Falls back to the default back handling if anything in the ad path throws.
            super.onBackPressed(); // Use default behavior as fallback
        }
    }
}
