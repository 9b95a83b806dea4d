/*
 * Backs a list view with the prayers list, showing each item's title in one row layout and reusing
 * rows the list hands back.
 */
package app.dispatch;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalravik.practise.R;

import java.util.ArrayList;
import java.util.List;

public final class PrayerListAdapter extends BaseAdapter {

    public final Context context;
    /**
     * Holds the list passed in rather than a copy, so changes to it show up on the next getCount
     * and getView.
     */
    public final List prayers;

    public PrayerListAdapter(Context context, ArrayList prayers) {
        this.context = context;
        this.prayers = prayers;
    }

    @Override
    public final int getCount() {
        return prayers.size();
    }

    @Override
    public final Object getItem(int position) {
        return prayers.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // The row position serves as the id.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is; only a null convertView is inflated.
        if (convertView == null) {
            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.list_item_prayer_common, parent, false);
        }

        TextView title = convertView.findViewById(R.id.tvPrayerTitle);

        // Every element must be a PrayerItem, or the cast throws.
        title.setText(((PrayerItem) prayers.get(position)).title);

        return convertView;
    }
}
