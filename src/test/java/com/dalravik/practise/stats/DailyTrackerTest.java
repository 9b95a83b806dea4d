/*
 * Exercises the daily spiritual tracker, its stats screen, prayer reminders and reminder
 * notifications under Robolectric. Helpers seed state: perfect or partial days saved through
 * BookAdapter, a saint server URL in SharedPreferences, or a copied reading row. Other helpers
 * open screens by clicking real controls and building the started activity from its intent. Alarm
 * checks look scheduled alarms up by PendingIntent request code and compare trigger times as
 * HH:mm. Each test seeds its data before opening the screen that shows it.
 */
package com.dalravik.practise.stats;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalravik.practise.R;
import com.dalravik.practise.home.LandingActivity;

import app.bible.adapter.BookmarkStore;
import app.prayer.DailyChecklist;
import data.BookAdapter;
import server.SaintEndpoints;
import server.StandInServer;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.*;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DailyTrackerTest {

    /**
     * Application context shared by the helpers and by the stores they write to.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Polls up to 200 times, each round advancing the main looper's clock by 50 ms and sleeping 10
     * ms of real time so background threads can progress. On timeout it returns quietly and the
     * following assertion reports the failure.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }

    /**
     * Clicks the control and checks that the started intent targets the expected class. It then
     * builds that activity from the intent and drains the main looper so its posted startup work
     * has run.
     */
    private <T extends Activity> T open(Activity from, int control, Class<T> expected) {
        from.findViewById(control).performClick();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(expected, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Opens the tracker the way a user does, through the landing page's tracker button.
     */
    private DailySpiritualActivity tracker() {
        LandingActivity home = Robolectric.buildActivity(LandingActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return open(home, R.id.trackerButton, DailySpiritualActivity.class);
    }

    private void setSaintServer(String baseUrl) {
        // commit() writes synchronously, so the URL is stored before the tracker is opened.
        context.getSharedPreferences("SaintSettings", Context.MODE_PRIVATE).edit().putString("saint_base_url", baseUrl).commit();
    }

    /**
     * Keys scheduled alarms by their PendingIntent request code; if two alarms share a code, the
     * later one in the list replaces the earlier.
     */
    private Map<Integer, ScheduledAlarm> alarms() {
        Map<Integer, ScheduledAlarm> byRequestCode = new HashMap<>();
        for (ScheduledAlarm alarm : shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            byRequestCode.put(shadowOf(alarm.operation).getRequestCode(), alarm);
        }
        return byRequestCode;
    }

    private String alarmTime(int requestCode) {
        ScheduledAlarm alarm = alarms().get(requestCode);
        // Returns null when no alarm has that code, which is how a switched-off reminder is
        // detected.
        return alarm == null ? null : new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(alarm.triggerAtTime));
    }

    /**
     * Builds the storage key for the date that many days before now; for example, 1 gives
     * yesterday.
     */
    private static String daysAgo(int days) {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DAY_OF_MONTH, -days);
        return BookAdapter.dateKey(cal.getTime());
    }

    private void storePerfectDays(int... daysAgo) {
        BookAdapter store = new BookAdapter(context);
        for (int d : daysAgo) {
            DailyChecklist day = new DailyChecklist(daysAgo(d));
            // Setting all five flags makes the day perfect for the streak and stats checks.
            day.morningDone = day.eveningDone = day.reflectionDone = day.scriptureDone = day.challengeDone = true;
            store.save(day);
        }
    }

    @Test
    public void trackerShowsTodaysReadingAndKeepsTheChecklist() throws Exception {
        int today = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        // Copies the reading stored under id 359 into the row keyed by today's day of year, so the
        // reading shown today is known whatever the run date.
        new BookmarkStore(context, 9).getWritableDatabase().execSQL("INSERT OR REPLACE INTO readings (id, day, gospel, reflections) "
                + "SELECT ?, day, gospel, reflections FROM readings WHERE id = 359", new Object[]{today});
        DailySpiritualActivity tracker = tracker();
        // The title switches to this text once the reading has loaded, so the wait marks load
        // completion.
        waitFor(() -> tracker.challengeTitleText.getText().toString().equals("Today's Spiritual Reading"));
        assertTrue(tracker.challengeDescriptionText.getText().toString().startsWith("📖 Day: Friday, December 25"));
        assertEquals(new SimpleDateFormat("EEEE, MMMM d, yyyy", Locale.getDefault()).format(new Date()), tracker.dateText.getText().toString());

        tracker.morningPrayerBox.performClick();
        tracker.completeChallengeButton.performClick();
        // Two of the five items are done, which gives 40%.
        assertEquals("40% Complete", tracker.progressText.getText().toString());
        assertTrue(tracker.dailyChallengeBox.isChecked());
        assertEquals("Completed ✓", tracker.completeChallengeButton.getText().toString());

        // A fresh instance with no intent must restore the saved checklist, including the disabled
        // complete button.
        DailySpiritualActivity again = Robolectric.buildActivity(DailySpiritualActivity.class).setup().get();
        assertTrue(again.morningPrayerBox.isChecked() && again.dailyChallengeBox.isChecked());
        assertFalse(again.eveningPrayerBox.isChecked());
        assertFalse(again.completeChallengeButton.isEnabled());
    }

    @Test
    public void saintOfTheDayComesFromTheServerForTodaysDate() throws Exception {
        SaintEndpoints saints = new SaintEndpoints();
        String[] feast = saints.feasts.computeIfAbsent(new SimpleDateFormat("MM-dd", Locale.ROOT).format(new Date()),
                k -> new String[]{"Saint Lucy, virgin and martyr", "memorial"});
        StandInServer server = new StandInServer(0);
        saints.register(server);
        server.start();
        try {
            // The base URL is read after start so it carries the port the server is listening on.
            setSaintServer(server.baseUrl() + "/saints/");
            DailySpiritualActivity tracker = tracker();
            waitFor(() -> tracker.saintNameText.getText().toString().equals(feast[0]));
            assertEquals(feast[0], tracker.saintNameText.getText().toString());
            assertTrue(tracker.saintPrayerText.getText().toString().startsWith(feast[0] + ", pray for us."));

            tracker.readReflectionButton.performClick();
            assertTrue(tracker.saintReflectionBox.isChecked());
            assertEquals("Read ✓", tracker.readReflectionButton.getText().toString());
            // Reading the reflection must be saved as today's reflectionDone, not only shown on
            // screen.
            assertTrue(new BookAdapter(context).getTodayProgress().reflectionDone);
        } finally {
            server.stop();
        }
    }

    @Test
    public void saintFallsBackOfflineWhenTheServerDoesNotAnswer() throws Exception {
        StandInServer closed = new StandInServer(0).start();
        String url = closed.baseUrl() + "/saints/";
        closed.stop(); // nothing listens on the port any more
        setSaintServer(url);
        DailySpiritualActivity tracker = tracker();
        // Any non-empty name means the fallback has finished; the name must then be one of the
        // three offline saints.
        waitFor(() -> tracker.saintNameText.getText().length() > 0);
        assertTrue(tracker.saintNameText.getText().toString(), Arrays.asList("St. Francis of Assisi", "St. Teresa of Calcutta", "St. Thomas Aquinas")
                .contains(tracker.saintNameText.getText().toString()));
        assertTrue(tracker.saintReflectionText.getText().length() > 0);
    }

    @Test
    public void streakCountsConsecutivePerfectDaysOnly() throws Exception {
        // Perfect days at 1, 2, 5, 6 and 7 days ago: the run ending yesterday is 2 long, the run
        // from 7 to 5 days ago is 3, and the gap at 3 and 4 days separates them.
        storePerfectDays(1, 2, 5, 6, 7);
        DailySpiritualActivity tracker = tracker();
        assertEquals("2", tracker.streakText.getText().toString());
        assertEquals("Longest: 3 days", tracker.longestStreakText.getText().toString());

        tracker.morningPrayerBox.performClick();
        tracker.eveningPrayerBox.performClick();
        tracker.saintReflectionBox.performClick();
        tracker.scriptureReadingBox.performClick();
        // Four of five items is not a perfect day, so the streak stays at 2.
        assertEquals("2", tracker.streakText.getText().toString());
        tracker.dailyChallengeBox.performClick();
        assertEquals("🎉 Perfect Day! 100% Complete", tracker.progressText.getText().toString());
        // With today perfect, the current run becomes today, yesterday and the day before, which
        // is 3 days.
        assertEquals("3", tracker.streakText.getText().toString());
    }

    @Test
    public void statsShowTotalsStreaksWeekAndAchievementsFromTheTracker() throws Exception {
        // Stored data is two perfect days plus one day with only morning prayer done, three days
        // in all.
        storePerfectDays(1, 2);
        DailyChecklist partial = new DailyChecklist(daysAgo(3));
        partial.morningDone = true;
        new BookAdapter(context).save(partial);
        SpiritualStatsActivity stats = open(tracker(), R.id.btn_view_stats, SpiritualStatsActivity.class);

        assertEquals("3", stats.totalDaysText.getText().toString());
        assertEquals("2", stats.completedDaysText.getText().toString());
        // 2 of 3 days complete is 66.6%, shown truncated as 66%.
        assertEquals("66%", stats.completionRateText.getText().toString());
        assertEquals("2", stats.currentStreakText.getText().toString());
        // 5 + 5 + 1 completed items; morning prayer was done on all 3 days and evening prayer on 2
        // of 3, which gives the bar value of 66.
        assertEquals("11", stats.totalCompletedText.getText().toString());
        assertEquals("3", stats.morningPrayersText.getText().toString());
        assertEquals(66, stats.eveningPrayerBar.getProgress());

        assertEquals(7, stats.weeklyDaysLayout.getChildCount());
        String[] percents = new String[7];
        for (int i = 0; i < 7; i++) {
            percents[i] = ((TextView) ((ViewGroup) stats.weeklyDaysLayout.getChildAt(i)).getChildAt(3)).getText().toString();
        }
        // The week row runs from six days ago to today. The partial day (1 of 5, 20%) sits at
        // index 3, the two perfect days at 4 and 5, and today has nothing saved.
        assertEquals(Arrays.asList("0%", "0%", "0%", "20%", "100%", "100%", "0%"), Arrays.asList(percents));

        String achievements = "";
        for (int i = 0; i < stats.achievementsLayout.getChildCount(); i++) {
            // Each achievement card nests its title and description as the first two TextViews,
            // two levels down.
            ViewGroup text = (ViewGroup) ((ViewGroup) ((ViewGroup) stats.achievementsLayout.getChildAt(i)).getChildAt(0)).getChildAt(0);
            achievements += ((TextView) text.getChildAt(0)).getText() + "|" + ((TextView) text.getChildAt(1)).getText() + ";";
        }
        assertTrue(achievements, achievements.contains("⭐ Perfect Day|Completed all activities in a day;"));
        // Week Warrior must be listed even though the current streak here is only 2.
        assertTrue(achievements, achievements.contains("🔥 Week Warrior|Maintain a 7-day streak;"));
    }

    @Test
    public void remindersScreenSetsAndCancelsAlarmsAndTheTrackerKeepsThem() throws Exception {
        LandingActivity home = Robolectric.buildActivity(LandingActivity.class).setup().get();
        PrayerRemindersActivity reminders = open(home, R.id.reminderButton, PrayerRemindersActivity.class);
        // Defaults: morning and evening reminders on, reflection off with its time button
        // disabled.
        assertEquals("7:00 AM", reminders.morningTime.getText().toString());
        assertEquals("8:00 PM", reminders.eveningTime.getText().toString());
        assertEquals("12:00 PM", reminders.reflectionTime.getText().toString());
        assertTrue(reminders.morningSwitch.isChecked() && reminders.eveningSwitch.isChecked());
        assertFalse(reminders.reflectionSwitch.isChecked());
        assertFalse(reminders.reflectionButton.isEnabled());

        reminders.morningButton.performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(6, 30);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("6:30 AM", reminders.morningTime.getText().toString());
        reminders.eveningSwitch.performClick();
        reminders.reflectionSwitch.performClick();
        // As the asserts show, request codes 1001, 1002 and 1003 belong to morning, evening and
        // reflection. Turning a switch off removes its alarm, and turning one on schedules it at
        // the shown time.
        assertEquals("06:30", alarmTime(1001));
        assertNull(alarmTime(1002));
        assertEquals("12:00", alarmTime(1003));

        // Opening the tracker must keep the edited morning time and leave the evening alarm
        // unscheduled.
        tracker();
        assertEquals("06:30", alarmTime(1001));
        assertNull("a switched-off reminder stays off", alarmTime(1002));
    }

    @Test
    public void reminderNotificationOpensTheTrackerAndItsActionsAreHandled() throws Exception {
        // Opening the tracker schedules the reminder alarms, so the morning alarm's saved intent
        // can be handed straight to the receiver.
        tracker();
        new PrayerReminderReceiver().onReceive(context, shadowOf(alarms().get(1001).operation).getSavedIntent());

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(manager.getNotificationChannel("prayer_reminders"));
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("prayer_reminders", notification.getChannelId());
        assertEquals("Morning Prayer", shadowOf(notification).getContentTitle().toString());
        assertEquals(DailySpiritualActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        assertEquals("Prayed", notification.actions[0].title.toString());

        // The first action, Prayed, marks morning prayer done and cancels the notification; idling
        // lets the broadcast run first.
        notification.actions[0].actionIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(new BookAdapter(context).getTodayProgress().morningDone);
        assertEquals(0, shadowOf(manager).size());

        notification.actions[1].actionIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        // The snooze alarm is looked up under the prayer title's hash plus 3000. The window of
        // more than nine and at most ten minutes allows for the time spent running the test.
        long snooze = alarms().get("Morning Prayer".hashCode() + 3000).triggerAtTime - System.currentTimeMillis();
        assertTrue("snoozed ten minutes", snooze > 9 * 60_000 && snooze <= 10 * 60_000);
    }
}
