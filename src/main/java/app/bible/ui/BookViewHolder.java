/*
 * Keeps the title, subtitle and progress views of one book row, found once when the row is
 * created; ItemAdapter fills them on each bind.
 */
package app.bible.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.h1_2;

import com.dalravik.practise.R;

public final class BookViewHolder extends h1_2 {
    public final TextView bookSubtitle;
    public final TextView bookTitle;
    public final TextView progressText;

    public BookViewHolder(View view) {
        super(view);
        this.bookTitle = view.findViewById(R.id.bookTextView);
        this.bookSubtitle = view.findViewById(R.id.bookSubtitleTextView);
        this.progressText = view.findViewById(R.id.progressTextView);
    }
}
