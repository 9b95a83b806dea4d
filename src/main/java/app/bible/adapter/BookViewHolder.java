/*
 * Looks up the three text views of a book row once, when the holder is built, for BookAdapter's
 * classic mode. Any view that is missing stays null and a warning is logged, and the adapter's
 * helpers skip null views.
 */
package app.bible.adapter;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalravik.practise.R;

import app.util.LogHelper;

public final class BookViewHolder extends RecyclerView.ViewHolder {
    public final TextView nameText;
    public final TextView subtitleText;
    public final TextView progressText;

    public BookViewHolder(View itemView) {
        super(itemView);

        final String LOG_TAG = "BookAdapter"; // Define the log tag once

        // The casts sit outside findViewSafely, so an id that resolves to a view other than a
        // TextView throws here instead of returning null.
        this.nameText = (TextView) findViewSafely(itemView, R.id.bookTextView);
        this.subtitleText = (TextView) findViewSafely(itemView, R.id.bookSubtitleTextView);
        this.progressText = (TextView) findViewSafely(itemView, R.id.progressTextView);

        if (this.nameText == null) {
            Log.w(LOG_TAG, "bookTextView not found in layout");
        }
        if (this.subtitleText == null) {
            Log.w(LOG_TAG, "bookSubtitleTextView not found in layout");
        }
        if (this.progressText == null) {
            Log.w(LOG_TAG, "progressTextView not found in layout");
        }
    }

    /**
     * Safely finds a view by ID and logs a warning if it fails.
     */
    public static View findViewSafely(View parent, int id) {
        // A missing id gives null without logging here, and the constructor logs it. Only an
        // exception, such as one from a null parent, is logged by this method and turned into
        // null.
        try {
            return parent.findViewById(id);
        } catch (Exception e) {
            String logMessage = "Failed to find view with id " + id + ": ";
            LogHelper.logException(e, new StringBuilder(logMessage), "BookAdapter");
            return null;
        }
    }
}
