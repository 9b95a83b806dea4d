/*
 * Static helpers that wrap Android notification, job and receiver APIs so callers pass fixed
 * channel ids and flags. The create methods only build NotificationChannel objects, which must be
 * registered with NotificationManager before getOfflineChannel can find the offline channel under
 * the same id. Every register method passes RECEIVER_NOT_EXPORTED, so other apps cannot send
 * broadcasts to these receivers.
 */
package app.prayer;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import com.dalravik.practise.home.LandingActivity;

import app.bridge.LocalReminderReceiver;

public abstract class NotificationHelper
{
    public static NotificationChannel createPrayerChannel()
    {
        return new NotificationChannel("prayer_reminders", "Prayer Reminders", NotificationManager.IMPORTANCE_DEFAULT);
    }

    public static NotificationChannel getOfflineChannel(NotificationManager manager)
    {
        // Returns null when no channel with this id has been registered yet.
        return manager.getNotificationChannel("offline_notification_channel");
    }

    public static void disableBadge(NotificationChannel channel)
    {
        channel.setShowBadge(false);
    }

    public static void setBatteryNotLow(JobInfo.Builder builder, boolean value)
    {
        // When true, the scheduled job waits until the device is not in a low-battery state.
        builder.setRequiresBatteryNotLow(value);
    }

    public static void registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter)
    {
        context.registerReceiver(receiver, filter,
                Context.RECEIVER_NOT_EXPORTED);
    }

    public static void registerLocalReceiver(Context context, LocalReminderReceiver receiver, IntentFilter filter)
    {
        context.registerReceiver(receiver, filter,
                Context.RECEIVER_NOT_EXPORTED);
    }

    public static NotificationChannel createOfflineChannel()
    {
        return new NotificationChannel("offline_notification_channel", "AdMob Offline Notifications", NotificationManager.IMPORTANCE_LOW);
    }

    public static void setStorageNotLow(JobInfo.Builder builder, boolean value)
    {
        // When true, the job likewise waits while free storage is low.
        builder.setRequiresStorageNotLow(value);
    }

    public static void registerExternalReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter)
    {
        context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
    }

    public static void registerActivityReceiver(LandingActivity activity, BroadcastReceiver receiver, IntentFilter filter)
    {
        activity.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
    }
}
