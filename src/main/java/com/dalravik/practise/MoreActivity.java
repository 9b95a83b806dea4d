/*
 * Shows a menu screen of cards and schedules a delayed rating prompt on a main-thread handler. In
 * initViews, each card gets a MoreActivityClickListener with its own index, wrapped in an
 * ItemClickListener2. Views are found through a cache of weak references keyed by view ID, which
 * initViews creates before any lookup and onDestroy empties. The rating runnable is posted in
 * initViews, posted again on each resume while the "hasRated" preference is false, and removed by
 * onPause and onDestroy. Most methods catch and log their own exceptions, and the isDestroyed flag
 * stops later launches, dialogs and toasts.
 */
package com.dalravik.practise;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ScrollView;

import androidx.cardview.widget.CardView;

import app.bridge.BookListUpdater;
import app.bridge.s_2;
import app.listeners.ItemClickListener2;
import app.listeners.MoreActivityClickListener;
import app.back.ActionRunnable;

import com.dalravik.practise.prayers.PrayerActivity;

import app.scroll.ScrollViewUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class MoreActivity extends s_2 {
    /**
     * Volatile, so a write in onDestroy is seen by code that reads it on another thread. It is set
     * before cleanup starts, so the guarded methods stop as soon as destruction begins.
     */
    public volatile boolean isDestroyed = false;

    /**
     * Time of the last accepted click in epoch milliseconds. Rejected clicks leave it unchanged.
     */
    public long lastClickTime = 0;
    /**
     * Passed as the last argument of each ItemClickListener2 built in setCardClickListener.
     */
    public static final int DEFAULT_FLAG = 0;

    /**
     * The lifecycle methods read the handler and rating runnable through these references and
     * skip their work when either is null or cleared.
     */
    public WeakReference<Handler> handlerRef;
    public WeakReference<Runnable> ratingPromptRef;
    // Strong references so the handler and rating runnable outlive a pause.
    private Handler ratingHandler;
    private Runnable ratingPrompt;
    /**
     * Keyed by view ID, with weak values so the cache does not keep views alive by itself. It is
     * null before initViews and after onDestroy.
     */
    public HashMap<Integer, WeakReference<View>> viewCache;

    // Ignores clicks that follow the previous one within a second
    public boolean isClickAllowed() {
        long currentTime = System.currentTimeMillis();
        // The window is measured from the last accepted click, not the last attempt. A click at
        // 5000 is accepted, one at 5600 is rejected (600 < 1000), and one at 6000 is accepted
        // because 6000 - 5000 is not under 1000.
        if (currentTime - lastClickTime < 1000) {
            return false;
        }
        lastClickTime = currentTime;
        return true;
    }

    public static void dismissDialog(DialogInterface dialog) {
        // Null is ignored, and any exception from dismiss is logged instead of thrown.
        if (dialog == null) return;
        try {
            dialog.dismiss();
        } catch (Exception e) {
            Log.e("MoreActivity", "Error dismissing dialog", e);
        }
    }

    public View findCachedView(int viewId) {
        try {
            // A hit returns the cached view. If the view behind an entry has been collected, the
            // entry is dropped and the lookup falls through to findViewById.
            WeakReference<View> viewRef = viewCache.get(viewId);
            if (viewRef != null) {
                View view = viewRef.get();
                if (view != null) return view;
                viewCache.remove(viewId);
            }
            View view = findViewById(viewId);
            // Misses are not cached, so an ID that finds no view is looked up again on every call.
            if (view != null) {
                viewCache.put(viewId, new WeakReference<>(view));
            }
            return view;
        } catch (Exception e) {
            Log.e("MoreActivity", "Error finding view with ID: " + viewId, e);
            return null;
        }
    }

    public void showErrorAndFinish(String message) {
        Log.e("MoreActivity", "Critical error: " + message);
        // The toast is requested before finish, while isDestroyed is still false, so showToast
        // does not drop it.
        showToast(message);
        try {
            finish();
        } catch (Exception e) {
            Log.e("MoreActivity", "Error finishing activity", e);
        }
    }

    public void initViews() {
        // Created first because every card and scroll-view lookup below goes through
        // findCachedView.
        viewCache = new HashMap<>();
        try {
            setContentView(R.layout.fragment_more);
        } catch (Exception e) {
            Log.e("MoreActivity", "Error setting content view", e);
            // Without the layout none of the views below exist, so the activity is finished and
            // setup stops here, before the handler and rating timer are created.
            showErrorAndFinish("Layout loading failed");
            return;
        }
        try {
            // Each card gets its own index. The listener, not this class, decides what each index
            // does.
            setCardClickListener(R.id.calendarCard, new MoreActivityClickListener(this, 0));
            setCardClickListener(R.id.myPlanCard, new MoreActivityClickListener(this, 2));
            setCardClickListener(R.id.quizCard, new MoreActivityClickListener(this, 3));
            setCardClickListener(R.id.notesCard, new MoreActivityClickListener(this, 4));
            setCardClickListener(R.id.favoriteVersesCard, new MoreActivityClickListener(this, 5));
            setCardClickListener(R.id.bookmarkCard, new MoreActivityClickListener(this, 6));
            setCardClickListener(R.id.highlightCard, new MoreActivityClickListener(this, 7));
            setCardClickListener(R.id.shareAppCard, new MoreActivityClickListener(this, 8));
            setCardClickListener(R.id.versionsCard, new MoreActivityClickListener(this, 9));
            setCardClickListener(R.id.helpCenterCard, new MoreActivityClickListener(this, 10));
            setCardClickListener(R.id.aboutUsCard, new MoreActivityClickListener(this, 1));

            try {
                // The cast throws if the ID names a view that is not a ScrollView, and the catch
                // below logs that.
                ScrollView scrollView = (ScrollView) findCachedView(R.id.moreScrollView);
                if (scrollView != null) {
                    ScrollViewUtils.setUpScrollView(scrollView);
                } else {
                    Log.w("MoreActivity", "ScrollView not found in layout");
                }
            } catch (Exception e) {
                Log.e("MoreActivity", "Error setting up scroll view", e);
            }
            try {
                setTitle("More Information");
            } catch (Exception e) {
                Log.e("MoreActivity", "Error setting title", e);
            }

        } catch (Exception e) {
            Log.e("MoreActivity", "Error initializing views", e);
            showToast("Error setting up interface");
        }

        try {
            try {
                // Runs after the earlier setTitle call, so this is the title the screen keeps.
                setTitle("More Actions");
            } catch (Exception e) {
                Log.e("MoreActivity", "Error setting title", e);
            }
            // getSupportActionBar can return null, so it is checked before the up button is
            // configured.
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setDisplayShowHomeEnabled(true)
                ;
                // Presses on this up indicator arrive in onOptionsItemSelected as
                // android.R.id.home, which finishes the activity.
                getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_chevron_left);
            }
        } catch (Exception e) {
            Log.e("MoreActivity", "Error setting up action bar", e);
        }

        try {
            Handler handler = new Handler(Looper.getMainLooper());
            // Both strong and weak references are kept. The strong fields keep the objects
            // reachable, and the weak ones are what onResume, onPause and onDestroy read.
            ratingHandler = handler;
            handlerRef = new WeakReference<>(handler);

            // Rating prompt runs after 30 minutes
            Runnable r = new ActionRunnable(15, this);
            ratingPrompt = r;
            ratingPromptRef = new WeakReference<>(r);
            // 1800000 ms is 30 × 60 × 1000. When hasRated is false, onResume runs right after
            // onCreate, removes this post and posts it again, so the countdown restarts on every
            // resume.
            handler.postDelayed(r, 1800000);
        } catch (Exception e) {
            Log.e("MoreActivity", "Error initializing rating dialog timer", e);
        }

        try {
            // The prayer cards are in their own try block, so a failure in the rating timer setup
            // does not leave them without listeners.
            setCardClickListener(R.id.morningPrayersCard, new MoreActivityClickListener(this, 11));
            setCardClickListener(R.id.middayPrayersCard, new MoreActivityClickListener(this, 12));
            setCardClickListener(R.id.nightPrayersCard, new MoreActivityClickListener(this, 13));
        } catch (Exception e) {
            Log.e("MoreActivity", "Error setting prayer card listeners", e);
        }
    }

    public void launchActivity(Class<?> activityClass) {
        // Launch requests that arrive after onDestroy has begun are ignored.
        if (isDestroyed) return;
        try {
            Intent intent = new Intent(MoreActivity.this, activityClass);
            // If an instance of the target is already in the task, the activities above it are
            // closed instead of a new copy being stacked on top.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.e("MoreActivity", "Activity not found: " + activityClass.getSimpleName(), e);
            showToast("Feature not available");
        } catch (SecurityException e) {
            Log.e("MoreActivity", "Security exception starting activity: " + activityClass.getSimpleName(), e);
            showToast("Permission denied");
        } catch (Exception e) {
            Log.e("MoreActivity", "Error starting activity: " + activityClass.getSimpleName(), e);
            showToast("Unable to open feature");
        }
    }

    public void showDialogFromBuilder(AlertDialog.Builder builder) {
        // Checked before create, so no dialog is built for an activity that is finishing or
        // destroyed.
        if (isDestroyed || isFinishing()) return;
        try {
            AlertDialog dialog = builder.create();
            showDialogSafely(dialog);
        } catch (Exception e) {
            Log.e("MoreActivity", "Error creating dialog from builder", e);
        }
    }

    public void showDialogSafely(AlertDialog dialog) {
        // Showing a dialog for a finishing or destroyed activity can throw BadTokenException.
        // These checks skip that case, and the catches below log any case they miss.
        if (dialog == null || isDestroyed || isFinishing()) return;
        try {
            dialog.show();
        } catch (WindowManager.BadTokenException e) {
            Log.e("MoreActivity", "Bad token exception showing dialog", e);
        } catch (IllegalStateException e) {
            Log.e("MoreActivity", "Illegal state exception showing dialog", e);
        } catch (Exception e) {
            Log.e("MoreActivity", "Unexpected error showing dialog", e);
        }
    }

    public void quotActivity(View view) {
        // Both shortcuts share the one-second throttle in isClickAllowed, so a quick second tap on
        // either one is dropped.
        if (isDestroyed || !isClickAllowed()) return;
        launchActivity(QuotActivity.class);
    }

    public void planActivity(View view) {
        if (isDestroyed || !isClickAllowed()) return;
        launchActivity(PrayerActivity.class);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (isDestroyed) return super.onOptionsItemSelected(item);
        try {
            int itemId = item.getItemId();
            // The up button finishes this activity and returns true to mark the event handled.
            // Other items go to the superclass.
            if (itemId == android.R.id.home) {
                if (!isDestroyed) {
                    try {
                        finish();
                    } catch (Exception e) {
                        Log.e("MoreActivity", "Error navigating to home", e);
                    }
                }
                return true;
            }
        } catch (Exception e) {
            Log.e("MoreActivity", "Error handling options item selection", e);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Marks the user as having rated, which stops onResume from scheduling the prompt again. apply
     * updates the in-memory preferences at once and writes to disk asynchronously.
     */
    public void markRated() {
        try {
            SharedPreferences prefs = getSharedPreferences("AppPrefs", MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("hasRated", true);
            editor.apply();
        } catch (Exception e) {
            Log.e("MoreActivity", "Error setting user rating status", e);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        boolean hasRated = false;
        try {
            SharedPreferences prefs = getSharedPreferences("AppPrefs", MODE_PRIVATE);
            // If the read fails, hasRated stays false and the prompt is scheduled as if the user
            // had not rated.
            hasRated = prefs.getBoolean("hasRated", false);
        } catch (Exception e) {
            Log.e("MoreActivity", "Error checking user rating status", e);
        }
        if (!hasRated) {
            // Both are null after onDestroy, or if initViews stopped before creating them. In that
            // case nothing is posted.
            Handler handler = handlerRef != null ? handlerRef.get() : null;
            Runnable promptRunnable = ratingPromptRef != null ? ratingPromptRef.get() : null;
            if (handler != null && promptRunnable != null) {
                // onCreate has already posted it once; drop that so only one prompt is due.
                handler.removeCallbacks(promptRunnable);
                handler.postDelayed(promptRunnable, 1800000);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // initViews catches most of its own failures. This catch handles anything that escapes
            // it.
            initViews();
        } catch (Exception e) {
            Log.e("MoreActivity", "Critical error during activity creation", e);
            showErrorAndFinish("Failed to initialize activity");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            Handler handler = handlerRef != null ? handlerRef.get() : null;
            if (handler != null) {
                // Passing null removes every pending callback and message on this handler, not
                // just the rating prompt, so the prompt cannot fire while the activity is paused.
                // onResume posts it again.
                handler.removeCallbacksAndMessages(null);
            }
        } catch (Exception e) {
            Log.e("MoreActivity", "Error in onPause", e);
        }
    }

    @Override
    public void onDestroy() {
        // Set first, so launches, dialogs and toasts requested during cleanup are ignored.
        isDestroyed = true;
        try {
            Handler handler = handlerRef != null ? handlerRef.get() : null;
            Runnable promptRunnable = ratingPromptRef != null ? ratingPromptRef.get() : null;
            if (handler != null && promptRunnable != null) {
                handler.removeCallbacks(promptRunnable);
            }
            if (handlerRef != null) {
                handlerRef.clear();
                handlerRef = null;
            }
            // Dropping the strong references lets the handler and runnable be collected along with
            // the activity.
            ratingHandler = null;
            ratingPrompt = null;
            if (ratingPromptRef != null) {
                ratingPromptRef.clear();
                ratingPromptRef = null;
            }
            if (viewCache != null) {
                // Each weak reference is cleared before the map is discarded. Because viewCache is
                // then null, later findCachedView calls return null through their catch.
                for (WeakReference<View> ref : viewCache.values()) {
                    if (ref != null) ref.clear();
                }
                viewCache.clear();
                viewCache = null;
            }
        } catch (Exception e) {
            Log.e("MoreActivity", "Error during resource cleanup", e);
        }
        // super.onDestroy runs last, after this class has released its own state.
        super.onDestroy();
    }

    public void showToast(String message) {
        // Blank messages and calls made after onDestroy are dropped.
        if (message.trim().isEmpty() || isDestroyed) return;
        try {
            // runOnUiThread runs the work at once when already on the UI thread and posts it
            // otherwise, so this method can be called from any thread.
            runOnUiThread(new BookListUpdater(this, 10, message));
        } catch (Exception e) {
            Log.e("MoreActivity", "Error showing toast", e);
        }
    }

    public void setCardClickListener(int cardViewId, MoreActivityClickListener listener) {
        try {
            // A missing view gives null and a warning. A view that is not a CardView throws on the
            // cast, and the catch below logs it.
            CardView cardView = (CardView) findCachedView(cardViewId);
            if (cardView != null) {
                // The wrapper is built with the card ID and DEFAULT_FLAG alongside the given
                // listener.
                cardView.setOnClickListener(new ItemClickListener2(this, listener, cardViewId, DEFAULT_FLAG));
            } else {
                Log.w("MoreActivity", "CardView not found or listener is null for ID: " + cardViewId);
            }
        } catch (Exception e) {
            Log.e("MoreActivity", "Error setting up card view: " + cardViewId, e);
        }
    }
}
