/*
 * Renders the tableRows of a type 7 item as rows inflated from item_dream_interpretation_row, each
 * showing a DreamSymbol's dreamText and meaning. bind clears tableContainer first, shows at most
 * 1000 rows, skips null symbols, and catches errors per row so one failure drops only that row.
 */
package app.dream;

import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.h1_2;

import com.dalravik.practise.R;

public final class DreamTableViewHolder extends h1_2 {
    public final DreamContentAdapter adapter;
    /**
     * Null when the inflated view has no R.id.tableContainer; bind then returns at once.
     */
    public LinearLayout tableContainer;

    public DreamTableViewHolder(DreamContentAdapter adapter, View view) {
        super((View)view);
        this.adapter = adapter;
        try {
            this.tableContainer = (LinearLayout)view.findViewById(R.id.tableContainer);
        }
        catch (Exception exception) {
            Log.e((String)"DreamContentAdapter", (String)"Error initializing DreamTableViewHolder", (Throwable)exception);
        }
    }

    public void bind(DreamContentItem dreamContentItem) {
        LinearLayout linearLayout = this.tableContainer;
        if (linearLayout == null) {
            return;
        }
        try {
            linearLayout.removeAllViews();
            if (dreamContentItem.tableRows != null && !dreamContentItem.tableRows.isEmpty()) {
                // For example, 1200 rows show the first 1000 and log a warning.
                int rowCount = Math.min((int)dreamContentItem.tableRows.size(), (int)1000);
                if (dreamContentItem.tableRows.size() > 1000) {
                    Log.w((String)"DreamContentAdapter", (String)"Table too large, showing first 1000 rows");
                }
                for (int i = 0; i < rowCount; ++i) {
                    try {
                        DreamSymbol dreamSymbol = dreamContentItem.tableRows.get(i);
                        if (dreamSymbol == null) continue;
                        // createItemView never returns null. If inflation fails, the row is the
                        // fallback TextView, both lookups find nothing, and that placeholder is
                        // added in place of the row.
                        View view = this.adapter.createItemView(this.tableContainer, R.layout.item_dream_interpretation_row);
                        if (view == null) continue;
                        TextView dreamTextView = (TextView)view.findViewById(R.id.dreamText);
                        TextView meaningTextView = (TextView)view.findViewById(R.id.meaningText);
                        if (dreamTextView != null) {
                            // Routed through setTextSafely so a null dreamText or meaning shows as
                            // empty text.
                            this.adapter.setTextSafely(dreamTextView, dreamSymbol.dreamText);
                        }
                        if (meaningTextView != null) {
                            this.adapter.setTextSafely(meaningTextView, dreamSymbol.meaning);
                        }
                        this.tableContainer.addView(view);
                    }
                    catch (Exception exception) {
                        Log.e((String)"DreamContentAdapter", (String)("Error creating table row " + i), (Throwable)exception);
                    }
                }
            }
        }
        catch (Exception exception) {
            Log.e((String)"DreamContentAdapter", (String)"Error binding DreamTableViewHolder", (Throwable)exception);
        }
    }
}
