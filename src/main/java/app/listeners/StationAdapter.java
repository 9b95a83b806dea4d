/*
 * Shows StationItem rows in a list by putting each station's title into the stationTitle view of
 * list_item_station.
 */
package app.listeners;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dalravik.practise.R;

import java.util.ArrayList;

public final class StationAdapter extends ArrayAdapter {
    public StationAdapter(Context context, ArrayList stations) {
        // Layout resource 0 is passed because getView inflates its own row layout.
        super(context, 0, stations);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        StationItem station = (StationItem) getItem(position);
        View view = convertView;
        // A recycled row is reused and only its text is replaced. A new row is inflated without
        // being attached to parent, because the list attaches it itself.
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.list_item_station, parent, false);
        }
        TextView textView = (TextView) view.findViewById(R.id.stationTitle);
        textView.setText(station.title);
        return view;
    }
}
