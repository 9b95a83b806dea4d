/*
 * Routes full-screen interstitial ad lifecycle events to whichever screen requested the ad,
 * choosing the screen by the integer kind fixed at construction. Each callback switches on kind,
 * casts owner to the matching activity (directly, or through an AdLoadCallback and its target),
 * and updates that activity's ad fields such as interstitialAd, ready flags and timestamps.
 * Dismissal and show-failure are where navigation happens: finishing, going back or opening the
 * landing screen, often followed by loading the next ad. Click and impression events only log.
 */
package c4;

import app.util.LogHelper;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.dalravik.practise.home.LandingActivity;
import com.dalravik.practise.novena.NovenaDetailActivity;
import com.dalravik.practise.novena_streams.NovenaStreamActivity;
import com.dalravik.practise.prayer_request.AddPrayerActivity;
import com.dalravik.practise.prayer_request.PrayerDetailActivity;
import com.dalravik.practise.prayers.PrayerActivity;
import com.dalravik.practise.psalm.PsalmDetailActivity;
import com.dalravik.practise.quiz.QuizActivity;
import com.dalravik.practise.readings.DetailReadingActivity;
import com.dalravik.practise.readings.ReadingMainActivity;
import com.dalravik.practise.readings.SundayReadingsActivity;
import com.dalravik.practise.reference.BiblicalActivityDetail;
import com.dalravik.practise.saint.TodaySaintActivity;
import com.dalravik.practise.vigil.VigilMainActivity;

import app.ui.AdLoadCallback;

import app.reading.DelayedActivityRunnable;

import app.dispatch.DispatchRunnable;

import app.ads.ChapterTask;

import o5.AdError2;

/**
 * Overrides the five ChapterTask ad callbacks; one instance serves one screen, so kind and owner
 * must agree or the casts inside the callbacks throw ClassCastException.
 */
public final class AdCallback extends ChapterTask {
    /**
     * Screen selector: 0 novena detail, 1 novena stream, 2 add prayer, 3 prayer detail, 4 prayers
     * list, 5 psalm detail, 6 quiz, 7 reading detail, 8 reading main, 9 Sunday readings, 10
     * biblical reference detail, 11 today's saint, 12 vigil; onAdDismissedFullScreenContent also
     * treats any unlisted value as vigil.
     */
    public final int kind;
    /**
     * For kinds 1, 5, 6, 9 and 10 this is an AdLoadCallback whose target is the activity; for
     * every other kind it is the activity itself.
     */
    public final Object owner;

    /**
     * Stores both values without checking them; a wrong owner type only surfaces as a
     * ClassCastException once a callback that casts it runs.
     */
    public AdCallback(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    /**
     * Only logs, for kinds 1, 2, 3, 6, 9 and 11; every other kind does nothing.
     */
    @Override
    public final void onAdClicked() {
        switch (this.kind) {
            case 1:
                Log.d("NovenaStreamActivity", "Interstitial ad clicked");
                return;
            case 2:
                try {
                    Log.d("AddPrayerActivity", "Ad clicked");
                    return;
                } catch (Exception error) {
                    Log.e("AddPrayerActivity", "Error in onAdClicked", error);
                    return;
                }
            case 3:
                Log.d("PrayerDetailActivity", "Interstitial ad clicked");
                return;
            case 6:
                Log.d("QuizActivity", "Ad was clicked");
                return;
            case 9:
                Log.d("SundayReadingsActivity", "Interstitial ad clicked");
                return;
            case 11:
                Log.d("TodaySaintActivity", "Ad was clicked");
                return;
            default:
                return;
        }
    }

    /**
     * Runs after the user closes the ad; most branches drop the stored ad and then move the screen
     * on, either by finishing, going back or reloading.
     */
    @Override
    public final void onAdDismissedFullScreenContent() {
        switch (this.kind) {
            case 0:
                // Go back to main screen after ad is dismissed
                NovenaDetailActivity activity = (NovenaDetailActivity) this.owner;
                Intent intent = new Intent(activity.getBaseContext(), LandingActivity.class);
                activity.startActivity(intent);
                // Finishing after starting the landing screen removes the novena detail screen
                // from the back stack, so back from the landing screen does not return to it.
                activity.finish();
                return;
            case 1:
                Log.d("NovenaStreamActivity", "Interstitial ad dismissed");
                AdLoadCallback callback = (AdLoadCallback) this.owner;
                NovenaStreamActivity streamActivity = (NovenaStreamActivity) callback.target;
                // Order matters: the used ad is dropped and the dismissal time stamped before the
                // screen is closed, and the next ad is requested last.
                streamActivity.interstitialAd = null;
                // Set the last ad time to current time
                streamActivity.lastAdTime = System.currentTimeMillis();
                ((NovenaStreamActivity) callback.target).closeActivity();
                ((NovenaStreamActivity) callback.target).loadInterstitialAd();
                return;
            case 2:
                // The exit only proceeds if exitStarted was already set before the ad showed; the
                // catch repeats that check so a failure while resetting fields still lets the user
                // leave.
                try {
                    Log.d("AddPrayerActivity", "Ad dismissed");
                    ((AddPrayerActivity) this.owner).interstitialAd = null;
                    ((AddPrayerActivity) this.owner).adLoaded = false;
                    
                    // If user was trying to exit, finish the activity after ad is dismissed
                    if (((AddPrayerActivity) this.owner).exitStarted) {
                        ((AddPrayerActivity) this.owner).finishSafely();
                    }
                    
                    ((AddPrayerActivity) this.owner).loadInterstitialAd(); // Pre-load next ad
                } catch (Exception error) {
                    Log.e("AddPrayerActivity", "Error in onAdDismissedFullScreenContent", error);
                    if (((AddPrayerActivity) this.owner).exitStarted) {
                        ((AddPrayerActivity) this.owner).finishSafely();
                    }
                }
                return;
            // Unlike the add-prayer case, this finishes unconditionally and requests no further
            // ad.
            case 3:
                Log.d("PrayerDetailActivity", "Interstitial ad dismissed");
                PrayerDetailActivity prayerActivity = (PrayerDetailActivity) this.owner;
                prayerActivity.interstitialAd = null;
                prayerActivity.adLoaded = false;
                // Finish activity
                prayerActivity.finishSafely();
                return;
            // Only clears the ad; no navigation or reload follows.
            case 4:
                Log.d("PrayerActivity", "Ad dismissed");
                ((PrayerActivity) this.owner).interstitialAd = null;
                return;
            // Reaches the psalm screen through the AdLoadCallback and only requests a new ad; its
            // interstitialAd is not cleared here.
            case 5:
                PsalmDetailActivity psalmActivity = (PsalmDetailActivity) ((AdLoadCallback) this.owner).target;
                int psalmDefaultLoadCount = PsalmDetailActivity.DEFAULT_INDEX;
                psalmActivity.loadInterstitialAd();
                return;
            // Resets closing, which was set true when the ad showed, and adShown, then leaves the
            // quiz only if back was pressed before the ad; otherwise the user stays on the quiz.
            case 6:
                Log.d("QuizActivity", "Ad dismissed fullscreen content");
                QuizActivity quizActivity = (QuizActivity) ((AdLoadCallback) this.owner).target;
                quizActivity.closing = false;
                quizActivity.interstitialAd = null;
                quizActivity.adShown = false;
                if (quizActivity.backPressed) {
                    quizActivity.exitQuiz();
                    return;
                }
                return;
            // Goes back first and then loads the next ad; lastAdShownTime was already stamped when
            // the ad appeared.
            case 7:
                Log.d("DetailReadingActivity", "Ad was dismissed");
                DetailReadingActivity detailActivity = (DetailReadingActivity) this.owner;
                detailActivity.interstitialAd = null;
                detailActivity.goBackSafely();
                detailActivity.loadInterstitialAd();
                return;
            case 8:
                Log.d("AdMob", "Ad dismissed.");
                ReadingMainActivity mainActivity = (ReadingMainActivity) this.owner;
                mainActivity.interstitialAd = null;
                // Hands follow-up work to the activity's executor as a DelayedActivityRunnable
                // with mode 1; the show-failure path passes 0 instead.
                mainActivity.executor.execute(new DelayedActivityRunnable(this, 1));
                return;
            case 9:
                Log.d("SundayReadingsActivity", "Interstitial ad dismissed");
                SundayReadingsActivity sundayActivity = (SundayReadingsActivity) ((AdLoadCallback) this.owner).target;
                sundayActivity.interstitialAd = null;
                sundayActivity.adReady = false;

                // Posts DispatchRunnable 26 on the main thread with a 1000 ms delay, so the
                // follow-up runs one second after dismissal rather than immediately.
                new Handler(Looper.getMainLooper()).postDelayed(new DispatchRunnable(26, this), 1000);
                return;
            // Same as kind 5 but for the biblical reference screen: only a reload, since its
            // interstitialAd was already cleared when the ad showed.
            case 10:
                Log.d("TAG", "Ad was dismissed.");
                BiblicalActivityDetail biblicalActivity = (BiblicalActivityDetail) ((AdLoadCallback) this.owner).target;
                int biblicalDefaultLoadCount = BiblicalActivityDetail.DEFAULT_INDEX;
                biblicalActivity.loadInterstitialAd();
                return;
            // paused was set true when the ad showed; it and lastAdShownTime are reset before any
            // back action runs, and the catch branch calls proceedWithBackAction whether or not
            // backPressed was set.
            case 11:
                try {
                    Log.d("TodaySaintActivity", "Ad dismissed");
                    ((TodaySaintActivity) this.owner).interstitialAd = null;
                    ((TodaySaintActivity) this.owner).paused = false;
                    ((TodaySaintActivity) this.owner).lastAdShownTime = System.currentTimeMillis();
                    
                    // If we're going back, proceed with the back action
                    if (((TodaySaintActivity) this.owner).backPressed) {
                        ((TodaySaintActivity) this.owner).proceedWithBackAction();
                    }
                    
                    // Pre-load next ad
                    ((TodaySaintActivity) this.owner).loadInterstitialAd();
                } catch (Exception error) {
                    Log.e("TodaySaintActivity", "Error in onAdDismissedFullScreenContent", error);
                    // If anything goes wrong, still proceed with the back action
                    int defaultLoadCount = TodaySaintActivity.DEFAULT_INT;
                    ((TodaySaintActivity) this.owner).proceedWithBackAction();
                }
                return;
            // Reached for kind 12 and any kind not listed above, so owner must be a
            // VigilMainActivity here.
            default:
                // Close activity and go back to main screen
                VigilMainActivity vigilActivity = (VigilMainActivity) this.owner;
                Intent vigilIntent = new Intent(vigilActivity.getBaseContext(), LandingActivity.class);
                vigilActivity.startActivity(vigilIntent);
                vigilActivity.finish();
                return;
        }
    }

    /**
     * Handles an ad that was loaded but could not be displayed; branches mostly mirror dismissal
     * so the screen still moves on without the ad, but kinds 0, 5 and 12 do nothing here.
     */
    @Override
    public final void onAdFailedToShowFullScreenContent(AdError2 error) {
        switch (this.kind) {
            case 1:
                // Unlike dismissal, no lastAdTime is stamped, since no ad was seen; the screen is
                // still closed and a new ad requested.
                LogHelper.logWarning(new StringBuilder("Interstitial ad failed to show: "), (String) error.message, "NovenaStreamActivity");
                AdLoadCallback callback = (AdLoadCallback) this.owner;
                ((NovenaStreamActivity) callback.target).interstitialAd = null;
                ((NovenaStreamActivity) callback.target).closeActivity();
                ((NovenaStreamActivity) callback.target).loadInterstitialAd();
                return;
            // Same state reset and exit check as dismissal, but this branch does not call
            // loadInterstitialAd.
            case 2:
                try {
                    Log.w("AddPrayerActivity", "Ad failed to show: " + (String) error.message);
                    ((AddPrayerActivity) this.owner).interstitialAd = null;
                    ((AddPrayerActivity) this.owner).adLoaded = false;
                    
                    // If user was trying to exit, finish the activity even if ad failed to show
                    if (((AddPrayerActivity) this.owner).exitStarted) {
                        ((AddPrayerActivity) this.owner).finishSafely();
                    }
                } catch (Exception error2) {
                    Log.e("AddPrayerActivity", "Error in onAdFailedToShowFullScreenContent", error2);
                    if (((AddPrayerActivity) this.owner).exitStarted) {
                        ((AddPrayerActivity) this.owner).finishSafely();
                    }
                }
                return;
            // Finishes even though nothing was shown, matching the dismissal branch minus the log
            // text.
            case 3:
                Log.w("PrayerDetailActivity", "Failed to show interstitial ad: " + (String) error.message);
                PrayerDetailActivity prayerActivity = (PrayerDetailActivity) this.owner;
                prayerActivity.interstitialAd = null;
                prayerActivity.adLoaded = false;
                // Finish activity even if ad failed to show
                prayerActivity.finishSafely();
                return;
            // Only clears the ad, as on dismissal.
            case 4:
                Log.w("PrayerActivity", "Ad failed to show: " + (String) error.message);
                ((PrayerActivity) this.owner).interstitialAd = null;
                return;
            // Identical reset to the dismissal branch, so closing, interstitialAd and adShown end
            // in the same state whichever way the ad ends.
            case 6:
                LogHelper.logWarning(new StringBuilder("Ad failed to show fullscreen content: "), (String) error.message, "QuizActivity");
                QuizActivity quizActivity = (QuizActivity) ((AdLoadCallback) this.owner).target;
                quizActivity.closing = false;
                quizActivity.interstitialAd = null;
                quizActivity.adShown = false;
                if (quizActivity.backPressed) {
                    quizActivity.exitQuiz();
                    return;
                }
                return;
            case 7:
                Log.w("DetailReadingActivity", "Ad failed to show: " + (String) error.message);
                DetailReadingActivity detailActivity = (DetailReadingActivity) this.owner;
                detailActivity.interstitialAd = null;
                detailActivity.goBackSafely();
                detailActivity.loadInterstitialAd();
                return;
            // Same executor hand-off as dismissal, but with mode 0 to DelayedActivityRunnable
            // instead of 1.
            case 8:
                LogHelper.logWarning(new StringBuilder("Ad failed to show: "), (String) error.message, "AdMob");
                ReadingMainActivity mainActivity = (ReadingMainActivity) this.owner;
                mainActivity.interstitialAd = null;
                mainActivity.executor.execute(new DelayedActivityRunnable(this, 0));
                return;
            // Only clears ad state; unlike dismissal, no delayed DispatchRunnable is posted.
            case 9:
                LogHelper.logWarning(new StringBuilder("Interstitial ad failed to show: "), (String) error.message, "SundayReadingsActivity");
                SundayReadingsActivity sundayActivity = (SundayReadingsActivity) ((AdLoadCallback) this.owner).target;
                sundayActivity.interstitialAd = null;
                sundayActivity.adReady = false;
                return;
            // Only logs; the biblical screen's ad field is left as is and no reload is requested.
            case 10:
                Log.d("TAG", "Ad failed to show.");
                return;
            // Same as dismissal but without stamping lastAdShownTime or loading another ad.
            case 11:
                try {
                    Log.w("TodaySaintActivity", "Ad failed to show: " + (String) error.message);
                    ((TodaySaintActivity) this.owner).interstitialAd = null;
                    ((TodaySaintActivity) this.owner).paused = false;
                    
                    // If we're going back, proceed with the back action
                    if (((TodaySaintActivity) this.owner).backPressed) {
                        ((TodaySaintActivity) this.owner).proceedWithBackAction();
                    }
                } catch (Exception error2) {
                    Log.e("TodaySaintActivity", "Error in onAdFailedToShowFullScreenContent", error2);
                    // If anything goes wrong, still proceed with the back action
                    int defaultLoadCount = TodaySaintActivity.DEFAULT_INT;
                    ((TodaySaintActivity) this.owner).proceedWithBackAction();
                }
                return;
            default:
                return;
        }
    }

    /**
     * Only logs, for kinds 1, 2, 3, 9 and 11; other kinds do nothing.
     */
    @Override
    public final void onAdImpression() {
        switch (this.kind) {
            case 1:
                Log.d("NovenaStreamActivity", "Interstitial ad impression recorded");
                return;
            case 2:
                try {
                    Log.d("AddPrayerActivity", "Ad impression recorded");
                    return;
                } catch (Exception error) {
                    Log.e("AddPrayerActivity", "Error in onAdImpression", error);
                    return;
                }
            case 3:
                Log.d("PrayerDetailActivity", "Interstitial ad impression recorded");
                return;
            case 9:
                Log.d("SundayReadingsActivity", "Interstitial ad impression recorded");
                return;
            case 11:
                Log.d("TodaySaintActivity", "Ad recorded an impression");
                return;
            default:
                return;
        }
    }

    /**
     * Runs when the ad covers the screen; kinds 0, 7, 10 and 12 drop the stored ad right away, and
     * kinds 6 and 11 set a flag that both dismissal and show-failure later clear.
     */
    @Override
    public final void onAdShowedFullScreenContent() {
        switch (this.kind) {
            case 0:
                ((NovenaDetailActivity) this.owner).interstitialAd = null;
                return;
            case 1:
                Log.d("NovenaStreamActivity", "Interstitial ad showed full screen content");
                return;
            case 2:
                try {
                    Log.d("AddPrayerActivity", "Ad showed full screen content");
                    return;
                } catch (Exception error) {
                    Log.e("AddPrayerActivity", "Error in onAdShowedFullScreenContent", error);
                    return;
                }
            case 3:
                Log.d("PrayerDetailActivity", "Interstitial ad showed full screen content");
                return;
            case 4:
                Log.d("PrayerActivity", "Ad shown successfully");
                return;
            case 6:
                Log.d("QuizActivity", "Ad showed fullscreen content");
                ((QuizActivity) ((AdLoadCallback) this.owner).target).closing = true;
                return;
            case 7:
                Log.d("DetailReadingActivity", "Ad showed fullscreen content");
                DetailReadingActivity detailActivity = (DetailReadingActivity) this.owner;
                // This screen stamps its time when the ad appears, whereas kind 11 stamps
                // lastAdShownTime and kind 1 stamps lastAdTime on dismissal.
                detailActivity.lastAdShownTime = System.currentTimeMillis();
                detailActivity.interstitialAd = null;
                return;
            case 8:
                Log.d("AdMob", "Ad showed fullscreen content.");
                return;
            case 9:
                Log.d("SundayReadingsActivity", "Interstitial ad showed full screen content");
                return;
            case 10:
                BiblicalActivityDetail biblicalActivity = (BiblicalActivityDetail) ((AdLoadCallback) this.owner).target;
                biblicalActivity.interstitialAd = null;
                // lastLoadTime takes the show moment in milliseconds since the epoch, from
                // System.currentTimeMillis.
                biblicalActivity.lastLoadTime = System.currentTimeMillis();
                return;
            case 11:
                Log.d("TodaySaintActivity", "Ad showed fullscreen content");
                ((TodaySaintActivity) this.owner).paused = true;
                return;
            case 12:
                ((VigilMainActivity) this.owner).interstitialAd = null;
                return;
            default:
                return;
        }
    }
}
