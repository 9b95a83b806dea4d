package app.reading;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import app.util.LogHelper;

import com.dalravik.practise.CatholicPrayersActivity;
import com.dalravik.practise.LatinOrderOfMassActivity;
import com.dalravik.practise.OrderOfMass;
import com.dalravik.practise.readings.ReadingMainActivity;

/**
 * Modes: 0 rate app, 1 larger font, 2 smaller font, 3 dark mode, 4 finish, 5 Mass, 6 Latin Mass,
 * any other Prayers. Modes 1 to 3 require owner.context to be a ReadingMainActivity.
 */
public final class MainMenuClickListener implements View.OnClickListener {

	public final int mode;
	public final ReadingListAdapter owner;
	public MainMenuClickListener(ReadingListAdapter owner, int mode) {
		this.mode = mode;
		this.owner = owner;
	}

	@Override
	public final void onClick(View view) {
		switch (mode) {
			case 0: {
				ReadingListAdapter owner = this.owner;

				// Attempt to open the Play Store page
				try {
					String packageNameStr = owner.context.getPackageName();
					// Construct the Play Store URI
					Uri marketUri = Uri.parse("market://details?id=" + packageNameStr);
					// Create an intent to view the URI
					Intent intent = new Intent(Intent.ACTION_VIEW, marketUri);
					// Check if there's an app that can handle this intent
					if (intent.resolveActivity(owner.context.getPackageManager()) != null) {
						owner.context.startActivity(intent); // Start the activity
					} else {
						Log.e("Rate App", "Cannot open Play Store");
					}
				} catch (SecurityException e) {
					// The three catches differ only in the log prefix. None of them reaches the
					// user.
					LogHelper.logException(e, new StringBuilder("SecurityException: "), "Rate App");
				} catch (IllegalStateException e) {
					LogHelper.logException(e, new StringBuilder("IllegalStateException: "), "Rate App");
				} catch (Exception e) {
					LogHelper.logException(e, new StringBuilder("An unexpected error occurred: "), "Rate App");
				}
				return;
			}
			case 1: {
				ReadingListAdapter owner = this.owner;

				ReadingMainActivity activity = (ReadingMainActivity) owner.context;
				ReadingListAdapter adapter = activity.readingAdapter;
				// Uses the activity's readingAdapter, which need not be owner. The click does
				// nothing if that field is null.
				if (adapter != null) {
					// An unset size counts as 16, so the first tap gives 18 and each later tap
					// adds 2.
					float newFontSize = (adapter.fontSize == null ? 16 : adapter.fontSize) + 2;
					// Update font size in the adapter
					activity.readingAdapter.setFontSize(newFontSize);
					// Rebinding every row makes the new size visible on rows already on screen.
					activity.readingAdapter.notifyDataSetChanged();
				}
				return;
			}
			case 2: {
				ReadingListAdapter owner = this.owner;

				ReadingMainActivity activity = (ReadingMainActivity) owner.context;
				activity.decreaseFontSize();
				return;
			}
			case 3: {
				ReadingListAdapter owner = this.owner;

				ReadingMainActivity activity = (ReadingMainActivity) owner.context;
				activity.toggleDarkMode();
				return;
			}
			case 4: {
				ReadingListAdapter owner = this.owner;

				// Check if the context is an instance of Activity before calling finish()
				if (owner.context instanceof Activity) {
					((Activity) owner.context).finish();
				} else {
					// finish() exists only on Activity, so a non-Activity context is just logged.
					Log.w("ReadingListViewAdapter", "Invalid context for finishing activity.");
				}
				return;
			}
			case 5: {
				ReadingListAdapter owner = this.owner;

				// Handle Mass action click - start the Mass activity
				Intent massIntent = new Intent(owner.context, OrderOfMass.class);
				owner.context.startActivity(massIntent);
				return;
			}
			case 6: {
				ReadingListAdapter owner = this.owner;

				// Start the LatinOrderOfMassActivity
				Intent intent = new Intent(owner.context, LatinOrderOfMassActivity.class);
				owner.context.startActivity(intent);
				return;
			}
			default: {
				ReadingListAdapter owner = this.owner;

				// Handle Prayers action click - start the Prayers activity
				Intent prayerIntent = new Intent(owner.context, CatholicPrayersActivity.class);
				owner.context.startActivity(prayerIntent);
			}
		}
	}
}
