/*
 * Loads the prayers marked favorite and hands them to the favorites screen. Mode 0 reads the
 * favorite rows of the valledex table into Prayer objects, and it is the instance queued on the
 * activity's executor. It then posts the list to the UI thread in a UiUpdateTask. Any other mode
 * shows the loading state and queues a mode-0 instance. FavoriteUpdater posts such a mode-1
 * instance to the UI thread after each favorite change.
 */
package app.valledex.prayer;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.practise.callbacks.UiUpdateTask;

import com.dalravik.practise.valledex.FavoriteValledexActivity;

import java.util.ArrayList;

public final class FavoriteLoader implements Runnable {
    // 0: read favorites from the database, otherwise: show loading and schedule a reload
    public final int mode;
    public final FavoriteValledexActivity activity;

    public FavoriteLoader(FavoriteValledexActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        FavoriteValledexActivity favoriteValledexActivity = this.activity;
        switch (mode) {
            case 0: {
                ArrayList prayers = new ArrayList();
                // If openDatabase returns null, the rawQuery call throws a NullPointerException.
                // The catch below takes it, and the empty list is still posted.
                try (SQLiteDatabase database = new ValledexDbHelper(favoriteValledexActivity).openDatabase();
                     Cursor cursor = database.rawQuery("SELECT * FROM valledex WHERE favorite = 1", null)) {
                    // A null cursor, or no matching rows, leaves the list empty rather than
                    // failing.
                    if (cursor != null && cursor.moveToFirst()) {
                        do {
                            Prayer prayer = new Prayer();
                            // If a column is missing, getColumnIndexOrThrow throws. The catch
                            // keeps the rows already added, so the posted list may be partial.
                            prayer.id = cursor.getInt(cursor.getColumnIndexOrThrow("id"));
                            prayer.title = cursor.getString(cursor.getColumnIndexOrThrow("title"));
                            prayer.description = cursor.getString(cursor.getColumnIndexOrThrow("description"));
                            // This is set without reading the column, because the query selects
                            // only rows with favorite = 1.
                            prayer.favorite = true;
                            prayers.add(prayer);
                        } while (cursor.moveToNext());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // This runs after success and failure alike, so the screen always gets a list,
                // possibly an empty one.
                favoriteValledexActivity.runOnUiThread(new UiUpdateTask(favoriteValledexActivity, 1, prayers));
                return;
            }
            default: {
                // Runs on the thread that calls run. FavoriteUpdater invokes this branch through
                // runOnUiThread.
                favoriteValledexActivity.showLoading(true);
                favoriteValledexActivity.executor.execute(new FavoriteLoader(favoriteValledexActivity, 0));
                return;
            }
        }
    }
}
