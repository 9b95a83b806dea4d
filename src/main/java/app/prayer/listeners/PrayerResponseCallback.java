package app.prayer.listeners;

import a3.r_2;

import android.util.Log;

import com.dalravik.practise.prayer_request.PrayerRequestActivity;

import org.json.JSONObject;

import b3.h_2;

/**
 * Drops responses that arrive after destroy or whose requestId no longer matches requestCounter.
 */
public final class PrayerResponseCallback extends h_2 {
    public final PrayerRequestActivity activity;
    public final int requestId;

    public PrayerResponseCallback(PrayerRequestActivity activity, String url, ActivityActionHandler successHandler, ActivityActionHandler errorHandler, int requestId) {
        super(url, successHandler, errorHandler);
        this.activity = activity;
        this.requestId = requestId;
    }

    @Override
    public final void c(Object data) {
        JSONObject jsonData = (JSONObject) data;
        if (!activity.isDestroyed.get() && activity.requestCounter.get() == requestId) {
            r_2 listener;
            // B is read under A's lock and called after the lock is released, so b() never runs
            // while the lock is held.
            synchronized (A) {
                listener = B;
            }

            if (listener != null) {
                listener.b(jsonData);
            }
        } else {
            Log.d("PrayerRequestActivity", "Discarding outdated response");
        }
    }
}
