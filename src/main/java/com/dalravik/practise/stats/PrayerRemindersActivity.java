/*
 * Settings screen for three daily reminders (morning, evening and daily reflection), each with a
 * switch, a time label, a time button and a card. Enabled flags and hour and minute values are
 * stored in the prayer_reminders_prefs SharedPreferences file. onCreate reads that file to restore
 * the widgets, then attaches listeners from app.prayer that receive this activity and an index 0,
 * 1 or 2. showTimePicker opens a dialog whose listener receives the preference keys. The schedule
 * methods read the stored time and set a daily repeating alarm aimed at PrayerReminderReceiver,
 * and cancelAlarm removes one by its request code. prefs and the views are assigned in onCreate,
 * so the public methods need it to have run.
 */
package com.dalravik.practise.stats;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;

import com.dalravik.practise.R;

import app.bridge.BaseActivity;

import java.util.Calendar;

import app.prayer.ReminderRefresher;
import app.prayer.ReminderTimeClickListener;
import app.prayer.ReminderTimeSetListener;
import app.prayer.ReminderToggleListener;

import actionbar.ActionBarHelper;

public class PrayerRemindersActivity extends BaseActivity {

    /**
     * These are public so the app.prayer listener classes, which are handed this activity, can
     * reach the widgets and preferences.
     */
    public SwitchCompat morningSwitch, eveningSwitch, reflectionSwitch;
    public TextView morningTime, eveningTime, reflectionTime;
    public Button morningButton, eveningButton, reflectionButton;
    public CardView morningCard, eveningCard, reflectionCard;
    public SharedPreferences prefs;

    public static final int NO_FLAGS = 0;
    private static final String PREFS_NAME = "prayer_reminders_prefs";
    private static final String KEY_MORNING_ENABLED = "morning_enabled";
    private static final String KEY_EVENING_ENABLED = "evening_enabled";
    private static final String KEY_DAILY_REFLECTION_ENABLED = "daily_reflection_enabled";
    private static final String KEY_MORNING_HOUR = "morning_hour";
    private static final String KEY_MORNING_MINUTE = "morning_minute";
    private static final String KEY_EVENING_HOUR = "evening_hour";
    private static final String KEY_EVENING_MINUTE = "evening_minute";
    private static final String KEY_DAILY_REFLECTION_HOUR = "daily_reflection_hour";
    private static final String KEY_DAILY_REFLECTION_MINUTE = "daily_reflection_minute";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prayer_reminders);

        prefs = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);

        // Initialize views
        morningSwitch = findViewById(R.id.switch_morning_prayer);
        eveningSwitch = findViewById(R.id.switch_evening_prayer);
        reflectionSwitch = findViewById(R.id.switch_daily_reflection);
        morningTime = findViewById(R.id.tv_morning_time);
        eveningTime = findViewById(R.id.tv_evening_time);
        reflectionTime = findViewById(R.id.tv_reflection_time);
        morningButton = findViewById(R.id.btn_morning_time);
        eveningButton = findViewById(R.id.btn_evening_time);
        reflectionButton = findViewById(R.id.btn_reflection_time);
        morningCard = findViewById(R.id.card_morning_prayer);
        eveningCard = findViewById(R.id.card_evening_prayer);
        reflectionCard = findViewById(R.id.card_daily_reflection);
        // Defaults: 7AM, 8PM, and off for reflection
        boolean morningEnabled = prefs.getBoolean(KEY_MORNING_ENABLED, true); // Default on
        int morningHour = prefs.getInt(KEY_MORNING_HOUR, 7); // Default: 7AM
        int morningMinute = prefs.getInt(KEY_MORNING_MINUTE, 0);
        // setChecked runs before the listeners are attached below, so restoring the saved state
        // does not fire ReminderToggleListener.
        morningSwitch.setChecked(morningEnabled);
        morningTime.setText(formatTime(morningHour, morningMinute));
        setCardEnabled(morningCard, morningButton, morningEnabled);

        boolean eveningEnabled = prefs.getBoolean(KEY_EVENING_ENABLED, true); // Default on
        int eveningHour = prefs.getInt(KEY_EVENING_HOUR, 20); // Default: 8PM
        int eveningMinute = prefs.getInt(KEY_EVENING_MINUTE, 0);
        eveningSwitch.setChecked(eveningEnabled);
        eveningTime.setText(formatTime(eveningHour, eveningMinute));
        setCardEnabled(eveningCard, eveningButton, eveningEnabled);

        boolean reflectionEnabled = prefs.getBoolean(KEY_DAILY_REFLECTION_ENABLED, false); // Default off
        int reflectionHour = prefs.getInt(KEY_DAILY_REFLECTION_HOUR, 12);
        int reflectionMinute = prefs.getInt(KEY_DAILY_REFLECTION_MINUTE, 0);
        reflectionSwitch.setChecked(reflectionEnabled);
        reflectionTime.setText(formatTime(reflectionHour, reflectionMinute));
        setCardEnabled(reflectionCard, reflectionButton, reflectionEnabled);

        // Switch listeners
        morningSwitch.setOnCheckedChangeListener(new ReminderToggleListener(this, 0)); // 0 for morning
        eveningSwitch.setOnCheckedChangeListener(new ReminderToggleListener(this, 1)); // 1 for evening
        reflectionSwitch.setOnCheckedChangeListener(new ReminderToggleListener(this, 2)); // 2 for reflection

        // Time picker buttons
        morningButton.setOnClickListener(new ReminderTimeClickListener(this, 0)); // 0 for morning
        eveningButton.setOnClickListener(new ReminderTimeClickListener(this, 1)); // 1 for evening
        reflectionButton.setOnClickListener(new ReminderTimeClickListener(this, 2)); // 2 for reflection

        // Set up back button with defensive checks and error handling
        try {
            // Check if activity is in a valid state before accessing ActionBar
            if (!isFinishing() && !isDestroyed()) {
                // Any failure in this block is only logged, so the screen stays usable even if the
                // action bar or its icon cannot be set.
                ActionBarHelper actionBar = getActionBarHelper();
                if (actionBar != null) {
                    actionBar.setTitleText("Set Remainder");
                    actionBar.setBackEnabled(true);
                    actionBar.showHome();

                    // Set custom chevron back icon
                    try {
                        actionBar.setHomeIndicator(R.drawable.ic_chevron_left);
                    } catch (Resources.NotFoundException e) {
                        Log.w("PrayerRemindersActivity", "Home indicator drawable not found, using default", e);
                        // Fallback to default back button if drawable is missing
                    }

                    Log.d("PrayerRemindersActivity", "Action bar setup completed successfully");
                } else {
                    Log.w("PrayerRemindersActivity", "ActionBar is null, cannot setup");
                }
            } else {
                Log.w("PrayerRemindersActivity", "Activity is finishing/destroyed, skipping action bar setup");
            }
        } catch (IllegalStateException e) {
            Log.e("PrayerRemindersActivity", "Illegal state when setting up action bar", e);
        } catch (NullPointerException e) {
            Log.e("PrayerRemindersActivity", "Null pointer exception in action bar setup", e);
        } catch (Exception e) {
            Log.e("PrayerRemindersActivity", "Unexpected error setting up action bar", e);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Returning true reports the up navigation as handled once onBackPressed has run.
        onBackPressed();
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Only the time button is disabled; the switch stays active so the user can turn the reminder
     * back on. A disabled card is drawn at half opacity.
     */
    public static void setCardEnabled(CardView card, Button button, boolean isEnabled) {
        button.setEnabled(isEnabled);

        // Update card opacity based on enabled state
        if (isEnabled) {
            card.setAlpha(1.0f);
        } else {
            card.setAlpha(0.5f); // Make disabled cards more faded
        }
    }

    public static String formatTime(int hour, int minute) {
        // AM/PM is taken from the 24-hour value before the hour is converted, so this order
        // matters. Examples: (0, 5) gives 12:05 AM, (12, 30) gives 12:30 PM, (20, 0) gives 8:00
        // PM.
        String amPm = hour >= 12 ? "PM" : "AM";
        if (hour == 0) hour = 12;
        else if (hour > 12) hour -= 12;
        return String.format("%d:%02d %s", hour, minute, amPm);
    }

    public final void showTimePicker(String reminderType, String hourKey, String minuteKey, TextView timeTextView, ReminderRefresher refresher) {
        // Falls back to the same default hour as the reminder being edited (7:00, 20:00 or 12:00).
        int hour = prefs.getInt(hourKey, KEY_EVENING_HOUR.equals(hourKey) ? 20
                : KEY_DAILY_REFLECTION_HOUR.equals(hourKey) ? 12 : 7);
        int minute = prefs.getInt(minuteKey, 0);

        TimePickerDialog dialog;
        // The final false opens the dialog in 12-hour mode, matching formatTime;
        // ReminderTimeSetListener receives the keys, the label to update, the refresher and the
        // reminder type.
        dialog = new TimePickerDialog(this, R.style.CustomTimePickerDialogTheme, new ReminderTimeSetListener(this, hourKey, minuteKey, timeTextView, refresher, reminderType), hour, minute, false);

        dialog.setTitle("Set " + reminderType + " Time");
        dialog.show();
    }
    public final void scheduleMorning() {
        // When the switch is off, nothing is scheduled and any existing alarm stays; removing it
        // takes cancelAlarm(1001). The same applies to scheduleEvening with 1002 and
        // scheduleReflection with 1003.
        if (morningSwitch.isChecked()) {
            int hour = prefs.getInt(KEY_MORNING_HOUR, 7); // Default: 7AM
            int minute = prefs.getInt(KEY_MORNING_MINUTE, 0);

            scheduleAlarm(hour, minute, 1001, "Morning Prayer", "Start your day with God 🌅");
        }
    }

    public final void scheduleEvening() {
        if (eveningSwitch.isChecked()) {
            int hour = prefs.getInt(KEY_EVENING_HOUR, 20); // Default: 8PM
            int minute = prefs.getInt(KEY_EVENING_MINUTE, 0);

            scheduleAlarm(hour, minute, 1002, "Evening Prayer", "End your day in prayer 🌙");
        }
    }

    public final void scheduleReflection() {
        if (reflectionSwitch.isChecked()) {
            int hour = prefs.getInt(KEY_DAILY_REFLECTION_HOUR, 12); // Default: 12PM
            int minute = prefs.getInt(KEY_DAILY_REFLECTION_MINUTE, 0);

            scheduleAlarm(hour, minute, 1003, "Daily Reflection", "Take time for spiritual reflection ✨");
        }
    }

    public final void scheduleAlarm(int hour, int minute, int requestCode, String title, String message) {
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

        Intent intent = new Intent(this, PrayerReminderReceiver.class);
        intent.putExtra("title", title);
        intent.putExtra("message", message);

        // A PendingIntent is matched by its intent's component and its request code, not by
        // extras. The request code alone therefore tells the three reminders apart,
        // FLAG_UPDATE_CURRENT swaps in the new extras, and rescheduling replaces the earlier alarm
        // instead of adding a second.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(
                this, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
        );

        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);

        // If time has already passed today, set for tomorrow
        if (calendar.getTimeInMillis() < System.currentTimeMillis()) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }

        if (alarmManager != null) {
            try {
                // The alarm repeats every INTERVAL_DAY from the first trigger, and RTC_WAKEUP
                // wakes a sleeping device. From API level 19, repeating alarms are delivered
                // inexactly, so the firing time may drift somewhat.
                alarmManager.setRepeating(
                        AlarmManager.RTC_WAKEUP,
                        calendar.getTimeInMillis(),
                        AlarmManager.INTERVAL_DAY,
                        pendingIntent
                );
            } catch (SecurityException e) {
                // A SecurityException from the alarm service becomes a toast instead of crashing
                // the activity.
                Toast.makeText(this, "Permission required for exact alarms", Toast.LENGTH_LONG).show();
            }
        }
    }
    public final void cancelAlarm(int requestCode) {
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // No extras are needed to match the PendingIntent from scheduleAlarm, because extras play
        // no part in matching; only the request code (1001, 1002 or 1003) must agree.
        Intent intent = new Intent(this, PrayerReminderReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(
                this, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
        );

        if (alarmManager != null) {
            // Removes any alarm set with a matching PendingIntent; if none was set, nothing
            // happens.
            alarmManager.cancel(pendingIntent);
        }
    }
}
