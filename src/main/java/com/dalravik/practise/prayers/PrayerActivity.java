/*
 * Shows a daily verse and the prayer for the current day of the year, reading the prayer from a
 * raw JSON resource on a single background thread; the screen also has a calendar, a share button
 * and interstitial ad support. onCreate runs initialize, which builds the main-thread handler, the
 * views, the executor and the ad request in that order, and then loadInitialContent starts a load
 * and shows the verse. readPrayerData and parsePrayer turn the resource into at most one
 * DailyPrayer, and most failures reach the main thread through postToUi as error updates. Two
 * flags are shared across threads: destroyed stops guarded steps once onDestroy begins, and
 * loading lets only one load be in flight.
 */
package com.dalravik.practise.prayers;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.CalendarView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.dalravik.practise.R;

import app.listeners.ClickDispatcher;
import app.listeners.BackgroundThreadFactory;

import app.ui.AdLoadCallback;

import calendar.CalendarDateListener;

import app.font.PostedTask;

import app.bridge.BaseActivity;
import app.bridge.DispatchHolder;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import adconfig.AdRequestParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import interstitial.InterstitialAd2;

import app.dailyprayer.DailyPrayer;
import f4.ErrorUpdate;
import prayer.MainThreadRunner;

import app.practise.callbacks.UiUpdateTask;

import app.task.TaskRunnable;

public class PrayerActivity extends BaseActivity {
    // Verses shown in rotation by day of year; the last entry is the fallback
    public static final String[] VERSES = {
            "Let your light shine before others, that they may see your good deeds and glorify your Father in heaven. - Matthew 5:16",
            "But seek first his kingdom and his righteousness, and all these things will be given to you as well. - Matthew 6:33",
            "Come to me, all you who are weary and burdened, and I will give you rest. - Matthew 11:28",
            "With man this is impossible, but not with God; all things are possible with God. - Mark 10:27",
            "For nothing will be impossible with God. - Luke 1:37",
            "Do to others as you would have them do to you. - Luke 6:31",
            "For where your treasure is, there your heart will be also. - Luke 12:34",
            "God bless you today!"
    };

    // Thread-safe state management
    public final AtomicBoolean destroyed = new AtomicBoolean(false);
    /**
     * loadPrayers sets this with compareAndSet, so at most one load is submitted at a time. In
     * this class it is cleared when submission fails and by onPause and onStop. The destroyed flag
     * above is set once in onDestroy and checked at the start of nearly every step.
     */
    public final AtomicBoolean loading = new AtomicBoolean(false);

    // UI Components
    public CalendarView calendar;
    public TextView verseView;
    public ListView prayerList;
    public ImageView shareButton;
    public NestedScrollView scrollView;


    // Management objects
    public WeakReference<Context> activityRef;
    /**
     * Volatile, so a reassignment is seen across threads. Clearing and trimming the list happen
     * under this activity's lock in releaseResources, onLowMemory and onTrimMemory.
     */
    public volatile ArrayList<DailyPrayer> prayers;
    public InterstitialAd2 interstitialAd;
    public AdRequestParams adRequest;
    /**
     * A single-thread executor, so submitted loads run one after another. It is null if creation
     * failed or after releaseResources.
     */
    public ExecutorService executor;
    /**
     * The main-looper handler used for the delayed scroll task and for posting UI work from other
     * threads. It is null before initialize and after releaseResources; postToUi then falls back
     * to runOnUiThread.
     */
    public Handler handler;

    /**
     * Each stream is closed in its own try, so an IOException from the reader still lets the raw
     * stream close. Either argument may be null when opening failed part way.
     */
    public static void closeStreams(BufferedReader reader, InputStream stream) {
        if (reader != null) {
            try {
                reader.close();
            } catch (IOException e) {
                Log.w("PrayerActivity", "Error closing reader", e);
            }
        }
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException e) {
                Log.w("PrayerActivity", "Error closing input stream", e);
            }
        }
    }

    /**
     * Tears down in a fixed order: pending handler messages are dropped first so nothing queued
     * runs against half-cleared fields, then the executor is stopped, then references and views
     * are nulled. The executor wait blocks the calling thread for up to 5 seconds, plus up to 2
     * more after shutdownNow, so about 7 seconds at most. Every exception is logged and swallowed.
     */
    public final void releaseResources() {
        Log.d("PrayerActivity", "Cleaning up resources");
        try {
            Handler mainHandler = handler;
            if (mainHandler != null) {
                mainHandler.removeCallbacksAndMessages(null);
                handler = null;
            }

            ExecutorService executorRef = executor;
            if (executorRef != null && !executorRef.isShutdown()) {
                executor.shutdown();
                try {
                    if (!executor.awaitTermination(5L, TimeUnit.SECONDS)) {
                        executor.shutdownNow();
                        if (!executor.awaitTermination(2L, TimeUnit.SECONDS)) {
                            Log.w("PrayerActivity", "Executor did not terminate gracefully");
                        }
                    }
                } catch (InterruptedException e) {
                    // On interruption the executor is forced down, and the thread's interrupt
                    // status is restored so callers further up can still see it.
                    executor.shutdownNow();
                    Thread.currentThread().interrupt();
                }
                executor = null;
            }

            Reference<Context> reference = activityRef;
            if (reference != null) {
                // Clearing the reference makes get() return null for anything still holding the
                // old Reference object.
                reference.clear();
                activityRef = null;
            }

            interstitialAd = null;
            adRequest = null;

            // Uses the same lock on this as onLowMemory and onTrimMemory when they trim the list.
            synchronized (this) {
                if (prayers != null) {
                    prayers.clear();
                    prayers = null;
                }
            }

            // Views are nulled last; showVerse checks verseView for null, so it does nothing after
            // this.
            verseView = null;
            prayerList = null;
            calendar = null;
            shareButton = null;
            scrollView = null;
        } catch (Exception e) {
            Log.e("PrayerActivity", "Error during resource cleanup", e);
        }
    }

    /**
     * Reports the message through showError and then closes the activity. On the main thread
     * postToUi runs the message task at once, before finish. If finish itself throws, the whole
     * process is ended with exit code 1.
     */
    public final void showFatalError(String message) {
        Log.e("PrayerActivity", "Critical error: ".concat(message));
        showError(message);
        try {
            finish();
        } catch (Exception e) {
            Log.e("PrayerActivity", "Error finishing activity", e);
            System.exit(1);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            // initialize catches its own failures; this catch covers anything that escapes it.
            initialize();
        } catch (Exception e) {
            Log.e("PrayerActivity", "Critical error during activity creation", e);
            showFatalError("Failed to initialize activity");
        }
    }

    /**
     * Order matters here: the weak reference and the handler must exist before initViews and
     * loadInitialContent read them, and the executor must exist before loadInitialContent submits
     * work. When called off the main thread, it finishes the activity without building any views.
     * OutOfMemoryError is an Error, not an Exception, so it needs its own catch to reach
     * showFatalError.
     */
    public final void initialize() {
        if (destroyed.get()) return;

        try {
            // Create weak reference first
            activityRef = new WeakReference<>(this);

            // Initialize data structures
            prayers = new ArrayList<>();

            // The handler and views are only set up on the main thread
            if (Looper.myLooper() == Looper.getMainLooper()) {
                handler = new Handler(Looper.getMainLooper());
            } else {
                Log.e("PrayerActivity", "onCreate not called on main thread");
                finish();
                return;
            }

            setContentView(R.layout.activity_prayer);
            initViews();

            // Initialize executor with proper error handling
            try {
                // If creation fails, executor stays null and loadPrayers later shows "Unable to
                // load prayers at this time" instead of loading.
                executor = Executors.newSingleThreadExecutor(new BackgroundThreadFactory(1));
            } catch (Exception e) {
                Log.e("PrayerActivity", "Failed to create executor", e);
                // Continue without background processing - will handle gracefully
            }

            initAds();
            hideSystemUi();
            loadInitialContent();

        } catch (OutOfMemoryError e) {
            Log.e("PrayerActivity", "OOM during initialization", e);
            showFatalError("Not enough memory available");
        } catch (Exception e) {
            Log.e("PrayerActivity", "Error during initialization", e);
            showFatalError("Initialization failed");
        }
    }

    /**
     * Builds the request parameters from a DispatchHolder. If this fails, adRequest stays null,
     * which makes loadInterstitialAd return without loading.
     */
    public final void initAds() {
        if (destroyed.get()) return;

        try {
            DispatchHolder builder = new DispatchHolder(26);
            adRequest = new AdRequestParams(builder);

        } catch (Exception e) {
            Log.e("PrayerActivity", "Error initializing ads", e);
            // Don't fail initialization for ads - just log and continue
        }
    }

    /**
     * Each listener is installed in its own try, so one failing setup does not stop the rest.
     * Views that are not found are skipped.
     */
    public final void initViews() {
        if (destroyed.get()) return;

        try {
            calendar = findViewById(R.id.calendarView);
            verseView = findViewById(R.id.apps);
            prayerList = findViewById(R.id.listView);
            shareButton = findViewById(R.id.shareIntroduction);
            scrollView = findViewById(R.id.scrollerHomeView);

            if (calendar != null && !destroyed.get()) {
                try {
                    calendar.setOnDateChangeListener(new CalendarDateListener(this, 0));
                } catch (Exception e) {
                    Log.e("PrayerActivity", "Error setting up calendar view", e);
                }
            }

            if (shareButton != null && !destroyed.get()) {
                try {
                    shareButton.setOnClickListener(new ClickDispatcher(20, this));
                } catch (Exception e) {
                    Log.e("PrayerActivity", "Error setting up share button", e);
                }
            }

            if (scrollView != null && !destroyed.get()) {
                if (scrollView != null && !destroyed.get()) {
                    Handler mainHandler = handler;
                    if (mainHandler != null) {
                        try {
                            // Runs 300 ms later on the main handler, and only if the handler
                            // already exists, which is why initialize creates the handler before
                            // calling here. removeCallbacksAndMessages in onPause, onStop and the
                            // memory callbacks cancels it if it has not run yet.
                            mainHandler.postDelayed(new PostedTask(this, 500, 3), 300L);
                        } catch (Exception e) {
                            Log.e("PrayerActivity", "Error scheduling scroll", e);
                        }
                    }
                }
            }

        } catch (Exception e) {
            Log.e("PrayerActivity", "Error initializing views", e);
        }
    }

    /**
     * Reads the current day of year (1 to 366) and starts the prayer load for that day. It then
     * shows the verse right away, without waiting for the load to finish.
     */
    public final void loadInitialContent() {
        if (destroyed.get()) return;

        try {
            int day;
            try {
                Calendar cal = Calendar.getInstance();
                day = cal.get(Calendar.DAY_OF_YEAR);
            } catch (Exception e) {
                Log.e("PrayerActivity", "Error getting current day of year", e);
                // Day 1 keeps the value inside the range that loadPrayers accepts.
                day = 1; // Fallback to first day
            }

            // If activityRef were null this would throw, and the outer catch turns that into an
            // error message.
            Context context = activityRef.get();

            if (context != null && !destroyed.get()) {
                loadPrayers(context, day);


                showVerse();
            }

        } catch (Exception e) {
            Log.e("PrayerActivity", "Error loading initial content", e);
            showError("Error loading initial content");
        }
    }

    /**
     * Accepts days 1 to 366 only; for example, day 0 or day 367 shows "Invalid date selected". A
     * call made while loading is already set only logs and returns. Every path that sets loading
     * and then fails to submit resets the flag, so a later call can retry.
     */
    public final void loadPrayers(Context ctx, int day) {
        // Validate inputs
        if (destroyed.get()) return;

        if (day <= 0 || day > 366) {
            Log.w("PrayerActivity", "Invalid day of year: " + day);
            showError("Invalid date selected");
            return;
        }

        if (!loading.compareAndSet(false, true)) {
            Log.i("PrayerActivity", "Data loading already in progress");
            return;
        }

        ExecutorService executorRef = executor;
        if (executorRef == null || executorRef.isShutdown()) {
            loading.set(false);
            Log.w("PrayerActivity", "Executor not available");
            showError("Unable to load prayers at this time");
            return;
        }

        try {
            // The task receives this activity, the day and the context. loading is not reset here,
            // so the flag stays set after a successful submit.
            executor.execute(new TaskRunnable(this, day, ctx, 6));

        } catch (RejectedExecutionException e) {
            loading.set(false);
            Log.w("PrayerActivity", "Task rejected by executor", e);
            showError("Unable to load prayers");
        } catch (Exception e) {
            loading.set(false);
            Log.e("PrayerActivity", "Error submitting background task", e);
            showError("Error loading prayers");
        }
    }

    /**
     * Does nothing when the activity is destroyed, when adRequest is null, or when the ad unit
     * string resource is blank. Load errors are logged and ignored.
     */
    public final void loadInterstitialAd() {
        if (destroyed.get() || adRequest == null) return;

        try {
            String adUnitId = getString(R.string.admob_interstitial_id);
            if (adUnitId == null || adUnitId.trim().isEmpty()) {
                Log.w("PrayerActivity", "Ad unit ID not configured");
                return;
            }

            InterstitialAd2.load(
                    this,
                    adUnitId,
                    adRequest,
                    new AdLoadCallback(3, this)
            );

        } catch (Exception e) {
            Log.w("PrayerActivity", "Error loading interstitial ad", e);
            // Non-fatal - continue without ad
        }
    }

    /**
     * Picks a verse by day of year and cycles through all eight entries. Any failure falls back to
     * a fixed blessing.
     */
    public final void showVerse() {
        if (verseView == null || destroyed.get()) return;

        try {
            final String[] verses = VERSES;
            int day;
            try {
                Calendar cal = Calendar.getInstance();
                day = cal.get(Calendar.DAY_OF_YEAR);
            } catch (Exception e) {
                Log.e("PrayerActivity", "Error getting current day of year", e);
                day = 1; // Default to first verse
            }

            // Safe array access with bounds checking
            int index = Math.max(0, day - 1) % verses.length;
            // The index is max(0, day - 1) % 8: day 1 gives 0, day 8 gives 7 (the last entry), day
            // 9 wraps to 0, and day 366 gives 365 % 8 = 5.
            String verse = verses[index];

            // Validate verse before setting
            if (verse != null && !verse.trim().isEmpty() && verse.length() <= 1000) {
                verseView.setText(verse);
            } else {
                Log.w("PrayerActivity", "Invalid verse, using fallback");
                // A null, blank or over-1000-character entry is replaced by the last entry of the
                // array.
                verseView.setText(verses[verses.length - 1]); // Use fallback
            }

        } catch (Exception e) {
            Log.e("PrayerActivity", "Error setting bible verse", e);
            // Set a simple fallback in case of any error
            if (verseView != null) {
                // The same text as the last array entry, written as a literal so it still works if
                // the array lookup threw.
                verseView.setText("God bless you today!");
            }
        }
    }

    /**
     * Lets the layout extend behind the system bars while keeping insets stable. Failures are
     * non-critical and are only logged.
     */
    public final void hideSystemUi() {
        if (destroyed.get()) return;

        try {
            View decorView = getWindow().getDecorView();
            if (decorView != null) {
                decorView.setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
        } catch (Exception e) {
            Log.w("PrayerActivity", "Error setting system UI", e);
            // Non-critical - continue
        }
    }

    /**
     * A null text makes trim throw, and the outer catch reports that as "Unable to share at this
     * time". Blank text is replaced by a default blessing.
     */
    public final void sharePrayer(String text) {
        if (destroyed.get()) return;

        try {
            String safeText = text.trim();
            if (safeText.isEmpty()) {
                safeText = "God bless you today!";
            }

            // Limit text length to prevent issues
            if (safeText.length() > 1000) {
                // Keeps the total at 1000 characters: a 1200-character text becomes its first 997
                // characters plus "...".
                safeText = safeText.substring(0, 997) + "...";
                Log.i("PrayerActivity", "Text truncated for sharing");
            }

            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_TEXT, safeText);
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Daily Prayer");

            // Start the share sheet as a new task
            shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            try {
                // Only ActivityNotFoundException and SecurityException get specific messages;
                // anything else falls to the outer catch.
                Intent chooser = Intent.createChooser(shareIntent, "Share Prayer");
                chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(chooser);
            } catch (ActivityNotFoundException e) {
                Log.w("PrayerActivity", "No apps available for sharing", e);
                showError("No apps available to share");
            } catch (SecurityException e) {
                Log.e("PrayerActivity", "Security exception during sharing", e);
                showError("Permission denied for sharing");
            }

        } catch (Exception e) {
            Log.e("PrayerActivity", "Unexpected error during sharing", e);
            showError("Unable to share at this time");
        }
    }

    /**
     * Reads the whole raw resource into one string and passes it, with the day, to parsePrayer.
     * Returns null when destroyed (checked before reading, on each line and after reading), when
     * the text is too large or blank, or on any error. Each error case posts an ErrorUpdate to the
     * main thread with its own code, from 1 to 5.
     */
    public final ArrayList<DailyPrayer> readPrayerData(Context context, int day) {
        if (destroyed.get()) return null;

        InputStream inputStream = null;
        BufferedReader bufferedReader = null;

        try {
            inputStream = context.getResources().openRawResource(R.raw.day);
            bufferedReader = new BufferedReader(new InputStreamReader(inputStream), 8192);

            StringBuilder stringBuilder = new StringBuilder();
            String line;
            int totalBytesRead = 0;
            final int MAX_FILE_SIZE = 3 * 1024 * 1024; // 3MB limit

            while ((line = bufferedReader.readLine()) != null) {
                // Checked on every line so a destroy during a long read stops it early; the
                // finally block still closes the streams.
                if (destroyed.get()) return null;

                // The count adds line.length(), which is characters without line terminators, and
                // compares it against 3 * 1024 * 1024 = 3,145,728.
                totalBytesRead += line.length();
                if (totalBytesRead > MAX_FILE_SIZE) {
                    Log.e("PrayerActivity", "JSON file too large: " + totalBytesRead + " bytes");
                    postToUi(new ErrorUpdate(this, 1));
                    return null;
                }

                // Lines are joined with no separator. Valid JSON never needs whitespace between
                // tokens and cannot hold raw line breaks inside strings, so the parsed result is
                // unchanged.
                stringBuilder.append(line);
            }

            if (destroyed.get()) return null;

            String jsonString = stringBuilder.toString();

            if (jsonString.trim().isEmpty()) {
                Log.w("PrayerActivity", "Empty JSON data");
                postToUi(new ErrorUpdate(this, 2));
                return null;
            }
            return parsePrayer(day, jsonString);

        } catch (IOException e) {
            Log.e("PrayerActivity", "IO error reading prayer data", e);
            postToUi(new ErrorUpdate(this, 3));
        } catch (OutOfMemoryError e) {
            Log.e("PrayerActivity", "Out of memory loading prayers", e);
            postToUi(new ErrorUpdate(this, 4));
        } catch (Exception e) {
            Log.e("PrayerActivity", "Unexpected error loading prayers", e);
            postToUi(new ErrorUpdate(this, 5));
        } finally {
            // Always close the streams
            closeStreams(bufferedReader, inputStream);
        }

        // Reached only after a caught error; by then the finally block has already closed both
        // streams.
        return null;
    }

    /**
     * Returns a list with at most one DailyPrayer for the given day, taken from the element at
     * index day - 1 of a top-level JSON array, or null when nothing was added.
     */
    public final ArrayList<DailyPrayer> parsePrayer(int day, String jsonString) {
        // Validate inputs
        if (jsonString.trim().isEmpty() || destroyed.get()) {
            return null;
        }

        JSONArray jsonArray;
        ArrayList<DailyPrayer> prayersArrayList = new ArrayList<>();

        try {
            jsonArray = new JSONArray(jsonString);

            // Bounds check with detailed logging
            int arrayLength = jsonArray.length();
            // For example, with a 365-element array, day 366 fails here, posts ErrorUpdate code 6
            // and returns null; day 1 reads index 0.
            if (day <= 0 || day > arrayLength) {
                Log.w("PrayerActivity", "Day " + day + " out of bounds for JSON array of size " + arrayLength);
                postToUi(new ErrorUpdate(this, 6));
                return null;
            }

            // optJSONObject yields null for an element that is not an object. In that case nothing
            // is added, and the method returns null without posting an error.
            JSONObject prayer = jsonArray.optJSONObject(day - 1);
            if (prayer != null) {


                // A missing "day" key gives "Day 42" for day 42. A missing "prayer" key gives an
                // empty string, which takes the placeholder branch below.
                String day1 = prayer.optString("day", "Day " + day);
                String prayerText = prayer.optString("prayer", "");

                // Validate prayer content before creating obj
                if (prayerText == null || prayerText.trim().isEmpty()) {
                    Log.w("PrayerActivity", "Empty prayer data for day " + day);
                    prayersArrayList.add(new DailyPrayer("Day " + day, "May God bless you today."));
                } else {
                    // Limit prayer text length to prevent memory issues
                    if (prayerText.length() > 1000) {
                        // Same truncation as in sharePrayer, so the stored text is at most 1000
                        // characters.
                        prayerText = prayerText.substring(0, 997) + "...";
                        Log.i("PrayerActivity", "Prayer truncated for day " + day);
                    }
                    prayersArrayList.add(new DailyPrayer(
                            day1 != null ? day1 : "Day " + day,
                            prayerText.trim()));
                }
            }
        } catch (JSONException e) {
            Log.e("PrayerActivity", "JSON parsing error", e);
            postToUi(new ErrorUpdate(this, 7));

        } catch (OutOfMemoryError e) {
            Log.e("PrayerActivity", "OOM during JSON parsing", e);
            postToUi(new ErrorUpdate(this, 8));

        } catch (Exception e) {
            Log.e("PrayerActivity", "Unexpected error parsing JSON", e);
            // No error is posted here; an empty result returns null
        }

        // Returns null rather than an empty list when nothing was added. That includes after the
        // JSON and out-of-memory errors above, which post codes 7 and 8.
        return !prayersArrayList.isEmpty() ? prayersArrayList : null;
    }

    /**
     * Runs the task immediately when already on the main thread. Otherwise it queues the task,
     * wrapped in MainThreadRunner, through the handler, or through runOnUiThread when the handler
     * is null. Tasks queued on the handler are dropped by removeCallbacksAndMessages in the
     * lifecycle and memory callbacks.
     */
    public final void postToUi(Runnable task) {
        if (destroyed.get()) return;

        try {
            if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                if (!destroyed.get()) {
                    task.run();
                }
            } else {
                Handler mainHandler = handler;
                if (mainHandler != null) {
                    mainHandler.post(new MainThreadRunner(this, task, 0));
                } else {
                    runOnUiThread(new MainThreadRunner(this, task, 1));
                }
            }
        } catch (Exception e) {
            Log.e("PrayerActivity", "Error scheduling UI thread task", e);
        }
    }

    /**
     * The message must be non-null, because trim is called on it before any other check. Blank
     * messages, and calls after destruction, are ignored.
     */
    public final void showError(String message) {
        if (message.trim().isEmpty() || destroyed.get()) return;
        postToUi(new UiUpdateTask(this, 6, message));

    }

    @Override
    public final void onBackPressed() {
        if (destroyed.get()) {
            super.onBackPressed();
            return;
        }

        try {
            InterstitialAd2 ad = interstitialAd;
            if (ad != null) {
                ad.show(this);
            } else {
                super.onBackPressed();
            }
        } catch (Exception e) {
            Log.w("PrayerActivity", "Error handling back press", e);
            super.onBackPressed();
        }
    }

    @Override
    public final void onDestroy() {
        // Setting the flag before cleanup makes every guarded step, including a background read
        // checking between lines, stop before fields are nulled. super.onDestroy runs in the
        // finally block even if cleanup throws.
        destroyed.set(true);
        try {
            releaseResources();
        } catch (Exception e) {
            Log.e("PrayerActivity", "Error during cleanup", e);
        } finally {
            super.onDestroy();
        }
    }

    @Override
    public final void onLowMemory() {
        super.onLowMemory();
        try {
            Log.w("PrayerActivity", "Low memory warning received");
            // Keep only the first loaded prayer
            synchronized (this) {
                if (prayers != null && prayers.size() > 1) {
                    DailyPrayer first = prayers.get(0);
                    prayers.clear();
                    prayers.add(first);
                }
            }

            Handler mainHandler = handler;
            if (mainHandler != null) {
                mainHandler.removeCallbacksAndMessages(null);
            }
            System.gc();
        } catch (Exception e) {
            Log.e("PrayerActivity", "Error handling low memory", e);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        try {
            Handler mainHandler = handler;
            if (mainHandler != null) {
                mainHandler.removeCallbacksAndMessages(null);
            }
            loading.set(false);
        } catch (Exception e) {
            Log.w("PrayerActivity", "Error in onPause", e);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        try {
            // Recreates the handler only if it is missing and the activity is not destroyed.
            if (handler == null && !destroyed.get()) {
                handler = new Handler(Looper.getMainLooper());
            }
        } catch (Exception e) {
            Log.w("PrayerActivity", "Error in onResume", e);
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        try {
            loading.set(false);
            Handler mainHandler = handler;
            if (mainHandler != null) {
                mainHandler.removeCallbacksAndMessages(null);
            }
        } catch (Exception e) {
            Log.w("PrayerActivity", "Error in onStop", e);
        }
    }

    @Override
    public final void onTrimMemory(int level) {
        super.onTrimMemory(level);
        try {
            Log.i("PrayerActivity", "Memory trim requested, level: " + level);
            if (level != TRIM_MEMORY_RUNNING_MODERATE && level != TRIM_MEMORY_RUNNING_LOW
                    && level != TRIM_MEMORY_RUNNING_CRITICAL) {
                // UI hidden or app in background: drop loaded data and the ad
                if (level == TRIM_MEMORY_UI_HIDDEN || level == TRIM_MEMORY_BACKGROUND
                        || level == TRIM_MEMORY_MODERATE || level == TRIM_MEMORY_COMPLETE) {
                    synchronized (this) {
                        if (prayers != null) {
                            prayers.clear();
                        }
                    }
                    interstitialAd = null;
                    System.gc();
                }
            } else {
                Handler mainHandler = handler;
                if (mainHandler != null) {
                    mainHandler.removeCallbacksAndMessages(null);
                }
            }
        } catch (Exception e) {
            Log.e("PrayerActivity", "Error in memory trim", e);
        }
    }
}
