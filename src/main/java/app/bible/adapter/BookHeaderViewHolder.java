/*
 * Keeps a header row's bookNameHeader TextView, looked up once when the holder is built; the field
 * is null if the layout lacks that id.
 */
package app.bible.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalravik.practise.R;

public final class BookHeaderViewHolder extends RecyclerView.ViewHolder {
    public final TextView headerText;

    public BookHeaderViewHolder(View itemView) {
        super(itemView);
        final TextView headerViewInstance = itemView.findViewById(R.id.bookNameHeader);
        this.headerText = headerViewInstance;
    }
}
