/*
 * Applies a parsed list of prayers to a PrayerRequestActivity on run. Nothing changes if the
 * activity is destroyed or requestId no longer equals requestCounter. Otherwise it swaps the list
 * contents and refreshes the adapter. It then ends the loading state, logs pagination and shows a
 * notice when the list is empty.
 */
package app.prayer.listeners;

import android.util.Log;

import com.dalravik.practise.prayer_request.PrayerRequestActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public final class PrayerListUpdateRunnable implements Runnable {
    public final PrayerRequestActivity activity;
    public final int requestId;
    /**
     * The parsed result, copied into the activity's list; the constructor accepts only an
     * ArrayList.
     */
    public final List prayers;
    public final JSONObject response;

    public PrayerListUpdateRunnable(PrayerRequestActivity activity, int requestId, ArrayList prayers, JSONObject response) {
        this.activity = activity;
        this.requestId = requestId;
        this.prayers = prayers;
        this.response = response;
    }

    @Override
    public final void run() {
        if (!activity.isDestroyed.get() && activity.requestCounter.get() == requestId) {

            try {
                if (!activity.isDestroyed.get()) {
                    activity.isLoading.set(false);
                    // If either the list or the adapter is null the swap is skipped, yet loading
                    // still ends and the empty check still runs.
                    if (activity.prayers != null && activity.prayerAdapter != null) {
                        // Contents are replaced in place while holding the list's own lock, so the
                        // activity keeps the same list object and other code that locks it never
                        // sees it half filled; the adapter is notified after the lock is released.
                        synchronized(activity.prayers) {
                            activity.prayers.clear();
                            activity.prayers.addAll(prayers);
                        }

                        activity.prayerAdapter.notifyDataSetChanged();
                    }

                    activity.setLoadingState(false);

                    try {
                        JSONObject pagination = response.optJSONObject("pagination");
                        if (pagination != null) {
                            String filterText = activity.getDateFilterLabel();
                            // Missing keys fall back to 1, so an empty pagination object logs Page
                            // 1 of 1; a failure here is only logged and does not skip the empty
                            // check below.
                            Log.d("PrayerRequestActivity", "Loaded " + prayers.size() + " prayers for " + filterText + ". Page " + pagination.optInt("current_page", 1) + " of " + pagination.optInt("total_pages", 1));
                        }
                    } catch (Exception e) {
                        Log.w("PrayerRequestActivity", "Error reading pagination info", e);
                    }

                    if (prayers.isEmpty()) {
                        String filterText = activity.getDateFilterLabel();
                        // With dateFilter empty the notice is No prayer requests found; otherwise
                        // the label from getDateFilterLabel is appended after for.
                        String message = activity.dateFilter.isEmpty() ? "No prayer requests found" : "No prayer requests found for " + filterText;
                        activity.showError(message);
                    }
                }
            } catch (Exception e) {
                Log.e("PrayerRequestActivity", "Error updating UI with new data", e);
                activity.showError("Error displaying prayer data");
            }
        }
    }
}
