/*
 * Holds the chapter label TextView, found once by the id chapterTextViews, for the rows
 * ChapterAdapter builds in view type 0.
 */
package app.bible.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalravik.practise.R;

public final class ChapterViewHolder2 extends RecyclerView.ViewHolder {
    public final TextView chapterText ;
    public ChapterViewHolder2(@NonNull View itemView) {
        super(itemView);
            chapterText = itemView.findViewById(R.id.chapterTextViews);

    }
}
