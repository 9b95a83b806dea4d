/*
 * Shows a morning and an evening devotion for one chosen calendar date, read from a
 * DevotionDbHelper by a month-and-day key. Users can step between days, pick a date in a dialog
 * and open the Bible verse each devotion cites. onCreate finds the views and wires listeners, then
 * initData creates the helper and calendar and calls setSelectedDate, which moves the shared
 * calendar and re-renders through showPrayers. Listener and task objects built with this activity
 * call back into its public methods. An interstitial request starts on resume, guarded by the
 * adLoading flag and a 10-second timeout task on adHandler, and the held ad may be shown on back
 * press.
 */
package com.dalravik.practise.evening;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;

import app.listeners.AdsInitListener;
import app.listeners.DialogDismissListener;
import app.listeners.InterstitialLoadCallback;

import com.dalravik.practise.R;
import com.google.android.gms.ads.MobileAds;

import app.compat.PlatformCompat;

import app.bridge.BookListUpdater;
import app.bridge.DispatchHolder;
import app.bridge.s_2;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Pattern;

import app.bible.ui.BibleVerse;

import o5.f_2;

import app.scroll.ScrollViewUtils;

import app.novena.ActivityTask;
import app.novena.DateSelectListener;
import app.novena.DatePickerPositiveListener;
import app.novena.DayNavClickListener;
import app.novena.Devotion;
import app.novena.DevotionDbHelper;
import app.novena.VerseLaunchClickListener;

import y5.a_2;

/**
 * Fields and methods are public, and the listener and task classes receive this activity in their
 * constructors, so those objects can reach the views, calendar and flags below.
 */
public class SpurgeonActivity extends s_2 {
    
    /**
     * Passed as the second constructor argument of the DateSelectListener that showDatePicker
     * builds; nothing else here reads it.
     */
    public static final int DEFAULT_FLAG = 0;
    
    // Views
    public TextView morningPrayerView, eveningPrayerView, dateTextView;
    public Button previousDayButton, nextDayButton, calendarButton, eveningVerseButton, morningVerseButton;
    
    // Data
    public DevotionDbHelper devotionDbHelper;
    /**
     * Holds the currently selected date and is shared by showPrayers, showDatePicker and
     * updateDateText; setSelectedDate is the one place here that moves it to a caller's timestamp.
     */
    public Calendar calendar;
    /**
     * Both handlers run on the main looper. adHandler carries only the ad timeout task, so
     * cancelAdTimeout can remove that task without touching other posts.
     */
    public Handler adHandler;
    /**
     * Carries finish and error-message posts; onPause and onDestroy clear every pending callback
     * on it at once.
     */
    public Handler mainHandler;
    
    // AdMob
    public a_2 interstitialAd;
    /**
     * loadInterstitialAd returns early once this reaches 3.
     */
    public int adAttempts = 0;
    /**
     * The pending timeout runnable, kept so exactly this task can be removed; it is null whenever
     * no timeout is scheduled.
     */
    public ActivityTask adTimeoutTask;

    // Thread safety flags
    public final AtomicBoolean adLoading = new AtomicBoolean(false);
    /**
     * When true, onBackPressed skips the ad and finishing logic and uses the default back
     * behaviour.
     */
    public final AtomicBoolean backHandled = new AtomicBoolean(false);
    /**
     * Set by safeFinish or onDestroy. Once true, further ad loads, error messages and finish
     * attempts are skipped.
     */
    public final AtomicBoolean finished = new AtomicBoolean(false);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_spurgeon);
            
            // Initialize handlers safely
            mainHandler = new Handler(Looper.getMainLooper());
            adHandler = new Handler(Looper.getMainLooper());
            
            // initViews must run first, since initData renders the first date into the views it
            // looks up; an exception rethrown by either call lands in the outer catch and finishes
            // the activity.
            initViews();
            initData();
            
            // Initialize ads with error handling
            try {
                // A failure here is only logged, so the devotion screen still works without ads.
                MobileAds.initialize(this, new AdsInitListener(this, 5));
            } catch (Exception e) {
                android.util.Log.e("SpurgeonActivity", "Error initializing ads", e);
                // Continue execution even if ads fail to initialize
            }
            
            // Action bar setup with error handling
            try {
                setTitle("Evening & Morning");
                if (getSupportActionBar() != null) {
                    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                    getSupportActionBar().setDisplayShowHomeEnabled(true);
                    // The up arrow arrives as android.R.id.home in onOptionsItemSelected, which
                    // routes it to onBackPressed.
                    getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_chevron_left);
                }
            } catch (Exception e) {
                android.util.Log.e("SpurgeonActivity", "Error setting up action bar", e);
                // Continue execution even if action bar setup fails
            }
        } catch (Exception e) {
            android.util.Log.e("SpurgeonActivity", "Critical error in onCreate", e);
            // Reached when a required view is missing or data setup throws.
            safeFinish();
        }
    }
    
    /**
     * Safe finish method that ensures cleanup and prevents multiple calls
     */
    public final void safeFinish() {
        try {
            // Once finished is true, later calls do nothing, so the finish path and timeout cancel
            // run once.
            if (!finished.get()) {
                finished.set(true);
                // Removes any pending ad timeout so it cannot fire after finishing has begun.
                cancelAdTimeout();
                if (mainHandler != null) {
                    // Posts an ActivityTask built with code 0 instead of finishing inline; without
                    // a handler the activity finishes directly.
                    mainHandler.post(new ActivityTask(this, 0));
                } else {
                    finish();
                }
            }
        } catch (Exception e) {
            android.util.Log.e("SpurgeonActivity", "Error in safe finish", e);
            try {
                // Fallback when the normal path throws, with its own catch so the failure is only
                // logged.
                finish();
            } catch (Exception finishError) {
                android.util.Log.e("SpurgeonActivity", "Critical error in finish", finishError);
            }
        }
    }

    /**
     * Safe to call repeatedly: after a removal the task reference is nulled, so the next call
     * finds nothing to do.
     */
    public final void cancelAdTimeout() {
        // Clear the ad loading timeout
        try {
            if (adHandler != null && adTimeoutTask != null) {
                adHandler.removeCallbacks(adTimeoutTask);
                adTimeoutTask = null;
            }
        } catch (Exception e) {
            android.util.Log.e("SpurgeonActivity", "Error clearing ad load timeout", e);
        }
    }

    /**
     * Replaces the dialog's default buttons. The positive one gets a DatePickerPositiveListener
     * holding both this activity and the dialog, and the negative one a DialogDismissListener.
     */
    public final void styleDatePicker(DatePickerDialog dialog) {
        try {
            dialog.setTitle("📅 Select Prayer Date");
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, "✓ SELECT", new DatePickerPositiveListener(this, dialog));
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "✕ CANCEL", new DialogDismissListener(4));
            // Back press and touches outside the dialog also close it without choosing a date.
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
        } catch (Exception e) {
            android.util.Log.e("SpurgeonActivity", "Error customizing dialog appearance", e);
            // Continue execution even if styling fails
        }
    }



    /**
     * The helper is created before setSelectedDate because showPrayers returns early while
     * devotionDbHelper is null.
     */
    public final void initData() {
        try {
            devotionDbHelper = new DevotionDbHelper(this);
            calendar = Calendar.getInstance();
            
            if (calendar == null) {
                calendar = Calendar.getInstance();
            }
            
            // Starts on the current time, so the first screen shows today's entry.
            setSelectedDate(calendar.getTimeInMillis());
            updateDateText();
        } catch (Exception e) {
            android.util.Log.e("SpurgeonActivity", "Error initializing data", e);
            // Rethrown so onCreate's outer catch finishes the activity.
            throw e;
        }
    }

    public final void initViews() {
        try {
            dateTextView = findViewById(R.id.prayerDateTextView);
            morningPrayerView = findViewById(R.id.morningPrayerContent);
            eveningPrayerView = findViewById(R.id.eveningPrayerContent);
            previousDayButton = findViewById(R.id.previousDayButton);
            nextDayButton = findViewById(R.id.nextDayButton);
            calendarButton = findViewById(R.id.calendarButton);
            eveningVerseButton = findViewById(R.id.eveningVerse);
            morningVerseButton = findViewById(R.id.morningVerse);

            // Handed to ScrollViewUtils.configureScrollView before the null check; what that call
            // does with a missing view is decided there.
            android.widget.ScrollView spurgeonScroller = findViewById(R.id.spurgeonScroller);
            ScrollViewUtils.configureScrollView(spurgeonScroller);
            
            // Only the two content views are required. Every other view is null-checked where it
            // is used.
            if (morningPrayerView == null || eveningPrayerView == null) {
                throw new IllegalStateException("Critical views not found in layout");
            }
            
            // Set selected state for buttons
            if (previousDayButton != null) {
                try {
                    previousDayButton.setSelected(true);
                } catch (Exception e) {
                    android.util.Log.e("SpurgeonActivity", "Error setting button selected state", e);
                }
            }
            if (nextDayButton != null) {
                try {
                    nextDayButton.setSelected(true);
                } catch (Exception e) {
                    android.util.Log.e("SpurgeonActivity", "Error setting button selected state", e);
                }
            }
            if (calendarButton != null) {
                try {
                    calendarButton.setSelected(true);
                } catch (Exception e) {
                    android.util.Log.e("SpurgeonActivity", "Error setting button selected state", e);
                }
            }
            
            // Listeners are attached only after every lookup, so the null checks there see the
            // final field values.
            setupClickListeners();
        } catch (Exception e) {
            android.util.Log.e("SpurgeonActivity", "Error initializing views", e);
            throw e;
        }
    }

    /**
     * One DayNavClickListener class serves all three buttons; the second argument (0 previous, 1
     * next, 2 calendar) tells the instances apart.
     */
    public final void setupClickListeners() {
        try {
            if (previousDayButton != null) {
                previousDayButton.setOnClickListener(new DayNavClickListener(this, 0));
            }
            
            if (nextDayButton != null) {
                nextDayButton.setOnClickListener(new DayNavClickListener(this, 1));
            }
            
            if (calendarButton != null) {
                calendarButton.setOnClickListener(new DayNavClickListener(this, 2));
            }
        } catch (Exception e) {
            android.util.Log.e("SpurgeonActivity", "Error setting up click listeners", e);
            // Continue execution even if click listener setup fails
        }
    }

    /**
     * Moves the calendar and re-renders, for example a timestamp on 5 March looks up the key
     * "March 5"; it does not refresh dateTextView, which updateDateText does.
     */
    public final void setSelectedDate(long timestamp) {
        try {
            // With no calendar yet, the call is a no-op.
            if (calendar != null) {
                calendar.setTimeInMillis(timestamp);
                showPrayers();
            }
        } catch (Exception e) {
            android.util.Log.e("SpurgeonActivity", "Error showing prayers for date", e);
            showErrorToast("Error loading prayers for selected date");
        }
    }

    public final void showDatePicker() {
        try {
            if (calendar == null) {
                calendar = Calendar.getInstance();
            }
            
            // Calendar.MONTH is zero-based, the same convention DatePickerDialog expects, so it is
            // passed through unchanged.
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            
            // The chosen date is delivered to a DateSelectListener.
            DatePickerDialog dialog = new DatePickerDialog(this,
                    R.style.CustomDatePickerDialogTheme,
                    new DateSelectListener(this, DEFAULT_FLAG),
                    year, month, day);

            // Buttons are replaced before show, so the dialog is displayed with them.
            styleDatePicker(dialog);
            
            try {
                DatePicker datePicker = dialog.getDatePicker();
                if (datePicker != null) {
                    // Set min date to 10 years ago
                    Calendar minCal = Calendar.getInstance();
                    // Both limits are counted from the current time, not from the selected date,
                    // giving a window of ten years either side of now.
                    minCal.add(Calendar.YEAR, -10);
                    datePicker.setMinDate(minCal.getTimeInMillis());
                    
                    // Set max date to 10 years in the future
                    Calendar maxCal = Calendar.getInstance();
                    maxCal.add(Calendar.YEAR, 10);
                    datePicker.setMaxDate(maxCal.getTimeInMillis());
                }
            } catch (Exception e) {
                android.util.Log.e("SpurgeonActivity", "Error setting date constraints", e);
                // Continue execution even if date constraints fail
            }
            
            // Shown before the window tweaks so the styling applies to the window the dialog has
            // just displayed.
            dialog.show();
            
            try {
                if (dialog.getWindow() != null) {
                    // A ColorDrawable of 0 is fully transparent.
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                        // Guarded to API 22 and above before the elevation helper is called.
                        PlatformCompat.applyElevation(dialog.getWindow());
                    }
                    dialog.getWindow().setStatusBarColor(0);
                }
            } catch (Exception e) {
                android.util.Log.e("SpurgeonActivity", "Error applying post-show styling", e);
                // Continue execution even if post-show styling fails
            }
        } catch (Exception e) {
            android.util.Log.e("SpurgeonActivity", "Error showing date picker", e);
            showErrorToast("Unable to open date picker");
        }
    }

    public final void showPrayers() {
        try {
            // Input validation
            if (calendar == null || devotionDbHelper == null) {
                android.util.Log.w("SpurgeonActivity", "Selected date or database helper is null");
                return;
            }
            
            // The lookup key is the month name and day only, e.g. "March 5", so the same entry is
            // shown for that date in every year. The month name is always English, matching the
            // stored keys, whatever the device language.
            String selectedDateString = new SimpleDateFormat("MMMM d", Locale.ENGLISH).format(calendar.getTime());
            
            if (selectedDateString == null || selectedDateString.isEmpty()) {
                android.util.Log.w("SpurgeonActivity", "Selected date string is empty");
                return;
            }

            // A null result means no entry matches the key and leads to the placeholder text
            // below.
            Devotion prayer = devotionDbHelper.getDevotionForDate(selectedDateString);

            if (prayer != null) {
                try {
                    // Each half is checked separately, so an entry with only one text updates one
                    // view and leaves the other view's text as it was.
                    if (morningPrayerView != null && prayer.morningText != null) {
                        morningPrayerView.setText(Html.fromHtml(formatPrayerText(prayer.morningText)));
                    }
                    if (eveningPrayerView != null && prayer.eveningText != null) {
                        eveningPrayerView.setText(Html.fromHtml(formatPrayerText(prayer.eveningText)));
                    }
                } catch (Exception e) {
                    android.util.Log.e("SpurgeonActivity", "Error displaying prayer content", e);
                }
                // Verse buttons are updated only when an entry is found; otherwise they keep the
                // previous date's text and listeners.
                setupVerseButtons(prayer);
            } else {
                try {
                    if (morningPrayerView != null) {
                        morningPrayerView.setText("No Morning Prayer available.");
                    }
                    if (eveningPrayerView != null) {
                        eveningPrayerView.setText("No Evening Prayer available.");
                    }
                } catch (Exception e) {
                    android.util.Log.e("SpurgeonActivity", "Error displaying no prayer content", e);
                }
            }
        } catch (Exception e) {
            android.util.Log.e("SpurgeonActivity", "Error showing prayers for selected date", e);
            // Replaces both texts so an error is visible instead of stale content.
            try {
                if (morningPrayerView != null) {
                    morningPrayerView.setText("Error loading Morning Prayer.");
                }
                if (eveningPrayerView != null) {
                    eveningPrayerView.setText("Error loading Evening Prayer.");
                }
            } catch (Exception displayError) {
                android.util.Log.e("SpurgeonActivity", "Error displaying error content", displayError);
            }
        }
    }
    
    /**
     * Formats prayer text by adding proper paragraph breaks and bolding verse citations
     */
    public static String formatPrayerText(String text) {
        try {
            if (TextUtils.isEmpty(text)) {
                return "";
            }
            
            // Step 1: Basic cleaning
            String formatted = text.trim();
            
            // Step 2: Preserve paragraph breaks and convert to HTML
            // Handle double line breaks as paragraph breaks
            formatted = formatted.replaceAll("\\n\\s*\\n", "<br><br>");
            
            // Handle single line breaks as regular line breaks
            formatted = formatted.replaceAll("\\n", "<br>");
            
            // Step 3: Bold Bible verse citations in format "Book Chapter:Verse" or "Book Chapter:Verse-Verse"
            String verseCitationPattern = "(\\b[A-Z][a-z]+\\s+\\d+:\\d+(-\\d+)?\\b)";
            Pattern citationRegex = Pattern.compile(verseCitationPattern);
            return citationRegex.matcher(formatted).replaceAll("<b>$1</b>");
        } catch (Exception e) {
            android.util.Log.e("SpurgeonActivity", "Error formatting prayer content", e);
            // On failure the raw text is returned unformatted, or "" for null.
            return text != null ? text : "";
        }
    }
    
    /**
     * Sets up verse buttons that directly open RevisedStandardVerseActivity
     */
    public final void setupVerseButtons(Devotion prayer) {
        // Sharing one Intent is workable because openVerseActivity writes the same five extra keys
        // on every click, overwriting the other button's values.
        try {
            // Create intent once and reuse it for both buttons
            Intent verseIntent = new Intent(this, com.dalravik.practise.bible_rsv.RevisedStandardVerseActivity.class);
            
            // Set up morning verse button
            if (morningVerseButton != null && prayer.morningBookId > 0) {
                // Label example: chapter 3, verse 16 gives "Go To ► " plus the book name from
                // BibleVerse.bookNameFor, then " 3 : 16".
                String morningVerseText = "Go To ► " + BibleVerse.bookNameFor(prayer.morningBookId) + " " + prayer.morningChapter + " : " + prayer.morningVerse;
                morningVerseButton.setText(morningVerseText);
                // The final argument (0 here, 1 for evening) distinguishes the two listeners.
                morningVerseButton.setOnClickListener(new VerseLaunchClickListener(this, verseIntent, prayer, 0));
            }
            
            // Set up evening verse button
            if (eveningVerseButton != null && prayer.eveningBookId > 0) {
                String eveningVerseText = "Go To ► " + BibleVerse.bookNameFor(prayer.eveningBookId) + " " + prayer.eveningChapter + " : " + prayer.eveningVerse;
                eveningVerseButton.setText(eveningVerseText);
                eveningVerseButton.setOnClickListener(new VerseLaunchClickListener(this, verseIntent, prayer, 1));
            }
        } catch (Exception e) {
            android.util.Log.e("SpurgeonActivity", "Error setting up prayer buttons", e);
            // Continue execution even if verse button setup fails
        }
    }
    
    /** Fills the intent with the morning or evening verse and opens the verse screen */
    public final void openVerseActivity(android.content.Intent intent, Devotion prayer, boolean isMorning) {
        // Null input returns silently without starting anything.
        if (intent == null || prayer == null) {
            return;
        }
        
        try {
            if (isMorning) {
                intent.putExtra("chapter_ids", prayer.morningBookId);
                intent.putExtra("positionx", prayer.morningVerse);
                // The chapter count comes from BibleVerse.chapterCountFor, using the same book id
                // as the other extras.
                intent.putExtra("total_chapters", BibleVerse.chapterCountFor(prayer.morningBookId));
                intent.putExtra("current_chapterx", prayer.morningChapter);
                intent.putExtra("book_namex", BibleVerse.bookNameFor(prayer.morningBookId));
            } else {
                intent.putExtra("chapter_ids", prayer.eveningBookId);
                intent.putExtra("positionx", prayer.eveningVerse);
                intent.putExtra("total_chapters", BibleVerse.chapterCountFor(prayer.eveningBookId));
                intent.putExtra("current_chapterx", prayer.eveningChapter);
                intent.putExtra("book_namex", BibleVerse.bookNameFor(prayer.eveningBookId));
            }
            startActivity(intent);
        } catch (Exception e) {
            android.util.Log.e("SpurgeonActivity", "Error launching verse activity", e);
            // Unlike most methods here, the exception is rethrown after logging, so the click
            // listener receives it.
            throw e;
        }
    }

    public final void updateDateText() {
        try {
            if (dateTextView != null && calendar != null) {
                // Formats with the device locale, so the label's month name follows the device
                // language while the lookup key in showPrayers is always English.
                String selectedDateString = new SimpleDateFormat("MMMM d", Locale.getDefault()).format(calendar.getTime());
                if (selectedDateString != null && !selectedDateString.isEmpty()) {
                    dateTextView.setText("Selected Date: " + selectedDateString);
                }
            }
        } catch (Exception e) {
            android.util.Log.e("SpurgeonActivity", "Error updating date text view", e);
            // Continue execution even if date text update fails
        }
    }
    
    public final void showErrorToast(final String message) {
        try {
            // Null or empty messages, and any message after finished is set, are dropped.
            if (message != null && !message.isEmpty() && !finished.get()) {
                if (mainHandler != null) {
                    // The message travels in a BookListUpdater built with code 28 and posted to
                    // the main thread.
                    mainHandler.post(new BookListUpdater(this, 28, message));
                }
            }
        } catch (Exception e) {
            android.util.Log.e("SpurgeonActivity", "Error in showErrorToast", e);
        }
    }

    @Override
    public final void onResume() {
        try {
            super.onResume();
            // Requests a new ad only when none is held, the activity is not finishing and no
            // request is already running.
            if (interstitialAd == null && !finished.get() && !adLoading.get()) {
                loadInterstitialAd();
            }
        } catch (Exception e) {
            android.util.Log.e("SpurgeonActivity", "Error in onResume", e);
            // Continue execution even if resume fails
        }
    }

    @Override
    public final void onPause() {
        try {
            cancelAdTimeout();
            if (mainHandler != null) {
                // A null token removes every pending post on mainHandler, including queued error
                // messages and a queued finish task.
                mainHandler.removeCallbacksAndMessages(null);
            }
        } catch (Exception e) {
            android.util.Log.e("SpurgeonActivity", "Error in onPause", e);
        } finally {
            // In finally so the superclass is always notified, even when cleanup throws.
            super.onPause();
        }
    }

    @Override
    public final void onDestroy() {
        try {
            // Set first so anything running afterwards sees the activity as finished and skips ad
            // loads and messages.
            finished.set(true);
            cancelAdTimeout();
            
            // Clean up handlers
            if (mainHandler != null) {
                mainHandler.removeCallbacksAndMessages(null);
            }
            
            // Clear ads
            if (interstitialAd != null) {
                interstitialAd = null;
            }
            
            // Close database connection
            if (devotionDbHelper != null) {
                try {
                    // Reads the helper's public database field, closes it only while it is open,
                    // then nulls it.
                    SQLiteDatabase database = devotionDbHelper.database;
                    if (database != null && database.isOpen()) {
                        devotionDbHelper.database.close();
                        devotionDbHelper.database = null;
                    }
                } catch (Exception e) {
                    android.util.Log.e("SpurgeonActivity", "Error closing database", e);
                }
            }
        } catch (Exception e) {
            android.util.Log.e("SpurgeonActivity", "Error in onDestroy", e);
        } finally {
            super.onDestroy();
        }
    }

    @Override
    public final void onBackPressed() {
        // When an ad is held and no request is running, back shows the ad instead of leaving; with
        // no ad, safeFinish runs. Once backHandled or finished is set, default back behaviour
        // applies.
        if (!backHandled.get() && !finished.get()) {
            try {
                if (interstitialAd != null && !adLoading.get()) {
                    interstitialAd.show(this);
                } else {
                    safeFinish();
                }
            } catch (Exception e) {
                android.util.Log.e("SpurgeonActivity", "Error handling back press", e);
                safeFinish();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(android.view.Menu menu) {
        try {
            android.view.MenuInflater inflater = getMenuInflater();
            if (inflater != null && menu != null) {
                inflater.inflate(R.menu.menu_spurgeon, menu);
                return true;
            } else {
                android.util.Log.w("SpurgeonActivity", "MenuInflater or Menu is null");
                return false;
            }
        } catch (Exception e) {
            android.util.Log.e("SpurgeonActivity", "Error creating options menu", e);
            return false;
        }
    }

    @Override
    public final boolean onOptionsItemSelected(android.view.MenuItem item) {
        try {
            if (item == null) {
                android.util.Log.w("SpurgeonActivity", "MenuItem is null");
                return super.onOptionsItemSelected(item);
            }
            
            int itemId = item.getItemId();
            if (itemId == R.id.action_calendar) {
                showDatePicker();
                return true;
            } else if (itemId == android.R.id.home) {
                // The action-bar up arrow takes the same ad-or-finish path as the back key.
                onBackPressed();
                return true;
            }
            return super.onOptionsItemSelected(item);
        } catch (Exception e) {
            android.util.Log.e("SpurgeonActivity", "Error handling options item selection", e);
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Loads interstitial ad with proper error handling and timeout
     */
    public final void loadInterstitialAd() {
        try {
            // Stops when finishing, when a request is already running, or after three attempts.
            if (finished.get() || adLoading.get() || adAttempts >= 3) {
                return;
            }
            // Set before the request is made, so a second call arriving before it completes is
            // turned away.
            adLoading.set(true);
            
            try {
                // Any older timeout is removed first, so at most one timeout task is pending.
                cancelAdTimeout();
                // An ActivityTask built with code 1 is posted to run 10000 ms later, unless
                // cancelAdTimeout removes it first.
                adTimeoutTask = new ActivityTask(this, 1);
                adHandler.postDelayed(adTimeoutTask, 10000); // 10 second timeout
            } catch (Exception e) {
                android.util.Log.e("SpurgeonActivity", "Error setting up ad load timeout", e);
            }
            
            String unitId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
            
            f_2 adRequest = new f_2(new DispatchHolder(26));
            // The request result is delivered to an InterstitialLoadCallback built with this
            // activity and code 24.
            a_2.load(
                    this,
                    unitId,
                    adRequest,
                    new InterstitialLoadCallback(this, 24));
        } catch (Exception e) {
            android.util.Log.e("SpurgeonActivity", "Error loading interstitial ad", e);
            // If setup throws, the flag and timeout are reset so a later onResume can start a new
            // request.
            adLoading.set(false);
            cancelAdTimeout();
        }
    }


}
