/*
 * Does one of two jobs chosen by mode. Mode 0 runs the d_2.C check on the activity and posts a
 * BottomSheetOpener with its result to mainHandler. Any other mode sets the progress bar's
 * visibility.
 */
package app.dispatch;

import android.os.Handler;

import com.dalravik.practise.commons.CommonPrayerStreamActivity;

public final class VisibilityTask implements Runnable {

    public final int mode;

    public final CommonPrayerStreamActivity activity;

    public final int visibility;

    public VisibilityTask(
            CommonPrayerStreamActivity activity,
            int visibility,
            int mode) {
        this.mode = mode;
        this.activity = activity;
        this.visibility = visibility;
    }

    @Override
    public final void run() {

        switch (mode) {
            case 0:
                Handler mainHandler = activity.mainHandler;
                // If the check or the post throws, AdLoadTask code 2 is posted instead, which
                // toasts a network failure unless the activity is destroyed.
                try {
                    // Check network in background thread
                    boolean isConnected =
                            com.bumptech.glide.d_2.C(activity);
                    // In mode 0 the visibility field carries the prayer index passed to
                    // BottomSheetOpener.
                    mainHandler.post(
                                    new BottomSheetOpener(
                                            activity, isConnected, visibility)
                            );
                } catch (Exception e) {
                    // If the check fails, report it
                    mainHandler.post(
                            new AdLoadTask(activity, 2)
                    );
                }
                break;

            default:
                // Update progress view visibility
                try {
                    // Skipped when the activity is destroyed or has no progress bar; errors are
                    // ignored.
                    if (!activity.isDestroyed && activity.progressBar != null) {
                        activity.progressBar.setVisibility(visibility);
                    }
                } catch (Exception ignored) {
                }
        }


    }


}
