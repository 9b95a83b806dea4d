package app.prayer.listeners;

import a3.j_2;
import a3.q_2;
import a3.r_2;
import a3.v_2;

import android.util.Log;

import com.dalravik.practise.prayer_request.AddPrayerActivity;

/**
 * One instance serves as both the response listener and the error listener of a request.
 */
public final class AddPrayerResponseListener implements r_2,q_2 {

    public final AddPrayerActivity activity;

    public AddPrayerResponseListener(AddPrayerActivity activity) {
        this.activity = activity;
    }

@Override
public final void b(Object response) {
    String body = (String) response;
    try {
        Log.d("AddPrayerActivity", "Response: " + body);
        activity.setLoading(false);
        // Any body containing "success" anywhere counts as a successful submit.
        if (body.contains("success")) {
            activity.showMessage("Prayer request submitted successfully!", true);
            // Action 3 reaches the default branch of AddPrayerTimeoutTask, so onSubmitComplete
            // runs 2000 ms later, after the message has shown.
            activity.handler.postDelayed(new AddPrayerTimeoutTask(activity, 3), 2000L);
        } else {
            activity.showMessage("Failed to submit request. Please try again.", false);
        }
    } catch (Exception e) {
        Log.e("AddPrayerActivity", "Error processing response", e);
        activity.setLoading(false);
        activity.showMessage("Error processing response. Please try again.", false);
    }
}

    @Override
    public final void c(v_2 error) {
        try {
            Log.e("AddPrayerActivity", "Network Error: "
                    + (error.getMessage() != null ? error.getMessage() : "Unknown error"));
            activity.setLoading(false);
            String message = "Network error. Please check your connection and try again.";
            // With no network response the generic connection message stays. Only 404, 408 and 500
            // get specific text, and other codes keep the generic one.
            j_2 networkResponse = error.l;
            if (networkResponse != null) {
                int statusCode = networkResponse.a;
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
            activity.setLoading(false);
            activity.showMessage("An unexpected error occurred.", false);
        }
    }
}
