/*
 * Finds the views of one verse card once. The layout must contain every id used here, since
 * findViewById returns null for a missing id and leaves that field null instead of failing. Unlike
 * VerseViewHolder, it is a plain holder and also keeps the card and the floating action button.
 */
package app.bible.ui;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.dalravik.practise.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class VerseCardViews {
    public final FloatingActionButton fab;
    public final TextView chapterName;
    public final TextView chapterNumber;
    public final TextView verseNumber;
    public final TextView verseText;
    public final TextView markedDate;
    public final CardView card;

    public VerseCardViews(View layout) {
        chapterName = layout.findViewById(R.id.chapterName);
        chapterNumber = layout.findViewById(R.id.chapz);
        verseNumber = layout.findViewById(R.id.verse);
        verseText = layout.findViewById(R.id.verseText);
        markedDate = layout.findViewById(R.id.datebookMarked);
        card = layout.findViewById(R.id.parent);
        fab = layout.findViewById(R.id.fab);
    }
}
