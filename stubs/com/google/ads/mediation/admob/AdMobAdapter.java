// Stand-in for the Google Mobile Ads SDK class com.google.ads.mediation.admob.AdMobAdapter; not the real SDK.
package com.google.ads.mediation.admob;

/** Only its class name is used, as the key of the AdMob network extras in an ad request. */
public final class AdMobAdapter {
    private AdMobAdapter() {}
}
