/*
 * RecyclerView ViewHolder for a verse row; it finds the verse text and verse number TextViews
 * once, so each bind can reuse them without searching the row again.
 */
package app.bible.verse;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalravik.practise.R;

public final class VerseHolder extends RecyclerView.ViewHolder {
    public final TextView verseText, verseNumber;

    public VerseHolder(View itemView) {
        super(itemView);
        verseText = itemView.findViewById(R.id.verseText);
        verseNumber = itemView.findViewById(R.id.verse);
    }
}
