/*
 * Checks that marking a psalm completed on its detail screen ticks its row in the list, and that
 * the tick outlives the list screen. The list opens the detail for a result with request code 1.
 * The test plays that round trip by hand: it builds the detail from the sent intent and feeds the
 * detail's result intent back to the list. A second list screen built afterwards must still show
 * the tick and a disabled Completed button, so completion has to be persisted rather than held in
 * memory.
 */
package com.dalravik.practise.psalm;

import static com.dalravik.practise.HomeRoutes.drawer;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import android.app.Activity;
import android.widget.*;
import com.dalravik.practise.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class PsalmTest {

    /**
     * Builds the row at the given position from the adapter to read its checkbox, with no layout
     * of the list.
     */
    private static boolean ticked(PsalmActivity screen, int row) {
        ListView list = screen.findViewById(R.id.listView);
        return ((CheckBox) list.getAdapter().getView(row, null, list).findViewById(R.id.checkbox_completed)).isChecked();
    }

    private static PsalmDetailActivity open(PsalmActivity screen, int row) {
        ((ListView) screen.findViewById(R.id.listView)).performItemClick(null, row, row);
        // Peeked rather than taken, so the same request is still queued when the result is handed
        // back later.
        ShadowActivity.IntentForResult request = shadowOf(screen).peekNextStartedActivityForResult();
        assertEquals(1, request.requestCode);
        return Robolectric.buildActivity(PsalmDetailActivity.class, request.intent).setup().get();
    }

    @Test
    public void markCompletedComesBackTickedAndStaysAfterARestart() {
        PsalmActivity screen = drawer(R.id.nav_powerful_psalms, PsalmActivity.class);
        assertEquals(11, ((ListView) screen.findViewById(R.id.listView)).getAdapter().getCount());
        PsalmDetailActivity detail = open(screen, 2);
        assertEquals(((app.psalm.Psalm) screen.psalms.get(2)).title, ((TextView) detail.findViewById(R.id.titleTextView)).getText().toString());
        detail.findViewById(R.id.btn_mark_completed).performClick();
        assertTrue(detail.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        // Robolectric does not return a finished activity's result by itself; receiveResult
        // delivers the detail's result intent to the list as if it came back.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, shadowOf(detail).getResultIntent());
        assertTrue(ticked(screen, 2));

        PsalmActivity again = drawer(R.id.nav_powerful_psalms, PsalmActivity.class);
        assertTrue(ticked(again, 2));
        // Row 1 stays unticked, so only the psalm that was marked is stored.
        assertFalse(ticked(again, 1));
        Button done = open(again, 2).findViewById(R.id.btn_mark_completed);
        assertEquals("Completed", done.getText().toString());
        assertFalse(done.isEnabled());
    }
}
