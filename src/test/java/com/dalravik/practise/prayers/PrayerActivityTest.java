/*
 * Drives the prayer screen from its start button and checks it against the bundled day list. It
 * checks the verse chosen by day of year, the day label and that day's prayer, then the same after
 * a date is picked in its calendar, then the check-button toast and the share chooser. The raw day
 * resource is read whole and parsed, so expected prayers come from the data the screen itself
 * shows. The list adapter is not set when the screen is returned, so loading is awaited by
 * polling.
 */
package com.dalravik.practise.prayers;

import static com.dalravik.practise.HomeRoutes.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import android.content.Intent;
import android.widget.*;
import com.dalravik.practise.R;
import java.util.Calendar;
import java.util.Scanner;
import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PrayerActivityTest {

    /**
     * Builds the first row straight from the adapter, so the list needs no layout pass before a
     * view in it is read.
     */
    private static String row(ListView list, int id) {
        return ((TextView) list.getAdapter().getView(0, null, list).findViewById(id)).getText().toString();
    }

    @Test
    public void startButtonShowsTheVerseAndTodaysPrayerAndThePickedDaysPrayer() throws Exception {
        installSharer();
        PrayerActivity screen = button(R.id.startButton, PrayerActivity.class);
        // The \A delimiter makes the scanner return the whole stream as one token, parsed as an
        // array indexed by day of year minus one.
        JSONArray days = new JSONArray(new Scanner(screen.getResources().openRawResource(R.raw.day)).useDelimiter("\\A").next());
        int today = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        waitFor(() -> screen.prayerList.getAdapter() != null);
        // Verses cycle by day of year: on day 40 with 30 verses the index is (40 - 1) % 30 = 9.
        assertEquals(PrayerActivity.VERSES[(today - 1) % PrayerActivity.VERSES.length], screen.verseView.getText().toString());
        // The label always reads out of 365, even in a leap year, as the day-366 check below
        // shows.
        assertEquals("Day " + today + " Of 365", row(screen.prayerList, R.id.dayTextView));
        assertEquals(days.getJSONObject(today - 1).getString("prayer"), row(screen.prayerList, R.id.prayerTextView));

        // the picked date reaches the screen as the calendar's date listener; 31 Dec 2024 is day 366, the last entry
        CalendarView.OnDateChangeListener picked = ReflectionHelpers.getField(
                ReflectionHelpers.getField(screen.calendar, "mDelegate"), "mOnDateChangeListener");
        // Calendar months are zero-based, so DECEMBER is passed rather than 12.
        picked.onSelectedDayChange(screen.calendar, 2024, Calendar.DECEMBER, 31);
        // The new row is awaited rather than asserted at once, since it appears after the listener
        // returns.
        waitFor(() -> "Day 366 Of 365".equals(row(screen.prayerList, R.id.dayTextView)));
        // Index 365 is the 366th entry, so the bundled list must hold a leap-year day.
        assertEquals(days.getJSONObject(365).getString("prayer"), row(screen.prayerList, R.id.prayerTextView));

        // The click goes to a freshly built row view, so it exercises the listener the adapter
        // attaches to each row.
        screen.prayerList.getAdapter().getView(0, null, screen.prayerList).findViewById(R.id.button_check).performClick();
        assertEquals("It is well with you", ShadowToast.getTextOfLatestToast());
        screen.shareButton.performClick();
        // Sharing goes through a chooser, so the shared text sits in the wrapped intent under
        // EXTRA_INTENT, not on the started intent.
        Intent share = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(screen.verseView.getText().toString(), share.getStringExtra(Intent.EXTRA_TEXT));
    }
}
