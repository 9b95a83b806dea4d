// Stand-in for the Google Mobile Ads SDK class AdRequest.Builder under the name z0_2; not the real SDK.
package app.bridge;

import bridge.AdRequestBuilder;

public class z0_2 extends AdRequestBuilder {
    public z0_2(int kind) {
        super(kind);
    }
}
