/*
 * Follows the novena drawer entry from the home screen to the novena list, opens the second row's
 * text, and presses back. Intents are carried between activities by hand: each started intent is
 * read from the shadow and used to build the next screen. The row's title passes through the title
 * extra and has to appear unchanged on the detail screen.
 */
package com.dalravik.practise.novena;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.dalravik.practise.R;
import com.dalravik.practise.home.LandingActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NovenaTest {

    @Test
    public void drawerNovenaListsTheNovenasAndARowOpensItsTextWhoseBackGoesHome() {
        LandingActivity home = Robolectric.buildActivity(LandingActivity.class).setup().get();
        // Runs the drawer's novena item as if it were tapped.
        home.navigationView.getMenu().performIdentifierAction(R.id.nav_novena, 0);
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(NovenaMainActivity.class.getName(), open.getComponent().getClassName());

        NovenaMainActivity list = Robolectric.buildActivity(NovenaMainActivity.class, open).setup().get();
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        rows.measure(0, 0);
        // The box is large so that row 1 is laid out and reachable with getChildAt.
        rows.layout(0, 0, 1000, 4000);
        // The list has at least nine rows; only the row at index 1 is used.
        assertTrue(rows.getAdapter().getItemCount() >= 9);
        TextView first = rows.getChildAt(1).findViewById(R.id.prayersTitle);
        String title = first.getText().toString();
        rows.getChildAt(1).performClick();
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(title, detail.getStringExtra("title"));

        NovenaDetailActivity screen = Robolectric.buildActivity(NovenaDetailActivity.class, detail).setup().get();
        assertEquals(title, ((TextView) screen.findViewById(R.id.titleTextView)).getText().toString());
        String text = ((TextView) screen.findViewById(R.id.detailTextView)).getText().toString();
        // The detail text is longer than 50 characters and contains no "<p>" tags, so markup is
        // not shown as raw text.
        assertTrue(text.length() > 50 && !text.contains("<p>"));
        screen.findViewById(R.id.buttonBack).performClick();
        // Idles so that the work started by the back button runs before it is checked.
        shadowOf(Looper.getMainLooper()).idle();
        // Back starts LandingActivity and finishes the detail screen.
        assertEquals(LandingActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }
}
