/*
 * Looks up the verse text and verse number views once, when the holder is created, so each rebind
 * in VerseAdapter reuses them without another search.
 */
package app.quararen;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.h1_2;

import com.dalravik.practise.R;

public final class VerseViewHolder extends h1_2 {
    public final TextView verseText;
    public final TextView verseNumber;

    public VerseViewHolder(View itemView) {
        super(itemView);
        this.verseText = (TextView) itemView.findViewById(R.id.verseText);
        this.verseNumber = (TextView) itemView.findViewById(R.id.verse);
    }
}
