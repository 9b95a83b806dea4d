/*
 * Opens a prebuilt SQLite database shipped in the app's assets. On the first open, openDatabase
 * copies the asset into the app's databases directory, then opens that file by path. This path
 * skips getReadableDatabase and getWritableDatabase, so the empty onCreate and onUpgrade never run
 * on it. Version 1 is not applied to the copied file here. openDatabase returns null when copying
 * or opening fails, and callers must cope with that null.
 */
package app.valledex.prayer;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class ValledexDbHelper extends SQLiteOpenHelper {
    public final Context context;

    public ValledexDbHelper(Context context) {
        super(context, "valledex_prayers.db", null, 1);
        this.context = context;
    }

    @Override
    public final void onCreate(SQLiteDatabase database) {
    }

    @Override
    public final void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
    }

    // Copies the bundled database from the assets into the app's databases directory
    public final void copyDatabase() throws IOException {
        try (InputStream inputStream = this.context.getAssets().open("valledex_prayers.db")) {
            String path = this.context.getApplicationInfo().dataDir + "/databases/valledex_prayers.db";
            File file = new File(this.context.getApplicationInfo().dataDir + "/databases/");
            // The databases directory may not exist yet on a fresh install, so it is created
            // before the file is written.
            if (!file.exists() && !file.mkdirs()) {
                throw new IOException("Failed to create database directory");
            }
            try (FileOutputStream fileOutputStream = new FileOutputStream(path)) {
                byte[] buffer = new byte[1024];
                while (true) {
                    int read = inputStream.read(buffer);
                    // read returns -1 at the end of the stream, and any result of 0 or below ends
                    // the copy.
                    if (read <= 0) {
                        break;
                    }
                    fileOutputStream.write(buffer, 0, read);
                }
            } catch (IOException e) {
                // The partial file is removed so that the next openDatabase sees no file and
                // copies again, instead of opening a truncated database.
                new File(path).delete();
                throw e;
            }
        }
    }

    public final SQLiteDatabase openDatabase() {
        String path = this.context.getApplicationInfo().dataDir + "/databases/valledex_prayers.db";
        // The copy happens only when the file is absent, so an existing file is never replaced by
        // the asset.
        if (!new File(path).exists()) {
            try {
                copyDatabase();
                Log.i("ValledexDBHelper", "Database copied successfully");
            } catch (IOException e) {
                Log.e("ValledexDBHelper", "Error copying database", e);
                return null;
            }
        }
        try {
            // Flags 0 is OPEN_READWRITE without CREATE_IF_NECESSARY, so a missing file fails
            // rather than creating an empty database.
            return SQLiteDatabase.openDatabase(path, null, 0);
        } catch (SQLException e2) {
            Log.e("ValledexDBHelper", "Error opening database", e2);
            return null;
        }
    }
}
