// Stand-in for the Google Mobile Ads SDK class FullScreenContentCallback (named ChapterTask here); not the real SDK.
package app.ads;

import o5.AdError2;

/**
 * The app's callbacks override these events under several names. Each SDK-named method passes the
 * event on to the shorter names: dismissed -> onAdDismissed -> onDismissed -> run; failed to
 * show -> onAdFailedToShow -> onFailedToShow -> onFailure; showed -> onAdShowed -> onShown ->
 * onCancel. The stand-in never shows an ad, so none of these is called by it.
 */
public abstract class ChapterTask {
    public void onAdClicked() {}

    public void onAdImpression() {}

    public void onAdDismissedFullScreenContent() {
        onAdDismissed();
    }

    public void onAdDismissed() {
        onDismissed();
    }

    public void onDismissed() {
        run();
    }

    public void run() {}

    public void onAdFailedToShowFullScreenContent(AdError2 error) {
        onAdFailedToShow(error);
    }

    public void onAdFailedToShow(AdError2 error) {
        onFailedToShow(error);
    }

    public void onFailedToShow(AdError2 error) {
        onFailure(error);
    }

    public void onFailure(AdError2 error) {}

    public void onAdShowedFullScreenContent() {
        onAdShowed();
    }

    public void onAdShowed() {
        onShown();
    }

    public void onShown() {
        onCancel();
    }

    public void onCancel() {}
}
