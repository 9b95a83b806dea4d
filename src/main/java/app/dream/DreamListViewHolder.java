/*
 * Renders the listItems of a type 4, 5 or 8 item as a column of generated TextViews inside the
 * layout's listContainer. Each bind clears the container first, so a recycled holder never keeps
 * rows from an earlier item. The adapter supplies the context for new views and the text setter.
 */
package app.dream;

import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.h1_2;

import com.dalravik.practise.R;

public final class DreamListViewHolder extends h1_2 {
    public final DreamContentAdapter adapter;
    /**
     * Null when the inflated view has no R.id.listContainer, such as the adapter's fallback
     * TextView; bind then does nothing.
     */
    public LinearLayout listContainer;

    public DreamListViewHolder(DreamContentAdapter adapter, View view) {
        super((View)view);
        this.adapter = adapter;
        try {
            this.listContainer = (LinearLayout)view.findViewById(R.id.listContainer);
        }
        catch (Exception exception) {
            Log.e((String)"DreamContentAdapter", (String)"Error initializing ListViewHolder", (Throwable)exception);
        }
    }

    public void bind(DreamContentItem dreamContentItem) {
        LinearLayout linearLayout = this.listContainer;
        if (linearLayout == null) {
            return;
        }
        try {
            linearLayout.removeAllViews();
            if (dreamContentItem.listItems != null && !dreamContentItem.listItems.isEmpty()) {
                // Caps the row count at 1000. For example, 1500 items show the first 1000 and log
                // a warning.
                int itemCount = Math.min((int)dreamContentItem.listItems.size(), (int)1000);
                if (dreamContentItem.listItems.size() > 1000) {
                    Log.w((String)"DreamContentAdapter", (String)"List too large, showing first 1000 items");
                }
                for (int i = 0; i < itemCount; ++i) {
                    try {
                        String itemText = dreamContentItem.listItems.get(i);
                        if (itemText == null) continue;
                        TextView textView = new TextView(this.adapter.context);
                        textView.setPadding(16, 8, 16, 8);
                        textView.setTextSize(14.0f);
                        try {
                            // A failed color lookup only logs; the row keeps its default text
                            // color.
                            textView.setTextColor(this.adapter.context.getResources().getColor(android.R.color.white));
                        }
                        catch (Exception exception) {
                            Log.w((String)"DreamContentAdapter", (String)"Failed to set text color", (Throwable)exception);
                        }
                        String prefix = "";
                        // Types 4 and 8 each prepend their own fixed symbol and type 5 numbers the
                        // rows; other types get no prefix.
                        switch (dreamContentItem.viewType) {
                            case 4: {
                                prefix = "\u2022 ";
                                break;
                            }
                            case 5: {
                                // Concatenation runs left to right, so i + 1 is added as numbers
                                // first. For example, i = 2 gives "3. ".
                                prefix = i + 1 + ". ";
                                break;
                            }
                            case 8: {
                                prefix = "\ud83d\ude4f ";
                            }
                        }
                        this.adapter.setTextSafely(textView, prefix + itemText);
                        this.listContainer.addView((View)textView);
                    }
                    catch (Exception exception) {
                        Log.e((String)"DreamContentAdapter", (String)("Error creating list item " + i), (Throwable)exception);
                    }
                }
            }
        }
        catch (Exception exception) {
            Log.e((String)"DreamContentAdapter", (String)"Error binding ListViewHolder", (Throwable)exception);
        }
    }
}
