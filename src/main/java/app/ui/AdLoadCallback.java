/*
 * Receives the outcome of an interstitial ad load for one screen, chosen by type, and updates that
 * screen's ad state. T passes the loaded InterstitialAd2 to handleAdLoaded, and S handles a
 * LoadAdError; both switch on type and cast target to the matching class. On success the ad is
 * usually stored on the target, and for types 0 to 10 an AdCallback is attached for its
 * full-screen events. On failure the stored ad is usually cleared. Several types also cancel a
 * pending timeout runnable on either outcome, and types 0, 7 and 8 post a DispatchRunnable after a
 * delay when a load fails.
 */
package app.ui;

import app.util.LogHelper;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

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
import com.google.android.gms.internal.ads.j31;

import app.back.AdTimeoutRunnable;
import app.reading.AdInitRunnable;
import app.reading.AdTimeoutTask;
import app.dispatch.DispatchRunnable;
import app.bible.ui.ItemAdapter;
import interstitial.InterstitialAd2;
import app.ads.LoadAdError;
import c4.AdCallback;

public final class AdLoadCallback extends j31 {
    /**
     * Selects the target class: 0 NovenaStreamActivity, 1 AddPrayerActivity, 2
     * PrayerDetailActivity, 3 PrayerActivity, 4 PsalmDetailActivity, 5 QuizActivity, 6
     * DetailReadingActivity, 7 ReadingMainActivity, 8 SundayReadingsActivity, 9
     * BiblicalActivityDetail, 10 TodaySaintActivity, 11 ItemAdapter, and any other value
     * VigilMainActivity.
     */
    public final int type;
    /**
     * Must be an instance of the class that type selects; a mismatch fails with
     * ClassCastException, but only when a callback arrives.
     */
    public final Object target;

    public AdLoadCallback(int i, Object obj) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final void T(Object obj) {
        // Every branch makes the same call and the per-type work happens inside handleAdLoaded, so
        // obj must be an InterstitialAd2 whatever the type.
        switch (this.type) {
            case 0:
                handleAdLoaded((InterstitialAd2) obj);
                return;
            case 1:
                handleAdLoaded((InterstitialAd2) obj);
                return;
            case 2:
                handleAdLoaded((InterstitialAd2) obj);
                return;
            case 3:
                handleAdLoaded((InterstitialAd2) obj);
                return;
            case 4:
                handleAdLoaded((InterstitialAd2) obj);
                return;
            case 5:
                handleAdLoaded((InterstitialAd2) obj);
                return;
            case 6:
                handleAdLoaded((InterstitialAd2) obj);
                return;
            case 7:
                handleAdLoaded((InterstitialAd2) obj);
                return;
            case 8:
                handleAdLoaded((InterstitialAd2) obj);
                return;
            case 9:
                handleAdLoaded((InterstitialAd2) obj);
                return;
            case 10:
                handleAdLoaded((InterstitialAd2) obj);
                return;
            case 11:
                handleAdLoaded((InterstitialAd2) obj);
                return;
            default:
                handleAdLoaded((InterstitialAd2) obj);
                return;
        }
    }

    @Override
    public final void S(LoadAdError loadAdError) {
        Object obj;
        StringBuilder sb;
        // Failure handling per type: type 3 changes no state, and types 4, 9, 11 and the default
        // only clear the stored ad.
        switch (this.type) {
            case 0:
                LogHelper.appendAndLog(new StringBuilder("Failed to load interstitial ad: "), (String) loadAdError.message, "NovenaStreamActivity");
                // Clears the ad and the loading flag, then posts DispatchRunnable 14, which holds
                // this callback, on the activity handler after a fixed 30000 ms whatever the error
                // code.
                obj = this.target;
                ((NovenaStreamActivity) obj).interstitialAd = null;
                ((NovenaStreamActivity) obj).adLoading = false;
                ((NovenaStreamActivity) obj).handler.postDelayed(new DispatchRunnable(14, this), 30000);
                return;
            case 1:
                try {
                    sb = new StringBuilder();
                    sb.append((String) loadAdError.message);
                    Log.w("AddPrayerActivity", "Failed to load interstitial ad: " + sb);
                    obj = this.target;
                    ((AddPrayerActivity) obj).interstitialAd = null;
                    ((AddPrayerActivity) obj).adLoading = false;
                    ((AddPrayerActivity) obj).adLoaded = false;
                    // The pending timeout is removed so it cannot run after this failure has been
                    // handled.
                    if (((AddPrayerActivity) obj).adTimeoutRunnable != null) {
                        ((AddPrayerActivity) obj).handler.removeCallbacks(((AddPrayerActivity) obj).adTimeoutRunnable);
                        return;
                    }
                    return;
                } catch (Exception e) {
                    // The catch still clears both flags, so an exception while logging or
                    // cancelling does not leave adLoading true.
                    Log.e("AddPrayerActivity", "Error in onAdFailedToLoad callback", e);
                    ((AddPrayerActivity) this.target).adLoading = false;
                    ((AddPrayerActivity) this.target).adLoaded = false;
                    return;
                }
            case 2:
                try {
                    // The timeout is cancelled before anything else, and only when both the
                    // handler and the runnable exist.
                    if (((PrayerDetailActivity) this.target).handler != null && ((PrayerDetailActivity) this.target).timeoutRunnable != null) {
                        ((PrayerDetailActivity) this.target).handler.removeCallbacks(((PrayerDetailActivity) this.target).timeoutRunnable);
                    }
                    sb = new StringBuilder();
                    sb.append((String) loadAdError.message);
                    Log.w("PrayerDetailActivity", "Failed to load interstitial ad: " + sb);
                    obj = this.target;
                    ((PrayerDetailActivity) obj).interstitialAd = null;
                    ((PrayerDetailActivity) obj).adLoaded = false;
                    return;
                } catch (Exception e) {
                    Log.e("PrayerDetailActivity", "Error in onAdFailedToLoad", e);
                    return;
                }
            case 3:
                // Nothing is cleared in either case: the failure is only logged, and only while
                // destroyed.get() is false.
                if (!((PrayerActivity) this.target).destroyed.get()) {
                    sb = new StringBuilder();
                    sb.append((String) loadAdError.message);
                    Log.d("PrayerActivity", "Ad failed to load: " + sb);
                    return;
                }
                return;
            case 4:
                ((PsalmDetailActivity) this.target).interstitialAd = null;
                return;
            case 5:
                LogHelper.appendAndLog(new StringBuilder("Failed to load interstitial ad: "), (String) loadAdError.message, "QuizActivity");
                // In this class adShown is set true when an ad loads and false here, so it tracks
                // whether an ad is held.
                obj = this.target;
                ((QuizActivity) obj).interstitialAd = null;
                ((QuizActivity) obj).adShown = false;
                return;
            case 6:
                Log.w("DetailReadingActivity", "Failed to load interstitial ad: " + (String) loadAdError.message);
                obj = this.target;
                ((DetailReadingActivity) obj).adLoading = false;
                ((DetailReadingActivity) obj).interstitialAd = null;
                // The timeout is cancelled after the flags are cleared; if backRequested is set,
                // goBackSafely runs now instead of waiting for an ad.
                AdTimeoutTask adTimeoutRunnable = ((DetailReadingActivity) obj).adTimeoutRunnable;
                if (adTimeoutRunnable != null) {
                    ((DetailReadingActivity) obj).handler.removeCallbacks(adTimeoutRunnable);
                }
                if (((DetailReadingActivity) this.target).backRequested) {
                    ((DetailReadingActivity) this.target).goBackSafely();
                    return;
                }
                return;
            case 7:
                LogHelper.appendAndLog(new StringBuilder("Interstitial Ad Failed to load: "), (String) loadAdError.message, "AdMob");
                obj = this.target;
                // Delay example: error code 0 waits 5000 ms, code 2 waits 15000, and codes 5 and
                // up hit the 30000 cap; mainHandler is used for the post even when no timeout
                // runnable was pending.
                AdInitRunnable adInitRunnable = ((ReadingMainActivity) obj).adTimeoutRunnable;
                Handler handler = ((ReadingMainActivity) obj).mainHandler;
                if (adInitRunnable != null) {
                    handler.removeCallbacks(((ReadingMainActivity) obj).adTimeoutRunnable);
                }
                ((ReadingMainActivity) this.target).interstitialAd = null;
                ((ReadingMainActivity) this.target).adLoading.set(false);
                // Back off by error code, capped at 30 seconds
                handler.postDelayed(new DispatchRunnable(22, this), Math.min(30000, (loadAdError.code + 1) * 5000));
                return;
            case 8:
                obj = this.target;
                // The timeout is cancelled even for a destroyed or finishing activity; state
                // changes and the DispatchRunnable 25 post happen only while the activity is
                // alive.
                Handler handler2 = ((SundayReadingsActivity) obj).adHandler;
                if (handler2 != null) {
                    AdTimeoutRunnable adTimeoutRunnable2 = ((SundayReadingsActivity) obj).adTimeoutRunnable;
                    if (adTimeoutRunnable2 != null) {
                        handler2.removeCallbacks(adTimeoutRunnable2);
                    }
                }
                if (!((SundayReadingsActivity) this.target).isDestroyed() && !((SundayReadingsActivity) this.target).isFinishing()) {
                    sb = new StringBuilder();
                    sb.append(((SundayReadingsActivity) this.target).adRetryCount);
                    sb.append(": ");
                    sb.append((String) loadAdError.message);
                    sb.append(" (Code: ");
                    sb.append(loadAdError.code);
                    sb.append(")");
                    Log.w("SundayReadingsActivity", "Interstitial ad failed to load - Attempt " + sb);
                    ((SundayReadingsActivity) this.target).interstitialAd = null;
                    ((SundayReadingsActivity) this.target).adLoading = false;
                    ((SundayReadingsActivity) this.target).adReady = false;
                    // adRetryCount is only read here; a successful load resets it to 0. Delay is
                    // adRetryCount × 2000 ms: 0 retries at once, 1 after 2000, 2 after 4000, so the
                    // 10000 cap is not reached below 3.
                    if (((SundayReadingsActivity) this.target).adRetryCount < 3) {
                        // A fresh main-looper Handler is used, so this post does not depend on
                        // adHandler being non-null.
                        new Handler(Looper.getMainLooper()).postDelayed(new DispatchRunnable(25, this), Math.min(((SundayReadingsActivity) this.target).adRetryCount * 2000, 10000));
                        return;
                    }
                    Log.w("SundayReadingsActivity", "Max retry attempts reached for ad loading");
                    return;
                }
                return;
            case 9:
                Log.d("TAG", (String) loadAdError.message);
                ((BiblicalActivityDetail) this.target).interstitialAd = null;
                return;
            case 10:
                // cancelAdTimeout runs first; if it throws, the catch only logs, and the flags and
                // the ad stay unchanged.
                try {
                    ((TodaySaintActivity) this.target).cancelAdTimeout();
                    ((TodaySaintActivity) this.target).adLoading = false;
                    ((TodaySaintActivity) this.target).interstitialAd = null;
                    sb = new StringBuilder();
                    sb.append((String) loadAdError.message);
                    Log.w("TodaySaintActivity", "Failed to load interstitial ad: " + sb);
                    return;
                } catch (Exception e) {
                    Log.e("TodaySaintActivity", "Error in onAdFailedToLoad", e);
                    return;
                }
            // The adapter keeps its ad in adLoader, which is cleared here.
            case 11:
                ((ItemAdapter) this.target).adLoader = null;
                return;
            default:
                ((VigilMainActivity) this.target).interstitialAd = null;
                return;
        }
    }

    /**
     * Success handling, called from T for every type. The AdCallback id is type + 1 for types 0 to
     * 10; types 0, 4, 5, 8 and 9 pass this callback to it, and the others pass the target itself.
     * Those same five types call methods on the ad without a null check, so they need a non-null
     * ad.
     */
    public final void handleAdLoaded(InterstitialAd2 ad) {
        switch (this.type) {
            case 0:
                ((NovenaStreamActivity) this.target).interstitialAd = ad;
                ((NovenaStreamActivity) this.target).adLoading = false;
                Log.d("NovenaStreamActivity", "Interstitial ad loaded successfully");
                ad.setFullScreenContentCallback(new AdCallback(1, this));
                return;
            case 1:
                try {
                    Log.d("AddPrayerActivity", "Interstitial ad loaded successfully");
                    ((AddPrayerActivity) this.target).interstitialAd = ad;
                    ((AddPrayerActivity) this.target).adLoading = false;
                    ((AddPrayerActivity) this.target).adLoaded = true;
                    // The timeout is cancelled only after the ad and the flags are stored.
                    if (((AddPrayerActivity) this.target).adTimeoutRunnable != null) {
                        ((AddPrayerActivity) this.target).handler.removeCallbacks(((AddPrayerActivity) this.target).adTimeoutRunnable);
                    }
                    // The field was just set to ad, so this check skips the callback only when ad
                    // itself is null; a failure to attach is logged and leaves the ad stored.
                    if (((AddPrayerActivity) this.target).interstitialAd != null) {
                        try {
                            ((AddPrayerActivity) this.target).interstitialAd.setFullScreenContentCallback(new AdCallback(2, (AddPrayerActivity) this.target));
                            return;
                        } catch (Exception e) {
                            Log.e("AddPrayerActivity", "Error setting up ad callbacks", e);
                            return;
                        }
                    }
                    return;
                } catch (Exception e) {
                    Log.e("AddPrayerActivity", "Error in onAdLoaded callback", e);
                    ((AddPrayerActivity) this.target).adLoading = false;
                    ((AddPrayerActivity) this.target).adLoaded = false;
                    return;
                }
            case 2:
                try {
                    if (((PrayerDetailActivity) this.target).handler != null && ((PrayerDetailActivity) this.target).timeoutRunnable != null) {
                        ((PrayerDetailActivity) this.target).handler.removeCallbacks(((PrayerDetailActivity) this.target).timeoutRunnable);
                    }
                    // The timeout is cancelled regardless, but an ad that arrives after
                    // exitStarted is set or after the activity is destroyed is dropped without
                    // being stored.
                    if (!((PrayerDetailActivity) this.target).exitStarted && !((PrayerDetailActivity) this.target).isDestroyed()) {
                        ((PrayerDetailActivity) this.target).interstitialAd = ad;
                        ((PrayerDetailActivity) this.target).adLoaded = true;
                        Log.d("PrayerDetailActivity", "Interstitial ad loaded successfully");
                        if (((PrayerDetailActivity) this.target).interstitialAd != null) {
                            try {
                                ((PrayerDetailActivity) this.target).interstitialAd.setFullScreenContentCallback(new AdCallback(3, (PrayerDetailActivity) this.target));
                                return;
                            } catch (Exception e) {
                                Log.e("PrayerDetailActivity", "Error setting up ad callbacks", e);
                                return;
                            }
                        }
                    }
                    return;
                } catch (Exception e) {
                    Log.e("PrayerDetailActivity", "Error in onAdLoaded", e);
                    ((PrayerDetailActivity) this.target).adLoaded = false;
                    return;
                }
            case 3:
                // Nothing is stored when destroyed.get() is already true. Otherwise destroyed is
                // checked again before the callback is attached, and DispatchRunnable 17 is posted
                // through postToUi even when ad is null.
                if (!((PrayerActivity) this.target).destroyed.get()) {
                    ((PrayerActivity) this.target).interstitialAd = ad;
                    if (ad != null && !((PrayerActivity) this.target).destroyed.get()) {
                        try {
                            ((PrayerActivity) this.target).interstitialAd.setFullScreenContentCallback(new AdCallback(4, (PrayerActivity) this.target));
                        } catch (Exception e) {
                            Log.e("PrayerActivity", "Error setting up ad callbacks", e);
                        }
                    }
                    ((PrayerActivity) this.target).postToUi(new DispatchRunnable(17, this));
                    return;
                }
                return;
            case 4:
                ((PsalmDetailActivity) this.target).interstitialAd = ad;
                ad.setFullScreenContentCallback(new AdCallback(5, this));
                return;
            case 5:
                ((QuizActivity) this.target).interstitialAd = ad;
                ((QuizActivity) this.target).adShown = true;
                Log.d("QuizActivity", "Interstitial ad loaded successfully");
                ((QuizActivity) this.target).interstitialAd.setFullScreenContentCallback(new AdCallback(6, this));
                return;
            case 6:
                Log.d("DetailReadingActivity", "Interstitial ad loaded successfully");
                ((DetailReadingActivity) this.target).adLoading = false;
                ((DetailReadingActivity) this.target).interstitialAd = ad;
                AdTimeoutTask adTimeoutRunnable = ((DetailReadingActivity) this.target).adTimeoutRunnable;
                if (adTimeoutRunnable != null) {
                    ((DetailReadingActivity) this.target).handler.removeCallbacks(adTimeoutRunnable);
                }
                if (((DetailReadingActivity) this.target).interstitialAd != null) {
                    ((DetailReadingActivity) this.target).interstitialAd.setFullScreenContentCallback(new AdCallback(7, (DetailReadingActivity) this.target));
                }
                // With backRequested set, showInterstitialAd runs as soon as the ad is stored.
                if (((DetailReadingActivity) this.target).backRequested) {
                    ((DetailReadingActivity) this.target).showInterstitialAd();
                    return;
                }
                return;
            case 7:
                Log.d("AdMob", "Interstitial Ad Loaded successfully.");
                // The timeout runnable on mainHandler is cancelled before the ad is stored and
                // adLoading is cleared.
                AdInitRunnable adInitRunnable = ((ReadingMainActivity) this.target).adTimeoutRunnable;
                if (adInitRunnable != null) {
                    ((ReadingMainActivity) this.target).mainHandler.removeCallbacks(adInitRunnable);
                }
                ((ReadingMainActivity) this.target).interstitialAd = ad;
                ((ReadingMainActivity) this.target).adLoading.set(false);
                if (((ReadingMainActivity) this.target).interstitialAd != null) {
                    ((ReadingMainActivity) this.target).interstitialAd.setFullScreenContentCallback(new AdCallback(8, (ReadingMainActivity) this.target));
                    return;
                }
                return;
            case 8:
                Handler handler = ((SundayReadingsActivity) this.target).adHandler;
                if (handler != null) {
                    AdTimeoutRunnable adTimeoutRunnable2 = ((SundayReadingsActivity) this.target).adTimeoutRunnable;
                    if (adTimeoutRunnable2 != null) {
                        handler.removeCallbacks(adTimeoutRunnable2);
                    }
                }
                // A destroyed or finishing activity gets no ad; otherwise adReady is set alongside
                // the stored ad.
                if (!((SundayReadingsActivity) this.target).isDestroyed() && !((SundayReadingsActivity) this.target).isFinishing()) {
                    Log.d("SundayReadingsActivity", "Interstitial ad loaded successfully");
                    ((SundayReadingsActivity) this.target).interstitialAd = ad;
                    ((SundayReadingsActivity) this.target).adLoading = false;
                    ((SundayReadingsActivity) this.target).adReady = true;
                    ((SundayReadingsActivity) this.target).adRetryCount = 0;
                    ad.setFullScreenContentCallback(new AdCallback(9, this));
                    return;
                }
                Log.d("SundayReadingsActivity", "Activity destroyed, discarding loaded ad");
                return;
            case 9:
                ((BiblicalActivityDetail) this.target).interstitialAd = ad;
                // The callback is attached before the timing check, so it is in place whether or
                // not the ad is shown here.
                Log.i("TAG", "Ad was loaded.");
                ((BiblicalActivityDetail) this.target).interstitialAd.setFullScreenContentCallback(new AdCallback(10, this));
                String str = "The interstitial ad wasn't ready yet.";
                // The ad shows only when at least timeoutMillis have passed since lastLoadTime:
                // with lastLoadTime 10000, timeoutMillis 5000 and now 16000, 6000 >= 5000 so it
                // shows; at now 14000 nothing is shown or logged.
                if (System.currentTimeMillis() - ((BiblicalActivityDetail) this.target).lastLoadTime >= ((BiblicalActivityDetail) this.target).timeoutMillis) {
                    if (((BiblicalActivityDetail) this.target).interstitialAd != null) {
                        ((BiblicalActivityDetail) this.target).interstitialAd.show((BiblicalActivityDetail) this.target);
                        str = "Showing ad.";
                    }
                    Log.d("TAG", str);
                    return;
                }
                return;
            case 10:
                // If cancelAdTimeout or any later step throws, the catch clears adLoading and the
                // stored ad.
                try {
                    ((TodaySaintActivity) this.target).cancelAdTimeout();
                    ((TodaySaintActivity) this.target).interstitialAd = ad;
                    ((TodaySaintActivity) this.target).adLoading = false;
                    Log.d("TodaySaintActivity", "Interstitial ad loaded successfully");
                    if (((TodaySaintActivity) this.target).interstitialAd != null) {
                        try {
                            ((TodaySaintActivity) this.target).interstitialAd.setFullScreenContentCallback(new AdCallback(11, (TodaySaintActivity) this.target));
                            return;
                        } catch (Exception e) {
                            Log.e("TodaySaintActivity", "Error setting up ad callbacks", e);
                            return;
                        }
                    }
                    return;
                } catch (Exception e) {
                    Log.e("TodaySaintActivity", "Error in onAdLoaded", e);
                    ((TodaySaintActivity) this.target).adLoading = false;
                    ((TodaySaintActivity) this.target).interstitialAd = null;
                    return;
                }
            // No AdCallback is attached for type 11 or for the default.
            case 11:
                ((ItemAdapter) this.target).adLoader = ad;
                return;
            default:
                ((VigilMainActivity) this.target).interstitialAd = ad;
                return;
        }
    }


}
