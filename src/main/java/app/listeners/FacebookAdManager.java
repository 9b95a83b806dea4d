/*
 * Owns one Facebook interstitial ad at a time and tracks its state in two flags, loading and
 * adLoaded, which FacebookAdListener updates from SDK callbacks. The constructor initialises the
 * Audience Network SDK and starts the first load. Later loads are started by the listener after a
 * dismissal. The memory callbacks only log.
 */
package app.listeners;

import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import app.bookmarks.BookmarkHolder;
import app.bridge.DialogHost;
import app.util.LogHelper;

public final class FacebookAdManager implements ComponentCallbacks2 {
    public static FacebookAdManager instance;
    /**
     * Application context, so the ad objects do not keep a caller's activity alive.
     */
    public final Context appContext;
    public InterstitialAd interstitialAd;
    public boolean adLoaded = false;
    public boolean loading = false;
    public BookmarkHolder landingAdCallback;
    public DialogHost landingLoadCallback;

    public FacebookAdManager(Context context) {
        this.appContext = context.getApplicationContext();
        try {
            AudienceNetworkAds.initialize(appContext);
            Log.d("FacebookAdManager", "Facebook Ads initialized successfully");
        } catch (Exception e) {
            LogHelper.logException(e, new StringBuilder("Failed to initialize Facebook Ads: "), "FacebookAdManager");
        }
        loadInterstitialAd();
    }

    public final void loadInterstitialAd() {
        // Allows at most one load in flight and none while a loaded ad is waiting; a call in
        // either state only logs.
        if (loading || adLoaded) {
            Log.d("FacebookAdManager", "Ad already loading or loaded");
            return;
        }
        try {
            // Set before the SDK call so that a reentrant call during loading is refused. Each
            // load creates a fresh InterstitialAd and replaces the previous reference.
            this.loading = true;
            this.interstitialAd = new InterstitialAd(appContext, "YOUR_FACEBOOK_PLACEMENT_ID");
            InterstitialAdListener adListener = new FacebookAdListener(this);
            InterstitialAd interstitialAd = this.interstitialAd;
            InterstitialAd.InterstitialLoadAdConfigBuilder configBuilder = interstitialAd.buildLoadAdConfig();
            configBuilder.withAdListener(adListener);
            interstitialAd.loadAd(configBuilder.build());
        } catch (Exception e) {
            LogHelper.logException(e, new StringBuilder("Exception loading interstitial ad: "), "FacebookAdManager");
            // On any exception both flags are reset so that a later call can try again.
            this.loading = false;
            this.adLoaded = false;
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {}

    @Override
    public final void onLowMemory() {
        Log.d("FacebookAdManager", "Handling low memory");
    }

    @Override
    public final void onTrimMemory(int level) {
        Log.d("FacebookAdManager", "Handling trim memory: " + level);
    }
}
