// Stand-in for the Google Mobile Ads SDK class LoadAdError under the name AdLoadError; not the real SDK.
package adload;

import app.ads.LoadAdError;

/**
 * The most derived of the load-error names, so one instance can be handed to a load callback
 * that overrides S for any of them (see j31).
 */
public class AdLoadError extends LoadAdError {
    public AdLoadError(int code, String message, String domain) {
        super(code, message, domain);
    }

    public static AdLoadError noFill() {
        return new AdLoadError(NO_FILL, "No fill.", "com.google.android.gms.ads");
    }
}
