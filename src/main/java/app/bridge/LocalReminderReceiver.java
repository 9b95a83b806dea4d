package app.bridge;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.dalravik.practise.home.LandingActivity;

/**
 * Receives the prayer-status broadcast ("com.dalravik.practise.PRAYER_STATUS", extras isCompleted,
 * prayerType, mediaIndex, position) and refreshes the home screen's resume card.
 */
public final class LocalReminderReceiver extends BroadcastReceiver {
    public final int kind;
    public final Object target;

    public LocalReminderReceiver(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !"com.dalravik.practise.PRAYER_STATUS".equals(intent.getAction())) {
            return;
        }
        LandingActivity activity = (LandingActivity) target;
        Log.d("PrayerContinuation", "Prayer status: " + intent.getStringExtra("prayerType")
                + " completed=" + intent.getBooleanExtra("isCompleted", false)
                + " index=" + intent.getIntExtra("mediaIndex", 0)
                + " position=" + intent.getIntExtra("position", 0));
        // The prayer screen saved its state in DivineMercyPrefs before broadcasting.
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            activity.restorePrayerState();
        }
    }
}
