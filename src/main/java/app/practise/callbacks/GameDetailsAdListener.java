/*
 * Runs as the t5.c_2 callback for a GameDetailsActivity and asks for ads in one of two ways,
 * chosen by the action id. Both branches ignore the status argument and build the request the same
 * way: a DispatchHolder with id 26 wrapped in an o5.f_2. Id 0 loads an interstitial under the ad
 * unit id read from resources and hands the outcome to an InterstitialLoadCallback. Any other id
 * looks up the AdView, stores it on the activity and loads the request into it.
 */
package app.practise.callbacks;

import android.widget.Toast;

import app.bridge.DispatchHolder;
import app.listeners.InterstitialLoadCallback;

import com.dalravik.practise.R;
import com.dalravik.practise.fiftyquestions.GameDetailsActivity;
import com.google.android.gms.ads.AdView;

public final class GameDetailsAdListener implements t5.c_2 {

    public final int actionId;
    public final GameDetailsActivity activity;

    public GameDetailsAdListener(GameDetailsActivity activity, int actionId) {
        this.actionId = actionId;
        this.activity = activity;
    }
    
    @Override
    public void a(final t5.b_2 initializationStatus) {
        switch (actionId) {
        case 0:
            final int DEFAULT_VALUE = GameDetailsActivity.DEFAULT_VALUE;
            activity.getClass();
            final DispatchHolder requestBuilder = new DispatchHolder(26);
            final o5.f_2 adRequest = new o5.f_2(requestBuilder);
            y5.a_2.load(activity, activity.getResources().getString(R.string.admob_interstitial_id), adRequest, new InterstitialLoadCallback(activity, 25));
            break;
        default:
            final int DEFAULT_VALUE2 = GameDetailsActivity.DEFAULT_VALUE;
            // The lookup result goes into the activity's field, so a failed lookup leaves adView
            // null there as well.
            activity.adView = (AdView)activity.findViewById(R.id.adView);
            // If the layout has no such view, a short toast is the only sign of it and no request
            // is sent.
            if (activity.adView == null) {
                Toast.makeText(activity, "AdView not found.", Toast.LENGTH_SHORT).show();
                return;
            }
            final DispatchHolder requestBuilder2 = new DispatchHolder(26);
            final o5.f_2 adRequest2 = new o5.f_2(requestBuilder2);
            activity.adView.loadAd(adRequest2);
            break;
        }
    }
}
