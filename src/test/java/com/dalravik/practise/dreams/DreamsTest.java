/*
 * Opens the dreams article from its home button and checks how each kind of list item is drawn. It
 * covers section and subsection titles, bullet lists, a prayer box, a dream meaning table and a
 * list of points, then checks that back finishes the screen.
 */
package com.dalravik.practise.dreams;

import static com.dalravik.practise.HomeRoutes.*;
import static org.junit.Assert.*;
import android.view.*;
import android.widget.TextView;
import com.dalravik.practise.R;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DreamsTest {

    /** The shown view of the first item of the type. */
    private static View shown(DreamActivities screen, int viewType) {
        // Finds the first item of the type, scrolls to it and idles so its view holder is bound.
        // With no item of the type, items.get runs past the end and throws.
        int i = 0;
        while (screen.items.get(i).viewType != viewType) i++;
        screen.recyclerView.scrollToPosition(i);
        idle();
        return screen.recyclerView.findViewHolderForAdapterPosition(i).itemView;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void theArticleShowsItsHeadersListsPrayerBoxAndTableThenBackLeaves() {
        DreamActivities screen = button(R.id.sundayReadingButtonDreams, DreamActivities.class);
        assertEquals("Introduction", text(shown(screen, 1), R.id.sectionTitle));
        List<String> criminals = screen.items.get(2).listItems;
        ViewGroup bullets = shown(screen, 4).findViewById(R.id.listContainer);
        assertEquals(criminals.size(), bullets.getChildCount());
        // Each bullet row shows a bullet and a space before the matching entry of item 2's list,
        // one row per entry.
        assertEquals("\u2022 " + criminals.get(0), ((TextView) bullets.getChildAt(0)).getText().toString());
        assertFalse(text(shown(screen, 2), R.id.subsectionTitle).isEmpty());
        assertFalse(text(shown(screen, 6), R.id.prayerContent).isEmpty());
        ViewGroup table = shown(screen, 7).findViewById(R.id.tableContainer);
        // The table holds over 80 rows, and the first pairs a dream with its meaning.
        assertTrue(table.getChildCount() > 80);
        assertEquals("Car Brakes Don't Work", text(table.getChildAt(0), R.id.dreamText));
        assertEquals("Enemy trying to take control. Your destiny is under attack.", text(table.getChildAt(0), R.id.meaningText));
        ViewGroup points = shown(screen, 8).findViewById(R.id.listContainer);
        // Each point starts with a fixed symbol followed by a space.
        assertTrue(((TextView) points.getChildAt(0)).getText().toString().startsWith("\ud83d\ude4f "));

        screen.onBackPressed(); // what the back key calls
        assertTrue(screen.isFinishing());
    }
}
