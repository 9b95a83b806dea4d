/*
 * Acts on the Yes button of confirmation dialogs on the prayer detail screen by starting a
 * PrayerApiTask for the shown prayer. Kind 0 sends only the prayer's id with a BookmarkHolder
 * callback. Any other kind sends a copy marked answered with a DialogHost callback. Both read
 * prayerService and prayer from the activity at click time, so both must be set by then.
 */
package app.prayer3;

import android.content.DialogInterface;
import android.util.Log;

import com.dalravik.practise.journal.PrayerDetailActivity;

import app.bookmarks.BookmarkHolder;
import app.bridge.DialogHost;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class PrayerUpdateDialogListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final PrayerDetailActivity activity;

    public PrayerUpdateDialogListener(PrayerDetailActivity activity, int i) {
        kind = i;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        PrayerDetailActivity  containerActivity = activity;

        switch (kind) {
            case 0:
                PrayerApiService apiService = containerActivity.prayerService;
                int prayerId = containerActivity.prayer.id;
                BookmarkHolder callback = new BookmarkHolder(16, containerActivity);
                apiService.getClass();
                // The id is boxed as an Integer and the task is given the value 1. A
                // BookmarkHolder of kind 16 is passed as the callback.
                new PrayerApiTask(apiService, callback, 1).execute(new Integer[]{prayerId});
                return;
            default:
                int n = PrayerDetailActivity.DEFAULT_VALUE;
                containerActivity.getClass();

                // Create a new Prayer object with the current prayer data and set status to answered
                Prayer updatedPrayer = new Prayer();
                updatedPrayer.id = containerActivity.prayer.id;
                updatedPrayer.title = containerActivity.prayer.title;
                updatedPrayer.content = containerActivity.prayer.content;
                updatedPrayer.category = containerActivity.prayer.category;
                updatedPrayer.name = containerActivity.prayer.name;
                updatedPrayer.country = containerActivity.prayer.country;
                updatedPrayer.status = "answered";
                updatedPrayer.dateCreated = containerActivity.prayer.dateCreated;
                
                // Set date answered to current date/time
                String ctxt = "yyyy-MM-dd HH:mm:ss";
                Locale lcle = Locale.getDefault();
                SimpleDateFormat sdf = new SimpleDateFormat(ctxt, lcle);
                // Stamped with the local device time in the same format the list's menu action
                // uses.
                updatedPrayer.dateAnswered = sdf.format(new Date());

                // Add logging to verify the data being sent
                Log.d("PrayerUpdate", "Updating prayer with ID: " + updatedPrayer.getId());
                Log.d("PrayerUpdate", "Prayer title: " + updatedPrayer.getTitle());
                Log.d("PrayerUpdate", "Prayer status: " + updatedPrayer.getStatus());
                
                PrayerApiService apiSvce = containerActivity.prayerService;
                DialogHost callback2 = new DialogHost(20, containerActivity);
                apiSvce.getClass();

                // Uses task value 3 with one prayer, the same as the list's mark-answered path.
                new PrayerApiTask(apiSvce, callback2, 3).execute(new Prayer[]{updatedPrayer});
                return;
        }
    }
}
