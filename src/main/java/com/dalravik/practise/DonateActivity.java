/*
 * Donation screen: each of four amount buttons gets a ClickDispatcher2 built with the activity, an
 * amount label and a payment link. startDonationIntent launches an intent while a delayed runnable
 * is posted on a main-thread handler, and removes that runnable right after the launch. Two atomic
 * flags track the lifecycle; destroyed is set only in onDestroy and blocks toasts, back and up
 * handling from then on. onCreate runs the layout, handler, title, views and action bar inside one
 * try, and a failure that escapes it logs, shows a toast and finishes the screen.
 */
package com.dalravik.practise;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.Toast;

import actionbar.ActionBarHelper;
import app.bridge.BaseActivity;
import app.bridge.BookListUpdater;
import app.listeners.ClickDispatcher2;

import java.util.concurrent.atomic.AtomicBoolean;

import app.scroll.ScrollViewUtils;

public class DonateActivity extends BaseActivity {

    public static final int DEFAULT_VALUE = 0;
    
    // UI Components
    public Button donate5Button, donate10Button, donate20Button, donate50Button;
    
    /**
     * Created on the main looper in onCreate before the buttons are bound, and set to null in
     * onDestroy, so every use checks for null first.
     */
    public Handler mainHandler;
    
    public long launchStartTime = 0;
    
    // Lifecycle state tracking
    public final AtomicBoolean destroyed = new AtomicBoolean(false);
    /**
     * Set to true in onPause and back to false in onResume, so it is true exactly while the
     * activity is paused.
     */
    public final AtomicBoolean paused = new AtomicBoolean(false);

    @Override
    public boolean onSupportNavigateUp() {
        try {
            // Once destroyed, or if onBackPressed throws, the call falls through to the default up
            // navigation instead of reporting it handled.
            if (!destroyed.get()) {
                onBackPressed();
                return true;
            }
        } catch (Exception e) {
            Log.e("DonateActivity", "Error handling navigation up", e);
        }
        return super.onSupportNavigateUp();
    }

    /**
     * Initialize UI components with proper error handling
     */
    public void initViews() {
        try {
            donate5Button = findViewById(R.id.donate_button_5);
            donate10Button = findViewById(R.id.donate_button_10);
            donate20Button = findViewById(R.id.donate_button_20);
            donate50Button = findViewById(R.id.donate_button_50);

            ScrollView scrollView = findViewById(R.id.supportScrollView);
            
            // Validate views were found
            if (donate5Button == null || donate10Button == null || 
                donate20Button == null || donate50Button == null) {
                // One missing button stops the whole setup: the catch below logs and toasts, and
                // bindDonateButtons is never reached, so no button gets a listener.
                throw new IllegalStateException("One or more donation buttons not found in layout");
            }

            // The scroll view is optional; if it is missing or its over-scroll setup fails, this
            // is only logged.
            if (scrollView != null) {
                try {
                    ScrollViewUtils.setUpOverScroll(scrollView);
                    Log.d("DonateActivity", "ScrollView over-scroll decorator set up successfully");
                } catch (Exception e) {
                    // Over-scroll decoration is a non-critical enhancement
                    // Activity should continue working even if it fails
                    Log.w("DonateActivity", "Failed to set up over-scroll decorator (non-critical)", e);
                }
            } else {
                Log.w("DonateActivity", "ScrollView not found, skipping over-scroll setup");
            }

            // Set up click listeners
            bindDonateButtons();
            
        } catch (Exception e) {
            Log.e("DonateActivity", "Error initializing UI components", e);
            showToast("Failed to initialize donation buttons");
        }
    }

    /**
     * Set up donation button click listeners
     */
    public void bindDonateButtons() {
        // Each button is checked again because this public method can be called without initViews
        // having validated the views.
        if (donate5Button != null) {
            // The dispatcher gets the activity, the amount label, the payment link and 0; the four
            // bindings differ only in label and link.
            donate5Button.setOnClickListener(new ClickDispatcher2(this, "$5",
                    "https://www.paypal.com/ncp/payment/PAYMENT_LINK_ID_5", 0));
        }

        if (donate10Button != null) {
            donate10Button.setOnClickListener(new ClickDispatcher2(this, "$10",
                    "https://www.paypal.com/ncp/payment/PAYMENT_LINK_ID_10", 0));
        }

        if (donate20Button != null) {
            donate20Button.setOnClickListener(new ClickDispatcher2(this, "$20",
                    "https://www.paypal.com/ncp/payment/PAYMENT_LINK_ID_20", 0));
        }

        if (donate50Button != null) {
            donate50Button.setOnClickListener(new ClickDispatcher2(this, "$50",
                    "https://www.paypal.com/ncp/payment/PAYMENT_LINK_ID_50", 0));
        }
    }

    /**
     * Shows a toast only while the activity is alive and not finishing
     */
    public void showToast(String message) {
        try {
            // Toasts are skipped once onDestroy has run or finish has been called, so failure
            // paths can call this without checking state.
            if (!destroyed.get() && !isFinishing()) {
                Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Log.e("DonateActivity", "Error showing toast: " + message, e);
        }
    }

    /**
     * Starts the donation intent with a timeout runnable posted around the launch
     */
    public boolean startDonationIntent(Intent intent, String amount) {
        try {
            // This flag is handed to the runnable together with 8 and the amount, and is read
            // after the launch to choose the return value.
            final AtomicBoolean success = new AtomicBoolean(false);
            
            // Timeout runnable posted while the activity is being started
            BookListUpdater timeoutRunnable = new BookListUpdater(success, 8, amount);
            
            if (mainHandler != null) {
                // 5000 ms means the runnable is due five seconds after the post.
                mainHandler.postDelayed(timeoutRunnable, 5000); // 5 second timeout
            }
            
            startActivity(intent);
            
            // Remove timeout once the activity was started
            if (mainHandler != null) {
                // Removal follows startActivity directly; when this runs on the main thread the
                // runnable cannot fire in between, since it is queued on the same looper.
                mainHandler.removeCallbacks(timeoutRunnable);
            }
            
            // True, with a log line and a toast, is returned only while the flag is still false;
            // every other path ends in false.
            if (!success.get()) {
                Log.d("DonateActivity", "Successfully opened donation link for " + amount);
                showToast("Opening donation page for " + amount);
                return true;
            }
            
        } catch (Exception e) {
            // If startActivity throws, the removeCallbacks step is skipped, so the runnable stays
            // posted until it fires or onDestroy clears the handler.
            Log.e("DonateActivity", "Error starting activity with timeout", e);
        }
        
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        try {
            // Layout inflation sits inside the try so that a failure here leads to the finish path
            // below.
            setContentView(R.layout.activity_donate);
            
            mainHandler = new Handler(Looper.getMainLooper());
            
            try {
                    String title = "Mission Donation";
                    if (!TextUtils.isEmpty(title)) {
                        setTitle(title);
                    }
                } catch (Exception e) {
                    Log.e("DonateActivity", "Error setting activity title", e);
                }

            // Initialize UI components
            initViews();

            
            try {
                    // This second setTitle runs after initViews and keeps the screen's own title.
                    String title = "Mission Donation";
                    if (!TextUtils.isEmpty(title)) {
                        setTitle(title);
                    }
                } catch (Exception e) {
                    Log.e("DonateActivity", "Error setting activity title", e);
                }
                    
            // Set up action bar with null safety
            try {
                ActionBarHelper actionBar = getActionBarHelper();
                if (actionBar != null) {
                    actionBar.setDisplayHomeAsUpEnabled(true);
                    actionBar.enableHomeButton();
                    
                        // There is no inner try here: a missing drawable is caught by the
                        // surrounding block after the up arrow has already been enabled.
                        actionBar.setHomeAsUpIndicator(R.drawable.ic_chevron_left);
                    
                    
                    Log.d("DonateActivity", "Action bar set up successfully");
                } else {
                    Log.w("DonateActivity", "ActionBar is null, cannot set up navigation");
                }
            } catch (Exception e) {
                Log.e("DonateActivity", "Error setting up action bar", e);
            }
            
            Log.d("DonateActivity", "DonateActivity successfully created");

        } catch (Exception e) {
            Log.e("DonateActivity", "Critical error in onCreate", e);
            Log.e("DonateActivity", "Critical error: Failed to initialize donation screen");
            // The toast comes before finish because showToast does nothing once the activity is
            // finishing.
            showToast("Failed to initialize donation screen");
            if (!isFinishing()) {
                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        try {
            if (!destroyed.get()) {
                // After destroyed is set, back presses are dropped; if the default handling
                // throws, the activity is finished instead.
                super.onBackPressed();
            }
        } catch (Exception e) {
            Log.e("DonateActivity", "Error handling back press", e);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        
        // Mark as destroyed to prevent further operations
        destroyed.set(true);
        
        // Drop pending callbacks and the handler
        if (mainHandler != null) {
            // Passing null removes every pending callback and message, including a runnable left
            // posted by a failed launch; nulling the field makes later launches skip the post.
            mainHandler.removeCallbacksAndMessages(null);
            mainHandler = null;
        }
        
        Log.d("DonateActivity", "Activity destroyed");
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused.set(true);
        
        Log.d("DonateActivity", "Activity paused");
    }

    @Override
    protected void onResume() {
        super.onResume();
        paused.set(false);
        
        Log.d("DonateActivity", "Activity resumed");
    }
    
}
