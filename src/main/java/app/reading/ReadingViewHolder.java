package app.reading;

import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.novena.NovenaAdapter;

import com.dalravik.practise.R;

import java.util.Objects;

/**
 * The constructor fails fast, so bindItem and clearItem can use every view field without null
 * checks.
 */
public final class ReadingViewHolder extends androidx.recyclerview.widget.h1_2 {

	// Views
	public final TextView title;
	public final TextView preview;
	public final CardView card;
	public final Button readMoreButton;
	public final TextView date;
	// Reference to the adapter
	public final NovenaAdapter adapter;

	public ReadingViewHolder(NovenaAdapter adapter, View view) {
		super(view);
		this.adapter = adapter; // Store adapter reference
		// Finding views
		try {
			title = view.findViewById(R.id.reading_title);
			preview = view.findViewById(R.id.reading_preview);
			card = view.findViewById(R.id.reading_card);
			readMoreButton = view.findViewById(R.id.read_more_button);
			date = view.findViewById(R.id.reading_date); // Find the date TextView

			// Ensure essential views are found
			Objects.requireNonNull(title, "reading_title TextView not found");
			Objects.requireNonNull(preview, "reading_preview TextView not found");
			Objects.requireNonNull(card, "reading_card CardView not found");
			Objects.requireNonNull(readMoreButton, "read_more_button Button not found");
			Objects.requireNonNull(date, "reading_date TextView not found"); // Check the date TextView

		} catch (Exception e) {
			Log.e("ReadingAdapter", "Error finding views in ViewHolder", e);
			// Rethrowing is required. If the catch completed normally, the final fields would not
			// be definitely assigned and the class would not compile.
			throw new RuntimeException("Failed to find essential views in ViewHolder", e);
		}
	}

	// Method to bind data to the views
	public final void bindItem(ReadingEntry item) {
		try {
			title.setText(item.getTitle());
			preview.setText(item.getPreview());
			date.setText(item.day); // Set the date text from item.day

			// Set click listener on the whole card
			card.setOnClickListener(new ReadingCardClickListener(this, item, 0));

			// Set click listener on the read more button
			readMoreButton.setOnClickListener(new ReadingCardClickListener(this, item, 1));

		} catch (Exception e) {
			Log.e("ReadingAdapter", "Error during data binding in ViewHolder", e);
			// Clear the views on a binding error
			clearItem();
		}
	}

	// Clears item data and listeners
	public final void clearItem() {
		title.setText("");
		preview.setText("");
		date.setText("");
		card.setOnClickListener(null);
		readMoreButton.setOnClickListener(null);
	}
}
