/*
 * Reaches the New Jerusalem Bible book list through row 2 of home's Bible sheet. The first test
 * checks that drawer items and options-menu items start the screens they name. The second
 * highlights Jonah 2:1 and reads the stored colour straight from the app's copy of njb.db. It
 * reopens the reader from the saved intent to see the colour kept, then a second highlight tap
 * clears the colour without opening the picker.
 */
package com.dalravik.practise.bible_njb;

import static com.dalravik.practise.bible.BibleScreens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;

import com.dalravik.practise.HomeRoutes;
import com.dalravik.practise.R;
import com.dalravik.practise.Terms;
import com.dalravik.practise.bible.BibleScreens;
import com.dalravik.practise.bible_njb.completed.ProgressActivity;
import com.dalravik.practise.note.NoteMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

/** The New Jerusalem Bible from home's Bible sheet: its drawer and menu, and verse highlights. */
@RunWith(RobolectricTestRunner.class)
public class NjbTest {

    private static BookActivity books() throws InterruptedException {
        return settle(BibleScreens.fromHome(2, BookActivity.class).get());
    }

    @Test
    public void bookListDrawerAndMenuOpenWhatTheyName() throws Exception {
        BookActivity books = books();
        assertEquals("New Jerusalem Bible", books.getTitle().toString());
        books.navView.getMenu().performIdentifierAction(R.id.nav_notes, 0);
        started(books, NoteMainActivity.class);
        books.navView.getMenu().performIdentifierAction(R.id.policy, 0);
        started(books, Terms.class);
        // The share item goes through a chooser, so a sharer is installed before it is tapped.
        HomeRoutes.installSharer();
        books.navView.getMenu().performIdentifierAction(R.id.nav_share_app, 0);
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(books).getNextStartedActivity().getAction());

        // items and screens are parallel arrays. onOptionsItemSelected receives each RoboMenuItem
        // directly, with no inflated menu involved.
        int[] items = {R.id.book_mark_verse, R.id.progress, R.id.search, R.id.privacy_policy};
        Class<?>[] screens = {BookmarksActivity.class, ProgressActivity.class, SearchActivity.class, Terms.class};
        for (int i = 0; i < items.length; i++) {
            books.onOptionsItemSelected(new RoboMenuItem(items[i]));
            started(books, screens[i]);
        }
    }

    @Test
    public void highlightPicksAColourThatIsKeptAndASecondTapClearsIt() throws Exception {
        BookActivity books = books();
        filter(books, "jonah");
        row(books, R.id.bookRecyclerView, 0).performClick();
        ChapterActivity grid = next(books, ChapterActivity.class);
        row(grid, R.id.chapterRecyclerView, 1).performClick();
        // The peeked intent stays queued for next() and is kept so the same chapter can be opened
        // again.
        Intent toReader = shadowOf(grid).peekNextStartedActivity();
        VerseActivity reader = next(grid, VerseActivity.class);

        row(reader, R.id.verseRecyclerView, 1).performClick(); // verse 1 under the header row
        ShadowDialog.getLatestDialog().findViewById(R.id.btnHighlight).performClick();
        ViewGroup swatches = ShadowDialog.getLatestDialog().findViewById(R.id.colorPickerGrid);
        // The picker offers 13 swatches; the one at index 2 is stored as "#FFD700".
        assertEquals(13, swatches.getChildCount());
        swatches.getChildAt(2).performClick();
        HomeRoutes.waitFor(() -> "#FFD700".equals(storedHighlight(reader)));

        // A new reader built from the same intent shows the stored colour as row 1's background.
        VerseActivity again = BibleScreens.open(VerseActivity.class, toReader);
        ColorDrawable shown = (ColorDrawable) row(again, R.id.verseRecyclerView, 1).getBackground();
        assertEquals(Color.parseColor("#FFD700"), shown.getColor());
        row(again, R.id.verseRecyclerView, 1).performClick();
        Dialog verseDialog = ShadowDialog.getLatestDialog();
        verseDialog.findViewById(R.id.btnHighlight).performClick();
        // When the verse is already highlighted, the button clears it and no picker dialog
        // follows.
        assertEquals(verseDialog, ShadowDialog.getLatestDialog()); // clearing opens no picker
        HomeRoutes.waitFor(() -> storedHighlight(again) == null);
    }

    /** texts.highlight of Jonah 2:1 in the app's copy of njb.db. */
    private static String storedHighlight(Activity activity) {
        // The query selects chapter_id 6668, chapter 2, position 1. c.getString returns null once
        // the highlight is cleared, and moveToFirst relies on that row existing.
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(activity.getDatabasePath("njb.db").getPath(), null,
                SQLiteDatabase.OPEN_READONLY);
             Cursor c = db.rawQuery("SELECT highlight FROM texts WHERE chapter_id = ? AND chapter_num = ? AND position = ?",
                     new String[]{"6668", "2", "1"})) {
            c.moveToFirst();
            return c.getString(0);
        }
    }
}
