package app.filter;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.Locale;

import app.listeners.NamePair;
import app.velmeza.HymnListAdapter2;

/**
 * Filters a HymnListAdapter2's full list (filteredItems) by title (NamePair.first) into the list
 * it shows (items). An empty query shows every hymn.
 */
public final class HymnFilter extends Filter {
    public final HymnListAdapter2 adapter;
    public final int kind;

    public HymnFilter(HymnListAdapter2 adapter, int kind) {
        this.adapter = adapter;
        this.kind = kind;
    }

    @Override
    public final FilterResults performFiltering(CharSequence constraint) {
        ArrayList filtered = new ArrayList();
        String query = constraint == null ? "" : constraint.toString().trim().toLowerCase(Locale.ROOT);
        for (Object item : adapter.filteredItems) {
            NamePair pair = (NamePair) item;
            if (query.isEmpty() || (pair != null && pair.first != null && pair.first.toLowerCase(Locale.ROOT).contains(query))) {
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
        adapter.items.clear();
        if (results != null && results.values != null) {
            adapter.items.addAll((ArrayList) results.values);
        }
        adapter.notifyDataSetChanged();
    }
}
