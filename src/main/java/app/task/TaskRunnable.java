/*
 * Runs one deferred action chosen by kind, pairing a target object with an int param and a data
 * value. The actions deliver load results to a LoadCallback, colour a book's progress text, and
 * handle prayer-request responses, timeouts and network errors. Others load prayers in the
 * background, open a reading or show a daily reading. Kinds 3 to 5 act only while param still
 * equals the activity's requestCounter, so results of superseded requests are dropped, and
 * outcomes reach the UI as further posted runnables.
 */
package app.task;

import com.android.volley.NoConnectionError;
import com.android.volley.NetworkError;
import com.android.volley.VolleyError;
import com.android.volley.TimeoutError;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;

import com.dalravik.practise.prayer_request.PrayerRequestActivity;
import com.dalravik.practise.prayers.PrayerActivity;
import com.dalravik.practise.readings.DailyReadingsMainActivity;
import com.dalravik.practise.readings.ReadingMainActivity;
import com.dalravik.practise.stats.DailySpiritualActivity;

import app.prayer.listeners.PrayerRequestTask;
import app.prayer.listeners.PrayerErrorRunnable;
import app.prayer.listeners.PrayerListUpdateRunnable;

import f4.ErrorUpdate;

import app.reading.ReadingEntry;

import java.util.ArrayList;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;

import app.bible.ui.BookViewHolder;

import org.json.JSONArray;
import org.json.JSONObject;

import app.practise.callbacks.UiUpdateTask;

public final class TaskRunnable implements Runnable {

    /**
     * Cast in run according to kind; a target of the wrong type throws ClassCastException there.
     */
    public final Object target;

    public final Object data;

    /**
     * A request id for kinds 1 and 3 to 5, a progress value for kind 2, a load argument for kind
     * 6, a reading number for kind 7 and a day number for the default kind.
     */
    public final int param;

    public final int kind;

    public TaskRunnable(final Object target, final Object data, final int param, final int kind) {
        this.kind = kind;
        this.target = target;
        this.data = data;
        this.param = param;
    }

    /**
     * Sets the same fields as the other constructor; only the order of param and data differs.
     */
    public TaskRunnable(final Object target, final int param, final Object data, final int kind) {
        this.kind = kind;
        this.target = target;
        this.param = param;
        this.data = data;
    }

    @Override
    public final void run() {
        final Object d = this.data;
        final int p = this.param;
        // Each kind expects its own target and data types.
        switch (kind) {
            // AssetFileLoader.dispatch builds this kind, so the request id and payload pass
            // straight through.
            case 1:
                ((LoadCallback) target).onResult(p, d);
                break;
            case 2: {
                final BookViewHolder holder = (BookViewHolder) target;
                final String s2 = (String) d;

                // If setting the text fails, the colour step is skipped entirely.
                try {
                    holder.progressText.setText(s2);
                } catch (final Exception e) {
                    e.printStackTrace();
                    break;
                }

                try {
                    final String colorHex;
                    // Progress 100 gives green, any other positive value orange and 0 or below
                    // grey; e.g. 45 gives #FF9800, and 120 also gives orange.
                    if (p == 100) {
                        colorHex = "#4CAF50";
                    } else if (p > 0) {
                        colorHex = "#FF9800";
                    } else {
                        colorHex = "#757575";
                    }

                    holder.progressText.setTextColor(Color.parseColor(colorHex));
                } catch (final Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            case 3: {
                final PrayerRequestActivity activity = (PrayerRequestActivity) target;
                final JSONObject json1 = (JSONObject) d;
                try {
                    // A response is processed only for the newest request of a live activity; e.g.
                    // once requestCounter is 5, a late response for 4 is dropped. Error codes
                    // posted below are 0 for a null response, 1 for no data array, 2 for out of
                    // memory and 3 for any other exception.
                    if (!activity.isDestroyed.get() && activity.requestCounter.get() == p) {
                        if (json1 == null) {
                            activity.mainHandler.post(new PrayerErrorRunnable(activity, p, 0));
                            return;
                        }

                        Log.d("PrayerRequestActivity", "Processing response for request: " + p);

                        // optJSONArray returns null when "data" is missing or not an array, which
                        // leads to error code 1.
                        final JSONArray array = json1.optJSONArray("data");
                        if (array != null) {
                            final ArrayList prayers = activity.parsePrayers(array);
                            activity.mainHandler.post(
                                new PrayerListUpdateRunnable(activity, p, prayers, json1));
                            return;
                        }
                        activity.mainHandler.post(new PrayerErrorRunnable(activity, p, 1));
                    }
                } catch (final OutOfMemoryError e) {
                    Log.e("PrayerRequestActivity", "OutOfMemoryError during processing", e);
                    System.gc();
                    activity.mainHandler.post(new PrayerErrorRunnable(activity, p, 2));
                } catch (final Exception e) {
                    Log.e("PrayerRequestActivity", "Error processing response in background", e);
                    activity.mainHandler.post(new PrayerErrorRunnable(activity, p, 3));
                }
                break;
            }
            case 4: {
                final PrayerRequestActivity activity = (PrayerRequestActivity) target;
                final String s = (String) d;

                // remove takes the future out of the map whether or not it finished, so a second
                // timeout for the same key finds nothing.
                final Future<?> future = (Future<?>) activity.pendingFutures.remove(s);
                // A running parse is cancelled even for a stale request, but the error is shown
                // only if this request is still current.
                if (future != null && !future.isDone()) {
                    future.cancel(true);
                    if (activity.requestCounter.get() == p) {
                        Log.w("PrayerRequestActivity", "JSON parsing timed out");
                        activity.isLoading.set(false);
                        activity.setLoadingState(false);
                        activity.finishWithError("Processing took too long");
                    }
                }
                break;
            }
            case 5: {
                final PrayerRequestActivity activity = (PrayerRequestActivity) target;
                final VolleyError error = (VolleyError) d;

                if (!activity.isDestroyed.get() && activity.requestCounter.get() == p) {
                    try {
                        activity.isLoading.set(false);
                        activity.setLoadingState(false);

                        final String message = PrayerRequestActivity.getErrorMessage(error);
                        Log.e("PrayerRequestActivity", "Network error for request " + p + ": " + message);
                        activity.showError(message);

                        // Only timeouts and connection failures schedule a retry; other
                        // VolleyErrors just show the message, and a retry that fails again comes
                        // back here and can schedule another.
                        final boolean shouldRetry = !activity.isDestroyed.get()
                                && (error instanceof TimeoutError
                                        || error instanceof NetworkError
                                        || error instanceof NoConnectionError)
                                && !activity.isDestroyed.get();

                        if (shouldRetry) {
                            Log.d("PrayerRequestActivity", "Scheduling retry in 1000ms");
                            activity.mainHandler.postDelayed(new PrayerRequestTask(activity, 6), 1000L);
                        }
                    } catch (final Exception e) {
                        Log.e("PrayerRequestActivity", "Error handling error response", e);
                        // Any failure while reporting the error ends the activity with a generic
                        // message.
                        activity.finishWithError("Unknown error occurred");
                    }
                }
                break;
            }
            case 6: {
                final PrayerActivity activity = (PrayerActivity) target;
                final Context context = (Context) d;
                // Captured before the try so the finally block can clear loading even when
                // readPrayerData throws.
                final AtomicBoolean loading = activity.loading;
                final AtomicBoolean destroyed = activity.destroyed;
                try {
                    if (!destroyed.get() && context != null) {
                        // readPrayerData runs on the calling thread. destroyed is read again
                        // afterwards because the activity may be destroyed while loading.
                        final ArrayList prayers = activity.readPrayerData(context, p);
                        if (!destroyed.get() && prayers != null && !destroyed.get()) {
                            // Only a non-null list is posted; null leaves the UI unchanged and
                            // shows no error.
                            activity.postToUi(new UiUpdateTask(activity, 7, prayers));
                        }
                    }
                } catch (final Exception e) {
                    Log.e("PrayerActivity", "Error in background loading", e);
                    // Exceptions are turned into an ErrorUpdate on the UI instead of propagating
                    // out of run.
                    activity.postToUi(new ErrorUpdate(activity, 0));
                } finally {
                    // Cleared on every path, including when the activity was already destroyed and
                    // nothing was read.
                    loading.set(false);
                }
                break;
            }
            case 7: {
                final DailyReadingsMainActivity activity = (DailyReadingsMainActivity) target;
                final String selectedDate = (String) d;
                // ReadingMainActivity receives the reading number in "reading" and the date string
                // in "selectedDate".
                final Intent intent = new Intent(activity, ReadingMainActivity.class);
                intent.putExtra("reading", p);
                intent.putExtra("selectedDate", selectedDate);
                activity.startActivity(intent);
                break;
            }
            default: {
                // Every kind outside 1 to 7 lands here, so an unknown kind is treated as a
                // daily-reading result and a wrong target throws ClassCastException.
                final DailySpiritualActivity activity = (DailySpiritualActivity) target;
                final ArrayList<?> readings = (ArrayList<?>) d;
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    try {
                        if (readings != null && !readings.isEmpty()) {
                            // Only the first entry is shown; the rest of the list is ignored.
                            final ReadingEntry entry = (ReadingEntry) readings.get(0);
                            Log.d("DailySpiritualActivity", "Successfully loaded reading for: " + entry.getTitle());
                            // If either text view is unbound, bindViews runs before showReading so
                            // the reading has views to fill.
                            if (activity.challengeTitleText == null || activity.challengeDescriptionText == null) {
                                Log.w("DailySpiritualActivity", "UI components are null, re-initializing views");
                                activity.bindViews();
                            }
                            activity.showReading(entry);
                        } else {
                            Log.w("DailySpiritualActivity", "No readings found for day " + p + ", showing fallback");
                            activity.showFallbackReading();
                        }
                    } catch (final Exception e) {
                        Log.e("DailySpiritualActivity", "Error processing readings on main thread", e);
                        activity.showFallbackReading();
                    } finally {
                        // The loading indicator is hidden after the reading, the fallback or an
                        // exception, but not when the activity is finishing or destroyed.
                        activity.hideLoadingIndicator();
                    }
                } else {
                    Log.w("DailySpiritualActivity", "Activity is finishing/destroyed, skipping UI update");
                }
                break;
            }
        }
    }
}
