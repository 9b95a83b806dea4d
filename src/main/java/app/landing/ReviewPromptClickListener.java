/*
 * Handles the two buttons of the review prompt dialog. Action 0 opens the store listing and marks
 * the review as rated; any other action records the current time as the last prompt. Both paths
 * dismiss the dialog and disable the activity's back callback.
 */
package app.landing;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;

import com.dalravik.practise.home.LandingActivity;

public final class ReviewPromptClickListener implements View.OnClickListener {
    public final int action;
    public final LandingActivity activity;
    public final AlertDialog dialog;
    public ReviewPromptClickListener(LandingActivity activity, AlertDialog dialog, int action) {this.action = action;
        this.activity = activity;
        this.dialog = dialog;}
    @Override
    public void onClick(View v) {
        switch (this.action) {
        case 0: {
            activity.openPlayStore();
            activity.markReviewRated();
            dialog.dismiss();
            activity.disableBackCallback();
            return;
        }
        default:
        // Stored as epoch milliseconds under lastReviewPrompt in MyPreference; apply() writes it
        // in the background.
        SharedPreferences prefs = activity.getSharedPreferences("MyPreference", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong("lastReviewPrompt", System.currentTimeMillis());
        editor.apply();
        Log.d("LandingActivity", "Marked review prompt as shown");
        dialog.dismiss();
        activity.disableBackCallback();
        }
    }
}
