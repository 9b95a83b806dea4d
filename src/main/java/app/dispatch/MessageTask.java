/*
 * Shows a message as a toast on the activity. Mode 0 builds a Toast directly and swallows any
 * failure. Every other mode first hides the progress view with View.GONE and then uses the
 * activity's showToast.
 */
package app.dispatch;

import android.view.View;

import com.dalravik.practise.commons.CommonPrayerStreamActivity;

public final class MessageTask implements Runnable {

    public final CommonPrayerStreamActivity activity;

    public final int mode;

    public final String message;

    public MessageTask(
            CommonPrayerStreamActivity activity,
            String message,
            int mode
    ) {
        this.mode = mode;
        this.activity = activity;
        this.message = message;
    }

    @Override
    public final void run() {

        switch (mode) {
            case 0:
                try {
                    // Mode 0 skips a destroyed activity; the other modes do not check.
                    if (!activity.isDestroyed) {
                        android.widget.Toast.makeText(
                                activity,
                                message,
                                android.widget.Toast.LENGTH_SHORT
                        ).show();
                    }
                } catch (Exception ignored) {
                }
                break;

            default:
                activity.updateProgress(View.GONE);
                activity.showToast(message);
        }

    }


}
