// Stand-in for the Google Mobile Ads SDK class AdRequest.Builder under the name AdHostBuilder; not the real SDK.
package bridge;

public class AdHostBuilder extends AdRequestBuilder {
    public AdHostBuilder(int kind) {
        super(kind);
    }
}
