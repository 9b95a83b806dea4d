// Stand-in for the Google Mobile Ads SDK class LoadAdError under the name app.ads.LoadAdError; not the real SDK.
package app.ads;

public class LoadAdError extends o5.k_2 {
    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }
}
