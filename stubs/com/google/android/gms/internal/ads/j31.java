// Stand-in for the Google Mobile Ads SDK class InterstitialAdLoadCallback (renamed j31); not the real SDK.
package com.google.android.gms.internal.ads;

import adload.AdLoadError;
import app.ads.LoadAdError;
import o5.k_2;

/**
 * T = onAdLoaded(ad), S = onAdFailedToLoad(error). The app's callbacks override S for one of the
 * three load-error names; a failure is delivered as an AdLoadError, and each S passes it on to the
 * next more general one, so whichever the subclass overrides receives it.
 */
public abstract class j31 {
    public void T(Object ad) {}

    public void S(k_2 error) {}

    public void S(LoadAdError error) {
        S((k_2) error);
    }

    public void S(AdLoadError error) {
        S((LoadAdError) error);
    }
}
