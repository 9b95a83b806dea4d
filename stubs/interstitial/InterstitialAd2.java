// Stand-in for the Google Mobile Ads SDK class InterstitialAd under the name InterstitialAd2; not the real SDK.
package interstitial;

import com.google.android.gms.ads.interstitial.InterstitialAd;

public abstract class InterstitialAd2 extends InterstitialAd {}
