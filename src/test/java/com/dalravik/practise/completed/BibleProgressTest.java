/*
 * Checks reading progress for four Bible translations. Marking a chapter read at the reader's end
 * feeds the progress list, its chart and the book list, and progress is each book's read chapters
 * as a rounded share. Each TRANSLATIONS row drives one pass of the looped tests, and BibleRoutes
 * reaches the screens as a user would from home.
 */
package com.dalravik.practise.completed;

import static com.dalravik.practise.completed.BibleRoutes.*;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalravik.practise.HomeRoutes;
import com.dalravik.practise.R;
import com.dalravik.practise.bible_nrsvce.completed.RevisedChartActivity;
import com.dalravik.practise.bible_nrsvce.completed.RevisedProgressActivity;
import com.dalravik.practise.bible_rsv.completed.RevisedStandardChartActivity;
import com.dalravik.practise.bible_rsv.completed.RevisedStandardProgressActivity;

import app.bible.adapter.BookmarkStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class BibleProgressTest {
    /** Per translation: home sheet row, progress store kind, progress screen, chart screen. */
    private static final Object[][] TRANSLATIONS = {
            {KREDS, 7, ProgressActivity.class, ChartActivity.class},
            {NJB, 2, com.dalravik.practise.bible_njb.completed.ProgressActivity.class, com.dalravik.practise.bible_njb.completed.ChartActivity.class},
            {NRSVCE, 4, RevisedProgressActivity.class, RevisedChartActivity.class},
            {RSV, 6, RevisedStandardProgressActivity.class, RevisedStandardChartActivity.class}};

    @Test
    public void markAsReadAtTheChaptersEndFeedsBookListProgressAndChart() throws Exception {
        for (Object[] translation : TRANSLATIONS) {
            // Column 0 is both the home sheet row and the translation passed to reader, which
            // opens chapter 2 of Jonah.
            int sheetRow = (Integer) translation[0];
            Activity reader = reader(sheetRow, "jonah", 2);
            Button mark = reader.findViewById(R.id.markAsCompletedButton);
            // With the chapter not yet scrolled to its end, the mark button is hidden.
            assertEquals(View.GONE, mark.getVisibility());
            RecyclerView verses = reader.findViewById(R.id.verseRecyclerView);
            // Scrolling to the last verse and settling lets the scroll and the resulting
            // visibility change run.
            verses.scrollToPosition(verses.getAdapter().getItemCount() - 1);
            settle();
            assertEquals(View.VISIBLE, mark.getVisibility());
            mark.performClick();

            Activity progress = next(reader);
            assertEquals(translation[2], progress.getClass());
            ListView books = progress.findViewById(R.id.chapter_list_view);
            int jonah = row(books, "[Jonah]");
            // Jonah has four chapters, so one read chapter is 1 of 4, shown as 25%.
            assertEquals("[Jonah][25%]", texts(rowView(books, jonah)));
            tap(books, jonah);
            Activity chart = next(progress);
            assertEquals(translation[3], chart.getClass());
            assertEquals("Jonah", text(chart, R.id.chapterNameTextView));
            assertEquals("Completion: 25%", text(chart, R.id.completionPercentTextView));

            // A fresh home visit reaches the book list, which must show the same share after
            // filtering by name.
            Activity bookList = fromHome(sheetRow);
            RecyclerView rows = bookList.findViewById(R.id.bookRecyclerView);
            // Typing waits until the list holds more than one row, so the filter acts on loaded
            // books.
            HomeRoutes.waitFor(() -> rows.getChildCount() > 1);
            type(bookList, R.id.bibleBookNames, "jonah");
            HomeRoutes.waitFor(() -> texts(rows).equals("[Jonah][4 Chapters][25%]"));
            if (sheetRow == RSV) { // only the RSV grid ticks read chapters
                rows.getChildAt(0).performClick();
                RecyclerView grid = next(bookList).findViewById(R.id.chapterRecyclerView);
                assertEquals("[1][2\t \u2713][3][4]", texts(grid));
            }
        }
    }

    @Test
    public void progressRoundsEachBooksShareOfChaptersRead() throws Exception {
        for (Object[] translation : TRANSLATIONS) {
            // Column 1 picks the progress store for the translation, which the progress screen
            // built below reads.
            BookmarkStore store = new BookmarkStore(RuntimeEnvironment.getApplication(), (Integer) translation[1]);
            store.markChapterCompleted(3, "John");
            store.markChapterCompleted(3, "John"); // marking twice counts once
            store.markChapterCompleted(1, "Jude");
            // The progress screen is built directly, without going through home.
            Activity progress = Robolectric.buildActivity(((Class<?>) translation[2]).asSubclass(Activity.class)).setup().get();
            ListView books = progress.findViewById(R.id.chapter_list_view);
            assertEquals("[John][5%]", texts(rowView(books, row(books, "[John]")))); // 1 of 21 is 4.76%
            // Jude has a single chapter, so one read chapter is 100%.
            assertEquals("[Jude][100%]", texts(rowView(books, row(books, "[Jude]"))));
            // Genesis is row 0 and has no read chapter, so it shows 0%.
            assertEquals("[Genesis][0%]", texts(rowView(books, 0)));
        }
    }

    /**
     * The h3000dp qualifier makes the screen tall enough for a whole chapter to fit, so no scroll
     * is needed before marking.
     */
    @Test
    @Config(qualifiers = "h3000dp")
    public void aChapterThatFitsTheScreenOffersMarkAsReadWithoutScrolling() throws Exception {
        Button mark = reader(NJB, "jonah", 2).findViewById(R.id.markAsCompletedButton);
        // The NJB reader shows the mark button as soon as chapter 2 of Jonah is laid out.
        assertEquals(View.VISIBLE, mark.getVisibility());
        Activity rsv = reader(RSV, "jonah", 1);
        rsv.findViewById(R.id.nextChapterButton).performClick(); // the chapter's read state comes after its layout
        settle();
        rsv.findViewById(R.id.markAsCompletedButton).performClick();
        // Marking a chapter from the RSV reader starts its progress screen.
        assertEquals(RevisedStandardProgressActivity.class, next(rsv).getClass());
    }
}
