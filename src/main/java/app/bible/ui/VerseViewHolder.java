/*
 * List-row holder for a verse card that finds the chapter name, chapter number, verse number, text
 * and date views once, so binding needs no repeated lookups. It uses the same ids as
 * VerseCardViews, without the card and the button.
 */
package app.bible.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.h1_2;

import com.dalravik.practise.R;

public final class VerseViewHolder extends h1_2 {
    public final TextView chapterName;
    public final TextView chapterNumber;
    public final TextView verseNumber;
    public final TextView verseText;
    public final TextView markedDate;

    public VerseViewHolder(View view) {
        super(view);
        this.chapterName = view.findViewById(R.id.chapterName);
        this.chapterNumber = view.findViewById(R.id.chapz);
        this.verseNumber = view.findViewById(R.id.verse);
        this.verseText = view.findViewById(R.id.verseText);
        this.markedDate = view.findViewById(R.id.datebookMarked);
    }
}
