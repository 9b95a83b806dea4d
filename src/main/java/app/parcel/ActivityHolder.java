/*
 * Chooses what a back press does from type: the liturgical screen gives a loaded interstitial
 * first, then its web history, then closes. Any other type is treated as the home screen, which
 * first closes an open drawer and otherwise logs the review state and opens the rating dialog
 * instead of leaving.
 */
package app.parcel;

import android.util.Log;

import androidx.activity.OnBackPressedCallback;
import androidx.core.view.GravityCompat;

import app.listeners.AdEventCallback;

import com.dalravik.practise.LiturgicalActivity;
import com.dalravik.practise.home.LandingActivity;

/**
 * A screen's own back handling, registered with its OnBackPressedDispatcher. Type 2 is the
 * liturgical calendar, type 3 the home screen.
 */
public final class ActivityHolder extends OnBackPressedCallback {
    public final Object activity;
    public final int type;

    public ActivityHolder(Object activity, boolean enabled, int type) {
        super(enabled);
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void handleOnBackPressed() {
        switch (type) {
            case 2: {
                LiturgicalActivity liturgicalActivity = (LiturgicalActivity) activity;
                if (liturgicalActivity.interstitialAd != null) {
                    // The content callback goes on before show, so AdEventCallback kind 4 handles
                    // the ad's closing; this press neither steps the web view back nor finishes.
                    liturgicalActivity.interstitialAd.setContentCallback(new AdEventCallback(4, this));
                    liturgicalActivity.interstitialAd.show(liturgicalActivity);
                } else if (liturgicalActivity.webView.canGoBack()) {
                    liturgicalActivity.webView.goBack();
                } else {
                    liturgicalActivity.finish();
                }
                return;
            }
            // Every type other than 2 lands here.
            default: {
                LandingActivity landingActivity = (LandingActivity) activity;
                if (landingActivity.drawerLayout.isDrawerOpen(GravityCompat.START)) {
                    landingActivity.drawerLayout.closeDrawer(GravityCompat.START);
                    // An open drawer uses up the press, so rating only follows a press with the
                    // drawer already closed.
                    return;
                }
                Log.d("LandingActivity", "Back pressed - checking review conditions");
                landingActivity.logReviewState();
                // The flag is set before showRateAppDialog runs, so it is already true while the
                // dialog is up.
                landingActivity.exitAfterRating = true;
                landingActivity.showRateAppDialog();
            }
        }
    }
}
