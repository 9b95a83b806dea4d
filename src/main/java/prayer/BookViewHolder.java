/*
 * Holds one book row and looks up bookTextView once. bookText stays null when the layout lacks
 * that view or the lookup throws, so binding code must check it before use.
 */
package prayer;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.h1_2;

import com.dalravik.practise.R;

public final class BookViewHolder extends h1_2 {
    public final TextView bookText;

    public BookViewHolder(View itemView) {
        super(itemView);

        TextView textView;
        try {
            textView = itemView.findViewById(R.id.bookTextView);

            if (textView == null) {
                Log.w("RevisedStoriesAdapter", "bookTextView not found in layout");
            }

        } catch (Exception e) {
            Log.e("RevisedStoriesAdapter", "Error in ViewHolder constructor", e);
            textView = null;
        }
        bookText = textView;
    }
}
