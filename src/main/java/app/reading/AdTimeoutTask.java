/*
 * Acts as a delayed check on a DetailReadingActivity. Mode 0 ends an ad load that is still pending
 * and goes back if a back press is waiting. Any other mode goes back only when back was requested
 * and no interstitial ad is held.
 */
package app.reading;

import android.util.Log;

import com.dalravik.practise.readings.DetailReadingActivity;

public final class AdTimeoutTask implements Runnable {

	public final int mode;
	public final DetailReadingActivity activity;
	public AdTimeoutTask(DetailReadingActivity activity, int mode) {
		this.mode = mode;
		this.activity = activity;
	}

	@Override
	public final void run() {
		switch (mode) {
			case 0: {
				DetailReadingActivity activity = this.activity;

				// This acts only while the load is still flagged, so a load that finished before
				// this ran is left alone.
				if (activity.adLoading) {
					Log.w("DetailReadingActivity", "Ad loading timeout");
					activity.adLoading = false;
					if (activity.backRequested) {
						activity.goBackSafely();
					}
				}
				return;
			}
			default: {
				DetailReadingActivity activity = this.activity;

				if (activity.backRequested && activity.interstitialAd == null) {
					activity.goBackSafely();
				}
			}
		}
	}
}
