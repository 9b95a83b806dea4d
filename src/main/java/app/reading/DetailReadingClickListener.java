/*
 * Handles the detail screen's buttons. Mode 0 opens ReflectionActivity for the current day, mode 1
 * steps back one day and any other mode steps forward one day. Each step reloads the reading and
 * the favorite state for the new day.
 */
package app.reading;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.dalravik.practise.readings.DetailReadingActivity;
import com.dalravik.practise.readings.ReflectionActivity;

public final class DetailReadingClickListener implements View.OnClickListener {

	public final int mode;
	public final DetailReadingActivity activity;
	public DetailReadingClickListener(DetailReadingActivity activity, int mode) {
		this.mode = mode;
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		switch (mode) {
			case 0: {
				DetailReadingActivity activity = this.activity;

				try {
					Intent intent = new Intent(activity, ReflectionActivity.class);
					// The key here is EXTRA_READING_ID, not the reading_id key that the list
					// screens use when they open DetailReadingActivity.
					intent.putExtra("EXTRA_READING_ID", activity.currentDay);
					activity.startActivity(intent);
				} catch (Exception e) {
					Log.e("DetailReadingActivity",
							"Error starting reflection activity: " + e.getMessage(), e);
					Toast.makeText(activity, "Error opening reflection", Toast.LENGTH_SHORT).show();
				}
				return;
			}
			case 1: {
				DetailReadingActivity activity = this.activity;

				// Load previous day's reading, not going below day 1
				activity.currentDay = Math.max(1, activity.currentDay - 1);
				// The new day is stored before it is passed to both calls. At day 1 the clamp
				// keeps it at 1, so a press just reloads the same reading.
				activity.loadReading(activity.currentDay);
				activity.updateFavoriteButton(activity.currentDay); // Update favorite state
				return;
			}
			default: {
				DetailReadingActivity activity = this.activity;

				// Load next day's reading, not going above day 365
				activity.currentDay = Math.min(365, activity.currentDay + 1);
				activity.loadReading(activity.currentDay);
				activity.updateFavoriteButton(activity.currentDay); // Update favorite state
			}
		}
	}
}
