/*
 * Turns a tap on a child row of the saints' expandable list into a SaintDetailActivity launch. The
 * month and the day are read from the activity's months list by the tapped group and child
 * positions.
 */
package saints;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import app.saints.SaintDay;
import app.saints.SaintMonth;

import com.dalravik.practise.saint.SaintActivity;
import com.dalravik.practise.saint.SaintDetailActivity;

/** A tap on a saint's row opens SaintDetailActivity with that day. */
public final class ChildClickListener implements ExpandableListView.OnChildClickListener {
    public final SaintActivity activity;

    public ChildClickListener(SaintActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onChildClick(ExpandableListView parent, View view, int groupPosition, int childPosition, long id) {
        SaintMonth month = activity.months.get(groupPosition);
        SaintDay day = month.saints.get(childPosition);
        Intent intent = new Intent(activity, SaintDetailActivity.class);
        intent.putExtra("saint_day_data", day);
        // The heading is the day number, a space and the month name, so dayNumber 4 in a month
        // named "October" gives "4 October".
        intent.putExtra("day", day.dayNumber + " " + month.name);
        activity.startActivity(intent);
        return true;
    }
}
