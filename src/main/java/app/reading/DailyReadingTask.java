/*
 * Modes 0, 1 and 2 pass the stored Calendar to the activity's onDateSelected. Any other mode turns
 * the Calendar into a day-of-year number and a DD-MM-YYYY string, then posts a TaskRunnable
 * carrying both to the activity's main handler. Any failure in that work is turned into an error
 * task posted to the same handler instead.
 */
package app.reading;

import android.os.Handler;

import app.practise.callbacks.UiUpdateTask;
import app.task.TaskRunnable;

import com.dalravik.practise.readings.DailyReadingsMainActivity;

import java.util.Calendar;

public final class DailyReadingTask implements Runnable {

	public final int mode;
	public final DailyReadingsMainActivity activity;
	public final Calendar calendar;
	public DailyReadingTask(DailyReadingsMainActivity activity, Calendar calendar, int mode) {
		this.mode = mode;
		this.activity = activity;
		this.calendar = calendar;
	}

	@Override
	public final void run() {
		switch (mode) {
			case 0: {
				DailyReadingsMainActivity activity = this.activity;
				Calendar calendar = this.calendar;

				activity.onDateSelected(calendar);

				return;
			}
			case 1: {
				DailyReadingsMainActivity activity = this.activity;
				Calendar calendar = this.calendar;

				activity.onDateSelected(calendar);

				return;
			}
			case 2: {
				DailyReadingsMainActivity activity = this.activity;
				Calendar calendar = this.calendar;

				activity.onDateSelected(calendar);

				return;
			}
			default: {
				DailyReadingsMainActivity activity = this.activity;
				Calendar calendar = this.calendar;

				Handler mainHandler = activity.mainHandler;
				Runnable uiUpdateTask;
				try {
					// Calculate day of year (1-366)
					int dayOfYear = calendar.get(Calendar.DAY_OF_YEAR);
					// Calendar gives 1 to 365, or 366 in a leap year, so anything outside that
					// range is sent down the IllegalArgumentException path.
					if (dayOfYear < 1 || dayOfYear > 366) {
						throw new IllegalArgumentException("Day of year is out of bounds: " + dayOfYear);
					}

					// Format date as DD-MM-YYYY
					String formattedDate = String.format("%02d-%02d-%04d",
							calendar.get(Calendar.DAY_OF_MONTH),
							calendar.get(Calendar.MONTH) + 1, // Month is 0-based in Calendar
							calendar.get(Calendar.YEAR));

					// Post the UI update through the handler
					mainHandler.post(new TaskRunnable(activity, dayOfYear, formattedDate, 7));
					// Returning here skips the error post below, so a successful run posts only
					// the TaskRunnable.
					return;

				} catch (IllegalArgumentException e) {
					// Handle specific calculation errors
					uiUpdateTask = new UiUpdateTask(activity, 9, e);
				} catch (Exception e) {
					// Catch other potential errors during calculation
					uiUpdateTask = new ErrorToastTask(activity, e, 1);
				}
				// This line is reached only from a catch. An out-of-range day goes to UiUpdateTask
				// mode 9, and any other exception goes to ErrorToastTask mode 1, whose toast says
				// an unexpected error occurred.
				mainHandler.post(uiUpdateTask); // Post the error-handling task
			}
		}
	}
}
