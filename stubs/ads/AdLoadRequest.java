// Stand-in for the Google Mobile Ads SDK class AdRequest under the name AdLoadRequest; not the real SDK.
package ads;

import app.bridge.DispatchHolder;

import com.google.android.gms.ads.AdRequest;

public class AdLoadRequest extends AdRequest {
    public AdLoadRequest(AdRequest.Builder builder) {
        super(builder);
    }

    public AdLoadRequest(DispatchHolder builder) {
        super(builder);
    }
}
