/*
 * Shows a short toast with the exception's message and logs the exception under the
 * DailyReadingsActivity tag. Mode 0 words it as a request-processing error, and any other mode as
 * an unexpected error while loading a reading.
 */
package app.reading;

import android.util.Log;
import android.widget.Toast;

import com.dalravik.practise.readings.DailyReadingsMainActivity;

public final class ErrorToastTask implements Runnable {

	public final int mode;
	public final DailyReadingsMainActivity activity;
	public final Exception error;
	public ErrorToastTask(DailyReadingsMainActivity activity, Exception error, int mode) {
		this.mode = mode;
		this.activity = activity;
		this.error = error;
	}

	@Override
	public final void run() {
		switch (mode) {
			case 0: {
				DailyReadingsMainActivity activity = this.activity;
				Exception error = this.error;

				// If the exception has no message, getMessage returns null, so the toast text ends
				// with "null".
				Toast.makeText(activity, "Error processing request: " + error.getMessage(),
						Toast.LENGTH_SHORT).show();
				// Log the error with the exception object for details
				Log.e("DailyReadingsActivity", "Error in onOptionsItemSelected", error);
				return;
			}
			default: {
				DailyReadingsMainActivity activity = this.activity;
				Exception error = this.error;

				Toast.makeText(activity, "An unexpected error occurred: " + error.getMessage(), Toast.LENGTH_SHORT)
						.show();
				Log.e("DailyReadingsActivity", "Error while loading reading: ", error);
				return;
			}
		}
	}
}
