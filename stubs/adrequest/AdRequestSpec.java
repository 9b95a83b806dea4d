// Stand-in for the Google Mobile Ads SDK class AdRequest under the name AdRequestSpec; not the real SDK.
package adrequest;

import app.bridge.DispatchHolder;

import com.google.android.gms.ads.AdRequest;

public class AdRequestSpec extends AdRequest {
    public AdRequestSpec(DispatchHolder builder) {
        super(builder);
    }
}
