/*
 * Drives the type-0 Bible from the home screen's Bible sheet through its book list, chapter grid
 * and verse reader under Robolectric. Each step uses the BibleScreens helpers: an activity is
 * started from the intent the previous one fired, background loads are settled, and rows are read
 * or tapped. The private ruth helper chains filter, row tap and next to reach a chapter. The tests
 * then check list counts, intent extras, chapter stepping and its toasts, and the floating title's
 * fade. They also check the verse dialog's copy, share and bookmark actions, reading the saved
 * bookmark straight from BookmarkStore's database.
 */
package com.dalravik.practise.bible;

import static com.dalravik.practise.bible.BibleScreens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.LinearLayout;

import com.dalravik.practise.HomeRoutes;
import com.dalravik.practise.R;
import com.dalravik.practise.bible_nrsvce.QuaraRenActivity;
import com.dalravik.practise.bible_rsv.RevisedStandardBookActivity;
import com.google.android.material.appbar.AppBarLayout;

import app.bible.adapter.BookmarkStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The type-0 Bible (kreds.db) from home's Bible sheet: book list, chapter grid and reader. */
@RunWith(RobolectricTestRunner.class)
public class BibleTest {

    /** Book list -> Ruth -> chapter {@code chapter} in the reader. */
    private static VerseActivity ruth(int chapter) throws InterruptedException {
        // fromHome only waits for the adapter to fill; settle also lays the window out, which
        // row() needs before any view holders exist.
        BookActivity books = settle(BibleScreens.fromHome(1, BookActivity.class).get());
        // The lowercase query still finds Ruth, so it becomes row 0 for the tap below.
        filter(books, "ruth");
        row(books, R.id.bookRecyclerView, 0).performClick();
        ChapterActivity grid = next(books, ChapterActivity.class);
        // Chapters are 1-based but grid positions are 0-based, so ruth(3) taps position 2.
        row(grid, R.id.chapterRecyclerView, chapter - 1).performClick();
        return next(grid, VerseActivity.class);
    }

    @Test
    public void bibleSheetRowsAndDrawerItemOpenTheFourTranslations() throws InterruptedException {
        // The order follows the sheet rows: index i is passed to fromHome as the row, so row 1
        // opens this package's BookActivity and row 3 opens QuaraRenActivity.
        Class<?>[] screens = {RevisedStandardBookActivity.class, BookActivity.class,
                com.dalravik.practise.bible_njb.BookActivity.class, QuaraRenActivity.class};
        for (int i = 0; i < screens.length; i++) {
            // asSubclass narrows the Class<?> array element to the bound that fromHome requires.
            Activity books = settle(BibleScreens.fromHome(i, screens[i].asSubclass(Activity.class)).get());
            assertEquals("Genesis", text(row(books, R.id.bookRecyclerView, 0), R.id.bookTextView));
        }
        // The drawer's Bibles item reaches the RSV book list on its own, without the sheet.
        HomeRoutes.drawer(R.id.nav_bibles, RevisedStandardBookActivity.class);
    }

    @Test
    public void bookListFiltersByNameAndItsGridOpensTheReaderAtTheTappedChapter() throws InterruptedException {
        ActivityController<BookActivity> screen = BibleScreens.fromHome(1, BookActivity.class);
        BookActivity books = settle(screen.get());
        // The unfiltered type-0 list holds eight books.
        assertEquals(8, count(books, R.id.bookRecyclerView));
        View genesis = row(books, R.id.bookRecyclerView, 0);
        assertEquals("50 Chapters", text(genesis, R.id.bookSubtitleTextView));
        assertEquals("0%", text(genesis, R.id.progressTextView));
        // Row 5 checks the singular form, "1 Chapter", against Genesis's "50 Chapters".
        assertEquals("1 Chapter", text(row(books, R.id.bookRecyclerView, 5), R.id.bookSubtitleTextView));
        filter(books, "xyz");
        assertEquals(0, count(books, R.id.bookRecyclerView));
        // A leading space and upper case still match exactly one book, Ruth.
        filter(books, " RU");
        assertEquals(1, count(books, R.id.bookRecyclerView));
        row(books, R.id.bookRecyclerView, 0).performClick();

        ChapterActivity grid = next(books, ChapterActivity.class);
        assertEquals("Book Of Ruth", grid.getTitle().toString());
        grid.findViewById(R.id.buttonBookDetails).performClick();
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("The Book Of : Ruth", text(sheet, R.id.dialogTitle));
        assertEquals("Total Chapters:  4  ", text(sheet, R.id.btnChapters));
        // Position 2 is chapter 3. peekNextStartedActivity leaves the intent queued, so next() can
        // still consume it below.
        row(grid, R.id.chapterRecyclerView, 2).performClick();
        Intent open = shadowOf(grid).peekNextStartedActivity();
        // The grid sends the stored chapter id together with a 1-based position: chapter 3 of
        // Ruth's 4.
        assertEquals(6637, open.getIntExtra("chapter_id", 0));
        assertEquals("Ruth", open.getStringExtra("book_name"));
        assertEquals(4, open.getIntExtra("total_chapters", 0));
        assertEquals(3, open.getIntExtra("position", 0));
        VerseActivity reader = next(grid, VerseActivity.class);
        // Row 0 of the reader is the header that names the book and chapter.
        assertEquals("Ruth 3", text(row(reader, R.id.verseRecyclerView, 0), R.id.bookNameHeader));

        // Cycling the list's own controller through restart reloads the books; the filter box
        // keeps " RU", so the reload stays narrowed to Ruth.
        screen.pause().stop().restart().start().resume(); // back on the list, the books reload
        settle(books);
        assertEquals(1, count(books, R.id.bookRecyclerView)); // still under the typed filter
    }

    @Test
    public void readerStepsChaptersWithinTheBookAndFadesInTheFloatingTitle() throws InterruptedException {
        VerseActivity reader = ruth(3);
        // Row 1 is verse 1, since row 0 is the header.
        assertTrue(text(row(reader, R.id.verseRecyclerView, 1), R.id.verseText).startsWith("Then Naomi"));
        reader.findViewById(R.id.nextChapterButton).performClick();
        assertEquals("Ruth Chapter 4", reader.floatingTitleView.getText().toString());
        reader.findViewById(R.id.nextChapterButton).performClick();
        // At chapter 4 of 4, a further next tap only toasts, and the toolbar title stays on
        // chapter 4.
        assertEquals("You are at the last chapter of this book", ShadowToast.getTextOfLatestToast());
        assertEquals("Ruth Chapter 4", reader.toolbar.getTitle().toString());
        // Four back taps from chapter 4 leave the reader on chapter 1, so the extra tap does not
        // go below the first chapter.
        for (int i = 0; i < 4; i++) {
            reader.findViewById(R.id.prevChapterButton).performClick();
        }
        assertEquals("Ruth Chapter 1", reader.toolbar.getTitle().toString());
        assertTrue(text(row(reader, R.id.verseRecyclerView, 1), R.id.verseText).startsWith("Now it came to pass"));

        // The floating title stays invisible while the app bar is expanded. Collapsing it without
        // animation and then settling brings it fully in.
        assertEquals(0f, reader.floatingTitleView.getAlpha(), 0.01f);
        ((AppBarLayout) reader.findViewById(R.id.appBarLayout)).setExpanded(false, false);
        settle(reader);
        assertEquals(1f, reader.floatingTitleView.getAlpha(), 0.01f);
    }

    @Test
    public void verseDialogCopiesSharesAndBookmarksTheVerse() throws Exception {
        VerseActivity reader = ruth(2);
        // Row 3 is verse 3, under the header row.
        row(reader, R.id.verseRecyclerView, 3).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnCopy).performClick();
        ClipboardManager clipboard = (ClipboardManager) reader.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text starts with the reference "Ruth 2: 3", then a newline, then the verse
        // text.
        String verse = "Ruth 2: 3\nAnd she went, and came, and gleaned in the field after the reapers";
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().startsWith(verse));

        // The share action goes through a chooser, and the send intent it wraps is read back from
        // EXTRA_INTENT.
        HomeRoutes.installSharer();
        row(reader, R.id.verseRecyclerView, 3).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnShare).performClick();
        Intent send = shadowOf(reader).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith(verse));

        LinearLayout buttons = reader.findViewById(R.id.buttonContainer);
        int before = buttons.getChildCount();
        for (int tap = 0; tap < 2; tap++) { // the second tap finds it already stored
            row(reader, R.id.verseRecyclerView, 3).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.bookMarkNow).performClick();
        }
        // BookmarkStore is opened with the reader as context, so the query sees the rows the tap
        // just wrote.
        try (Cursor saved = new BookmarkStore(reader, 0, 0).getReadableDatabase().rawQuery(
                "SELECT book_name, chapter_number, verse_position, total_chapters FROM bookmarks", null)) {
            assertEquals(1, saved.getCount());
            saved.moveToFirst();
            // The values are book, chapter 2, verse position 3 and Ruth's 4 chapters. Only one row
            // exists despite the two taps.
            assertEquals("Ruth 2 3 4", saved.getString(0) + " " + saved.getInt(1) + " " + saved.getInt(2) + " " + saved.getInt(3));
        }
        // The reader adds a single button for the new bookmark; tapping it starts
        // BookmarksActivity.
        assertEquals(before + 1, buttons.getChildCount());
        buttons.getChildAt(before).performClick();
        BibleScreens.started(reader, BookmarksActivity.class);
    }
}
