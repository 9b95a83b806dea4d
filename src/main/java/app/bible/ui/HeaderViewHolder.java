/*
 * Holds the header row's book-name text view, found once when the holder is built; if that lookup
 * throws, the error is logged and the field stays null.
 */
package app.bible.ui;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.h1_2;

import com.dalravik.practise.R;

public final class HeaderViewHolder extends h1_2 {
    public TextView bookNameView;
    public HeaderViewHolder(View itemView) {
        super(itemView);
        try {
            bookNameView = itemView.findViewById(R.id.bookNameHeader);
        } catch (Exception e) {
            Log.e("VerseAdapter", "Error initializing HeaderViewHolder", e);
        }
    }
}
