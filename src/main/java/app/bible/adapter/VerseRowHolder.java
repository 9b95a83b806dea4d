/*
 * Holds a verse row's text and number views, found by id once when the holder is created so that
 * rebinding reuses them; a missing id leaves that field null.
 */
package app.bible.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalravik.practise.R;

public final class VerseRowHolder extends RecyclerView.ViewHolder {
    public final TextView verseText;
    public final TextView verseNumber;

    public VerseRowHolder(View parentView) {
        super(parentView);

        final TextView verseTextRef = (TextView) parentView.findViewById(R.id.verseText);
        this.verseText = verseTextRef;

        final TextView verseNumRef = (TextView) parentView.findViewById(R.id.verse);
        this.verseNumber = verseNumRef;
    }
}
