/*
 * Keeps the daily tracker's check-ins in the daily_checkins table, one row per yyyy-MM-dd date
 * holding five activity flags, a notes text and a created_at time. getTodayProgress reads today's
 * row, and markCompleted reads it, sets one flag and writes the whole row back through save.
 * perfectDays and streakOf are static so StatsRepository can run the same streak count against its
 * own readable database. The day's challenge comes from a fixed list, picked by the calendar day.
 */
package data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.bible.adapter.BookmarkStore;
import app.bridge.MultiRoleHolder;
import app.prayer.DailyChallenge;
import app.prayer.DailyChecklist;

import streak.StreakData;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * The daily tracker's store: one daily_checkins row per date (yyyy-MM-dd) with the five activity
 * flags, plus the day's challenge and the streak of perfect days.
 */
public final class BookAdapter {
    /**
     * Typed Object but set only to a BookmarkStore by the constructor, which is what the cast in
     * db() relies on.
     */
    public final Object helper;
    /** MultiRoleHolder kind 18: its secondary is the saint page's date format. */
    public final Object dispatcher;

    /**
     * Seven entries, indexed by day of year modulo the length, so adding or removing one changes
     * which challenge falls on every date.
     */
    private static final DailyChallenge[] CHALLENGES = {
            new DailyChallenge("Act of Kindness", "Do one quiet act of kindness for someone today without expecting anything back."),
            new DailyChallenge("Gratitude Prayer", "Name three blessings from today and thank God for each of them."),
            new DailyChallenge("Forgive", "Bring to mind someone who hurt you and pray for them by name."),
            new DailyChallenge("Silence with God", "Spend ten minutes in silence before God, without asking for anything."),
            new DailyChallenge("Visit the Lord", "Make a short visit to the Blessed Sacrament or pray a spiritual communion."),
            new DailyChallenge("Encourage Someone", "Send a word of encouragement to a friend or family member."),
            new DailyChallenge("Fast from Complaining", "Go the whole day without complaining; offer each urge up in prayer.")
    };

    public BookAdapter(Context context) {
        this.helper = new BookmarkStore(context, 9);
        this.dispatcher = new MultiRoleHolder(context, 18);
    }

    /**
     * Rows are found by comparing this string exactly, so every read, write and streak lookup must
     * build its key here. A new SimpleDateFormat is made per call because that class is not
     * thread-safe.
     */
    public static String dateKey(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date);
    }

    private SQLiteDatabase db() {
        return ((BookmarkStore) helper).getWritableDatabase();
    }

    /** Today's check-in; a day without a row reads as nothing done. */
    public final DailyChecklist getTodayProgress() {
        // The checklist is named with today's key; when no row matches, its flags, notes and time
        // keep DailyChecklist's defaults.
        DailyChecklist checklist = new DailyChecklist(dateKey(new Date()));
        // The column indices read below, 0 to 6, follow this SELECT order.
        Cursor cursor = db().rawQuery("SELECT morning_prayer, evening_prayer, saint_reflection, scripture_reading, "
                + "daily_challenge, notes, created_at FROM daily_checkins WHERE date = ?", new String[]{checklist.name});
        try {
            // Only the first matching row is read.
            if (cursor.moveToFirst()) {
                checklist.morningDone = cursor.getInt(0) == 1;
                checklist.eveningDone = cursor.getInt(1) == 1;
                checklist.reflectionDone = cursor.getInt(2) == 1;
                checklist.scriptureDone = cursor.getInt(3) == 1;
                checklist.challengeDone = cursor.getInt(4) == 1;
                checklist.label = cursor.getString(5);
                checklist.startTime = cursor.getLong(6);
            }
        } finally {
            // Closed in finally so the cursor is released even if a read throws.
            cursor.close();
        }
        return checklist;
    }

    public final DailyChecklist loadToday() {
        return getTodayProgress();
    }

    /** Writes the checklist's five flags into its date's row, creating the row if needed. */
    public final void save(DailyChecklist checklist) {
        // Every column is written, so the new row fully replaces the old one; fields not loaded
        // first would be overwritten, which is why markCompleted reads before saving.
        ContentValues values = new ContentValues();
        values.put("date", checklist.name);
        values.put("morning_prayer", checklist.morningDone ? 1 : 0);
        values.put("evening_prayer", checklist.eveningDone ? 1 : 0);
        values.put("saint_reflection", checklist.reflectionDone ? 1 : 0);
        values.put("scripture_reading", checklist.scriptureDone ? 1 : 0);
        values.put("daily_challenge", checklist.challengeDone ? 1 : 0);
        values.put("notes", checklist.label);
        values.put("created_at", checklist.startTime);
        // A row that conflicts on a constraint is deleted and this one inserted in its place,
        // instead of the insert failing.
        db().insertWithOnConflict("daily_checkins", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** Marks one of today's activities done: "challenge" or "saint_reflection". */
    public final void markCompleted(String activity) {
        // Loads today first so the other four flags, notes and time survive the save. Any other
        // activity string changes no flag but still saves, creating an all-zero row for today if
        // there was none.
        DailyChecklist today = getTodayProgress();
        if ("challenge".equals(activity)) {
            today.challengeDone = true;
        } else if ("saint_reflection".equals(activity)) {
            today.reflectionDone = true;
        }
        save(today);
    }

    /** Dates on which all five activities were done. */
    public static Set<String> perfectDays(SQLiteDatabase db) {
        Set<String> days = new HashSet<>();
        Cursor cursor = db.rawQuery("SELECT date FROM daily_checkins WHERE morning_prayer = 1 AND evening_prayer = 1 "
                + "AND saint_reflection = 1 AND scripture_reading = 1 AND daily_challenge = 1", null);
        try {
            while (cursor.moveToNext()) {
                days.add(cursor.getString(0));
            }
        } finally {
            cursor.close();
        }
        return days;
    }

    /**
     * Current streak: consecutive perfect days up to today, or up to yesterday while today is
     * still open. Longest: the longest such run on record.
     */
    public static StreakData streakOf(Set<String> days) {
        Calendar cal = Calendar.getInstance();
        // An unfinished today does not break the streak: counting starts from yesterday. If only
        // yesterday and the day before are perfect, current is 2.
        if (!days.contains(dateKey(cal.getTime()))) {
            cal.add(Calendar.DAY_OF_MONTH, -1);
        }
        int current = 0;
        while (days.contains(dateKey(cal.getTime()))) {
            current++;
            cal.add(Calendar.DAY_OF_MONTH, -1);
        }
        int longest = 0;
        for (String day : days) {
            Date date;
            try {
                // A stored date that does not parse is skipped, not counted.
                date = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(day);
            } catch (java.text.ParseException e) {
                continue;
            }
            Calendar c = Calendar.getInstance();
            c.setTime(date);
            c.add(Calendar.DAY_OF_MONTH, -1);
            // Only a run's first day is counted from.
            if (days.contains(dateKey(c.getTime()))) {
                continue;
            }
            int run = 0;
            c.setTime(date);
            // Counts forward from a run's first day. With perfect days 1, 2, 3 and 5 of a month,
            // day 1 gives a run of 3, days 2 and 3 are skipped as non-starts, day 5 gives 1, so
            // longest is 3.
            while (days.contains(dateKey(c.getTime()))) {
                run++;
                c.add(Calendar.DAY_OF_MONTH, 1);
            }
            longest = Math.max(longest, run);
        }
        // The max keeps longest from ever reading below current.
        return new StreakData(current, Math.max(longest, current));
    }

    public final StreakData getStreak() {
        // Goes through the writable database, unlike StatsRepository, which passes its readable
        // one to the same static methods.
        return streakOf(perfectDays(db()));
    }

    /** The day's challenge, picked by day of the year. */
    public final DailyChallenge getDailyChallenge() {
        int dayOfYear = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        // DAY_OF_YEAR starts at 1, so day 1 gets index 1 ("Gratitude Prayer") and day 200 gets 200
        // % 7 = 4 ("Visit the Lord").
        return CHALLENGES[dayOfYear % CHALLENGES.length];
    }
}
