/*
 * Opens one SQLite file per kind number and runs four groups of queries against it: chapter
 * progress, bookmarks, daily readings with favorites, reflections and check-ins, and a notes table
 * that onCreate only creates. The constructor picks the file through databaseName.
 * SQLiteOpenHelper calls onCreate on first open, which builds the tables for the kind and fills
 * books through seedBooks or readings through loadReadings. Every query binds its arguments and
 * closes its cursor in a finally block. A kind 9 store also registers itself in the static
 * current, which the static readings methods read, so such a store must be built before those
 * calls.
 */
package app.bible.adapter;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import app.bible.ui.BibleVerse;
import app.bible.verse.BookmarkEntry;
import app.bible.verse.VerseData;
import app.quararen.VerseItem;
import app.reading.ReadingEntry;
import app.reading.ReflectionEntry;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * The app's own writable databases, one file per kind:
 * 0 kreds bookmarks, 1 NJB bookmarks, 3 NRSV-CE bookmarks, 5 RSV bookmarks (table bookmarks);
 * 2 NJB, 4 NRSV-CE, 6 RSV and 7 kreds chapter progress (tables books and progress);
 * 8 notes (table notes);
 * 9 the daily readings database (readings, seeded from the readings.sql asset, plus favorites,
 * reflections and daily_checkins).
 * The (context, kind, 0) form opens the same store as (context, kind).
 */
public final class BookmarkStore extends SQLiteOpenHelper {

    /**
     * Holds the application context when there is one; loadReadings opens the readings.sql asset
     * through it.
     */
    public final Context context;
    /**
     * Decides the file name, the tables onCreate builds and the book source seedBooks uses. The
     * query methods do not check it, so callers must use only the methods whose tables exist for
     * this kind.
     */
    public final int kind;

    /** The kind 9 store opened last; the static readings calls work on it. */
    public static BookmarkStore current;

    /**
     * The version is fixed at 1, so onCreate runs only when the file is new.
     */
    public BookmarkStore(Context context, int kind) {
        super(context, databaseName(kind), null, 1);
        // Keeps the application context when available, so a store held in the static current does
        // not keep a screen's context.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.kind = kind;
        // Only kind 9 registers, and a later kind 9 store replaces an earlier one. Kinds above 9
        // also open readings.db but do not register.
        if (kind == 9) {
            current = this;
        }
    }

    public BookmarkStore(Context context, int kind, int unused) {
        this(context, kind);
    }

    /**
     * Kinds 0 to 8 each get their own file. Any other value, for example 9, 12 or -1, falls to
     * readings.db, so stores built with different such kinds share that file.
     */
    public static String databaseName(int kind) {
        switch (kind) {
            case 0:
                return "kreds_bookmarks.db";
            case 1:
                return "njb_bookmarks.db";
            case 2:
                return "njb_progress.db";
            case 3:
                return "nrsvce_bookmarks.db";
            case 4:
                return "nrsvce_progress.db";
            case 5:
                return "rsv_bookmarks.db";
            case 6:
                return "rsv_progress.db";
            case 7:
                return "kreds_progress.db";
            case 8:
                return "notes.db";
            default:
                return "readings.db";
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The cases mirror databaseName: the default branch builds the readings schema for every
        // kind outside 0 to 8.
        switch (kind) {
            case 0:
            case 1:
            case 3:
            case 5:
                // No unique key covers a verse here, so duplicate bookmarks are kept out only when
                // callers check containsBookmark before insertBookmark.
                db.execSQL("CREATE TABLE bookmarks (id INTEGER PRIMARY KEY AUTOINCREMENT, book_name TEXT NOT NULL, "
                        + "chapter_id INTEGER, verse_position INTEGER, verse_text TEXT NOT NULL, chapter_number INTEGER, "
                        + "time_stamp TEXT, total_chapters INTEGER)");
                break;
            case 2:
            case 4:
            case 6:
            case 7:
                db.execSQL("CREATE TABLE books (_id INTEGER PRIMARY KEY, name TEXT NOT NULL, total_chapters INTEGER NOT NULL)");
                // The composite key on book and chapter keeps one row per chapter. This lets
                // markCompleted overwrite an existing row and keeps count at 0 or 1.
                db.execSQL("CREATE TABLE progress (book_name TEXT NOT NULL, chapter INTEGER NOT NULL, "
                        + "status INTEGER NOT NULL DEFAULT 1, completed_at TEXT, PRIMARY KEY (book_name, chapter))");
                // Books are seeded through the db handle onCreate was given, so the table is
                // already full before any query runs.
                seedBooks(db);
                break;
            case 8:
                db.execSQL("CREATE TABLE notes (id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, content TEXT, date TEXT)");
                break;
            default:
                db.execSQL("CREATE TABLE readings (id INTEGER PRIMARY KEY, day TEXT, lectionary TEXT, season TEXT, "
                        + "first_reading TEXT, responsorial_psalm TEXT, second_reading TEXT, alleluia TEXT, gospel TEXT, "
                        + "reflections TEXT, procession TEXT, mystery TEXT)");
                db.execSQL("CREATE TABLE favorites (id INTEGER PRIMARY KEY)");
                db.execSQL("CREATE TABLE reflections (id INTEGER PRIMARY KEY AUTOINCREMENT, reading_id INTEGER NOT NULL, "
                        + "text TEXT NOT NULL, date TEXT, color TEXT)");
                db.execSQL("CREATE TABLE daily_checkins (date TEXT PRIMARY KEY, morning_prayer INTEGER NOT NULL DEFAULT 0, "
                        + "evening_prayer INTEGER NOT NULL DEFAULT 0, saint_reflection INTEGER NOT NULL DEFAULT 0, "
                        + "scripture_reading INTEGER NOT NULL DEFAULT 0, daily_challenge INTEGER NOT NULL DEFAULT 0, "
                        + "notes TEXT, created_at INTEGER)");
                // The tables are created first so the asset's INSERTs find readings in place. An
                // unreadable asset leaves readings empty but the other tables intact.
                loadReadings(db);
                break;
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    // ---- chapter progress (kinds 2, 4, 6, 7) ----

    /** Fills books with every book of the translation and its chapter count. */
    private void seedBooks(SQLiteDatabase db) {
        // One ContentValues is reused for every book; addBook clears it before each row.
        ContentValues values = new ContentValues();
        if (kind == 2 || kind == 7) {
            // The range is inclusive, which gives 73 ids, each taking its name and chapter count
            // from VerseData.
            for (int id = 6630; id <= 6702; id++) {
                addBook(db, values, id, VerseData.bookName(id), VerseData.chapterCount(id));
            }
        } else if (kind == 4) {
            for (int id = 10; id <= 730; id++) {
                // Only multiples of 10, plus 462 and 464, are tried. For example, 20 and 462 pass
                // while 21 is skipped.
                if (id % 10 != 0 && id != 462 && id != 464) {
                    continue;
                }
                String name = BibleVerse.bookNameFor(id);
                // A name starting with Unknown marks an id without a book, and that id is not
                // inserted.
                if (name.startsWith("Unknown")) {
                    continue;
                }
                try {
                    // VerseItem throws IllegalArgumentException for ids it has no count for. Such
                    // an id is left out and the loop goes on.
                    addBook(db, values, id, name, VerseItem.chapterCountForBook(id));
                } catch (IllegalArgumentException notInThisBible) {
                    // ids the NRSV-CE list does not carry
                }
            }
        } else {
            // Kind 6 takes every id from 10 to 730 that has a known name and a chapter count above
            // 0.
            for (int id = 10; id <= 730; id++) {
                String name = BibleVerse.bookNameFor(id);
                int chapters = BibleVerse.chapterCountFor(id);
                if (!name.startsWith("Unknown") && chapters > 0) {
                    addBook(db, values, id, name, chapters);
                }
            }
        }
    }

    private static void addBook(SQLiteDatabase db, ContentValues values, int id, String name, int chapters) {
        // Clearing drops the previous book's keys, so each insert carries only these three
        // columns.
        values.clear();
        values.put("_id", id);
        values.put("name", name);
        values.put("total_chapters", chapters);
        // insert returns -1 rather than throwing on a constraint error, so a repeated _id is
        // skipped without stopping the seeding.
        db.insert("books", null, values);
    }

    /** 1 when the chapter of the book is marked read, else 0. */
    public int getStatus(int chapter, String bookName) {
        // The chapter is bound as text; the column's INTEGER affinity converts it back to a number
        // for the comparison.
        Cursor cursor = getReadableDatabase().rawQuery(
                "SELECT status FROM progress WHERE book_name = ? AND chapter = ?",
                new String[]{bookName, String.valueOf(chapter)});
        try {
            // A missing row means the chapter was never marked, so it returns 0, the same as a
            // stored status of 0.
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    public int getChapterStatus(int chapter, String bookName) {
        return getStatus(chapter, bookName);
    }

    public int getCompletionStatus(int chapter, String bookName) {
        return getStatus(chapter, bookName);
    }

    /** Number of progress rows for the chapter (0 or 1). */
    public int count(int chapter, String bookName) {
        // Unlike getStatus, this tells whether any row exists for the chapter, whatever its
        // status.
        Cursor cursor = getReadableDatabase().rawQuery(
                "SELECT COUNT(*) FROM progress WHERE book_name = ? AND chapter = ?",
                new String[]{bookName, String.valueOf(chapter)});
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    public void markCompleted(int chapter, String bookName) {
        ContentValues values = new ContentValues();
        values.put("book_name", bookName);
        values.put("chapter", chapter);
        values.put("status", 1);
        // A fixed US locale and 24-hour pattern keep completed_at in one sortable shape, whatever
        // the device language.
        values.put("completed_at", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date()));
        // CONFLICT_REPLACE on the book-and-chapter key turns a second mark into an overwrite. The
        // row stays single and completed_at moves to the later time.
        getWritableDatabase().insertWithOnConflict("progress", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void markChapterCompleted(int chapter, String bookName) {
        markCompleted(chapter, bookName);
    }

    /** RSV form: also remembers "Book_chapter" as the last chapter completed (BiblePrefs). */
    public void markChapterCompleted(Context context, String bookName, int chapter) {
        markCompleted(chapter, bookName);
        // For example, book Genesis with chapter 3 stores Genesis_3. apply writes in the
        // background, after the database row is already written.
        context.getSharedPreferences("BiblePrefs", Context.MODE_PRIVATE).edit()
                .putString("last_completed_chapter", bookName + "_" + chapter).apply();
    }

    public String[] getBookNames() {
        // Ordering by _id returns books in seeded id order, not alphabetical order.
        Cursor cursor = getReadableDatabase().rawQuery("SELECT name FROM books ORDER BY _id", null);
        try {
            // The array is sized from the row count, so every slot is filled; an empty books table
            // yields an empty array, not null.
            String[] names = new String[cursor.getCount()];
            int i = 0;
            while (cursor.moveToNext()) {
                names[i++] = cursor.getString(0);
            }
            return names;
        } finally {
            cursor.close();
        }
    }

    public String[] bookNames() {
        return getBookNames();
    }

    public String[] getKeyValue() {
        return getBookNames();
    }

    public int getTotalChapters(String bookName) {
        // Matched by name; an unknown name returns 0.
        Cursor cursor = getReadableDatabase().rawQuery(
                "SELECT total_chapters FROM books WHERE name = ?", new String[]{bookName});
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    public int totalChapters(String bookName) {
        return getTotalChapters(bookName);
    }

    public int getTotalCount(String bookName) {
        return getTotalChapters(bookName);
    }

    public int getCompletedChapters(String bookName) {
        // Counts only rows with status 1. markCompleted always writes 1, so this equals the number
        // of marked chapters in the book.
        Cursor cursor = getReadableDatabase().rawQuery(
                "SELECT COUNT(*) FROM progress WHERE book_name = ? AND status = 1", new String[]{bookName});
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    public int completedChapters(String bookName) {
        return getCompletedChapters(bookName);
    }

    public int getCompletedCount(String bookName) {
        return getCompletedChapters(bookName);
    }

    public int getReadChapters(String bookName) {
        return getCompletedChapters(bookName);
    }

    // ---- bookmarks (kinds 0, 1, 3, 5) ----

    /** Every bookmark, newest first. */
    public ArrayList<BookmarkEntry> getBookmarks() {
        ArrayList<BookmarkEntry> list = new ArrayList<>();
        // ORDER BY id DESC puts the newest first, because AUTOINCREMENT ids only grow.
        Cursor cursor = getReadableDatabase().rawQuery(
                "SELECT book_name, chapter_id, verse_position, verse_text, chapter_number, time_stamp, total_chapters "
                        + "FROM bookmarks ORDER BY id DESC", null);
        try {
            while (cursor.moveToNext()) {
                // The column order in the SELECT matches the BookmarkEntry constructor's
                // parameters, so changing one requires changing the other.
                list.add(new BookmarkEntry(cursor.getString(0), cursor.getInt(1), cursor.getInt(2),
                        cursor.getString(3), cursor.getInt(4), cursor.getString(5), cursor.getInt(6)));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    public ArrayList<BookmarkEntry> getAllBookmarks() {
        return getBookmarks();
    }

    public ArrayList<BookmarkEntry> loadBookmarks() {
        return getBookmarks();
    }

    /** A verse counts as bookmarked once per book, book id and verse. */
    public boolean containsBookmark(BookmarkEntry entry) {
        // chapterNumber, verse text and timestamp are not compared, so a bookmark that differs
        // only in those still counts as present.
        Cursor cursor = getReadableDatabase().rawQuery(
                "SELECT id FROM bookmarks WHERE book_name = ? AND chapter_id = ? AND verse_position = ?",
                new String[]{entry.bookName, String.valueOf(entry.chapterId), String.valueOf(entry.versePosition)});
        try {
            // Any matching row, whether one or several, gives true.
            return cursor.getCount() > 0;
        } finally {
            cursor.close();
        }
    }

    public boolean exists(BookmarkEntry entry) {
        return containsBookmark(entry);
    }

    /** Row id of the new bookmark, or -1 on failure. */
    public long insertBookmark(BookmarkEntry entry) {
        ContentValues values = new ContentValues();
        values.put("book_name", entry.bookName);
        values.put("chapter_id", entry.chapterId);
        values.put("verse_position", entry.versePosition);
        values.put("verse_text", entry.verseText);
        values.put("chapter_number", entry.chapterNumber);
        values.put("time_stamp", entry.timestamp);
        values.put("total_chapters", entry.totalChapters);
        return getWritableDatabase().insert("bookmarks", null, values);
    }

    public long insert(BookmarkEntry entry) {
        return insertBookmark(entry);
    }

    /** Deletes every bookmark. */
    public void clearAll() {
        // A null where clause removes every row. The AUTOINCREMENT counter is not reset, so new
        // ids keep growing.
        getWritableDatabase().delete("bookmarks", null, null);
    }

    public void clearBookmarks() {
        clearAll();
    }

    /**
     * Has the same effect as clearAll: it empties the table rather than reloading it.
     */
    public void refresh() {
        clearAll();
    }

    // ---- readings (kind 9) ----

    /** Runs the INSERT statements of the readings.sql asset, one statement a line. */
    private void loadReadings(SQLiteDatabase db) {
        // try-with-resources closes the reader, and with it the asset stream, on every path.
        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(context.getAssets().open("readings.sql"), "UTF-8"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // execSQL runs one statement per call, so each trimmed line must be a whole
                // statement. Blank lines and lines starting with -- are skipped.
                line = line.trim();
                if (!line.isEmpty() && !line.startsWith("--")) {
                    // An SQL error in a line is not caught here and leaves onCreate as an
                    // exception.
                    db.execSQL(line);
                }
            }
        } catch (IOException e) {
            // Only read errors are caught; readings keeps whatever rows were inserted before the
            // failure.
            Log.e("BookmarkStore", "readings.sql could not be read", e);
        }
    }

    public SQLiteDatabase getDatabase() {
        return getWritableDatabase();
    }

    public void closeDatabase() {
        close();
    }

    /** Opens (and on first use creates and fills) the readings database of the current store. */
    public static void prepare() {
        // getWritableDatabase triggers onCreate when the file is new. current must already hold a
        // kind 9 store.
        current.getWritableDatabase();
    }

    /**
     * The column order must match the index-to-argument mapping in readReading.
     */
    private static final String READING_COLUMNS = "id, day, lectionary, season, first_reading, responsorial_psalm, "
            + "second_reading, alleluia, gospel, reflections, procession, mystery";

    private static ReadingEntry readReading(Cursor c) {
        return new ReadingEntry(c.getInt(0), c.getString(1), c.getString(2), c.getString(3), c.getString(4),
                c.getString(5), c.getString(6), c.getString(7), c.getString(8), c.getString(9), c.getString(10),
                c.getString(11));
    }

    /**
     * Closes the cursor it is given, so each caller passes a fresh query.
     */
    private static ArrayList<ReadingEntry> readReadings(Cursor cursor) {
        ArrayList<ReadingEntry> list = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                list.add(readReading(cursor));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /** The readings of one day of the year (the readings table is keyed by day of year). */
    public ArrayList<ReadingEntry> fetchChapters(int day) {
        // id is the primary key, so the list holds at most one reading.
        return readReadings(getReadableDatabase().rawQuery(
                "SELECT " + READING_COLUMNS + " FROM readings WHERE id = ?", new String[]{String.valueOf(day)}));
    }

    public ReadingEntry getReadingByDay(int day) {
        ArrayList<ReadingEntry> list = fetchChapters(day);
        // Returns null when the day has no row.
        return list.isEmpty() ? null : list.get(0);
    }

    /** Every Sunday's readings, in calendar order. */
    public static ArrayList<ReadingEntry> loadAll() {
        // The pattern matches Sunday anywhere in day. SQLite's LIKE ignores ASCII case by default,
        // so sunday matches too.
        return readReadings(current.getReadableDatabase().rawQuery(
                "SELECT " + READING_COLUMNS + " FROM readings WHERE day LIKE ? ORDER BY id", new String[]{"%Sunday%"}));
    }

    public String getGospelText(int readingId) {
        Cursor cursor = getReadableDatabase().rawQuery(
                "SELECT gospel FROM readings WHERE id = ?", new String[]{String.valueOf(readingId)});
        try {
            // Returns null when no reading has this id.
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    public boolean isFavorite(int readingId) {
        Cursor cursor = getReadableDatabase().rawQuery(
                "SELECT id FROM favorites WHERE id = ?", new String[]{String.valueOf(readingId)});
        try {
            return cursor.getCount() > 0;
        } finally {
            cursor.close();
        }
    }

    public void addFavorite(int readingId) {
        ContentValues values = new ContentValues();
        values.put("id", readingId);
        // CONFLICT_IGNORE makes a repeated add a no-op instead of a constraint error.
        getWritableDatabase().insertWithOnConflict("favorites", null, values, SQLiteDatabase.CONFLICT_IGNORE);
    }

    public void removeFavorite(int readingId) {
        // Removing an id that is not a favorite changes no rows and raises nothing.
        getWritableDatabase().delete("favorites", "id = ?", new String[]{String.valueOf(readingId)});
    }

    private static String now() {
        // Uses the device locale and a 12-hour clock with an AM/PM marker, unlike the fixed US
        // 24-hour form in markCompleted; month names follow the locale.
        return new SimpleDateFormat("MMM dd, yyyy hh:mm a", Locale.getDefault()).format(new Date());
    }

    public long addReflection(String text, int readingId, String color) {
        ContentValues values = new ContentValues();
        values.put("reading_id", readingId);
        values.put("text", text);
        values.put("date", now());
        values.put("color", color);
        // The date is stamped at insert time, and color is stored as given.
        return getWritableDatabase().insert("reflections", null, values);
    }

    /** Replaces the text (previously previousText) of one reflection; returns the rows changed. */
    public int updateReflection(String text, int id, String previousText) {
        ContentValues values = new ContentValues();
        values.put("text", text);
        values.put("date", now());
        // Only the id selects the row. Text and date are overwritten, and 0 is returned when the
        // id is absent.
        return getWritableDatabase().update("reflections", values, "id = ?", new String[]{String.valueOf(id)});
    }

    private static ArrayList<ReflectionEntry> readReflections(Cursor cursor) {
        ArrayList<ReflectionEntry> list = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                // Expects the columns id, text, date and color in that order, as both reflection
                // queries select them.
                list.add(new ReflectionEntry(cursor.getInt(0), cursor.getString(1), cursor.getString(2), cursor.getString(3)));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /** The reflections written on one reading, newest first. */
    public ArrayList<ReflectionEntry> getReflections(int readingId) {
        return readReflections(getReadableDatabase().rawQuery(
                "SELECT id, text, date, color FROM reflections WHERE reading_id = ? ORDER BY id DESC",
                new String[]{String.valueOf(readingId)}));
    }

    public static ReflectionEntry findById(int id) {
        // Reads through the static current; returns at most one row, or null.
        ArrayList<ReflectionEntry> list = readReflections(current.getReadableDatabase().rawQuery(
                "SELECT id, text, date, color FROM reflections WHERE id = ?", new String[]{String.valueOf(id)}));
        return list.isEmpty() ? null : list.get(0);
    }

    public static int deleteById(int id) {
        // Works on current and returns the number of rows removed, which is 0 when the id is
        // absent.
        return current.getWritableDatabase().delete("reflections", "id = ?", new String[]{String.valueOf(id)});
    }
}
