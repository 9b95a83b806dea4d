/*
 * Feeds an ExpandableListView from two collections. groups gives the header objects in display
 * order, and children maps each header object to the list of StationItem rows under it. Lookups go
 * through the group object, so a header missing from the map simply has no rows. Headers are set
 * as text in the platform's one-line expandable item, and rows inflate item_station with an image,
 * a title and an HTML prayer.
 */
package app.prayer2;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalravik.practise.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Groups are the keys, and children maps each group key to a List of StationItem entries.
 */
public final class StationListAdapter extends BaseExpandableListAdapter {

    public final Context context;
    public final List groups;
    public final HashMap children;

    public StationListAdapter(Context context, ArrayList groups, HashMap children) {
        this.context = context;
        // Null arguments become empty collections, so the counts read 0 instead of throwing.
        this.groups = groups != null ? groups : new ArrayList();
        this.children = children != null ? children : new HashMap();
    }

    //--- Child methods ---
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        Object groupKey = groups.get(groupPosition);
        List childList = (List) children.get(groupKey);
        // Returns null instead of throwing when the group has no list or the index is past its
        // end; a negative index still reaches List.get.
        return childList != null && childPosition < childList.size()
               ? childList.get(childPosition)
               : null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are positions, which matches hasStableIds returning false.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView,
                             ViewGroup parent) {

        // Children must be StationItem instances, or this throws ClassCastException. A null
        // child gets a blank View that is not recycled.
        StationItem data = (StationItem) getChild(groupPosition, childPosition);
        if (data == null) return new View(context);

        // A recycled row is reused as it is; item_station is inflated only when none is offered.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater)
                    context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.item_station, parent, false);
        }

        TextView tv_title = (TextView) convertView.findViewById(R.id.tv_title);
        TextView tv_prayer = (TextView) convertView.findViewById(R.id.tv_prayer);
        ImageView image = (ImageView) convertView.findViewById(R.id.image);

        if (context == null) {
            throw new NullPointerException("You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).");
        }
        image.setImageResource(data.image);

        tv_title.setText(data.title);
        // The prayer text is parsed as HTML, so tags in it render as formatting.
        tv_prayer.setText(Html.fromHtml(data.prayer));

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        Object groupKey = groups.get(groupPosition);
        List childList = (List) children.get(groupKey);
        // Example: with groups A and B, and children holding three rows only for A, this gives 3
        // for A and 0 for B.
        return childList != null ? childList.size() : 0;
    }

    //--- Group methods ---
    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {

        // Group objects must be Strings, or this cast throws ClassCastException.
        String title = (String) getGroup(groupPosition);
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater)
                    context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Uses the platform's one-line expandable list item, whose text view is
            // android.R.id.text1.
            convertView = inflater.inflate(android.R.layout.simple_expandable_list_item_1, parent, false);
        }

        TextView tv = (TextView) convertView.findViewById(android.R.id.text1);
        tv.setText(title);
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
