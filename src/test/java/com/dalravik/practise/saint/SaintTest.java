/*
 * Drives the saint feature end to end in Robolectric, from the landing screen to today's saint,
 * then through the calendar to one day's detail page. Each screen is built from the intent the
 * previous screen started, so the navigation under test is the app's own. Today's expected entry
 * is read straight from the bundled saints JSON, so that check holds on any run date. The calendar
 * check uses one fixed day.
 */
package com.dalravik.practise.saint;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;
import com.dalravik.practise.R;
import com.dalravik.practise.home.LandingActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStreamReader;
import java.util.Calendar;
import java.util.Locale;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SaintTest {

    @Test
    public void saintButtonShowsTodaysSaintAndItsCalendarOpensADay() throws Exception {
        LandingActivity home = Robolectric.buildActivity(LandingActivity.class).setup().get();
        home.findViewById(R.id.dailySaintButton).performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        // The captured intent is passed in so the screen receives the same extras the landing page
        // sent.
        TodaySaintActivity today = Robolectric.buildActivity(TodaySaintActivity.class, open).setup().get();

        Calendar now = Calendar.getInstance();
        // Looks up today's entry first by the lowercase English month name and then by the
        // unpadded day number as a string, so the test relies on the asset using those keys.
        JsonObject entry = JsonParser.parseReader(new InputStreamReader(today.getAssets().open("saints.json")))
                .getAsJsonObject().getAsJsonObject("catholic_daily_saints")
                .getAsJsonObject(now.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.US).toLowerCase(Locale.US))
                .getAsJsonObject(String.valueOf(now.get(Calendar.DAY_OF_MONTH)));
        TextView name = today.findViewById(R.id.todaySaintNameTextView);
        assertEquals(entry.get("saint").getAsString(), name.getText().toString());
        assertEquals(View.VISIBLE, name.getVisibility());
        assertEquals(View.GONE, today.findViewById(R.id.noSaintTodayTextView).getVisibility());
        assertEquals("Feast Day: " + entry.get("feast_day").getAsString(),
                ((TextView) today.findViewById(R.id.todayFeastDayTextView)).getText().toString());

        shadowOf(today).clickMenuItem(R.id.action_calendar);
        Intent calendarIntent = shadowOf(today).getNextStartedActivity();
        assertTrue(calendarIntent.getBooleanExtra("jump_to_today", false));
        SaintActivity calendar = Robolectric.buildActivity(SaintActivity.class, calendarIntent).setup().get();
        // Draining the main looper lets the calendar finish posted work, such as expanding the
        // current month, before the list is inspected.
        shadowOf(Looper.getMainLooper()).idle();
        ExpandableListView list = calendar.findViewById(R.id.expandableListViewSaints);
        assertEquals(12, list.getExpandableListAdapter().getGroupCount());
        int month = now.get(Calendar.MONTH);
        // Calendar.MONTH is zero-based, like the twelve group positions, so the current month's
        // group index equals its value.
        assertTrue(list.isGroupExpanded(month));
        // February is fixed at 29 rows whatever the year, so a leap-day saint is listed even in
        // non-leap years; other months use the real length of the current month.
        int days = month == Calendar.FEBRUARY ? 29 : now.getActualMaximum(Calendar.DAY_OF_MONTH); // every day has a saint
        assertEquals(days, list.getExpandableListAdapter().getChildrenCount(month));

        // Group 2 is the third month and child 18 is its nineteenth row; the group is expanded
        // first so the child has a flat list position to click.
        list.expandGroup(2);
        View row = list.getExpandableListAdapter().getChildView(2, 18, false, null, list);
        // The flat position is computed from the packed child position because the expanded
        // current-month group can shift the rows below it.
        list.performItemClick(row, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(2, 18)), 0);
        Intent dayIntent = shadowOf(calendar).getNextStartedActivity();
        SaintDetailActivity detail = Robolectric.buildActivity(SaintDetailActivity.class, dayIntent).setup().get();
        assertEquals("Saint Joseph, Spouse of the Blessed Virgin Mary",
                ((TextView) detail.findViewById(R.id.saintNameTextView)).getText().toString());
        assertEquals("Feast Day: March 19, 2025", ((TextView) detail.findViewById(R.id.saintFeastDayTextView)).getText().toString());
    }
}
