/*
 * Caches the title and details text views of a mode-0 search row.
 */
package app.bible.verse;

import android.widget.TextView;

public final class SearchItemHolder {
    public TextView titleTextView, detailsTextView;
}
