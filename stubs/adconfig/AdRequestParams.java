// Stand-in for the Google Mobile Ads SDK class AdRequest under the name AdRequestParams; not the real SDK.
package adconfig;

import app.bridge.DispatchHolder;

import com.google.android.gms.ads.AdRequest;

public class AdRequestParams extends AdRequest {
    public AdRequestParams(DispatchHolder builder) {
        super(builder);
    }
}
