/*
 * Handles the chosen time from a reminder's picker. It stores hour and minute under the keys given
 * at construction and shows the formatted time in the given TextView. It then runs the refresher
 * so the reminder is rescheduled, and confirms with a toast naming the reminder.
 */
package app.prayer;

import android.app.TimePickerDialog;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.dalravik.practise.stats.PrayerRemindersActivity;

public final class ReminderTimeSetListener implements android.app.TimePickerDialog.OnTimeSetListener
{
    private final PrayerRemindersActivity activity;
    private final String hourKey;
    private final String minuteKey;
    private final TextView timeView;
    private final Runnable onUpdated;
    private final String reminderName;

    public ReminderTimeSetListener(PrayerRemindersActivity activity, String hourKey, String minuteKey, TextView timeView, ReminderRefresher onUpdated, String reminderName)
    {
        this.activity = activity;
        this.hourKey = hourKey;
        this.minuteKey = minuteKey;
        this.timeView = timeView;
        this.onUpdated = onUpdated;
        this.reminderName = reminderName;
    }

    @Override
    public final void onTimeSet(TimePicker view, int selectedHour, int selectedMinute)
    {
        PrayerRemindersActivity activity = this.activity;

        // -------------------------------
        // Save time to SharedPreferences
        // -------------------------------
        activity.prefs.edit()
                .putInt(hourKey, selectedHour)
                .putInt(minuteKey, selectedMinute)
                .apply();

        // -------------------------------
        // Update UI and refresh alarm
        // -------------------------------
        timeView.setText(PrayerRemindersActivity.formatTime(selectedHour, selectedMinute));
        // The save comes first because apply updates the in-memory preferences at once, so any
        // read of these keys from here on, including one by the refresher, sees the new values
        // while the disk write is still pending.
        onUpdated.run();

        // -------------------------------
        // User feedback
        // -------------------------------
        Toast.makeText(activity, reminderName + " time updated", Toast.LENGTH_SHORT)
                .show();
    }
}
