/*
 * Reports a failure in handling a prayer reply on the PrayerRequestActivity, but only while
 * requestId still equals the activity's requestCounter, so errors from a superseded request are
 * dropped. It ends loading and shows a message picked by kind: 0 no data, 1 a missing or invalid
 * prayers array, 2 out of memory, anything else a generic error.
 */
package app.prayer.listeners;

import com.dalravik.practise.prayer_request.PrayerRequestActivity;

public final class PrayerErrorRunnable implements Runnable {
    public final int kind;
    public final PrayerRequestActivity activity;
    public final int requestId;

    public PrayerErrorRunnable(PrayerRequestActivity activity, int requestId, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.requestId = requestId;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                if (activity.requestCounter.get() == requestId) {
                    // Clearing the isLoading flag, not only the visible state, matters because a
                    // filter reset skips refreshPrayers while isLoading is true.
                    activity.isLoading.set(false);
                    activity.setLoadingState(false);
                    activity.showError("No data received from API");
                }

                break;
            }
            case 1: {
                if (activity.requestCounter.get() == requestId) {
                    activity.isLoading.set(false);
                    activity.setLoadingState(false);
                    activity.showError("Missing or invalid 'prayers' array in response");
                }

                break;
            }
            case 2: {
                if (activity.requestCounter.get() == requestId) {
                    activity.isLoading.set(false);
                    activity.setLoadingState(false);
                    activity.showError("Insufficient memory to process data");
                }

                break;
            }
            default: {
                if (activity.requestCounter.get() == requestId) {
                    activity.isLoading.set(false);
                    activity.setLoadingState(false);
                    activity.showError("An unexpected error occurred while processing prayer data");
                }

                break;
            }
        }
    }
}
