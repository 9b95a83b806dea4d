/*
 * Opens DetailReadingActivity for one reading entry, passing its number under reading_id. Mode 0
 * serves the card and mode 1 the read-more button, as bound in ReadingViewHolder. Both modes run
 * the same steps and differ only in the logged message. A failed start is logged and shown as a
 * toast instead of being thrown.
 */
package app.reading;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import app.novena.NovenaAdapter;

import com.dalravik.practise.readings.DetailReadingActivity;

public final class ReadingCardClickListener implements View.OnClickListener {

	public final int mode;
	public final ReadingViewHolder holder;
	public final ReadingEntry item;

	public ReadingCardClickListener(ReadingViewHolder holder, ReadingEntry item, int mode) {
		this.mode = mode;
		this.holder = holder;
		this.item = item;
	}

	@Override
	public final void onClick(View view) {
		switch (mode) {
			case 0: {
				ReadingViewHolder holder = this.holder;
				ReadingEntry item = this.item;

				// The context comes from the holder's adapter rather than from the clicked view.
				NovenaAdapter adapter = holder.adapter;
				try {
					Intent intent = new Intent(adapter.context, DetailReadingActivity.class);
					intent.putExtra("reading_id", item.number); // item is effectively final here
					adapter.context.startActivity(intent);
				} catch (Exception e) {
					Log.e("ReadingAdapter",
							"Error starting DetailReadingActivity from CardView click", e);
					Toast.makeText(adapter.context, "Error opening reading details.",
							Toast.LENGTH_SHORT).show();
				}
				return;
			}
			// Any mode other than 0 lands here, including the 1 used for the read-more button.
			default: {
				ReadingViewHolder holder = this.holder;
				ReadingEntry item = this.item;

				NovenaAdapter adapter = holder.adapter;
				try {
					Intent intent = new Intent(adapter.context, DetailReadingActivity.class);
					intent.putExtra("reading_id", item.number); // item is effectively final here
					adapter.context.startActivity(intent);
				} catch (Exception e) {
					Log.e("ReadingAdapter",
							"Error starting DetailReadingActivity from Read More button click",
							e);
					Toast.makeText(adapter.context, "Error opening reading details.",
							Toast.LENGTH_SHORT).show();
					return;
				}
			}
		}
	}
}
