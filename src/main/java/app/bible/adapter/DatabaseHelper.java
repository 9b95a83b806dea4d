/*
 * Opens one of several prebuilt SQLite files, chosen by an int type, and reads and writes its
 * verse, chapter, story, bookmark and prayer rows. For every type except 4, the constructor stores
 * a static directory path, copies the file from the APK assets if it is missing, and opens a
 * connection kept in the database field. For type 4, getPrayer opens that field later. Story,
 * chapter, verse and prayer reads use the database field. Search, bookmark and highlight methods
 * use the helper's own getReadableDatabase or getWritableDatabase connection, and most of them
 * close it afterwards. getEntries and buildEntries fill lists in memory without a query, and close
 * shuts both connections.
 */
package app.bible.adapter;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import app.util.LogHelper;
import app.bible.ui.BibleVerse;
import app.bible.ui.BookInfo;
import app.bible.verse.BookEntry;
import app.bible.verse.VerseData;
import app.prayer4.PrayerEntry;
import app.quararen.RsvChapterEntry;
import app.quararen.VerseItem;
import app.util.StringFormatter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * The synchronized methods lock this instance, so bookmark, highlight, clear and close calls on
 * one helper run one at a time. The read methods are not synchronized and can run alongside them.
 * Helpers of different types share the static path fields but each holds its own connections.
 */
public final class DatabaseHelper extends SQLiteOpenHelper {

	/**
	 * Used for asset access in copyDatabase and for getDatabasePath lookups of latins.db. The
	 * constructor also reads its application data directory once to build the path fields.
	 */
	public final Context context;
	/**
	 * Connection set by openDatabase: read-only for types 0 to 3 and read-write for any other
	 * type. It stays null for type 4 until getPrayer opens it. closeDatabase closes it but keeps
	 * the reference, which is why getPrayer also tests isOpen before use.
	 */
	public SQLiteDatabase database;

	/**
	 * Directory strings built by LogHelper.buildPath from the application data directory and
	 * /databases/. They are static, so all instances share them, and each construction of the
	 * matching type overwrites the value. databaseExists, copyDatabase and openDatabase read them
	 * for types 0 to 3.
	 */
	public static String njbPath;
	public static String nrsvcePath;
	public static String revisedPath;
	public static String kredsPath;
	/**
	 * Fixed at construction. Most switches in the class branch on it to pick the file name, the
	 * SQL column list and the result class. Values 0 to 4 each have their own branch somewhere,
	 * and any other value falls into the default branches.
	 */
	public final int type;

	/**
	 * Construction does disk work on the calling thread: for every type but 4 it may copy a whole
	 * asset file and then opens it. A failed copy surfaces as an Error thrown from ensureDatabase.
	 * A file that still cannot be opened surfaces as an SQLiteException from openDatabase.
	 */
	public DatabaseHelper(Context context, int databaseType) {
		// The helper's own file name and version come from the type: 1 gives njb.db at 8, 2 gives
		// nrsvce.db at 9, 3 gives revised.db at 12, 4 gives latins.db at 2, and any other value,
		// including 0, gives kreds.db at 2. SQLiteOpenHelper compares this version with the one
		// stored in the file when its getReadableDatabase or getWritableDatabase first opens it.
		super(context, databaseType == 1 ? "njb.db"
				: databaseType == 2 ? "nrsvce.db"
				: databaseType == 3 ? "revised.db" : (databaseType == 4
				? "latins.db" : "kreds.db"), null, databaseType == 1 ? 8
				: databaseType == 2 ? 9 : databaseType == 3 ? 12 : 2);
		// Both fields are assigned before the switch below, because ensureDatabase,
		// databaseExists, copyDatabase and openDatabase all read context and type.
		this.context = context;
		this.type = databaseType;

		// Initialize paths and database logic based on type
		switch (databaseType) {
			case 1: // NJB
				// The path has to be stored before ensureDatabase runs, because databaseExists and
				// copyDatabase build the file location from this static field.
				njbPath = LogHelper.buildPath(new StringBuilder(),
						context.getApplicationInfo().dataDir, "/databases/");
				// ensureDatabase must come first. openDatabase opens an existing file only and
				// does not create one, so on first launch it would fail without the copy.
				ensureDatabase();
				openDatabase();
				break;
			case 2: // NRSVCE
				nrsvcePath = LogHelper.buildPath(new StringBuilder(),
						context.getApplicationInfo().dataDir, "/databases/");
				ensureDatabase();
				openDatabase();
				break;
			case 3: // Revised
				revisedPath = LogHelper.buildPath(new StringBuilder(),
						context.getApplicationInfo().dataDir, "/databases/");
				ensureDatabase();
				openDatabase();
				break;
			// No path is stored, nothing is copied and database stays null here. getPrayer calls
			// openDatabase on first use, and that branch opens latins.db from getDatabasePath
			// without first checking for or copying the file.
			case 4: // Latins
				// Latins database is opened on demand in getPrayer
				break;
			default: // Kreds (default case)
				// Type 0 and any unlisted value land here. For type 0 the later calls use
				// kredsPath. For any other value, ensureDatabase, copyDatabase and openDatabase
				// take their default branches, which work on latins.db instead.
				kredsPath = LogHelper.buildPath(new StringBuilder(),
						context.getApplicationInfo().dataDir, "/databases/");
				ensureDatabase();
				openDatabase();
				break;
		}
	}

	// Ensure the database file exists and is copied from assets if necessary
	public final void ensureDatabase() {
		// Each branch runs the same three steps for its own file: test whether it exists, let the
		// helper create it if it does not, then overwrite it from assets. The default branch
		// serves every type outside 0 to 3 and, in addition, logs the IOException before
		// rethrowing.
		switch (type) {
			case 0: // Kreds
				// When the file is already present nothing happens, so an existing file is kept as
				// it is, whatever the packaged asset now holds.
				if (!databaseExists()) {
					getReadableDatabase(); // Ensure DB created if it doesn't exist physically
					try {
						// The copy writes to the same path that databaseExists checks, built by
						// the same buildPath call, so once it completes the next existence check
						// returns true and no further copy runs.
						copyDatabase();
					} catch (IOException exception) {
						// IOException is checked and ensureDatabase declares none, so it is
						// rethrown as an unchecked Error. Error is not an Exception, so catch
						// (Exception) blocks in callers do not stop it.
						throw new Error("Error copying database");
					}
				}
				break;
			case 1: // NJB
				if (!databaseExists()) {
					getReadableDatabase(); // Ensure DB created if it doesn't exist physically
					try {
						copyDatabase();
					} catch (IOException exception) {
						throw new Error("Error copying database");
					}
				}
				break;
			case 2: // NRSVCE
				if (!databaseExists()) {
					getReadableDatabase(); // Ensure DB created if it doesn't exist physically
					try {
						copyDatabase();
					} catch (IOException exception) {
						throw new Error("Error copying database");
					}
				}
				break;
			case 3: // Revised
				if (!databaseExists()) {
					getReadableDatabase(); // Ensure DB created if it doesn't exist physically
					try {
						copyDatabase();
					} catch (IOException exception) {
						throw new Error("Error copying database");
					}
				}
				break;
			default: // Latins or other
				if (!databaseExists()) {
					getReadableDatabase(); // Ensure DB created
					try {
						copyDatabase();
					} catch (IOException exception) {
						// Only this branch logs the underlying IOException with its stack trace
						// before throwing, so its message reaches logcat.
						Log.e("DatabaseHelper", "Error copying database", exception);
						throw new Error("Error copying database");
					}
				}
				break;
		}
	}

	// Copy the database from the assets folder to the application's database directory
	public final void copyDatabase() throws IOException {

		// Each branch opens its asset by a fixed file name, streams it in 1024-byte chunks to the
		// destination, then flushes and closes both streams. Types 0 to 3 write to a path built
		// from their static directory field. The default branch asks the context for the latins.db
		// location instead.
		InputStream inputStream;
		OutputStream outputStream;
		String dbPath;

		// Copy the database based on its type
		switch (this.type) {
			case 0: // Kreds
				// AssetManager.open throws IOException when no asset of that name is packaged, and
				// ensureDatabase turns that into an Error.
				inputStream = this.context.getAssets()
						.open("kreds.db");
				dbPath = LogHelper.buildPath(
						new StringBuilder(), kredsPath,
						"kreds.db");
				// FileOutputStream creates the file or truncates an existing one, so no bytes of
				// the file's previous content remain past the copied data.
				outputStream = new FileOutputStream(dbPath);
				// Each read fills at most 1024 bytes. A 3000-byte asset therefore takes at least
				// three reads, for example 1024, 1024 and 952, before read reports the end.
				byte[] kredsBuffer = new byte[1024];
				int kredsLength;
				// read returns -1 at end of stream, which ends the loop. With a non-empty buffer
				// it does not return 0 before the end, so the > 0 test and a != -1 test behave
				// alike here.
				while ((kredsLength = inputStream.read(kredsBuffer)) > 0) {
					outputStream.write(kredsBuffer, 0, kredsLength);
				}
				outputStream.flush();
				outputStream.close();
				inputStream.close();
				break;

			case 1: // NJB
				inputStream = this.context.getAssets()
						.open("njb.db");
				dbPath = LogHelper.buildPath(
						new StringBuilder(), njbPath,
						"njb.db");
				outputStream = new FileOutputStream(dbPath);
				byte[] njbBuffer = new byte[1024];
				int njbLength;
				while ((njbLength = inputStream.read(njbBuffer)) > 0) {
					outputStream.write(njbBuffer, 0, njbLength);
				}
				outputStream.flush();
				outputStream.close();
				inputStream.close();
				break;

			case 2: // NRSVCE
				inputStream = this.context.getAssets()
						.open("nrsvce.db");
				dbPath = LogHelper.buildPath(
						new StringBuilder(), nrsvcePath,
						"nrsvce.db");
				outputStream = new FileOutputStream(dbPath);
				byte[] nrsvceBuffer = new byte[1024];
				int nrsvceLength;
				while ((nrsvceLength = inputStream.read(nrsvceBuffer)) > 0) {
					outputStream.write(nrsvceBuffer, 0, nrsvceLength);
				}
				outputStream.flush();
				outputStream.close();
				inputStream.close();
				break;

			case 3: // Revised
				inputStream = this.context.getAssets()
						.open("revised.db");
				dbPath = LogHelper.buildPath(
						new StringBuilder(), revisedPath,
						"revised.db");
				outputStream = new FileOutputStream(dbPath);
				byte[] revisedBuffer = new byte[1024];
				int revisedLength;
				while ((revisedLength = inputStream.read(revisedBuffer)) > 0) {
					outputStream.write(revisedBuffer, 0, revisedLength);
				}
				outputStream.flush();
				outputStream.close();
				inputStream.close();
				break;

			default: // Latins
				// The latins branch is the only one that takes its destination from
				// context.getDatabasePath rather than a static field. It therefore does not depend
				// on any path the constructor sets.
				inputStream = this.context.getAssets().open("latins.db");
				// databaseExists and openDatabase use the same getDatabasePath lookup for this
				// branch, so all three agree on the location.
				dbPath = context.getDatabasePath("latins.db").getPath();
				outputStream = new FileOutputStream(dbPath);
				byte[] buffer = new byte[1024];
				int length;
				while ((length = inputStream.read(buffer)) > 0) {
					outputStream.write(buffer, 0, length);
				}
				outputStream.flush();
				outputStream.close();
				inputStream.close();
				// The debug line is written only after both streams are closed, so seeing it in
				// logcat means the whole asset was written.
				Log.d("DatabaseHelper", "Database copied successfully");
				break;
		}
	}

	// Check if the database file exists
	public final boolean databaseExists() {
		// Builds the same path that copyDatabase writes to for the current type and only checks
		// that something exists there. An empty or partial file left by an interrupted copy still
		// counts as present.
		String dbPath;
		switch (type) {
			case 0: // Kreds
				dbPath = LogHelper.buildPath(new StringBuilder(), kredsPath, "kreds.db");
				break;
			case 1: // NJB
				dbPath = LogHelper.buildPath(new StringBuilder(), njbPath, "njb.db");
				break;
			case 2: // NRSVCE
				dbPath = LogHelper.buildPath(new StringBuilder(), nrsvcePath, "nrsvce.db");
				break;
			case 3: // Revised
				dbPath = LogHelper.buildPath(new StringBuilder(), revisedPath, "revised.db");
				break;
			default: // Latins
				// For type 4 and any other unlisted type, this is the latins.db file under the
				// app's database directory.
				dbPath = context.getDatabasePath("latins.db").getPath();
				break;
		}
		// File.exists also returns true if a directory of that name exists.
		return new File(dbPath).exists();
	}

	// Open the database based on its type
	public final void openDatabase() {
		// Opens by path without going through SQLiteOpenHelper, so onCreate and onUpgrade do not
		// run for this connection and the helper's version check does not apply to it. The result
		// is assigned to the database field.
		String dbPath;
		switch (type) {
			case 0:
				// Here the path is joined by plain string concatenation, while databaseExists and
				// copyDatabase pass the same two parts to LogHelper.buildPath.
				dbPath = kredsPath + "kreds.db";
				// With OPEN_READONLY, writes through this field throw. The bookmark, highlight and
				// clear methods write through getWritableDatabase instead.
				database = SQLiteDatabase.openDatabase(dbPath, null,
						SQLiteDatabase.OPEN_READONLY);
				break;
			case 1:
				dbPath = njbPath + "njb.db";
				database = SQLiteDatabase.openDatabase(dbPath, null,
						SQLiteDatabase.OPEN_READONLY);
				break;
			case 2:
				dbPath = nrsvcePath + "nrsvce.db";
				database = SQLiteDatabase.openDatabase(dbPath, null,
						SQLiteDatabase.OPEN_READONLY);
				break;
			case 3:
				dbPath = revisedPath + "revised.db";
				database = SQLiteDatabase.openDatabase(dbPath, null,
						SQLiteDatabase.OPEN_READONLY);
				break;
			default:
				dbPath = context.getDatabasePath("latins.db").getPath();
				// Only the default branch opens read-write, and it is the branch getPrayer reaches
				// for type 4.
				database = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READWRITE);
				break;
		}
	}

	// Get all stories
	public final ArrayList getStories() {
		// Rows come back in whatever order SQLite returns them, because the query has no ORDER BY.
		// An empty stories table yields an empty list.
		ArrayList stories = new ArrayList<BookEntry>();
		Cursor cursor = null;
		try {
			// Naming the columns keeps the index lookups below independent of the table's column
			// order.
			String query = "SELECT chapter_id, chapter_num, position, title FROM stories"; // Specify columns
			cursor = database.rawQuery(query, null);
			// moveToFirst returns false for an empty result, which skips the loop. The do-while
			// reads the first row before advancing.
			if (cursor != null && cursor.moveToFirst()) {
				// getColumnIndexOrThrow throws IllegalArgumentException for a missing column. The
				// finally block still closes the cursor, and the exception leaves the method.
				int chapterIdIndex = cursor.getColumnIndexOrThrow("chapter_id");
				int chapterNumIndex = cursor.getColumnIndexOrThrow("chapter_num");
				int positionIndex = cursor.getColumnIndexOrThrow("position");
				int titleIndex = cursor.getColumnIndexOrThrow("title");
				if (chapterIdIndex != -1 && chapterNumIndex != -1 && positionIndex != -1 && titleIndex != -1) {
					do {
						int chapterId = cursor.getInt(chapterIdIndex);
						int chapterNum = cursor.getInt(chapterNumIndex);
						int position = cursor.getInt(positionIndex);
						String title = cursor.getString(titleIndex);
						// BookEntry here is the imported app.bible.verse class, built from
						// chapter_id, chapter_num, position and title in that order.
						stories.add(new BookEntry(chapterId, chapterNum, position, title));
					} while (cursor.moveToNext());
				}
			}
		} finally {
			// Closing in finally also covers exceptions thrown while reading rows. The database
			// field itself stays open for later calls.
			if (cursor != null) {
				cursor.close();
			}
		}
		return stories;
	}

	// Get all chapters from the database
	public final ArrayList getChapters() {
		// The column list depends on type: type 2 adds book_color, and types 3 and 4 add english
		// and book_color. The list holds adapter.BookEntry for type 0, verse.BookEntry for types 1 and 2, and
		// BookInfo otherwise. A missing column throws out of the method after finally closes the
		// cursor.
		ArrayList chapters = new ArrayList<>();
		Cursor cursor = null;
		try {
			// This switch and the one after moveToFirst must agree on type. Each later branch
			// looks up by name only the columns its query selects, and a name absent from the
			// query makes getColumnIndexOrThrow throw.
			String query = switch (type) {
				case 0:
					yield "SELECT _id, title, num,total_verse, short_title FROM chapters";
				case 1:
					yield "SELECT _id, title, num,total_verse, short_title FROM chapters";
				case 2:
					yield "SELECT _id, title, num,total_verse, short_title, book_color FROM chapters";
				default:
					yield "SELECT _id, title, num,total_verse,english, short_title, book_color FROM chapters";
			};

			// The query runs on the database field, so it needs the constructor's openDatabase to
			// have succeeded and close not to have been called since.
			cursor = database.rawQuery(query, null);
			// An empty chapters table makes moveToFirst false, and the method returns an empty
			// list without looking up any column.
			if (cursor != null && cursor.moveToFirst()) {
				// The five shared column indexes are looked up once, before the per-type switch,
				// and reused for every row.
				int _idIndex = cursor.getColumnIndexOrThrow("_id");
				int titleIndex = cursor.getColumnIndexOrThrow("title");
				int numIndex = cursor.getColumnIndexOrThrow("num");
				int totalVerseIndex = cursor.getColumnIndexOrThrow("total_verse");
				int shortTitleIndex = cursor.getColumnIndexOrThrow("short_title");

				switch (type) {
					case 0:
						if (_idIndex != -1 && titleIndex != -1 && numIndex != -1 && totalVerseIndex != -1 && shortTitleIndex != -1) {
							do {
								int _id = cursor.getInt(_idIndex);
								String title = cursor.getString(titleIndex);
								int num = cursor.getInt(numIndex);
								// total_verse is read as a String, so an integer value comes back
								// as its text, for example 31 as "31".
								String totalVerse = cursor.getString(totalVerseIndex);
								String shortTitle = cursor.getString(shortTitleIndex);
								// The fully qualified name reaches this package's own BookEntry,
								// because the single-type import makes the plain name BookEntry
								// refer to the verse package class used by types 1 and 2.
								chapters.add(new app.bible.adapter.BookEntry(_id, title, num, totalVerse, shortTitle));
							} while (cursor.moveToNext());
						}
						break;
					case 1:
						if (_idIndex != -1 && titleIndex != -1 && numIndex != -1 && totalVerseIndex != -1 && shortTitleIndex != -1) {
							do {
								int _id = cursor.getInt(_idIndex);
								String title = cursor.getString(titleIndex);
								int num = cursor.getInt(numIndex);
								String totalVerse = cursor.getString(totalVerseIndex);
								String shortTitle = cursor.getString(shortTitleIndex);
								chapters.add(new BookEntry(_id, title, num, totalVerse, shortTitle));
							} while (cursor.moveToNext());
						}
						break;
					case 2: {
						// book_color is looked up only inside the branches whose query selects it.
						// Looking it up before the switch would throw for types 0 and 1.
						int bookColorIndex = cursor.getColumnIndexOrThrow("book_color");
						if (_idIndex != -1 && titleIndex != -1 && numIndex != -1 && totalVerseIndex != -1 && shortTitleIndex != -1 && bookColorIndex != -1) {
							do {
								int _id = cursor.getInt(_idIndex);
								String title = cursor.getString(titleIndex);
								int num = cursor.getInt(numIndex);
								String totalVerse = cursor.getString(totalVerseIndex);
								String shortTitle = cursor.getString(shortTitleIndex);
								String bookColor = cursor.getString(bookColorIndex);
								// This call passes num before title, unlike the type 1 call, and
								// adds book_color as the last argument.
								chapters.add(new BookEntry(_id, num, title, totalVerse, shortTitle, bookColor));
							} while (cursor.moveToNext());
						}
						break;
					}
					default: {
						int bookColorIndex = cursor.getColumnIndexOrThrow("book_color");
						// english is found by name, so its place between total_verse and
						// short_title in the query does not affect any index.
						int englishIndex = cursor.getColumnIndexOrThrow("english");
						if (_idIndex != -1 && englishIndex != -1 && titleIndex != -1 && numIndex != -1 && totalVerseIndex != -1 && shortTitleIndex != -1 && bookColorIndex != -1) {
							do {
								int _id = cursor.getInt(_idIndex);
								String title = cursor.getString(titleIndex);
								int num = cursor.getInt(numIndex);
								String totalVerse = cursor.getString(totalVerseIndex);
								String shortTitle = cursor.getString(shortTitleIndex);
								cursor.getString(bookColorIndex);
								cursor.getString(englishIndex);
								// BookInfo is built from the same five values as the type 0 and
								// type 1 entries.
								chapters.add(new BookInfo(_id, title, num, totalVerse, shortTitle));
							} while (cursor.moveToNext());
						}
						break;
					}
				}
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return chapters;
	}

	// Get a list of verses for a given chapter ID

	public final ArrayList getVerses(int chapterId, int position) {
		// Each branch checks the arguments, queries texts by chapter_id and chapter_num, and
		// builds its own row class. Types 1, 2 and the default branch also read highlight, while
		// type 0 does not select it.
		switch (type) {
			case 1: {
				ArrayList<VerseData> bibleTextList = new ArrayList<>();
				// These checks sit outside the try, so the IllegalArgumentException reaches the
				// caller instead of being caught and printed below. getVerses(-1, 2) throws at
				// once, while getVerses(3, 2) goes on to the query.
				if (chapterId < 0)
					throw new IllegalArgumentException("Chapter ID must be non-negative");
				if (position < 0)
					throw new IllegalArgumentException("Position must be non-negative");

				// chapterId is bound to chapter_id and position to chapter_num. getVerses(3, 2)
				// binds {"3", "2"} and returns only rows with chapter_id 3 and chapter_num 2, in
				// no guaranteed order because there is no ORDER BY.
				String selectQuery = "SELECT _id, chapter_id, chapter_num, position, highlight, text FROM texts WHERE chapter_id = ? AND chapter_num=?";
				Cursor cursor = null;
				try {
					cursor = this.database.rawQuery(selectQuery, new String[]{String.valueOf(chapterId), String.valueOf(position)});
					if (cursor != null) {
						// Indexes are resolved before moveToFirst. A missing column throws here,
						// is caught below, and the method returns an empty list.
						int _idIndex = cursor.getColumnIndexOrThrow("_id");
						int chapterIdIndex = cursor.getColumnIndexOrThrow("chapter_id");
						int textIndex = cursor.getColumnIndexOrThrow("text");
						int positionIndex = cursor.getColumnIndexOrThrow("position");
						int chapterNumIndex = cursor.getColumnIndexOrThrow("chapter_num");
						int highlightIndex = cursor.getColumnIndexOrThrow("highlight");

						// An empty result leaves the list empty; otherwise the do-while reads the
						// first row before moving on.
						if (cursor.moveToFirst()) {
							do {
								int chapterNum = cursor.getInt(chapterNumIndex);
								int pos = cursor.getInt(positionIndex);
								int _id = cursor.getInt(_idIndex);
								int chapId = cursor.getInt(chapterIdIndex);
								String text = cursor.getString(textIndex);
								String highlight = cursor.getString(highlightIndex);

								// This throw is inside the try, so the catch below handles it. The
								// rows read before the blank one are returned and the rest are not
								// read. If the third row read is blank, the list holds the first
								// two.
								if (text == null || text.trim().isEmpty())
									throw new IllegalStateException("Verse text cannot be null or empty");

								// VerseData takes _id, chapter_id, text, position, chapter_num and
								// highlight in that order. highlight is null where the column is
								// NULL.
								bibleTextList.add(new VerseData(_id, chapId, text, pos, chapterNum, highlight));
							} while (cursor.moveToNext());
						}
					}
				} catch (Exception e) {
					// Any exception is printed and not rethrown, including SQLiteException or a
					// NullPointerException from a null database field. The caller receives the
					// list as far as it was built, which is empty when the failure comes before
					// the first row.
					e.printStackTrace();
				} finally {
					if (cursor != null) cursor.close();
				}
				// The return follows the try, so it runs both after a normal read and after a
				// caught exception.
				return bibleTextList;
			}
			case 2: {
				// Same checks and query as type 1. Only the row class differs: VerseItem, with the
				// same six-argument order.
				ArrayList<VerseItem> bibleTextList = new ArrayList<>();
				if (chapterId < 0)
					throw new IllegalArgumentException("Chapter ID must be non-negative");
				if (position < 0)
					throw new IllegalArgumentException("Position must be non-negative");

				String selectQuery = "SELECT _id, chapter_id, chapter_num, position, highlight, text FROM texts WHERE chapter_id = ? AND chapter_num=?";
				Cursor cursor = null;
				try {
					cursor = this.database.rawQuery(selectQuery, new String[]{String.valueOf(chapterId), String.valueOf(position)});
					if (cursor != null) {
						int _idIndex = cursor.getColumnIndexOrThrow("_id");
						int chapterIdIndex = cursor.getColumnIndexOrThrow("chapter_id");
						int textIndex = cursor.getColumnIndexOrThrow("text");
						int positionIndex = cursor.getColumnIndexOrThrow("position");
						int chapterNumIndex = cursor.getColumnIndexOrThrow("chapter_num");
						int highlightIndex = cursor.getColumnIndexOrThrow("highlight");

						if (cursor.moveToFirst()) {
							do {
								int chapterNum = cursor.getInt(chapterNumIndex);
								int pos = cursor.getInt(positionIndex);
								int _id = cursor.getInt(_idIndex);
								int chapId = cursor.getInt(chapterIdIndex);
								String text = cursor.getString(textIndex);
								String highlight = cursor.getString(highlightIndex);

								if (text == null || text.trim().isEmpty())
									throw new IllegalStateException("Verse text cannot be null or empty");

								bibleTextList.add(new VerseItem(_id, chapId, text, pos, chapterNum, highlight));
							} while (cursor.moveToNext());
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if (cursor != null) cursor.close();
				}
				return bibleTextList;
			}
			case 0: {
				// Type 0 builds Verse from chapter_id, text, position and chapter_num, in that
				// order. Its query selects no highlight column.
				ArrayList<Verse> bibleTextList = new ArrayList<>();
				if (chapterId < 0)
					throw new IllegalArgumentException("Chapter ID must be non-negative");
				if (position < 0)
					throw new IllegalArgumentException("Position must be non-negative");

				String selectQuery = "SELECT _id, chapter_id, chapter_num, position, text FROM texts WHERE chapter_id = ? AND chapter_num=?";
				Cursor cursor = null;
				try {
					cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(chapterId), String.valueOf(position)});
					if (cursor != null) {
						int _idIndex = cursor.getColumnIndexOrThrow("_id");
						int chapterIdIndex = cursor.getColumnIndexOrThrow("chapter_id");
						int textIndex = cursor.getColumnIndexOrThrow("text");
						int positionIndex = cursor.getColumnIndexOrThrow("position");
						int chapterNumIndex = cursor.getColumnIndexOrThrow("chapter_num");

						if (cursor.moveToFirst()) {
							do {
								int chapterNum = cursor.getInt(chapterNumIndex);
								int pos = cursor.getInt(positionIndex);
								cursor.getInt(_idIndex);
								int chapId = cursor.getInt(chapterIdIndex);
								String text = cursor.getString(textIndex);

								if (text == null || text.trim().isEmpty())
									throw new IllegalStateException("Verse text cannot be null or empty");

								bibleTextList.add(new Verse(chapId, text, pos, chapterNum));
							} while (cursor.moveToNext());
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if (cursor != null) cursor.close();
				}
				return bibleTextList;
			}
			default: {
				// Type 3, type 4 and any other value build BibleVerse. For type 4 the database
				// field is null unless getPrayer has opened it; in that case the
				// NullPointerException is caught below and an empty list comes back.
				ArrayList<BibleVerse> bibleTextList = new ArrayList<>();
				if (chapterId < 0)
					throw new IllegalArgumentException("Chapter ID must be non-negative");
				if (position < 0)
					throw new IllegalArgumentException("Position must be non-negative");

				String selectQuery = "SELECT _id, chapter_id, chapter_num, position, highlight, text FROM texts WHERE chapter_id = ? AND chapter_num=?";
				Cursor cursor = null;
				try {
					cursor = this.database.rawQuery(selectQuery, new String[]{String.valueOf(chapterId), String.valueOf(position)});
					if (cursor != null) {
						int _idIndex = cursor.getColumnIndexOrThrow("_id");
						int chapterIdIndex = cursor.getColumnIndexOrThrow("chapter_id");
						int textIndex = cursor.getColumnIndexOrThrow("text");
						int positionIndex = cursor.getColumnIndexOrThrow("position");
						int chapterNumIndex = cursor.getColumnIndexOrThrow("chapter_num");
						int highlightIndex = cursor.getColumnIndexOrThrow("highlight");

						if (cursor.moveToFirst()) {
							do {
								int chapterNum = cursor.getInt(chapterNumIndex);
								int pos = cursor.getInt(positionIndex);
								int _id = cursor.getInt(_idIndex);
								int chapId = cursor.getInt(chapterIdIndex);
								String text = cursor.getString(textIndex);
								String highlight = cursor.getString(highlightIndex);

								if (text == null || text.trim().isEmpty())
									throw new IllegalStateException("Verse text cannot be null or empty");

								bibleTextList.add(new BibleVerse(_id, chapId, text, pos, chapterNum, highlight));
							} while (cursor.moveToNext());
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if (cursor != null) cursor.close();
				}
				return bibleTextList;
			}
		}
	}

	public final ArrayList searchVerses(String text) {
		// Unlike getVerses, search uses the helper's own connection, which opens the file named in
		// the constructor's super call. Its first open can run onCreate or onUpgrade, and the
		// connection is left open for later calls.
		switch (type) {
			case 1: {
				ArrayList<VerseData> searchResultsList = new ArrayList<>();
				// getReadableDatabase throws SQLiteException when the file cannot be opened. It
				// sits outside the try, so that failure reaches the caller.
				SQLiteDatabase db = getReadableDatabase();
				// SELECT * returns every column of texts in table order, which the fixed indexes 0
				// and 17 below depend on.
				String query = "SELECT * FROM texts WHERE text LIKE ?";
				// The pattern is built by StringFormatter.concat from "%", text and "%". In LIKE,
				// % matches any run of characters, and SQLite's LIKE ignores case for ASCII
				// letters by default.
				String searchText = StringFormatter.concat("%", text, "%");

				// Binding the pattern as an argument keeps text out of the SQL string.
				// try-with-resources closes the cursor even when a getter throws.
				try (Cursor cursor = db.rawQuery(query, new String[]{searchText})) {
					// A new cursor sits before the first row, so moveToNext alone walks every
					// match, and an empty result skips the loop.
					while (cursor.moveToNext()) {
						// The row object starts from placeholder zeros and nulls and is then
						// filled field by field.
						VerseData result = new VerseData(0, 0, null, 0, 0, null);

						result.bookId = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
						result.text = cursor.getString(cursor.getColumnIndexOrThrow("text"));
						result.verseNumber = cursor.getInt(cursor.getColumnIndexOrThrow("position"));
						// summary comes from the column at position 17 rather than a named column,
						// so its value depends on the texts table's column order.
						result.summary = cursor.getString(17);
						// chapter takes the first column of the table by position, while bookId
						// takes _id by name.
						result.chapter = cursor.getInt(0);
						result.wordCount = cursor.getInt(cursor.getColumnIndexOrThrow("chapter_num"));

						searchResultsList.add(result);
					}
				} catch (SQLiteException e) {
					// Only SQLiteException is caught here. An IllegalArgumentException from
					// getColumnIndexOrThrow for a missing column leaves the method after the
					// cursor is closed.
					Log.e("DatabaseHelperClass", "SQL Exception during query execution in searchVerses: " + e.getMessage(), e);
				}
				// The count is logged both for a complete search and after a caught error; in the
				// second case it counts the rows added before the error.
				Log.d("DatabaseHelperClass", "Search results count: " + searchResultsList.size());
				return searchResultsList;
			}
			case 2: {
				// Type 2 fills VerseItem from the same columns: _id into book, position into
				// verseNumber, column 17 into title and chapter_num into verseEnd.
				ArrayList<VerseItem> searchResultsList = new ArrayList<>();
				SQLiteDatabase db = getReadableDatabase();
				String query = "SELECT * FROM texts WHERE text LIKE ?";
				String searchText = StringFormatter.concat("%", text, "%");

				try (Cursor cursor = db.rawQuery(query, new String[]{searchText})) {
					while (cursor.moveToNext()) {
						VerseItem result = new VerseItem(0, 0, null, 0, 0, null);

						result.book = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
						result.text = cursor.getString(cursor.getColumnIndexOrThrow("text"));
						result.verseNumber = cursor.getInt(cursor.getColumnIndexOrThrow("position"));
						result.title = cursor.getString(17);
						result.chapter = cursor.getInt(0);
						result.verseEnd = cursor.getInt(cursor.getColumnIndexOrThrow("chapter_num"));

						searchResultsList.add(result);
					}
				} catch (SQLiteException e) {
					Log.e("DatabaseHelperClass", "SQL Exception during query execution in searchVerses: " + e.getMessage(), e);
				}
				Log.d("DatabaseHelperClass", "Search results count: " + searchResultsList.size());
				return searchResultsList;
			}
			default: {
				// Types 0, 3, 4 and any other value fill BibleVerse with a different mapping: _id
				// into chapter, position into bookId, column 0 into verse and chapter_num into
				// verseCount.
				ArrayList<BibleVerse> searchResultsList = new ArrayList<>();
				SQLiteDatabase db = getReadableDatabase();
				String query = "SELECT * FROM texts WHERE text LIKE ?";
				String searchText = StringFormatter.concat("%", text, "%");

				try (Cursor cursor = db.rawQuery(query, new String[]{searchText})) {
					while (cursor.moveToNext()) {
						BibleVerse result = new BibleVerse(0, 0, null, 0, 0, null);

						result.chapter = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
						result.text = cursor.getString(cursor.getColumnIndexOrThrow("text"));
						result.bookId = cursor.getInt(cursor.getColumnIndexOrThrow("position"));
						result.bookName = cursor.getString(17);
						result.verse = cursor.getInt(0);
						result.verseCount = cursor.getInt(cursor.getColumnIndexOrThrow("chapter_num"));

						searchResultsList.add(result);
					}
				} catch (SQLiteException e) {
					Log.e("DatabaseHelperClass", "SQL Exception during query execution in searchVerses: " + e.getMessage(), e);
				}
				Log.d("DatabaseHelperClass", "Search results count: " + searchResultsList.size());
				return searchResultsList;
			}
		}
	}

	// Update the bookmark information for a given verse ID
	public final synchronized void updateBookmark(int chapterId, int position, String newBookmark, String bookmarkDate, String bookName,
							   String chapterNumber) {
		// Every branch runs the same update on the texts row whose _id equals chapterId. position
		// is stored in position_id and chapterNumber in chapter_number_id, next to the bookmark
		// text, date and book name.
		switch (type) {
			case 1: {
				try {
					// getWritableDatabase opens the helper's file read-write. The database field
					// is read-only for types 0 to 3, so writes cannot go through it.
					SQLiteDatabase db = this.getWritableDatabase();
					ContentValues values = new ContentValues();
					// A null newBookmark stores SQL NULL, which makes getBookmarks skip the row,
					// just as clearBookmarks does.
					values.put("bookmark", newBookmark);
					values.put("bookmark_date", bookmarkDate);
					values.put("book_name", bookName);
					// position goes in as an int and chapterNumber as a String. bookmark_date and
					// book_name are overwritten on every call.
					values.put("position_id", position);
					values.put("chapter_number_id", chapterNumber);

					// The update's row count is not used, so an _id that matches no row changes
					// nothing and raises no error. For chapterId 1201, the where-argument is
					// {"1201"} and only rows with _id 1201 change.
					db.update(
							"texts",
							values,
							"_id = ?",
							new String[]{String.valueOf(chapterId)}
					);
					// This closes the helper's cached connection; the next getReadableDatabase or
					// getWritableDatabase call opens a new one. The database field is a separate
					// connection and stays open. This method and updateHighlight are synchronized,
					// so a clear's highlight write on a worker and its bookmark write on the UI
					// thread never close the connection under each other.
					db.close();
				} catch (SQLiteException e) {
					// A failure to open or update is logged and not rethrown, so the caller gets
					// no signal that the write did not happen.
					Log.e("DatabaseHelperClass", "SQL Exception during updateBookmark: " + e.getMessage(), e);
				}
				break;
			}
			case 2: {
				try {
					SQLiteDatabase db = this.getWritableDatabase();
					ContentValues values = new ContentValues();
					values.put("bookmark", newBookmark);
					values.put("bookmark_date", bookmarkDate);
					values.put("book_name", bookName);
					values.put("position_id", position);
					values.put("chapter_number_id", chapterNumber);

					db.update(
							"texts",
							values,
							"_id = ?",
							new String[]{String.valueOf(chapterId)}
					);
					db.close();
				} catch (SQLiteException e) {
					Log.e("DatabaseHelperClass", "SQL Exception during updateBookmark: " + e.getMessage(), e);
				}
				break;
			}
			// Types 0, 3, 4 and any other value run the same statement against the helper's file
			// for that type.
			default: {
				try {
					SQLiteDatabase db = this.getWritableDatabase();
					ContentValues values = new ContentValues();
					values.put("bookmark", newBookmark);
					values.put("bookmark_date", bookmarkDate);
					values.put("book_name", bookName);
					values.put("position_id", position);
					values.put("chapter_number_id", chapterNumber);

					db.update(
							"texts",
							values,
							"_id = ?",
							new String[]{String.valueOf(chapterId)}
					);
					db.close();
				} catch (SQLiteException e) {
					Log.e("DatabaseHelperClass", "SQL Exception during updateBookmark: " + e.getMessage(), e);
				}
				break;
			}
		}
	}

	// Update the highlight information for a given verse ID
	public final synchronized void updateHighlight(int id, String highlight) {
		// Sets only the highlight column of the texts row with _id equal to id. Other columns,
		// including bookmark, keep their values. This method shares the instance lock with
		// updateBookmark and clearBookmarks.
		switch (type) {
			case 1: {
				try {
					SQLiteDatabase db = this.getWritableDatabase();
					ContentValues values = new ContentValues();
					// ContentValues.put with a null String writes SQL NULL, so updateHighlight(42,
					// null) clears the highlight of row 42.
					values.put("highlight", highlight);

					db.update(
							"texts",
							values,
							"_id = ?",
							new String[]{String.valueOf(id)}
					);
					db.close();
				} catch (SQLiteException e) {
					// Errors are logged under the updateHighlight label and not rethrown, so the
					// caller cannot tell a failed write from a done one.
					Log.e("DatabaseHelperClass", "SQL Exception during updateHighlight: " + e.getMessage(), e);
				}
				break;
			}
			case 2: {
				try {
					SQLiteDatabase db = this.getWritableDatabase();
					ContentValues values = new ContentValues();
					values.put("highlight", highlight);

					db.update(
							"texts",
							values,
							"_id = ?",
							new String[]{String.valueOf(id)}
					);
					db.close();
				} catch (SQLiteException e) {
					Log.e("DatabaseHelperClass", "SQL Exception during updateHighlight: " + e.getMessage(), e);
				}
				break;
			}
			default: {
				try {
					SQLiteDatabase db = this.getWritableDatabase();
					ContentValues values = new ContentValues();
					values.put("highlight", highlight);

					db.update(
							"texts",
							values,
							"_id = ?",
							new String[]{String.valueOf(id)}
					);
					db.close();
				} catch (SQLiteException e) {
					Log.e("DatabaseHelperClass", "SQL Exception during updateHighlight: " + e.getMessage(), e);
				}
				break;
			}
		}
	}

	// Clear all bookmarks from the database
	public final synchronized void clearBookmarks() {
		// One statement clears bookmark in every texts row at once. bookmark_date, book_name,
		// position_id, chapter_number_id and highlight keep their values.
		switch (type) {
			case 1: {
				try {
					SQLiteDatabase db = getWritableDatabase();
					// The WHERE clause limits the write to rows that have a bookmark, so on a
					// database with none the statement changes nothing.
					String sql = "UPDATE texts SET bookmark = NULL WHERE bookmark IS NOT NULL";
					// execSQL runs a statement that returns no rows and does not report how many
					// rows changed.
					db.execSQL(sql);
					db.close();
				} catch (SQLiteException e) {
					Log.e("DatabaseHelperClass", "SQL Exception during clearAllNotNullBookmarks: " + e.getMessage(), e);
				}
				break;
			}
			case 2: {
				try {
					SQLiteDatabase db = getWritableDatabase();
					String sql = "UPDATE texts SET bookmark = NULL WHERE bookmark IS NOT NULL";
					db.execSQL(sql);
					db.close();
				} catch (SQLiteException e) {
					Log.e("DatabaseHelperClass", "SQL Exception during clearAllNotNullBookmarks: " + e.getMessage(), e);
				}
				break;
			}
			default: {
				try {
					SQLiteDatabase db = getWritableDatabase();
					String sql = "UPDATE texts SET bookmark = NULL WHERE bookmark IS NOT NULL";
					db.execSQL(sql);
					db.close();
				} catch (SQLiteException e) {
					Log.e("DatabaseHelperClass", "SQL Exception during clearAllNotNullBookmarks: " + e.getMessage(), e);
				}
				break;
			}
		}
	}

	// Get all verses that carry a bookmark
	public final ArrayList getBookmarks() {
		// Each branch lists every texts row whose bookmark is not NULL, using the helper's
		// connection and closing it afterwards. Columns are read by position, so the mapping
		// depends on the table's column order.
		switch (type) {
			case 1: {
				ArrayList<VerseData> bookmarks = new ArrayList<>();
				SQLiteDatabase db = null;
				Cursor cursor = null;
				// Rows given a non-null bookmark by updateBookmark appear here until
				// clearBookmarks or an update with null removes them.
				String query = "SELECT * FROM texts WHERE bookmark IS NOT NULL";

				try {
					db = getReadableDatabase();
					// The early return still runs the finally block. There db and cursor are both
					// null, so nothing is closed.
					if (db == null) {
						Log.e("DatabaseHelperClass", "Failed to get readable database.");
						return bookmarks;
					}

					cursor = db.rawQuery(query, null);
					// moveToFirst returns false when there are no bookmarks; the method logs at
					// debug level and returns the empty list.
					if (cursor != null && cursor.moveToFirst()) {
						do {
							VerseData bookmark = new VerseData(0, 0, null, 0, 0, null);
							// A row whose getters throw IllegalArgumentException is logged and
							// skipped, and the loop continues with the next row.
							try {
								// Positions 6, 7, 9, 14, 16 and 17 are read as text and positions
								// 0, 1 and 15 as integers. Position 15 fills both position and
								// verseNumber.
								bookmark.text = cursor.getString(6);
								bookmark.label = cursor.getString(7);
								bookmark.detail = cursor.getString(9);

								bookmark.bookName = cursor.getString(14);
								bookmark.position = cursor.getInt(15);
								bookmark.language = cursor.getString(16);

								bookmark.chapter = cursor.getInt(0);
								// The verse number is the position_id written with the highlight.
								bookmark.verseNumber = cursor.getInt(15);
								bookmark.summary = cursor.getString(17);
								bookmark.wordCount = cursor.getInt(1);
								bookmarks.add(bookmark);
							} catch (IllegalArgumentException e) {
								Log.e("DatabaseHelperClass", "Error accessing column. Check column names and data types: " + e.getMessage(), e);
							}
						} while (cursor.moveToNext());
					} else {
						Log.d("DatabaseHelperClass", "No bookmarks found or cursor is null.");
					}
				} catch (SQLiteException e) {
					// Open and query failures are caught here, and any other Exception by the next
					// clause. In both cases the method returns the list as far as it was built.
					Log.e("DatabaseHelperClass", "SQL Exception during query execution: " + e.getMessage(), e);
				} catch (Exception e) {
					Log.e("DatabaseHelperClass", "An unexpected error occurred: " + e.getMessage(), e);
				} finally {
					// Each close has its own try, so a failure closing the cursor still lets the
					// database close run.
					if (cursor != null) {
						try {
							cursor.close();
						} catch (Exception e) {
							LogHelper.logError(e, new StringBuilder("Error closing cursor: "), "DatabaseHelperClass", e);
						}
					}
					// This closes the helper's connection. The next search, update or bookmark
					// read opens it again through the helper.
					if (db != null) {
						try {
							db.close();
						} catch (Exception e) {
							LogHelper.logError(e, new StringBuilder("Error closing database: "), "DatabaseHelperClass", e);
						}
					}
				}
				return bookmarks;
			}
			case 2: {
				ArrayList<VerseItem> bookmarks = new ArrayList<>();
				SQLiteDatabase db = null;
				Cursor cursor = null;
				String query = "SELECT * FROM texts WHERE bookmark IS NOT NULL";

				try {
					db = getReadableDatabase();
					if (db == null) {
						Log.e("DatabaseHelperClass", "Failed to get readable database.");
						return bookmarks;
					}

					cursor = db.rawQuery(query, null);
					if (cursor != null && cursor.moveToFirst()) {
						do {
							// VerseItem takes the same positions: 7 into color, 9 into
							// translation, 14 into subtitle, 15 into startOffset and verseNumber,
							// 17 into title and 1 into verseEnd.
							VerseItem bookmark = new VerseItem(0, 0, null, 0, 0, null);
							try {
								bookmark.text = cursor.getString(6);
								bookmark.color = cursor.getString(7);
								bookmark.translation = cursor.getString(9);

								bookmark.subtitle = cursor.getString(14);
								bookmark.startOffset = cursor.getInt(15);
								bookmark.language = cursor.getString(16);

								bookmark.chapter = cursor.getInt(0);
								bookmark.verseNumber = cursor.getInt(15);
								bookmark.title = cursor.getString(17);
								bookmark.verseEnd = cursor.getInt(1);
								bookmarks.add(bookmark);
							} catch (IllegalArgumentException e) {
								Log.e("DatabaseHelperClass", "Error accessing column. Check column names and data types: " + e.getMessage(), e);
							}
						} while (cursor.moveToNext());
					} else {
						Log.d("DatabaseHelperClass", "No bookmarks found or cursor is null.");
					}
				} catch (SQLiteException e) {
					Log.e("DatabaseHelperClass", "SQL Exception during query execution: " + e.getMessage(), e);
				} catch (Exception e) {
					Log.e("DatabaseHelperClass", "An unexpected error occurred: " + e.getMessage(), e);
				} finally {
					if (cursor != null) {
						try {
							cursor.close();
						} catch (Exception e) {
							LogHelper.logError(e, new StringBuilder("Error closing cursor: "), "DatabaseHelperClass", e);
						}
					}
					if (db != null) {
						try {
							db.close();
						} catch (Exception e) {
							LogHelper.logError(e, new StringBuilder("Error closing database: "), "DatabaseHelperClass", e);
						}
					}
				}
				return bookmarks;
			}
			default: {
				ArrayList<BibleVerse> bookmarks = new ArrayList<>();
				SQLiteDatabase db = null;
				Cursor cursor = null;
				String query = "SELECT * FROM texts WHERE bookmark IS NOT NULL";

				try {
					db = getReadableDatabase();
					if (db == null) {
						Log.e("DatabaseHelperClass", "Failed to get readable database.");
						return bookmarks;
					}

					cursor = db.rawQuery(query, null);
					if (cursor != null && cursor.moveToFirst()) {
						do {
							// For BibleVerse, position 14 is written to bookName and then replaced
							// by position 17, so the returned bookName holds column 17's value.
							BibleVerse bookmark = new BibleVerse(0, 0, null, 0, 0, null);
							try {
								bookmark.text = cursor.getString(6);
								bookmark.color = cursor.getString(7);
								bookmark.translation = cursor.getString(9);
								bookmark.bookName = cursor.getString(14);
								bookmark.bookOrder = cursor.getInt(15);
								bookmark.section = cursor.getString(16);
								// verse takes column 0, and bookOrder and bookId both take column
								// 15.
								bookmark.verse = cursor.getInt(0);
								bookmark.bookId = cursor.getInt(15);
								bookmark.bookName = cursor.getString(17);
								bookmark.verseCount = cursor.getInt(1);
								bookmarks.add(bookmark);
							} catch (IllegalArgumentException e) {
								Log.e("DatabaseHelperClass", "Error accessing column. Check column names and data types: " + e.getMessage(), e);
							}
						} while (cursor.moveToNext());
					} else {
						Log.d("DatabaseHelperClass", "No bookmarks found or cursor is null.");
					}
				} catch (SQLiteException e) {
					Log.e("DatabaseHelperClass", "SQL Exception during query execution: " + e.getMessage(), e);
				} catch (Exception e) {
					Log.e("DatabaseHelperClass", "An unexpected error occurred: " + e.getMessage(), e);
				} finally {
					if (cursor != null) {
						try {
							cursor.close();
						} catch (Exception e) {
							LogHelper.logError(e, new StringBuilder("Error closing cursor: "), "DatabaseHelperClass", e);
						}
					}
					if (db != null) {
						try {
							db.close();
						} catch (Exception e) {
							LogHelper.logError(e, new StringBuilder("Error closing database: "), "DatabaseHelperClass", e);
						}
					}
				}
				return bookmarks;
			}
		}
	}

	/**
	 * Closes the database field first, then the helper's own connection through
	 * SQLiteOpenHelper.close. The field keeps its reference, so isOpen is how getPrayer detects
	 * that it was closed.
	 */
	private synchronized void closeDatabase() {
		if (database != null) {
			// A field that was never opened, as for type 4 before getPrayer, is null and is
			// skipped.
			database.close();
		}
		// super.close closes the connection handed out by getReadableDatabase or
		// getWritableDatabase, if one is open.
		super.close();
	}

	/**
	 * Every type closes the database field here as well as the helper's own connection.
	 */
	@Override
	public final synchronized void close() {
		switch (type) {
			// After close, getPrayer reopens the field on its next call. getStories, getChapters
			// and getVerses use the field without reopening it.
			case 4:
				closeDatabase();
				break;
			default:
				closeDatabase();
				break;
		}
	}

	/**
	 * SQLiteOpenHelper calls this when it opens a file whose stored version is 0, such as the
	 * fresh file that getReadableDatabase creates in ensureDatabase. Types 0 to 3 create no tables
	 * and rely on the asset copy for the schema.
	 */
	@Override
	public final void onCreate(SQLiteDatabase db) {
		switch (type) {
			case 0: // Kreds
			case 1: // NJB
			case 2: // NRSVCE
			case 3: // Revised
				break;

			default: // Latins (or other)
				// For any type outside 0 to 3, the warning is logged whenever the helper opens a
				// file with version 0, such as the fresh file ensureDatabase creates before
				// copying.
				Log.w("DatabaseHelper", "onCreate called for database. This might indicate an issue with copying.");
				break;
		}
	}

	/**
	 * Runs when the stored version is lower than the constructor's version, for example a
	 * revised.db stored at 11 opened by a helper asking for 12. Types 0 to 3 change nothing, so
	 * only the stored version advances. A stored version higher than requested goes to
	 * SQLiteOpenHelper's default onDowngrade, which throws.
	 */
	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		switch (this.type) {
			case 0: // Kreds
			case 1: // NJB
			case 2: // NRSVCE
			case 3: // Revised
				break;

			default: // Latins (or other)
				// Other types only log. The helper still records the new version after this
				// returns.
				Log.w("DatabaseHelper", "onUpgrade called. Implement database migration logic if needed.");
				break;
		}
	}

	// Get a prayer entry by ID
	public final PrayerEntry getPrayer(int prayerId) {
		// Returns null when the row is missing, a column is missing or the query fails, so callers
		// must handle null.
		PrayerEntry prayer = null;
		Cursor cursor = null;
		try {
			// This covers the first type 4 call, when the field is still null, and any call after
			// close, when the field holds a closed connection. For type 4, openDatabase's default
			// branch opens latins.db read-write.
			if (this.database == null || !this.database.isOpen()) {
				openDatabase();
			}
			// Uses SELECT * with name lookups, so, unlike getBookmarks, the column order does not
			// matter.
			String selectQuery = "SELECT * FROM latin WHERE id = ?";
			// If the open above failed, it threw SQLiteException, a subclass of SQLException,
			// which the catch below handles before the method returns null.
			cursor = this.database.rawQuery(selectQuery, new String[]{String.valueOf(prayerId)});

			if (cursor != null && cursor.moveToFirst()) {
				// getColumnIndex returns -1 for a missing column instead of throwing, which the
				// check below relies on.
				int columnIndexId = cursor.getColumnIndex("id");
				int columnIndexLatinName = cursor.getColumnIndex("latin_name");
				int columnIndexEnglishName = cursor.getColumnIndex("english_name");
				int columnIndexLatinBody = cursor.getColumnIndex("latin_body");
				int columnIndexEnglishBody = cursor.getColumnIndex("english_body");
				int columnIndexFavorite = cursor.getColumnIndex("favorite");

				if (columnIndexId != -1 && columnIndexLatinName != -1 && columnIndexEnglishName != -1 &&
						columnIndexLatinBody != -1 && columnIndexEnglishBody != -1 && columnIndexFavorite != -1) {
					// Only the first matching row is read. Other rows with the same id are not
					// used.
					int id = cursor.getInt(columnIndexId);
					String latinName = cursor.getString(columnIndexLatinName);
					String englishName = cursor.getString(columnIndexEnglishName);
					String latinBody = cursor.getString(columnIndexLatinBody);
					String englishBody = cursor.getString(columnIndexEnglishBody);
					int favorite = cursor.getInt(columnIndexFavorite);

					// Null text columns become empty strings, so a row whose latin_body is NULL
					// gives a latinBody of "". A NULL favorite reads as 0 through getInt.
					prayer = new PrayerEntry(
							id,
							favorite,
							latinName != null ? latinName : "",
							englishName != null ? englishName : "",
							latinBody != null ? latinBody : "",
							englishBody != null ? englishBody : ""
					);
				} else {
					// A missing column leaves prayer null and logs the requested id.
					Log.e("DatabaseHelper", "One or more columns not found for prayer with ID: " + prayerId);
				}
			} else {
				// A non-null cursor with no rows means the id is absent and is logged as a
				// warning; a null cursor is logged as an error.
				if (cursor != null) {
					Log.w("DatabaseHelper", "No prayer found with ID: " + prayerId);
				} else {
					Log.e("DatabaseHelper", "Database query for prayer by ID returned null cursor.");
				}
			}
		} catch (SQLException e) {
			// Only SQLException is caught. Other runtime exceptions from the cursor leave the
			// method after finally closes it.
			Log.e("DatabaseHelper", "Database error while getting prayer by ID: " + prayerId, e);
		} finally {
			// The cursor is closed here, but the database field stays open for the next prayer
			// lookup.
			if (cursor != null) {
				cursor.close();
			}
		}
		return prayer;
	}

	// Get entries for a specific chapter
	public final ArrayList getEntries(int i) {
		// Builds the entry list for key i without touching the database. Types 0 and 1 fill
		// RsvChapterEntry; other types hand off to buildEntries, which uses its own
		// keys. A key with no case returns an empty list.
		switch (type) {
			// Type 0 has a case for every key from 6630 to 6702, and each case fills the list
			// through StringFormatter.appendItemEntries or adds one entry directly.
			case 0:
				ArrayList arrayList0 = new ArrayList<RsvChapterEntry>();
				switch (i) {
					case 6630:
						// The loop body is empty, so chapter advances only through the value
						// appendItemEntries returns. Each call receives the key, the current
						// chapter twice, the list and 1, and the loop ends once the returned value
						// passes the bound, 50 here.
						for (int chapter = 1; chapter <= 50; chapter = StringFormatter.appendItemEntries(6630, chapter, arrayList0, chapter, 1)) {
						}
						// Each case returns from inside the switch, so no case falls through to
						// the next.
						return arrayList0;
					case 6631:
						for (int chapter = 1; chapter <= 40; chapter = StringFormatter.appendItemEntries(6631, chapter, arrayList0, chapter, 1)) {
						}
						return arrayList0;
					case 6632:
						for (int chapter = 1; chapter <= 27; chapter = StringFormatter.appendItemEntries(6632, chapter, arrayList0, chapter, 1)) {
						}
						return arrayList0;
					case 6633:
						for (int chapter = 1; chapter <= 36; chapter = StringFormatter.appendItemEntries(6633, chapter, arrayList0, chapter, 1)) {
						}
						return arrayList0;
					case 6634:
						for (int chapter = 1; chapter <= 34; chapter = StringFormatter.appendItemEntries(6634, chapter, arrayList0, chapter, 1)) {
						}
						return arrayList0;
					case 6635:
						for (int chapter = 1; chapter <= 24; chapter = StringFormatter.appendItemEntries(6635, chapter, arrayList0, chapter, 1)) {
						}
						return arrayList0;
					case 6636:
						for (int chapter = 1; chapter <= 21; chapter = StringFormatter.appendItemEntries(6636, chapter, arrayList0, chapter, 1)) {
						}
						return arrayList0;
					case 6637:
						for (int chapter = 1; chapter <= 4; chapter = StringFormatter.appendItemEntries(6637, chapter, arrayList0, chapter, 1)) {
						}
						return arrayList0;
					case 6638:
						for (int chapter = 1; chapter <= 31; chapter = StringFormatter.appendItemEntries(6638, chapter, arrayList0, chapter, 1)) {
						}
						return arrayList0;
					case 6639:
						for (int chapter = 1; chapter <= 24; chapter = StringFormatter.appendItemEntries(6639, chapter, arrayList0, chapter, 1)) {
						}
						return arrayList0;
					case 6640:
						for (int chapter = 1; chapter <= 22; chapter = StringFormatter.appendItemEntries(6640, chapter, arrayList0, chapter, 1)) {
						}
						return arrayList0;
					case 6641:
						for (int chapter = 1; chapter <= 25; chapter = StringFormatter.appendItemEntries(6641, chapter, arrayList0, chapter, 1)) {
						}
						return arrayList0;
					case 6642:
						for (int chapter = 1; chapter <= 29; chapter = StringFormatter.appendItemEntries(6642, chapter, arrayList0, chapter, 1)) {
						}
						return arrayList0;
					case 6643:
						for (int chapter = 1; chapter <= 36; chapter = StringFormatter.appendItemEntries(6643, chapter, arrayList0, chapter, 1)) {
						}
						return arrayList0;
					case 6644:
						for (int chapter = 1; chapter <= 10; chapter = StringFormatter.appendItemEntries(6644, chapter, arrayList0, chapter, 1)) {
						}
						return arrayList0;
					case 6645:
						for (int chapter = 1; chapter <= 13; chapter = StringFormatter.appendItemEntries(6645, chapter, arrayList0, chapter, 1)) {
						}
						return arrayList0;
					case 6646:
						for (int chapter = 1; chapter <= 14; chapter = StringFormatter.appendItemEntries(6646, chapter, arrayList0, chapter, 1)) {
						}
						return arrayList0;
					case 6647:
						for (int chapter = 1; chapter <= 16; chapter = StringFormatter.appendItemEntries(6647, chapter, arrayList0, chapter, 1)) {
						}
						return arrayList0;
					case 6648:
						for (int chapter = 1; chapter <= 10; chapter = StringFormatter.appendItemEntries(6648, chapter, arrayList0, chapter, 1)) {
						}
						return arrayList0;
					case 6649:
						for (int chapter = 1; chapter <= 16; chapter = StringFormatter.appendItemEntries(6649, chapter, arrayList0, chapter, 1)) {
						}
						return arrayList0;
					case 6650:
						for (int chapter = 1; chapter <= 15; chapter = StringFormatter.appendItemEntries(6650, chapter, arrayList0, chapter, 1)) {
						}
						return arrayList0;
					case 6651:
						for (int chapter = 1; chapter <= 42; chapter = StringFormatter.appendItemEntries(6651, chapter, arrayList0, chapter, 1)) {
						}
						return arrayList0;
					case 6652:
						for (int chapter = 1; chapter <= 150; chapter = StringFormatter.appendItemEntries(6652, chapter, arrayList0, chapter, 1)) {
						}
						return arrayList0;
					case 6653:
						for (int chapter = 1; chapter <= 31; chapter = StringFormatter.appendItemEntries(6653, chapter, arrayList0, chapter, 1)) {
						}
						return arrayList0;
					case 6654:
						for (int chapter = 1; chapter <= 12; chapter = StringFormatter.appendItemEntries(6654, chapter, arrayList0, chapter, 1)) {
						}
						return arrayList0;
					case 6655:
						for (int chapter = 1; chapter <= 8; chapter = StringFormatter.appendItemEntries(6655, chapter, arrayList0, chapter, 1)) {
						}
						return arrayList0;
					case 6656:
						for (int chapter = 1; chapter <= 19; chapter = StringFormatter.appendItemEntries(6656, chapter, arrayList0, chapter, 1)) {
						}
						return arrayList0;
					case 6657:
						for (int chapter = 1; chapter <= 51; chapter = StringFormatter.appendItemEntries(6657, chapter, arrayList0, chapter, 1)) {
						}
						return arrayList0;
					case 6658:
						for (int chapter = 1; chapter <= 66; chapter = StringFormatter.appendItemEntries(6658, chapter, arrayList0, chapter, 1)) {
						}
						return arrayList0;
					case 6659:
						for (int chapter = 1; chapter <= 52; chapter = StringFormatter.appendItemEntries(6659, chapter, arrayList0, chapter, 1)) {
						}
						return arrayList0;
					case 6660:
						for (int chapter = 1; chapter <= 5; chapter = StringFormatter.appendItemEntries(6660, chapter, arrayList0, chapter, 1)) {
						}
						return arrayList0;
					case 6661:
						for (int chapter = 1; chapter <= 5; chapter = StringFormatter.appendItemEntries(6661, chapter, arrayList0, chapter, 1)) {
						}
						return arrayList0;
					case 6662:
						for (int chapter = 1; chapter <= 48; chapter = StringFormatter.appendItemEntries(6662, chapter, arrayList0, chapter, 1)) {
						}
						return arrayList0;
					case 6663:
						for (int chapter = 1; chapter <= 12; chapter = StringFormatter.appendItemEntries(6663, chapter, arrayList0, chapter, 1)) {
						}
						return arrayList0;
					case 6664:
						for (int chapter = 1; chapter <= 14; chapter = StringFormatter.appendItemEntries(6664, chapter, arrayList0, chapter, 1)) {
						}
						return arrayList0;
					case 6665:
						for (int chapter = 1; chapter <= 3; chapter = StringFormatter.appendItemEntries(6665, chapter, arrayList0, chapter, 1)) {
						}
						return arrayList0;
					case 6666:
						for (int chapter = 1; chapter <= 9; chapter = StringFormatter.appendItemEntries(6666, chapter, arrayList0, chapter, 1)) {
						}
						return arrayList0;
					case 6667:
						// Key 6667 gets exactly one RsvChapterEntry(6667, 1), added directly
						// rather than through the helper. Keys 6693, 6699, 6700 and 6701 do the
						// same.
						arrayList0.add(new RsvChapterEntry(6667, 1));
						return arrayList0;
					case 6668:
						for (int chapter = 1; chapter <= 4; chapter = StringFormatter.appendItemEntries(6668, chapter, arrayList0, chapter, 1)) {
						}
						return arrayList0;
					case 6669:
						for (int chapter = 1; chapter <= 7; chapter = StringFormatter.appendItemEntries(6669, chapter, arrayList0, chapter, 1)) {
						}
						return arrayList0;
					case 6670:
						for (int chapter = 1; chapter <= 3; chapter = StringFormatter.appendItemEntries(6670, chapter, arrayList0, chapter, 1)) {
						}
						return arrayList0;
					case 6671:
						for (int chapter = 1; chapter <= 3; chapter = StringFormatter.appendItemEntries(6671, chapter, arrayList0, chapter, 1)) {
						}
						return arrayList0;
					case 6672:
						for (int chapter = 1; chapter <= 3; chapter = StringFormatter.appendItemEntries(6672, chapter, arrayList0, chapter, 1)) {
						}
						return arrayList0;
					case 6673:
						for (int chapter = 1; chapter <= 2; chapter = StringFormatter.appendItemEntries(6673, chapter, arrayList0, chapter, 1)) {
						}
						return arrayList0;
					case 6674:
						for (int chapter = 1; chapter <= 14; chapter = StringFormatter.appendItemEntries(6674, chapter, arrayList0, chapter, 1)) {
						}
						return arrayList0;
					case 6675:
						for (int chapter = 1; chapter <= 4; chapter = StringFormatter.appendItemEntries(6675, chapter, arrayList0, chapter, 1)) {
						}
						return arrayList0;
					case 6676:
						for (int chapter = 1; chapter <= 28; chapter = StringFormatter.appendItemEntries(6676, chapter, arrayList0, chapter, 1)) {
						}
						return arrayList0;
					case 6677:
						for (int chapter = 1; chapter <= 16; chapter = StringFormatter.appendItemEntries(6677, chapter, arrayList0, chapter, 1)) {
						}
						return arrayList0;
					case 6678:
						for (int chapter = 1; chapter <= 24; chapter = StringFormatter.appendItemEntries(6678, chapter, arrayList0, chapter, 1)) {
						}
						return arrayList0;
					case 6679:
						for (int chapter = 1; chapter <= 21; chapter = StringFormatter.appendItemEntries(6679, chapter, arrayList0, chapter, 1)) {
						}
						return arrayList0;
					case 6680:
						for (int chapter = 1; chapter <= 28; chapter = StringFormatter.appendItemEntries(6680, chapter, arrayList0, chapter, 1)) {
						}
						return arrayList0;
					case 6681:
						for (int chapter = 1; chapter <= 16; chapter = StringFormatter.appendItemEntries(6681, chapter, arrayList0, chapter, 1)) {
						}
						return arrayList0;
					case 6682:
						for (int chapter = 1; chapter <= 16; chapter = StringFormatter.appendItemEntries(6682, chapter, arrayList0, chapter, 1)) {
						}
						return arrayList0;
					case 6683:
						for (int chapter = 1; chapter <= 13; chapter = StringFormatter.appendItemEntries(6683, chapter, arrayList0, chapter, 1)) {
						}
						return arrayList0;
					case 6684:
						for (int chapter = 1; chapter <= 6; chapter = StringFormatter.appendItemEntries(6684, chapter, arrayList0, chapter, 1)) {
						}
						return arrayList0;
					case 6685:
						for (int chapter = 1; chapter <= 6; chapter = StringFormatter.appendItemEntries(6685, chapter, arrayList0, chapter, 1)) {
						}
						return arrayList0;
					case 6686:
						for (int chapter = 1; chapter <= 4; chapter = StringFormatter.appendItemEntries(6686, chapter, arrayList0, chapter, 1)) {
						}
						return arrayList0;
					case 6687:
						for (int chapter = 1; chapter <= 4; chapter = StringFormatter.appendItemEntries(6687, chapter, arrayList0, chapter, 1)) {
						}
						return arrayList0;
					case 6688:
						for (int chapter = 1; chapter <= 5; chapter = StringFormatter.appendItemEntries(6688, chapter, arrayList0, chapter, 1)) {
						}
						return arrayList0;
					case 6689:
						for (int chapter = 1; chapter <= 3; chapter = StringFormatter.appendItemEntries(6689, chapter, arrayList0, chapter, 1)) {
						}
						return arrayList0;
					case 6690:
						for (int chapter = 1; chapter <= 6; chapter = StringFormatter.appendItemEntries(6690, chapter, arrayList0, chapter, 1)) {
						}
						return arrayList0;
					case 6691:
						for (int chapter = 1; chapter <= 4; chapter = StringFormatter.appendItemEntries(6691, chapter, arrayList0, chapter, 1)) {
						}
						return arrayList0;
					case 6692:
						for (int chapter = 1; chapter <= 3; chapter = StringFormatter.appendItemEntries(6692, chapter, arrayList0, chapter, 1)) {
						}
						return arrayList0;
					case 6693:
						arrayList0.add(new RsvChapterEntry(6693, 1));
						return arrayList0;
					case 6694:
						for (int chapter = 1; chapter <= 13; chapter = StringFormatter.appendItemEntries(6694, chapter, arrayList0, chapter, 1)) {
						}
						return arrayList0;
					case 6695:
						for (int chapter = 1; chapter <= 5; chapter = StringFormatter.appendItemEntries(6695, chapter, arrayList0, chapter, 1)) {
						}
						return arrayList0;
					case 6696:
						for (int chapter = 1; chapter <= 5; chapter = StringFormatter.appendItemEntries(6696, chapter, arrayList0, chapter, 1)) {
						}
						return arrayList0;
					case 6697:
						for (int chapter = 1; chapter <= 3; chapter = StringFormatter.appendItemEntries(6697, chapter, arrayList0, chapter, 1)) {
						}
						return arrayList0;
					case 6698:
						for (int chapter = 1; chapter <= 5; chapter = StringFormatter.appendItemEntries(6698, chapter, arrayList0, chapter, 1)) {
						}
						return arrayList0;
					case 6699:
						arrayList0.add(new RsvChapterEntry(6699, 1));
						return arrayList0;
					case 6700:
						arrayList0.add(new RsvChapterEntry(6700, 1));
						return arrayList0;
					case 6701:
						arrayList0.add(new RsvChapterEntry(6701, 1));
						return arrayList0;
					case 6702:
						for (int chapter = 1; chapter <= 22; chapter = StringFormatter.appendItemEntries(6702, chapter, arrayList0, chapter, 1)) {
						}
						return arrayList0;
					// An unlisted key returns the empty list, for example 6629, or 10, a key that
					// only buildEntries knows.
					default:
						return arrayList0;
				}
			// Type 1 uses the same keys and bounds as type 0 but fills the list through
			// appendItemVariant2Entries.
			case 1:
				ArrayList arrayList1 = new ArrayList<RsvChapterEntry>();
				switch (i) {
					case 6630:
						// For key 6630 the calls run from chapter 1 until the returned value
						// passes 50, the same bound the type 0 loop uses.
						for (int chapter = 1; chapter <= 50; chapter = StringFormatter.appendItemVariant2Entries(6630, chapter, arrayList1, chapter, 1)) {
						}
						return arrayList1;
					case 6631:
						for (int chapter = 1; chapter <= 40; chapter = StringFormatter.appendItemVariant2Entries(6631, chapter, arrayList1, chapter, 1)) {
						}
						return arrayList1;
					case 6632:
						for (int chapter = 1; chapter <= 27; chapter = StringFormatter.appendItemVariant2Entries(6632, chapter, arrayList1, chapter, 1)) {
						}
						return arrayList1;
					case 6633:
						for (int chapter = 1; chapter <= 36; chapter = StringFormatter.appendItemVariant2Entries(6633, chapter, arrayList1, chapter, 1)) {
						}
						return arrayList1;
					case 6634:
						for (int chapter = 1; chapter <= 34; chapter = StringFormatter.appendItemVariant2Entries(6634, chapter, arrayList1, chapter, 1)) {
						}
						return arrayList1;
					case 6635:
						for (int chapter = 1; chapter <= 24; chapter = StringFormatter.appendItemVariant2Entries(6635, chapter, arrayList1, chapter, 1)) {
						}
						return arrayList1;
					case 6636:
						for (int chapter = 1; chapter <= 21; chapter = StringFormatter.appendItemVariant2Entries(6636, chapter, arrayList1, chapter, 1)) {
						}
						return arrayList1;
					case 6637:
						for (int chapter = 1; chapter <= 4; chapter = StringFormatter.appendItemVariant2Entries(6637, chapter, arrayList1, chapter, 1)) {
						}
						return arrayList1;
					case 6638:
						for (int chapter = 1; chapter <= 31; chapter = StringFormatter.appendItemVariant2Entries(6638, chapter, arrayList1, chapter, 1)) {
						}
						return arrayList1;
					case 6639:
						for (int chapter = 1; chapter <= 24; chapter = StringFormatter.appendItemVariant2Entries(6639, chapter, arrayList1, chapter, 1)) {
						}
						return arrayList1;
					case 6640:
						for (int chapter = 1; chapter <= 22; chapter = StringFormatter.appendItemVariant2Entries(6640, chapter, arrayList1, chapter, 1)) {
						}
						return arrayList1;
					case 6641:
						for (int chapter = 1; chapter <= 25; chapter = StringFormatter.appendItemVariant2Entries(6641, chapter, arrayList1, chapter, 1)) {
						}
						return arrayList1;
					case 6642:
						for (int chapter = 1; chapter <= 29; chapter = StringFormatter.appendItemVariant2Entries(6642, chapter, arrayList1, chapter, 1)) {
						}
						return arrayList1;
					case 6643:
						for (int chapter = 1; chapter <= 36; chapter = StringFormatter.appendItemVariant2Entries(6643, chapter, arrayList1, chapter, 1)) {
						}
						return arrayList1;
					case 6644:
						for (int chapter = 1; chapter <= 10; chapter = StringFormatter.appendItemVariant2Entries(6644, chapter, arrayList1, chapter, 1)) {
						}
						return arrayList1;
					case 6645:
						for (int chapter = 1; chapter <= 13; chapter = StringFormatter.appendItemVariant2Entries(6645, chapter, arrayList1, chapter, 1)) {
						}
						return arrayList1;
					case 6646:
						for (int chapter = 1; chapter <= 14; chapter = StringFormatter.appendItemVariant2Entries(6646, chapter, arrayList1, chapter, 1)) {
						}
						return arrayList1;
					case 6647:
						for (int chapter = 1; chapter <= 16; chapter = StringFormatter.appendItemVariant2Entries(6647, chapter, arrayList1, chapter, 1)) {
						}
						return arrayList1;
					case 6648:
						for (int chapter = 1; chapter <= 10; chapter = StringFormatter.appendItemVariant2Entries(6648, chapter, arrayList1, chapter, 1)) {
						}
						return arrayList1;
					case 6649:
						for (int chapter = 1; chapter <= 16; chapter = StringFormatter.appendItemVariant2Entries(6649, chapter, arrayList1, chapter, 1)) {
						}
						return arrayList1;
					case 6650:
						for (int chapter = 1; chapter <= 15; chapter = StringFormatter.appendItemVariant2Entries(6650, chapter, arrayList1, chapter, 1)) {
						}
						return arrayList1;
					case 6651:
						for (int chapter = 1; chapter <= 42; chapter = StringFormatter.appendItemVariant2Entries(6651, chapter, arrayList1, chapter, 1)) {
						}
						return arrayList1;
					case 6652:
						for (int chapter = 1; chapter <= 150; chapter = StringFormatter.appendItemVariant2Entries(6652, chapter, arrayList1, chapter, 1)) {
						}
						return arrayList1;
					case 6653:
						for (int chapter = 1; chapter <= 31; chapter = StringFormatter.appendItemVariant2Entries(6653, chapter, arrayList1, chapter, 1)) {
						}
						return arrayList1;
					case 6654:
						for (int chapter = 1; chapter <= 12; chapter = StringFormatter.appendItemVariant2Entries(6654, chapter, arrayList1, chapter, 1)) {
						}
						return arrayList1;
					case 6655:
						for (int chapter = 1; chapter <= 8; chapter = StringFormatter.appendItemVariant2Entries(6655, chapter, arrayList1, chapter, 1)) {
						}
						return arrayList1;
					case 6656:
						for (int chapter = 1; chapter <= 19; chapter = StringFormatter.appendItemVariant2Entries(6656, chapter, arrayList1, chapter, 1)) {
						}
						return arrayList1;
					case 6657:
						for (int chapter = 1; chapter <= 51; chapter = StringFormatter.appendItemVariant2Entries(6657, chapter, arrayList1, chapter, 1)) {
						}
						return arrayList1;
					case 6658:
						for (int chapter = 1; chapter <= 66; chapter = StringFormatter.appendItemVariant2Entries(6658, chapter, arrayList1, chapter, 1)) {
						}
						return arrayList1;
					case 6659:
						for (int chapter = 1; chapter <= 52; chapter = StringFormatter.appendItemVariant2Entries(6659, chapter, arrayList1, chapter, 1)) {
						}
						return arrayList1;
					case 6660:
						for (int chapter = 1; chapter <= 5; chapter = StringFormatter.appendItemVariant2Entries(6660, chapter, arrayList1, chapter, 1)) {
						}
						return arrayList1;
					case 6661:
						for (int chapter = 1; chapter <= 5; chapter = StringFormatter.appendItemVariant2Entries(6661, chapter, arrayList1, chapter, 1)) {
						}
						return arrayList1;
					case 6662:
						for (int chapter = 1; chapter <= 48; chapter = StringFormatter.appendItemVariant2Entries(6662, chapter, arrayList1, chapter, 1)) {
						}
						return arrayList1;
					case 6663:
						for (int chapter = 1; chapter <= 12; chapter = StringFormatter.appendItemVariant2Entries(6663, chapter, arrayList1, chapter, 1)) {
						}
						return arrayList1;
					case 6664:
						for (int chapter = 1; chapter <= 14; chapter = StringFormatter.appendItemVariant2Entries(6664, chapter, arrayList1, chapter, 1)) {
						}
						return arrayList1;
					case 6665:
						for (int chapter = 1; chapter <= 3; chapter = StringFormatter.appendItemVariant2Entries(6665, chapter, arrayList1, chapter, 1)) {
						}
						return arrayList1;
					case 6666:
						for (int chapter = 1; chapter <= 9; chapter = StringFormatter.appendItemVariant2Entries(6666, chapter, arrayList1, chapter, 1)) {
						}
						return arrayList1;
					case 6667:
						// The single-entry keys are the same as for type 0 and are added the same
						// way.
						arrayList1.add(new RsvChapterEntry(6667, 1));
						return arrayList1;
					case 6668:
						for (int chapter = 1; chapter <= 4; chapter = StringFormatter.appendItemVariant2Entries(6668, chapter, arrayList1, chapter, 1)) {
						}
						return arrayList1;
					case 6669:
						for (int chapter = 1; chapter <= 7; chapter = StringFormatter.appendItemVariant2Entries(6669, chapter, arrayList1, chapter, 1)) {
						}
						return arrayList1;
					case 6670:
						for (int chapter = 1; chapter <= 3; chapter = StringFormatter.appendItemVariant2Entries(6670, chapter, arrayList1, chapter, 1)) {
						}
						return arrayList1;
					case 6671:
						for (int chapter = 1; chapter <= 3; chapter = StringFormatter.appendItemVariant2Entries(6671, chapter, arrayList1, chapter, 1)) {
						}
						return arrayList1;
					case 6672:
						for (int chapter = 1; chapter <= 3; chapter = StringFormatter.appendItemVariant2Entries(6672, chapter, arrayList1, chapter, 1)) {
						}
						return arrayList1;
					case 6673:
						for (int chapter = 1; chapter <= 2; chapter = StringFormatter.appendItemVariant2Entries(6673, chapter, arrayList1, chapter, 1)) {
						}
						return arrayList1;
					case 6674:
						for (int chapter = 1; chapter <= 14; chapter = StringFormatter.appendItemVariant2Entries(6674, chapter, arrayList1, chapter, 1)) {
						}
						return arrayList1;
					case 6675:
						for (int chapter = 1; chapter <= 4; chapter = StringFormatter.appendItemVariant2Entries(6675, chapter, arrayList1, chapter, 1)) {
						}
						return arrayList1;
					case 6676:
						for (int chapter = 1; chapter <= 28; chapter = StringFormatter.appendItemVariant2Entries(6676, chapter, arrayList1, chapter, 1)) {
						}
						return arrayList1;
					case 6677:
						for (int chapter = 1; chapter <= 16; chapter = StringFormatter.appendItemVariant2Entries(6677, chapter, arrayList1, chapter, 1)) {
						}
						return arrayList1;
					case 6678:
						for (int chapter = 1; chapter <= 24; chapter = StringFormatter.appendItemVariant2Entries(6678, chapter, arrayList1, chapter, 1)) {
						}
						return arrayList1;
					case 6679:
						for (int chapter = 1; chapter <= 21; chapter = StringFormatter.appendItemVariant2Entries(6679, chapter, arrayList1, chapter, 1)) {
						}
						return arrayList1;
					case 6680:
						for (int chapter = 1; chapter <= 28; chapter = StringFormatter.appendItemVariant2Entries(6680, chapter, arrayList1, chapter, 1)) {
						}
						return arrayList1;
					case 6681:
						for (int chapter = 1; chapter <= 16; chapter = StringFormatter.appendItemVariant2Entries(6681, chapter, arrayList1, chapter, 1)) {
						}
						return arrayList1;
					case 6682:
						for (int chapter = 1; chapter <= 16; chapter = StringFormatter.appendItemVariant2Entries(6682, chapter, arrayList1, chapter, 1)) {
						}
						return arrayList1;
					case 6683:
						for (int chapter = 1; chapter <= 13; chapter = StringFormatter.appendItemVariant2Entries(6683, chapter, arrayList1, chapter, 1)) {
						}
						return arrayList1;
					case 6684:
						for (int chapter = 1; chapter <= 6; chapter = StringFormatter.appendItemVariant2Entries(6684, chapter, arrayList1, chapter, 1)) {
						}
						return arrayList1;
					case 6685:
						for (int chapter = 1; chapter <= 6; chapter = StringFormatter.appendItemVariant2Entries(6685, chapter, arrayList1, chapter, 1)) {
						}
						return arrayList1;
					case 6686:
						for (int chapter = 1; chapter <= 4; chapter = StringFormatter.appendItemVariant2Entries(6686, chapter, arrayList1, chapter, 1)) {
						}
						return arrayList1;
					case 6687:
						for (int chapter = 1; chapter <= 4; chapter = StringFormatter.appendItemVariant2Entries(6687, chapter, arrayList1, chapter, 1)) {
						}
						return arrayList1;
					case 6688:
						for (int chapter = 1; chapter <= 5; chapter = StringFormatter.appendItemVariant2Entries(6688, chapter, arrayList1, chapter, 1)) {
						}
						return arrayList1;
					case 6689:
						for (int chapter = 1; chapter <= 3; chapter = StringFormatter.appendItemVariant2Entries(6689, chapter, arrayList1, chapter, 1)) {
						}
						return arrayList1;
					case 6690:
						for (int chapter = 1; chapter <= 6; chapter = StringFormatter.appendItemVariant2Entries(6690, chapter, arrayList1, chapter, 1)) {
						}
						return arrayList1;
					case 6691:
						for (int chapter = 1; chapter <= 4; chapter = StringFormatter.appendItemVariant2Entries(6691, chapter, arrayList1, chapter, 1)) {
						}
						return arrayList1;
					case 6692:
						for (int chapter = 1; chapter <= 3; chapter = StringFormatter.appendItemVariant2Entries(6692, chapter, arrayList1, chapter, 1)) {
						}
						return arrayList1;
					case 6693:
						arrayList1.add(new RsvChapterEntry(6693, 1));
						return arrayList1;
					case 6694:
						for (int chapter = 1; chapter <= 13; chapter = StringFormatter.appendItemVariant2Entries(6694, chapter, arrayList1, chapter, 1)) {
						}
						return arrayList1;
					case 6695:
						for (int chapter = 1; chapter <= 5; chapter = StringFormatter.appendItemVariant2Entries(6695, chapter, arrayList1, chapter, 1)) {
						}
						return arrayList1;
					case 6696:
						for (int chapter = 1; chapter <= 5; chapter = StringFormatter.appendItemVariant2Entries(6696, chapter, arrayList1, chapter, 1)) {
						}
						return arrayList1;
					case 6697:
						for (int chapter = 1; chapter <= 3; chapter = StringFormatter.appendItemVariant2Entries(6697, chapter, arrayList1, chapter, 1)) {
						}
						return arrayList1;
					case 6698:
						for (int chapter = 1; chapter <= 5; chapter = StringFormatter.appendItemVariant2Entries(6698, chapter, arrayList1, chapter, 1)) {
						}
						return arrayList1;
					case 6699:
						arrayList1.add(new RsvChapterEntry(6699, 1));
						return arrayList1;
					case 6700:
						arrayList1.add(new RsvChapterEntry(6700, 1));
						return arrayList1;
					case 6701:
						arrayList1.add(new RsvChapterEntry(6701, 1));
						return arrayList1;
					case 6702:
						for (int chapter = 1; chapter <= 22; chapter = StringFormatter.appendItemVariant2Entries(6702, chapter, arrayList1, chapter, 1)) {
						}
						return arrayList1;
					default:
						return arrayList1;
				}
			// Types 2, 3, 4 and any other value use buildEntries, whose keys lie between 10 and
			// 730. A type 0 key such as 6630 passed here yields an empty list.
			default:
				return buildEntries(i);
		}
	}

	/**
	 * Static, so it reads no instance state and gives the same result for every type that reaches
	 * it. Keys go in steps of 10 from 10 to 730, without 200 and 210 and with 462 and 464 added.
	 * Each listed key fills entries through StringFormatter.appendVerseEntries or adds a single
	 * entry.
	 */
	private static ArrayList buildEntries(int i) {
		ArrayList arrayList = new ArrayList();
		// chapter is declared once, outside the switch. Only one case runs per call, so each loop
		// starts from 1.
		int chapter = 1;
		switch (i) {
			case 10:
				// As in getEntries, the while loop relies on appendVerseEntries returning the next
				// chapter value, and for key 10 it stops when that value passes 50.
				while (chapter <= 50) {
					chapter = StringFormatter.appendVerseEntries(
							10, chapter, arrayList, chapter, 1);
				}
				return arrayList;
			case 20:
				while (chapter <= 40) {
					chapter = StringFormatter.appendVerseEntries(
							20, chapter, arrayList, chapter, 1);
				}
				return arrayList;
			case 30:
				while (chapter <= 27) {
					chapter = StringFormatter.appendVerseEntries(
							30, chapter, arrayList, chapter, 1);
				}
				return arrayList;
			case 40:
				while (chapter <= 36) {
					chapter = StringFormatter.appendVerseEntries(
							40, chapter, arrayList, chapter, 1);
				}
				return arrayList;
			case 50:
				while (chapter <= 34) {
					chapter = StringFormatter.appendVerseEntries(
							50, chapter, arrayList, chapter, 1);
				}
				return arrayList;
			case 60:
				while (chapter <= 24) {
					chapter = StringFormatter.appendVerseEntries(
							60, chapter, arrayList, chapter, 1);
				}
				return arrayList;
			case 70:
				while (chapter <= 21) {
					chapter = StringFormatter.appendVerseEntries(
							70, chapter, arrayList, chapter, 1);
				}
				return arrayList;
			case 80:
				while (chapter <= 4) {
					chapter = StringFormatter.appendVerseEntries(
							80, chapter, arrayList, chapter, 1);
				}
				return arrayList;
			case 90:
				while (chapter <= 31) {
					chapter = StringFormatter.appendVerseEntries(
							90, chapter, arrayList, chapter, 1);
				}
				return arrayList;
			case 100:
				while (chapter <= 24) {
					chapter = StringFormatter.appendVerseEntries(
							100, chapter, arrayList, chapter, 1);
				}
				return arrayList;
			case 110:
				while (chapter <= 22) {
					chapter = StringFormatter.appendVerseEntries(
							110, chapter, arrayList, chapter, 1);
				}
				return arrayList;
			case 120:
				while (chapter <= 25) {
					chapter = StringFormatter.appendVerseEntries(
							120, chapter, arrayList, chapter, 1);
				}
				return arrayList;
			case 130:
				while (chapter <= 29) {
					chapter = StringFormatter.appendVerseEntries(
							130, chapter, arrayList, chapter, 1);
				}
				return arrayList;
			case 140:
				while (chapter <= 36) {
					chapter = StringFormatter.appendVerseEntries(
							140, chapter, arrayList, chapter, 1);
				}
				return arrayList;
			case 150:
				while (chapter <= 10) {
					chapter = StringFormatter.appendVerseEntries(
							150, chapter, arrayList, chapter, 1);
				}
				return arrayList;
			case 160:
				while (chapter <= 13) {
					chapter = StringFormatter.appendVerseEntries(
							160, chapter, arrayList, chapter, 1);
				}
				return arrayList;
			case 170:
				while (chapter <= 14) {
					chapter = StringFormatter.appendVerseEntries(
							170, chapter, arrayList, chapter, 1);
				}
				return arrayList;
			case 180:
				while (chapter <= 16) {
					chapter = StringFormatter.appendVerseEntries(
							180, chapter, arrayList, chapter, 1);
				}
				return arrayList;
			case 190:
				while (chapter <= 10) {
					chapter = StringFormatter.appendVerseEntries(
							190, chapter, arrayList, chapter, 1);
				}
				return arrayList;
			// Keys 200 and 210 have no case and fall to the default, which returns an empty list.
			case 220:
				while (chapter <= 42) {
					chapter = StringFormatter.appendVerseEntries(
							220, chapter, arrayList, chapter, 1);
				}
				return arrayList;
			case 230:
				while (chapter <= 150) {
					chapter = StringFormatter.appendVerseEntries(
							230, chapter, arrayList, chapter, 1);
				}
				return arrayList;
			case 240:
				while (chapter <= 31) {
					chapter = StringFormatter.appendVerseEntries(
							240, chapter, arrayList, chapter, 1);
				}
				return arrayList;
			case 250:
				while (chapter <= 12) {
					chapter = StringFormatter.appendVerseEntries(
							250, chapter, arrayList, chapter, 1);
				}
				return arrayList;
			case 260:
				while (chapter <= 8) {
					chapter = StringFormatter.appendVerseEntries(
							260, chapter, arrayList, chapter, 1);
				}
				return arrayList;
			case 270:
				while (chapter <= 19) {
					chapter = StringFormatter.appendVerseEntries(
							270, chapter, arrayList, chapter, 1);
				}
				return arrayList;
			case 280:
				while (chapter <= 51) {
					chapter = StringFormatter.appendVerseEntries(
							280, chapter, arrayList, chapter, 1);
				}
				return arrayList;
			case 290:
				while (chapter <= 66) {
					chapter = StringFormatter.appendVerseEntries(
							290, chapter, arrayList, chapter, 1);
				}
				return arrayList;
			case 300:
				while (chapter <= 52) {
					chapter = StringFormatter.appendVerseEntries(
							300, chapter, arrayList, chapter, 1);
				}
				return arrayList;
			case 310:
				while (chapter <= 5) {
					chapter = StringFormatter.appendVerseEntries(
							310, chapter, arrayList, chapter, 1);
				}
				return arrayList;
			case 320:
				while (chapter <= 5) {
					chapter = StringFormatter.appendVerseEntries(
							320, chapter, arrayList, chapter, 1);
				}
				return arrayList;
			case 330:
				while (chapter <= 48) {
					chapter = StringFormatter.appendVerseEntries(
							330, chapter, arrayList, chapter, 1);
				}
				return arrayList;
			case 340:
				while (chapter <= 12) {
					chapter = StringFormatter.appendVerseEntries(
							340, chapter, arrayList, chapter, 1);
				}
				return arrayList;
			case 350:
				while (chapter <= 14) {
					chapter = StringFormatter.appendVerseEntries(
							350, chapter, arrayList, chapter, 1);
				}
				return arrayList;
			case 360:
				while (chapter <= 3) {
					chapter = StringFormatter.appendVerseEntries(
							360, chapter, arrayList, chapter, 1);
				}
				return arrayList;
			case 370:
				while (chapter <= 9) {
					chapter = StringFormatter.appendVerseEntries(
							370, chapter, arrayList, chapter, 1);
				}
				return arrayList;
			// Key 380 adds one RsvChapterEntry(380, 1) directly, as do keys 640, 700, 710 and 720.
			case 380:
				arrayList.add(new RsvChapterEntry(380, 1));
				return arrayList;
			case 390:
				while (chapter <= 4) {
					chapter = StringFormatter.appendVerseEntries(
							390, chapter, arrayList, chapter, 1);
				}
				return arrayList;
			case 400:
				while (chapter <= 7) {
					chapter = StringFormatter.appendVerseEntries(
							400, chapter, arrayList, chapter, 1);
				}
				return arrayList;
			case 410:
				while (chapter <= 3) {
					chapter = StringFormatter.appendVerseEntries(
							410, chapter, arrayList, chapter, 1);
				}
				return arrayList;
			case 420:
				while (chapter <= 3) {
					chapter = StringFormatter.appendVerseEntries(
							420, chapter, arrayList, chapter, 1);
				}
				return arrayList;
			case 430:
				while (chapter <= 3) {
					chapter = StringFormatter.appendVerseEntries(
							430, chapter, arrayList, chapter, 1);
				}
				return arrayList;
			case 440:
				while (chapter <= 2) {
					chapter = StringFormatter.appendVerseEntries(
							440, chapter, arrayList, chapter, 1);
				}
				return arrayList;
			case 450:
				while (chapter <= 14) {
					chapter = StringFormatter.appendVerseEntries(
							450, chapter, arrayList, chapter, 1);
				}
				return arrayList;
			case 460:
				while (chapter <= 4) {
					chapter = StringFormatter.appendVerseEntries(
							460, chapter, arrayList, chapter, 1);
				}
				return arrayList;
			// 462 and 464 sit between the multiples of ten. 462 loops up to 16 and 464 up to 15.
			case 462:
				while (chapter <= 16) {
					chapter = StringFormatter.appendVerseEntries(
							462, chapter, arrayList, chapter, 1);
				}
				return arrayList;
			case 464:
				while (chapter <= 15) {
					chapter = StringFormatter.appendVerseEntries(
							464, chapter, arrayList, chapter, 1);
				}
				return arrayList;
			case 470:
				while (chapter <= 28) {
					chapter = StringFormatter.appendVerseEntries(
							470, chapter, arrayList, chapter, 1);
				}
				return arrayList;
			case 480:
				while (chapter <= 16) {
					chapter = StringFormatter.appendVerseEntries(
							480, chapter, arrayList, chapter, 1);
				}
				return arrayList;
			case 490:
				while (chapter <= 24) {
					chapter = StringFormatter.appendVerseEntries(
							490, chapter, arrayList, chapter, 1);
				}
				return arrayList;
			case 500:
				while (chapter <= 21) {
					chapter = StringFormatter.appendVerseEntries(
							500, chapter, arrayList, chapter, 1);
				}
				return arrayList;
			case 510:
				while (chapter <= 28) {
					chapter = StringFormatter.appendVerseEntries(
							510, chapter, arrayList, chapter, 1);
				}
				return arrayList;
			case 520:
				while (chapter <= 16) {
					chapter = StringFormatter.appendVerseEntries(
							520, chapter, arrayList, chapter, 1);
				}
				return arrayList;
			case 530:
				while (chapter <= 16) {
					chapter = StringFormatter.appendVerseEntries(
							530, chapter, arrayList, chapter, 1);
				}
				return arrayList;
			case 540:
				while (chapter <= 13) {
					chapter = StringFormatter.appendVerseEntries(
							540, chapter, arrayList, chapter, 1);
				}
				return arrayList;
			case 550:
				while (chapter <= 6) {
					chapter = StringFormatter.appendVerseEntries(
							550, chapter, arrayList, chapter, 1);
				}
				return arrayList;
			case 560:
				while (chapter <= 6) {
					chapter = StringFormatter.appendVerseEntries(
							560, chapter, arrayList, chapter, 1);
				}
				return arrayList;
			case 570:
				while (chapter <= 4) {
					chapter = StringFormatter.appendVerseEntries(
							570, chapter, arrayList, chapter, 1);
				}
				return arrayList;
			case 580:
				while (chapter <= 4) {
					chapter = StringFormatter.appendVerseEntries(
							580, chapter, arrayList, chapter, 1);
				}
				return arrayList;
			case 590:
				while (chapter <= 5) {
					chapter = StringFormatter.appendVerseEntries(
							590, chapter, arrayList, chapter, 1);
				}
				return arrayList;
			case 600:
				while (chapter <= 3) {
					chapter = StringFormatter.appendVerseEntries(
							600, chapter, arrayList, chapter, 1);
				}
				return arrayList;
			case 610:
				while (chapter <= 6) {
					chapter = StringFormatter.appendVerseEntries(
							610, chapter, arrayList, chapter, 1);
				}
				return arrayList;
			case 620:
				while (chapter <= 4) {
					chapter = StringFormatter.appendVerseEntries(
							620, chapter, arrayList, chapter, 1);
				}
				return arrayList;
			case 630:
				while (chapter <= 3) {
					chapter = StringFormatter.appendVerseEntries(
							630, chapter, arrayList, chapter, 1);
				}
				return arrayList;
			case 640:
				arrayList.add(new RsvChapterEntry(640, 1));
				return arrayList;
			case 650:
				while (chapter <= 13) {
					chapter = StringFormatter.appendVerseEntries(
							650, chapter, arrayList, chapter, 1);
				}
				return arrayList;
			case 660:
				while (chapter <= 5) {
					chapter = StringFormatter.appendVerseEntries(
							660, chapter, arrayList, chapter, 1);
				}
				return arrayList;
			case 670:
				while (chapter <= 5) {
					chapter = StringFormatter.appendVerseEntries(
							670, chapter, arrayList, chapter, 1);
				}
				return arrayList;
			case 680:
				while (chapter <= 3) {
					chapter = StringFormatter.appendVerseEntries(
							680, chapter, arrayList, chapter, 1);
				}
				return arrayList;
			case 690:
				while (chapter <= 5) {
					chapter = StringFormatter.appendVerseEntries(
							690, chapter, arrayList, chapter, 1);
				}
				return arrayList;
			case 700:
				arrayList.add(new RsvChapterEntry(700, 1));
				return arrayList;
			case 710:
				arrayList.add(new RsvChapterEntry(710, 1));
				return arrayList;
			case 720:
				arrayList.add(new RsvChapterEntry(720, 1));
				return arrayList;
			case 730:
				while (chapter <= 22) {
					chapter = StringFormatter.appendVerseEntries(
							730, chapter, arrayList, chapter, 1);
				}
				return arrayList;
			// Any other key returns the list with no entry added.
			default:
				return arrayList;
		}
	}

}
