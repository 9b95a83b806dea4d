/*
 * Starts ads for ReginaActivity in two steps. Step 0 logs and posts a step-1 instance to the
 * activity's mainHandler. Any other step calls MobileAds.initialize with an AdInitListener tagged
 * 4.
 */
package app.listeners;

import android.util.Log;

import com.dalravik.practise.ReginaActivity;
import com.google.android.gms.ads.MobileAds;

public final class ReginaAdsRunnable implements Runnable {
    public final int step;
    public final ReginaActivity activity;

    public ReginaAdsRunnable(ReginaActivity activity, int step) {
        this.step = step;
        this.activity = activity;
    }

    @Override
    public void run() {
        switch (this.step) {
            case 0:
                int i = ReginaActivity.DEFAULT_VALUE;
                activity.getClass();
                Log.d("AdMob", "Initializing MobileAds on background thread...");
                // The new instance runs later on mainHandler's looper, not within this call.
                activity.mainHandler.post(new ReginaAdsRunnable(activity, 1));
                break;
            default:
                int i2 = ReginaActivity.DEFAULT_VALUE;
                activity.getClass();
                MobileAds.initialize(activity, new AdInitListener(activity, 4));
                break;
        }
    }
}
