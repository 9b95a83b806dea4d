package prayerdata;

import android.util.Log;

import app.practise.callbacks.UiUpdateTask;

import com.dalravik.practise.saints_prayers.StAnthonyPrayerActivity;

import java.util.ArrayList;

/**
 * Builds the St Anthony prayer list off the main thread (kind 0), then hands it to the activity's
 * main handler, where UiUpdateTask 11 puts it into the adapter.
 */
public final class BackgroundTask implements Runnable {
    public final StAnthonyPrayerActivity activity;
    public final int kind;

    public BackgroundTask(StAnthonyPrayerActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        StAnthonyPrayerActivity activity = this.activity;
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        try {
            ArrayList list = activity.loadPrayers();
            if (activity.mainHandler != null) {
                activity.mainHandler.post(new UiUpdateTask(activity, 11, list));
            }
        } catch (Exception e) {
            Log.e("StAnthonyPrayerActivity", "Error loading prayers", e);
        }
    }
}
