/*
 * Robolectric test of the day tracker. Tapping a day row opens the video rosary screen with that
 * day's index, and only an OK result that carries the index marks the row as prayed. The mark must
 * still show after the tracker is rebuilt. The row helper reads a row label, and openDay taps a
 * row and checks the launched intent.
 */
package com.dalravik.practise.Tracker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.dalravik.practise.rosary.GloriousActivityInVideo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TrackerMainActivityTest {

    private static String row(TrackerMainActivity tracker, int day) {
        // Each row view is built straight from the adapter, so the label shows the adapter's
        // current data.
        return ((TextView) tracker.dayList.getAdapter().getView(day, null, tracker.dayList)).getText().toString();
    }

    private static Intent openDay(TrackerMainActivity tracker, int day) {
        tracker.dayList.getAdapter().getView(day, null, tracker.dayList).performClick();
        Intent rosary = shadowOf(tracker).getNextStartedActivity();
        assertEquals(GloriousActivityInVideo.class.getName(), rosary.getComponent().getClassName());
        // The default of -1 makes a missing extra fail the check, because day indexes start at 0.
        assertEquals(day, rosary.getIntExtra("dayIndex", -1));
        return rosary;
    }

    @Test
    public void dayRowIsMarkedPrayedOnlyWhenTheRosaryIsCompleted() {
        TrackerMainActivity tracker = Robolectric.buildActivity(TrackerMainActivity.class).setup().get();
        assertEquals("Day 3", row(tracker, 2));

        Intent rosary = openDay(tracker, 2);
        // A cancelled result leaves the row as a plain "Day 3".
        shadowOf(tracker).receiveResult(rosary, Activity.RESULT_CANCELED, null);
        assertEquals("Day 3", row(tracker, 2));

        rosary = openDay(tracker, 2);
        shadowOf(tracker).receiveResult(rosary, Activity.RESULT_OK, new Intent().putExtra("dayIndex", 2));
        assertEquals("Day 3  ✓ Prayed", row(tracker, 2));
        // A newly built tracker shows the mark as well, so it must have been stored.
        assertEquals("Day 3  ✓ Prayed", row(Robolectric.buildActivity(TrackerMainActivity.class).setup().get(), 2));
    }
}
