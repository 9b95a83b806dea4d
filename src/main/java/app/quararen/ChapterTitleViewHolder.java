/*
 * Holds the single chapter TextView of a list row, looked up once when the holder is built so
 * binding can reuse it.
 */
package app.quararen;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalravik.practise.R;

public final class ChapterTitleViewHolder extends RecyclerView.ViewHolder {

    public final TextView chapterTextView;

    public ChapterTitleViewHolder(View view) {
        super(view);
        this.chapterTextView = (TextView)view.findViewById(R.id.chapterTextViews);
    }
}
