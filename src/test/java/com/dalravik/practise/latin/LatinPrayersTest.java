/*
 * Walks the Latin prayer screens from the home drawer: the list, a prayer's detail with Latin and
 * English tabs, and the favourites screen opened from the list's button. The test checks that the
 * star in the detail adds the prayer to favourites and that a second tap removes it, leaving
 * favourites empty.
 */
package com.dalravik.practise.latin;

import static com.dalravik.practise.HomeRoutes.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.dalravik.practise.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LatinPrayersTest {

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void aRowOpensItsLatinAndEnglishTabsAndTheStarKeepsAFavouriteUntilCleared() {
        LatinPrayersActivity list = drawer(R.id.nav_latin_prayers, LatinPrayersActivity.class);
        // The list holds eight prayers, and Pater Noster is at position 1.
        assertEquals(8, list.recyclerView.getAdapter().getItemCount());
        View row = list.recyclerView.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Pater Noster", text(row, R.id.text_view_latin_name));
        assertEquals("Our Father", text(row, R.id.text_view_english_name));
        row.performClick();

        LatinDetailPrayerActivity detail = started(list, LatinDetailPrayerActivity.class);
        assertEquals("Latin", detail.tabLayout.getTabAt(0).getText().toString());
        assertEquals("English", detail.tabLayout.getTabAt(1).getText().toString());
        assertTrue(text(detail.getWindow().getDecorView(), R.id.text_view_latin_body).startsWith("Pater noster, qui es in caelis"));
        // Moves to the English page without animation, then idles so that page is created before
        // its text is read.
        detail.viewPager.setCurrentItem(1, false);
        idle();
        assertTrue(text(detail.getWindow().getDecorView(), R.id.text_view_english_body).startsWith("Our Father, who art in heaven"));

        shadowOf(detail).clickMenuItem(R.id.action_favorite);
        assertEquals("Added to favorites", ShadowToast.getTextOfLatestToast());
        // The star state is checked through the drawable resource the icon was created from.
        assertEquals(android.R.drawable.btn_star_big_on, shadowOf(detail.favoriteMenuItem.getIcon()).getCreatedFromResId());
        list.findViewById(R.id.fab_favorites).performClick();
        // Each click of the favourites button starts a new favourites screen, and started returns
        // that screen.
        RecyclerView starred = started(list, LatinFavoriteActivity.class).recyclerView;
        assertEquals(1, starred.getAdapter().getItemCount());
        assertEquals("Our Father", text(starred.findViewHolderForAdapterPosition(0).itemView, R.id.text_view_english_name));

        // The same menu item toggles the favourite off again.
        shadowOf(detail).clickMenuItem(R.id.action_favorite);
        assertEquals("Removed from favorites", ShadowToast.getTextOfLatestToast());
        list.findViewById(R.id.fab_favorites).performClick();
        // With nothing starred, the favourites screen shows its emptyView.
        assertEquals(View.VISIBLE, started(list, LatinFavoriteActivity.class).emptyView.getVisibility());
    }
}
