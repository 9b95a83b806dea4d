/*
 * Runs one of two actions for CommonCatholicPrayers. Step 0 starts MobileAds with an
 * AdInitListener tagged 2, and any other step finishes the screen.
 */
package app.listeners;

import android.util.Log;

import com.dalravik.practise.CommonCatholicPrayers;
import com.google.android.gms.ads.MobileAds;

public final class CommonPrayersAdsRunnable implements Runnable {
    public final CommonCatholicPrayers prayers;

    public CommonPrayersAdsRunnable(CommonCatholicPrayers prayers, int step) {
        this.step = step;
        this.prayers = prayers;
    }

    public final int step;

    @Override
    public void run() {
        int i = step;
        CommonCatholicPrayers commonCatholicPrayers = prayers;
        switch (i) {
            case 0: {
                // Initialization is skipped when the screen is destroyed or an ad is already
                // loading. A thrown exception is only logged and not retried.
                if (!commonCatholicPrayers.destroyed && !commonCatholicPrayers.isAdLoading) {
                    try {
                        MobileAds.initialize(commonCatholicPrayers, new AdInitListener(commonCatholicPrayers, 2));
                    } catch (Exception e) {
                        Log.e("CommonCatholicPrayers", "Error initializing ads", e);
                    }
                }
            } break;
            default: {
                commonCatholicPrayers.finish();
            } break;
        }
    }
}
