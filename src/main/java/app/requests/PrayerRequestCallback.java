package app.requests;

import android.net.ConnectivityManager;
import android.net.Network;

import app.dispatch.DispatchRunnable;

import com.dalravik.practise.prayer_request.PrayerRequestActivity;

/**
 * Network watcher of the prayer request list (kind 1, target PrayerRequestActivity). It keeps the
 * activity's isNetworkAvailable flag current and, when a network comes back while the list is empty
 * and idle, reloads it on the main thread.
 */
public final class PrayerRequestCallback extends ConnectivityManager.NetworkCallback {
    public final int kind;
    public final Object target;

    public PrayerRequestCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onAvailable(Network network) {
        PrayerRequestActivity activity = (PrayerRequestActivity) target;
        activity.isNetworkAvailable.set(true);
        if (!activity.isDestroyed.get() && !activity.isLoading.get()
                && (activity.prayers == null || activity.prayers.isEmpty())) {
            activity.mainHandler.post(new DispatchRunnable(16, this));
        }
    }

    @Override
    public final void onLost(Network network) {
        ((PrayerRequestActivity) target).isNetworkAvailable.set(false);
    }
}
