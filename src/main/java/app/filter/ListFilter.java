package app.filter;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.ui.LabeledValues;
import app.listeners.NamePair;
import app.velmeza.HymnItem;
import app.velmeza.HymnListAdapter;
import app.velmeza.HymnListAdapter2;

/**
 * Filters a hymn list by title. Kinds 1 and 3 filter a HymnListAdapter's items (HymnItem rows for
 * 1, LabeledValues rows for 3) into its displayedItems; kind 2 filters a HymnListAdapter2's full
 * list (filteredItems, NamePair rows titled by first) into the list it shows (items). An empty
 * query shows every item.
 */
public final class ListFilter extends Filter {
    public final Object adapter;
    public final int kind;

    public ListFilter(Object adapter, int kind) {
        this.adapter = adapter;
        this.kind = kind;
    }

    public final String titleOf(Object item) {
        if (item == null) {
            return "";
        }
        String title = kind == 1 ? ((HymnItem) item).title
                : kind == 2 ? ((NamePair) item).first : ((LabeledValues) item).title;
        return title == null ? "" : title;
    }

    @Override
    public final FilterResults performFiltering(CharSequence constraint) {
        ArrayList filtered = new ArrayList();
        String query = constraint == null ? "" : constraint.toString().trim().toLowerCase(Locale.ROOT);
        List all = kind == 2 ? ((HymnListAdapter2) adapter).filteredItems : ((HymnListAdapter) adapter).items;
        for (Object item : all) {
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
        List shown = kind == 2 ? ((HymnListAdapter2) adapter).items : ((HymnListAdapter) adapter).displayedItems;
        shown.clear();
        if (results != null && results.values != null) {
            shown.addAll((ArrayList) results.values);
        }
        if (kind == 2) {
            ((HymnListAdapter2) adapter).notifyDataSetChanged();
        } else {
            ((HymnListAdapter) adapter).notifyDataSetChanged();
        }
    }
}
