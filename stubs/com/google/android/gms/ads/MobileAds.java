// Stand-in for the Google Mobile Ads SDK class com.google.android.gms.ads.MobileAds; not the real SDK.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** Initialisation always completes, with no mediation adapters, on the main looper. */
public class MobileAds {
    private MobileAds() {}

    public static void initialize(Context context, t5.c_2 listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> listener.a(new t5.b_2()));
    }
}
