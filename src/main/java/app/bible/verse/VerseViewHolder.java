/*
 * Caches a verse row's five text views, its card and its floating action button. It looks up the
 * same five text-view IDs as ChapterViewHolder but does not extend RecyclerView.ViewHolder, so it
 * is a plain object the caller keeps itself; any field is null if its ID is absent from the given
 * view.
 */
package app.bible.verse;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.dalravik.practise.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class VerseViewHolder {
    public final TextView chapterName;
    public final TextView chapterNumber;
    public final TextView verseNumber;
    public final TextView verseText;
    public final TextView dateMarked;
    public final FloatingActionButton fabButton;
    public final CardView cardView;
    public VerseViewHolder(View view) {
        chapterName = view.findViewById(R.id.chapterName);
        chapterNumber = view.findViewById(R.id.chapz);
        verseNumber = view.findViewById(R.id.verse);
        verseText = view.findViewById(R.id.verseText);
        dateMarked = view.findViewById(R.id.datebookMarked);
        cardView = view.findViewById(R.id.parent);
        fabButton = view.findViewById(R.id.fab );
    }
}
