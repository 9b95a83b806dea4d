/*
 * Runs one activity chore chosen by the action code: 0 starts the ads SDK, 1 exits after a
 * timeout, 2 toasts a failed network check, 3 gates an ad load on the d_2.C check, 4 starts the ad
 * load, 5 handles its timeout, and any other code releases the wake lock. The load path chains 3
 * to 4 through mainHandler and 4 to 5 through exitHandler. All of these steps share the activity's
 * isAdLoading, isPendingExit and isDestroyed flags.
 */
package app.dispatch;

import android.util.Log;

import com.dalravik.practise.commons.CommonPrayerStreamActivity;
import com.google.android.gms.ads.MobileAds;

import app.bridge.DispatchHolder;
import app.listeners.AdInitListener;
import app.listeners.InterstitialLoadCallback;

public final class AdLoadTask implements Runnable {

    public final CommonPrayerStreamActivity activity;

    public final int action;

    public AdLoadTask(CommonPrayerStreamActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void run() {

        switch (action) {
            case 0:
                try {
                    if (!activity.isDestroyed) {
                        MobileAds.initialize(activity, new AdInitListener(activity, 9));
                    }
                } catch (Exception ignored) {}
                break;

            case 1:
                Log.d("AdDebug", "Timeout reached, exiting");
                // Exits only if the exit is still pending and the activity has not been destroyed.
                if (activity.isPendingExit && !activity.isDestroyed) {
                    activity.exitActivity();
                }
                break;

            case 2:
                if (!activity.isDestroyed) activity.showToast("Network check failed");
                break;

            case 3:
                // Only load ad if network is available
                try {
                    // A false result from d_2.C skips the load and leaves run at once, so action 4
                    // is never posted.
                    if (!com.bumptech.glide.d_2.C(activity)) {
                        Log.d("AdDebug", "No internet, skipping ad load");
                        return;
                    }
                    activity.mainHandler.post(new AdLoadTask(activity, 4));
                } catch (Exception e) {
                    Log.e("AdDebug", "Error checking network for ad loading", e);
                }
                break;

            case 4:
                // No second load starts while one is already in flight or an ad is already held.
                if (activity.isDestroyed || activity.isAdLoading) return;
                if (activity.interstitialAd != null) return;
                try {
                    Log.d("AdDebug", "Starting to load interstitial ad");
                    activity.isAdLoading = true;
                    // Post a timeout handler
                    activity.exitRunnable = new AdLoadTask(activity, 5);
                    activity.exitHandler.postDelayed(activity.exitRunnable, 10000);
                    DispatchHolder adId = new DispatchHolder(26);
                    y5.a_2.load(
                            activity,
                            "ca-app-pub-0000000000000000/0000000000",
                            new o5.f_2(adId),
                            new InterstitialLoadCallback(activity, 15)
                    );
                } catch (Exception e) {
                    Log.e("AdDebug", "Exception while loading ad", e);
                    activity.isAdLoading = false;
                    // A failed start must not block a pending exit, so the flag is cleared and the
                    // exit runs here.
                    if (activity.isPendingExit) activity.exitActivity();
                }
                break;

            case 5:
                Log.d("AdDebug", "Ad loading timeout");
                if (activity.isAdLoading) {
                    activity.isAdLoading = false;
                    if (activity.isPendingExit) {
                        activity.exitActivity();
                    }
                }
                break;

            default:
                // Code 6, which ErrorListener posts, lands here.
                activity.releaseWakeLock();
        }
    }


}
