// Stand-in for the Google Mobile Ads SDK class AdRequest.Builder under the name RequestOptions; not the real SDK.
package bridge;

public class RequestOptions extends AdRequestBuilder {
    public RequestOptions(int kind) {
        super(kind);
    }
}
