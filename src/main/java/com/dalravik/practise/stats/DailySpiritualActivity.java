/*
 * Runs a daily devotion screen that shows today's checklist, streak, progress bar, challenge card
 * and a reading fetched from a local readings table. onCreate builds the wake lock, a
 * single-thread executor and the database helper first, and returns early if the helper fails;
 * only then does it bind views, fill them, and start the background reading load, listeners and
 * reminders. refreshContent is the shared fill step: it copies today's progress and streak from
 * the repository into the views, looks up the day's saint in an asset file, and starts a saint
 * fetch for today's date. The wake lock is held only between onResume and onPause, and onDestroy
 * shuts down the executor and closes both database helpers.
 */
package com.dalravik.practise.stats;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.dalravik.practise.R;

import app.bible.adapter.BookmarkStore;
import app.bridge.BaseActivity;
import app.bridge.DispatchHolder;
import app.bridge.MultiRoleHolder;
import app.font.PostedTask;
import app.prayer.DailyActionListener;
import app.prayer.DailyChallenge;
import app.prayer.DailyCheckListener;
import app.prayer.DailyChecklist;
import app.prayer.SaintFetchTask;
import app.reading.ReadingEntry;

import app.util.LogHelper;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import streak.StreakData;

import data.BookAdapter;

/**
 * Its fields are public and the listener and task objects are given this activity, so they are
 * expected to reach the views and state through these fields rather than through accessors.
 */
public class DailySpiritualActivity extends BaseActivity {

    // ==================== CONSTANTS ====================
    public static final int NONE = 0;

    // ==================== VIEWS ====================
    public TextView dateText, streakText, longestStreakText, progressText;
    public CheckBox morningPrayerBox, eveningPrayerBox, saintReflectionBox,
            scriptureReadingBox, dailyChallengeBox;
    public Button completeChallengeButton, readReflectionButton,
            viewStatsButton, setRemindersButton;
    public TextView challengeTitleText, challengeDescriptionText, saintNameText,
            saintReflectionText, saintPrayerText, loadingIndicator;
    public ProgressBar progressBar;

    // ==================== DATA & STATE ====================
    public BookAdapter repository;
    /**
     * Null until refreshContent first runs; updateProgress and showCompletionFeedback dereference
     * it, so neither may be called before that.
     */
    public DailyChecklist todayProgress;
    /**
     * A single worker thread, so background reading loads run one at a time in submission order;
     * after cleanupResources shuts it down, initializeReadingsPerDay takes its fallback path
     * instead.
     */
    public ExecutorService executor;
    /**
     * Bound to the main looper, so anything posted through it runs on the UI thread, where view
     * updates must happen.
     */
    public Handler mainHandler;
    /**
     * Created with 9 as its second argument, and separate from the repository's own helper;
     * loadReadings may swap in a new instance during retries.
     */
    public BookmarkStore databaseHelper;
    /**
     * Screen-dim lock with wake-up, acquired with a timeout in onResume and released in onPause
     * and onDestroy.
     */
    public PowerManager.WakeLock wakeLock;

    // ==================== LIFECYCLE METHODS ====================

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily_spiritual);

        // The wake lock, executor and handler must exist before anything below uses them, so this
        // runs before the database check.
        initializeBasicComponents();
        // If the helper cannot be built, the views are never bound and repository stays null;
        // onResume then skips refreshContent and retries only the helper.
        if (!initializeDatabaseHelper()) {
            return;
        }
        repository = new BookAdapter(this);
        // Views must be bound before refreshContent writes into them, or every setText and
        // setChecked would hit a null reference.
        bindViews();
        refreshContent();
        initializeReadingsPerDay();
        // Listeners are attached after refreshContent has set the checkboxes from stored progress,
        // so restoring those states does not fire the check listeners.
        setupClickListeners();
        setupNotifications();
        setupActionBar();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        // ✅ Release wake lock + clear flag
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Runs after the wake lock is released; onPause normally already released it, so the
        // isHeld check keeps a second release from being attempted.
        cleanupResources();
    }

    /**
     * Saves the card text so a recreated activity can show it again without waiting for the
     * background load.
     */
    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (challengeDescriptionText != null) {
            String currentText = challengeDescriptionText.getText().toString();
            // The fallback text begins with this phrase, so a fallback is never saved and cannot
            // be restored over a reading; the title below is saved unconditionally.
            if (!currentText.isEmpty() && !currentText.contains("Take time today to reflect")) {
                outState.putString("current_reading_text", currentText);
            }
        }
        if (challengeTitleText != null) {
            outState.putString("current_reading_title", challengeTitleText.getText().toString());
        }
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        // Android calls this after onStart, so it runs after the refreshContent in onCreate but
        // before the one in onResume.
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            String savedText = savedInstanceState.getString("current_reading_text");
            String savedTitle = savedInstanceState.getString("current_reading_title");
            if (savedText != null && challengeDescriptionText != null) {
                challengeDescriptionText.setText(savedText);
            }
            if (savedTitle != null && challengeTitleText != null) {
                challengeTitleText.setText(savedTitle);
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        // ✅ Acquire wake lock when activity is visible
        if (wakeLock != null && !wakeLock.isHeld()) {
            // 10 × 60 × 1000 = 600,000 ms, so the lock lapses by itself after ten minutes even if
            // onPause never runs; it is re-acquired only on the next onResume.
            wakeLock.acquire(10 * 60 * 1000L); // 10 min timeout, re-acquire in onResume if still active
        }

        // Repository is null only when onCreate returned early after a database failure, and
        // refreshContent would fail without it.
        if (repository != null) {
            refreshContent();
        }
        // The field is null only after a failed creation in onCreate, so this retries it each time
        // the screen comes back.
        if (databaseHelper == null) {
            try {
                databaseHelper = new BookmarkStore(this, 9);
            } catch (Exception e) {
                Log.e("TAG", "Failed to re-initialize database helper", e);
            }
        }
    }

    @Override
    public final void onPause() {
        super.onPause();

        // ✅ Release wake lock when activity no longer visible
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
    }

    // ==================== SETUP METHODS ====================

    private void setupActionBar() {
        // Every failure is caught and logged, so a missing action bar or drawable never stops the
        // activity from opening.
        try {
            // Check if activity is still valid
            if (isFinishing() || isDestroyed()) {
                Log.w("DailySpiritualActivity", "Activity is finishing/destroyed, skipping action bar setup");
                return;
            }

            androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setTitle("Daily Activity");
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setDisplayShowHomeEnabled(true);

                // Set home indicator with error handling
                try {
                    // Only a missing drawable is caught here, so the title and up button set above
                    // stay in place and the default indicator is used.
                    actionBar.setHomeAsUpIndicator(R.drawable.ic_chevron_left);
                } catch (Resources.NotFoundException e) {
                    Log.w("DailySpiritualActivity", "Home indicator drawable not found, using default", e);
                }

                Log.d("DailySpiritualActivity", "Action bar setup completed successfully");
            } else {
                Log.w("DailySpiritualActivity", "ActionBar is null, cannot setup");
            }
        } catch (NullPointerException e) {
            Log.e("DailySpiritualActivity", "Null pointer exception in action bar setup", e);
        } catch (IllegalStateException e) {
            Log.e("DailySpiritualActivity", "Illegal state when setting up action bar", e);
        } catch (Exception e) {
            Log.e("DailySpiritualActivity", "Unexpected error setting up action bar", e);
        }
    }

    /**
     * Creates the objects that later steps depend on; it has no database or view work, so it
     * cannot fail on those.
     */
    private void initializeBasicComponents() {
        // Wake lock that keeps the screen on while the activity is visible
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // ACQUIRE_CAUSES_WAKEUP turns the screen on at the moment of acquisition, and SCREEN_DIM
        // keeps it on, possibly dimmed, while held.
        wakeLock = pm.newWakeLock(
                PowerManager.SCREEN_DIM_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP,
                "DailySpiritualActivity:KeepScreenOn"
        );

        executor = Executors.newSingleThreadExecutor();
        mainHandler = new Handler(Looper.getMainLooper());
        setTitle("Spiritual Progress");
    }

    // Returns false when the database helper could not be created
    private boolean initializeDatabaseHelper() {
        try {
            databaseHelper = new BookmarkStore(this, 9);
            return true;
        } catch (Exception e) {
            Log.e("TAG", "Failed to initialize database helper", e);
            try {
                // The toast has its own try so that a failure showing it still lets the method
                // return false.
                Toast.makeText(this, "Database initialization failed", Toast.LENGTH_SHORT).show();
            } catch (Exception toastException) {
                Log.e("TAG", "Error showing toast", toastException);
            }
            return false;
        }
    }

    /**
     * Starts the reading load off the UI thread; the indicator is shown first and is expected to
     * be hidden once a reading or the fallback is displayed.
     */
    private void initializeReadingsPerDay() {
        if (loadingIndicator != null) {
            loadingIndicator.setVisibility(View.VISIBLE);
            loadingIndicator.setText("Loading daily readings...");
        }

        // Calendar.DAY_OF_YEAR runs from 1 to 366; for example, February 1 gives 32, and that
        // number is handed to the task.
        int dayOfYear = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        Log.d("DailySpiritualActivity", "Today is day " + dayOfYear + " of the year");

        // Load the readings in the background
        if (executor != null && !executor.isShutdown()) {
            executor.execute(new PostedTask(this, dayOfYear, 5));
        } else {
            Log.e("DailySpiritualActivity", "ExecutorService is not available");
            showFallbackReading();
            hideLoadingIndicator();
        }
    }

    private void setupClickListeners() {
        // Each box gets its own listener whose index follows the checklist order: morning 0,
        // evening 1, saint 2, scripture 3, challenge 4.
        morningPrayerBox.setOnCheckedChangeListener(new DailyCheckListener(this, 0));
        eveningPrayerBox.setOnCheckedChangeListener(new DailyCheckListener(this, 1));
        saintReflectionBox.setOnCheckedChangeListener(new DailyCheckListener(this, 2));
        scriptureReadingBox.setOnCheckedChangeListener(new DailyCheckListener(this, 3));
        dailyChallengeBox.setOnCheckedChangeListener(new DailyCheckListener(this, 4));

        // The buttons use their own numbering, 0 to 3, which is separate from the checkbox indices
        // above.
        completeChallengeButton.setOnClickListener(new DailyActionListener(this, 0));
        readReflectionButton.setOnClickListener(new DailyActionListener(this, 1));
        viewStatsButton.setOnClickListener(new DailyActionListener(this, 2));
        setRemindersButton.setOnClickListener(new DailyActionListener(this, 3));
    }

    private void setupNotifications() {
        // Uses the times and switches kept by the reminders screen (same defaults), so opening
        // this screen never re-enables or moves a reminder the user changed.
        android.content.SharedPreferences prefs = getSharedPreferences("prayer_reminders_prefs", MODE_PRIVATE);
        if (prefs.getBoolean("morning_enabled", true)) {
            // Request codes 1001 and 1002 keep the two reminders as distinct PendingIntents;
            // reusing a code would make the evening alarm replace the morning one.
            scheduleReminder(prefs.getInt("morning_hour", 7), prefs.getInt("morning_minute", 0), 1001, "Morning Prayer", "Start your day with God 🌅");
        }
        if (prefs.getBoolean("evening_enabled", true)) {
            scheduleReminder(prefs.getInt("evening_hour", 20), prefs.getInt("evening_minute", 0), 1002, "Evening Prayer", "End your day in prayer 🌙");
        }
    }

    /**
     * Any id missing from the layout leaves its field null, and refreshContent or
     * setupClickListeners would then throw on it.
     */
    public final void bindViews() {
        // Header views
        dateText = findViewById(R.id.tv_date);
        streakText = findViewById(R.id.tv_streak_counter);
        longestStreakText = findViewById(R.id.tv_longest_streak);

        // Progress section
        progressBar = findViewById(R.id.progress_bar);
        progressText = findViewById(R.id.tv_progress);

        // Checklist items
        morningPrayerBox = findViewById(R.id.cb_morning_prayer);
        eveningPrayerBox = findViewById(R.id.cb_evening_prayer);
        saintReflectionBox = findViewById(R.id.cb_saint_reflection);
        scriptureReadingBox = findViewById(R.id.cb_scripture_reading);
        dailyChallengeBox = findViewById(R.id.cb_daily_challenge);

        // Daily challenge card
        CardView challengeCard = findViewById(R.id.card_challenge);
        challengeTitleText = findViewById(R.id.tv_challenge_title);
        challengeDescriptionText = findViewById(R.id.tv_challenge_description);
        completeChallengeButton = findViewById(R.id.btn_complete_challenge);

        // Saint reflection card
        CardView saintCard = findViewById(R.id.card_saint_reflection);
        saintNameText = findViewById(R.id.tv_saint_name);
        saintReflectionText = findViewById(R.id.tv_saint_reflection);
        saintPrayerText = findViewById(R.id.tv_saint_prayer);
        readReflectionButton = findViewById(R.id.btn_read_reflection);

        // Action buttons
        viewStatsButton = findViewById(R.id.btn_view_stats);
        setRemindersButton = findViewById(R.id.btn_set_reminders);

        // Loading indicator
        loadingIndicator = findViewById(R.id.tv_loading_indicator);
    }

    /**
     * Runs from onCreate and again on every onResume, so the checklist, streak and card are reread
     * each time the screen returns.
     */
    public final void refreshContent() {
        // Update date
        SimpleDateFormat dateFormat = new SimpleDateFormat("EEEE, MMMM d, yyyy", Locale.getDefault());
        dateText.setText(dateFormat.format(new Date()));

        // Load today's progress
        todayProgress = repository.getTodayProgress();
        morningPrayerBox.setChecked(todayProgress.morningDone);
        eveningPrayerBox.setChecked(todayProgress.eveningDone);
        saintReflectionBox.setChecked(todayProgress.reflectionDone);
        scriptureReadingBox.setChecked(todayProgress.scriptureDone);
        dailyChallengeBox.setChecked(todayProgress.challengeDone);

        // Update streak display
        StreakData streak = repository.getStreak();
        streakText.setText(String.valueOf(streak.current));
        longestStreakText.setText("Longest: " + streak.longest + " days");

        // Update progress
        updateProgress();

        // Load daily challenge
        DailyChallenge challenge = repository.getDailyChallenge();
        // With no challenge, the card keeps whatever text it already had, and the complete button
        // keeps its previous state.
        if (challenge != null) {
            challengeTitleText.setText(challenge.title);
            challengeDescriptionText.setText(challenge.description);

            // Update completion button state
            completeChallengeButton.setEnabled(!todayProgress.challengeDone);
            completeChallengeButton.setText(todayProgress.challengeDone ? "Completed ✓" : "Mark Complete");
        }

        // Look up today's saint in saints.json by month and day
        Calendar cal = Calendar.getInstance();
        // Calendar.MONTH is zero-based, so March gives 2 and maps to "march"; the day is not
        // padded, so the 5th is looked up as "5", not "05".
        int month = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DAY_OF_MONTH);

        String[] monthNames = { "january", "february", "march", "april", "may", "june",
                "july", "august", "september", "october", "november", "december" };
        String monthName = (month >= 0 && month < 12) ? monthNames[month] : "";
        String dayStr = String.valueOf(day);

        // Read saints.json from assets
        String jsonStr = "";
        try {
            InputStream is = getAssets().open("saints.json");
            BufferedReader reader = new BufferedReader(new InputStreamReader(is));
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            is.close();
            jsonStr = sb.toString();

            // Parse the saints JSON
            Map<String, Map<String, Map<String, Object>>> data =
                    (Map<String, Map<String, Map<String, Object>>>) new Gson().fromJson(jsonStr,
                            new TypeToken<Map<String, Map<String, Map<String, Object>>>>() {}.getType());

            // The file is expected to nest as catholic_daily_saints, then month name, then day
            // string; a missing level at any step just skips the lookup.
            if (data != null && data.containsKey("catholic_daily_saints")) {
                Map<String, Map<String, Object>> months = data.get("catholic_daily_saints");
                if (months != null && months.containsKey(monthName)) {
                    Map<String, Object> daySaints = months.get(monthName);
                    if (daySaints != null && daySaints.containsKey(dayStr)) {
                        Object saintData = daySaints.get(dayStr);
                        // The entry found is only passed to LogHelper.checkValue; nothing here
                        // writes it to the saint views.
                        LogHelper.checkValue(saintData);
                    }
                }
            }
        } catch (Exception e) {
            Log.e("DailySpiritualActivity", "Error reading saints.json", e);
        }

        // Fetch the saint of the day page for today's date
        String[] urls = new String[1];
        DispatchHolder callback = new DispatchHolder(17, this);
        MultiRoleHolder dispatcher = (MultiRoleHolder) repository.dispatcher;
        // The same code 17 is passed to both the callback and the handler that wraps the
        // repository's dispatcher.
        MultiRoleHolder fetchHandler = new MultiRoleHolder(dispatcher, callback, 17);
        // The service's base URL is a setting (SaintSettings / saint_base_url); the date is appended.
        urls[0] = LogHelper.concat(getSharedPreferences("SaintSettings", MODE_PRIVATE).getString("saint_base_url", "https://www.catholic.org/saints/sofd.php"),
                ((SimpleDateFormat) dispatcher.secondary).format(new Date()));
        new SaintFetchTask(dispatcher, fetchHandler).execute(urls);
    }

    // ==================== READINGS METHODS ====================

    public final void showReading(ReadingEntry r) {
        // Fills the challenge card from day, gospel and reflections only. Blank fields are left
        // out; for example, a day "X" with gospel "Y" and empty reflections gives "📖 Day:
        // X\n\nGospel: Y\n\n". It touches views, so it must run on the UI thread.
        try {
            // A null entry throws here, and the catch below shows the fallback.
            Log.d("DailySpiritualActivity", "Attempting to display reading for day: " + r.day);

            // Ensure UI references exist before trying to set text
            if (challengeTitleText == null || challengeDescriptionText == null) {
                Log.e("DailySpiritualActivity", "UI components are null, cannot display readings");
                showFallbackReading();
                return;
            }

            // The title is set before the content check; if nothing is added, showFallbackReading
            // replaces it.
            challengeTitleText.setText("Today's Spiritual Reading");

            StringBuilder readingText = new StringBuilder();

            // Add day info
            if (r.day != null && !r.day.trim().isEmpty()) {
                readingText.append("📖 Day: ").append(r.day).append("\n\n");
            }

            // Add gospel
            if (r.gospel != null && !r.gospel.trim().isEmpty()) {
                readingText.append("Gospel: ").append(r.gospel).append("\n\n");
            }

            // Add reflections if available
            if (r.reflections != null && !r.reflections.trim().isEmpty()) {
                readingText.append("Reflection: ").append(r.reflections);
            }

            // Check if we have any content to display
            if (readingText.length() > 0) {
                challengeDescriptionText.setText(readingText.toString());
                Log.d("DailySpiritualActivity", "Successfully displayed reading content");
            } else {
                Log.w("DailySpiritualActivity", "No content to display, showing fallback");
                showFallbackReading();
            }

        } catch (Exception e) {
            Log.e("DailySpiritualActivity", "Error displaying daily readings", e);
            showFallbackReading();
        }
    }

    // Shows a generic challenge when no reading can be displayed
    public final void showFallbackReading() {
        // Also used when saved text is compared: onSaveInstanceState recognises this description
        // by its opening phrase.
        try {
            if (challengeTitleText != null) {
                challengeTitleText.setText("Daily Spiritual Challenge");
            }
            if (challengeDescriptionText != null) {
                challengeDescriptionText
                        .setText("Take time today to reflect on God's presence in your life. "
                                + "Consider reading scripture and spending time in prayer.");
            }
        } catch (Exception e) {
            Log.e("TAG", "Error displaying fallback readings", e);
        }
    }

    /**
     * Returns every row whose id equals the given index, or an empty list. It makes up to 3
     * attempts, sleeping one second between failures, so it must not run on the UI thread.
     */
    public final ArrayList<ReadingEntry> loadReadings(int selectedDayIndex) {
        ArrayList<ReadingEntry> readings = new ArrayList<>();
        Cursor cursor = null;
        int retryCount = 0;
        final int MAX_RETRIES = 3;

        // retryCount rises only on exceptions. For example, two failures and then a success return
        // rows after logging 2 attempts; three failures return an empty list with no sleep after
        // the last one.
        while (retryCount < MAX_RETRIES) {
            try {
                Log.d("DailySpiritualActivity",
                        "Querying database for day ID: " + selectedDayIndex + " (attempt " + (retryCount + 1) + ")");

                // Check database health before querying
                if (!isDatabaseHealthy()) {
                    // An unhealthy database is treated like a query error, so it uses up an
                    // attempt and triggers the reconnect.
                    throw new Exception("Database is not healthy");
                }

                String[] columns = { "id", "day", "lectionary", "season", "first_reading",
                        "responsorial_psalm", "second_reading", "alleluia",
                        "gospel", "reflections", "procession", "mystery" };

                String selection = "id=?";
                String[] selectionArgs = { String.valueOf(selectedDayIndex) };

                // The id is bound as a parameter, and the result columns come back in the order of
                // the array above, which the indices below rely on.
                cursor = databaseHelper.getReadableDatabase().query("readings", columns, selection,
                        selectionArgs, null, null, null);

                Log.d("DailySpiritualActivity", "Query executed, cursor count: " + (cursor != null ? cursor.getCount() : "null"));

                if (cursor != null && cursor.moveToFirst()) {
                    do {
                        ReadingEntry reading = new ReadingEntry();
                        reading.number = cursor.getInt(0);
                        reading.day = getStringOrEmpty(cursor, 1);
                        reading.lectionaryNumber = getStringOrEmpty(cursor, 2);
                        reading.season = getStringOrEmpty(cursor, 3);
                        reading.firstReading = getStringOrEmpty(cursor, 4);
                        reading.responsorialPsalm = getStringOrEmpty(cursor, 5);
                        reading.secondReading = getStringOrEmpty(cursor, 6);
                        reading.alleluia = getStringOrEmpty(cursor, 7);
                        reading.gospel = getStringOrEmpty(cursor, 8);
                        reading.reflections = getStringOrEmpty(cursor, 9);
                        reading.mysteries = getStringOrEmpty(cursor, 11);
                        readings.add(reading);
                    } while (cursor.moveToNext());
                    break; // Success, exit retry loop
                } else {
                    // No data found, break anyway
                    break;
                }

            } catch (Exception e) {
                retryCount++;
                Log.e("DailySpiritualActivity", "Database query error for day ID: " + selectedDayIndex + " (attempt " + retryCount + ")", e);

                if (retryCount < MAX_RETRIES) {
                    // Wait a bit before retrying
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException ie) {
                        // Restores the interrupt flag and gives up, returning whatever was
                        // collected, normally an empty list.
                        Thread.currentThread().interrupt();
                        break;
                    }

                    // Try to reconnect database helper
                    try {
                        if (databaseHelper != null) {
                            // Replaces the shared field, so later calls and isDatabaseHealthy use
                            // the new instance; if construction fails, the closed old one stays in
                            // the field.
                            databaseHelper.close();
                        }
                        databaseHelper = new BookmarkStore(this, 9);
                        Log.d("DailySpiritualActivity", "Database reconnected for retry");
                    } catch (Exception reconnectException) {
                        Log.e("DailySpiritualActivity", "Failed to reconnect database for retry", reconnectException);
                    }
                }
            } finally {
                if (cursor != null) {
                    try {
                        cursor.close();
                    } catch (Exception closeException) {
                        Log.e("DailySpiritualActivity", "Error closing cursor", closeException);
                    }
                    // Cleared so that a later attempt's finally block does not close the same
                    // cursor again.
                    cursor = null;
                }
            }
        }

        Log.d("DailySpiritualActivity", "Returning " + readings.size() + " readings after " + retryCount + " attempts");
        return readings;
    }

    // Helper method to safely get string from cursor
    public static String getStringOrEmpty(Cursor cursor, int columnIndex) {
        // SQL NULL and any read error both become "", so callers get an empty string where a null
        // could otherwise appear.
        try {
            if (cursor.isNull(columnIndex)) {
                return "";
            }
            return cursor.getString(columnIndex);
        } catch (Exception e) {
            Log.e("DailySpiritualActivity", "Error getting string from cursor at index " + columnIndex, e);
            return "";
        }
    }

    public final boolean isDatabaseHealthy() {
        // Returns true only when the helper exists, its database is open, and a COUNT query over
        // readings returns a row. COUNT(*) always yields one row, so an empty table still passes,
        // while a missing table throws and returns false.
        try {
            if (databaseHelper == null) {
                return false;
            }

            // Try to get a readable database and perform a simple operation
            if (databaseHelper.getReadableDatabase() == null ||
                    !databaseHelper.getReadableDatabase().isOpen()) {
                return false;
            }

            // Test with a simple count query
            Cursor testCursor = databaseHelper.getReadableDatabase().rawQuery(
                    "SELECT COUNT(*) FROM readings LIMIT 1", null);
            if (testCursor != null) {
                boolean hasData = testCursor.moveToFirst();
                testCursor.close();
                return hasData;
            }

            return false;
        } catch (Exception e) {
            Log.e("DailySpiritualActivity", "Database health check failed", e);
            return false;
        }
    }

    public final void hideLoadingIndicator() {
        // GONE also frees the indicator's layout space, unlike INVISIBLE.
        try {
            if (loadingIndicator != null) {
                loadingIndicator.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            Log.e("DailySpiritualActivity", "Error hiding loading indicator", e);
        }
    }

    // ==================== USER INTERACTION METHODS ====================

    public final void showCompletionFeedback(String taskName, boolean completed) {
        // Only a completion produces feedback; unchecking shows nothing. Math.random() is below 1,
        // so the index ranges from 0 to 4 and always stays inside the five messages.
        if (completed) {
            String[] encouragement = {
                    "Great job! Keep it up! 🙏",
                    "God bless your dedication! ✨",
                    "Your faithfulness is inspiring! 💫",
                    "Well done! Every step counts! 🌟",
                    "Beautiful! Keep growing in faith! 🕊️"
            };
            String message = encouragement[(int) (Math.random() * encouragement.length)];
            Toast.makeText(this, taskName + " completed! " + message, Toast.LENGTH_SHORT).show();

            // Special message for all done
            if (todayProgress.isAllDone()) {
                Toast.makeText(this, "🎉 PERFECT DAY! All activities completed! 🎉",
                        Toast.LENGTH_LONG).show();

                // Update streak display
                StreakData streak = repository.getStreak();
                streakText.setText(String.valueOf(streak.current));
                longestStreakText.setText("Longest: " + streak.longest + " days");
            }
        }
    }

    // ==================== PROGRESS & NOTIFICATION METHODS ====================

    public final void updateProgress() {
        // The percentage text is written first and then replaced when it reaches exactly 100.
        int progress = todayProgress.getProgressPercent();
        progressBar.setProgress(progress);
        progressText.setText(progress + "% Complete");

        // Show celebration message
        if (progress == 100) {
            progressText.setText("🎉 Perfect Day! 100% Complete");
        }
    }

    /**
     * Schedules a daily broadcast to PrayerReminderReceiver carrying the title and message. The
     * first time is today at hour:minute:00, or tomorrow if that has passed; for example, at 21:30
     * a 20:00 reminder first fires tomorrow at 20:00. FLAG_UPDATE_CURRENT refreshes the extras of
     * an existing intent with the same request code.
     */
    public final void scheduleReminder(int hour, int minute, int requestCode, String title, String message) {
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        Intent reminderIntent = new Intent(this, PrayerReminderReceiver.class);
        reminderIntent.putExtra("title", title);
        reminderIntent.putExtra("message", message);

        PendingIntent reminderPendingIntent = PendingIntent.getBroadcast(this, requestCode,
                reminderIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        // Milliseconds are not cleared, so the trigger time keeps the current millisecond offset
        // within that second.
        calendar.set(Calendar.SECOND, 0);

        if (calendar.getTimeInMillis() < System.currentTimeMillis()) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }

        if (alarmManager != null) {
            // RTC_WAKEUP wakes the device, and INTERVAL_DAY repeats every 24 hours; since Android
            // 4.4 repeating alarms are inexact, so delivery may drift.
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
                    AlarmManager.INTERVAL_DAY, reminderPendingIntent);
        }
    }

    // ==================== CLEANUP METHODS ====================
    private void cleanupResources() {
        // shutdown lets queued reading tasks finish but accepts no new ones. One try covers all
        // three steps, so an exception in one skips the steps after it.
        try {
            if (executor != null) {
                executor.shutdown();
            }
            if (repository != null && repository.helper != null) {
                ((BookmarkStore) repository.helper).close();
            }
            if (databaseHelper != null) {
                databaseHelper.close();
            }
        } catch (Exception e) {
            Log.e("DailySpiritualActivity", "Error during cleanup", e);
        }
    }

}
