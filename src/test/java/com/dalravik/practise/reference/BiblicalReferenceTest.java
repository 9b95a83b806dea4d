/*
 * Opens the Bible reference screen from a home sheet and checks that it lists 15 themes and that
 * its third row reads Love. Tapping a row must open a detail screen whose title is the row's title
 * and whose content is the row's second text line.
 */
package com.dalravik.practise.reference;

import static com.dalravik.practise.HomeRoutes.*;
import static org.junit.Assert.assertEquals;
import android.view.View;
import android.widget.*;
import com.dalravik.practise.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BiblicalReferenceTest {

    @Test
    public void bibleSheetListsTheThemesAndATapOpensOne() {
        BiblicalReferenceActivity screen = sheet(R.id.goodNews, 6, BiblicalReferenceActivity.class);
        ListView list = screen.listView;
        assertEquals(15, list.getAdapter().getCount());
        View row = list.getAdapter().getView(2, null, list);
        assertEquals("Love", ((TextView) row.findViewById(android.R.id.text1)).getText().toString());
        // The row view is built straight from the adapter and never attached to the list, yet its
        // click starts the detail, so the listener must be set on each row view itself.
        row.performClick();
        BiblicalActivityDetail detail = started(screen, BiblicalActivityDetail.class);
        assertEquals("Love", ((TextView) detail.findViewById(R.id.title_text_view)).getText().toString());
        assertEquals(((TextView) row.findViewById(android.R.id.text2)).getText().toString(),
                ((TextView) detail.findViewById(R.id.content_text_view)).getText().toString());
    }
}
