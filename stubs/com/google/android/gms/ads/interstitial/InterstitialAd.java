// Stand-in for the Google Mobile Ads SDK class com.google.android.gms.ads.interstitial.InterstitialAd; not the real SDK.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import adload.AdLoadError;
import app.ads.AdHandle;
import app.ads.ChapterTask;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.internal.ads.j31;

/**
 * Ads never fill: load reports a no-fill error on the main looper and never makes an instance.
 */
public abstract class InterstitialAd implements AdHandle {
    protected ChapterTask fullScreenContentCallback;

    public static void load(Context context, String adUnitId, AdRequest request, j31 loadCallback) {
        new Handler(Looper.getMainLooper()).post(() -> loadCallback.S(AdLoadError.noFill()));
    }

    /** Nothing to show: the stand-in has no ad content. */
    @Override
    public void show(Activity activity) {}

    public void setFullScreenContentCallback(ChapterTask callback) {
        this.fullScreenContentCallback = callback;
    }

    public void setFullScreenCallback(ChapterTask callback) {
        setFullScreenContentCallback(callback);
    }

    public void setContentCallback(ChapterTask callback) {
        setFullScreenContentCallback(callback);
    }

    @Override
    public void setCallback(ChapterTask callback) {
        setFullScreenContentCallback(callback);
    }
}
