/*
 * Keeps the single chapter label of a chapter row, found by id once when the row view is created
 * and passed to the superclass.
 */
package app.bible.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.h1_2;

import com.dalravik.practise.R;

public final class ChapterViewHolder extends h1_2 {
    public final TextView chapterText;

    public ChapterViewHolder(View view) {
        super(view);
        this.chapterText = view.findViewById(R.id.chapterTextViews);
    }
}
