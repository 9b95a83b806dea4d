/*
 * Holds the five TextViews of one RecyclerView row, looked up by id once when the holder is built,
 * so binding code can set text without calling findViewById again for each row.
 */
package app.bible.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalravik.practise.R;

public final class ChapterViewHolder extends RecyclerView.ViewHolder {
    public final TextView chapterNameView;
    public final TextView chapzView;
    public final TextView verseView;
    public final TextView verseTextView;
    public final TextView datebookMarkedView;

    /**
     * itemView must be the inflated row layout; findViewById returns null for any of these ids
     * missing from it, and that null is stored in the field.
     */
    public ChapterViewHolder(View itemView) {
        super(itemView);
        chapterNameView = itemView.findViewById(R.id.chapterName);
        chapzView = itemView.findViewById(R.id.chapz);
        verseView = itemView.findViewById(R.id.verse);
        verseTextView = itemView.findViewById(R.id.verseText);
        datebookMarkedView = itemView.findViewById(R.id.datebookMarked);
    }
}
