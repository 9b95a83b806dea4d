/*
 * Serves three navigation buttons of a SpurgeonActivity from one listener class, choosing the
 * action by id. The previous and next actions shift the activity's calendar by one day, pass its
 * new time to setSelectedDate and refresh the date label. The remaining id opens the date picker.
 * Each action logs and shows a toast when it throws.
 */
package app.novena;

import android.util.Log;
import android.view.View;

import com.dalravik.practise.evening.SpurgeonActivity;

public final class DayNavClickListener implements View.OnClickListener {
    public final SpurgeonActivity activity;
    public final int id;

    // id 0 goes to the previous day, 1 to the next day, any other id opens the date picker
    public DayNavClickListener(SpurgeonActivity activity, int id) {
        this.id = id;
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.id) {
            case 0: {
                int flag = SpurgeonActivity.DEFAULT_FLAG;
                SpurgeonActivity spurgeonActivity = this.activity;
                // getClass() throws NullPointerException for a null activity before the try block,
                // so that case is not caught.
                spurgeonActivity.getClass();
                try {
                    if (spurgeonActivity.calendar != null) {
                        // Field 5 is Calendar.DATE, so add(5, -1) steps back one day and rolls
                        // month and year as needed: the first day of a month becomes the last day
                        // of the previous month.
                        spurgeonActivity.calendar.add(5, -1);
                        // The calendar is changed before its millis are read, so setSelectedDate
                        // receives the shifted day.
                        spurgeonActivity.setSelectedDate(spurgeonActivity.calendar.getTimeInMillis());
                        spurgeonActivity.updateDateText();
                        return;
                    }
                    return;
                } catch (Exception e) {
                    Log.e("SpurgeonActivity", "Error handling previous day click", e);
                    spurgeonActivity.showErrorToast("Error navigating to previous day");
                    return;
                }
            }
            case 1: {
                int flag = SpurgeonActivity.DEFAULT_FLAG;
                SpurgeonActivity spurgeonActivity = this.activity;
                spurgeonActivity.getClass();
                try {
                    if (spurgeonActivity.calendar != null) {
                        // Adding 1 to Calendar.DATE rolls forward the same way: the last day of a
                        // month becomes the first day of the next.
                        spurgeonActivity.calendar.add(5, 1);
                        spurgeonActivity.setSelectedDate(spurgeonActivity.calendar.getTimeInMillis());
                        spurgeonActivity.updateDateText();
                        return;
                    }
                    return;
                } catch (Exception e) {
                    Log.e("SpurgeonActivity", "Error handling next day click", e);
                    spurgeonActivity.showErrorToast("Error navigating to next day");
                    return;
                }
            }
            default: {
                int flag = SpurgeonActivity.DEFAULT_FLAG;
                SpurgeonActivity spurgeonActivity = this.activity;
                spurgeonActivity.getClass();
                try {
                    spurgeonActivity.showDatePicker();
                    return;
                } catch (Exception e) {
                    Log.e("SpurgeonActivity", "Error handling select date click", e);
                    spurgeonActivity.showErrorToast("Error opening date picker");
                    return;
                }
            }
        }
    }
}
