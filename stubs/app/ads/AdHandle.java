// Stand-in for the Google Mobile Ads SDK InterstitialAd as seen through the name AdHandle; not the real SDK.
package app.ads;

import android.app.Activity;

/** Implemented by the InterstitialAd stand-in, so any loaded interstitial can be used as one. */
public interface AdHandle {
    void show(Activity activity);

    void setCallback(ChapterTask callback);
}
