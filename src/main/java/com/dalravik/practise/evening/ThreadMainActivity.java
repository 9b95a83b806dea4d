/*
 * Plays a fixed list of fifteen prayer audio clips, tracks playback with a seek bar and time
 * labels, and keeps per-day novena progress in SharedPreferences. onCreate reads the saved day and
 * completed count, builds the items with the first completedCount marked completed, and wires the
 * adapter, seek bar and button listeners. A tap reaches onItemClick, which either pauses or calls
 * playItem; playItem releases any earlier player, creates a new MediaPlayer, moves the adapter
 * selection and starts playback. The playback fields are shared mutable state that helper objects
 * built with this activity receive. Progress is written back in onPause and onDestroy.
 */
package com.dalravik.practise.evening;

import app.util.LogHelper;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.MenuItem;
import android.view.animation.LinearInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalravik.practise.R;
import androidx.appcompat.app.AlertDialog;

import app.back.AdTimeoutRunnable;

import app.galnonia.CompletionHandler;

import app.util.StringFormatter;

import app.bridge.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import app.dispatch.ErrorListener;
import app.dispatch.DispatchRunnable;

import app.scroll.ScrollViewUtils;

import app.novena.ThreadCallbackHolder;
import app.novena.ThreadAdapter;
import app.novena.ThreadItem;
import app.novena.TimelineDecoration;
import app.novena.ThreadClickListener;
import app.novena.ControlClickListener;
import app.novena.SeekListener;

import app.text.TextJoiner;

/**
 * Fields are public, and the listeners, runnables and callbacks created below are each handed this
 * activity instance.
 */
public class ThreadMainActivity extends BaseActivity implements ThreadCallbackHolder {

    // Constants
    public static final int ZERO_INDEX = 0;


    // Core Components
    public MediaPlayer mediaPlayer;
    /**
     * Created in onCreate on the main looper; the progress helpers check it for null before
     * posting or removing callbacks.
     */
    public Handler handler;
    /**
     * Opened before anything else in onCreate because the progress fields are read from it there.
     */
    public SharedPreferences prefs;

    // Audio Control State
    public boolean isPlaying = false;
    /**
     * Set to true only after playItem starts a player and cleared by stopAudio; resumePlayback
     * requires it.
     */
    public boolean hasTrackLoaded = false;
    /**
     * -1 means nothing is selected; scrollToPlayingItem skips negative values and
     * updateAdapterPlayingPosition accepts -1.
     */
    public int playingIndex = -1;
    /**
     * Read only when a new player is set up, so a change takes effect on the next playItem, and
     * only on API 23 and higher.
     */
    public float speed = 1.0f;
    public boolean autoPlayEnabled = true;

    // Playback State
    public int currentPosition = ZERO_INDEX;
    /**
     * Duration in milliseconds of the loaded clip, read once in playItem and reset to 0 by
     * stopAudio.
     */
    public int durationMs = 0;
    /**
     * Holds the one pending progress callback; scheduleProgressUpdate cancels any earlier one
     * before posting a new one.
     */
    public AdTimeoutRunnable progressRunnable;

    // Novena Progress State
    public int currentDay = 1;
    /**
     * Number of leading items marked completed, stored under "day_progress_" plus the day number.
     */
    public int completedCount = 0;
    /**
     * Stored under "day_completed_" plus the day number and chooses between the two texts in
     * updateDayProgressText.
     */
    public boolean dayCompleted = false;

    // Data
    public ArrayList<ThreadItem> threadItems;

    // UI Components
    public RecyclerView recyclerView;
    public ImageButton playPauseButton;
    public SeekBar seekBar;
    /**
     * updateTimeDisplay writes the elapsed position into timeRemaining and the clip length into
     * songDuration.
     */
    public TextView timeRemaining, songDuration;

    /**
     * The day progress label and these buttons may be missing; each one is null-checked before a
     * listener is attached.
     */
    public TextView playbackSpeedButton;
    public TextView textButton;
    public TextView dayProgressText;

    public ThreadAdapter adapter;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thread_main);

        // Initialize SharedPreferences first
        prefs = getSharedPreferences("NovenaPrefs", Context.MODE_PRIVATE);

        // Initialize UI components
        try {
            // findViewById returns null for an id that is not in the inflated layout; a null is
            // only logged here and later code checks each view again.
            recyclerView = findViewById(R.id.threadRecyclerView);
            playPauseButton = findViewById(R.id.playPauseButton);
            seekBar = findViewById(R.id.seekBar);
            timeRemaining = findViewById(R.id.timeRemaining);
            songDuration = findViewById(R.id.songDuration);
            playbackSpeedButton = findViewById(R.id.playbackSpeed);
            textButton = findViewById(R.id.textButton);
            dayProgressText = findViewById(R.id.dayProgressText);

            // Only the first five lookups are logged when missing; the speed, text and day labels
            // are checked later, where their listeners are set.
            if (recyclerView == null) {
                Log.e("ThreadMainActivity", "RecyclerView not found in layout");
            }
            if (playPauseButton == null) {
                Log.e("ThreadMainActivity", "PlayPause button not found in layout");
            }
            if (seekBar == null) {
                Log.e("ThreadMainActivity", "SeekBar not found in layout");
            }
            if (timeRemaining == null) {
                Log.e("ThreadMainActivity", "TimeRemaining TextView not found in layout");
            }
            if (songDuration == null) {
                Log.e("ThreadMainActivity", "SongDuration TextView not found in layout");
            }
        } catch (Exception e) {
            LogHelper.logError(e, new StringBuilder("Error initializing views: "), "ThreadMainActivity");
        }

        // Initialize RecyclerView with timeline decoration
        if (recyclerView != null) {
            StringFormatter.applyLayout(1, recyclerView);

            // Add the timeline decoration
            recyclerView.addItemDecoration(new TimelineDecoration(this));
        }

        // Load novena progress first
        currentDay = prefs.getInt("current_day", 1);
        // Keys are built from the loaded day, so for day 3 this reads "day_completed_3" and
        // "day_progress_3"; the defaults are day 1, not completed and 0 items.
        dayCompleted = prefs.getBoolean("day_completed_" + currentDay, false);
        completedCount = prefs.getInt("day_progress_" + currentDay, 0);

        Log.d("ThreadMainActivity", "Loaded novena progress - Day: " + currentDay +
                ", Completed: " + dayCompleted + ", Items completed: " + completedCount);

        // Create data with error handling
        threadItems = new ArrayList<>();
        // Parallel to names: entry i of each array belongs to the same prayer, and some resources
        // appear twice, such as the opening and closing entries.
        int[] audioRes = {
                // Introduction
                R.raw.in_the_name_of_father,
                R.raw.amen,
                R.raw.most_holy,    // St. Jude invocation
                R.raw.say_intentions,    // Say your intentions
                R.raw.patrons_impossible,    // Patron of impossible
                R.raw.pray_for_me,    // Pray for me
                R.raw.o_st_jude,    // O St. Jude prayer
                R.raw.pray_for_the_impossible,    // Pray for impossible if God's will
                R.raw.painful_difficult,    // Pray for grace to accept
                R.raw.love_our_lord,    // St. Jude you loved our Lord
                R.raw.hope_and_love,    // O St. Jude pray for me to grow
                R.raw.for_eternity,   // Pray to join St. Jude in heaven
                R.raw.amen_two, // Amen
                R.raw.in_the_name_of_father, // In name of the father
                R.raw.amen // Amen
        };

        String[] names = {
                "In the name of the Father, and of the Son, and of the Holy Spirit",
                "Amen",
                "Most holy St. Jude – apostle, martyr and friend of Jesus, today I ask that you pray for me and my intentions!",
                "(State your intentions here)",
                "You are the patron of the impossible",
                "Pray for me and my intentions!",
                "O St. Jude, pray that God's grace and mercy will cover my intentions",
                "Pray for the impossible if it is God's will",
                "Pray that I may have the grace to accept God's holy will even if it is painful and difficult for me",
                "St. Jude, you loved our Lord, help me to love Him more",
                "O St. Jude, pray for me that I may grow in faith, hope and love and in the grace of Jesus Christ",
                "Pray for these intentions, but most of all pray that I may join you in heaven with God for all eternity",
                "Amen",
                "In the name of the Father, and of the Son, and of the Holy Spirit",
                "Amen"
        };

        // Generate thread items with proper progress-based completion
        for (int i = 0; i < 15; i++) {
            try {
                // Both arrays have fifteen entries, so index equals i here; the modulo keeps the
                // lookup inside names if the loop count ever exceeds it.
                int index = i % names.length;
                // Every item except the first is flagged as connected to the one before it.
                boolean conn = i > 0;
                // The resource id becomes item.number, which playItem later uses to create the
                // player.
                ThreadItem item = new ThreadItem(audioRes[index], names[index], conn);

                // Mark as completed if based on saved progress
                if (i < completedCount) {
                    item.completed = true;
                }

                threadItems.add(item);
            } catch (Exception e) {
                // An item that fails is skipped, so the list can end up shorter than fifteen and
                // the later positions shift down.
                LogHelper.logError(e, LogHelper.newBuilder("Error creating thread item at position ", i, ": "), "ThreadMainActivity");
            }
        }

        LogHelper.log(new StringBuilder("Generated ").append(threadItems.size()).append(" thread items for day "), currentDay,
                "ThreadMainActivity");

        // Create adapter and setup RecyclerView safely
        if (threadItems != null && recyclerView != null) {
            // Built only when the list exists, so adapter stays null without a RecyclerView and
            // every adapter helper below checks for that.
            adapter = new ThreadAdapter(this, threadItems);
            // Registers this activity as the adapter's listener.
            adapter.listener = this; // Set the listener

            // Pass current day and progress to adapter
            adapter.setCurrentDay(currentDay);
            // Gives the adapter the same count that was used to mark the items completed.
            adapter.setCompletedCount(completedCount);

            recyclerView.setAdapter(adapter);

            ScrollViewUtils.attach(recyclerView);
        }

        // Initialize MediaPlayer handler
        try {
            // Bound to the main looper so posted runnables run on the UI thread, where views may
            // be changed.
            handler = new Handler(Looper.getMainLooper());

            // Setup seek bar
            if (seekBar != null) {
                // The seek bar works in units of 0 to 1000, and animateSeekBar targets values on
                // this scale.
                seekBar.setMax(1000);
                seekBar.setProgress(ZERO_INDEX);
                seekBar.setOnSeekBarChangeListener(new SeekListener(this));
            }

            // Initialize time display
            updateTimeDisplay(ZERO_INDEX);

        } catch (Exception e) {
            LogHelper.logError(e, new StringBuilder("Error initializing audio components: "), "ThreadMainActivity");
        }

        // Setup click listeners with null checks
        if (playPauseButton != null) {
            // One listener class serves all four controls; the integer passed with it tells the
            // controls apart.
            playPauseButton.setOnClickListener(new ControlClickListener(this, 0));
        }

        if (playbackSpeedButton != null) {
            playbackSpeedButton.setOnClickListener(new ControlClickListener(this, 1));
        }

        if (textButton != null) {
            textButton.setOnClickListener(new ControlClickListener(this, 2));
        }

        if (dayProgressText != null) {
            dayProgressText.setOnClickListener(new ControlClickListener(this, 3));
        }

        // Handle intent extras
        boolean fromRestart = getIntent().getBooleanExtra("FROM_RESTART", false);
        String restartReason = getIntent().getStringExtra("RESTART_REASON");

        if (fromRestart) {
            Log.d("ThreadMainActivity", "MainActivity launched from restart. Reason: " + restartReason);
            showToast("App restarted - Fresh content loaded!");

            // Force refresh the adapter if needed
            Log.d("ThreadMainActivity", "Refreshing thread data due to app restart");
            if (adapter != null) {
                adapter.d();
            }
        }

        // Setup action bar safely
        setupActionBar();

        // Update UI with current progress
        updateDayProgressText();

        // This local shadows the field of the same name and looks the view up again.
        TextView textButton = findViewById(R.id.textButton);
        RecyclerView threadRecyclerView = findViewById(R.id.threadRecyclerView);
        ImageView judeImageView = findViewById(R.id.judeImageView);

        // A View keeps a single click listener, so this replaces the ControlClickListener attached
        // to the same button earlier in this method.
        textButton.setOnClickListener(new ThreadClickListener(this, judeImageView, threadRecyclerView, 0));

        // The image view and the list are passed to the same listener class as the text button,
        // with 1 as its integer in place of 0.
        judeImageView.setOnClickListener(new ThreadClickListener(this, judeImageView, threadRecyclerView, 1));
    }

    // Handles a tap on a prayer item
    public final void onItemClick(ThreadItem item, int position) {
        // Rejects a null item and negative positions, such as the -1 a list reports for a row that
        // has no position.
        if (item == null || position < 0) {
            Log.w("ThreadMainActivity", "Invalid item click: item=" + item + ", position=" + position);
            return;
        }

        Log.d("ThreadMainActivity", "Thread item clicked: " + item.title + " at position " + position);

        try {
            // Only a tap on the row that is playing now pauses; tapping that row while it is
            // paused goes through playItem and restarts it from zero instead of resuming.
            if (position == playingIndex && isPlaying) {
                pausePlayback();
            } else {
                playItem(item, position);
            }

        } catch (Exception e) {
            Log.e("ThreadMainActivity", "Error handling item click: " + e.getMessage());
            showToast("Error playing audio");
        }
    }

    // Handles a long press on a prayer item
    public final void onItemLongClick(ThreadItem item, int position) {
        if (item == null || position < 0) {
            Log.w("ThreadMainActivity", "Invalid item long click: item=" + item + ", position=" + position);
            return;
        }

        Log.d("ThreadMainActivity", "Thread item long clicked: " + item.title + " at position " + position);

        // A long press only reports the completed flag; it never changes it.
        if (item.completed) {
            showToast("This prayer has been completed");
        } else {
            showToast("Complete this prayer by listening to it");
        }
    }

    public final void playItem(ThreadItem item, int position) {
        if (item == null) {
            Log.e("ThreadMainActivity", "Cannot play null item");
            return;
        }

        try {
            String title = item.title;

            // Stop current playing audio
            stopAudio();

            // Load new audio resource
            int resId = item.number;
            // 0 is never a valid resource id, so it marks an item without audio.
            if (resId == 0) {
                Log.w("ThreadMainActivity", "No audio resource for item: " + title);
                showToast("No audio available for this item");
                return;
            }

            // MediaPlayer.create returns a prepared player, or null when the resource cannot be
            // opened.
            mediaPlayer = MediaPlayer.create(this, resId);
            if (mediaPlayer == null) {
                Log.e("ThreadMainActivity", "Failed to create MediaPlayer for resource: " + resId);
                showToast("Failed to load audio");
                return;
            }

            // Setup MediaPlayer callbacks
            setupPlayerListeners();

            // Update state
            playingIndex = position;
            updateAdapterPlayingPosition();

            // Scroll to current item
            scrollToPlayingItem();

            // Start playback
            durationMs = mediaPlayer.getDuration();
            if (seekBar != null) {
                seekBar.setProgress(ZERO_INDEX);
            }
            currentPosition = ZERO_INDEX;

            mediaPlayer.start();
            isPlaying = true;
            hasTrackLoaded = true;

            // Update UI
            updatePlayPauseIcon();
            updateTimeDisplay(ZERO_INDEX);

            // Posts a DispatchRunnable with code 7 about 100 ms after playback starts.
            handler.postDelayed(new DispatchRunnable(7, this), 100);

            Log.d("ThreadMainActivity", "Started playing: " + title + " at position " + position + ", duration: " + durationMs + "ms");

        } catch (Exception e) {
            Log.e("ThreadMainActivity", "Error playing audio: " + e.getMessage());
            showToast("Error playing audio");
            // On any failure the half-built player is released so it does not stay allocated.
            releasePlayer();
        }
    }

    public final void pausePlayback() {
        try {
            // Does nothing when there is no player or it is already paused, so calling it twice is
            // harmless.
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                isPlaying = false;
                updatePlayPauseIcon();
                // Stops the progress callback so the seek bar and time labels hold still while
                // paused.
                cancelProgressUpdates();
                Log.d("ThreadMainActivity", "Audio paused");
            }
        } catch (Exception e) {
            LogHelper.logError(e, new StringBuilder("Error pausing audio: "), "ThreadMainActivity");
        }
    }

    public final void resumePlayback() {
        try {
            // Needs a loaded track, so it does nothing after stopAudio or before the first
            // playItem.
            if (mediaPlayer != null && !mediaPlayer.isPlaying() && hasTrackLoaded) {
                mediaPlayer.start();
                isPlaying = true;
                updatePlayPauseIcon();
                // Restarts the progress callback that pausePlayback cancelled.
                scheduleProgressUpdate();
                Log.d("ThreadMainActivity", "Audio resumed");
            }
        } catch (Exception e) {
            LogHelper.logError(e, new StringBuilder("Error resuming audio: "), "ThreadMainActivity");
        }
    }

    public final void stopAudio() {
        try {
            // The pending progress callback is removed before the player is released.
            cancelProgressUpdates();
            releasePlayer();

            // Reset state
            isPlaying = false;
            hasTrackLoaded = false;
            currentPosition = ZERO_INDEX;
            // Resetting the duration as well makes updateTimeDisplay show "00:00" on both labels.
            durationMs = ZERO_INDEX;

            // Update UI
            updatePlayPauseIcon();
            updateTimeDisplay(ZERO_INDEX);
            if (seekBar != null) {
                seekBar.setProgress(ZERO_INDEX);
            }
        } catch (Exception e) {
            LogHelper.logError(e, new StringBuilder("Error stopping audio: "), "ThreadMainActivity");
        }
    }

    public final void releasePlayer() {
        try {
            if (mediaPlayer != null) {
                // stop is only called on a playing player; release is then called whether or not
                // it was playing.
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                mediaPlayer.release();
                // Clearing the reference makes later null checks treat the player as gone.
                mediaPlayer = null;
            }
        } catch (Exception e) {
            LogHelper.logError(e, new StringBuilder("Error cleaning up MediaPlayer: "), "ThreadMainActivity");
        }
    }

    public final void setupPlayerListeners() {
        if (mediaPlayer == null) return;

        try {
            // Completion and error callbacks are attached to each new player, since the previous
            // player was released together with its listeners.
            mediaPlayer.setOnCompletionListener(new CompletionHandler(2, this));

            mediaPlayer.setOnErrorListener(new ErrorListener(this, 2));

            // Set playback speed (API 23+)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // PlaybackParams exist only from API 23, so on older versions the speed field has
                // no effect.
                mediaPlayer.setPlaybackParams(mediaPlayer.getPlaybackParams().setSpeed(speed));
            }
        } catch (Exception e) {
            LogHelper.logError(e, new StringBuilder("Error setting up MediaPlayer callbacks: "), "ThreadMainActivity");
        }
    }

    public final void scheduleProgressUpdate() {
        if (handler == null) return;

        // Cancelling first keeps a single progress callback queued.
        cancelProgressUpdates();
        progressRunnable = new AdTimeoutRunnable(23, this);
        // Posted with no delay, so the first progress update runs on the next main-loop pass.
        handler.post(progressRunnable);
    }

    public final void cancelProgressUpdates() {
        if (handler != null && progressRunnable != null) {
            handler.removeCallbacks(progressRunnable);
            progressRunnable = null;
        }
    }

    /**
     * The argument fills the elapsed label, while the duration label always comes from the
     * durationMs field.
     */
    public final void updateTimeDisplay(int positionMs) {
        try {
            if (timeRemaining != null) {
                String formattedTime = formatTime(positionMs);
                timeRemaining.setText(formattedTime);
            }

            if (songDuration != null) {
                String formattedDuration = formatTime(durationMs);
                songDuration.setText(formattedDuration);
            }
        } catch (Exception e) {
            LogHelper.logError(e, new StringBuilder("Error updating time display: "), "ThreadMainActivity");
        }
    }

    public final String formatTime(int milliseconds) {
        // Negative input prints as "00:00" rather than with a minus sign.
        if (milliseconds < ZERO_INDEX) return "00:00";

        // For 125400 ms this gives 125 seconds, then 2 minutes and 5 seconds, formatted as
        // "02:05"; minutes are not capped, so 3600000 ms gives "60:00".
        int totalSeconds = milliseconds / 1000;
        int minutes = totalSeconds / 60;
        int seconds = totalSeconds % 60;

        return String.format("%02d:%02d", minutes, seconds);
    }

    public final void updatePlayPauseIcon() {
        if (playPauseButton == null) return;

        try {
            // The icon follows the isPlaying field, so callers set that field before calling this
            // method.
            if (isPlaying) {
                playPauseButton.setImageResource(R.drawable.ic_pause);
            } else {
                playPauseButton.setImageResource(R.drawable.ic_play_arrow);
            }
        } catch (Exception e) {
            LogHelper.logError(e, new StringBuilder("Error updating play/pause button: "), "ThreadMainActivity");
        }
    }

    public final void scrollToPlayingItem() {
        if (recyclerView != null && playingIndex >= ZERO_INDEX) {
            try {
                // The cast assumes a LinearLayoutManager; any other manager throws, and the
                // exception is logged below.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (layoutManager != null) {
                    // An offset of half the list height places the top of the playing row at the
                    // vertical middle; with a 1200 px list it lands 600 px from the top.
                    layoutManager.scrollToPositionWithOffset(playingIndex, recyclerView.getHeight() / 2);
                }
            } catch (Exception e) {
                LogHelper.logError(e, new StringBuilder("Error scrolling to playing item: "), "ThreadMainActivity");
            }
        }
    }

    public final void updateAdapterPlayingPosition() {
        if (adapter != null) {
            // Get the new playing position
            int newPosition = playingIndex;

            // Validate position
            List<ThreadItem> items = adapter.threadItems;
            // Accepts -1 for no selection up to the last index, so with fifteen items the values
            // -1 to 14 pass.
            if (newPosition >= -1 && (items == null || newPosition < items.size())) {
                int oldPosition = adapter.selectedPosition;
                adapter.selectedPosition = newPosition;

                Log.d("ThreadAdapter", "Playing position changed from " + oldPosition + " to " + newPosition);

                // Only update items that actually changed
                if (oldPosition != -1 && oldPosition < items.size()) {
                    adapter.e(oldPosition);
                }
                if (newPosition != -1 && newPosition < items.size()) {
                    adapter.e(newPosition);
                }
            } else {
                // An out-of-range position leaves the adapter's selection unchanged and only logs
                // a warning.
                Log.w("ThreadAdapter", LogHelper.newBuilder("Invalid playing position: ", newPosition, ", list size: ")
                        .append(items != null ? (Object) items.size() : "null").toString());
            }
        }
    }

    // Passes the current playback progress (0-100) to the adapter
    public static void updateAdapterProgress(ThreadMainActivity activity) {
        ThreadAdapter threadAdapter = activity.adapter;
        if (threadAdapter != null) {
            // A position of 450 ms gives 45; from 1010 ms on the quotient is above 100, so only a
            // warning is logged and the adapter value is not changed.
            int progress = activity.currentPosition / 10;
            if (progress >= 0 && progress <= 100) {
                threadAdapter.playbackProgress = progress;
                int playing = threadAdapter.selectedPosition;
                // The selected row is passed to adapter.e only when a row is selected and it lies
                // inside the list.
                if (playing != -1 && playing < threadAdapter.threadItems.size()) {
                    threadAdapter.e(threadAdapter.selectedPosition);
                }
            } else {
                Log.w("ThreadAdapter", "Invalid progress value: " + progress);
            }
        }
    }

    // Smoothly moves the seek bar unless the user is dragging it
    public static void animateSeekBar(ThreadMainActivity activity, int target) {
        if (activity.seekBar != null) {
            // A failed press check counts as not pressed, so the animation still runs.
            boolean pressed = false;
            try {
                pressed = activity.seekBar.isPressed();
            } catch (Exception e) {
                // treat as not pressed
            }
            // While the user holds the thumb, the thumb is not moved under their finger.
            if (!pressed) {
                try {
                    int progress = activity.seekBar.getProgress();
                    // Differences of 5 units or less are ignored: moving from 300 to 304 does
                    // nothing, while 300 to 320 animates over 800 ms at constant speed.
                    if (Math.abs(target - progress) > 5) {
                        // ObjectAnimator drives the "progress" property through the seek bar's
                        // setProgress.
                        ObjectAnimator animator = ObjectAnimator.ofInt(activity.seekBar, "progress", progress, target);
                        animator.setDuration(800L);
                        animator.setInterpolator(new LinearInterpolator());
                        animator.start();
                    }
                } catch (Exception e) {
                    LogHelper.logError(e, new StringBuilder("Error updating seek bar: "), "ThreadMainActivity");
                }
            }
        }
    }

    // Save progress to SharedPreferences
    public final void saveProgress() {
        // Writes the same three keys that onCreate reads, built from the current day.
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("current_day", currentDay);
        editor.putBoolean("day_completed_" + currentDay, dayCompleted);
        editor.putInt("day_progress_" + currentDay, completedCount);
        // apply writes in the background and does not report failure, so nothing here waits for
        // the disk.
        editor.apply();

        LogHelper.log(new StringBuilder("Saved novena progress - Day: ").append(currentDay).append(", Completed: ")
                .append(dayCompleted).append(", Items completed: "), completedCount, "ThreadMainActivity");
    }

    public final void updateDayProgressText() {
        if (dayProgressText != null) {
            String progressText;
            // A completed day shows the completed text, with a hint naming the next day only on
            // days 1 to 8.
            if (dayCompleted) {
                progressText = TextJoiner.join(new StringBuilder("Day "), currentDay, " - Completed ✓");
                if (currentDay < 9) {
                    progressText += " (Tap to continue to Day " + (currentDay + 1) + ")";
                }
            } else {
                // For day 2 with four prayers done and a full list this reads "Day 2 of 9 (4/15
                // prayers completed)"; the total is the real list size.
                progressText = "Day " + currentDay + " of 9 (" + completedCount + "/" + threadItems.size() + " prayers completed)";
            }
            dayProgressText.setText(progressText);
        }
    }

    public final void setupActionBar() {
        try {
            // The title is set once here and is not changed later in this activity.
            setTitle("St Jude Novena - Day " + currentDay);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setDisplayShowTitleEnabled(true);
                // Sets the up indicator to a left chevron in place of the default arrow.
                getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_chevron_left);
            }
        } catch (Exception e) {
            Log.e("TAG", "Error setting up action bar", e);
        }
    }

    // Shows the amen dialog, dismissed after a delay
    public final void showAmenDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Inflated with a null parent, so the dialog layout is not attached to any view here.
        builder.setView(getLayoutInflater().inflate(R.layout.dialog_amen, null));
        Dialog dialog = builder.create();
        if (dialog.getWindow() != null) {
            // The transparent window background leaves only the inflated layout visible.
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        // A new main-looper Handler posts an AmenDialogCloser with code 12 and the dialog 3000 ms
        // after this call; it is posted before show.
        new Handler(Looper.getMainLooper()).postDelayed(new androidx.appcompat.widget.AmenDialogCloser(this, 12, dialog), 3000L);
        dialog.show();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Handle home button press
        if (item.getItemId() == android.R.id.home) {
            try {
                finish();
            } catch (Exception e) {
                Log.e("TAG", "Error navigating to home", e);
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public final void showToast(String message) {
        // Null and empty messages are ignored, so no blank toast is shown.
        if (message != null && !message.isEmpty()) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        Log.d("ThreadMainActivity", "MainActivity paused");

        // Pause audio when activity goes to background
        if (isPlaying) {
            pausePlayback();
        }

        // Save current progress
        saveProgress();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Only logs the item count; playback stays paused until the user acts.
        Log.d("ThreadMainActivity", "MainActivity resumed with " + (threadItems != null ? threadItems.size() : 0) + " thread items");

        // Note: We don't auto-resume playback to give user control
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        Log.d("ThreadMainActivity", "MainActivity destroyed");

        // Clean up all resources
        cancelProgressUpdates();
        releasePlayer();

        // Final save of progress
        saveProgress();
    }

}
