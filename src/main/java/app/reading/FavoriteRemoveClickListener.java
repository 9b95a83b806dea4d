/*
 * Handles clicks on a favorites row. Mode 0 opens DetailReadingActivity for the row's reading
 * number. Any other mode removes that reading from favorites, reloads the list and confirms with a
 * toast.
 */
package app.reading;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import app.bible.adapter.ContentAdapter;

import com.dalravik.practise.readings.DetailReadingActivity;
import com.dalravik.practise.readings.FavoritesActivity;

public final class FavoriteRemoveClickListener implements View.OnClickListener {

	public final int mode;
	public final ContentAdapter owner;
	public final ReadingEntry item;
	public FavoriteRemoveClickListener(ContentAdapter owner, ReadingEntry item, int mode) {
		this.mode = mode;
		this.owner = owner;
		this.item = item;
	}

	@Override
	public final void onClick(View view) {
		switch (mode) {
			case 0: {
				ContentAdapter owner = this.owner;
				ReadingEntry item = this.item;

				Intent intent = new Intent(owner.context, DetailReadingActivity.class);
				// The number goes under the reading_id key, the same key the reading cards use to
				// open this screen.
				intent.putExtra("reading_id", item.number);
				owner.context.startActivity(intent);
				return;
			}
			default: {
				ContentAdapter owner = this.owner;
				ReadingEntry item = this.item;

				// The adapter's listener must be a FavoritesActivity, otherwise this cast throws
				// ClassCastException.
				FavoritesActivity activity = (FavoritesActivity) owner.listener;

				int dayId = item.number;
				// Remove from database
				activity.database.removeFavorite(dayId);

				// Reload the favorites list
				activity.loadFavorites();

				Toast.makeText(activity, "Removed from favorites", Toast.LENGTH_SHORT).show();
				return;
			}
		}
	}
}
