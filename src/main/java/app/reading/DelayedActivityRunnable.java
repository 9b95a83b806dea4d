/*
 * Schedules interstitial-ad loads on the owning reading activity after a delay. Action 0 reposts
 * itself as action 3 one second later, and action 1 reposts as action 2 two seconds later. Action
 * 2, action 3 and any other value call ReadingMainActivity.loadInterstitialAd, but only while the
 * activity is alive. host.owner must be a ReadingMainActivity, or each cast throws
 * ClassCastException.
 */
package app.reading;

import com.dalravik.practise.readings.ReadingMainActivity;

import c4.AdCallback;

public final class DelayedActivityRunnable implements Runnable {

    public final int action;
    public final AdCallback host;

    public DelayedActivityRunnable(AdCallback host, int action) {
        this.action = action;
        this.host = host;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                ((ReadingMainActivity) host.owner).mainHandler.postDelayed(new DelayedActivityRunnable(host, 3), 1000L);
                break;

            case 1:
                ((ReadingMainActivity) host.owner).mainHandler.postDelayed(new DelayedActivityRunnable(host, 2), 2000L);
                break;

            case 2:
                launchActivityTask(((ReadingMainActivity) host.owner));
                break;

            default:
                delayedComplete((ReadingMainActivity) host.owner);
                break;
        }
    }

    private static void launchActivityTask(ReadingMainActivity activity) {
        if (isActivityAlive(activity)) {
            ReadingMainActivity.loadInterstitialAd(activity);
        }
    }

    private static void delayedComplete(ReadingMainActivity activity) {
        if (isActivityAlive(activity)) {
            ReadingMainActivity.loadInterstitialAd(activity);
        }
    }

    /**
     * Checked when the delayed step runs, not when it is posted, because the activity can close
     * during the one- or two-second wait.
     */
    private static boolean isActivityAlive(ReadingMainActivity activity) {
        return !activity.isDestroyed() && !activity.isFinishing();
    }
}
