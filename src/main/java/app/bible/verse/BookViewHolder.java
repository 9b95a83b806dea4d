/*
 * Holds a book row's title, subtitle and progress text views for a RecyclerView, resolving each
 * through a lookup that logs and yields null instead of throwing.
 */
package app.bible.verse;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalravik.practise.R;

public final class BookViewHolder extends RecyclerView.ViewHolder {
    public final TextView bookTextView;
    public final TextView bookSubtitleTextView;
    public final TextView progressTextView;

    public BookViewHolder (View itemView
) {
        super(itemView);
        this.bookTextView = (TextView) findViewSafely(itemView, R.id.bookTextView);
        this.bookSubtitleTextView = (TextView) findViewSafely(itemView, R.id.bookSubtitleTextView);
        this.progressTextView = (TextView) findViewSafely(itemView, R.id.progressTextView);

        // Any of the three fields can be null after construction, so code that binds this holder
        // must check them; a missing view only produces a warning log.
        if (bookTextView == null) {
            Log.w("BookAdapter_NJB", "bookTextView not found in layout");
        }
        if (bookSubtitleTextView == null) {
            Log.w("BookAdapter_NJB", "bookSubtitleTextView not found in layout");
        }
        if (progressTextView == null) {
            Log.w("BookAdapter_NJB", "progressTextView not found in layout");
        }
    }

    /**
     * Returns null both when the ID is absent and when the lookup throws.
     */
    public static View findViewSafely(View parentView , int viewId ) {
        try {
            return parentView.findViewById(viewId);
        } catch (Exception e) {
            Log.e("BookAdapter_NJB", "Failed to find view with id " + viewId + ": ", e);
            return null;
        }
    }
}
