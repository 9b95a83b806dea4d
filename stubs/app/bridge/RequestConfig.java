// Stand-in for the Google Mobile Ads SDK class AdRequest.Builder under the name RequestConfig; not the real SDK.
package app.bridge;

import bridge.AdRequestBuilder;

public class RequestConfig extends AdRequestBuilder {
    public RequestConfig(int kind) {
        super(kind);
    }
}
