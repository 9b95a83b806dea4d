// Stand-in for the Google Mobile Ads SDK class com.google.android.gms.ads.AdView; not the real SDK.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import adload.AdLoadError;
import ads.AdViewLifecycle;

/** A banner slot that stays empty: every load reports no fill to the AdListener, if one is set. */
public class AdView extends FrameLayout implements AdViewLifecycle {
    private o5.c_2 adListener;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(o5.c_2 listener) {
        this.adListener = listener;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            o5.c_2 listener = adListener;
            if (listener != null) {
                listener.b(AdLoadError.noFill());
            }
        });
    }

    @Override
    public void destroy() {
        adListener = null;
    }

    @Override
    public void pause() {}

    @Override
    public void resume() {}
}
