package app.prayer.listeners;

import android.util.Log;

import com.dalravik.practise.prayer_request.PrayerRequestActivity;

import org.json.JSONObject;

import com.android.volley.toolbox.JsonObjectRequest;

/**
 * Volley JSON request tied to one PrayerRequestActivity load. A response reaches the success
 * handler only while the activity is alive and requestId still equals requestCounter; otherwise it
 * is just logged. Errors are not checked here, and they reach the error handler unchanged.
 */
public final class PrayerResponseCallback extends JsonObjectRequest {
    public final PrayerRequestActivity activity;
    public final int requestId;

    public PrayerResponseCallback(PrayerRequestActivity activity, String url, ActivityActionHandler successHandler, ActivityActionHandler errorHandler, int requestId) {
        super(url, successHandler, errorHandler);
        this.activity = activity;
        this.requestId = requestId;
    }

    @Override
    public final void deliverResponse(JSONObject data) {
        JSONObject jsonData = (JSONObject) data;
        if (!activity.isDestroyed.get() && activity.requestCounter.get() == requestId) {
            // The request delivers to its listener (none after cancel()).
            super.deliverResponse(jsonData);
        } else {
            Log.d("PrayerRequestActivity", "Discarding outdated response");
        }
    }
}
