/*
 * Runs one of three ad-setup steps for the reading activity, chosen by the action code. Action 0
 * logs and posts a new action-1 instance to the activity's main handler. Action 1 starts the
 * Mobile Ads SDK with an AdsInitListener. Any other action acts as a load timeout: if a load is
 * still flagged in progress, it clears that flag and the stored interstitial.
 */
package app.reading;

import android.util.Log;

import com.dalravik.practise.readings.ReadingMainActivity;
import com.google.android.gms.ads.MobileAds;

import app.listeners.AdsInitListener;

public final class AdInitRunnable implements Runnable {

    public final int action;
    public final ReadingMainActivity activity;

    public AdInitRunnable(ReadingMainActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                initializeMobileAds(activity);
                break;

            case 1:
                // The activity may close between posting and running, so initialization is skipped
                // once it is destroyed or finishing.
                if (!activity.isDestroyed() && !activity.isFinishing()) {
                    startMobileAds(activity);
                }
                break;

            default:
                // Only acts while adLoading is still true, so a load that has already finished or
                // failed is left alone.
                if (activity.adLoading.get()) {
                    Log.w("AdMob", "Ad load timeout reached");
                    activity.adLoading.set(false);
                    activity.interstitialAd = null;
                }
                break;
        }
    }

    private static void initializeMobileAds(ReadingMainActivity activity) {
        try {
            Log.d("AdMob", "Initializing MobileAds on background thread...");
            activity.mainHandler.post(new AdInitRunnable(activity, 1));
        } catch (Exception e) {
            Log.e("AdMob", "Error during ad initialization", e);
        }
    }

    private static void startMobileAds(ReadingMainActivity activity) {
        MobileAds.initialize(activity, new AdsInitListener(activity, 12));
    }
}
