/*
 * Runs one of four CatchismActivity ad or lifecycle steps, chosen by action. Action 1 posts an
 * action-3 instance to the activity's handler. That instance calls MobileAds.initialize with an
 * AdInitListener of kind 0, whose callback cancels the stored timeoutTask. If the timeout runs
 * first (action 0), it clears adLoading so the activity carries on without ads. Action 2 finishes
 * the activity.
 */
package app.listeners;

import android.os.Handler;
import android.util.Log;

import com.dalravik.practise.CatchismActivity;
import com.google.android.gms.ads.MobileAds;

public final class AdInitRunnable implements Runnable {
    public final int action;
    public final CatchismActivity catchismActivity;

    public AdInitRunnable(CatchismActivity catchismActivity, int action) {
        this.action = action;
        this.catchismActivity = catchismActivity;
    }

    @Override public final void run() {
        CatchismActivity catchismActivity = this.catchismActivity;

        switch (this.action) {
            case 0:
                if (!catchismActivity.destroyed.get()) {
                    Log.w("AdMob", "Ad initialization timeout - continuing without ads");
                    catchismActivity.adLoading.set(false);
                    return;
                }
                return;
            case 1:
                Handler handler = catchismActivity.handler;
                try {
                    Log.d("AdMob", "Initializing MobileAds on background thread...");
                    handler.post(new AdInitRunnable(catchismActivity, 3));
                    return;
                } catch (Exception e) {
                    Log.e("AdMob", "Error initializing ads", e);
                    AdInitRunnable adInitRunnable = catchismActivity.timeoutTask;
                    if (adInitRunnable != null) {
                        handler.removeCallbacks(adInitRunnable);
                    }
                    catchismActivity.adLoading.set(false);
                    return;
                }
            case 2:
                catchismActivity.finishActivity();
                return;
            // Covers action 3 and any other value; the destroyed check keeps initialization from
            // starting for an activity that is already gone.
            default:
                if (!catchismActivity.destroyed.get()) {
                    MobileAds.initialize(catchismActivity, new AdInitListener(catchismActivity, 0));
                    return;
                }
                return;
        }
    }
}
