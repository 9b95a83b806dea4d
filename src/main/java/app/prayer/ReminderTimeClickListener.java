/*
 * Opens a time picker for one of three reminders. The index chooses the dialog title, the hour and
 * minute preference keys, the TextView showing the current time, and the refresher to run once a
 * new time is picked. Index 0 is morning, 1 is evening and any other index is daily reflection.
 */
package app.prayer;

import android.view.View;

import com.dalravik.practise.stats.PrayerRemindersActivity;

public final class ReminderTimeClickListener implements android.view.View.OnClickListener
{
    private final int index;
    private final PrayerRemindersActivity activity;

    public ReminderTimeClickListener(PrayerRemindersActivity activity, int index)
    {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        PrayerRemindersActivity activity = this.activity;
        switch (this.index) {
            case 0:
                activity.showTimePicker(
                        "Morning Prayer",
                        "morning_hour",
                        "morning_minute",
                        activity.morningTime,
                        new ReminderRefresher(activity, 0));
                break;
            case 1:
                // Evening passes refresher index 2 because ReminderRefresher maps 1 to the
                // reflection schedule and only other indexes to evening.
                activity.showTimePicker(
                        "Evening Prayer",
                        "evening_hour",
                        "evening_minute",
                        activity.eveningTime,
                        new ReminderRefresher(activity, 2));
                break;
            default:
                activity.showTimePicker(
                        "Daily Reflection",
                        "daily_reflection_hour",
                        "daily_reflection_minute",
                        activity.reflectionTime,
                        new ReminderRefresher(activity, 1));
                break;
        }
    }
}
