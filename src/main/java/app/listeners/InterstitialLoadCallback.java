/*
 * Takes the result of an interstitial ad load and applies it to one of many activity classes,
 * chosen by callbackId. T is the success path and always forwards to onInterstitialLoaded. That
 * method stores the ad on the host and, depending on the host, clears loading flags, cancels
 * pending timeouts and resets retry counters. It attaches an AdEventCallback, and for some hosts
 * it shows the ad at once when the user is already waiting to leave. S is the failure path: it
 * drops the stored ad and may post a delayed runnable, show a Toast or exit. Both fields are
 * final, so all changing state lives on the host activity.
 */
package app.listeners;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.dalravik.practise.CatchismActivity;
import com.dalravik.practise.CatenaActivity;
import com.dalravik.practise.CatholicPrayersActivity;
import com.dalravik.practise.CommonCatholicPrayers;
import com.dalravik.practise.LiturgicalActivity;
import com.dalravik.practise.MorningActivity;
import com.dalravik.practise.NightActivity;
import com.dalravik.practise.QuotActivity;
import com.dalravik.practise.ReginaActivity;
import com.dalravik.practise.galnonia.GalnoniaLatinEnglish;
import com.dalravik.practise.bible.ChapterActivity;
import com.dalravik.practise.bible_nrsvce.RevisedChapterActivity;
import com.dalravik.practise.bible_nrsvce.completed.StoryActivity;
import com.dalravik.practise.bible_rsv.RevisedStandardChapterActivity;
import com.dalravik.practise.commons.CommonPrayerStreamActivity;
import com.dalravik.practise.cross.AssisiMainActivity;
import com.dalravik.practise.cross.AudioStationsActivity;
import com.dalravik.practise.cross.MarianMainActivity;
import com.dalravik.practise.cross.StationsOfTheCrossActivity;
import com.dalravik.practise.cross.TraditionalActivity;
import com.dalravik.practise.divine.DivineMercyAudioActivity;
import com.dalravik.practise.dreams.DreamActivities;
import com.dalravik.practise.evening.NovenaDetailActivity;
import com.dalravik.practise.evening.SpurgeonActivity;
import com.dalravik.practise.fiftyquestions.GameDetailsActivity;
import com.dalravik.practise.hymns.IgboHymnsActivity;
import com.dalravik.practise.journal.PrayerDetailActivity;
import com.dalravik.practise.note.EditNoteActivity;
import com.google.android.gms.internal.ads.j31;

import app.galnonia.GalnoniaTask;
import app.back.ActionRunnable;
import app.back.AdTimeoutRunnable;
import androidx.activity.ComponentActivity;
import app.dispatch.DispatchRunnable;
import o5.k_2;
import y5.a_2;

import java.util.concurrent.TimeUnit;

/**
 * Extends j31 and overrides its T and S methods. Each instance is tied to one host and one branch
 * id for its whole life, so every host needs its own instance.
 */
public final class InterstitialLoadCallback extends j31 {
    /**
     * Selects the switch branch in both onInterstitialLoaded and S. Ids 0 to 28 each expect one
     * activity class, and any other value, negatives included, falls to the default branch, which
     * expects the novena NovenaDetailActivity. If host is not of the class its id expects, the
     * downcast throws ClassCastException.
     */
    public final int callbackId;
    /**
     * Held as ComponentActivity and downcast per case. This callback keeps a strong reference to the activity
     * until it is released.
     */
    public final ComponentActivity host;


    /**
     * Stores both values without checking them, so a mismatch between host class and id only shows
     * up when a load result arrives and the cast fails.
     */
    public InterstitialLoadCallback(ComponentActivity host, int callbackId) {
        this.callbackId = callbackId;
        this.host = host;
    }

    /**
     * Receives the ad as a plain Object and casts it to a_2 before handing it on. Every case,
     * default included, makes the same call, so callbackId has no effect here and only matters
     * inside onInterstitialLoaded. An object that is not an a_2 throws ClassCastException at the
     * cast.
     */
    @Override
    public final void T(Object ad) {
        switch (callbackId) {
            case 0:
                onInterstitialLoaded((a_2) ad);
                break;
            case 1:
                onInterstitialLoaded((a_2) ad);
                break;
            case 2:
                onInterstitialLoaded((a_2) ad);
                break;
            case 3:
                onInterstitialLoaded((a_2) ad);
                break;
            case 4:
                onInterstitialLoaded((a_2) ad);
                break;
            case 5:
                onInterstitialLoaded((a_2) ad);
                break;
            case 6:
                onInterstitialLoaded((a_2) ad);
                break;
            case 7:
                onInterstitialLoaded((a_2) ad);
                break;
            case 8:
                onInterstitialLoaded((a_2) ad);
                break;
            case 9:
                onInterstitialLoaded((a_2) ad);
                break;
            case 10:
                onInterstitialLoaded((a_2) ad);
                break;
            case 11:
                onInterstitialLoaded((a_2) ad);
                break;
            case 12:
                onInterstitialLoaded((a_2) ad);
                break;
            case 13:
                onInterstitialLoaded((a_2) ad);
                break;
            case 14:
                onInterstitialLoaded((a_2) ad);
                break;
            case 15:
                onInterstitialLoaded((a_2) ad);
                break;
            case 16:
                onInterstitialLoaded((a_2) ad);
                break;
            case 17:
                onInterstitialLoaded((a_2) ad);
                break;
            case 18:
                onInterstitialLoaded((a_2) ad);
                break;
            case 19:
                onInterstitialLoaded((a_2) ad);
                break;
            case 20:
                onInterstitialLoaded((a_2) ad);
                break;
            case 21:
                onInterstitialLoaded((a_2) ad);
                break;
            case 22:
                onInterstitialLoaded((a_2) ad);
                break;
            case 23:
                onInterstitialLoaded((a_2) ad);
                break;
            case 24:
                onInterstitialLoaded((a_2) ad);
                break;
            case 25:
                onInterstitialLoaded((a_2) ad);
                break;
            case 26:
                onInterstitialLoaded((a_2) ad);
                break;
            case 27:
                onInterstitialLoaded((a_2) ad);
                break;
            case 28:
                onInterstitialLoaded((a_2) ad);
                break;
            default:
                onInterstitialLoaded((a_2) ad);
                break;
        }
    }

    /**
     * Stores the ad on the host's own field, then per host updates flags, timeouts and counters
     * and attaches an AdEventCallback for the ad's full-screen events. The id given to
     * AdEventCallback is chosen per branch and does not always equal callbackId.
     */
    public final void onInterstitialLoaded(a_2 ad) {
        switch (callbackId){
            case 0:
                // destroyed is checked before storing and again before attaching the callback.
                // adLoading is cleared outside the check, so it ends false whether or not the ad
                // is kept.
                CatchismActivity activity9 = (CatchismActivity) host;
                if (!activity9.destroyed.get()) {
                    Log.d("AdMob", "Interstitial Ad Loaded successfully.");
                    activity9.interstitialAd = ad;
                    // A successful load zeroes the counter that S uses to size its backoff, so the
                    // next failure waits 2^0 × 1000 = 1000 ms.
                    activity9.adRetryCount = 0;
                    if (activity9.interstitialAd != null && !activity9.destroyed.get()) {
                        activity9.interstitialAd.setFullScreenContentCallback(new AdEventCallback(0, activity9));
                    }
                }
                activity9.adLoading.set(false);
                break;
            case 1:
                Log.d("AdMob", "Interstitial Ad Loaded successfully.");
                // Unlike case 0 there is no destroyed check here: the ad is stored and adLoading
                // cleared in every case.
                CatenaActivity activity8 = (CatenaActivity) host;
                activity8.interstitialAd = ad;
                activity8.adLoading.set(false);
                if (activity8.interstitialAd != null) {
                    activity8.interstitialAd.setFullScreenContentCallback(new AdEventCallback(1, activity8));
                }        break;
            case 2:
                CatholicPrayersActivity activity7 = (CatholicPrayersActivity) host;

                // A break inside this try leaves the switch at once. For a destroyed or finishing
                // activity, isAdLoading, adLoadAttempts and the timeout therefore stay as they
                // were.
                try {
                    // Skip if the activity is no longer active
                    if (activity7.isDestroyed() || activity7.isFinishing()) {
                        break;
                    }

                    activity7.interstitialAd = ad;
                    activity7.isAdLoading = false;
                    // Zeroing adLoadAttempts restarts the backoff in S at 1000 ms.
                    activity7.adLoadAttempts = 0;

                    // Cancel the timeout
                    if (activity7.timeoutRunnable != null) {
                        // Any pending run of timeoutRunnable on loadTimeoutHandler is dropped, so
                        // it cannot act after this success.
                        activity7.loadTimeoutHandler.removeCallbacks(activity7.timeoutRunnable);
                    }

                    if (activity7.interstitialAd != null) {
                        activity7.interstitialAd.setFullScreenContentCallback(new AdEventCallback(2, activity7));
                    }

                    Log.d("CatholicPrayersActivity", "Interstitial ad loaded successfully");

                } catch (Exception e) {
                    // Any exception from the steps above still clears isAdLoading, so the flag
                    // does not stay set after an error here.
                    Log.e("CatholicPrayersActivity", "Error in onAdLoaded", e);
                    activity7.isAdLoading = false;
                }
                break;
            case 3:
                // destroyed is a plain boolean here. retryCount is reset only when the ad is kept,
                // while isAdLoading is cleared either way.
                CommonCatholicPrayers activity1 = (CommonCatholicPrayers) host;
                if (!activity1.destroyed) {
                    activity1.interstitialAd = ad;
                    if (ad != null) {
                        ad.setFullScreenContentCallback(new AdEventCallback(3, activity1));
                    }
                    // Zeroing retryCount lets S count from 1 again, giving a first backoff of 2 ×
                    // 1 = 2000 ms.
                    activity1.retryCount = 0;
                }
                activity1.isAdLoading = false;
                break;
            case 4:
                // Only stores the ad. No callback is attached and no flags change.
                LiturgicalActivity activity5 = (LiturgicalActivity) host;
                activity5.interstitialAd = ad;
                break;
            case 5:
                Log.d("MorningActivity", "Interstitial ad loaded successfully");
                MorningActivity activity6 = (MorningActivity) host;
                activity6.interstitialAd = ad;
                // adRequested is cleared and adTimeoutTask is removed from handler. These are the
                // same two steps S takes on failure, so both outcomes leave the request state
                // alike.
                activity6.adRequested = false;
                if (activity6.adTimeoutTask != null) {
                    activity6.handler.removeCallbacks(activity6.adTimeoutTask);
                }

                if (activity6.interstitialAd != null) {
                    activity6.interstitialAd.setFullScreenContentCallback(new AdEventCallback(5, activity6));
                }

                break;
            case 6:
                // ad is dereferenced without a null check, so this branch relies on a non-null ad.
                // The second AdEventCallback argument is this load callback, not the activity.
                NightActivity activity2 = (NightActivity) host;
                activity2.interstitialAd = ad;
                activity2.interstitialAd.setFullScreenContentCallback(new AdEventCallback(6, this));
                break;
            case 7:
                QuotActivity activity3 = (QuotActivity) host;
                // Everything, storing the ad included, is skipped once destroyed is set. Unlike
                // case 0, adLoading then keeps its old value.
                if (!activity3.destroyed) {
                    Log.d("QuotActivity", "Interstitial ad loaded successfully");
                    activity3.interstitialAd = ad;
                    activity3.adLoading = false;

                    if (activity3.adTimeoutTask != null) {
                        activity3.handler.removeCallbacks(activity3.adTimeoutTask);
                    }

                    if (activity3.interstitialAd != null && !activity3.destroyed) {
                        activity3.interstitialAd.setFullScreenContentCallback(new AdEventCallback(7, activity3));
                    }
                }
                break;
            case 8:
                Log.d("AdMob", "Interstitial Ad Loaded successfully.");

                // Same steps as case 1 against ReginaActivity: store the ad, clear adLoading and
                // attach the callback when the ad is non-null.
                ReginaActivity activity6b = (ReginaActivity) host;
                activity6b.interstitialAd = ad;
                activity6b.adLoading.set(false);

                if (activity6b.interstitialAd != null) {
                    activity6b.interstitialAd.setFullScreenContentCallback(new AdEventCallback(8, activity6b));
                }        break;
            case 9:
                Log.d("GalnoniaLatinEnglish", "Interstitial ad loaded successfully");
                GalnoniaLatinEnglish activity6a = (GalnoniaLatinEnglish) host;
                // No loading flag or timeout is touched for this host. The reset below lets S
                // again allow three retries of 60000 ms each.
                activity6a.interstitialAd = ad;
                activity6a.retryCount = 0; // Reset retry counter on successful load
                if (ad != null) {
                    ad.setFullScreenContentCallback(new AdEventCallback(9, activity6a));
                }
                break;
            case 10:
                ChapterActivity activity6c = (ChapterActivity) host;
                // removeCallbacksAndMessages(null) empties every pending Runnable and message on
                // this handler, not only an ad timeout, before adRequested is cleared.
                activity6c.handler.removeCallbacksAndMessages(null);
                activity6c.adRequested.set(false);

                activity6c.interstitialAd = ad;
                if (activity6c.interstitialAd != null) {
                    // Id 11 selects the AdEventCallback branch for this host. It is one higher
                    // than this callback's own id of 10.
                    activity6c.interstitialAd.setFullScreenContentCallback(new AdEventCallback(11, activity6c));
                }
                break;
            case 11:
                // Same sequence as case 10 against the bible_njb ChapterActivity, whose ad field
                // is named Interstitial and whose flag is isAdRequestInProgress.
                com.dalravik.practise.bible_njb.ChapterActivity activity6d = (com.dalravik.practise.bible_njb.ChapterActivity) host;
                activity6d.handler.removeCallbacksAndMessages(null);
                activity6d.isAdRequestInProgress.set(false);

                activity6d.Interstitial = ad;
                if (activity6d.Interstitial != null) {
                    activity6d.Interstitial.setFullScreenContentCallback(new AdEventCallback(12, activity6d));
                }
                break;
            case 12:
                // Same sequence as case 10, but the queue cleared is mainHandler's.
                RevisedChapterActivity activity6e = (RevisedChapterActivity) host;
                activity6e.mainHandler.removeCallbacksAndMessages(null);
                activity6e.adRequested.set(false);

                activity6e.interstitialAd = ad;
                if (activity6e.interstitialAd != null) {
                    activity6e.interstitialAd.setFullScreenContentCallback(new AdEventCallback(13, activity6e));
                }
                break;
            case 13:
                // Only stores the ad. No callback is attached.
                StoryActivity activity6f = (StoryActivity) host;
                activity6f.interstitialAd = ad;
                break;
            case 14:
                // Same sequence as case 12. Here the AdEventCallback id equals callbackId.
                RevisedStandardChapterActivity activity6g = (RevisedStandardChapterActivity) host;
                activity6g.mainHandler.removeCallbacksAndMessages(null);
                activity6g.adRequested.set(false);

                activity6g.interstitialAd = ad;
                if (activity6g.interstitialAd != null) {
                    activity6g.interstitialAd.setFullScreenContentCallback(new AdEventCallback(14, activity6g));
                }
                break;
            case 15:
                Log.d("AdDebug", "Ad loaded successfully");
                CommonPrayerStreamActivity activity6h = (CommonPrayerStreamActivity) host;

                // Check if activity was destroyed
                if (activity6h.isDestroyed) {
                    Log.d("AdDebug", "Activity destroyed, releasing ad");
                    // A destroyed host never has the ad stored, and the ad's full-screen callback
                    // is set to null before leaving. isAdLoading and the exit timeout are left
                    // untouched on this path.
                    ad.setFullScreenContentCallback(null);
                    break;
                }

                activity6h.interstitialAd = ad;
                activity6h.isAdLoading = false;

                // Cancel timeout
                if (activity6h.exitRunnable != null) {
                    activity6h.exitHandler.removeCallbacks(activity6h.exitRunnable);
                }

                // Set up full screen callback
                if (activity6h.interstitialAd != null) {
                    if (!activity6h.isDestroyed) {
                        // This try swallows any exception from attaching the callback, so the
                        // pending-exit step below still runs.
                        try {
                            activity6h.interstitialAd.setFullScreenContentCallback(new AdEventCallback(16, activity6h));
                        } catch (Exception e) {
                            // Ignored
                        }
                    }
                }

                // When isPendingExit is already set, the ad just loaded is shown at once. A
                // destroyed host, a null ad or an exception from show each lead to exitActivity
                // instead.
                if (activity6h.isPendingExit) {
                    Log.d("AdDebug", "User was waiting, showing ad now");
                    CommonPrayerStreamActivity activity = (CommonPrayerStreamActivity) host;

                    // Check if activity is in valid state
                    if (activity.isDestroyed) {
                        activity.exitActivity();
                        break;
                    }

                    // The ad is read back from the field written above, so it is the ad this
                    // method received.
                    a_2 ad2 = (a_2) activity.interstitialAd;
                    if (ad2 == null) {
                        activity.exitActivity();
                        break;
                    }

                    try {
                        activity.isPendingExit = true;
                        ad2.show(activity);
                    } catch (Exception e) {
                        activity.exitActivity();
                    }
                }
                break;
            case 16:
                // Cases 16 to 20 store the ad and attach an AdEventCallback whose id is one above
                // callbackId, passing this load callback as the second argument. Each dereferences
                // ad without a null check, so they rely on a non-null ad.
                AssisiMainActivity activity4 = (AssisiMainActivity) host;
                activity4.interstitialAd = ad;
                activity4.interstitialAd.setFullScreenContentCallback(new AdEventCallback(17, this));
                break;
            case 17:
                AudioStationsActivity activity1f = (AudioStationsActivity) host;
                activity1f.interstitialAd = ad;
                activity1f.interstitialAd.setFullScreenContentCallback(new AdEventCallback(18, this));
                break;
            case 18:
                MarianMainActivity activity1e = (MarianMainActivity) host;
                activity1e.interstitialAd = ad;
                activity1e.interstitialAd.setFullScreenContentCallback(new AdEventCallback(19, this));
                break;
            case 19:
                StationsOfTheCrossActivity activity1d = (StationsOfTheCrossActivity) host;
                activity1d.interstitialAd = ad;
                activity1d.interstitialAd.setFullScreenContentCallback(new AdEventCallback(20, this));
                break;
            case 20:
                TraditionalActivity activity1c = (TraditionalActivity) host;
                activity1c.interstitialAd = ad;
                activity1c.interstitialAd.setFullScreenContentCallback(new AdEventCallback(21, this));
                break;
            case 21:
                DivineMercyAudioActivity activity1b = (DivineMercyAudioActivity) host;
                activity1b.interstitialAd = ad;
                // Also sets adLoaded, which S sets back to false on failure.
                activity1b.adLoaded = true;
                Log.d("DivineMercyAudio", "Interstitial ad loaded successfully");
                activity1b.interstitialAd.setFullScreenContentCallback(new AdEventCallback(22, this));
                break;
            case 22:
                Log.d("DreamActivities", "Interstitial ad loaded successfully");
                DreamActivities activity1a = (DreamActivities) host;
                activity1a.interstitialAd = ad;
                // Clears adLoading. The attached AdEventCallback uses id 23, one above callbackId.
                activity1a.adLoading = false;
                if (ad != null) {
                    ad.setFullScreenContentCallback(new AdEventCallback(23, activity1a));
                }        break;
            case 23:
                // This host keeps the ad in its backPressHandler field and marks hasBackHandler. S
                // clears both on failure.
                NovenaDetailActivity activity10 = (NovenaDetailActivity) host;
                try {
                    activity10.backPressHandler = ad;
                    activity10.hasBackHandler = true;
                    Log.d("NovenaDetailActivity", "Interstitial ad loaded successfully");

                    // Safe callback setup
                    try {
                        a_2 loadedAd = (a_2) activity10.backPressHandler;
                        if (loadedAd != null) {
                            loadedAd.setFullScreenContentCallback(new AdEventCallback(24, activity10));
                        }
                    } catch (Exception e) {
                        Log.e("NovenaDetailActivity", "Error setting up ad callbacks", e);
                    }

                    // If ad was requested due to back press, show it now
                    if (activity10.backPressed) {
                        // The ad is read back from backPressHandler. If it is null, hasBackHandler
                        // is false, or show throws, finishActivity runs, so a waiting back press
                        // still ends the activity.
                        try {
                            a_2 loadedAd = (a_2) activity10.backPressHandler;
                            if (loadedAd != null && activity10.hasBackHandler) {
                                loadedAd.show(activity10);
                            } else {
                                activity10.finishActivity();
                            }
                        } catch (Exception e) {
                            Log.e("NovenaDetailActivity", "Error showing interstitial ad", e);
                            activity10.finishActivity();
                        }
                    }
                } catch (Exception e) {
                    // The outer catch clears hasBackHandler but leaves backPressHandler as
                    // assigned. It calls finishActivity only if backPressed is set.
                    Log.e("NovenaDetailActivity", "Error in onAdLoaded callback", e);
                    activity10.hasBackHandler = false;
                    // Finish activity if ad failed and user was waiting
                    if (activity10.backPressed) {
                        activity10.finishActivity();
                    }
                }
                break;
            case 24:
                SpurgeonActivity activity11 = (SpurgeonActivity) host;
                // The break for a finished activity still runs the finally block. adLoading is
                // therefore cleared and cancelAdTimeout called on every path, including that early
                // exit and any exception.
                try {
                    // Check if activity is finishing or destroyed
                    if (activity11.finished.get()) {
                        break;
                    }

                    activity11.interstitialAd = ad;

                    // Set up callback with safety check
                    if (activity11.interstitialAd != null) {
                        try {
                            activity11.interstitialAd.setFullScreenContentCallback(new AdEventCallback(25, activity11));
                        } catch (Exception e) {
                            Log.e("SpurgeonActivity", "Error setting up ad callbacks", e);
                        }
                    }

                    // Zeroing adAttempts restarts the backoff in S at its first step of 5000 ms.
                    activity11.adAttempts = 0;

                    Log.d("SpurgeonActivity", "Interstitial ad loaded successfully");
                } catch (Exception e) {
                    Log.e("SpurgeonActivity", "Error handling ad load success", e);
                } finally {
                    activity11.adLoading.set(false);
                    activity11.cancelAdTimeout();
                }
                break;
            case 25:
                // Same pattern as cases 16 to 20: the id is one above callbackId, this callback is
                // the second argument, and there is no null check on ad.
                GameDetailsActivity activity11a = (GameDetailsActivity) host;
                activity11a.interstitialAd = ad;
                activity11a.interstitialAd.setFullScreenContentCallback(new AdEventCallback(26, this));
                break;
            case 26:
                Log.d("IgboHymnsActivity", "Interstitial ad loaded successfully");
                IgboHymnsActivity activity11c = (IgboHymnsActivity) host;
                activity11c.interstitialAd = ad;
                // adLoading and adLoaded are set together, and cancelTimeout runs before the
                // callback is attached. S sets both flags to false on failure.
                activity11c.adLoading = false;
                activity11c.adLoaded = true;
                activity11c.cancelTimeout();
                if (activity11c.interstitialAd != null) {
                    activity11c.interstitialAd.setFullScreenContentCallback(new AdEventCallback(27, activity11c));
                }        break;
            case 27:
                PrayerDetailActivity activity11b = (PrayerDetailActivity) host;
                // A finishing or destroyed host gets nothing stored, and adLoaded keeps its old
                // value.
                if (activity11b.isFinishing() || activity11b.isDestroyed()) {
                    break;
                }

                Log.d("PrayerDetailActivity", "Interstitial ad loaded successfully");
                activity11b.interstitialAd = ad;
                activity11b.adLoaded = true;

                // ad is used here without a null check, so this branch relies on a non-null ad.
                ad.setFullScreenContentCallback(new AdEventCallback(28, this));

                // If a back press was waiting, showInterstitialAd runs now. This method leaves
                // backPressPending set, and S clears it on failure.
                if (activity11b.backPressPending) {
                    activity11b.showInterstitialAd();
                }

                break;
            case 28:
                Log.d("AdMob", "Interstitial Ad Loaded successfully.");
                // Same steps as cases 1 and 8 against EditNoteActivity.
                EditNoteActivity editNoteActivity = (EditNoteActivity) host;
                editNoteActivity.interstitialAd = ad;
                editNoteActivity.adLoading.set(false);

                if (editNoteActivity.interstitialAd != null) {
                    editNoteActivity.interstitialAd.setFullScreenContentCallback(new AdEventCallback(29, editNoteActivity));
                }        break;
            default:
                // Any id outside 0 to 28 lands here, and the host must be the novena
                // NovenaDetailActivity. Only the ad is stored.
                com.dalravik.practise.novena.NovenaDetailActivity activity12 = (com.dalravik.practise.novena.NovenaDetailActivity) host;
                activity12.interstitialAd = ad;
                break;
        }
    }

    /**
     * Handles a failed load. Each branch drops the stored ad and, depending on the host, clears
     * loading flags and timeouts, posts a delayed runnable built with this callback, shows a
     * Toast, or exits an activity that is waiting. adError.c is logged as the message, and case 15
     * also logs adError.b as the code.
     */
    @Override
    public final void S(k_2 adError) {
        switch (callbackId) {
            case 0:
                Log.w("AdMob", "Interstitial Ad Failed to load: " + adError.c);
                CatchismActivity activity9 = (CatchismActivity) host;
                activity9.interstitialAd = null;
                activity9.adLoading.set(false);

                // The backoff is 2^adRetryCount seconds: counts 0, 1 and 2 give 1000, 2000 and
                // 4000 ms. At a count of 3, or on a destroyed host, nothing is posted.
                // adRetryCount is read here but not changed.
                if (!activity9.destroyed.get() && activity9.adRetryCount < 3) {
                    long delay = (long) (Math.pow(2, activity9.adRetryCount) * 1000);
                    activity9.handler.postDelayed(new ActionRunnable(10, this), delay);
                }
                break;
            case 1:
                Log.w("AdMob", "Interstitial Ad Failed to load: " + adError.c);
                CatenaActivity activity8 = (CatenaActivity) host;
                // Every failure posts ActionRunnable(11, this) after a fixed 5000 ms. This branch
                // has no attempt limit and no destroyed check.
                activity8.interstitialAd = null;
                activity8.adLoading.set(false);

                // Try again after a delay
                activity8.mainHandler.postDelayed(new ActionRunnable(11, this), 5000);
                break;
            case 2:
                CatholicPrayersActivity activity7 = (CatholicPrayersActivity) host;

                try {
                    activity7.interstitialAd = null;
                    activity7.isAdLoading = false;

                    // Cancel the timeout
                    if (activity7.timeoutRunnable != null) {
                        activity7.loadTimeoutHandler.removeCallbacks(activity7.timeoutRunnable);
                    }

                    Log.w("CatholicPrayersActivity", "Failed to load interstitial ad: " + adError.c);

                    // Implement exponential backoff for retries
                    if (activity7.adLoadAttempts < 3 && !activity7.isDestroyed() && !activity7.isFinishing()) {
                        // The cast applies to the Math.pow result before multiplying, so attempts
                        // 0, 1 and 2 give 1000, 2000 and 4000 ms. From 3 attempts, or on a
                        // destroyed or finishing host, adsEnabled is set to false instead.
                        // adLoadAttempts is not changed here.
                        long delayMs = (long) Math.pow(2, activity7.adLoadAttempts) * 1000;
                        activity7.loadTimeoutHandler.postDelayed(new AdTimeoutRunnable(16, this), delayMs);
                    } else {
                        // Give up on ads
                        activity7.adsEnabled = false;
                    }
                } catch (Exception e) {
                    // An exception anywhere above also clears isAdLoading and turns adsEnabled
                    // off.
                    Log.e("CatholicPrayersActivity", "Error in onAdFailedToLoad", e);
                    activity7.isAdLoading = false;
                    activity7.adsEnabled = false;
                }
                break;
            case 3:
                Log.w("CommonCatholicPrayers", "Ad failed to load: " + adError.c);
                CommonCatholicPrayers activity1 = (CommonCatholicPrayers) host;
                activity1.interstitialAd = null;
                activity1.isAdLoading = false;

                int maxRetries = 3;
                // retryCount is incremented before the delay is computed, so counts 1 to 3 give
                // 2000, 4000 and 6000 ms. Once retryCount is 3, or the host is destroyed, nothing
                // is posted.
                if (activity1.retryCount < maxRetries && !activity1.destroyed) {
                    activity1.retryCount++;
                    long backoffDelay = TimeUnit.SECONDS.toMillis(2 * activity1.retryCount);

                    activity1.mainHandler.postDelayed(new ActionRunnable(12, this), backoffDelay);
                }
                break;
            case 4:
                // Only the ad is cleared, and nothing is posted.
                LiturgicalActivity activity5 = (LiturgicalActivity) host;
                activity5.interstitialAd = null;
                break;
            case 5:
                Log.w("MorningActivity", "Failed to load interstitial ad: " + adError.c);
                MorningActivity activity6 = (MorningActivity) host;
                activity6.interstitialAd = null;
                // Mirrors the flag and timeout steps of the success branch but posts nothing.
                activity6.adRequested = false;
                // Cancel timeout task
                if (activity6.adTimeoutTask != null) {
                    activity6.handler.removeCallbacks(activity6.adTimeoutTask);
                }
                break;
            case 6:
                // Only the ad is cleared.
                NightActivity activity2 = (NightActivity) host;
                activity2.interstitialAd = null;
                break;
            case 7:
                QuotActivity activity3 = (QuotActivity) host;
                // return ends S just as break would, since nothing follows the switch. A destroyed
                // host keeps its ad field and flags unchanged.
                if (activity3.destroyed) return;

                Log.w("QuotActivity", "Failed to load interstitial ad: " + adError.c);
                activity3.interstitialAd = null;
                activity3.adLoading = false;
                if (activity3.adTimeoutTask != null) {
                    activity3.handler.removeCallbacks(activity3.adTimeoutTask);
                }

                break;
            case 8:
                Log.w("AdMob", "Interstitial Ad Failed to load: " + adError.c);
                ReginaActivity activity6b = (ReginaActivity) host;
                activity6b.interstitialAd = null;
                activity6b.adLoading.set(false);

                // Try again after a delay
                activity6b.mainHandler.postDelayed(new ActionRunnable(17, this), 5000);
                break;
            case 9:
                Log.w("GalnoniaLatinEnglish", "Failed to load interstitial ad: " + adError.c);
                GalnoniaLatinEnglish activity6a = (GalnoniaLatinEnglish) host;
                activity6a.interstitialAd = null;

                if (activity6a.retryCount < 3) { // Max 3 retry attempts
                    // retryCount is incremented before GalnoniaTask is posted, so the log shows
                    // attempts 1, 2 and 3. The delay stays 60000 ms on every attempt, and no
                    // destroyed check is made.
                    activity6a.retryCount++;
                    Log.d("GalnoniaLatinEnglish", "Retrying ad load (attempt " + activity6a.retryCount + ")");
                    // Retry loading ad after 1 minute
                    activity6a.handler.postDelayed(new GalnoniaTask(activity6a, 0), 60000);
                } else {
                    Log.w("GalnoniaLatinEnglish", "Max ad load retries reached");
                }
                break;
            case 10:
                ChapterActivity activity6c = (ChapterActivity) host;
                // Cases 10 to 14 clear the handler queue and the request flag exactly as on
                // success, then null the ad. Nothing is posted.
                activity6c.handler.removeCallbacksAndMessages(null);
                activity6c.adRequested.set(false);

                activity6c.interstitialAd = null;
                break;
            case 11:
                com.dalravik.practise.bible_njb.ChapterActivity activity6d = (com.dalravik.practise.bible_njb.ChapterActivity) host;
                activity6d.handler.removeCallbacksAndMessages(null);
                activity6d.isAdRequestInProgress.set(false);

                activity6d.Interstitial = null;
                break;
            case 12:
                RevisedChapterActivity activity6e = (RevisedChapterActivity) host;
                activity6e.mainHandler.removeCallbacksAndMessages(null);
                activity6e.adRequested.set(false);

                activity6e.interstitialAd = null;
                break;
            case 13:
                StoryActivity activity6f = (StoryActivity) host;
                activity6f.interstitialAd = null;
                break;
            case 14:
                RevisedStandardChapterActivity activity6g = (RevisedStandardChapterActivity) host;
                activity6g.mainHandler.removeCallbacksAndMessages(null);
                activity6g.adRequested.set(false);

                activity6g.interstitialAd = null;
                break;
            case 15:
                Log.e("AdDebug", "Ad failed to load: " + adError.c + ", Code: " + adError.b);
                CommonPrayerStreamActivity activity6h = (CommonPrayerStreamActivity) host;
                // Nothing is posted for this host. Only the ad, isAdLoading and the exit timeout
                // are reset.
                activity6h.interstitialAd = null;
                activity6h.isAdLoading = false;

                // Cancel timeout
                if (activity6h.exitRunnable != null) {
                    activity6h.exitHandler.removeCallbacks(activity6h.exitRunnable);
                }

                // If user was waiting, exit immediately
                if (activity6h.isPendingExit) {
                    Log.d("AdDebug", "User was waiting, exiting without ad");
                    activity6h.exitActivity();
                }
                break;
            case 16:
                AssisiMainActivity activity4 = (AssisiMainActivity) host;
                // Cases 16 to 20 only clear the ad, and cases 17 and 20 also show a short Toast
                // with adError.c.
                activity4.interstitialAd = null;
                break;
            case 17:
                AudioStationsActivity activity1f = (AudioStationsActivity) host;
                activity1f.interstitialAd = null;
                Toast.makeText(activity1f, "Ad Failed to Load: " + adError.c, Toast.LENGTH_SHORT).show();
                break;
            case 18:
                MarianMainActivity activity1e = (MarianMainActivity) host;
                activity1e.interstitialAd = null;
                break;
            case 19:
                StationsOfTheCrossActivity activity1d = (StationsOfTheCrossActivity) host;
                activity1d.interstitialAd = null;
                break;
            case 20:
                TraditionalActivity activity1c = (TraditionalActivity) host;
                activity1c.interstitialAd = null;
                Toast.makeText(activity1c, "Ad Failed to Load: " + adError.c, Toast.LENGTH_SHORT).show();
                break;
            case 21:
                Log.w("DivineMercyAudio", "Ad failed to load: " + adError.c);
                DivineMercyAudioActivity activity1b = (DivineMercyAudioActivity) host;
                activity1b.interstitialAd = null;
                // adLoaded is set false to match the cleared ad.
                activity1b.adLoaded = false;
                break;
            case 22:
                Log.w("DreamActivities", "Failed to load interstitial ad: " + adError.c);
                DreamActivities activity1a = (DreamActivities) host;
                activity1a.interstitialAd = null;
                // This branch keeps no counter. Each failure posts DispatchRunnable(5, this) on a
                // new main-looper Handler after 30000 ms.
                activity1a.adLoading = false;
                // Retry after 30 seconds
                new Handler(Looper.getMainLooper()).postDelayed(new DispatchRunnable(5, this), 30000);
                break;
            case 23:
                // Nothing is posted for this host. A waiting back press simply ends in
                // finishActivity.
                NovenaDetailActivity activity11d = (NovenaDetailActivity) host;
                try {
                    // Reset ad references
                    activity11d.backPressHandler = null;
                    activity11d.hasBackHandler = false;

                    Log.w("NovenaDetailActivity", "Interstitial ad failed to load: " + adError.c);

                    // If user was waiting for ad, finish now
                    if (activity11d.backPressed) {
                        activity11d.finishActivity();
                    }
                } catch (Exception e) {
                    Log.e("NovenaDetailActivity", "Error in onAdFailedToLoad callback", e);
                    // Ensure we finish if user was waiting
                    if (activity11d.backPressed) {
                        activity11d.finishActivity();
                    }
                }
                break;
            case 24:
                SpurgeonActivity activity11e = (SpurgeonActivity) host;
                try {
                    Log.w("SpurgeonActivity", "Interstitial ad failed to load: " + adError.c);
                    activity11e.interstitialAd = null;

                    // Implement retry logic with exponential backoff
                    activity11e.adAttempts++;
                    if (activity11e.adAttempts < 3 && !activity11e.finished.get()) {
                        // adAttempts is incremented first, so a value of 1 gives 2^0 × 5000 = 5000
                        // ms and 2 gives 10000 ms. At 3, or on a finished host, nothing is posted.
                        // Math.min caps the delay at 30000 ms.
                        int delay = Math.min((int) Math.pow(2, activity11e.adAttempts - 1) * 5000, 30000);
                        activity11e.mainHandler.postDelayed(new DispatchRunnable(6, this), delay);
                    }
                } catch (Exception e) {
                    Log.e("SpurgeonActivity", "Error handling ad load failure", e);
                } finally {
                    // As in the success branch, finally clears adLoading and calls cancelAdTimeout
                    // whether or not a repost happened or an exception was caught.
                    activity11e.adLoading.set(false);
                    activity11e.cancelAdTimeout();
                }
                break;
            case 25:
                GameDetailsActivity activity11f = (GameDetailsActivity) host;
                // Only the ad is cleared.
                activity11f.interstitialAd = null;
                break;
            case 26:
                Log.w("IgboHymnsActivity", "Interstitial ad failed to load: " + adError.c);
                IgboHymnsActivity activity11g = (IgboHymnsActivity) host;
                // Clears both flags and calls cancelTimeout, leaving the opposite adLoaded value
                // to the success branch.
                activity11g.interstitialAd = null;
                activity11g.adLoading = false;
                activity11g.adLoaded = false;
                activity11g.cancelTimeout();
                break;
            case 27:
                PrayerDetailActivity activity11b = (PrayerDetailActivity) host;
                Log.w("PrayerDetailActivity", "Failed to load interstitial ad: " + adError.c);
                activity11b.interstitialAd = null;
                activity11b.adLoaded = false;

                // If user was waiting, finish immediately
                if (activity11b.backPressPending) {
                    // backPressPending is cleared before exitActivity, so a later successful load
                    // will not call showInterstitialAd for this back press.
                    activity11b.backPressPending = false;
                    activity11b.exitActivity();
                }

                break;
            case 28:
                Log.w("AdMob", "Interstitial Ad Failed to load: " + adError.c);
                EditNoteActivity editNoteActivity = (EditNoteActivity) host;
                // A fixed 5000 ms repost of DispatchRunnable(13, this) on the host's handler, with
                // no attempt limit.
                editNoteActivity.interstitialAd = null;
                editNoteActivity.adLoading.set(false);

                // Try again after a delay
                editNoteActivity.handler.postDelayed(new DispatchRunnable(13, this), 5000);
                break;
            default:
                // Ids outside 0 to 28 only null the ad.
                com.dalravik.practise.novena.NovenaDetailActivity activity12 = (com.dalravik.practise.novena.NovenaDetailActivity) host;
                activity12.interstitialAd = null;
                break;
        }
    }
}
