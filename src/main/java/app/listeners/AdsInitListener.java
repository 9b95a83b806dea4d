/*
 * Routes one initialization callback to the screen that asked for it. caseId, fixed when the
 * listener is built, picks a case in a. That case casts target to the screen's class and starts
 * its interstitial load. Most cases log and call the screen's own load method. Some first set an
 * enabled flag, check whether the screen is finishing, destroyed or exiting, or build the request
 * themselves. Case 12 only marks the screen initialized and posts a DispatchRunnable carrying this
 * listener one second later on the screen's mainHandler.
 */
package app.listeners;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import app.back.AdTimeoutRunnable;
import app.bridge.BaseActivity;
import app.bridge.DispatchHolder;
import app.dispatch.DispatchRunnable;
import app.ui.AdLoadCallback;
import com.dalravik.practise.CatholicPrayersActivity;
import com.dalravik.practise.MorningActivity;
import com.dalravik.practise.QuotActivity;
import com.dalravik.practise.galnonia.GalnoniaLatinEnglish;
import com.dalravik.practise.dreams.DreamActivities;
import com.dalravik.practise.evening.SpurgeonActivity;
import com.dalravik.practise.hymns.IgboHymnsActivity;
import com.dalravik.practise.journal.PrayerDetailActivity;
import com.dalravik.practise.prayer_request.AddPrayerActivity;
import com.dalravik.practise.quiz.QuizActivity;
import com.dalravik.practise.readings.DetailReadingActivity;
import com.dalravik.practise.readings.ReadingMainActivity;
import com.dalravik.practise.readings.SundayReadingsActivity;
import com.dalravik.practise.saint.TodaySaintActivity;

/**
 * Ads initialization listener shared by the app's activities.
 * The case id selects which activity's follow-up work runs.
 */
public final class AdsInitListener implements t5.c_2 {
    /**
     * Picks the branch in a. Values 0 to 13 each pick a screen, and any other value, negatives
     * included, falls to the default branch.
     */
    public final int caseId;
    /**
     * Must be an instance of the class the chosen case casts to, or that cast throws
     * ClassCastException.
     */
    public final BaseActivity target;

    public AdsInitListener(final BaseActivity target, final int caseId) {
        this.caseId = caseId;
        this.target = target;
    }

    @Override
    public void a(t5.b_2 initializationStatus) {
        switch (this.caseId) {
            case 0: {
                Log.d("CatholicPrayersActivity", "AdMob initialized successfully");
                // Case 0 calls the instance method, while cases 1, 2, 4 and 6 pass the activity to
                // a static loadInterstitialAd.
                CatholicPrayersActivity activity = (CatholicPrayersActivity) target;
                activity.loadInterstitialAd();
                break;
            }
            case 1: {
                Log.d("MorningActivity", "AdMob SDK initialized successfully");
                MorningActivity.loadInterstitialAd((MorningActivity) target);
                break;
            }
            case 2: {
                Log.d("QuotActivity", "AdMob SDK initialized successfully");
                QuotActivity.loadInterstitialAd((QuotActivity) target);
                break;
            }
            case 3: {
                Log.d("GalnoniaLatinEnglish", "Mobile Ads SDK initialized successfully");
                GalnoniaLatinEnglish activity = (GalnoniaLatinEnglish) target;
                int i = GalnoniaLatinEnglish.DEFAULT_VALUE;
                activity.loadInterstitialAd();
                // Case 3 records initialization only after the load call returns, so an exception
                // from loadInterstitialAd leaves the flag unset.
                GalnoniaLatinEnglish.setAdsInitialized(activity, true);
                break;
            }
            case 4: {
                Log.d("DreamActivities", "AdMob initialization complete");
                DreamActivities.loadInterstitialAd((DreamActivities) target);
                break;
            }
            case 5: {
                SpurgeonActivity activity = (SpurgeonActivity) target;
                // Case 5 logs nothing and skips the load once the activity's finished flag is set.
                if (!activity.finished.get()) {
                    activity.loadInterstitialAd();
                }
                break;
            }
            case 6: {
                Log.d("IgboHymnsActivity", "AdMob initialized successfully");
                IgboHymnsActivity.loadInterstitialAd((IgboHymnsActivity) target);
                break;
            }
            case 7: {
                Log.d("PrayerDetailActivity", "AdMob initialization complete");
                PrayerDetailActivity activity = (PrayerDetailActivity) target;
                int i = PrayerDetailActivity.DEFAULT_VALUE;
                activity.loadInterstitialAd();
                break;
            }
            case 8: {
                try {
                    Log.d("AddPrayerActivity", "AdMob initialized successfully");
                    AddPrayerActivity activity = (AddPrayerActivity) target;
                    // The flag is set before loading, so an exception from loadInterstitialAd is
                    // caught below and turns it back to false.
                    activity.adsEnabled = true;
                    activity.loadInterstitialAd();
                } catch (Exception e) {
                    Log.e("AddPrayerActivity", "Error in AdMob initialization callback", e);
                    ((AddPrayerActivity) target).adsEnabled = false;
                }
                break;
            }
            case 9: {
                Log.d("PrayerDetailActivity", "Mobile Ads SDK initialized successfully");
                com.dalravik.practise.prayer_request.PrayerDetailActivity activity = (com.dalravik.practise.prayer_request.PrayerDetailActivity) target;
                // Case 9 builds the request itself instead of calling a screen method. It does
                // nothing if the screen has begun exiting or is destroyed.
                if (!activity.exitStarted && !activity.isDestroyed()) {
                    try {
                        DispatchHolder holder = new DispatchHolder(26);
                        o5.f_2 request = new o5.f_2(holder);
                        // Each pass stores a fresh main-looper Handler on the activity, replacing
                        // any earlier one.
                        activity.handler = new Handler(Looper.getMainLooper());
                        activity.timeoutRunnable = new AdTimeoutRunnable(28, activity);
                        // The timeout is queued 5000 ms ahead before the load starts, so it stays
                        // queued even if load throws; the catch only sets adLoaded false.
                        activity.handler.postDelayed(activity.timeoutRunnable, 5000L);
                        y5.a_2.load(activity, "YOUR_PRAYER_DETAIL_AD_UNIT_ID",
                                request, new AdLoadCallback(2, activity));
                    } catch (Exception e2) {
                        Log.e("PrayerDetailActivity", "Error loading interstitial ad", e2);
                        activity.adLoaded = false;
                    }
                }
                break;
            }
            case 10: {
                Log.d("QuizActivity", "AdMob initialized successfully");
                // Typed as Activity because only isFinishing and isDestroyed are needed before the
                // load. Either check being true skips the load without any log.
                Activity activity = (QuizActivity) target;
                int i = QuizActivity.DEFAULT_SCORE;
                if (!activity.isFinishing()) {
                    if (!activity.isDestroyed()) {
                        DispatchHolder holder = new DispatchHolder(26);
                        o5.f_2 adRequest = new o5.f_2(holder);
                        y5.a_2.load(activity,
                                "YOUR_QUIZ_AD_UNIT_ID",
                                adRequest,
                                new AdLoadCallback(5, activity));
                    }
                }
                break;
            }
            case 11: {
                Log.d("DetailReadingActivity", "MobileAds initialized successfully");
                DetailReadingActivity activity = (DetailReadingActivity) target;
                int i = DetailReadingActivity.NO_VALUE;
                activity.loadInterstitialAd();
                break;
            }
            case 12: {
                Log.d("AdMob", "MobileAds initialized: " + initializationStatus.d());
                ReadingMainActivity activity = (ReadingMainActivity) target;
                // adInitialized is set at once. The DispatchRunnable holding this listener runs
                // about 1000 ms later on mainHandler.
                activity.adInitialized.set(true);
                activity.mainHandler.postDelayed(
                        new DispatchRunnable(21, this), 1000L);
                break;
            }
            case 13: {
                Log.d("SundayReadingsActivity", "AdMob initialization completed");
                SundayReadingsActivity activity = (SundayReadingsActivity) target;
                // As in the default branch, adEnabled is set before the load, but here no try
                // catches a failure from loadInterstitialAd.
                activity.adEnabled = true;
                activity.loadInterstitialAd();
                break;
            }
            default: {
                // Reached by any caseId outside 0 to 13, which therefore must carry a
                // TodaySaintActivity.
                try {
                    TodaySaintActivity activity = (TodaySaintActivity) target;
                    activity.adEnabled = true;
                    Log.d("TodaySaintActivity", "Mobile Ads initialized successfully");
                    activity.loadInterstitialAd();
                } catch (Exception e3) {
                    // A failure in the callback leaves adEnabled false.
                    Log.e("TodaySaintActivity", "Error in ads initialization callback", e3);
                    ((TodaySaintActivity) target).adEnabled = false;
                }
                break;
            }
        }
    }
}
