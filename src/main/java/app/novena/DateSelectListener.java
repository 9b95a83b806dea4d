/*
 * Applies a date chosen in a DatePickerDialog to one of two activity types, selected by id. For id
 * 0 the host SpurgeonActivity's calendar moves to the date and its prayers and date label are
 * refreshed. For any other id the host PrayerRequestActivity gets the date as a yyyy-MM-dd filter
 * string and reloads its prayers unless a load is running.
 */
package app.novena;

import android.app.DatePickerDialog;
import android.util.Log;
import android.widget.DatePicker;

import app.bridge.BaseActivity;
import com.dalravik.practise.evening.SpurgeonActivity;
import com.dalravik.practise.prayer_request.PrayerRequestActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

public final class DateSelectListener implements DatePickerDialog.OnDateSetListener {
    public final BaseActivity host;
    public final int id;

    // id 0 serves a SpurgeonActivity, any other id a PrayerRequestActivity
    public DateSelectListener(BaseActivity host, int id) {
        this.id = id;
        this.host = host;
    }

    @Override // android.app.DatePickerDialog.OnDateSetListener
    public final void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        switch (this.id) {
            case 0: {
                // The cast relies on the id matching the host's real type; a mismatched pairing
                // throws ClassCastException here.
                SpurgeonActivity spurgeonActivity = (SpurgeonActivity) this.host;
                int flag = SpurgeonActivity.DEFAULT_FLAG;
                spurgeonActivity.getClass();
                try {
                    // With no calendar the selection is dropped silently; exceptions are logged
                    // and shown as a toast.
                    if (spurgeonActivity.calendar != null) {
                        spurgeonActivity.calendar.set(year, month, dayOfMonth);
                        spurgeonActivity.showPrayers();
                        spurgeonActivity.updateDateText();
                        return;
                    }
                    return;
                } catch (Exception e) {
                    Log.e("SpurgeonActivity", "Error handling date selection", e);
                    spurgeonActivity.showErrorToast("Error selecting date");
                    return;
                }
            }
            default: {
                PrayerRequestActivity prayerRequestActivity = (PrayerRequestActivity) this.host;
                ConcurrentHashMap instances = PrayerRequestActivity.activeInstances;
                prayerRequestActivity.getClass();
                // Starting from the current time and then setting year, month and day keeps the
                // time of day, which the date-only format drops; month index 0 and day 5 end the
                // string in "-01-05".
                Calendar calendar = Calendar.getInstance();
                calendar.set(year, month, dayOfMonth);
                // The same formatted string is stored in both dateFilter and customDate.
                prayerRequestActivity.dateFilter = prayerRequestActivity.customDate = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(calendar.getTime());
                // During a load the new filter is still stored; only the refreshPrayers call is
                // skipped.
                if (prayerRequestActivity.isLoading.get()) {
                    return;
                }
                prayerRequestActivity.refreshPrayers();
                return;
            }
        }
    }
}
