/*
 * Drives the vigil reading path under Robolectric: from the list activity that HomeRoutes.sheet
 * returns, it taps one row, checks the title and text of the reading screen that opens, then
 * checks that its back button starts LandingActivity and finishes the reading screen.
 */
package com.dalravik.practise.vigil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import android.widget.TextView;
import com.dalravik.practise.HomeRoutes;
import com.dalravik.practise.R;
import com.dalravik.practise.home.LandingActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VigilReadingsTest {

    @Test
    public void vigilListOpensTheTappedReadingAndItsButtonGoesHome() {
        ReadingListActivity list = HomeRoutes.sheet(R.id.mass, 5, ReadingListActivity.class);
        // The RecyclerView binds no rows until it is measured and laid out, so without these two
        // calls findViewHolderForAdapterPosition would return null; the 5000-pixel height gives
        // room for all nine rows.
        list.recyclerView.measure(0, 0);
        list.recyclerView.layout(0, 0, 1080, 5000);
        assertEquals(9, list.recyclerView.getAdapter().getItemCount());
        // Adapter position 2 is the third row, which matches the expected title "Third Reading".
        list.recyclerView.findViewHolderForAdapterPosition(2).itemView.performClick(); // no ad loaded: opens at once
        VigilMainActivity reading = HomeRoutes.started(list, VigilMainActivity.class);
        assertEquals("Third Reading: Exodus 14:15 - 15:1", ((TextView) reading.findViewById(R.id.titleTextView)).getText().toString());
        assertTrue(((TextView) reading.findViewById(R.id.detailTextView)).getText().toString().contains("Speak to the children of Israel"));

        reading.findViewById(R.id.buttonBack).performClick();
        assertEquals(LandingActivity.class.getName(), shadowOf(reading).getNextStartedActivity().getComponent().getClassName());
        assertTrue(reading.isFinishing());
    }
}
