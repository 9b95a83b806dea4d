/*
 * Reaches the NRSV Catholic Edition book list through row 3 of home's Bible sheet. It follows
 * Tobit through the chapter grid to its last chapter in the reader, stepping forward and back. It
 * also checks the stories button and the drawer items, including the toast shown when no app
 * handles the rate action.
 */
package com.dalravik.practise.bible_nrsvce;

import static com.dalravik.practise.bible.BibleScreens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.dalravik.practise.R;
import com.dalravik.practise.bible.BibleScreens;
import com.dalravik.practise.bible_nrsvce.completed.StoryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The NRSV Catholic Edition from home's Bible sheet: book list with its drawer, grid and reader. */
@RunWith(RobolectricTestRunner.class)
public class NrsvceTest {

    private static QuaraRenActivity books() throws InterruptedException {
        return settle(BibleScreens.fromHome(3, QuaraRenActivity.class).get());
    }

    @Test
    public void bookListGridAndReaderFollowTheTappedBookToItsLastChapter() throws InterruptedException {
        QuaraRenActivity books = books();
        // The unfiltered list holds nine books, and the upper-case "TOB" leaves Tobit as row 0.
        assertEquals(9, count(books, R.id.bookRecyclerView));
        filter(books, "TOB");
        View tobit = row(books, R.id.bookRecyclerView, 0);
        assertEquals("Tobit 14 Chapters 0%", text(tobit, R.id.bookTextView) + " "
                + text(tobit, R.id.bookSubtitleTextView) + " " + text(tobit, R.id.progressTextView));
        tobit.performClick();

        RevisedChapterActivity grid = next(books, RevisedChapterActivity.class);
        assertEquals(14, count(grid, R.id.chapterRecyclerView));
        grid.findViewById(R.id.buttonBookDetails).performClick();
        assertEquals("The Book Of : Tobit", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.dialogTitle));
        // Position 13 is chapter 14, and the intent's position extra is that 1-based number.
        row(grid, R.id.chapterRecyclerView, 13).performClick();
        Intent open = shadowOf(grid).peekNextStartedActivity();
        assertEquals(170, open.getIntExtra("chapter_id", 0));
        assertEquals(14, open.getIntExtra("total_chapters", 0));
        assertEquals(14, open.getIntExtra("position", 0));

        RevisedVerseActivity reader = next(grid, RevisedVerseActivity.class);
        assertEquals("Tobit Chapter 14", reader.getTitle().toString());
        assertTrue(text(row(reader, R.id.verseRecyclerView, 0), R.id.verseText).startsWith("Then Tobit finished giving thanks."));
        reader.findViewById(R.id.nextChapterButton).performClick();
        // At the last chapter, the next button only toasts; one back tap then shows chapter 13 in
        // the floating title.
        assertEquals("You are at the last chapter of this book", ShadowToast.getTextOfLatestToast());
        reader.findViewById(R.id.prevChapterButton).performClick();
        assertEquals("Tobit Chapter 13", reader.floatingTitle.getText().toString());
    }

    @Test
    public void drawerAndStoriesButtonOpenWhatTheyNameAndAMissingStoreIsReported() throws InterruptedException {
        QuaraRenActivity books = books();
        books.findViewById(R.id.reviewAndRate).performClick();
        started(books, StoryActivity.class);
        books.navigationView.getMenu().performIdentifierAction(R.id.nav_old_testament, 0);
        started(books, QuaraRenActivity.class);
        books.navigationView.getMenu().performIdentifierAction(R.id.nav_rate_us, 0);
        // Rate-us finds no handling activity under Robolectric, so the screen reports it with a
        // toast.
        assertEquals("No application found to handle this action", ShadowToast.getTextOfLatestToast());
    }
}
