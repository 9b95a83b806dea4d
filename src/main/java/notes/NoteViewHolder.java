/*
 * Caches the title, content and date views of one notes-list row, found once when the holder is
 * built, so binding a note needs no further view lookups.
 */
package notes;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalravik.practise.R;

/** Row of the notes list (item_note). */
public final class NoteViewHolder extends RecyclerView.ViewHolder {
    public final TextView title;
    public final TextView content;
    public final TextView date;

    public NoteViewHolder(View view) {
        super(view);
        title = view.findViewById(R.id.note_title);
        content = view.findViewById(R.id.note_content);
        date = view.findViewById(R.id.note_date);
    }
}
