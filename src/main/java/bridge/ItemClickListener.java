/*
 * Renders each string of a fixed array into the platform's single-line text row, reusing a
 * recycled row when one is given; the position serves as both the index and the id.
 */
package bridge;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * List adapter showing one text row per string, in array order.
 */
public final class ItemClickListener extends BaseAdapter {
    public final Context context;
    public final String[] items;

    public ItemClickListener(Context context, String[] items) {
        this.context = context;
        this.items = items;
    }

    /** The Holy Week list: one row per service, showing its title. */
    public ItemClickListener(Context context, Object host, java.util.List<app.holyweek.AssetItem> services) {
        this.context = context;
        // Titles are copied once here, so later changes to the services list do not reach the
        // rows.
        this.items = new String[services.size()];
        for (int i = 0; i < items.length; i++) {
            items[i] = services.get(i).title;
        }
    }

    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    public Object getItem(int position) {
        // A position outside 0 to count-1 throws ArrayIndexOutOfBoundsException.
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            // A row is inflated only when nothing is recycled, with attachToRoot false because the
            // list attaches the row itself.
            row = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) row.findViewById(android.R.id.text1)).setText(items[position]);
        return row;
    }
}
