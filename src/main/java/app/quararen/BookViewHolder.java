/*
 * Holds the three TextViews of a book row for a RecyclerView adapter. Each view is looked up
 * through a guarded helper. A view that is absent or whose lookup throws leaves a null field and a
 * warning in the log, instead of failing construction.
 */
package app.quararen;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalravik.practise.R;

import app.util.LogHelper;

public final class BookViewHolder extends RecyclerView.ViewHolder {
    public final TextView titleView;
    public final TextView subtitleView;
    public final TextView progressView;

    public BookViewHolder(View root) {
        super(root);

        // Binding code must null-check these fields, since a layout without the id yields null
        // here.
        this.titleView    = (TextView) findViewSafely(root, R.id.bookTextView);
        this.subtitleView = (TextView) findViewSafely(root, R.id.bookSubtitleTextView);
        this.progressView = (TextView) findViewSafely(root, R.id.progressTextView);

        if (this.titleView == null)
            Log.w("QuaraRenAdapter", "bookTextView not found in layout");
        if (this.subtitleView == null)
            Log.w("QuaraRenAdapter", "bookSubtitleTextView not found in layout");
        if (this.progressView == null)
            Log.w("QuaraRenAdapter", "progressTextView not found in layout");
    }

    /**
     * Catches any exception from the lookup, logs the id, and returns null, so callers see the
     * same result as a missing view.
     */
    public static View findViewSafely(View root, int id) {
        try {
            return root.findViewById(id);
        } catch (Exception e) {
            LogHelper.logError(e, LogHelper.buildMessage("Failed to find view with id ", id, ": "), "QuaraRenAdapter");
            return null;
        }
    }
}
