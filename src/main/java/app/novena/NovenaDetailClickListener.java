/*
 * Routes a click on the detail screen by action code: 0 toggles audio, and any other code asks for
 * the shown day to be marked complete.
 */
package app.novena;

import android.util.Log;
import android.view.View;

import com.dalravik.practise.evening.NovenaDetailActivity;

public final class NovenaDetailClickListener implements View.OnClickListener {
    public final int action;
    public final NovenaDetailActivity activity;

    public NovenaDetailClickListener(NovenaDetailActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                try {
                    // isPlaying picks the branch, so the same button starts audio when idle and
                    // stops it while playing.
                    if (activity.isPlaying) {
                        activity.stopAudio();
                    } else {
                        activity.startAudio();
                    }
                } catch (Exception e) {
                    Log.e("NovenaDetailActivity", "Error in play/pause click", e);
                    activity.showToast("Error controlling audio");
                }
                break;
            default:
                try {
                    // With no day loaded or no data manager, the click only shows a toast; the
                    // task that would run next reads both.
                    if (activity.dayData == null || activity.dataManager == null) {
                        activity.showToast("Unable to mark complete");
                        return;
                    }

                    // A day that is already completed queues nothing. Otherwise NovenaDetailTask
                    // action 6 runs on the activity's executor and posts its outcome back through
                    // the handler.
                    if (!activity.dayData.completed) {
                        // Run the marking task on the executor
                        activity.executor.execute(new NovenaDetailTask(activity, 6));
                    }
                } catch (Exception e) {
                    Log.e("NovenaDetailActivity", "Error in complete button click", e);
                    activity.showToast("Error marking as complete");
                }

        }
    }
}
