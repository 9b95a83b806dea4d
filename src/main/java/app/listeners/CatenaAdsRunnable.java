/*
 * Starts ads for CatenaActivity in two steps. Step 0 logs and posts a step-1 copy of itself to the
 * activity's mainHandler. Any other step calls MobileAds.initialize with an AdInitListener tagged
 * 1, so initialization runs on mainHandler's thread.
 */
package app.listeners;

import android.util.Log;

import com.dalravik.practise.CatenaActivity;
import com.google.android.gms.ads.MobileAds;

public final class CatenaAdsRunnable implements Runnable {
    public final CatenaActivity activity;

    public CatenaAdsRunnable(CatenaActivity activity, int step) {
        this.step = step;
        this.activity = activity;
    }
    public final int step;

    @Override
    public void run() {
        int i = step;
        CatenaActivity catenaActivity = activity;
        switch (i) {
            case 0: {
                int i2 = CatenaActivity.NONE;
                catenaActivity.getClass();
                Log.d("AdMob", "Initializing MobileAds on background thread...");
                // Posting instead of running directly defers initialization to a later turn of
                // mainHandler's looper.
                catenaActivity.mainHandler.post(new CatenaAdsRunnable(catenaActivity, 1));
            } break;
            default: {
                int i3 = CatenaActivity.NONE;
                catenaActivity.getClass();
                MobileAds.initialize(catenaActivity, new AdInitListener(catenaActivity, 1));
            } break;
        }
    }
}
