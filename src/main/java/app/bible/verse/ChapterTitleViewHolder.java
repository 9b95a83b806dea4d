/*
 * Caches the single chapter title text view of a RecyclerView row; it is null if the layout lacks
 * that ID.
 */
package app.bible.verse;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalravik.practise.R;

public final class ChapterTitleViewHolder extends RecyclerView.ViewHolder {
    public final TextView chapterTitle;
    public ChapterTitleViewHolder(View view) {
        super(view);
        chapterTitle = view.findViewById(R.id.chapterTextViews);
    }
}
