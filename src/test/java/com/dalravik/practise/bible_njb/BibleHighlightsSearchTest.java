/*
 * Runs the same highlight and search checks over the NJB, NRSVCE and RSV translations, using the
 * statically imported BibleRoutes helpers together with HomeRoutes.waitFor for work finished off
 * the main thread. The highlight test picks a colour in the reader and confirms the translation's
 * DatabaseHelper holds one bookmark. It then finds that verse in the highlights list with the same
 * colour, reopens the reader from the list to clear the highlight, and empties the list through
 * its confirm dialog. The search tests type a term, wait for the total line, then check the result
 * rows, the marked term and the reader a tap opens.
 */
package com.dalravik.practise.bible_njb;

import static com.dalravik.practise.completed.BibleRoutes.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.database.DatabaseUtils;
import android.graphics.drawable.GradientDrawable;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.dalravik.practise.HomeRoutes;
import com.dalravik.practise.R;

import app.bible.adapter.DatabaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BibleHighlightsSearchTest {

    @Test
    public void highlightedVersesAreListedWithTheirColourAndClearEmptiesTheList() throws Exception {
        // Each translation repeats the whole flow against its own database and reader classes.
        for (int translation : new int[] {NJB, NRSVCE, RSV}) {
            Activity reader = reader(translation, "ruth", 2);
            RecyclerView verses = reader.findViewById(R.id.verseRecyclerView);
            tap(verses, row(verses, "[4]"));
            ShadowDialog.getLatestDialog().findViewById(R.id.btnHighlight).performClick();
            settle();
            // The third swatch's colour is read before the click, so the list row's tint can be
            // compared with it later.
            View swatch = ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.colorPickerGrid)).getChildAt(2);
            int colour = ((GradientDrawable) swatch.getBackground()).getColor().getDefaultColor();
            swatch.performClick();
            // The helper index is traced from the translation: NJB gives 1, NRSVCE gives 2 and RSV
            // gives 3.
            DatabaseHelper bible = new DatabaseHelper(reader, translation == NJB ? 1 : translation == NRSVCE ? 2 : 3);
            // The save runs off the main thread, so the store is polled until the single highlight
            // appears.
            HomeRoutes.waitFor(() -> bible.getBookmarks().size() == 1);
            Activity highlights = highlights(reader, translation);
            ListView list = highlights.findViewById(R.id.historyRecycle);
            assertEquals(1, count(list));
            View row = rowView(list, 0);
            // The pattern expects book, "2 : ", verse 4, text containing the Boaz verse, and a
            // date in the form of a word, two digits, a comma and four digits. texts(row) is
            // passed as the message so a failure shows it.
            assertTrue(texts(row), texts(row).matches("\\[Ruth]\\[2 : ]\\[4]\\[.*Boaz came from Bethlehem.*]\\[\\w+ \\d\\d, \\d{4} .*]"));
            assertEquals(colour, row.findViewById(R.id.fab).getBackgroundTintList().getDefaultColor());
            tap(list, 0);
            // Tapping the entry reopens the same reader class at Ruth chapter 2.
            Activity reopened = next(highlights);
            assertEquals(reader.getClass(), reopened.getClass());
            assertEquals("Ruth Chapter 2", reopened.getTitle().toString());

            // a tap on the highlighted verse clears it: the store and the list both lose the colour
            RecyclerView again = reopened.findViewById(R.id.verseRecyclerView);
            tap(again, row(again, "[4]"));
            ShadowDialog.getLatestDialog().findViewById(R.id.btnHighlight).performClick();
            // Clearing sets the verse's highlight column back to NULL, so the count of highlighted
            // rows drops to zero.
            HomeRoutes.waitFor(() -> highlighted(bible) == 0);
            View cleared = rowView(highlights(reopened, translation).findViewById(R.id.historyRecycle), 0);
            // The entry stays in the list, but its parent view is hidden.
            assertEquals(View.GONE, cleared.findViewById(R.id.parent).getVisibility());

            shadowOf(highlights).clickMenuItem(R.id.clear);
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            settle();
            assertEquals("You Have Successfully Cleared History", ShadowToast.getTextOfLatestToast());
            assertEquals(0, count(list));
            next(highlights); // back to the book list
            // A fresh highlights screen with nothing saved finishes at once with RESULT_OK and a
            // message under "keyName".
            Activity empty = Robolectric.buildActivity(highlights.getClass()).setup().get();
            assertTrue(empty.isFinishing());
            assertEquals(Activity.RESULT_OK, shadowOf(empty).getResultCode());
            assertEquals("No Bookmark Chapter Added, Try And Now", shadowOf(empty).getResultIntent().getStringExtra("keyName"));
        }
    }

    /** The reader's highlights list, from its menu (the RSV reader's menu is a bottom sheet). */
    static Activity highlights(Activity reader, int translation) throws Exception {
        // The RSV reader reaches highlights through its more menu's bottom sheet; the other
        // readers have a direct menu item.
        if (translation == RSV) {
            shadowOf(reader).clickMenuItem(R.id.action_more);
            ShadowDialog.getLatestDialog().findViewById(R.id.layout_highlight).performClick();
        } else {
            shadowOf(reader).clickMenuItem(R.id.highlighted);
        }
        return next(reader);
    }

    static long highlighted(DatabaseHelper bible) {
        // longForQuery returns the single COUNT value from the first row.
        return DatabaseUtils.longForQuery(bible.getReadableDatabase(), "SELECT COUNT(*) FROM texts WHERE highlight IS NOT NULL", null);
    }

    @Test
    public void searchCountsAndMarksTheTermAndATapOpensTheReaderThere() throws Exception {
        for (int translation : new int[] {NJB, NRSVCE, RSV}) {
            Activity books = fromHome(translation);
            shadowOf(books).clickMenuItem(R.id.search);
            Activity search = next(books);
            type(search, R.id.searchEditText, "naomi");
            // The search runs off the main thread, so the total label is polled before the list is
            // read.
            HomeRoutes.waitFor(() -> text(search, R.id.titleTotal).equals("Total: 21"));
            ListView results = search.findViewById(R.id.searchResultsListView);
            assertEquals(21, count(results));
            View row = rowView(results, 1);
            // Each translation returns 21 hits, and result row 1 is Ruth 1:3.
            assertEquals("[Elimelech, Naomi’s husband, died; and she was left with her two sons.][Ruth 1 : 3]", texts(row));
            Spanned title = (Spanned) ((TextView) row.findViewById(R.id.titleTextView)).getText();
            ForegroundColorSpan mark = title.getSpans(0, title.length(), ForegroundColorSpan.class)[0];
            // The lowercase query still marks "Naomi" with its capital, so the span keeps the
            // verse's own casing.
            assertEquals("Naomi", title.subSequence(title.getSpanStart(mark), title.getSpanEnd(mark)).toString());
            tap(results, 1);
            Activity reader = next(search);
            assertEquals("Ruth Chapter 1", reader.getTitle().toString());
            assertTrue(texts(reader.findViewById(R.id.verseRecyclerView)).contains("[3][Elimelech"));
        }
    }

    @Test
    public void searchWithNoMatchShowsZeroAndAClearedBoxEmptiesTheList() throws Exception {
        // The search screen is built directly, without an intent from a book list.
        Activity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ListView results = search.findViewById(R.id.searchResultsListView);
        type(search, R.id.searchEditText, "zebulonx");
        HomeRoutes.waitFor(() -> text(search, R.id.titleTotal).equals("Total: 0"));
        assertEquals(0, count(results));
        type(search, R.id.searchEditText, "Naomi");
        HomeRoutes.waitFor(() -> count(results) == 21);
        // A blank box empties the total and the list, and both are checked without waiting.
        type(search, R.id.searchEditText, "  ");
        assertEquals("", text(search, R.id.titleTotal));
        assertEquals(0, count(results));
    }
}
