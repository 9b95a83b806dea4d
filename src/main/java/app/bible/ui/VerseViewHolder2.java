/*
 * Holds a verse row's text view and number view, found once when the holder is built. If a lookup
 * throws, the error is logged and the fields stay null, which binding tolerates.
 */
package app.bible.ui;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.h1_2;

import com.dalravik.practise.R;

public final class VerseViewHolder2 extends h1_2 {
    public TextView verseTextView, verseNumberView;

    public VerseViewHolder2(View itemView) {
        super(itemView);
        try {
            verseTextView = itemView.findViewById(R.id.verseText);
            verseNumberView = itemView.findViewById(R.id.verse);
        } catch (Exception e) {
            Log.e("VerseAdapter", "Error initializing VerseViewHolder", e);
        }
    }

}
