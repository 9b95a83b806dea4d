/*
 * Turns each reminder alarm broadcast into a notification. Title and message come from the intent
 * extras, with fixed text used when either is missing. On Android 8.0 and later a channel is
 * registered first. The notification opens DailySpiritualActivity when tapped and has two action
 * buttons that broadcast to ReminderActionReceiver. The title feeds the notification id and the
 * action request codes, so a later broadcast with the same title replaces the earlier notification
 * instead of adding another.
 */
package com.dalravik.practise.stats;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.dalravik.practise.R;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import app.compat.PlaybackParamsHelper;

import app.prayer.ReminderActionReceiver;
import app.prayer.NotificationHelper;

public class PrayerReminderReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // These extras are set by PrayerRemindersActivity.scheduleAlarm; a broadcast without them
        // still produces a notification through the defaults below.
        String title = intent.getStringExtra("title");
        String message = intent.getStringExtra("message");

        if (title == null) title = "Prayer Reminder";
        if (message == null) message = "Time for prayer \uD83D\uDE4F";

        // Create notification channel (Android 8.0+)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel has to exist before notify on 8.0 and later, so it is registered on
            // every broadcast; registering a channel that already exists is allowed by the
            // platform.
            android.app.NotificationChannel channel = NotificationHelper.createPrayerChannel();

            // Configure channel properties
            channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            channel.setBypassDnd(true);
            // Durations in milliseconds, alternating off and on: start at once, vibrate 500, pause
            // 250, vibrate 500.
            channel.setVibrationPattern(new long[]{0, 500, 250, 500});
            channel.setShowBadge(true);

            NotificationManager manager = (NotificationManager) PlaybackParamsHelper.getNotificationManager(context);
            if (manager != null) {
                manager.createNotificationChannel(channel);
            }
        }

        // Intent for opening the app when notification is tapped
        Intent openAppIntent = new Intent(context, DailySpiritualActivity.class);
        // NEW_TASK is required because the start comes from a receiver context, not an activity;
        // CLEAR_TASK drops the existing task so the app opens on DailySpiritualActivity.
        openAppIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        // Request code 0 is shared by every reminder; this intent carries no extras, so one
        // PendingIntent serves them all.
        PendingIntent pendingOpenIntent = PendingIntent.getActivity(
                context,
                0,
                openAppIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
        );

        // "Prayed" action intent
        Intent prayedIntent = new Intent(context, ReminderActionReceiver.class);
        prayedIntent.setAction("ACTION_PRAYED");
        prayedIntent.putExtra("prayer_type", title); // title is the reminder's name

        // Deriving the code from the title gives each reminder title its own Prayed entry; when
        // the same title fires again, FLAG_UPDATE_CURRENT refreshes that entry in place.
        PendingIntent pendingPrayedIntent = PendingIntent.getBroadcast(
                context,
                title.hashCode() + 1000,
                prayedIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
        );

        // Snooze action intent
        Intent snoozeIntent = new Intent(context, ReminderActionReceiver.class);
        snoozeIntent.setAction("ACTION_SNOOZE");
        // Snooze passes back the same title and message extras this receiver reads, while Prayed
        // passes only the title, under prayer_type.
        snoozeIntent.putExtra("title", title);
        snoozeIntent.putExtra("message", message);

        PendingIntent pendingSnoozeIntent = PendingIntent.getBroadcast(
                context,
                title.hashCode() + 2000,
                snoozeIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
        );

        // Build notification
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "prayer_reminders");
        builder.setSmallIcon(R.mipmap.ic_launcher);
        builder.setContentTitle(title);
        builder.setContentText(message);
        NotificationCompat.BigTextStyle messageStyle = new NotificationCompat.BigTextStyle();
        messageStyle.bigText(message);
        builder.setStyle(messageStyle);
        builder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
        builder.setContentIntent(pendingOpenIntent);
        builder.setAutoCancel(true);
        // Applies before 8.0; on later versions the channel's vibration pattern is used instead.
        builder.setVibrate(new long[]{0, 500, 250, 500});

        // Add "Prayed" action
        builder.addAction(
                R.drawable.ic_checkmark_vc,
                "Prayed",
                pendingPrayedIntent
        );

        // Add "Snooze" action
        builder.addAction(
                R.drawable.ic_snooze,
                "Remind in 10min",
                pendingSnoozeIntent
        );


        // Get appropriate spiritual quote based on prayer type
        String selectedQuote;

        // Matching is case-sensitive: Morning Prayer and Evening Prayer from the activity take the
        // first two branches, and Daily Reflection and the default Prayer Reminder get the general
        // quote.
        if (title.contains("Morning")) {
            String morningQuote = "\"The morning is the most important part of the day. Begin it with prayer.\" - St. John Chrysostom";
            selectedQuote = message + "\n\n" + morningQuote;
        } else if (title.contains("Evening")) {
            String eveningQuote = "\"End each day with a grateful heart and peaceful prayer.\" - St. Thérèse";
            selectedQuote = message + "\n\n" + eveningQuote;
        } else {
            String generalQuote = "\"Prayer is the key of the morning and the bolt of the evening.\" - Mahatma Gandhi";
            selectedQuote = message + "\n\n" + generalQuote;
        }

        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        bigTextStyle.bigText(selectedQuote);
        bigTextStyle.setSummaryText("Tap to open app");

        builder.setStyle(bigTextStyle);

        // Show notification
        NotificationManagerCompat notificationSender = NotificationManagerCompat.from(context);
        try {
            // NotificationManagerCompat.notify throws SecurityException when posting is not
            // permitted, for example without the notification permission on Android 13 and later;
            // catching it keeps the receiver from crashing.
            notificationSender.notify(title.hashCode(), builder.build());
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }
}
