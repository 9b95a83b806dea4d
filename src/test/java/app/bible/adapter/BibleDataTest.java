/*
 * Robolectric tests that open each shipped Bible database through DatabaseHelper, and several
 * BookmarkStore kinds, then check row counts, field values and round trips against what the data
 * holds. Reads are checked by exact counts and text fragments. Writes are checked by reading back
 * straight after, and several are then undone or cleared within the same test.
 */
package app.bible.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.database.Cursor;

import app.bible.ui.BibleVerse;
import app.bible.verse.BookmarkEntry;
import app.bible.verse.VerseData;
import app.quararen.RsvChapterEntry;
import app.quararen.VerseItem;
import app.reading.ReadingEntry;
import app.reading.ReflectionEntry;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The shipped Bible databases (DatabaseHelper types 0 to 3) and the app's own stores
 * (BookmarkStore kinds 0 to 9): reads, highlight set and clear, search, bookmarks, progress.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BibleDataTest {

    /**
     * The Robolectric application context; every helper and store below opens its database through
     * it.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void everyShippedBibleListsBooksAndReadsAChapter() {
        DatabaseHelper kreds = new DatabaseHelper(context, 0);
        ArrayList books = kreds.getChapters();
        assertEquals(8, books.size());
        BookEntry genesis = (BookEntry) books.get(0);
        assertEquals("Genesis", genesis.bookName);
        assertEquals(50, genesis.chapterCount);
        // With 1 as the second argument, the first verse reports chapter 1 and position 1, and the
        // list holds 17 verses.
        ArrayList verses = kreds.getVerses(6668, 1);
        assertEquals(17, verses.size());
        Verse first = (Verse) verses.get(0);
        assertEquals(1, first.versePosition);
        assertEquals(1, first.chapterNumber);
        assertTrue(first.text.contains("Jonah"));

        DatabaseHelper njb = new DatabaseHelper(context, 1);
        assertEquals(9, njb.getChapters().size());
        // The list is zero-based, so index 15 holds the sixteenth verse, verseNumber 16.
        VerseData john316 = (VerseData) njb.getVerses(6679, 3).get(15);
        assertEquals(16, john316.verseNumber);
        assertTrue(john316.text.startsWith("For God so loved the world"));

        DatabaseHelper nrsvce = new DatabaseHelper(context, 2);
        assertEquals(12, nrsvce.getStories().size());
        assertEquals(1, ((VerseItem) nrsvce.getVerses(80, 1).get(0)).verseEnd);

        DatabaseHelper rsv = new DatabaseHelper(context, 3);
        BibleVerse ruth = (BibleVerse) rsv.getVerses(80, 1).get(0);
        assertEquals(80, ruth.verse);
        assertEquals(1, ruth.verseCount);
        // bookNameFor works from the verse field alone: the value 80 read here maps to "Ruth".
        assertEquals("Ruth", BibleVerse.bookNameFor(ruth.verse));
    }

    @Test
    public void chapterGridsCountEveryChapterOfTheBook() {
        // getEntries returns one row per chapter: four rows for this book, the last numbered 4 and
        // carrying the same id that was passed in.
        ArrayList ruth = new DatabaseHelper(context, 1).getEntries(6637);
        assertEquals(4, ruth.size());
        RsvChapterEntry last = (RsvChapterEntry) ruth.get(3);
        assertEquals(6637, last.chapterId);
        assertEquals(4, last.chapterNumber);
        assertEquals(21, new DatabaseHelper(context, 2).getEntries(500).size());
    }

    @Test
    public void highlightIsListedWithItsColourAndCanBeCleared() {
        DatabaseHelper njb = new DatabaseHelper(context, 1);
        VerseData verse = (VerseData) njb.getVerses(6668, 2).get(0);
        // The colour is set first, so the highlights row read back carries it as label, beside the
        // timestamp passed to updateBookmark as detail.
        njb.updateHighlight(verse.bookId, "#FFD700");
        njb.updateBookmark(verse.bookId, verse.verseNumber, verse.text, "January 01, 2025 10:00 AM", "Jonah", "2");
        assertEquals("#FFD700", ((VerseData) njb.getVerses(6668, 2).get(0)).label);

        ArrayList highlights = njb.getBookmarks();
        assertEquals(1, highlights.size());
        VerseData row = (VerseData) highlights.get(0);
        assertEquals("Jonah", row.bookName);
        assertEquals("Jonah", row.summary);
        assertEquals(6668, row.chapter);
        // The string "2" given to updateBookmark comes back as the int wordCount 2.
        assertEquals(2, row.wordCount);
        assertEquals(1, row.verseNumber);
        assertEquals("#FFD700", row.label);
        assertEquals("January 01, 2025 10:00 AM", row.detail);

        // A null colour clears the highlight, and the verse then reads back with a null label.
        njb.updateHighlight(verse.bookId, null);
        assertNull(((VerseData) njb.getVerses(6668, 2).get(0)).label);
        njb.clearBookmarks();
        assertTrue(njb.getBookmarks().isEmpty());
    }

    @Test
    public void searchFindsVersesAndNothingForAnUnknownWord() {
        DatabaseHelper rsv = new DatabaseHelper(context, 3);
        ArrayList results = rsv.searchVerses("Tarshish");
        // Three verses contain the word; the second is checked by book, verse, verseCount and
        // bookId.
        assertEquals(3, results.size());
        BibleVerse hit = (BibleVerse) results.get(1);
        assertEquals("Jonah", hit.bookName);
        assertEquals(390, hit.verse);
        assertEquals(1, hit.verseCount);
        assertEquals(3, hit.bookId);
        // A word with no match yields an empty list, not null.
        assertTrue(rsv.searchVerses("zzqxv").isEmpty());
    }

    @Test
    public void bookmarksAreStoredOncePerVerseAndClearedTogether() {
        BookmarkStore store = new BookmarkStore(context, 1, 0);
        BookmarkEntry entry = new BookmarkEntry("John", 6679, 16, "For God so loved the world", 3, "01-01-2025, 9:00 AM", 21);
        assertFalse(store.containsBookmark(entry));
        // Any return value except -1 counts as a successful insert here, as with
        // SQLiteDatabase.insert.
        assertTrue(store.insertBookmark(entry) != -1L);
        assertTrue(store.containsBookmark(entry));
        BookmarkEntry read = store.getAllBookmarks().get(0);
        assertEquals("John", read.bookName);
        assertEquals(16, read.versePosition);
        assertEquals(3, read.chapterNumber);
        // refresh() removes the stored bookmarks, as the empty list that follows shows.
        store.refresh();
        assertTrue(store.getAllBookmarks().isEmpty());
    }

    @Test
    public void progressCountsChaptersReadPerBook() {
        BookmarkStore njb = new BookmarkStore(context, 2);
        assertEquals(73, njb.getBookNames().length);
        assertEquals(4, njb.getTotalChapters("Ruth"));
        assertEquals(0, njb.getStatus(2, "Ruth"));
        njb.markCompleted(2, "Ruth");
        // A second mark of the same chapter is not counted again, so the completed count stays at
        // 1.
        njb.markCompleted(2, "Ruth");
        assertEquals(1, njb.getStatus(2, "Ruth"));
        assertEquals(1, njb.getCompletedChapters("Ruth"));

        BookmarkStore rsv = new BookmarkStore(context, 6);
        assertTrue(Arrays.asList(rsv.bookNames()).contains("Tobit"));
        // Besides the count, this writes "Jonah_3", the book and chapter joined by an underscore,
        // to the BiblePrefs file; mode 0 there is MODE_PRIVATE.
        rsv.markChapterCompleted(context, "Jonah", 3);
        assertEquals(1, rsv.count(3, "Jonah"));
        assertEquals("Jonah_3", context.getSharedPreferences("BiblePrefs", 0).getString("last_completed_chapter", null));
    }

    @Test
    public void readingsDatabaseIsSeededAndKeepsFavouritesAndReflections() {
        BookmarkStore readings = new BookmarkStore(context, 9);
        // The static prepare() runs after the kind 9 store is built and before the static loadAll,
        // findById and deleteById calls that follow.
        BookmarkStore.prepare();
        ReadingEntry christmas = readings.getReadingByDay(359);
        assertEquals("Friday, December 25", christmas.day);
        assertTrue(christmas.gospel.contains("John 1:1-18"));
        // Day 359 reads as December 25, while 367 finds no reading, so a missing day gives null.
        assertNull(readings.getReadingByDay(367));
        assertFalse(BookmarkStore.loadAll().isEmpty());
        // loadAll returns only Sunday readings, and each one is checked.
        for (ReadingEntry sunday : BookmarkStore.loadAll()) {
            assertTrue(sunday.day.contains("Sunday"));
        }

        readings.addFavorite(359);
        assertTrue(readings.isFavorite(359));
        readings.removeFavorite(359);
        assertFalse(readings.isFavorite(359));

        readings.addReflection("Peace on earth", 359, "#00FF00");
        ReflectionEntry reflection = readings.getReflections(359).get(0);
        // Editing the reflection just read returns 1, and findById then shows the new text.
        assertEquals(1, readings.updateReflection("Peace to all", reflection.id, reflection.text));
        assertEquals("Peace to all", BookmarkStore.findById(reflection.id).text);
        BookmarkStore.deleteById(reflection.id);
        assertTrue(readings.getReflections(359).isEmpty());

        // The check-ins table must have eight columns; the cursor is closed so the query's
        // resources are freed.
        Cursor checkins = readings.getReadableDatabase().rawQuery("SELECT * FROM daily_checkins", null);
        assertEquals(8, checkins.getColumnCount());
        checkins.close();
    }
}
