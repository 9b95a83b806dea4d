// Stand-in for the Google Mobile Ads SDK class AdError (named AdError2 here); not the real SDK.
package o5;

public class AdError2 {
    public final int code;
    public final String message;
    public final String domain;

    public AdError2(int code, String message, String domain) {
        this.code = code;
        this.message = message;
        this.domain = domain;
    }

    @Override
    public String toString() {
        return "Code: " + code + ", Message: " + message + ", Domain: " + domain;
    }
}
