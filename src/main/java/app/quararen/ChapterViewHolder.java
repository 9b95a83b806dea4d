/*
 * Caches five TextViews found by id in a row view when the holder is created, so a RecyclerView
 * adapter can bind without repeated lookups. An id absent from the layout leaves that field null.
 */
package app.quararen;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalravik.practise.R;

public final class ChapterViewHolder extends RecyclerView.ViewHolder {

    public final TextView chapterNameView;
    public final TextView chapterNumberView;
    public final TextView verseView;
    public final TextView verseTextView;
    public final TextView dateView;

    public ChapterViewHolder(View view) {
        super(view);
        this.chapterNameView = (TextView)view.findViewById(R.id.chapterName);
        this.chapterNumberView = (TextView)view.findViewById(R.id.chapz);
        this.verseView = (TextView)view.findViewById(R.id.verse);
        this.verseTextView = (TextView)view.findViewById(R.id.verseText);
        this.dateView = (TextView)view.findViewById(R.id.datebookMarked);
    }
}
