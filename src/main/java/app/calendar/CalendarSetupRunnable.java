/*
 * Finishes calendar loading on the main handler after CalendarLoadRunnable type 1. Type 0 builds a
 * SaintListAdapter over the activity's monthGroups, binds it to calendarListView and attaches the
 * group and child click listeners. Any other type shows a generic error toast. The activity is
 * reached only through the parent load runnable.
 */
package app.calendar;

import android.util.Log;
import android.widget.Toast;

import com.dalravik.practise.calendar.LiturgicalCalendarActivity;

/**
 * Activity-specific implementation of Runnable for calendar view setup.
 */
public final class CalendarSetupRunnable implements Runnable {
    public final int type;
    public final CalendarLoadRunnable parent;
    
    public CalendarSetupRunnable(CalendarLoadRunnable parent, int type) {
        this.type = type;
        this.parent = parent;
    }
    
    @Override
    public void run() {
        switch (type) {
            case 0: // Calendar view setup
                // If either reference is null, binding is skipped and only logged. The steps after
                // this branch still run.
                if (parent.activity.calendarListView != null && parent.activity.monthGroups != null) {
                    try {
                        SaintListAdapter adapter = new SaintListAdapter(parent.activity, parent.activity.monthGroups);
                        parent.activity.calendarListView.setAdapter(adapter);
                        parent.activity.calendarListView.setOnGroupClickListener(new GroupClickListener(parent.activity));
                        parent.activity.calendarListView.setOnChildClickListener(new ChildClickListener(parent.activity));
                    } catch (Exception e) {
                        Log.e("LiturgicalCalendarApp", "Error setting up expandable list view", e);
                    }
                } else {
                    Log.e("LiturgicalCalendarApp", "Cannot setup expandable list view: null references");
                }
                // adShown is set and the scroll is scheduled even when binding failed or was
                // skipped.
                parent.activity.adShown = true;
                // Schedules CalendarLoadRunnable type 2, which calls scrollToToday, 300 ms after
                // the adapter is set rather than at once.
                parent.activity.mainHandler.postDelayed(new CalendarLoadRunnable(parent.activity, 2), 300);
                break;
            default: // Error display
                Toast.makeText(parent.activity, "Error loading calendar data", Toast.LENGTH_LONG).show();
                break;
        }
    }
}
