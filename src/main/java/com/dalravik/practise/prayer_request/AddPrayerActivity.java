/*
 * Collects a name, a country and a prayer or testimony text, checks them in a fixed order, and
 * queues one Volley request to send them, with an optional interstitial ad when the user leaves.
 * onCreate wires the views, routes the submit click into validateAndSubmit, and creates the
 * main-thread handler and the request queue. validateAndSubmit passes trimmed values to
 * submitToServer, which switches the form into its loading state before queueing. Back, up and the
 * home menu item all lead to exitWithAd, which the exitStarted flag lets run once. The flags
 * adsEnabled, adLoading and adLoaded gate loadInterstitialAd, which onResume calls.
 */
package com.dalravik.practise.prayer_request;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.DefaultRetryPolicy;

import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchTextWatcher;

import com.dalravik.practise.R;
import com.bumptech.glide.c_2;

import androidx.core.content.ContextCompat;

import app.listeners.AdsInitListener;

import com.google.android.material.snackbar.Snackbar;

import com.google.android.gms.ads.MobileAds;

import app.ui.AdLoadCallback;

import app.prayer.listeners.AddPrayerResponseListener;
import app.prayer.listeners.AddPrayerTimeoutTask;
import app.prayer.listeners.AddPrayerRequest;

import app.bridge.BaseActivity;
import app.bridge.DispatchHolder;

import com.google.android.gms.ads.AdRequest;

import com.google.android.gms.ads.interstitial.InterstitialAd;

import com.android.volley.toolbox.Volley;

import app.scroll.ScrollViewUtils;

public class AddPrayerActivity extends BaseActivity {

    /**
     * Assigned from the layout in onCreate and read by validateAndSubmit, checkUnsavedChanges and
     * showLoading.
     */
    public EditText nameInput, countryInput, requestInput;
    public RadioButton prayerRadio;
    public Button submitButton;
    public ProgressBar progressBar;
    public RequestQueue requestQueue;
    public View rootView;
    public TextView wordCountView;

    // Interstitial Ad variables
    public InterstitialAd interstitialAd;
    /**
     * Together with adLoaded, this keeps loadInterstitialAd from starting a second load while one
     * is running or an ad is already ready.
     */
    public boolean adLoading = false;
    public boolean adLoaded = false;
    /**
     * Set by the first exitWithAd call and never cleared in this class, so every later back press
     * returns at once.
     */
    public boolean exitStarted = false;
    /**
     * Starts false; loadInterstitialAd, onResume and exitWithAd each require it to be true, and
     * onCreate sets it false again if ad setup throws.
     */
    public boolean adsEnabled = false;

    // Handler and Timeout
    public Handler handler;
    /**
     * Holds only the load timeout from loadInterstitialAd, which onPause and onDestroy remove. The
     * task posted in onCreate is not stored here; onDestroy removes it with all pending handler tasks.
     */
    public AddPrayerTimeoutTask adTimeoutRunnable;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_prayer);

        // Initialize views
        nameInput = findViewById(R.id.et_user_name);
        countryInput = findViewById(R.id.et_country);
        requestInput = findViewById(R.id.et_request);
        RadioGroup requestTypeGroup = findViewById(R.id.rg_request_type);
        prayerRadio = findViewById(R.id.rb_prayer);
        RadioButton testimonyRadio = findViewById(R.id.rb_testimony);
        submitButton = findViewById(R.id.btn_submit);
        progressBar = findViewById(R.id.progress_bar);
        wordCountView = findViewById(R.id.tv_word_count);

        // Set up support action bar
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("Add Prayer Request");
        }

        // Default selection
        prayerRadio.setChecked(true);

        // Submit button click
        submitButton.setOnClickListener(v -> validateAndSubmit());

        // Request text watcher
        requestInput.addTextChangedListener(new SearchTextWatcher(this, 11));

        // Initialize handler safely BEFORE ads
        try {
            // Created before the ad calls that use it; if its own creation throws it stays null,
            // which onPause and onDestroy check for.
            handler = new Handler(Looper.getMainLooper());
            MobileAds.initialize(this, new AdsInitListener(this, 8));
            // Posts a one-off task that runs five seconds later on the main thread, unless
            // onDestroy clears the handler first.
            handler.postDelayed(new AddPrayerTimeoutTask(this, 1), 5000L);
        } catch (Exception e) {
            Log.e("AddPrayerActivity", "Error initializing ads", e);
            adsEnabled = false;
        }

        // Request queue
        requestQueue = Volley.newRequestQueue(this);

        // Action Bar customization
        try {
            // This second block hides the action bar, so the title set earlier is configured but
            // not visible while it stays hidden.
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().hide();
                getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_chevron_left);
            }
        } catch (Exception e) {
            Log.e("AddPrayerActivity", "Error setting up action bar", e);
        }

        // Scroll setup
        ScrollView scrollView = findViewById(R.id.requestScroller);
        rootView = findViewById(android.R.id.content);
        ScrollViewUtils.setupScrolling(scrollView);
    }

    /**
     * Starts at most one interstitial load: it returns at once unless ads are enabled and no load
     * is either running or finished.
     */
    public final void loadInterstitialAd() {
        if (!adsEnabled || adLoading || adLoaded) return;

        try {
            // Set before any call that can throw; the catch resets both flags so a later onResume
            // can try again.
            adLoading = true;
            DispatchHolder builder = new DispatchHolder(26);
            AdRequest adRequest = new AdRequest(builder);

            // Set timeout
            adTimeoutRunnable = new AddPrayerTimeoutTask(this, 2);
            handler.postDelayed(adTimeoutRunnable, 5000L);

            // The load runs asynchronously and reports through the callback object, so this method
            // returns right after starting it.
            InterstitialAd.load(this, "ca-app-pub-0000000000000000/0000000000", adRequest,
                    new AdLoadCallback(1, this));
        } catch (Exception e) {
            Log.e("AddPrayerActivity", "Error loading interstitial ad", e);
            adLoading = false;
            adLoaded = false;
        }
    }

    /**
     * If the check or the exit path throws, the platform's default back handling runs instead.
     */
    @Override
    public final void onBackPressed() {
        try {
            // Check for unsaved changes
            checkUnsavedChanges();
            exitWithAd();
        } catch (Exception e) {
            Log.e("AddPrayerActivity", "Error in onBackPressed", e);
            super.onBackPressed(); // Fallback to standard back behavior
        }
    }

    public final void checkUnsavedChanges() {
        try {
            // The result is not acted on; the screen exits without confirmation
            if (TextUtils.isEmpty(nameInput.getText().toString().trim())
                    && TextUtils.isEmpty(countryInput.getText().toString().trim())) {
                TextUtils.isEmpty(requestInput.getText().toString().trim());
            }
        } catch (Exception e) {
            Log.e("AddPrayerActivity", "Error checking unsaved changes", e);
        }
    }

    /**
     * Runs at most once per activity instance: the first call sets exitStarted, and every later
     * call returns immediately.
     */
    public final void exitWithAd() {
        if (exitStarted) return;
        exitStarted = true;

        try {
            // An ad is shown only when the reference is set, one is loaded and ads are enabled; in
            // every other case the activity finishes at once.
            if (interstitialAd != null && adLoaded && adsEnabled) {
                Log.d("AddPrayerActivity", "Showing interstitial ad before exit");

                // Create a separate handler for ad display
                Handler adDisplayHandler = new Handler(Looper.getMainLooper());

                // Set a timeout in case ad doesn't show
                AddPrayerTimeoutTask adTimeoutRunnable = new AddPrayerTimeoutTask(this, 0);
                adDisplayHandler.postDelayed(adTimeoutRunnable, 3000L);

                interstitialAd.show(this);

                // Cancel the timeout since we're showing the ad
                adDisplayHandler.removeCallbacks(adTimeoutRunnable);
            } else {
                Log.d("AddPrayerActivity", "No ad to show, finishing activity directly");
                finishSafely();
            }
        } catch (Exception e) {
            Log.e("AddPrayerActivity", "Error showing interstitial ad", e);
            // A failed show still ends the screen through the same finishing path.
            finishSafely();
        }
    }

    /**
     * Safely finish the activity
     */
    public final void finishSafely() {
        // Skips finish() when the activity is already finishing or destroyed, so several exit
        // paths cannot finish it twice; if the check or the call throws, the parent's finish runs
        // directly.
        try {
            if (!isFinishing() && !isDestroyed()) {
                finish();
            }
        } catch (Exception e) {
            Log.e("AddPrayerActivity", "Error finishing activity safely", e);
            super.finish(); // Fallback
        }
    }

    @Override
    public final void onDestroy() {
        try {
            // Clean up handler
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }

            // Cleanup interstitial ad
            if (interstitialAd != null) {
                // Detaching the full-screen callback before dropping the reference stops ad events
                // from reaching this activity through it.
                interstitialAd.setFullScreenContentCallback(null);
                interstitialAd = null;
            }

            // Cancel queued requests
            if (requestQueue != null) {
                // Cancels only requests whose tag equals this string.
                requestQueue.cancelAll("AddPrayerActivity");
            }
            // The catch also calls super.onDestroy, so the parent's teardown still runs when the
            // cleanup above throws.
            super.onDestroy();
        } catch (Exception e) {
            Log.e("AddPrayerActivity", "Error in onDestroy", e);
            super.onDestroy();
        }
    }

    /**
     * Sends the toolbar up arrow through the same back path as the system back button and reports
     * the event as handled.
     */
    @Override
    public final boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Checks the fields in a fixed order and stops at the first failure, setting that field's
     * error and focus, so one tap shows one problem; only input that passes every check reaches
     * submitToServer.
     */
    public final void validateAndSubmit() {
        try {
            String name = nameInput.getText().toString().trim();
            String country = countryInput.getText().toString().trim();
            String request = requestInput.getText().toString().trim();

            // 1. Name validation
            if (TextUtils.isEmpty(name)) {
                nameInput.setError("Please enter your name");
                nameInput.requestFocus();
                return;
            }

            // 2. Country validation
            if (TextUtils.isEmpty(country)) {
                countryInput.setError("Please enter your country");
                countryInput.requestFocus();
                return;
            }

            // 3. Request validation
            if (TextUtils.isEmpty(request)) {
                requestInput.setError("Please enter your request");
                requestInput.requestFocus();
                return;
            }

            // 4. Word count validation (min 5, max 50)
            int wordCount = TextUtils.isEmpty(request.trim()) ? 0 : request.trim().split("\\s+").length;
            if (wordCount < 5) {
                requestInput.setError("Please provide more details (at least 5 words)");
                requestInput.requestFocus();
                showMessage("Your request is too short. Please add more details.", false);
                return;
            }

            if (wordCount > 50) {
                requestInput.setError("Request too long. Please keep it under 50 words");
                requestInput.requestFocus();
                showMessage("Your request exceeds the word limit. Please shorten it.", false);
                return;
            }

            // 5. Internet validation
            boolean isConnected = false;
            // Any failure while reading connectivity counts as offline, so nothing is sent.
            try {
                ConnectivityManager connectivityManager =
                        (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                if (connectivityManager != null) {
                    // getActiveNetworkInfo returns null when there is no default network, which
                    // also counts as offline.
                    NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                    isConnected = networkInfo != null && networkInfo.isConnected();
                }
            } catch (Exception e) {
                Log.e("AddPrayerActivity", "Error checking network connectivity", e);
                isConnected = false;
            }

            if (!isConnected) {
                showMessage("No internet connection. Please check your network and try again.", false);
                return;
            }

            // 6. Determine request type
            String requestType = prayerRadio.isChecked() ? "prayer" : "testimony";

            // ✅ All validations passed - proceed with submission
            submitToServer(name, country, request, requestType);
        } catch (Exception e) {
            Log.e("AddPrayerActivity", "Error in submitPrayerRequest", e);
            showMessage("An unexpected error occurred. Please try again.", false);
        }
    }

    /**
     * Puts the form into its loading state before queueing, so the disabled button blocks a second
     * submission while this one is in flight.
     */
    public final void submitToServer(String userName, String country, String requestText, String requestType) {
        try {
            showLoading(true);

            Request request = new AddPrayerRequest(
                    new AddPrayerResponseListener(this),
                    new AddPrayerResponseListener(this),
                    userName,
                    country,
                    requestText,
                    requestType
            );

            // Ten-second timeout, one retry and a backoff multiplier of 1.0, so the retry also
            // waits ten seconds: at most two attempts.
            request.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0f));

            requestQueue.add(request);
        } catch (Exception e) {
            Log.e("AddPrayerActivity", "Error in submitToServer", e);
            // Undoes the loading state when building or queueing the request throws, re-enabling
            // the button and hiding the progress bar.
            showLoading(false);
            showMessage("Failed to submit request. Please try again.", false);
        }
    }

    /**
     * Switches between two states: loading shows the progress bar and disables the button with a
     * "Submitting..." label; otherwise the bar is removed from layout and the button is restored.
     */
    public final void showLoading(boolean isLoading) {
        try {
            if (isLoading) {
                progressBar.setVisibility(View.VISIBLE);
                submitButton.setEnabled(false);
                submitButton.setText("Submitting...");
            } else {
                progressBar.setVisibility(View.GONE);
                submitButton.setEnabled(true);
                submitButton.setText("Submit Prayer Request");
            }
        } catch (Exception e) {
            Log.e("AddPrayerActivity", "Error in showLoading", e);
        }
    }

    /**
     * Prefers a styled Snackbar on the content root; with no root view or an empty message it
     * shows a Toast instead, using "Unknown error occurred" for an empty message.
     */
    public final void showMessage(String message, boolean isSuccess) {
        try {
            if (rootView != null && !TextUtils.isEmpty(message)) {
                // In the Snackbar API, 0 is LENGTH_LONG, used for success, and -1 is LENGTH_SHORT,
                // used for errors.
                Snackbar snackbar = Snackbar.make(rootView, message, isSuccess ? 0 : -1);

                // Set background using drawable resources if they exist, otherwise fallback to colors
                View snackbarView = snackbar.getView();
                if (snackbarView != null) {
                    try {
                        if (isSuccess) {
                            snackbarView.setBackground(ContextCompat.getDrawable(this, R.drawable.snackbar_success_background));
                        } else {
                            snackbarView.setBackground(ContextCompat.getDrawable(this, R.drawable.snackbar_error_background));
                        }
                    } catch (Resources.NotFoundException e) {
                        // Fallback to color if drawable is not found
                        Log.w("AddPrayerActivity", "Custom background drawable not found, using color fallback", e);
                        // Reached only when a drawable lookup throws Resources.NotFoundException;
                        // the same success or error split then picks a plain color instead.
                        if (isSuccess) {
                            snackbarView.setBackgroundColor(c_2.p(this, R.color.ios));
                        } else {
                            snackbarView.setBackgroundColor(c_2.p(this, android.R.color.holo_red_dark));
                        }
                    }

                    // Looks up the Snackbar's text view by the material library's id, sets white
                    // text and allows up to three lines of wrapping.
                    TextView textView = snackbarView.findViewById(R.id.snackbar_text);
                    if (textView != null) {
                        textView.setTextColor(c_2.p(this, android.R.color.white));
                        textView.setMaxLines(3);
                    }

                    // Elevation and margins are raw pixel values, so their visual size changes
                    // with screen density.
                    snackbarView.setElevation(8);
                    // The cast expects margin-capable layout params; a ClassCastException here
                    // lands in the outer catch, which shows a Toast instead.
                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) snackbarView.getLayoutParams();
                    if (params != null) {
                        params.setMargins(16, 0, 16, 16);
                        snackbarView.setLayoutParams(params);
                    }
                }

                snackbar.show();
            } else {
                String safeMessage = TextUtils.isEmpty(message) ? "Unknown error occurred" : message;
                try {
                    if (!TextUtils.isEmpty(safeMessage)) {
                        Toast.makeText(this, safeMessage, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception toastError) {
                    Log.e("AddPrayerActivity", "Error showing Toast fallback", toastError);
                }
            }
        } catch (Exception e) {
            // Any failure while building or showing the Snackbar falls back to a Toast, with "An
            // error occurred" used in place of an empty message.
            Log.e("AddPrayerActivity", "Error showing snackbar: " + e.getMessage(), e);
            String safeMessage = TextUtils.isEmpty(message) ? "An error occurred" : message;
            try {
                if (!TextUtils.isEmpty(safeMessage)) {
                    Toast.makeText(this, safeMessage, Toast.LENGTH_SHORT).show();
                }
            } catch (Exception toastError) {
                Log.e("AddPrayerActivity", "Error showing Toast fallback", toastError);
            }
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Treats the home item as a back press and returns true to consume it; every other item
        // goes to the parent.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Reload ad if needed
        try {
            // Uses the same guards as loadInterstitialAd, so returning to the screen starts at
            // most one load.
            if (adsEnabled && !adLoaded && !adLoading) {
                loadInterstitialAd();
            }
        } catch (Exception e) {
            Log.e("AddPrayerActivity", "Error in onResume", e);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        try {
            // Cancel the pending ad timeout
            if (handler != null && adTimeoutRunnable != null) {
                handler.removeCallbacks(adTimeoutRunnable);
            }
        } catch (Exception e) {
            Log.e("AddPrayerActivity", "Error in onPause", e);
        }
    }
}
