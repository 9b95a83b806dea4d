/*
 * Handles both outcomes of an AddPrayerRequest for AddPrayerActivity, since one instance serves as
 * both the body listener and the error listener. Each path hides the loading indicator first and
 * then shows a message, with the boolean marking success or failure. On success, a delayed task
 * leaves the screen later. An exception while handling is logged and replaced by a generic error
 * message.
 */
package app.prayer.listeners;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import android.util.Log;

import com.dalravik.practise.prayer_request.AddPrayerActivity;

public final class AddPrayerResponseListener implements Response.Listener<String>, Response.ErrorListener {

    public final AddPrayerActivity activity;

    public AddPrayerResponseListener(AddPrayerActivity activity) {
        this.activity = activity;
    }

@Override
public final void onResponse(String response) {
    String body = (String) response;
    try {
        Log.d("AddPrayerActivity", "Response: " + body);
        activity.showLoading(false);
        // Any body that contains the text "success" counts as accepted; the rest of the body is
        // not parsed.
        if (body.contains("success")) {
            activity.showMessage("Prayer request submitted successfully!", true);
            // Action 3 reaches the default branch of AddPrayerTimeoutTask, so the screen is left
            // (through exitWithAd) 2000 ms later, after the message has shown.
            activity.handler.postDelayed(new AddPrayerTimeoutTask(activity, 3), 2000L);
        } else {
            activity.showMessage("Failed to submit request. Please try again.", false);
        }
    } catch (Exception e) {
        Log.e("AddPrayerActivity", "Error processing response", e);
        // Loading is hidden again here, because the exception may have been thrown before or by
        // the first showLoading call.
        activity.showLoading(false);
        activity.showMessage("Error processing response. Please try again.", false);
    }
}

    @Override
    public final void onErrorResponse(VolleyError error) {
        try {
            Log.e("AddPrayerActivity", "Network Error: "
                    + (error.getMessage() != null ? error.getMessage() : "Unknown error"));
            activity.showLoading(false);
            String message = "Network error. Please check your connection and try again.";
            NetworkResponse networkResponse = error.networkResponse;
            // With no network response, as when no connection was made, the generic network
            // message stays. Codes 404, 408 and 500 get their own text, and any other code, such
            // as 403, keeps the generic one.
            if (networkResponse != null) {
                int statusCode = networkResponse.statusCode;
                if (statusCode == 404) {
                    message = "Server not found. Please try again later.";
                } else if (statusCode == 408) {
                    message = "Request timeout. Please try again.";
                } else if (statusCode == 500) {
                    message = "Server error. Please try again later.";
                }
            }
            activity.showMessage(message, false);
        } catch (Exception e) {
            Log.e("AddPrayerActivity", "Error handling network error", e);
            activity.showLoading(false);
            activity.showMessage("An unexpected error occurred.", false);
        }
    }
}
