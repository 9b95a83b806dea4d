package app.reading;

import android.util.Log;
import android.view.KeyEvent;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.dalravik.practise.readings.DetailReadingActivity;

/**
 * Mode 0 needs a DetailReadingActivity as target, or the cast throws ClassCastException. Other
 * modes do nothing.
 */
public final class FavoriteCheckListener implements CompoundButton.OnCheckedChangeListener {

	public final int mode;
	public final KeyEvent.Callback target;
	public FavoriteCheckListener(KeyEvent.Callback target, int mode) {
		this.mode = mode;
		this.target = target;
	}

	@Override
	public final void onCheckedChanged(CompoundButton view, boolean isChecked) {
		switch (mode) {
			case 0: {
				DetailReadingActivity activity = (DetailReadingActivity) this.target;

				try {
					String message;
					if (isChecked) {
						// If the database call throws, an error toast is shown and the chip keeps
						// its new checked state.
						activity.database.addFavorite(activity.currentDay);
						message = "Added to favorites";
					} else {
						activity.database.removeFavorite(activity.currentDay);
						message = "Removed from favorites";
					}
					Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
				} catch (Exception e) {
					Log.e("DetailReadingActivity", "Error updating favorite: " + e.getMessage(), e);
					Toast.makeText(activity, "Error updating favorite", Toast.LENGTH_SHORT).show();
				}
				return;
			}
			default: {
				// The Chip-forwarding branch of this merged class belonged to Material's own
				// Chip and is not part of the app.
			}
		}
	}
}
