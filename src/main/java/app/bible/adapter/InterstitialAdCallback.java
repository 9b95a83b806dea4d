/*
 * Handles the outcome of an interstitial ad load for one of two activities, chosen by kind: 0
 * means BookmarksActivity and any other value means LiturgicalCalendarActivity. S handles a failed
 * load, and T passes a loaded ad to handleAdLoaded. Both outcomes clear the activity's in-progress
 * flag and remove the stored runnable from the activity's handler. On success the ad is stored on
 * the activity and gets an AdEventCallback, coded 10 for bookmarks and 15 for the calendar.
 */
package app.bible.adapter;

import android.util.Log;

import adload.AdLoadError;
import app.bridge.BaseActivity;
import app.listeners.AdEventCallback;
import com.dalravik.practise.bible.BookmarksActivity;
import com.dalravik.practise.calendar.LiturgicalCalendarActivity;
import com.google.android.gms.internal.ads.j31;
import interstitial.InterstitialAd2;

public final class InterstitialAdCallback extends j31 {
    public final int kind;
    /**
     * Must be a BookmarksActivity when kind is 0 and a LiturgicalCalendarActivity otherwise,
     * because each branch casts it.
     */
    public final BaseActivity activityRef;
    /**
     * Removed from the activity's handler on either outcome, which cancels any pending post of it
     * once a result has arrived.
     */
    public final Runnable timeoutTask;

    public InterstitialAdCallback(BaseActivity baseActivity, Runnable runnable, int n) {
        this.kind = n;
        this.activityRef = baseActivity;
        this.timeoutTask = runnable;
    }

    /**
     * On failure no ad is kept, so the activity's ad field is set to null and the in-progress flag
     * cleared before the runnable is removed.
     */
    @Override
    public final void S(AdLoadError loadAdError) {
        int n = this.kind;
        Runnable runnable = this.timeoutTask;
        BaseActivity baseActivity = this.activityRef;
        switch (n) {
            case 0: {
                Log.w("BookmarksActivity", "Failed to load interstitial ad: " + (String) loadAdError.message);
                BookmarksActivity activity = (BookmarksActivity) baseActivity;
                activity.interstitialAd = null;
                activity.adLoading = false;
                activity.handler.removeCallbacks(runnable);
                return;
            }
            default: {
                Log.w("LiturgicalCalendarApp", "Failed to load interstitial ad: " + (String) loadAdError.message);
                LiturgicalCalendarActivity activity = (LiturgicalCalendarActivity) baseActivity;
                activity.interstitialAd = null;
                activity.adLoadRequested = false;
                activity.adHandler.removeCallbacks(runnable);
                return;
            }
        }
    }

    /**
     * Both kinds pass the loaded object on unchanged; the choice by kind is made inside
     * handleAdLoaded.
     */
    @Override
    public final void T(Object object) {
        switch (this.kind) {
            case 0:
                this.handleAdLoaded((InterstitialAd2) object);
                return;
            default:
                this.handleAdLoaded((InterstitialAd2) object);
                return;
        }
    }

    /**
     * Stores the ad, clears the in-progress flag and removes the runnable, then reads the field
     * back. If the stored ad is null, no event callback is attached.
     */
    public final void handleAdLoaded(InterstitialAd2 interstitialAd2) {
        int n = this.kind;
        Runnable runnable = this.timeoutTask;
        BaseActivity baseActivity = this.activityRef;
        switch (n) {
            case 0: {
                Log.d("BookmarksActivity", "Interstitial ad loaded successfully");
                BookmarksActivity activity = (BookmarksActivity) baseActivity;
                activity.interstitialAd = (y5.a_2) interstitialAd2;
                activity.adLoading = false;
                activity.handler.removeCallbacks(runnable);
                InterstitialAd2 loadedAd = activity.interstitialAd;
                if (loadedAd != null) {
                    loadedAd.setCallback(new AdEventCallback(10, activity));
                }
                return;
            }
            default: {
                Log.d("LiturgicalCalendarApp", "Interstitial ad loaded successfully");
                LiturgicalCalendarActivity activity = (LiturgicalCalendarActivity) baseActivity;
                activity.interstitialAd = interstitialAd2;
                activity.adLoadRequested = false;
                activity.adHandler.removeCallbacks(runnable);
                InterstitialAd2 loadedAd = (InterstitialAd2) activity.interstitialAd;
                if (loadedAd != null) {
                    loadedAd.setCallback(new AdEventCallback(15, activity));
                }
                return;
            }
        }
    }
}
