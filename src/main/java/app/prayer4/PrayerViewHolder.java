/*
 * A list-row holder that finds the English and Latin name TextViews once, when the row is created,
 * for reuse later.
 */
package app.prayer4;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.h1_2;

import com.dalravik.practise.R;

public final class PrayerViewHolder extends h1_2 {
    public final TextView englishNameView;
    public final TextView latinNameView;

    public PrayerViewHolder(View itemView) {
        super(itemView);
        // Either field is null if the row layout lacks the id.
        englishNameView = itemView.findViewById(R.id.text_view_english_name);
        latinNameView = itemView.findViewById(R.id.text_view_latin_name);
    }
}
