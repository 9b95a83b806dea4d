/*
 * When the dialog is cancelled, puts the date spinner back on its first entry and clears
 * dateFilter and customDate; the list is not reloaded.
 */
package app.prayer.listeners;

import android.content.DialogInterface;

import com.dalravik.practise.prayer_request.PrayerRequestActivity;

public final class PrayerFilterCancelListener implements DialogInterface.OnCancelListener {
    public final PrayerRequestActivity activity;

    public PrayerFilterCancelListener(PrayerRequestActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        activity.dateSpinner.setSelection(0);
        activity.dateFilter = "";
        activity.customDate = "";
    }
}
