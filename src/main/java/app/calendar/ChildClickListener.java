/*
 * Consumes every child click in the calendar's expandable list: it returns true for valid and
 * invalid positions alike, and also after a caught exception. Group and child positions are
 * checked against the activity's monthGroups before any day is read.
 */
package app.calendar;

import app.util.LogHelper;

import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;

import com.dalravik.practise.calendar.LiturgicalCalendarActivity;

public final class ChildClickListener implements ExpandableListView.OnChildClickListener {
    public final LiturgicalCalendarActivity activity;
    
    public ChildClickListener(LiturgicalCalendarActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        try {
            if (activity.monthGroups == null || groupPosition < 0 || groupPosition >= activity.monthGroups.size()) {
                return true;
            }
            
            MonthGroup group = (MonthGroup) activity.monthGroups.get(groupPosition);
            if (group == null || group.days == null) {
                return true;
            }
            
            // Only a childPosition inside the group's day list reaches LogHelper.requireNull;
            // out-of-range children are ignored.
            if (childPosition >= 0 && childPosition < group.days.size()) {
                LogHelper.requireNull(group.days.get(childPosition));
            }
        } catch (Exception e) {
            Log.e("LiturgicalCalendarApp", "Error in child click listener", e);
        }
        return true; // We've handled the click
    }
}
