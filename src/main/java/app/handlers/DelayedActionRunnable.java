/*
 * Runs one of two actions on the activity's playbackPositionStore. Code 0 tries to restore the
 * saved position and shows a toast only when restorePosition returns true. Any other code clears
 * the saved position. RunnableDialogClickListener accepts this class as its task, so a dialog
 * button can run it.
 */
package app.handlers;

import android.widget.Toast;

import com.dalravik.practise.rosary.GloriousActivityInVideo2;

public final class DelayedActionRunnable implements Runnable {
    public final int action;
    public final GloriousActivityInVideo2 activity;

    public DelayedActionRunnable(GloriousActivityInVideo2 activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void run() {
        int action = this.action;
        GloriousActivityInVideo2 activity = this.activity;
        switch (action) {
            case 0:
                if (activity.playbackPositionStore.restorePosition(0)) {
                    Toast.makeText(activity, "Continuing from where you left off", Toast.LENGTH_SHORT).show();
                }
                return;
            default:
                activity.playbackPositionStore.clearPosition();
                return;
        }
    }
}
