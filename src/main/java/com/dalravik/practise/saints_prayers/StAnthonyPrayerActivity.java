/*
 * Shows a list of prayers in a RecyclerView and opens a bottom sheet for a chosen prayer, with
 * play and stop controls tied to a TextToSpeech engine. onCreate runs initViews first, which
 * creates the executor, main-thread Handler, RecyclerView and speech engine. It then runs
 * setupRecyclerView, which wires an empty prayers list into the adapter, and finally submits a
 * BackgroundTask to the single-thread executor. loadPrayers builds the entries from string
 * resources, and the ttsReady flag records the engine's asynchronous onInit result. onPause stops
 * speech, while onDestroy cancels the load, shuts down the executor and engine, dismisses any
 * sheet and clears references.
 */
package com.dalravik.practise.saints_prayers;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalravik.practise.R;
import com.google.android.material.button.MaterialButton;

import app.prayer.listeners.ActivityActionHandler;

import app.bible.adapter.DialogDismissListener;
import app.bible.adapter.ClickDispatcher;
import app.bible.adapter.SpacingItemDecoration;

import app.bridge.BaseActivity;

import i7.g_2;

import prayer.MultiTypeAdapter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import app.bible.ui.ThemeActionListener;

import app.listeners.ClickDispatcher2;

import prayerdata.BackgroundTask;
import app.lifecycle.Cancellable;

public class StAnthonyPrayerActivity extends BaseActivity implements TextToSpeech.OnInitListener {

    // Constants
    private static final String TAG = "StAnthonyPrayerActivity";
    public static final int INITIAL_POSITION = 0;

    // Data
    public ArrayList<Cancellable> prayers;
    /**
     * Handle on the task submitted in onCreate, kept so onDestroy can cancel it while it is still
     * running.
     */
    public Future loadTask;
    // Services
    public ExecutorService executor;
    // UI Components
    public RecyclerView recyclerView;
    /**
     * Built over the same list object held in prayers, so that list is the data the adapter
     * displays.
     */
    public MultiTypeAdapter adapter;
    public Handler mainHandler;
    /**
     * Held weakly so this field does not keep the dialog reachable; null when no sheet is tracked,
     * and reset by dismissBottomSheet.
     */
    public WeakReference<g_2> bottomSheetRef;
    // Text-to-Speech
    public TextToSpeech textToSpeech;
    /**
     * Stays false until onInit reports success from the engine.
     */
    public boolean ttsReady = false;

    // Activity lifecycle
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception here, such as the missing-RecyclerView error from initViews or the rethrow
        // from setupRecyclerView, ends in a toast and finish().
        try {
            setContentView(R.layout.activity_st_anthony);
            initViews();
            setupRecyclerView();
            // The executor exists only after initViews has run, so this check must come after it.
            if (executor != null && !executor.isShutdown()) {
                loadTask = executor.submit(new BackgroundTask(this, 0));
            } else {
                Log.e(TAG, "ExecutorService is not available");
            }
        } catch (Exception e) {
            Log.e(TAG, "Error in onCreate", e);
            showMessage("Failed to initialize prayer activity");
            finish();
        }
        // A separate try, so an action bar failure is only logged and does not finish the
        // activity; it also runs after the first block has called finish.
        try {
            setTitle("St Anthony Prayers");
            // getSupportActionBar returns null when the theme provides no action bar.
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setDisplayShowHomeEnabled(true);
                getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_chevron_left);
            }
        } catch (Exception e) {
            Log.e("TAG", "Error setting up action bar", e);
        }
    }


    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the up arrow enabled above; finishing returns to the previous
        // screen, and returning true marks the item as handled.
        if (item.getItemId() == android.R.id.home) {
            try {
                finish();
            } catch (Exception e) {
                Log.e("TAG", "Error navigating to home", e);
            }
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    public final void initViews() {
        // One worker thread, so submitted tasks run one after another; each call creates a new
        // executor.
        executor = Executors.newSingleThreadExecutor();
        mainHandler = new Handler(Looper.getMainLooper());
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        // Thrown to onCreate's catch, which finishes the activity.
        if (recyclerView == null) {
            throw new IllegalStateException("RecyclerView not found in layout");
        }
        try {
            // Passing this as the listener makes the engine call onInit later; if the constructor
            // throws, textToSpeech stays null, and stopSpeech and onDestroy check for that.
            textToSpeech = new TextToSpeech(this, this);
        } catch (Exception e) {
            Log.e(TAG, "Failed to initialize TextToSpeech", e);
        }
        try {
            // onCreate calls setTitle again afterwards, so its later title is the one shown.
            setTitle("St Anthony");
        } catch (Exception e) {
            Log.w(TAG, "Failed to set title", e);
        }
    }

    /**
     * Requires recyclerView to be set by initViews first.
     */
    public final void setupRecyclerView() {
        try {
            prayers = new ArrayList<>();
            adapter = new MultiTypeAdapter(prayers, new ActivityActionHandler(11, this), 0);
            // Declares that changes to the adapter's content do not change the RecyclerView's own
            // size.
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setAdapter(adapter);
            // The dimension is converted to whole pixels and passed with 4 to
            // SpacingItemDecoration.
            int spacing = getResources().getDimensionPixelSize(R.dimen.ten);
            recyclerView.addItemDecoration(new SpacingItemDecoration(spacing, 4));
        } catch (Exception e) {
            Log.e(TAG, "Error setting up RecyclerView", e);
            // Rethrown so that onCreate's catch finishes the activity rather than leaving it
            // without a list.
            throw new RuntimeException("Failed to setup RecyclerView", e);
        }
    }

    /**
     * Returns a new list without touching the prayers field; each of the 13 entries is wrapped in
     * its own try, so a failing resource lookup drops just that entry. For example, if anthony5
     * throws, the result holds 12 entries in their original order.
     */
    public final ArrayList<Cancellable> loadPrayers() {
        ArrayList<Cancellable> result = new ArrayList<>();
        try {
            // The first argument is a literal string; the other two are looked up from string
            // resources.
            result.add(new Cancellable("In The Name Of The Father", getString(R.string.anthony1), getString(R.string.anthony1_data)));
        } catch (Exception e) {
            Log.w(TAG, "Failed to add prayer 1", e);
        }
        try {
            result.add(new Cancellable("Our Father, who art in heaven", getString(R.string.anthony2), getString(R.string.anthony2_data)));
        } catch (Exception e) {
            Log.w(TAG, "Failed to add prayer 2", e);
        }
        try {
            result.add(new Cancellable("Hail Mary Full Of Grace", getString(R.string.anthony3), getString(R.string.anthony3_data)));
        } catch (Exception e) {
            Log.w(TAG, "Failed to add prayer 3", e);
        }
        try {
            result.add(new Cancellable("Glory Be To The Father", getString(R.string.anthony4), getString(R.string.anthony4_data)));
        } catch (Exception e) {
            Log.w(TAG, "Failed to add prayer 4", e);
        }
        try {
            result.add(new Cancellable("I believe in God, the Father Almighty", getString(R.string.anthony5), getString(R.string.anthony5_data)));
        } catch (Exception e) {
            Log.w(TAG, "Failed to add prayer 5", e);
        }
        try {
            result.add(new Cancellable("I believe in one God", getString(R.string.anthony6), getString(R.string.anthony6_data)));
        } catch (Exception e) {
            Log.w(TAG, "Failed to add prayer 6", e);
        }
        try {
            result.add(new Cancellable("Angel of God", getString(R.string.anthony7), getString(R.string.anthony7_data)));
        } catch (Exception e) {
            Log.w(TAG, "Failed to add prayer 7", e);
        }
        try {
            result.add(new Cancellable("St. Michael the Archangel", getString(R.string.anthony8), getString(R.string.anthony8_data)));
        } catch (Exception e) {
            Log.w(TAG, "Failed to add prayer 8", e);
        }
        try {
            result.add(new Cancellable("My God, I am sorry for my sins", getString(R.string.anthony9), getString(R.string.anthony9_data)));
        } catch (Exception e) {
            Log.w(TAG, "Failed to add prayer 9", e);
        }
        try {
            result.add(new Cancellable("Start by making the sign of the Cross", getString(R.string.anthony10), getString(R.string.anthony10_data)));
        } catch (Exception e) {
            Log.w(TAG, "Failed to add prayer 10", e);
        }
        try {
            result.add(new Cancellable("My soul proclaims the greatness of the Lord", getString(R.string.anthony11), getString(R.string.anthony11_data)));
        } catch (Exception e) {
            Log.w(TAG, "Failed to add prayer 11", e);
        }
        try {
            result.add(new Cancellable("The Angel of the Lord declared to Mary", getString(R.string.anthony12), getString(R.string.anthony12_data)));
        } catch (Exception e) {
            Log.w(TAG, "Failed to add prayer 12", e);
        }
        try {
            result.add(new Cancellable("Remember, O most gracious Virgin Mary", getString(R.string.anthony13), getString(R.string.anthony13_data)));
        } catch (Exception e) {
            Log.w(TAG, "Failed to add prayer 13", e);
        }
        return result;
    }

    @Override
    public final void onInit(int status) {
        try {
            if (status == TextToSpeech.SUCCESS) {
                // UK English is tried first; on missing data or no support, the device default
                // locale is set instead.
                int result = textToSpeech.setLanguage(Locale.UK);
                if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                    Log.w(TAG, "Language not supported, trying default");
                    textToSpeech.setLanguage(Locale.getDefault());
                }
                // Set true after the fallback without checking the fallback's return value.
                ttsReady = true;
            } else {
                Log.e(TAG, "TextToSpeech initialization failed");
                ttsReady = false;
            }
        } catch (Exception e) {
            Log.e(TAG, "Error in TTS onInit", e);
            ttsReady = false;
        }
    }


    /**
     * If the weak reference has already been cleared, get returns null and only the field is
     * reset; with no tracked sheet the call does nothing.
     */
    public final void dismissBottomSheet() {
        try {
            if (bottomSheetRef != null) {
                g_2 dialog = bottomSheetRef.get();
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                bottomSheetRef = null;
            }
        } catch (Exception e) {
            Log.e(TAG, "Error dismissing bottom sheet", e);
        }
    }


    public final void showBottomSheet(Cancellable prayer) {
        try {
            // Closes any previous sheet first, so at most one sheet is tracked at a time.
            dismissBottomSheet();
            g_2 dialog = new g_2(this, R.style.BottomSheetDialog_Rounded);
            dialog.setContentView(R.layout.bottom_sheet);
            bottomSheetRef = new WeakReference<>(dialog);

            // Must follow setContentView, because binding looks up views inside the dialog's
            // layout.
            bindBottomSheet(dialog, prayer);
            dialog.setOnDismissListener(new DialogDismissListener(this, 5));
            dialog.show();
        } catch (Exception e) {
            Log.e(TAG, "Error showing bottom sheet", e);
            showMessage("Unable to display prayer");
        }
    }

    // BindBottomSheet
    public final void bindBottomSheet(g_2 dialog, Cancellable prayer) {
        // Each lookup may return null, so every view is checked before use; a missing name or
        // description view just leaves that text unset.
        try {
            TextView prayerName = (TextView) dialog.findViewById(R.id.prayerName);
            TextView prayerDescription = (TextView) dialog.findViewById(R.id.prayerDescription);
            ImageView playButton = (ImageView) dialog.findViewById(R.id.playPrayers);
            ImageView stopButton = (ImageView) dialog.findViewById(R.id.stopPrayer);
            MaterialButton cancelButton = (MaterialButton) dialog.findViewById(R.id.cancel);
            if (prayerName != null) prayerName.setText(prayer.name);
            if (prayerDescription != null) prayerDescription.setText(prayer.content);
            if (cancelButton != null) cancelButton.setOnClickListener(new ClickDispatcher(this, 14, dialog));
            // Controls are wired only when both buttons exist; play starts visible and stop
            // hidden, and each listener receives both views.
            if (playButton != null && stopButton != null) {
                playButton.setVisibility(View.VISIBLE);
                stopButton.setVisibility(View.GONE);
                playButton.setOnClickListener(new ThemeActionListener(this, prayer, playButton, stopButton, 2));
                stopButton.setOnClickListener(new ClickDispatcher2(this, stopButton, playButton, 6));
            }
        } catch (Exception e) {
            Log.e(TAG, "Error setting up bottom sheet views", e);
        }
    }

    // Utility methods
    public final void stopSpeech() {
        // Halts current speech but keeps the engine alive for later playback.
        try {
            if (textToSpeech != null) {
                textToSpeech.stop();
            }
        } catch (Exception e) {
            Log.e(TAG, "Error stopping TTS", e);
        }
    }


    public final void showMessage(String message) {
        try {
            // Skips the toast once the activity is finishing or destroyed; onCreate calls this
            // before finish(), so its failure message is still shown.
            if (!isDestroyed() && !isFinishing()) {
                Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Log.e(TAG, "Error showing error message", e);
        }
    }

    // Lifecycle methods
    @Override
    public final void onPause() {
        super.onPause();
        // Stops playback when the activity leaves the foreground.
        stopSpeech();
    }

    @Override
    public final void onDestroy() {
        try {
            if (loadTask != null && !loadTask.isDone()) {
                // cancel(true) may interrupt the worker thread if the task has already started.
                loadTask.cancel(true);
            }
            if (executor != null && !executor.isShutdown()) {
                // shutdown accepts no new tasks but lets already queued ones complete.
                executor.shutdown();
            }
            if (textToSpeech != null) {
                // stop ends current speech and shutdown releases the engine, after which it cannot
                // be used again.
                textToSpeech.stop();
                textToSpeech.shutdown();
            }
            dismissBottomSheet();
            // Dropping these references lets the adapter, list and handler be collected with the
            // activity.
            adapter = null;
            prayers = null;
            mainHandler = null;
        } catch (Exception e) {
            Log.e(TAG, "Error in onDestroy", e);
        } finally {
            // In finally so super.onDestroy runs even when cleanup throws, as Android requires.
            super.onDestroy();
        }
    }
}
