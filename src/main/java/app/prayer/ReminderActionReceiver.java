/*
 * Branches on the intent's action string and ignores any other action. The prayed path loads
 * today's checklist through BookAdapter, sets one flag and saves it back. The snooze path hands a
 * fresh PrayerReminderReceiver broadcast to AlarmManager.
 */
package app.prayer;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.core.app.NotificationManagerCompat;

import com.dalravik.practise.stats.PrayerReminderReceiver;

import data.BookAdapter;

/**
 * Handles the reminder notification's buttons. "Prayed" (ACTION_PRAYED, extra prayer_type = the
 * reminder's title) ticks the matching activity in today's tracker; "Remind in 10min"
 * (ACTION_SNOOZE, extras title and message) shows the same reminder again ten minutes later.
 * Either way the notification, posted under the title's hash, is removed.
 */
public class ReminderActionReceiver extends BaseReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("ACTION_PRAYED".equals(action)) {
            String type = intent.getStringExtra("prayer_type");
            // The fallback also feeds the cancel call, so a missing extra removes only a
            // notification posted under this default title.
            if (type == null) type = "Prayer Reminder";
            BookAdapter tracker = new BookAdapter(context);
            DailyChecklist today = tracker.getTodayProgress();
            // Matching is a case-sensitive substring test, tried in this order. "Morning Prayer"
            // ticks morning, and a title holding both words still counts as morning. Any other
            // title ticks reflection.
            if (type.contains("Morning")) {
                today.morningDone = true;
            } else if (type.contains("Evening")) {
                today.eveningDone = true;
            } else {
                today.reflectionDone = true;
            }
            tracker.save(today);
            NotificationManagerCompat.from(context).cancel(type.hashCode());
            Log.d("ReminderActionReceiver", "Marked as prayed: " + type);
        } else if ("ACTION_SNOOZE".equals(action)) {
            String title = intent.getStringExtra("title");
            if (title == null) title = "Prayer Reminder";
            Intent again = new Intent(context, PrayerReminderReceiver.class);
            again.putExtra("title", title);
            again.putExtra("message", intent.getStringExtra("message"));
            // Equal titles give equal request codes, so snoozing the same reminder twice updates
            // one pending alarm instead of adding a second. The int addition simply wraps for
            // hashes near the maximum.
            PendingIntent pending = PendingIntent.getBroadcast(context, title.hashCode() + 3000, again,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            if (alarmManager != null) {
                // 10 × 60 × 1000 = 600,000 ms. On recent Android versions set() may be delivered
                // somewhat later than that.
                alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 10 * 60 * 1000L, pending);
            }
            // This runs even when no AlarmManager was found, so the notification goes away
            // although nothing was rescheduled.
            NotificationManagerCompat.from(context).cancel(title.hashCode());
            Log.d("ReminderActionReceiver", "Snoozed for 10 minutes: " + title);
        }
    }
}
