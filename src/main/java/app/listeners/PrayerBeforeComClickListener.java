/*
 * Handles a button in PrayerBeforeComActivity. Action 0 closes the activity and any other action
 * shares its prayers. Each path catches its own exception, so a failure is logged instead of
 * escaping the click.
 */
package app.listeners;

import android.util.Log;
import android.view.View;

import com.dalravik.practise.PrayerBeforeComActivity;

public final class PrayerBeforeComClickListener implements View.OnClickListener {
    /**
     * Fixed at construction; only 0 is distinguished, and every other value shares.
     */
    public final int action;
    public final PrayerBeforeComActivity activity;

    public PrayerBeforeComClickListener(PrayerBeforeComActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                String[] prayers = PrayerBeforeComActivity.prayers;
                activity.getClass();
                try {
                    activity.finish();
                    return;
                } catch (Exception e) {
                    Log.e("PrayerBeforeComActivity", "Error closing activity", e);
                    return;
                }
            default:
                String[] sharedPrayers = PrayerBeforeComActivity.prayers;
                activity.getClass();
                try {
                    activity.sharePrayers();
                    return;
                } catch (Exception e) {
                    Log.e("PrayerBeforeComActivity", "Error sharing prayers", e);
                    activity.showToast("Unable to share prayers");
                    return;
                }
        }
    }
}
