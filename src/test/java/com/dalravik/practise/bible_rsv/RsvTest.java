/*
 * Reaches the Revised Standard Version book list from home's drawer. The mark helper checks the
 * list, its filter, its drawer and search items, then opens Mark at a chosen chapter. One test
 * steps chapters and sets then clears a verse highlight. The other changes background, font size,
 * line height and font family from the reader's sheets, checks they land in the "Setting"
 * preferences, and checks a reader opened later applies them.
 */
package com.dalravik.practise.bible_rsv;

import static com.dalravik.practise.bible.BibleScreens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dalravik.practise.HomeRoutes;
import com.dalravik.practise.R;
import com.dalravik.practise.note.NoteMainActivity;

import app.bible.ui.BibleVerse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The Revised Standard Version from home's drawer: book list, grid, reader and its reading settings. */
@RunWith(RobolectricTestRunner.class)
public class RsvTest {

    /** Drawer "Holy Bible" -> book list -> Mark -> the tapped chapter in the reader. */
    private static RevisedStandardVerseActivity mark(int chapter) throws InterruptedException {
        RevisedStandardBookActivity books = settle(HomeRoutes.drawer(R.id.nav_bibles, RevisedStandardBookActivity.class));
        assertEquals(9, count(books, R.id.bookRecyclerView));
        View genesis = row(books, R.id.bookRecyclerView, 0);
        assertEquals("Genesis 50 Chapters 0%", text(genesis, R.id.bookTextView) + " "
                + text(genesis, R.id.bookSubtitleTextView) + " " + text(genesis, R.id.progressTextView));
        // "zz" matches no book; "MAR" later leaves Mark as row 0.
        filter(books, "zz");
        assertEquals(0, count(books, R.id.bookRecyclerView));
        books.navigationView.getMenu().performIdentifierAction(R.id.nav_notes, 0);
        started(books, NoteMainActivity.class);
        books.onOptionsItemSelected(new RoboMenuItem(R.id.search));
        started(books, RevisedStandardSearchActivity.class);
        filter(books, "MAR");
        row(books, R.id.bookRecyclerView, 0).performClick();
        RevisedStandardChapterActivity grid = next(books, RevisedStandardChapterActivity.class);
        // The chapter is 1-based, so the tap goes to grid position chapter - 1.
        row(grid, R.id.chapterRecyclerView, chapter - 1).performClick();
        return next(grid, RevisedStandardVerseActivity.class);
    }

    @Test
    public void bookListAndGridOpenTheReaderWhoseVersesStepAndHighlight() throws InterruptedException {
        RevisedStandardVerseActivity reader = mark(16);
        assertEquals("Mark Chapter 16", reader.toolbar.getTitle().toString());
        assertEquals("Mark 16", text(row(reader, R.id.verseRecyclerView, 0), R.id.bookNameHeader));
        reader.findViewById(R.id.nextChapterButton).performClick();
        // This reader's last-chapter toast is worded differently from the other translations.
        assertEquals("This is the last chapter", ShadowToast.getTextOfLatestToast());
        reader.findViewById(R.id.prevChapterButton).performClick();
        // The list is settled before the floating title and the rows are read.
        settle(reader);
        assertEquals("Mark Chapter 15", reader.floatingTitleView.getText().toString());
        assertTrue(text(row(reader, R.id.verseRecyclerView, 1), R.id.verseText).startsWith("Immediately in the morning"));

        row(reader, R.id.verseRecyclerView, 1).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnHighlight).performClick();
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.colorPickerGrid)).getChildAt(0).performClick();
        // The test waits for the first entry of reader.verses to get a non-null translation field
        // once the highlight is saved, and later for it to return to null.
        HomeRoutes.waitFor(() -> ((BibleVerse) reader.verses.get(0)).translation != null); // saved off the main thread
        View verse = row(reader, R.id.verseRecyclerView, 1);
        assertEquals(Color.parseColor("#FFB6C1"), ((ColorDrawable) verse.getBackground()).getColor());
        verse.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnHighlight).performClick();
        HomeRoutes.waitFor(() -> ((BibleVerse) reader.verses.get(0)).translation == null);
        // Once cleared, the verse row's background is transparent.
        assertEquals(Color.TRANSPARENT, ((ColorDrawable) row(reader, R.id.verseRecyclerView, 1).getBackground()).getColor());
    }

    @Test
    public void readingSheetKeepsBackgroundFontSizeLineHeightAndFamilyInSettings() throws InterruptedException {
        RevisedStandardVerseActivity reader = mark(1);
        Intent sameChapter = reader.getIntent();
        reader.onOptionsItemSelected(new RoboMenuItem(R.id.action_more));
        // Swatch 0 of the background picker is saved as "#363636".
        ShadowDialog.getLatestDialog().findViewById(R.id.layout_background).performClick();
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.colorPickerGrid)).getChildAt(0).performClick();

        reader.onOptionsItemSelected(new RoboMenuItem(R.id.action_more));
        ShadowDialog.getLatestDialog().findViewById(R.id.layout_font).performClick();
        Dialog fonts = ShadowDialog.getLatestDialog();
        SeekBar size = fonts.findViewById(R.id.font_size_seekbar);
        assertEquals(18, size.getProgress());
        // The size bar starts at 18 and refuses values below 8, so setting 2 reads back as 8.
        size.setProgress(2); // below the smallest size the reader takes
        assertEquals(8, size.getProgress());
        size.setProgress(30);
        ((SeekBar) fonts.findViewById(R.id.line_height_seekbar)).setProgress(40);
        ViewGroup families = fonts.findViewById(R.id.font_family_container);
        // The fifth font family entry is "georgia".
        assertEquals("georgia", ((TextView) families.getChildAt(4)).getText().toString());
        families.getChildAt(4).performClick();

        SharedPreferences settings = reader.getSharedPreferences("Setting", Context.MODE_PRIVATE);
        assertEquals("#363636", settings.getString("backgroundColor", null));
        assertEquals(30, settings.getInt("fontSize", 0));
        assertEquals(40, settings.getInt("lineHeight", 0));
        assertEquals("georgia", settings.getString("fontFamily", null));

        // A new reader on the same chapter picks up the saved settings. getTextSize is in pixels,
        // so it is divided by scaledDensity to compare with 30.
        RevisedStandardVerseActivity later = open(RevisedStandardVerseActivity.class, sameChapter);
        TextView verse = row(later, R.id.verseRecyclerView, 1).findViewById(R.id.verseText);
        assertEquals(30f, verse.getTextSize() / later.getResources().getDisplayMetrics().scaledDensity, 0.01f);
        assertEquals(40f, verse.getLineSpacingExtra(), 0.01f);
        assertEquals(Color.parseColor("#363636"), ((ColorDrawable) later.verseParentLayout.getBackground()).getColor());
        later.onOptionsItemSelected(new RoboMenuItem(R.id.action_more));
        ShadowDialog.getLatestDialog().findViewById(R.id.layout_font).performClick();
        // The font sheet opens with its size bar at the saved 30, not the default 18.
        assertEquals(30, ((SeekBar) ShadowDialog.getLatestDialog().findViewById(R.id.font_size_seekbar)).getProgress());
    }
}
