package app.filter;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.Locale;

import app.ui.LabeledValues;
import app.velmeza.HymnItem;
import app.velmeza.HymnListAdapter;

/**
 * Filters a HymnListAdapter's items by title into its displayedItems. Kind 1 filters HymnItem
 * rows, kind 3 (any other kind) LabeledValues rows. An empty query shows every item.
 */
public final class ListFilter extends Filter {
    public final HymnListAdapter adapter;
    public final int kind;

    public ListFilter(HymnListAdapter adapter, int kind) {
        this.adapter = adapter;
        this.kind = kind;
    }

    public final String titleOf(Object item) {
        if (item == null) {
            return "";
        }
        String title = kind == 1 ? ((HymnItem) item).title : ((LabeledValues) item).title;
        return title == null ? "" : title;
    }

    @Override
    public final FilterResults performFiltering(CharSequence constraint) {
        ArrayList filtered = new ArrayList();
        String query = constraint == null ? "" : constraint.toString().trim().toLowerCase(Locale.ROOT);
        for (Object item : adapter.items) {
            if (query.isEmpty() || titleOf(item).toLowerCase(Locale.ROOT).contains(query)) {
                filtered.add(item);
            }
        }
        FilterResults results = new FilterResults();
        results.values = filtered;
        results.count = filtered.size();
        return results;
    }

    @Override
    public final void publishResults(CharSequence constraint, FilterResults results) {
        adapter.displayedItems.clear();
        if (results != null && results.values != null) {
            adapter.displayedItems.addAll((ArrayList) results.values);
        }
        adapter.notifyDataSetChanged();
    }
}
