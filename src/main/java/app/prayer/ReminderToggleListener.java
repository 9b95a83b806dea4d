/*
 * Reacts to the three reminder switches. It stores the enabled flag in the activity's preferences
 * and enables or disables the reminder's card and button. It then either schedules the reminder or
 * cancels its alarm, and confirms with a short toast. Index 0 is morning, 1 is evening and any
 * other index is daily reflection, each with its own preference key and alarm code.
 */
package app.prayer;

import android.widget.CompoundButton;
import android.widget.Toast;

import com.dalravik.practise.stats.PrayerRemindersActivity;

public final class ReminderToggleListener implements android.widget.CompoundButton.OnCheckedChangeListener
{
    private final int index;
    private final PrayerRemindersActivity activity;

    public ReminderToggleListener(PrayerRemindersActivity activity, int index)
    {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked)
    {
        PrayerRemindersActivity activity = this.activity;
        // Example: index 1 switched off writes evening_enabled=false, disables the evening card
        // and button, calls cancelAlarm(1002) and shows the disabled message.
        switch (this.index) {
            case 0:
                boolean z = isChecked;
                String msg;
                activity.prefs.edit().putBoolean("morning_enabled", z).apply();
                PrayerRemindersActivity.setCardEnabled(
                        activity.morningCard,
                        activity.morningButton,
                        isChecked
                );
                if (z) {
                    activity.scheduleMorning();
                    msg = "Morning prayer reminders enabled 🌅";
                } else {
                    activity.cancelAlarm(1001);
                    msg = "Morning prayer reminders disabled";
                }
                // A duration of 0 is Toast.LENGTH_SHORT.
                Toast.makeText(activity, msg, 0).show();
                break;
            case 1:
                boolean z2;
                z2 = isChecked;
                activity.prefs.edit().putBoolean("evening_enabled", z2).apply();
                PrayerRemindersActivity.setCardEnabled(
                        activity.eveningCard,
                        activity.eveningButton,
                        isChecked
                );
                if (z2) {
                    activity.scheduleEvening();
                    msg = "Evening prayer reminders enabled 🌙";
                } else {
                    activity.cancelAlarm(1002);
                    msg = "Evening prayer reminders disabled";
                }
                Toast.makeText(activity, msg, 0).show();
                break;
            default:
                // This branch reuses z2 and msg declared in earlier cases, which Java switch scope
                // allows, and both are assigned before use here.
                z2 = isChecked;
                activity.prefs.edit().putBoolean("daily_reflection_enabled", z2).apply();
                PrayerRemindersActivity.setCardEnabled(
                        activity.reflectionCard,
                        activity.reflectionButton,
                        isChecked
                );
                // Reflection uses code 1003, morning 1001 and evening 1002, so the three reminders
                // pass distinct codes to cancelAlarm.
                int i1 = 1003;
                if (z2) {
                    activity.scheduleReflection();
                    msg = "Daily reflection reminders enabled ✨";
                } else {
                    activity.cancelAlarm(i1);
                    msg = "Daily reflection reminders disabled";
                }
                Toast.makeText(activity, msg, 0).show();
                break;
        }
    }
}
