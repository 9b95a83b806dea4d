/*
 * Robolectric tests for Bible bookmarks across the translations. They bookmark a verse in each
 * reader, find it in the list and reopen the reader at that chapter. They also delete all
 * bookmarks through a confirm dialog and press back on one bookmarks screen. The BibleRoutes
 * helpers open screens and read recycler rows, which the assertions see as bracketed text pieces.
 */
package com.dalravik.practise.bible;

import static com.dalravik.practise.completed.BibleRoutes.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dalravik.practise.R;
import com.dalravik.practise.bible_nrsvce.QuaraRenActivity;
import com.dalravik.practise.bible_nrsvce.RevisedBookmarksActivity;
import com.dalravik.practise.bible_rsv.RevisedStandardBookActivity;
import com.dalravik.practise.bible_rsv.RevisedStandardBookmarksActivity;

import app.bible.adapter.BookmarkStore;
import app.bible.verse.BookmarkEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BibleBookmarksTest {

    @Test
    public void aBookmarkedVerseIsListedAndReopensTheReaderThere() throws Exception {
        // The same flow runs for each of the four translation constants.
        for (int translation : new int[] {KREDS, NJB, NRSVCE, RSV}) {
            Activity reader = reader(translation, "ruth", 2);
            RecyclerView verses = reader.findViewById(R.id.verseRecyclerView);
            // Tapping the row for verse 20 opens a dialog whose bookmark button saves the verse.
            // The last button in the container then leads to the bookmarks list.
            tap(verses, row(verses, "[20]"));
            ShadowDialog.getLatestDialog().findViewById(R.id.bookMarkNow).performClick();
            ViewGroup buttons = reader.findViewById(R.id.buttonContainer);
            View goToBookmarks = buttons.getChildAt(buttons.getChildCount() - 1);
            assertEquals("[go to bookmarks]", texts(goToBookmarks));
            goToBookmarks.performClick();

            Activity bookmarks = next(reader);
            RecyclerView list = bookmarks.findViewById(R.id.bookmarksRecyclerView);
            assertEquals(1, count(list));
            String row = texts(rowView(list, 0));
            // A row joins book, chapter, verse, a text piece and a day-month-year, 12-hour
            // timestamp.
            assertTrue(row, row.matches("\\[Ruth]\\[2 : ]\\[20 ]\\[.*kinsmen.*]\\[\\d\\d-\\d\\d-\\d{4}, \\d+:\\d\\d [AP]M]"));
            tap(list, 0);
            Activity reopened = next(bookmarks);
            assertEquals(reader.getClass(), reopened.getClass());
            assertEquals("Ruth Chapter 2", reopened.getTitle().toString());
            assertTrue(texts(reopened.findViewById(R.id.verseRecyclerView)).contains("[20]["));
        }
    }

    @Test
    public void deleteAllEmptiesEveryBookmarksListAndOpensTheBooks() throws Exception {
        // Each entry pairs a BookmarkStore number with its bookmarks screen and the book screen
        // that opens after deleting.
        Object[][] lists = {{0, BookmarksActivity.class, BookActivity.class},
                {1, com.dalravik.practise.bible_njb.BookmarksActivity.class, com.dalravik.practise.bible_njb.BookActivity.class},
                {3, RevisedBookmarksActivity.class, QuaraRenActivity.class},
                {5, RevisedStandardBookmarksActivity.class, RevisedStandardBookActivity.class}};
        for (Object[] list : lists) {
            new BookmarkStore(RuntimeEnvironment.getApplication(), (Integer) list[0])
                    .insertBookmark(new BookmarkEntry("Jude", 720, 3, "Beloved", 1, "16-12-2025, 9:00 AM", 1));
            Class<? extends Activity> screen = ((Class<?>) list[1]).asSubclass(Activity.class);
            Activity bookmarks = Robolectric.buildActivity(screen).setup().get();
            bookmarks.findViewById(R.id.action_button).performClick();
            settle();
            // Confirming opens the book screen. A fresh build must then show zero rows and the
            // empty-list check view.
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            assertEquals(list[2], next(bookmarks).getClass());

            Activity reopened = Robolectric.buildActivity(screen).setup().get();
            assertEquals(0, count(reopened.findViewById(R.id.bookmarksRecyclerView)));
            assertEquals(View.VISIBLE, reopened.findViewById(R.id.bookMarkCheck).getVisibility());
        }
        // With the list already empty, the delete button only shows a toast.
        Activity njb = Robolectric.buildActivity(com.dalravik.practise.bible_njb.BookmarksActivity.class).setup().get();
        njb.findViewById(R.id.action_button).performClick();
        assertEquals("Add Items to bookmark", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backFromTheKjvBookmarksLeavesWhenNoAdIsLoaded() throws Exception {
        Activity bookmarks = fromHome(KREDS);
        shadowOf(bookmarks).clickMenuItem(R.id.book_mark_verse);
        bookmarks = next(bookmarks);
        assertEquals(BookmarksActivity.class, bookmarks.getClass());
        // With no ad loaded, back finishes the screen.
        bookmarks.onBackPressed();
        assertTrue(bookmarks.isFinishing());
    }
}
