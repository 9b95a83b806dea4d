/*
 * Logs a month's name when its header is clicked, after checking the position against the
 * activity's monthGroups, and logs any exception instead of throwing it. It returns false every
 * time, so the list still expands or collapses the group itself.
 */
package app.calendar;

import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;

import com.dalravik.practise.calendar.LiturgicalCalendarActivity;

public final class GroupClickListener implements ExpandableListView.OnGroupClickListener {
    public final LiturgicalCalendarActivity activity;
    
    public GroupClickListener(LiturgicalCalendarActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        try {
            // A null list or an out-of-range position skips the log, but the click is still left
            // to the list.
            if (activity.monthGroups != null && groupPosition >= 0 && groupPosition < activity.monthGroups.size()) {
                MonthGroup group = (MonthGroup) activity.monthGroups.get(groupPosition);
                if (group != null) {
                    Log.d("LiturgicalCalendarApp", "Group clicked: " + group.name);
                }
            }
        } catch (Exception e) {
            Log.e("LiturgicalCalendarApp", "Error in group click listener", e);
        }
        return false; // Let ExpandableListView handle the expand/collapse
    }
}
