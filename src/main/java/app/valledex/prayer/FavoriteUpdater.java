/*
 * Writes one prayer's favorite flag to the valledex table, keyed by prayer.id. It then posts a
 * mode-1 FavoriteLoader to the UI thread, which shows loading and queues a fresh read of the
 * favorites.
 */
package app.valledex.prayer;

import android.database.sqlite.SQLiteDatabase;

import com.dalravik.practise.valledex.FavoriteValledexActivity;

public final class FavoriteUpdater implements Runnable {
    public final FavoriteValledexActivity activity;
    public final boolean favorite;
    public final Prayer prayer;

    public FavoriteUpdater(FavoriteValledexActivity activity, boolean favorite, Prayer prayer) {
        this.activity = activity;
        this.favorite = favorite;
        this.prayer = prayer;
    }

    @Override
    public final void run() {
        Prayer prayer = this.prayer;
        FavoriteValledexActivity favoriteValledexActivity = this.activity;
        try (SQLiteDatabase database = new ValledexDbHelper(favoriteValledexActivity).openDatabase()) {
            // The flag is stored as 1 or 0. If openDatabase returns null, the resulting
            // NullPointerException is caught below.
            database.execSQL("UPDATE valledex SET favorite = ? WHERE id = ?", new Object[]{Integer.valueOf(favorite ? 1 : 0), Integer.valueOf(prayer.id)});
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The reload is posted even when the update failed, so the list reflects whatever the
        // database now holds.
        favoriteValledexActivity.runOnUiThread(new FavoriteLoader(favoriteValledexActivity, 1));
    }
}
