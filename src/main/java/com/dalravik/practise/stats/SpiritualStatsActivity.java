/*
 * Shows the user's practice statistics on one scrolling screen: totals, streaks, per-activity
 * counts with percentage bars, a seven-day strip and achievement cards. onCreate inflates the
 * layout, creates the StatsRepository and binds the views. It then calls loadStats, loadWeeklyDays
 * and loadAchievements, and each of these reads the repository again and writes into the view
 * fields bound earlier. The seven-day strip comes from a raw query on the daily_checkins table
 * through the repository's open helper, and onDestroy closes that same helper. Action bar setup
 * runs last, and any failure in it is logged rather than thrown.
 */
package com.dalravik.practise.stats;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.dalravik.practise.R;

import app.bible.adapter.BookmarkStore;

import app.bridge.BaseActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import app.prayer.DailyChecklist;
import app.prayer.ProgressCounts;

import app.scroll.ScrollViewUtils;

import actionbar.ActionBarHelper;

import streak.StreakCounts;

import data.StatsRepository;

/**
 * getActionBarHelper, called in onCreate, is not defined here, so it comes from BaseActivity or
 * one of its ancestors.
 */
public class SpiritualStatsActivity extends BaseActivity {

    /**
     * Created in onCreate before any loader runs. loadWeeklyDays and onDestroy both cast its
     * openHelper to BookmarkStore, so the repository must be built on that helper type or those
     * casts throw ClassCastException.
     */
    public StatsRepository dbHelper;

    // Stats TextViews
    public TextView totalDaysText, completedDaysText, completionRateText;
    /**
     * Bound once in initializeViews; if an ID is missing from activity_spiritual_stats, the field
     * stays null and the first setText on it throws.
     */
    public TextView currentStreakText, longestStreakText, totalCompletedText;
    public TextView morningPrayersText, eveningPrayersText, saintReflectionsText;
    public TextView scriptureReadingsText, challengesCompletedText;

    // Progress Bars
    public ProgressBar morningPrayerBar, eveningPrayerBar, saintReflectionBar;
    /**
     * Each bar shows one activity's count as a percentage of total days, and is set only when
     * totalDays is positive.
     */
    public ProgressBar scriptureReadingBar, challengesBar;

    // Weekly Days Layout
    public LinearLayout weeklyDaysLayout;

    // Monthly Progress
    public TextView monthLabelText, monthlyProgressText;
    /**
     * Filled from the overall completion rate in loadStats.
     */
    public ProgressBar monthlyProgressBar;

    // Achievements
    public LinearLayout achievementsLayout;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initializeViews, because findViewById searches the layout inflated here.
        setContentView(R.layout.activity_spiritual_stats);

        // Must exist before the three loaders below, each of which queries it.
        dbHelper = new StatsRepository(this);

        initializeViews();
        // The cast requires statsScrollView to be a ScrollView in the layout.
        ScrollViewUtils.configure((ScrollView) findViewById(R.id.statsScrollView));

        // The loaders only need the views bound first; they do not depend on each other, since
        // each one re-reads counts from the repository.
        loadStats();
        loadWeeklyDays();
        loadAchievements();

        // Safely set up ActionBar - only if activity is in valid state
        try {
            // Skips setup on an activity that is already finishing or destroyed.
            if (!isFinishing() && !isDestroyed()) {
                ActionBarHelper actionBar = getActionBarHelper();
                if (actionBar != null) {
                    actionBar.setTitle("Spiritual Progress");
                    actionBar.setDisplayHomeAsUpEnabled(true);
                    actionBar.show();

                    // Set custom back button icon with error handling
                    try {
                        // A missing drawable raises Resources.NotFoundException and is caught
                        // here, so the title and up button set above still take effect.
                        actionBar.setHomeAsUpIndicator(R.drawable.ic_chevron_left);
                    } catch (Resources.NotFoundException e) {
                        Log.w("SpiritualStatsActivity", "Home indicator drawable not found, using default", e);
                    }

                    Log.d("SpiritualStatsActivity", "Action bar setup completed successfully");
                } else {
                    Log.w("SpiritualStatsActivity", "ActionBar is null, cannot setup");
                }
            } else {
                Log.w("SpiritualStatsActivity", "Activity is finishing/destroyed, skipping action bar setup");
            }
        } catch (IllegalStateException e) {
            Log.e("SpiritualStatsActivity", "Illegal state when setting up action bar", e);
        } catch (NullPointerException e) {
            Log.e("SpiritualStatsActivity", "Null pointer exception in action bar setup", e);
        } catch (Exception e) {
            // Exception is caught last because Java rejects a catch of a subclass placed after its
            // superclass.
            Log.e("SpiritualStatsActivity", "Unexpected error setting up action bar", e);
        }
    }

    /**
     * Looks up every view the loaders write to and stores it in the public fields.
     */
    private void initializeViews() {
        // Overview Stats
        totalDaysText = findViewById(R.id.tv_total_days);
        completedDaysText = findViewById(R.id.tv_completed_days);
        completionRateText = findViewById(R.id.tv_completion_rate);

        // Streak Stats
        currentStreakText = findViewById(R.id.tv_current_streak);
        longestStreakText = findViewById(R.id.tv_longest_streak);
        totalCompletedText = findViewById(R.id.tv_total_completed);

        // Activity Stats
        morningPrayersText = findViewById(R.id.tv_morning_prayers);
        eveningPrayersText = findViewById(R.id.tv_evening_prayers);
        saintReflectionsText = findViewById(R.id.tv_saint_reflections);
        scriptureReadingsText = findViewById(R.id.tv_scripture_readings);
        challengesCompletedText = findViewById(R.id.tv_challenges_completed);

        // Progress Bars
        morningPrayerBar = findViewById(R.id.pb_morning_prayer);
        eveningPrayerBar = findViewById(R.id.pb_evening_prayer);
        saintReflectionBar = findViewById(R.id.pb_saint_reflection);
        scriptureReadingBar = findViewById(R.id.pb_scripture_reading);
        challengesBar = findViewById(R.id.pb_challenges);

        // Weekly Days
        weeklyDaysLayout = findViewById(R.id.ll_weekly_days);

        // Monthly Progress
        monthLabelText = findViewById(R.id.tv_this_month);
        monthlyProgressText = findViewById(R.id.tv_monthly_progress);
        monthlyProgressBar = findViewById(R.id.pb_monthly_progress);

        // Achievements
        achievementsLayout = findViewById(R.id.ll_achievements);
        TextView achievementsTitle = findViewById(R.id.tv_achievements_title);
    }

    /**
     * Fills the overview, streak, activity and monthly sections from one ProgressCounts and one
     * StreakCounts.
     */
    private void loadStats() {
        // Load overall progress
        ProgressCounts counts = dbHelper.getProgressCounts();
        StreakCounts streaks = dbHelper.getStreakCounts();

        // Update overview stats
        totalDaysText.setText(String.valueOf(counts.totalDays));
        completedDaysText.setText(String.valueOf(counts.completedDays));
        // The rate is shown as the repository stores it, with a percent sign added, and is not
        // recomputed from the two day counts.
        completionRateText.setText(counts.completionRate + "%");

        // Update streak stats
        currentStreakText.setText(String.valueOf(streaks.currentStreak));
        longestStreakText.setText(String.valueOf(streaks.longestStreak));
        totalCompletedText.setText(String.valueOf(streaks.totalCompleted));

        // Update activity stats
        morningPrayersText.setText(String.valueOf(counts.morningPrayers));
        eveningPrayersText.setText(String.valueOf(counts.eveningPrayers));
        saintReflectionsText.setText(String.valueOf(counts.saintReflections));
        scriptureReadingsText.setText(String.valueOf(counts.scriptureReadings));
        challengesCompletedText.setText(String.valueOf(counts.challengesCompleted));

        // Calculate progress bars based on total days
        if (counts.totalDays > 0) {
            // Integer percentage of days: 12 morning prayers over 30 days gives 1200 / 30 = 40,
            // and 7 over 30 gives 700 / 30 = 23 because the remainder is dropped.
            int morningProgress = (counts.morningPrayers * 100) / counts.totalDays;
            int eveningProgress = (counts.eveningPrayers * 100) / counts.totalDays;
            int saintProgress = (counts.saintReflections * 100) / counts.totalDays;
            int scriptureProgress = (counts.scriptureReadings * 100) / counts.totalDays;
            int challengesProgress = (counts.challengesCompleted * 100) / counts.totalDays;

            morningPrayerBar.setProgress(morningProgress);
            eveningPrayerBar.setProgress(eveningProgress);
            saintReflectionBar.setProgress(saintProgress);
            scriptureReadingBar.setProgress(scriptureProgress);
            challengesBar.setProgress(challengesProgress);
        }

        // Set monthly progress stats
        Calendar cal = Calendar.getInstance();
        // The pattern "MMMM yyyy" in the default locale gives the full month name followed by the
        // year.
        SimpleDateFormat monthFormat = new SimpleDateFormat("MMMM yyyy", Locale.getDefault());
        String monthName = monthFormat.format(cal.getTime());
        monthLabelText.setText(monthName);

        // Calculate monthly progress
        int assumedCompletionRate = dbHelper.getProgressCounts().completionRate; // Use current overall rate

        monthlyProgressText.setText("Overall Progress: " + assumedCompletionRate + "%");
        monthlyProgressBar.setProgress(assumedCompletionRate);
    }

    /**
     * Builds seven day columns, oldest on the left, each showing the weekday, the day of the
     * month, a progress bar and a percentage.
     */
    private void loadWeeklyDays() {
        // Get reports for the last 7 days
        ArrayList<DailyChecklist> checkins = new ArrayList<>();
        SQLiteDatabase db = ((BookmarkStore) dbHelper.openHelper).getReadableDatabase();
        // SQLite's date('now', '-7 days') is computed in UTC and compared as text, so the date
        // column must hold yyyy-MM-dd strings for the range and the DESC order to hold; the window
        // spans eight dates counting today.
        Cursor cursor = db.rawQuery(
                "SELECT * FROM daily_checkins WHERE date >= date('now', '-7 days')  ORDER BY date DESC", null);
        while (cursor.moveToNext()) {
            // Columns are read by position from SELECT *, so this relies on the table order: the
            // date first, then five activity flags, a label and a start time. Each flag is true
            // only when its stored value is exactly 1.
            DailyChecklist checkin = new DailyChecklist(cursor.getString(0));
            checkin.morningDone = cursor.getInt(1) == 1;
            checkin.eveningDone = cursor.getInt(2) == 1;
            checkin.reflectionDone = cursor.getInt(3) == 1;
            checkin.scriptureDone = cursor.getInt(4) == 1;
            checkin.challengeDone = cursor.getInt(5) == 1;
            checkin.label = cursor.getString(6);
            checkin.startTime = cursor.getLong(7);
            checkins.add(checkin);
        }
        // The cursor and database are closed as soon as the rows are copied into checkins.
        cursor.close();
        db.close();

        // Clears earlier day views so a repeated call does not append a second week.
        weeklyDaysLayout.removeAllViews();

        String[] dayNames = {"Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"};
        Calendar cal = Calendar.getInstance();

        // Counting i down from 6 to 0 puts six days ago first and today last.
        for (int i = 6; i >= 0; i--) {
            // The calendar is reset to now on each pass, so the offset is measured from today and
            // does not build up across passes.
            cal.setTime(new Date());
            cal.add(Calendar.DAY_OF_MONTH, -i);
            String dateStr = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                    .format(cal.getTime());
            // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 indexes
            // dayNames.
            String dayName = dayNames[cal.get(Calendar.DAY_OF_WEEK) - 1];

            // Check if we have data for this day
            DailyChecklist report = null;
            // The first checklist whose name equals the local date string wins. A day with no
            // match keeps report null and shows 0%.
            for (DailyChecklist c : checkins) {
                if (c.name.equals(dateStr)) {
                    report = c;
                    break;
                }
            }

            // Create day view
            LinearLayout dayLayout = new LinearLayout(this);
            dayLayout.setOrientation(LinearLayout.VERTICAL);
            dayLayout.setPadding(16, 16, 16, 16);
            dayLayout.setGravity(android.view.Gravity.CENTER);
            // Zero width with weight 1 splits the row evenly across the seven columns.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
            layoutParams.setMargins(4, 0, 4, 0);
            dayLayout.setLayoutParams(layoutParams);

            // Day name
            TextView dayNameText = new TextView(this);
            dayNameText.setText(dayName);
            dayNameText.setTextSize(12);
            dayNameText.setGravity(android.view.Gravity.CENTER);
            dayNameText.setTextColor(getResources().getColor(android.R.color.black));

            // Date
            TextView dateText = new TextView(this);
            // Keeps the two digits after the second dash, the day of the month, for example "05".
            dateText.setText(dateStr.substring(8));
            dateText.setTextSize(14);
            dateText.setGravity(android.view.Gravity.CENTER);
            dateText.setTextColor(getResources().getColor(android.R.color.black));
            dateText.setPadding(0, 4, 0, 4);

            // Progress indicator
            ProgressBar dotIndicator = new ProgressBar(
                    this, null, android.R.attr.progressBarStyleHorizontal);
            dotIndicator.setMax(100);
            int progress = 0;
            if (report != null) {
                progress = report.getProgressPercent();
                String progressColor;
                // Exactly 100 gets the first tint, 60 to 99 the second, and 1 to 59 the third; a
                // value of 75 takes the middle branch. A value of 0, or a missing report, leaves
                // the default tint.
                if (progress == 100) {
                    progressColor = "#4CAF50";
                    dotIndicator.setProgressTintList(ColorStateList.valueOf(Color.parseColor(progressColor)));
                } else if (progress >= 60) {
                    progressColor = "#FF9800";
                    dotIndicator.setProgressTintList(ColorStateList.valueOf(Color.parseColor(progressColor)));
                } else if (progress > 0) {
                    progressColor = "#FFC107";
                    dotIndicator.setProgressTintList(ColorStateList.valueOf(Color.parseColor(progressColor)));
                }
            }
            dotIndicator.setProgress(progress);
            LinearLayout.LayoutParams indicatorParams = new LinearLayout.LayoutParams(
                    60, 60);
            indicatorParams.setMargins(0, 8, 0, 0);
            dotIndicator.setLayoutParams(indicatorParams);

            // Progress percentage text
            TextView progressText = new TextView(this);
            progressText.setText(progress + "%");
            progressText.setTextSize(10);
            progressText.setGravity(android.view.Gravity.CENTER);
            progressText.setTextColor(getResources().getColor(android.R.color.black));
            progressText.setPadding(0, 4, 0, 0);

            dayLayout.addView(dayNameText);
            dayLayout.addView(dateText);
            dayLayout.addView(dotIndicator);
            dayLayout.addView(progressText);

            // Neutral background first, replaced by the second colour only when the day's
            // checklist reports all done.
            dayLayout.setBackgroundColor(Color.parseColor("#F5F5F5"));
            if (report != null && report.isAllDone()) {
                dayLayout.setBackgroundColor(Color.parseColor("#E8F5E8"));
            }

            weeklyDaysLayout.addView(dayLayout);
        }
    }

    /**
     * Recomputes the criteria from fresh counts and rebuilds the achievement list, removing any
     * earlier cards.
     */
    private void loadAchievements() {
        StreakCounts streaks = dbHelper.getStreakCounts();
        ProgressCounts counts = dbHelper.getProgressCounts();

        achievementsLayout.removeAllViews();

        // Achievement criteria
        boolean firstSteps = counts.totalDays >= 1;
        // Uses the current streak, so this goes back to locked when the streak resets, while
        // consistencyKing uses longestStreak and stays unlocked once reached.
        boolean weekWarrior = streaks.currentStreak >= 7;
        boolean perfectDay = counts.completedDays >= 1;
        boolean prayerChampion = counts.morningPrayers >= 30 && counts.eveningPrayers >= 30;
        boolean scriptureMaster = counts.scriptureReadings >= 50;
        boolean challengeMaster = counts.challengesCompleted >= 25;
        boolean consistencyKing = streaks.longestStreak >= 30;

        // Unlocked cards come first, in this fixed order.
        if (firstSteps) addAchievementCard("🎯 First Steps", "Started your spiritual journey", true);
        if (weekWarrior) addAchievementCard("🔥 Week Warrior", "7-day streak achieved", true);
        if (perfectDay) addAchievementCard("⭐ Perfect Day", "Completed all activities in a day", true);
        if (prayerChampion) addAchievementCard("🙏 Prayer Champion", "30 morning and evening prayers", true);
        if (scriptureMaster) addAchievementCard("📖 Scripture Scholar", "50 scripture readings completed", true);
        if (challengeMaster) addAchievementCard("💪 Challenge Master", "25 daily challenges completed", true);
        if (consistencyKing) addAchievementCard("👑 Consistency King", "30-day streak achieved", true);

        // Show locked achievements
        if (!weekWarrior) addAchievementCard("🔥 Week Warrior", "Maintain a 7-day streak", false);
        if (!perfectDay) addAchievementCard("⭐ Perfect Day", "Complete all activities in one day", false);
        if (!consistencyKing) addAchievementCard("👑 Consistency King", "Achieve a 30-day streak", false);
    }

    /**
     * Builds one dark card with the title and description on the left and a status mark on the
     * right, then appends it to achievementsLayout.
     */
    public final void addAchievementCard(String title, String description, boolean unlocked) {
        CardView card = new CardView(this, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, 0, 16);
        card.setLayoutParams(params);
        // Radius and elevation are passed as pixel values.
        card.setRadius(10);
        card.setCardBackgroundColor(Color.parseColor("#555555"));
        card.setCardElevation(4);

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setPadding(16, 16, 16, 16);

        LinearLayout textLayout = new LinearLayout(this);
        textLayout.setOrientation(LinearLayout.VERTICAL);
        textLayout.setLayoutParams(new LinearLayout.LayoutParams(
                0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));

        TextView titleText = new TextView(this);
        titleText.setText(title);
        titleText.setTextSize(16);
        // Unlocked titles are white and bold; locked ones are gray, with a lighter description.
        titleText.setTextColor(unlocked ? Color.WHITE : Color.GRAY);
        if (unlocked) {
            titleText.setTypeface(null, android.graphics.Typeface.BOLD);
        }

        TextView descText = new TextView(this);
        descText.setText(description);
        descText.setTextSize(12);
        descText.setTextColor(unlocked ? Color.GRAY : Color.LTGRAY);

        textLayout.addView(titleText);
        textLayout.addView(descText);

        TextView statusText = new TextView(this);
        // A check mark for unlocked and a lock for locked, both drawn in cyan.
        statusText.setText(unlocked ? "✓" : "🔒");
        statusText.setTextSize(20);
        statusText.setTextColor(Color.CYAN);
        statusText.setGravity(android.view.Gravity.CENTER);
        statusText.setPadding(16, 0, 0, 0);

        layout.addView(textLayout);
        layout.addView(statusText);
        card.addView(layout);

        // The final background is chosen here by unlocked, replacing the colour set when the card
        // was created.
        card.setCardBackgroundColor(unlocked ? Color.parseColor("#282828") : Color.parseColor("#555555"));
        achievementsLayout.addView(card);
    }

    @Override
    public final boolean onSupportNavigateUp() {
        // Makes the action bar up arrow act like the back button; returning true marks the event
        // as handled.
        onBackPressed();
        return true;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The null checks cover a dbHelper that was never assigned and a repository without an
        // open helper.
        if (dbHelper != null) {
            BookmarkStore openHelper = (BookmarkStore) dbHelper.openHelper;
            if (openHelper != null) {
                openHelper.close();
            }
        }
    }
}
