/*
 * Gives read access to a prebuilt SQLite file shipped in the app's assets, and turns one row of
 * its devotions table into a Devotion. When the helper is built, the file is copied from assets
 * into the databases directory if it is missing, then opened read-only into the database field.
 * Lookups by date use the helper's own connection, and each lookup closes that connection when it
 * is done.
 */
package app.novena;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class DevotionDbHelper extends SQLiteOpenHelper {
    /**
     * Used both as the asset name and as the file name on disk, so the two must match.
     */
    private static final String DB_NAME = "morning.db";
    private static final int DB_VERSION = 36;

    public static String databasesPath;

    public SQLiteDatabase database;

    public final Context context;

    public DevotionDbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        this.context = context;

        // The existence check, the copy target and the read-only open all use this path followed
        // by DB_NAME.
        databasesPath = context.getApplicationInfo().dataDir + "/databases/";

        File dbFile = new File(databasesPath + DB_NAME);
        boolean exists = dbFile.exists();

        // Only a missing file triggers the copy; an existing file is kept as it is, whatever
        // DB_VERSION says.
        if (!exists) {
            try {
                // Opening first makes the helper create the databases directory and an empty file,
                // which the copy then overwrites.
                getReadableDatabase();
                copyDatabaseFromAssets();
            } catch (IOException e) {
                // Error is not an Exception, so callers that catch Exception will not intercept
                // this.
                throw new Error("Error copying database");
            }
        }

        database = SQLiteDatabase.openDatabase(databasesPath + DB_NAME, null, SQLiteDatabase.OPEN_READONLY);
    }

    public final void copyDatabaseFromAssets() throws IOException {
        InputStream mInput = context.getAssets().open(DB_NAME);
        String outFileName = databasesPath + DB_NAME;
        FileOutputStream mOutput = new FileOutputStream(outFileName);
        byte[] mBuffer = new byte[1024];
        int mLength;
        // read returns -1 at the end of the stream; a 2500-byte asset is written as 1024, 1024 and
        // 452 bytes.
        while ((mLength = mInput.read(mBuffer)) > 0) {
            mOutput.write(mBuffer, 0, mLength);
        }
        mOutput.flush();
        mOutput.close();
        mInput.close();
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public final Devotion getDevotionForDate(String date) {
        SQLiteDatabase db = this.getReadableDatabase();
        Devotion devotion = null;
        Cursor cursor = null;

        try {
            cursor = db.rawQuery("SELECT * FROM devotions WHERE date = ?", new String[]{date});
            // Only the first matching row is used, and no match returns null.
            if (cursor != null && cursor.moveToFirst()) {
                devotion = new Devotion();
                devotion.morningBookId = cursor.getInt(cursor.getColumnIndexOrThrow("chapter_id_morning"));
                devotion.morningChapter = cursor.getInt(cursor.getColumnIndexOrThrow("chapter_number_morning"));
                devotion.morningVerse = cursor.getInt(cursor.getColumnIndexOrThrow("position_morning"));
                devotion.morningText= cursor.getString(cursor.getColumnIndexOrThrow("morning"));
                devotion.eveningBookId = cursor.getInt(cursor.getColumnIndexOrThrow("chapter_id_evenening"));
                devotion.eveningChapter = cursor.getInt(cursor.getColumnIndexOrThrow("chapter_number_evening"));
                devotion.eveningVerse = cursor.getInt(cursor.getColumnIndexOrThrow("position_evening"));
                devotion.eveningText = cursor.getString(cursor.getColumnIndexOrThrow("evening"));
                cursor.getString(cursor.getColumnIndexOrThrow("date"));

            }
        } catch (Exception e) {
            // Any failure, such as a missing column reported by getColumnIndexOrThrow, is logged.
            // The method then returns devotion as it stands: null if no row had been read yet,
            // otherwise the object with the fields set so far.
            Log.e("DatabaseHelperClass", "Error retrieving prayer for date: " + date, e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            // The next call reopens the connection through getReadableDatabase.
            db.close();
        }
        return devotion;
    }
}
