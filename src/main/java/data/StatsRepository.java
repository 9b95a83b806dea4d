/*
 * Reads the tracker's daily_checkins table through its own BookmarkStore instance.
 * getProgressCounts runs one aggregate query for the day and activity totals and derives a
 * completion percentage. getStreakCounts adds the streaks, using BookAdapter's static streak code,
 * and the sum of all activity completions.
 */
package data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.bible.adapter.BookmarkStore;
import app.prayer.ProgressCounts;

import streak.StreakCounts;
import streak.StreakData;

/**
 * Totals for the stats screen, computed from the tracker's daily_checkins rows.
 */
public final class StatsRepository {
    public final Object openHelper;

    public StatsRepository(Context context) {
        this.openHelper = new BookmarkStore(context, 9);
    }

    public final ProgressCounts getProgressCounts() {
        ProgressCounts counts = new ProgressCounts();
        SQLiteDatabase db = ((BookmarkStore) openHelper).getReadableDatabase();
        // Summing the boolean expression counts rows where all five flags are 1; an aggregate
        // query with no GROUP BY returns one row even when the table is empty.
        Cursor cursor = db.rawQuery("SELECT COUNT(*), "
                + "SUM(morning_prayer = 1 AND evening_prayer = 1 AND saint_reflection = 1 AND scripture_reading = 1 AND daily_challenge = 1), "
                + "SUM(morning_prayer), SUM(evening_prayer), SUM(saint_reflection), SUM(scripture_reading), SUM(daily_challenge) "
                + "FROM daily_checkins", null);
        try {
            if (cursor.moveToFirst()) {
                counts.totalDays = cursor.getInt(0);
                counts.completedDays = cursor.getInt(1);
                counts.morningPrayers = cursor.getInt(2);
                counts.eveningPrayers = cursor.getInt(3);
                counts.saintReflections = cursor.getInt(4);
                counts.scriptureReadings = cursor.getInt(5);
                counts.challengesCompleted = cursor.getInt(6);
            }
        } finally {
            cursor.close();
        }
        // Integer percentage, truncated: 2 perfect days of 3 gives 66. Zero days gives 0 instead
        // of dividing by zero.
        counts.completionRate = counts.totalDays > 0 ? counts.completedDays * 100 / counts.totalDays : 0;
        return counts;
    }

    public final StreakCounts getStreakCounts() {
        SQLiteDatabase db = ((BookmarkStore) openHelper).getReadableDatabase();
        StreakData streak = BookAdapter.streakOf(BookAdapter.perfectDays(db));
        ProgressCounts counts = getProgressCounts();
        // Counts every single activity done, so three perfect days give 15.
        int total = counts.morningPrayers + counts.eveningPrayers + counts.saintReflections
                + counts.scriptureReadings + counts.challengesCompleted;
        return new StreakCounts(streak.current, streak.longest, total);
    }
}
