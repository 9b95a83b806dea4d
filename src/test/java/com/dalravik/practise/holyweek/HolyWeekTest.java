/*
 * Opens the Holy Week screen from home, picks the third of its four services and checks that it
 * loads as an asset page in the screen's WebView. Back then hides the page and keeps the screen
 * open on the list.
 */
package com.dalravik.practise.holyweek;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import android.view.View;
import android.widget.ListView;
import com.dalravik.practise.HomeRoutes;
import com.dalravik.practise.R;
import com.dalravik.practise.home.LandingActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HolyWeekTest {

    @Test
    public void holyWeekServiceOpensInThePageAndBackReturnsToTheList() {
        LandingActivity home = Robolectric.buildActivity(LandingActivity.class).setup().get();
        home.findViewById(R.id.holyWeek).performClick();
        HolyWeekMainActivity week = HomeRoutes.started(home, HolyWeekMainActivity.class);
        ListView services = week.findViewById(R.id.stationListView);
        assertEquals(4, services.getAdapter().getCount());
        // Row 2 is the third service, whose page is goodfriday.html.
        services.performItemClick(services.getAdapter().getView(2, null, services), 2, 2);
        assertEquals("file:///android_asset/holyweek/goodfriday.html", shadowOf(week.webView).getLastLoadedUrl());
        assertEquals(View.VISIBLE, week.webView.getVisibility());
        // Back closes an open page first rather than finishing.
        week.onBackPressed();
        assertEquals(View.GONE, week.webView.getVisibility());
        assertFalse(week.isFinishing());
    }
}
