/*
 * RecyclerView ViewHolder for a header row; it looks up the bookNameHeader TextView once, so
 * binding can set its text without searching the row again.
 */
package app.bible.verse;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalravik.practise.R;

public final class BookHeaderHolder extends RecyclerView.ViewHolder {
    public final TextView bookHeader;

    public BookHeaderHolder(View itemView) {
        super(itemView);
        bookHeader = itemView.findViewById(R.id.bookNameHeader);
    }
}
