package androidx.appcompat.widget;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.AdapterView;

import app.novena.DateSelectListener;
import app.prayer.listeners.PrayerFilterCancelListener;

import com.dalravik.practise.prayer_request.PrayerRequestActivity;

import java.util.Calendar;

/**
 * Date filter spinner of the prayer request list (kind 3). A preset stores its query value and
 * reloads unless a load is running (loading is single-flight); "custom" asks for a date first, and
 * cancelling that resets the filter.
 */
public final class ItemSelectedListener implements AdapterView.OnItemSelectedListener {
    public final int kind;
    public final PrayerRequestActivity activity;

    public ItemSelectedListener(int kind, PrayerRequestActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        PrayerRequestActivity activity = this.activity;
        String value = PrayerRequestActivity.dateFilterValues[position];
        if ("custom".equals(value)) {
            Calendar calendar = Calendar.getInstance();
            DatePickerDialog dialog = new DatePickerDialog(activity, new DateSelectListener(activity, 1),
                    calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
            dialog.setOnCancelListener(new PrayerFilterCancelListener(activity));
            dialog.show();
            return;
        }
        activity.dateFilter = value;
        activity.customDate = "";
        if (!activity.isLoading.get()) {
            activity.refreshPrayers();
        }
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
    }
}
