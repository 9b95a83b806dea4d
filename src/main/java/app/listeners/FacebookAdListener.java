/*
 * Receives interstitial ad events from the Facebook Audience Network SDK for one FacebookAdManager
 * and keeps that manager's loading and adLoaded flags in step with them. A successful load marks
 * the ad ready. A failure clears both flags and schedules an ActionRunnable for the manager after
 * 30 seconds. A dismissal clears adLoaded and starts the next load. The landing-screen callbacks
 * held by the manager only produce extra log lines here.
 */
package app.listeners;

import android.os.Handler;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

import app.back.ActionRunnable;
import app.bookmarks.BookmarkHolder;
import app.bridge.DialogHost;

public final class FacebookAdListener implements InterstitialAdListener {
    /**
     * Manager whose public flags every callback reads or writes; it is the manager that created
     * this listener.
     */
    public final FacebookAdManager adManager;

    public FacebookAdListener(FacebookAdManager manager) {
        this.adManager = manager;
    }

    @Override
    public final void onAdClicked(Ad ad) {
        Log.d("FacebookAdManager", "Interstitial ad clicked");
    }

    @Override
    public final void onAdLoaded(Ad ad) {
        Log.d("FacebookAdManager", "Interstitial ad loaded successfully");
        // Clearing loading and setting adLoaded makes further loadInterstitialAd calls return
        // early until the ad is dismissed or fails.
        FacebookAdManager manager = adManager;
        manager.loading = false;
        manager.adLoaded = true;
        DialogHost callback = manager.landingLoadCallback;
        if (callback != null) {
            callback.getClass();
            Log.d("LandingActivity", "Facebook ad loaded successfully");
        }
    }

    @Override
    public final void onError(Ad ad, AdError error) {
        Log.e("FacebookAdManager", "Interstitial ad failed to load: " + error.getErrorMessage());
        FacebookAdManager manager = adManager;
        // Both flags are cleared so that the next loadInterstitialAd call passes its guard.
        manager.loading = false;
        manager.adLoaded = false;
        DialogHost callback = manager.landingLoadCallback;
        if (callback != null) {
            String msg = error.getErrorMessage();
            callback.getClass();
            Log.e("LandingActivity", "Facebook ad failed to load: " + msg);
        }
        manager.getClass();

        // Post a delayed action for the manager after 30 seconds
        Handler handler = new Handler();
        handler.postDelayed(new ActionRunnable(8, manager), 30000L);
    }

    @Override
    public final void onInterstitialDismissed(Ad ad) {
        Log.d("FacebookAdManager", "Interstitial ad dismissed");
        FacebookAdManager manager = adManager;
        // adLoaded must be false before the reload below, because loadInterstitialAd returns at
        // once while it is true.
        manager.adLoaded = false;
        BookmarkHolder callback = manager.landingAdCallback;
        if (callback != null) {
            callback.getClass();
            Log.d("LandingActivity", "Facebook ad dismissed");
        }
        manager.loadInterstitialAd();
    }

    @Override
    public final void onInterstitialDisplayed(Ad ad) {
        Log.d("FacebookAdManager", "Interstitial ad displayed");
        BookmarkHolder callback = adManager.landingAdCallback;
        if (callback != null) {
            callback.getClass();
            Log.d("LandingActivity", "Facebook ad is being shown");
        }
    }

    @Override
    public final void onLoggingImpression(Ad ad) {
        Log.d("FacebookAdManager", "Interstitial ad impression logged");
    }
}
