package app.landing;

import android.view.View;

import com.dalravik.practise.home.LandingActivity;

/**
 * Action 0 logs the review state before showing the rating flow, which then stays on this
 * screen. Any other action hides the prayer
 * continuation card.
 */
public final class LandingDelayedRunnable implements Runnable {
    public final int action;
    public final LandingActivity activity;
    public LandingDelayedRunnable(LandingActivity activity, int action) {this.action = action;
        this.activity = activity;}
    @Override
    public void run() {
        switch (this.action) {
        case 0: {
            activity.logReviewState();
            activity.exitAfterRating = false;
            activity.showRateAppDialog();
            return;
        }
        default:
        activity.prayerContinuationCard.setVisibility(View.GONE);
        }

    }
}
