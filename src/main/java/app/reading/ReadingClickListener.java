/*
 * Handles a click on a reading choice in a dialog by logging the chosen reading ID, asking
 * SundayReadingsActivity to show an interstitial ad, scrolling the activity to that reading and
 * then dismissing the dialog.
 */
package app.reading;

import android.util.Log;
import android.view.View;

import com.dalravik.practise.readings.SundayReadingsActivity;

import i7.g_2;

public final class ReadingClickListener implements View.OnClickListener {

    public final int kind;
    public final SundayReadingsActivity activity;
    public final int readingId;
    public final g_2 dialog;

    /**
     * The last argument becomes kind, which onClick switches on; every value other than 0 takes
     * the default branch.
     */
    public ReadingClickListener(SundayReadingsActivity activity, int readingId, g_2 dialog, int i) {
        this.kind = i;
        this.activity = activity;
        this.readingId = readingId;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                int defaultValue = SundayReadingsActivity.DEFAULT_VALUE;
                activity.getClass();
                Log.d("SundayReadingsActivity", "User chose to go to Sunday reading ID: " + readingId);
                activity.showInterstitialAd();
                activity.scrollToReadingId(readingId);
                // The dismiss comes after the scroll request, so the dialog stays open if
                // showInterstitialAd or scrollToReadingId throws.
                dialog.dismiss();
                return;
            }
            default: {
                int defaultValue = SundayReadingsActivity.DEFAULT_VALUE;
                activity.getClass();
                Log.d("SundayReadingsActivity", "User chose to go to Sunday reading ID: " + readingId);
                activity.showInterstitialAd();
                activity.scrollToReadingId(readingId);
                dialog.dismiss();
                return;
            }
        }
    }
}
