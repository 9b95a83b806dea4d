/*
 * Caches five text views of a chapter row for a RecyclerView so binding avoids repeated lookups;
 * any ID missing from the inflated layout leaves its field null, which this class does not check.
 */
package app.bible.verse;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalravik.practise.R;

public final class ChapterViewHolder extends RecyclerView.ViewHolder {
    public final TextView chapterName;
    public final TextView chapterNumber;
    public final TextView verseNumber;
    public final TextView verseText;
    public final TextView dateMarked;

    public ChapterViewHolder(View view) {
        super(view);
        chapterName = view.findViewById(R.id.chapterName);
        chapterNumber = view.findViewById(R.id.chapz);
        verseNumber = view.findViewById(R.id.verse);
        verseText = view.findViewById(R.id.verseText);
        dateMarked = view.findViewById(R.id.datebookMarked);
    }
}
