/*
 * Click handler for a PrayerRequestActivity, chosen by kind: kind 0 opens AddPrayerActivity, and
 * any other kind resets the date filter so all prayers show. Neither does anything once the
 * activity is destroyed, and failures become a log entry plus a message.
 */
package app.prayer.listeners;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.dalravik.practise.prayer_request.AddPrayerActivity;
import com.dalravik.practise.prayer_request.PrayerRequestActivity;

public final class PrayerRequestClickListener implements View.OnClickListener {
    public final int kind;
    public final PrayerRequestActivity activity;

    public PrayerRequestClickListener(PrayerRequestActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                if (!activity.isDestroyed.get()) {
                    try {
                        Intent intent = new Intent(activity, AddPrayerActivity.class);
                        activity.startActivity(intent);
                    } catch (Exception e) {
                        Log.e("PrayerRequestActivity", "Error starting AddPrayerActivity", e);
                        activity.showError("Cannot open add prayer screen");
                    }
                }

                break;
            }
            default: {
                if (!activity.isDestroyed.get()) {
                    try {
                        try {
                            // The spinner is reset only if it exists, but both filter strings are
                            // cleared either way.
                            if (activity.dateSpinner != null) {
                                activity.dateSpinner.setSelection(0);
                            }
                            activity.dateFilter = "";
                            activity.customDate = "";
                            // While a load is already running no new refresh starts, so that load
                            // keeps whatever filter it began with.
                            if (!activity.isLoading.get()) {
                                activity.refreshPrayers();
                            }
                        } catch (Exception e) {
                            // A failure in the reset steps is only logged, and the Filters reset
                            // message below is still shown.
                            Log.e("PrayerRequestActivity", "Error resetting filters", e);
                        }
                        activity.showError("Filters reset - showing all prayers");
                    } catch (Exception e) {
                        Log.e("PrayerRequestActivity", "Error resetting filters", e);
                        activity.showError("Error resetting filters");
                    }
                }

                break;
            }
        }
    }
}
