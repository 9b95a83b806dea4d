/*
 * Runnable posted on AddPrayerActivity's handler to act on ad timeouts and on leaving the screen,
 * chosen by action. Actions 1 and 2 only log and reset ad flags, and 0 finishes the screen when an
 * ad was loaded. Any other value calls exitWithAd, which is the action AddPrayerResponseListener
 * posts after a successful submission.
 */
package app.prayer.listeners;

import android.util.Log;

import com.dalravik.practise.prayer_request.AddPrayerActivity;

public final class AddPrayerTimeoutTask implements Runnable {
    public final AddPrayerActivity activity;
    public final int action;

    public AddPrayerTimeoutTask(AddPrayerActivity activity, int action) {
        this.action = action;
       this.activity =activity;
    }
    @Override
    public final void run() {
        switch(action) {
            case 1:
                if (!activity.adsEnabled) {
                    Log.w("AddPrayerActivity", "AdMob initialization timeout, proceeding without ads");
                    activity.adsEnabled = false;

                }
                break;
            case 2:
                // If the ad is still loading when this fires, both flags are cleared so later
                // checks treat the ad as unavailable.
                if (activity.adLoading) {
                    Log.w("AddPrayerActivity", "Ad loading timeout");
                    activity.adLoading = false;
                    activity.adLoaded = false;

                }
                break;
            case 0:
                Log.w("AddPrayerActivity", "Ad display timeout, finishing activity");
                // The warning is always logged, but the activity finishes only if it had an ad to
                // show.
                if (activity.adLoaded) {
                    activity.finishSafely();
                }
                break;
            default:
                activity.exitWithAd();
                break;
        }
    }
}
