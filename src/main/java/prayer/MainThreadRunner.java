package prayer;

import android.util.Log;

import com.dalravik.practise.prayers.PrayerActivity;

/**
 * Runs a task of PrayerActivity on the main thread, unless the activity has been destroyed in
 * the meantime. Kind 0 comes through the activity's handler, kind 1 through runOnUiThread; both
 * run the task the same way.
 */
public final class MainThreadRunner implements Runnable {
    public final PrayerActivity activity;
    public final Runnable task;
    public final int kind;

    public MainThreadRunner(PrayerActivity activity, Runnable task, int kind) {
        this.activity = activity;
        this.task = task;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (activity.destroyed.get()) {
            return;
        }
        try {
            task.run();
        } catch (Exception e) {
            Log.e("PrayerActivity", "Error running task on main thread", e);
        }
    }
}
