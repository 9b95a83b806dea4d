// Stand-in for the Google Mobile Ads SDK class LoadAdError (renamed o5.k_2); not the real SDK.
package o5;

/** Fields as the renamed class has them: b = the error code, c = the message. */
public class k_2 extends AdError2 {
    /** ERROR_CODE_NO_FILL */
    public static final int NO_FILL = 3;

    public final int b;
    public final String c;

    public k_2(int code, String message, String domain) {
        super(code, message, domain);
        this.b = code;
        this.c = message;
    }
}
