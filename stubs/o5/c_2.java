// Stand-in for the Google Mobile Ads SDK class AdListener (renamed o5.c_2); not the real SDK.
package o5;

public abstract class c_2 {
    /** onAdFailedToLoad(LoadAdError) */
    public void b(k_2 error) {}

    /** onAdLoaded() */
    public void d() {}
}
