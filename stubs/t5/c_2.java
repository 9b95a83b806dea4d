// Stand-in for the Google Mobile Ads SDK interface OnInitializationCompleteListener (renamed t5.c_2); not the real SDK.
package t5;

public interface c_2 {
    /** onInitializationComplete(InitializationStatus) */
    void a(b_2 status);
}
