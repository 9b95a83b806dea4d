/*
 * Runs one deferred step of PrayerRequestActivity, chosen by action. Every branch except action 0
 * first checks the activity's isDestroyed flag, so work posted before destruction does nothing
 * once it runs. The flags are read through get(), so other threads can set them.
 */
package app.prayer.listeners;

import com.dalravik.practise.prayer_request.PrayerRequestActivity;

/**
 * Actions 0, 3 and 4 refresh the adapter, 2 loads, 1 and 5 refresh, and other values update
 * the network status.
 */
public final class PrayerRequestTask implements Runnable {
    public final  PrayerRequestActivity activity;
    public final int action;

    public PrayerRequestTask(PrayerRequestActivity activity, int action) {
        this.action = action;
       this.activity =activity;
    }
    @Override
    public final void run() {
        switch(action) {
            case 3:
                if (!activity.isDestroyed.get() && activity.prayerAdapter != null) {
                    activity.prayerAdapter.notifyDataSetChanged();
                }
                break;
            case 2:
                if (!activity.isDestroyed.get()) {
                    activity.loadPrayers();
                }
                break;
            case 0:
                // Action 0 skips the isDestroyed check and needs only an adapter.
                if (activity.prayerAdapter != null) {
                    activity.prayerAdapter.notifyDataSetChanged();
                }
                break;
            case 1:
                // Action 1 refreshes only while the network is flagged as available, whereas
                // action 5 refreshes regardless.
                if (!activity.isDestroyed.get() && activity.isNetworkAvailable.get()) {
                    activity.refreshPrayers();
                }
                break;
            case 4:
                if (!activity.isDestroyed.get() && activity.prayerAdapter != null) {
                    activity.prayerAdapter.notifyDataSetChanged();
                }
                break;
            case 5:
                if (!activity.isDestroyed.get()) {
                    activity.refreshPrayers();
                }
                break;
            default:
                // The default action does nothing while a load is already running. Otherwise it
                // calls updateNetworkStatus first, and only then reads isNetworkAvailable to
                // decide whether to load.
                if (!activity.isDestroyed.get() && !activity.isLoading.get()) {
                    activity.updateNetworkStatus();
                    if (activity.isNetworkAvailable.get()) {
                        activity.loadPrayers();
                    }
                }
                break;
        }
    }
}
