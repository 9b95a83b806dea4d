/*
 * Turns the picked year, month and day into a Calendar, then dispatches on kind: the prayer screen
 * receives the day of the year, and the readings screen receives the whole Calendar.
 */
package calendar;

import android.widget.CalendarView;

import com.dalravik.practise.prayers.PrayerActivity;
import com.dalravik.practise.readings.DailyReadingsMainActivity;

import java.util.Calendar;

/**
 * A date picked on a CalendarView. Kind 0 loads that day's prayer on PrayerActivity; any other
 * kind hands the date to DailyReadingsMainActivity.
 */
public final class CalendarDateListener implements CalendarView.OnDateChangeListener {
    public final Object target;
    public final int kind;

    public CalendarDateListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onSelectedDayChange(CalendarView view, int year, int month, int dayOfMonth) {
        Calendar selected = Calendar.getInstance();
        // The month is zero-based, as CalendarView delivers it, and the current time of day is
        // kept; picking 1 February gives day of year 32.
        selected.set(year, month, dayOfMonth);
        switch (kind) {
            case 0: {
                PrayerActivity activity = (PrayerActivity) target;
                activity.loadPrayers(activity, selected.get(Calendar.DAY_OF_YEAR));
                return;
            }
            default: {
                ((DailyReadingsMainActivity) target).onDateSelected(selected);
            }
        }
    }
}
