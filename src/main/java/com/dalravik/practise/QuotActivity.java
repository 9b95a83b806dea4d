/*
 * Shows one of 18 saint quotes at a time, with the current date and copy, share, previous and next
 * buttons, and can show an interstitial ad before leaving. onCreate binds the views and attaches
 * QuotClickListener codes 0 to 3. It then sets initialized, picks a random start index and posts
 * the quote and the date through the main-thread handler. Finally it starts MobileAds with an
 * AdsInitListener. loadInterstitialAd uses adLoading and interstitialAd to avoid duplicate
 * requests and schedules a 5-second timeout task. The destroyed, initialized and paused flags gate
 * the display, action and navigation methods.
 */
package com.dalravik.practise;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Button;
import android.widget.TextView;

import runnables.QuoteDisplayRunnable;

import app.listeners.InterstitialLoadCallback;
import app.listeners.QuoteActionRunnable;
import app.listeners.QuotMessageRunnable;
import app.listeners.QuotClickListener;
import app.listeners.AdsInitListener;

import com.google.android.gms.ads.MobileAds;

import app.back.AdTimeoutRunnable;

import app.bridge.s_2;
import app.bridge.z0_2;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

import o5.f_2;

import quotes.QuoteData;

public class QuotActivity extends s_2 {

    public static final int defaultValue = 0;

    public TextView quoteTextView;
    public TextView saintNameView;
    public TextView dateTextView;
    public TextView pageCounterView;
    public Button copyButton;
    public Button shareButton;
    public Button previousButton;
    public Button nextButton;

    /**
     * Index into QuoteData.QUOTES and SAINTS. Valid values are 0 to 17, the bound that
     * getCurrentQuoteText and displayCurrentQuote check.
     */
    public int currentIndex = 0;

    public final Random random = new Random();
    /**
     * Bound to the main looper, so whatever is posted through it runs on the UI thread, whichever
     * thread posts it.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    public y5.a_2 interstitialAd;
    /**
     * True while a load request is in flight. Together with interstitialAd, it stops
     * loadInterstitialAd from starting a second request.
     */
    public boolean adLoading = false;
    public AdTimeoutRunnable adTimeoutTask;
    public boolean destroyed = false;
    public boolean initialized = false;
    /**
     * Set in onPause and cleared in onResume; navigateBack ignores calls while it is true.
     */
    public boolean paused = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            setContentView(R.layout.activity_quotes);

            // If any of the eight views is missing, the activity reports the failure and finishes
            // before any listener or quote is set up.
            if (!initViews()) {
                Log.e("QuotActivity", "Failed to initialize views");
                showMessage("Failed to load quotes. Please try again.");
                finish();
                return;
            }

            setupClickListeners();

            // Set before the first quote is shown: runSafely and displayCurrentQuote do nothing
            // until this is true.
            initialized = true;

            try {
                // nextInt(18) yields 0 to 17, exactly the valid index range. For example, 5 shows
                // QUOTES[5] attributed to SAINTS[5].
                currentIndex = random.nextInt(18);
                displayCurrentQuote();
            } catch (Exception e) {
                Log.e("QuotActivity", "Error displaying random quote", e);
                // Action code 1 is the same one displayCurrentQuote posts for an index out of
                // range.
                handler.post(new QuoteActionRunnable(this, 1));
            }

            updateDate();

            // Setup support toolbar
            try {
                this.setTitle("Saint Quotes");
                if (this.getSupportActionBar() != null) {
                    this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                    this.getSupportActionBar().setDisplayShowHomeEnabled(true);
                    this.getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_chevron_left);
                }
            } catch (Exception e) {
                Log.e("QuotActivity", "Error setting up action bar", e);
            }

            try {
                MobileAds.initialize(this, new AdsInitListener(this, 2));
            } catch (Exception e) {
                Log.e("QuotActivity", "Error initializing ads", e);
                // Don't fail the entire activity if ads fail to initialize
            }

            Log.d("QuotActivity", "Activity initialized successfully");

        } catch (Exception e) {
            Log.e("QuotActivity", "Error in onCreate", e);
            Log.e("QuotActivity", "Critical error: Failed to initialize the app");
            showMessage("Failed to initialize the app");

            // Action code 0 runs 2000 ms after the failure message has been posted.
            handler.postDelayed(new QuoteActionRunnable(this, 0), 2000);
        }
    }

    /**
     * Static, and takes the activity as a parameter. Returns at once if a load is running, an ad
     * is already held or the activity is destroyed. Otherwise it sets adLoading, schedules
     * adTimeoutTask 5000 ms ahead on the main handler and starts the load with
     * InterstitialLoadCallback code 7. If building or starting the request throws, adLoading is
     * reset so a later call can try again.
     */
    public static void loadInterstitialAd(QuotActivity activity) {
        if (activity.adLoading || activity.interstitialAd != null || activity.destroyed) {
            return;
        }

        try {
            activity.adLoading = true;
            Log.d("QuotActivity", "Loading interstitial ad...");

            z0_2 requestBuilder = new z0_2(26);
            f_2 adRequest = new f_2(requestBuilder);

            // Kept in a field so onDestroy can remove it from the handler if it has not run yet.
            activity.adTimeoutTask = new AdTimeoutRunnable(18, activity);
            activity.handler.postDelayed(activity.adTimeoutTask, 5000);

            y5.a_2.load(activity, "ca-app-pub-0000000000000000/0000000000", adRequest,
                    new InterstitialLoadCallback(activity, 7));

        } catch (Exception e) {
            Log.e("QuotActivity", "Error loading interstitial ad", e);
            activity.adLoading = false;
        }
    }

    public final boolean initViews() {
        try {
            quoteTextView = findViewById(R.id.quoteText);
            saintNameView = findViewById(R.id.saintName);
            dateTextView = findViewById(R.id.dateText);
            pageCounterView = findViewById(R.id.pageCounter);
            copyButton = findViewById(R.id.copyButton);
            shareButton = findViewById(R.id.shareButton);
            previousButton = findViewById(R.id.previousButton);
            nextButton = findViewById(R.id.nextButton);

            // True only when all eight views were found; one missing id makes onCreate finish the
            // activity.
            return quoteTextView != null &&
                    saintNameView != null &&
                    dateTextView != null &&
                    pageCounterView != null &&
                    copyButton != null &&
                    shareButton != null &&
                    previousButton != null &&
                    nextButton != null;
        } catch (Exception e) {
            Log.e("QuotActivity", "Error initializing views", e);
            return false;
        }
    }

    public final void setupClickListeners() {
        try {
            if (copyButton != null) {
                copyButton.setOnClickListener(new QuotClickListener(this, 0));
            }

            if (shareButton != null) {
                shareButton.setOnClickListener(new QuotClickListener(this, 1));
            }

            if (previousButton != null) {
                previousButton.setOnClickListener(new QuotClickListener(this, 2));
            }

            if (nextButton != null) {
                nextButton.setOnClickListener(new QuotClickListener(this, 3));
            }
        } catch (Exception e) {
            Log.e("QuotActivity", "Error setting up click listeners", e);
        }
    }

    /**
     * Runs the action on the calling thread, and only between initialization and destruction. An
     * exception inside it is logged and turned into a generic message instead of propagating.
     */
    public final void runSafely(QuoteActionRunnable action) {
        if (destroyed || !initialized) {
            Log.w("QuotActivity", "Attempting to execute action on destroyed/uninitialized activity");
            return;
        }

        try {
            action.run();
        } catch (Exception e) {
            Log.e("QuotActivity", "Error executing safe action", e);
            showMessage("An error occurred");
        }
    }

    public final void navigateBack() {
        if (destroyed || paused) {
            return;
        }

        // An ad is shown only when one is held and no load is in progress. Otherwise the activity
        // finishes at once, and it also finishes if show throws.
        if (interstitialAd != null && !adLoading) {
            Log.d("QuotActivity", "Showing interstitial ad before navigation");
            try {
                interstitialAd.show(this);
            } catch (Exception e) {
                Log.e("QuotActivity", "Error showing interstitial ad", e);
                finishSafely();
            }
        } else {
            Log.d("QuotActivity", "No ad to show, finishing activity directly");
            finishSafely();
        }
    }

    /**
     * Skips finish once onDestroy has set destroyed.
     */
    public final void finishSafely() {
        try {
            if (!destroyed) {
                finish();
            }
        } catch (Exception e) {
            Log.e("QuotActivity", "Error finishing activity", e);
        }
    }

    /**
     * For a valid index with quote Q and saint S, the result is Q in double quotes, a newline,
     * then an em dash, a space and S. Any other index returns the built-in fallback quote.
     */
    public final String getCurrentQuoteText() {
        try {
            if (currentIndex >= 0 && currentIndex < 18) {
                return "\"" + QuoteData.QUOTES[currentIndex] + "\"\n— " + QuoteData.SAINTS[currentIndex];
            }
        } catch (Exception e) {
            Log.e("QuotActivity", "Error getting current quote text", e);
        }

        return "\"Faith is taking the first step even when you don't see the whole staircase.\"\n— Unknown Saint";
    }

    /**
     * Posts through the main-thread handler, so it can be called from any thread. updateDate posts
     * the same runnable class with code 0 instead of 1.
     */
    public final void showMessage(String message) {
        handler.post(new QuotMessageRunnable(this, message, 1));
    }

    /**
     * Wraps the text in double quotes, and does nothing once the activity is destroyed or before
     * the view is bound.
     */
    public final void setQuoteText(String quote) {
        if (quoteTextView != null && !destroyed) {
            quoteTextView.setText("\"" + quote + "\"");
        }
    }

    public final void updateDate() {
        try {
            // Full weekday name, full month name, unpadded day and four-digit year, spelled in the
            // device's default locale.
            SimpleDateFormat sdf = new SimpleDateFormat("EEEE, MMMM d, yyyy", Locale.getDefault());
            String currentDate = sdf.format(new Date());
            handler.post(new QuotMessageRunnable(this, currentDate, 0));
        } catch (Exception e) {
            Log.e("QuotActivity", "Error updating date", e);
            handler.post(new QuoteActionRunnable(this, 2));
        }
    }

    public final void displayCurrentQuote() {
        if (destroyed || !initialized) {
            Log.w("QuotActivity", "Attempting to display quote on destroyed/uninitialized activity");
            return;
        }

        try {
            // Same 0..17 bound as getCurrentQuoteText. Outside it, QuoteActionRunnable(1) is posted
            // instead of a quote.
            boolean validIndex = currentIndex >= 0 && currentIndex < 18;
            // The quote and saint are read here, but the posted QuoteDisplayRunnable receives them
            // and runs later on the main thread.
            if (validIndex) {
                String quote = QuoteData.QUOTES[currentIndex];
                String saint = QuoteData.SAINTS[currentIndex];

                handler.post(new QuoteDisplayRunnable(this, quote, saint, 5));
            } else {
                handler.post(new QuoteActionRunnable(this, 1));
            }
        } catch (Exception e) {
            Log.e("QuotActivity", "Error in displayCurrentQuote", e);
            handler.post(new QuoteActionRunnable(this, 1));
        }
    }

    @Override
    public final boolean onSupportNavigateUp() {
        try {
            navigateBack();
            return true;
        } catch (Exception e) {
            Log.e("QuotActivity", "Error in onSupportNavigateUp", e);
            finishSafely();
            return true;
        }
    }

    @Override
    public final void onBackPressed() {
        navigateBack();
    }

    @Override
    public final void onDestroy() {
        // Set first, before anything else is torn down, so every method that checks destroyed
        // stops working from here on.
        destroyed = true;

        if (adTimeoutTask != null && handler != null) {
            // Removes the pending ad timeout so it cannot run after destruction.
            handler.removeCallbacks(adTimeoutTask);
        }

        if (interstitialAd != null) {
            // Drops the ad's full-screen callback and then the ad itself, so neither keeps a
            // reference to this activity.
            interstitialAd.setFullScreenContentCallback(null);
            interstitialAd = null;
        }

        super.onDestroy();
        Log.d("QuotActivity", "Activity destroyed");
    }

    @Override
    public final void onPause() {
        super.onPause();
        paused = true;
        Log.d("QuotActivity", "Activity paused");
    }

    @Override
    public final void onResume() {
        super.onResume();
        paused = false;
        Log.d("QuotActivity", "Activity resumed");
    }
}
