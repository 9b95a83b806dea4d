// Stand-in for the Google Mobile Ads SDK class InterstitialAd (renamed y5.a_2); not the real SDK.
package y5;

import interstitial.InterstitialAd2;

/**
 * Static a = load, b = setFullScreenContentCallback, c = show: all inherited. The app holds the
 * same ad under InterstitialAd, InterstitialAd2 and a_2; a_2 is the most derived, the type a loaded
 * interstitial would have, so casts to it from the other names hold (the stand-in never loads one).
 */
public abstract class a_2 extends InterstitialAd2 {}
