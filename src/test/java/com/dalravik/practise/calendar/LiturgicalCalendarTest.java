/*
 * Opens the liturgical calendar from the home screen's calendar button and checks its month list:
 * twelve groups, with each month's days as children carrying feast names. It then checks that the
 * today button expands the current month's group.
 */
package com.dalravik.practise.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.TextView;
import com.dalravik.practise.HomeRoutes;
import com.dalravik.practise.R;
import com.dalravik.practise.home.LandingActivity;
import java.util.Calendar;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LiturgicalCalendarTest {

    @Test
    public void monthsListTheirFeastsAndTodayOpensTheCurrentMonth() throws Exception {
        LandingActivity home = Robolectric.buildActivity(LandingActivity.class).setup().get();
        home.findViewById(R.id.calendarButton).performClick();
        LiturgicalCalendarActivity calendar = HomeRoutes.started(home, LiturgicalCalendarActivity.class);
        // The adapter is waited for rather than read at once, as it may not be set when the screen
        // first comes up.
        HomeRoutes.waitFor(() -> calendar.calendarListView.getExpandableListAdapter() != null);
        ExpandableListAdapter months = calendar.calendarListView.getExpandableListAdapter();
        assertEquals(12, months.getGroupCount());
        assertEquals(31, months.getChildrenCount(0));
        assertEquals(28, months.getChildrenCount(1));
        // Group 3 is April and child 19 is its 20th day, since both indexes are zero-based. The
        // row there must show 20 and a feast naming Easter.
        View easter = months.getChildView(3, 19, false, null, calendar.calendarListView);
        assertEquals("20", ((TextView) easter.findViewById(R.id.dayNumberTextView)).getText().toString());
        assertTrue(((TextView) easter.findViewById(R.id.feastNameTextView)).getText().toString().contains("Easter"));

        calendar.findViewById(R.id.fabToday).performClick();
        // Calendar.MONTH is zero-based like the group index, so January maps to group 0.
        int month = Calendar.getInstance().get(Calendar.MONTH);
        assertTrue(calendar.calendarListView.isGroupExpanded(month));
    }
}
