// Stand-in for the Google Mobile Ads SDK class AdRequest.Builder under the name AdRequestBuilder; not the real SDK.
package bridge;

import adrequest.RequestSettings;
import app.bridge.DispatchHolder;

import com.google.android.gms.ads.AdRequest;

/**
 * Built with the same kind number as the app's DispatchHolder (26 = ad request settings); the
 * settings are the ones DispatchHolder makes for that kind.
 */
public class AdRequestBuilder extends AdRequest.Builder {
    public AdRequestBuilder(int kind) {
        super((RequestSettings) new DispatchHolder(kind).target);
    }
}
