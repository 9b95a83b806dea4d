/*
 * Runs one of several calendar tasks chosen by type. Types 0 and 3, and any value above 3, each
 * show an error toast; type 2 calls scrollToToday. Type 1 loads the calendar from assets and then
 * posts a CalendarSetupRunnable to the activity's mainHandler: setup type 0 on success, type 1 on
 * failure.
 */
package app.calendar;

import android.util.Log;
import android.widget.Toast;

import com.dalravik.practise.calendar.LiturgicalCalendarActivity;

/**
 * Activity-specific implementation of Runnable for calendar loading.
 */
public final class CalendarLoadRunnable implements Runnable {
    public final int type;
    public final LiturgicalCalendarActivity activity;
    
    public CalendarLoadRunnable(LiturgicalCalendarActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }
    
    @Override
    public void run() {
        switch (type) {
            case 0: // Parse error display
                Toast.makeText(activity, "Error: Problem parsing calendar data.", Toast.LENGTH_LONG).show();
                break;
            case 1: // Background loading
                try {
                    LiturgicalCalendarActivity.loadCalendarFromAssets(activity);
                    // The setup is posted rather than called, so it runs on mainHandler's thread.
                    // This object is handed over as its parent so the setup can reach the
                    // activity.
                    activity.mainHandler.post(new CalendarSetupRunnable(this, 0));
                } catch (Exception e) {
                    Log.e("LiturgicalCalendarApp", "Error in background data loading", e);
                    // Any exception from loading ends in the generic toast of setup type 1, not in
                    // the more specific toasts of this class.
                    activity.mainHandler.post(new CalendarSetupRunnable(this, 1));
                }
                break;
            case 2: // Scrolling to today's date
                activity.scrollToToday();
                break;
            case 3: // Empty JSON display
                Toast.makeText(activity, "Error loading calendar data: Empty JSON", Toast.LENGTH_LONG).show();
                break;
            default: // File read error display
                Toast.makeText(activity, "Error: Could not read calendar data file.", Toast.LENGTH_LONG).show();
                break;
        }
    }
}
