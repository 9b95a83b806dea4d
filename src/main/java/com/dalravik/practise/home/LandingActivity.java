/*
 * Builds the home screen and routes nearly every button, card, drawer item and bottom-navigation
 * item to shared listener classes that are told apart only by integer codes. Prayer progress
 * stored in DivineMercyPrefs decides whether a resume card fades in. A prayer-status receiver is
 * registered on the system or local broadcaster and is unregistered from either one in onDestroy.
 * Review state stored in MyPreference lets shouldShowReviewPrompt gate showRateAppDialog, which
 * tries the in-app review flow and falls back to a custom dialog. The shared ad manager holds
 * callbacks that point at this activity until onDestroy clears them.
 */
package com.dalravik.practise.home;

import app.util.LogHelper;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import app.bible.adapter.DismissClickListener;
import app.bridge.BaseActivity;
import app.bridge.DialogHost;
import bridge.DrawerToggle;
import bridge.ItemClickListener;
import app.bridge.LocalReminderReceiver;
import app.landing.LandingClickListener;
import app.landing.LandingDelayedRunnable;
import app.landing.LandingMenuHandler;
import app.landing.MediaPlayerClickListener;
import landing.ReviewDialogShowListener;
import app.landing.ReviewPromptClickListener;
import app.listeners.FacebookAdManager;
import app.listeners.ListItemClickListener;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.parcel.ActivityHolder;
import app.prayer.NotificationHelper;

import review.ReviewManager;

import com.dalravik.practise.DonateActivity;
import com.dalravik.practise.R;
import com.dalravik.practise.readings.DailyReadingsMainActivity;
import com.dalravik.practise.readings.SundayReadingsActivity;
import com.facebook.ads.InterstitialAd;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.navigation.NavigationView;

import i7.g_2;

import reviewcore.ReviewInfo;
import reviewcore.ReviewService;

import app.bookmarks.BookmarkHolder;

import java.util.ArrayList;

public class LandingActivity extends BaseActivity {

    /**
     * Zero serves as the default for the stored prayer index and position, as the threshold in
     * restorePrayerState, and as the empty child count in showPrayerCard.
     */
    public static final int DEFAULT_STATE = 0;

    public Button startButton, rateAppButton, sundayReadingDreamsButton, stationsButton, holyWeekButton, sundayReadingsButton, todayReadingsButton;
    public RelativeLayout prayerContinuationCard;
    public TextView novenaStreamText;
    public DrawerLayout drawerLayout;
    public NavigationView navigationView;
    public TextView catechismText;
    public LocalReminderReceiver prayerStatusReceiver;
    /**
     * Holds PrayerCompletedKey, PrayerIndexKey and PrayerPositionKey, which restorePrayerState
     * reads on both create and resume.
     */
    public SharedPreferences preferences;
    private static final String APP_RATING_PREF = "app_rating_preference";

    public FacebookAdManager adManager;
    /**
     * These keep the exact objects handed to the shared manager, so onDestroy can compare by
     * identity and clear only callbacks that this instance installed.
     */
    private DialogHost ownLoadCallback;
    private BookmarkHolder ownAdCallback;

    /**
     * Registered enabled in onCreate. disableBackCallback turns it off so that a back press can
     * pass to the next handler.
     */
    public ActivityHolder backPressCallback;
    /** Set when back started the rating flow; only then does closing it leave the screen. */
    public boolean exitAfterRating;

    // Review manager for in-app review
    public ReviewManager reviewManager;
    /**
     * While this is null, showRateAppDialog skips the in-app flow and uses the custom rating
     * dialog instead.
     */
    public ReviewInfo reviewInfo;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_landing);

        getSharedPreferences(APP_RATING_PREF, MODE_PRIVATE);

        // Initialize preferences
        preferences = getSharedPreferences("DivineMercyPrefs", Context.MODE_PRIVATE);

        // Initialize Facebook Ad Manager (shared instance)
        FacebookAdManager manager;
        // The check and the creation happen under the class lock, so two screens created at once
        // cannot build two managers. The first LandingActivity to arrive is the one passed to the
        // constructor, and later ones reuse that instance.
        synchronized (FacebookAdManager.class) {
            if (FacebookAdManager.instance == null) {
                FacebookAdManager.instance = new FacebookAdManager(this);
            }
            manager = FacebookAdManager.instance;
        }
        adManager = manager;
        // Both callbacks hold this activity. onDestroy nulls them, while still this screen's own,
        // so the shared manager stops referencing a destroyed screen.
        ownLoadCallback = new DialogHost(17, LandingActivity.this);
        ownAdCallback = new BookmarkHolder(13, this);
        // Assigning here overwrites whatever callbacks an earlier LandingActivity left on the
        // shared manager, so the newest screen owns them.
        manager.landingLoadCallback = ownLoadCallback;
        manager.landingAdCallback = ownAdCallback;

        // Initialize UI components
        startButton = findViewById(R.id.startButton);
        rateAppButton = findViewById(R.id.rateAppInPlayStore);
        sundayReadingDreamsButton = findViewById(R.id.sundayReadingButtonDreams);
        novenaStreamText = findViewById(R.id.novenaStream);
        stationsButton = findViewById(R.id.stationsOfCross);
        holyWeekButton = findViewById(R.id.holyWeek);
        sundayReadingsButton = findViewById(R.id.sundayReadings);
        todayReadingsButton = findViewById(R.id.todayReadings);
        catechismText = findViewById(R.id.catechismCardView);
        prayerContinuationCard = findViewById(R.id.prayerContinuationCard);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        drawerLayout = findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.nav_view);

        DrawerToggle toggle = new DrawerToggle(
                this, drawerLayout, toolbar);
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();

        startButton.setOnClickListener(new LandingClickListener(this,6));
        findViewById(R.id.startButtonCard).setOnClickListener(new LandingClickListener(this,10));
        rateAppButton.setOnClickListener(new LandingClickListener(this,11));
        findViewById(R.id.rateAppInPlayStoreCard).setOnClickListener(new LandingClickListener(this,12));
        sundayReadingDreamsButton.setOnClickListener(new LandingClickListener(this,13));
        stationsButton.setOnClickListener(new LandingClickListener(this,14));
        holyWeekButton.setOnClickListener(new LandingClickListener(this,15));
        sundayReadingsButton.setOnClickListener(new LandingClickListener(this,16));
        todayReadingsButton.setOnClickListener(new LandingClickListener(this,17));
        // A single listener object with code 24 serves all four cards below.
        LandingClickListener landingClickListener24 = new LandingClickListener(this, 24);
        findViewById(R.id.galnonia_card).setOnClickListener(landingClickListener24);
        findViewById(R.id.divine_mercy_card).setOnClickListener(landingClickListener24);
        findViewById(R.id.rosary_card).setOnClickListener(landingClickListener24);
        findViewById(R.id.quiz_card).setOnClickListener(landingClickListener24);
        findViewById(R.id.hymns).setOnClickListener(new LandingClickListener(this,18));
        findViewById(R.id.catenaCardView).setOnClickListener(new LandingClickListener(this,7));
        findViewById(R.id.allRosaryPrayers).setOnClickListener(new LandingClickListener(this,8));
        findViewById(R.id.btnSpecialNovena).setOnClickListener(new LandingClickListener(this,9));


         BottomNavigationView bottomNav = findViewById(R.id.bottom_navigation);

        // A null tint list makes the icons draw in their own colours instead of the selected and
        // unselected tint.
        bottomNav.setItemIconTintList(null);
        bottomNav.setOnItemSelectedListener(new LandingMenuHandler(this,2));

        navigationView.setNavigationItemSelectedListener(new LandingMenuHandler(this,1));

        // Animate the rate button
        Animation reviewAnimation = AnimationUtils.loadAnimation(this, R.anim.review);
        // setAnimation attaches the animation so it runs when the button is next drawn, rather
        // than starting it right away.
        rateAppButton.setAnimation(reviewAnimation);

        // Initialize prayer continuation card
        restorePrayerState();

        // The filter's action string must match what senders broadcast. registerPrayerReceiver
        // builds the same string for the local fallback.
        prayerStatusReceiver = new LocalReminderReceiver(3,this);
        IntentFilter filter = new IntentFilter("com.dalravik.practise.PRAYER_STATUS");

        // API 33 and above registers through NotificationHelper; older versions call
        // registerReceiver directly. A SecurityException on either path falls back to
        // LocalBroadcastManager. onDestroy tries the system unregister first and then the local one, so
        // both paths are covered.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) { // API 33
                    // Use the helper class for Android 13+
                    NotificationHelper.registerActivityReceiver(this, prayerStatusReceiver, filter);
                } else {
                    // For Android 8-12
                    registerReceiver(prayerStatusReceiver, filter);
                }
            } catch (SecurityException e) {
                Log.e("PrayerContinuation", "Failed to register receiver: " + e.getMessage());
                // Fall back to the local broadcaster
                registerPrayerReceiver();
            }
        } else {
            // For Android 7 and below
            try {
                registerReceiver(prayerStatusReceiver, filter);
            } catch (SecurityException e) {
                Log.e("PrayerContinuation", "Failed to register receiver: " + e.getMessage());
                // Fall back to the local broadcaster
                registerPrayerReceiver();
            }
        }

        // Registering with this activity as the lifecycle owner ties the callback to its
        // lifecycle; onDestroy also removes it explicitly.
        backPressCallback = new ActivityHolder(this,true, 3);
        getOnBackPressedDispatcher().addCallback(this, backPressCallback);

        novenaStreamText.setOnClickListener(new LandingClickListener(this,4));

        findViewById(R.id.CommonStream).setOnClickListener(new LandingClickListener(this,21));
        findViewById(R.id.btnViewPrayerRequests).setOnClickListener(new LandingClickListener(this,22));
        findViewById(R.id.btnAddPrayerJournal).setOnClickListener(new LandingClickListener(this,23));

        catechismText.setOnClickListener(new LandingClickListener(this,20));

        // Initialize buttons
        findViewById(R.id.btnAddPrayerRequest).setOnClickListener(new LandingClickListener(this,5));

        Button calendarButton = findViewById(R.id.calendarButton);
        Button dailySaintButton = findViewById(R.id.dailySaintButton);

        // Set click listeners
        calendarButton.setOnClickListener(new LandingClickListener(this,2));
        dailySaintButton.setOnClickListener(new LandingClickListener(this,3));

        // Initialize buttons
        Button reminderButton = findViewById(R.id.reminderButton);
        Button trackerButton = findViewById(R.id.trackerButton);

        // Set click listeners
        reminderButton.setOnClickListener( new LandingClickListener(this,0));
        trackerButton.setOnClickListener( new LandingClickListener(this,1));

        // Show the Facebook interstitial ad if one is loaded
        if (adManager != null && adManager.interstitialAd != null && adManager.adLoaded) {
            if (!isFinishing() && !isDestroyed()) {
                InterstitialAd interstitialAd = adManager.interstitialAd;
                if (interstitialAd != null && adManager.adLoaded) {
                    try {
                        interstitialAd.show();
                        Log.d("FacebookAdManager", "Showing interstitial ad");
                    } catch (Exception e) {
                        // Failures from show() are logged and swallowed, so onCreate goes on to
                        // set up the review manager.
                        LogHelper.logException(e, new StringBuilder("Exception showing interstitial ad: "), "FacebookAdManager");
                        if (adManager.landingAdCallback != null) {
                            Log.e("LandingActivity", "Facebook ad failed to show: " + e.getMessage());
                        }
                    }
                } else {
                    Log.d("FacebookAdManager", "Interstitial ad not ready to show");
                    if (adManager.landingAdCallback != null) {
                        Log.e("LandingActivity", "Facebook ad failed to show: Ad not loaded");
                    }
                    if (!adManager.loading) {
                        adManager.loadInterstitialAd();
                    }
                }
            } else {
                Log.w("FacebookAdManager", "Cannot show ad - activity is null or finishing");
            }
        }

        // Initialize review manager
        try {
            // The application context is preferred for the review service, and the activity is
            // used only when that comes back null.
            Context context = getApplicationContext();
            if (context == null) {
                context = this;
            }

            reviewManager = new ReviewManager(new ReviewService(context));

            // Request review info in advance
            try {
                // Review info is requested ahead of time so it can be ready when the rating prompt
                // runs. The completion goes to LandingMenuHandler with code 0.
                reviewManager.requestReviewFlow()
                        .addOnCompleteListener(new LandingMenuHandler(LandingActivity.this,0));
            } catch (Exception e) {
                Log.e("LandingActivity", "Error requesting review info", e);
                // Leaving reviewInfo null sends later rating attempts down the custom-dialog path.
                reviewInfo = null;
            }
        } catch (Exception e) {
            Log.e("LandingActivity", "Error initializing review manager", e);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Check prayer state when activity resumes
        restorePrayerState();

        // Handle ad manager resume
        if (adManager != null) {
            Log.d("FacebookAdManager", "Activity resumed");

            // Check if this was a restart
            Intent intent = getIntent();
            // Both extras come from the intent that launched this activity. They are only logged,
            // and the reason is logged only when FROM_RESTART is true and a reason string is
            // present.
            boolean fromRestart = intent.getBooleanExtra("FROM_RESTART", false);
            String restartReason = intent.getStringExtra("RESTART_REASON");

            if (fromRestart && restartReason != null) {
                Log.d("LandingActivity", "App restarted due to: " + restartReason);
            }
        }

    }

    @Override
    public final void onPause() {
        super.onPause();
        // Handle ad manager pause
        if (adManager != null) {
            Log.d("FacebookAdManager", "Activity paused");
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu
        getMenuInflater().inflate(R.menu.options_menu, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Get the item ID
        int id = item.getItemId();

        // Handle specific options
        if (id == R.id.menu_rate_app) {
            Log.d("LandingActivity", "Testing review from button click");

            // Reset review preferences first
            try {
                // Clearing hasRated and setting lastReviewPrompt to 0 makes shouldShowReviewPrompt
                // pass: now minus 0 is far more than the 604,800,000 ms window.
                SharedPreferences prefs = getSharedPreferences("MyPreference", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean("hasRated", false);
                editor.putLong("lastReviewPrompt", 0); // Reset to 0
                editor.apply();
                Log.d("LandingActivity", "Review preferences reset successfully");
                logReviewState(); // Debug the state
            } catch (Exception e) {
                Log.e("LandingActivity", "Error resetting review preferences", e);
            }

            // A Handler built without a looper uses the current thread's looper, here the main
            // one, so LandingDelayedRunnable code 0 runs on the UI thread about 200 ms later.
            new Handler().postDelayed(new LandingDelayedRunnable(this,0), 200);

            return true;
        } else if (id == R.id.menu_remove_ads) {
            openPlayStore();
            return true;
        } else if (id == R.id.menu_support_donate) {
            openActivity(DonateActivity.class);
            return true;
        } else if (id == R.id.menu_today_reading) {
            openActivity(DailyReadingsMainActivity.class);
            return true;
        }else if (id == R.id.menu_sunday_reading) {
            openActivity(SundayReadingsActivity.class);
            return true;
        }

        // If we got here, the user's action was not recognized
        // Invoke the superclass to handle it
        return super.onOptionsItemSelected(item);
    }

    /**
     * Runs only when shouldShowReviewPrompt allows it. Each path that shows nothing, whether the
     * prompt is not due or an exception was thrown, ends in disableBackCallback so that a pending
     * back press can still leave.
     */
    public final void showRateAppDialog() {
        try {
            if (shouldShowReviewPrompt()) {
                if (reviewManager != null && reviewInfo != null) {
                    try {
                        // The review flow's completion is handled by LandingMenuHandler code 4. A
                        // synchronous throw falls back to the custom dialog.
                        reviewManager.startReviewFlow(this, reviewInfo)
                                .addOnCompleteListener(new LandingMenuHandler(this,4));
                    } catch (Exception e) {
                        Log.e("LandingActivity", "Error launching in-app review", e);
                        showRatingDialog();
                    }
                } else {
                    Log.w("LandingActivity", "In-app review not available, showing custom dialog");
                    showRatingDialog();
                }
            } else {
                disableBackCallback();
            }
        } catch (Exception e) {
            Log.e("LandingActivity", "Error showing rate dialog", e);
            disableBackCallback();
        }
    }

    public final void showRatingDialog() {
        try {
            // The dialog is built only while the activity is alive, since an AlertDialog's window
            // needs a running activity.
            if (!isFinishing() && !isDestroyed()) {
                // A null root is passed because the AlertDialog supplies the parent once setView
                // is called.
                View dialogView = LayoutInflater.from(this).inflate(R.layout.rate_dialog, null);
                AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.alertDialog);
                builder.setView(dialogView);

                TextView rateTitle = dialogView.findViewById(R.id.rate_title);
                TextView rateMessage = dialogView.findViewById(R.id.rate_message);

                rateTitle.setText(getString(R.string.enjoy_this_app));
                rateMessage.setText(getString(R.string.enjoy_app));

                Button rateNowButton = dialogView.findViewById(R.id.rate_now_button);
                Button rateLaterButton = dialogView.findViewById(R.id.rate_later_button);

                // The dialog is created before the buttons are wired so that each
                // ReviewPromptClickListener receives the instance it acts on.
                AlertDialog dialog = builder.create();

                rateNowButton.setOnClickListener(new ReviewPromptClickListener(this,dialog,0));
                rateLaterButton.setOnClickListener(new ReviewPromptClickListener(this,dialog,1));

                // The show listener is attached before show() so that it sees this showing.
                dialog.setOnShowListener(new ReviewDialogShowListener(this,dialog,0));

                dialog.show();
            }
        } catch (Exception e) {
            Log.e("LandingActivity", "Error showing custom rating dialog", e);
            disableBackCallback();
        }
    }

    /**
     * First tries the market: URI, which resolves to the store app. If nothing handles it,
     * ActivityNotFoundException switches to the https store page. Any other exception only
     * produces a toast.
     */
    public final void openPlayStore() {
        try {
            // Open the Google Play Store listing for this app
            android.content.Intent marketIntent = new android.content.Intent(
                    android.content.Intent.ACTION_VIEW,
                    android.net.Uri.parse("market://details?id=" + getPackageName()));

            // NEW_TASK starts the store in its own task rather than in this activity's back stack.
            marketIntent.setFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(marketIntent);
        } catch (android.content.ActivityNotFoundException e) {
            // If Play Store app is not installed, open in browser
            Log.e("LandingActivity", "Play Store not found, opening web browser", e);
            android.content.Intent webIntent = new android.content.Intent(
                    android.content.Intent.ACTION_VIEW,
                    android.net.Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
            startActivity(webIntent);
        } catch (Exception e) {
            Log.e("LandingActivity", "Error opening Play Store", e);
            Toast.makeText(this, "Error opening Play Store", Toast.LENGTH_SHORT).show();
        }
    }

    // Open activity using Intent
    public final void openActivity(Class<?> targetActivity) {
        Intent intent = new Intent(this, targetActivity);

        // resolveActivity returns null when no component matches. Checking first turns a would-be
        // ActivityNotFoundException into a log line.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        } else {
            Log.e("LandingActivity", "No activity found for: " + targetActivity.getSimpleName());
        }
    }

    /**
     * Reads the same keys with the same defaults as shouldShowReviewPrompt, then also logs that
     * method's verdict and whether the review objects exist.
     */
    public final void logReviewState() {
        SharedPreferences prefs = getSharedPreferences("MyPreference", Context.MODE_PRIVATE);
        boolean hasRated = prefs.getBoolean("hasRated", false);
        long lastPrompt = prefs.getLong("lastReviewPrompt", 0);

        Log.d("LandingActivity", "=== Debug Review State ===");
        Log.d("LandingActivity", "hasRated: " + hasRated);
        Log.d("LandingActivity", "lastReviewPrompt: " + lastPrompt);
        Log.d("LandingActivity", "currentTime: " + System.currentTimeMillis());
        Log.d("LandingActivity", "shouldShowReviewPrompt: " + shouldShowReviewPrompt());
        Log.d("LandingActivity", "reviewManager: " + (reviewManager != null));
        Log.d("LandingActivity", "reviewInfo: " + (reviewInfo != null));
        Log.d("LandingActivity", "==========================");
    }

    public final void markReviewRated() {
        SharedPreferences prefs = getSharedPreferences("MyPreference", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("hasRated", true);
        // The timestamp is stored as well, so even if hasRated is later cleared, the seven-day
        // window in shouldShowReviewPrompt still blocks prompts until it passes.
        editor.putLong("lastReviewPrompt", System.currentTimeMillis());
        editor.apply();

        Log.d("LandingActivity", "Marked review as shown/rated");
    }

    // Disables the back callback and passes the back press on
    public final void disableBackCallback() {
        // Acts only when exitAfterRating is set. Disabling first matters: an enabled callback
        // would catch the re-dispatched back press again instead of letting it reach the next
        // handler and leave the screen.
        if (backPressCallback != null && exitAfterRating) {
            backPressCallback.setEnabled(false);
            getOnBackPressedDispatcher().onBackPressed();
        }
    }

    // Prayer continuation card management
    public final void restorePrayerState() {
        // The default for completion is true, so with nothing saved the card is hidden. Example:
        // completed false, index 0, position 1500 shows the card; index 0 and position 0 hide it,
        // whatever the completion flag says.
        boolean isCompleted = preferences.getBoolean("PrayerCompletedKey", true);
        int lastPlayedIndex = preferences.getInt("PrayerIndexKey", DEFAULT_STATE);
        int lastPosition = preferences.getInt("PrayerPositionKey", DEFAULT_STATE);

        if (!isCompleted && (lastPlayedIndex > DEFAULT_STATE || lastPosition > DEFAULT_STATE)) {
            showPrayerCard(lastPlayedIndex, lastPosition);
        } else {
            hidePrayerCard();
        }
    }

    // Hide prayer card with animation
    public final void hidePrayerCard() {
        // Fades over 300 ms. LandingDelayedRunnable code 1 runs only after the fade ends.
        if (prayerContinuationCard != null) {
            prayerContinuationCard.animate()
                    .alpha(0f)
                    .setDuration(300)
                    .withEndAction(new LandingDelayedRunnable(this,1))
                    .start();
        }
    }

    public final void showPrayerCard(int index, int position) {
        // The content is inflated only while the card is empty. Later calls reuse it; the
        // continue listener is bound on every call so it carries the latest index and position.
        if (prayerContinuationCard.getChildCount() == DEFAULT_STATE) {
            View cardView = getLayoutInflater().inflate(R.layout.pop_divine, prayerContinuationCard, false);
            prayerContinuationCard.addView(cardView);

            TextView prayerTitle = cardView.findViewById(R.id.prayerTitle);
            TextView prayerStatus = cardView.findViewById(R.id.prayerStatus);
            ImageView closeButton = cardView.findViewById(R.id.closeButton);

            prayerTitle.setText("Divine Mercy Prayer");
            prayerStatus.setText("Prayer in progress. Would you like to continue?");

            closeButton.setOnClickListener(new LandingClickListener(this,19));
        }
        // The continue button lives inside the inflated card, so it is looked up from the
        // container on each call.
        ImageView continueButton = prayerContinuationCard.findViewById(R.id.continueButton);
        continueButton.setOnClickListener(new MediaPlayerClickListener(this,index, position));

        prayerContinuationCard.setVisibility(View.VISIBLE);
        // Alpha goes from its current value to 1, for example from 0 after a hide, over 300 ms.
        // Visibility is set first so the fade is drawn.
        prayerContinuationCard.animate().alpha(1f).setDuration(300).start();
    }

    @Override
    public final void onLowMemory() {
        super.onLowMemory();
        Log.d("FacebookAdManager", "Handling low memory");
    }

    @Override
    public final void onTrimMemory(int level) {
        // The overrides for low memory and trim memory only log, and level is the platform's trim
        // level passed on from super.
        super.onTrimMemory(level);
        Log.d("FacebookAdManager", "Handling trim memory: " + level);
    }

    // Clean up resources
    @Override
    public final void onDestroy() {
        super.onDestroy();

        if (prayerStatusReceiver != null) {
            try {
                // The receiver went either to the system or to LocalBroadcastManager, depending on
                // which registration succeeded. The system call throws IllegalArgumentException
                // for an unknown receiver, which selects the local path.
                unregisterReceiver(prayerStatusReceiver);
            } catch (IllegalArgumentException e) {
                // If direct unregister fails, try with the local broadcaster as fallback
                try {
                    LocalBroadcastManager.getInstance(this)
                            .unregisterReceiver(prayerStatusReceiver);
                } catch (IllegalArgumentException ex) {
                    Log.d("PrayerContinuation", "Receiver was not registered");
                }
            }
            // Nulling the field makes a repeated onDestroy skip unregistering.
            prayerStatusReceiver = null;
        }

        // Remove the back callback from its dispatcher
        if (backPressCallback != null) {
            backPressCallback.remove();
        }

        // Clean up ad manager
        if (adManager != null) {
            // The identity checks leave callbacks alone when a newer LandingActivity has already
            // put in its own.
            if (adManager.landingLoadCallback == ownLoadCallback) {
                adManager.landingLoadCallback = null;
            }
            if (adManager.landingAdCallback == ownAdCallback) {
                adManager.landingAdCallback = null;
            }
        }
    }

    // Registers the prayer status receiver with the local broadcaster
    public final void registerPrayerReceiver() {
        // A receiver registered here gets only broadcasts sent through LocalBroadcastManager, not
        // system-wide ones, and onDestroy removes it with the matching local call.
        if (prayerStatusReceiver != null) {
            LocalBroadcastManager broadcaster = LocalBroadcastManager.getInstance(this);
            IntentFilter filter = new IntentFilter("com.dalravik.practise.PRAYER_STATUS");
            LocalReminderReceiver receiver = prayerStatusReceiver;
            broadcaster.registerReceiver(receiver, filter);
        }
    }

    // Checks whether the in-app review prompt should be shown
    public final boolean shouldShowReviewPrompt() {
        try {
            SharedPreferences prefs = getSharedPreferences("MyPreference", Context.MODE_PRIVATE);
            boolean hasRated = prefs.getBoolean("hasRated", false);
            long lastPrompt = prefs.getLong("lastReviewPrompt", 0);
            long currentTime = System.currentTimeMillis();

            // Don't show if user has already rated
            if (hasRated) {
                Log.d("LandingActivity", "User has already rated, not showing review");
                return false;
            }

            // Don't show if prompted recently (within 7 days)
            long sevenDaysInMillis = 7 * 24 * 60 * 60 * 1000L;
            // If lastPrompt lies in the future, as after a clock change, the difference is
            // negative and the prompt stays suppressed.
            if (currentTime - lastPrompt < sevenDaysInMillis) {
                Log.d("LandingActivity", "Review prompted recently, not showing again");
                return false;
            }

            Log.d("LandingActivity", "Should show review prompt: true");
            return true;
        } catch (Exception e) {
            Log.e("LandingActivity", "Error checking review prompt conditions", e);
            return false;
        }
    }


    /**
     * Fills a bottom sheet from the string array arrayResId. Item taps go through
     * ListItemClickListener code 7, which wraps the caller's handler together with the sheet. The
     * sheet is opened fully expanded.
     */
    public final void showHymnsSheet(String title, int arrayResId, LandingMenuHandler clickListener) {
        // Defensive checks
        if (isFinishing() || isDestroyed()) return;

        g_2 bottomSheetDialog = new g_2(this, R.style.BottomSheetDialog_Rounded);
        View bottomSheetView = LayoutInflater.from(this)
                .inflate(R.layout.bottom_sheet_hymns, null);
        bottomSheetDialog.setContentView(bottomSheetView);

        TextView dialogTitle = bottomSheetView.findViewById(R.id.dialogTitle);
        dialogTitle.setText(title);
        ListView dialogListView = bottomSheetView.findViewById(R.id.dialogListView);
        String[] items = getResources().getStringArray(arrayResId);
        dialogListView.setAdapter(new ItemClickListener(this, items));

        View dialogCloseButton = bottomSheetView.findViewById(R.id.dialogCloseButton);
        dialogCloseButton.setOnClickListener(new DismissClickListener(bottomSheetDialog, 16));

        dialogListView.setOnItemClickListener(new ListItemClickListener(clickListener,7,bottomSheetDialog));

        // Bottom sheet behavior
        View parent = (View) bottomSheetView.getParent();
        BottomSheetBehavior behavior = BottomSheetBehavior.from(parent);

        // MATCH_PARENT is -1, which is the value the material library uses for PEEK_HEIGHT_AUTO,
        // so this requests the automatic peek height.
        behavior.setPeekHeight(
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        // Setting the expanded state before show() makes the sheet open fully instead of stopping
        // at its peek height.
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        bottomSheetDialog.show();
    }
}
