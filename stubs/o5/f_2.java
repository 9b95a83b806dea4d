// Stand-in for the Google Mobile Ads SDK class AdRequest under its renamed name o5.f_2; not the real SDK.
package o5;

import app.bridge.DispatchHolder;

import com.google.android.gms.ads.AdRequest;

public class f_2 extends AdRequest {
    public f_2(AdRequest.Builder builder) {
        super(builder);
    }

    public f_2(DispatchHolder builder) {
        super(builder);
    }
}
