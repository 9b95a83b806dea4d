/*
 * Routes the five ad hooks inherited from ChapterTask to per-screen handling, picking the branch
 * by callbackId and casting target to the type that branch expects. Most targets are the activity
 * itself. Id 4 expects an ActivityHolder and uses its activity field. Ids 6, 17 to 22, 26 and 28
 * expect an InterstitialLoadCallback and use its host field. Dismissal and show failure mostly
 * clear the screen's interstitialAd field, then leave or finish the screen and often start a new
 * load, while the show hook sets flags that those two branches later reset. An id paired with a
 * target of the wrong type throws ClassCastException as soon as a hook runs its branch.
 */
package app.listeners;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import app.ads.ChapterTask;
import app.back.ActionRunnable;
import app.dispatch.DispatchRunnable;
import o5.AdError2;
import app.util.LogHelper;
import app.parcel.ActivityHolder;

/**
 * Full-screen ad callback shared by many screens; callbackId selects which screen's handling runs.
 */
public final class AdEventCallback extends ChapterTask {
    /**
     * Selects the branch in every hook. Values 0 to 28 have their own dismissal and failure
     * branches. Any other value falls to the default branches there, which treat target as an
     * EditNoteActivity. In onAdShowed, 29 only logs and other unlisted values do nothing.
     */
    public final int callbackId;
    /**
     * Held as Object and cast on each use, so its runtime type must match the branch chosen by
     * callbackId: the screen itself, an ActivityHolder for id 4, or an InterstitialLoadCallback
     * for the host-based ids.
     */
    public final Object target;

    /**
     * Stores both values without checking them; a mismatch between id and target only surfaces
     * when a hook runs.
     */
    public AdEventCallback(int id, Object target) {
        this.callbackId = id;
        this.target = target;
    }

    @Override
    public final void onAdDismissed() {
        switch (callbackId) {
            case 0: {
                Log.d("AdMob", "Ad dismissed.");
                com.dalravik.practise.CatchismActivity act = (com.dalravik.practise.CatchismActivity) target;
                act.interstitialAd = null;
                // The ad field is nulled and the screen finished before adRetryCount is set to 0,
                // and the count is zeroed before loadInterstitialAd, so the new load sees a count
                // of 0.
                act.finishActivity();
                act.adRetryCount = 0;
                act.loadInterstitialAd();
                break;
            }
            case 1: {
                Log.d("AdMob", "Ad dismissed.");
                // Same sequence as id 0 but uses finish() and has no retry counter to reset.
                com.dalravik.practise.CatenaActivity act = (com.dalravik.practise.CatenaActivity) target;
                act.interstitialAd = null;
                act.finish();
                act.loadInterstitialAd();
                break;
            }
            case 2: {
                // Any exception from these steps lands in the catch, which still calls
                // navigateBack so the screen is left even when clearing or reloading throws.
                try {
                    Log.d("CatholicPrayersActivity", "Ad dismissed");
                    com.dalravik.practise.CatholicPrayersActivity act = (com.dalravik.practise.CatholicPrayersActivity) target;
                    act.interstitialAd = null;
                    // Resets the flag that onAdShowed sets to true for id 2.
                    act.isAdShowing = false;
                    act.navigateBack();
                    act.loadInterstitialAd();
                } catch (Exception e) {
                    Log.e("CatholicPrayersActivity", "Error in onAdDismissedFullScreenContent", e);
                    ((com.dalravik.practise.CatholicPrayersActivity) target).navigateBack();
                }
                break;
            }
            case 3: {
                try {
                    com.dalravik.practise.CommonCatholicPrayers act = (com.dalravik.practise.CommonCatholicPrayers) target;
                    act.interstitialAd = null;
                    // Only a live screen gets the follow-up: an ActionRunnable with id 13 is
                    // queued on the screen's mainHandler for 1000 ms later, and the back-press
                    // bridge runs right away, so the bridge runs before the delayed action.
                    if (!act.destroyed) {
                        act.mainHandler.postDelayed(new ActionRunnable(13, this), 1000);
                        com.dalravik.practise.CommonCatholicPrayers.bridgeBackPressOne(act);
                    }
                } catch (Exception ex) {
                    // Exceptions are logged and swallowed; no later step of this branch runs after
                    // one.
                    Log.e("CommonCatholicPrayers", "Error in ad dismissed callback", ex);
                }
                break;
            }
            // Dismissal here does not reload. The wrapped activity drops its ad and is finished.
            case 4:
                ((com.dalravik.practise.LiturgicalActivity)
                        ((ActivityHolder) target).activity).interstitialAd = null;
                ((com.dalravik.practise.LiturgicalActivity)
                        ((ActivityHolder) target).activity).finish();
                break;
            case 5: {
                Log.d("MorningActivity", "Interstitial ad dismissed");
                com.dalravik.practise.MorningActivity act = (com.dalravik.practise.MorningActivity) target;
                act.interstitialAd = null;
                // onAdShowed sets isNavigating to true for id 5; it is cleared here before
                // finishSafely. The reload goes through a static helper that takes the activity.
                act.isNavigating = false;
                act.finishSafely();
                com.dalravik.practise.MorningActivity.loadInterstitialAd(act);
                break;
            }
            case 6:
                ((com.dalravik.practise.NightActivity) ((InterstitialLoadCallback) target).host).loadInterstitialAd();
                break;
            case 7: {
                Log.d("QuotActivity", "Interstitial ad dismissed");
                com.dalravik.practise.QuotActivity act = (com.dalravik.practise.QuotActivity) target;
                act.interstitialAd = null;
                // paused is set true when the ad shows and reset here.
                act.paused = false;
                act.finishSafely();
                // The reload is skipped once the screen reports itself destroyed.
                if (!act.destroyed) {
                    com.dalravik.practise.QuotActivity.loadInterstitialAd(act);
                }
                break;
            }
            case 8: {
                Log.d("AdMob", "Ad dismissed.");
                com.dalravik.practise.ReginaActivity act = (com.dalravik.practise.ReginaActivity) target;
                // Same sequence as id 1.
                act.interstitialAd = null;
                act.finish();
                act.loadInterstitialAd();
                break;
            }
            case 9: {
                Log.d("GalnoniaLatinEnglish", "Interstitial ad dismissed");
                com.dalravik.practise.galnonia.GalnoniaLatinEnglish act = (com.dalravik.practise.galnonia.GalnoniaLatinEnglish) target;
                act.interstitialAd = null;
                // Unlike most ids the screen stays open; adDismissed is set true and a new load
                // starts.
                act.adDismissed = true;
                act.loadInterstitialAd();
                break;
            }
            case 10: {
                Log.d("BookmarksActivity", "Ad dismissed full screen content");
                com.dalravik.practise.bible.BookmarksActivity act = (com.dalravik.practise.bible.BookmarksActivity) target;
                act.interstitialAd = null;
                // lastAdShownTime takes the current wall-clock milliseconds at dismissal; the
                // failure branch for id 10 leaves it unchanged.
                act.lastAdShownTime = System.currentTimeMillis();
                // The screen is finished only when an exit was requested; the reload runs either
                // way.
                if (act.exitRequested) {
                    act.finishActivity();
                }
                act.loadInterstitialAd();
                break;
            }
            case 11: {
                com.dalravik.practise.bible.ChapterActivity act = (com.dalravik.practise.bible.ChapterActivity) target;
                act.interstitialAd = null;
                // The follow-up ActionRunnable with id 20 is posted to a main-looper Handler, so
                // it runs on the main thread after this hook returns rather than inside it.
                new Handler(Looper.getMainLooper()).post(new ActionRunnable(20, this));
                break;
            }
            case 12: {
                com.dalravik.practise.bible_njb.ChapterActivity act = (com.dalravik.practise.bible_njb.ChapterActivity) target;
                act.Interstitial = null;
                // Same pattern as id 11, with ActionRunnable id 22 and the field Interstitial.
                new Handler(Looper.getMainLooper()).post(new ActionRunnable(22, this));
                break;
            }
            case 13: {
                com.dalravik.practise.bible_nrsvce.RevisedChapterActivity act = (com.dalravik.practise.bible_nrsvce.RevisedChapterActivity) target;
                act.interstitialAd = null;
                // Same pattern as id 11, with ActionRunnable id 24.
                new Handler(Looper.getMainLooper()).post(new ActionRunnable(24, this));
                break;
            }
            case 14: {
                com.dalravik.practise.bible_rsv.RevisedStandardChapterActivity act = (com.dalravik.practise.bible_rsv.RevisedStandardChapterActivity) target;
                act.interstitialAd = null;
                // Same pattern as id 11, with ActionRunnable id 27.
                new Handler(Looper.getMainLooper()).post(new ActionRunnable(27, this));
                break;
            }
            case 15: {
                Log.d("LiturgicalCalendarApp", "Ad dismissed full screen content");
                com.dalravik.practise.calendar.LiturgicalCalendarActivity act = (com.dalravik.practise.calendar.LiturgicalCalendarActivity) target;
                act.interstitialAd = null;
                act.lastAdShownTime = System.currentTimeMillis();
                // Same as id 10, but the finish is gated on finishPending.
                if (act.finishPending) {
                    act.finishActivity();
                }
                act.loadInterstitialAd();
                break;
            }
            case 16: {
                com.dalravik.practise.commons.CommonPrayerStreamActivity act = (com.dalravik.practise.commons.CommonPrayerStreamActivity) target;
                act.interstitialAd = null;
                // Leaves the screen without reloading. The delayed dispatch that onAdShowed queues
                // for id 16 may still be pending if dismissal comes within 1000 ms.
                act.exitActivity();
                break;
            }
            case 17:
                ((com.dalravik.practise.cross.AssisiMainActivity) ((InterstitialLoadCallback) target).host).loadInterstitialAd();
                break;
            case 18:
                ((com.dalravik.practise.cross.AudioStationsActivity) ((InterstitialLoadCallback) target).host).loadInterstitialAd();
                break;
            case 19:
                ((com.dalravik.practise.cross.MarianMainActivity) ((InterstitialLoadCallback) target).host).loadInterstitialAd();
                break;
            case 20:
                ((com.dalravik.practise.cross.StationsOfTheCrossActivity) ((InterstitialLoadCallback) target).host).loadInterstitialAd();
                break;
            case 21:
                ((com.dalravik.practise.cross.TraditionalActivity) ((InterstitialLoadCallback) target).host).loadInterstitialAd();
                break;
            case 22: {
                Log.d("DivineMercyAudio", "Ad was dismissed");
                com.dalravik.practise.divine.DivineMercyAudioActivity act = (com.dalravik.practise.divine.DivineMercyAudioActivity) ((InterstitialLoadCallback) target).host;
                act.interstitialAd = null;
                // exitIfRequested decides whether to leave; no reload follows in this branch.
                act.exitIfRequested();
                break;
            }
            case 23: {
                Log.d("DreamActivities", "Interstitial ad dismissed");
                com.dalravik.practise.dreams.DreamActivities act = (com.dalravik.practise.dreams.DreamActivities) target;
                act.interstitialAd = null;
                // Same as id 5 but with no flag to reset.
                act.finishSafely();
                com.dalravik.practise.dreams.DreamActivities.loadInterstitialAd(act);
                break;
            }
            case 24: {
                Log.d("NovenaDetailActivity", "Interstitial ad dismissed");
                com.dalravik.practise.evening.NovenaDetailActivity act = (com.dalravik.practise.evening.NovenaDetailActivity) target;
                // Only finishes the screen; its ad field is not touched and no reload starts.
                act.finishActivity();
                break;
            }
            case 25: {
                try {
                    Log.d("SpurgeonActivity", "Interstitial ad dismissed");
                    com.dalravik.practise.evening.SpurgeonActivity act = (com.dalravik.practise.evening.SpurgeonActivity) target;
                    act.interstitialAd = null;
                    // backHandled is set true by onAdShowed and reset first here. safeFinish runs
                    // only if finished reads false, and the reload runs regardless. The catch
                    // still calls safeFinish when any step throws.
                    act.backHandled.set(false);
                    if (!act.finished.get()) {
                        act.safeFinish();
                    }
                    act.loadInterstitialAd();
                } catch (Exception e) {
                    Log.e("SpurgeonActivity", "Error handling ad dismissal", e);
                    ((com.dalravik.practise.evening.SpurgeonActivity) target).safeFinish();
                }
                break;
            }
            case 26:
                ((com.dalravik.practise.fiftyquestions.GameDetailsActivity) ((InterstitialLoadCallback) target).host).interstitialAd = null;
                break;
            case 27: {
                Log.d("IgboHymnsActivity", "Interstitial ad dismissed");
                com.dalravik.practise.hymns.IgboHymnsActivity act = (com.dalravik.practise.hymns.IgboHymnsActivity) target;
                act.interstitialAd = null;
                act.adLoaded = false;
                // Either leaves through finishWithBack or reloads, never both: a pending back
                // press ends the screen without a new load.
                if (act.backPending) {
                    act.finishWithBack();
                } else {
                    com.dalravik.practise.hymns.IgboHymnsActivity.loadInterstitialAd(act);
                }
                break;
            }
            case 28: {
                Log.d("PrayerDetailActivity", "Ad dismissed fullscreen content");
                InterstitialLoadCallback lcb = (InterstitialLoadCallback) target;
                com.dalravik.practise.journal.PrayerDetailActivity act = (com.dalravik.practise.journal.PrayerDetailActivity) lcb.host;
                act.interstitialAd = null;
                act.adLoaded = false;
                // backPressPending is cleared before exitActivity so the pending press is acted on
                // once; the reload below runs whether or not the screen exits.
                if (act.backPressPending) {
                    act.backPressPending = false;
                    act.exitActivity();
                }
                ((com.dalravik.practise.journal.PrayerDetailActivity) ((InterstitialLoadCallback) target).host).loadInterstitialAd();
                break;
            }
            // Every id without its own case, 29 included, is treated as an EditNoteActivity, whose
            // reload method is loadAd.
            default: {
                Log.d("AdMob", "Ad dismissed.");
                com.dalravik.practise.note.EditNoteActivity act = (com.dalravik.practise.note.EditNoteActivity) target;
                act.interstitialAd = null;
                act.finish();
                act.loadAd();
                break;
            }
        }
    }

    @Override
    public final void onAdShowed() {
        switch (callbackId) {
            case 0:
                Log.d("AdMob", "Ad showed fullscreen content.");
                break;
            case 1:
                Log.d("AdMob", "Ad showed fullscreen content.");
                break;
            case 2:
                Log.d("CatholicPrayersActivity", "Ad showed fullscreen content");
                ((com.dalravik.practise.CatholicPrayersActivity) target).isAdShowing = true;
                break;
            case 3: {
                com.dalravik.practise.CommonCatholicPrayers act = (com.dalravik.practise.CommonCatholicPrayers) target;
                // The ad field is cleared as soon as the ad shows, so by dismissal it is already
                // null and that branch clears it again.
                act.interstitialAd = null;
                break;
            }
            case 4:
                ((com.dalravik.practise.LiturgicalActivity)
                        ((ActivityHolder) target).activity).interstitialAd = null;
                break;
            case 5:
                Log.d("MorningActivity", "Interstitial ad showed fullscreen content");
                ((com.dalravik.practise.MorningActivity) target).isNavigating = true;
                break;
            case 7:
                Log.d("QuotActivity", "Interstitial ad showed fullscreen content");
                ((com.dalravik.practise.QuotActivity) target).paused = true;
                break;
            case 8:
                Log.d("AdMob", "Ad showed fullscreen content.");
                break;
            case 9:
                Log.d("GalnoniaLatinEnglish", "Interstitial ad showed full screen content");
                break;
            case 10:
                Log.d("BookmarksActivity", "Ad showed full screen content");
                break;
            case 15:
                Log.d("LiturgicalCalendarApp", "Ad showed full screen content");
                break;
            case 16: {
                com.dalravik.practise.commons.CommonPrayerStreamActivity act = (com.dalravik.practise.commons.CommonPrayerStreamActivity) target;
                act.interstitialAd = null;
                // The delayed dispatch is queued only while the screen is alive. It runs 1000 ms
                // later on the screen's main handler.
                if (!act.isDestroyed) {
                    ((com.dalravik.practise.commons.CommonPrayerStreamActivity) target)
                            .mainHandler.postDelayed(new DispatchRunnable(0, this), 1000);
                }
                break;
            }
            case 22:
                Log.d("DivineMercyAudio", "Ad showed fullscreen content");
                break;
            case 23:
                Log.d("DreamActivities", "Interstitial ad showed fullscreen content");
                break;
            case 24: {
                Log.d("NovenaDetailActivity", "Interstitial ad showed full screen content");
                com.dalravik.practise.evening.NovenaDetailActivity act = (com.dalravik.practise.evening.NovenaDetailActivity) target;
                // Both back-handling fields are cleared while the ad is up; the dismissal and
                // failure branches only call finishActivity and do not restore them.
                act.hasBackHandler = false;
                act.backPressHandler = null;
                break;
            }
            case 25: {
                try {
                    Log.d("SpurgeonActivity", "Interstitial ad showed");
                    ((com.dalravik.practise.evening.SpurgeonActivity) target).backHandled.set(true);
                } catch (Exception e) {
                    Log.e("SpurgeonActivity", "Error handling ad show", e);
                }
                break;
            }
            case 26:
                ((com.dalravik.practise.fiftyquestions.GameDetailsActivity) ((InterstitialLoadCallback) target).host).interstitialAd = null;
                break;
            case 27:
                Log.d("IgboHymnsActivity", "Interstitial ad showed");
                break;
            case 28:
                Log.d("PrayerDetailActivity", "Ad showed fullscreen content");
                break;
            case 29:
                Log.d("AdMob", "Ad showed fullscreen content.");
                break;
        }
    }

    @Override
    public final void onAdFailedToShow(AdError2 e) {
        switch (callbackId) {
            case 0: {
                LogHelper.appendAndLog(new StringBuilder("Ad failed to show: "), (String) e.message, "AdMob");
                com.dalravik.practise.CatchismActivity act = (com.dalravik.practise.CatchismActivity) target;
                act.interstitialAd = null;
                act.finishActivity();
                act.adRetryCount = 0;
                // Identical to the dismissal branch for id 0, including the reload.
                act.loadInterstitialAd();
                break;
            }
            case 1: {
                LogHelper.appendAndLog(new StringBuilder("Ad failed to show: "), (String) e.message, "AdMob");
                com.dalravik.practise.CatenaActivity act = (com.dalravik.practise.CatenaActivity) target;
                act.interstitialAd = null;
                act.finish();
                act.loadInterstitialAd();
                break;
            }
            case 2: {
                try {
                    // Unlike dismissal, no new load starts after navigateBack.
                    Log.w("CatholicPrayersActivity", "Ad failed to show: " + e.message);
                    com.dalravik.practise.CatholicPrayersActivity act = (com.dalravik.practise.CatholicPrayersActivity) target;
                    act.interstitialAd = null;
                    act.isAdShowing = false;
                    act.navigateBack();
                } catch (Exception ex) {
                    Log.e("CatholicPrayersActivity", "Error in onAdFailedToShowFullScreenContent", ex);
                    ((com.dalravik.practise.CatholicPrayersActivity) target).navigateBack();
                }
                break;
            }
            case 3: {
                Log.w("CommonCatholicPrayers", "Ad failed to show: " + e.message);
                com.dalravik.practise.CommonCatholicPrayers act = (com.dalravik.practise.CommonCatholicPrayers) target;
                act.interstitialAd = null;
                try {
                    // Uses the second back-press bridge and queues no delayed action. The ad field
                    // is cleared outside the try, so only the bridge call is guarded.
                    com.dalravik.practise.CommonCatholicPrayers.bridgeBackPressTwo(act);
                } catch (Exception ex) {
                    Log.e("CommonCatholicPrayers", "Error in back pressed after ad failure", ex);
                }
                break;
            }
            case 4:
                ((com.dalravik.practise.LiturgicalActivity)
                        ((ActivityHolder) target).activity).finish();
                break;
            case 5: {
                LogHelper.appendAndLog(new StringBuilder("Failed to show interstitial ad: "), (String) e.message, "MorningActivity");
                com.dalravik.practise.MorningActivity act = (com.dalravik.practise.MorningActivity) target;
                act.interstitialAd = null;
                // Same as the dismissal branch for id 5 minus the reload.
                act.isNavigating = false;
                act.finishSafely();
                break;
            }
            case 6:
                // Nothing happens for id 6 on failure.
                break;
            case 7: {
                LogHelper.appendAndLog(new StringBuilder("Failed to show interstitial ad: "), (String) e.message, "QuotActivity");
                com.dalravik.practise.QuotActivity act = (com.dalravik.practise.QuotActivity) target;
                act.interstitialAd = null;
                // Same as the dismissal branch for id 7 minus the reload.
                act.paused = false;
                act.finishSafely();
                break;
            }
            case 8: {
                LogHelper.appendAndLog(new StringBuilder("Ad failed to show: "), (String) e.message, "AdMob");
                com.dalravik.practise.ReginaActivity act = (com.dalravik.practise.ReginaActivity) target;
                act.interstitialAd = null;
                act.finish();
                act.loadInterstitialAd();
                break;
            }
            case 9: {
                Log.w("GalnoniaLatinEnglish", "Failed to show interstitial ad: " + e.message);
                com.dalravik.practise.galnonia.GalnoniaLatinEnglish act = (com.dalravik.practise.galnonia.GalnoniaLatinEnglish) target;
                act.interstitialAd = null;
                // Reloads without setting adDismissed, unlike the dismissal branch.
                act.loadInterstitialAd();
                break;
            }
            case 10: {
                LogHelper.appendAndLog(new StringBuilder("Ad failed to show full screen content: "), (String) e.message,
                        "BookmarksActivity");
                com.dalravik.practise.bible.BookmarksActivity act = (com.dalravik.practise.bible.BookmarksActivity) target;
                // Unlike dismissal, lastAdShownTime is left as it was.
                act.interstitialAd = null;
                if (act.exitRequested) {
                    act.finishActivity();
                }
                act.loadInterstitialAd();
                break;
            }
            case 11:
                ((com.dalravik.practise.bible.ChapterActivity) target).interstitialAd = null;
                break;
            case 12:
                ((com.dalravik.practise.bible_njb.ChapterActivity) target).Interstitial = null;
                break;
            case 13:
                ((com.dalravik.practise.bible_nrsvce.RevisedChapterActivity) target).interstitialAd = null;
                break;
            case 14:
                ((com.dalravik.practise.bible_rsv.RevisedStandardChapterActivity) target).interstitialAd = null;
                break;
            case 15: {
                LogHelper.appendAndLog(new StringBuilder("Ad failed to show full screen content: "), (String) e.message,
                        "LiturgicalCalendarApp");
                com.dalravik.practise.calendar.LiturgicalCalendarActivity act = (com.dalravik.practise.calendar.LiturgicalCalendarActivity) target;
                act.interstitialAd = null;
                if (act.finishPending) {
                    act.finishActivity();
                }
                // Same as id 10 here, gated on finishPending, with lastAdShownTime left unchanged.
                act.loadInterstitialAd();
                break;
            }
            case 16: {
                com.dalravik.practise.commons.CommonPrayerStreamActivity act = (com.dalravik.practise.commons.CommonPrayerStreamActivity) target;
                act.interstitialAd = null;
                // Same as the dismissal branch for id 16.
                act.exitActivity();
                break;
            }
            case 18:
                // Case 18 has no break, so after the toast it falls into case 17, whose break ends
                // the switch; id 17 itself does nothing.
                Toast.makeText((com.dalravik.practise.cross.AudioStationsActivity) ((InterstitialLoadCallback) target).host,
                        "Ad failed to show: " + e.message, Toast.LENGTH_SHORT).show();
            case 17:
                break;
            case 19:
                // Shows the error text as a short toast on the host.
                Toast.makeText((com.dalravik.practise.cross.MarianMainActivity) ((InterstitialLoadCallback) target).host,
                        "Ad failed to show: " + e.message, Toast.LENGTH_SHORT).show();
                break;
            case 21:
                // Same fall-through as id 18: id 21 shows a toast and reaches case 20's break, and
                // id 20 does nothing.
                Toast.makeText((com.dalravik.practise.cross.TraditionalActivity) ((InterstitialLoadCallback) target).host,
                        "Ad failed to show: " + e.message, Toast.LENGTH_SHORT).show();
            case 20:
                break;
            case 22: {
                LogHelper.appendAndLog(new StringBuilder("Ad failed to show: "), (String) e.message, "DivineMercyAudio");
                com.dalravik.practise.divine.DivineMercyAudioActivity act = (com.dalravik.practise.divine.DivineMercyAudioActivity) ((InterstitialLoadCallback) target).host;
                // Same as the dismissal branch for id 22.
                act.interstitialAd = null;
                act.exitIfRequested();
                break;
            }
            case 23: {
                LogHelper.appendAndLog(new StringBuilder("Interstitial ad failed to show: "), (String) e.message, "DreamActivities");
                com.dalravik.practise.dreams.DreamActivities act = (com.dalravik.practise.dreams.DreamActivities) target;
                act.interstitialAd = null;
                act.finishSafely();
                // Identical to the dismissal branch for id 23, including the reload.
                com.dalravik.practise.dreams.DreamActivities.loadInterstitialAd(act);
                break;
            }
            case 24: {
                LogHelper.appendAndLog(new StringBuilder("Interstitial ad failed to show: "), (String) e.message,
                        "NovenaDetailActivity");
                com.dalravik.practise.evening.NovenaDetailActivity act = (com.dalravik.practise.evening.NovenaDetailActivity) target;
                // Same as dismissal: only finishes the screen.
                act.finishActivity();
                break;
            }
            case 25: {
                try {
                    Log.w("SpurgeonActivity", "Interstitial ad failed to show: " + e.message);
                    com.dalravik.practise.evening.SpurgeonActivity act = (com.dalravik.practise.evening.SpurgeonActivity) target;
                    act.interstitialAd = null;
                    // Same as the dismissal branch for id 25 but without the reload.
                    act.backHandled.set(false);
                    if (!act.finished.get()) {
                        act.safeFinish();
                    }
                } catch (Exception ex) {
                    Log.e("SpurgeonActivity", "Error handling ad show failure", ex);
                    ((com.dalravik.practise.evening.SpurgeonActivity) target).safeFinish();
                }
                break;
            }
            case 26:
                ((com.dalravik.practise.fiftyquestions.GameDetailsActivity) ((InterstitialLoadCallback) target).host).interstitialAd = null;
                break;
            case 27: {
                LogHelper.appendAndLog(new StringBuilder("Interstitial ad failed to show: "), (String) e.message, "IgboHymnsActivity");
                com.dalravik.practise.hymns.IgboHymnsActivity act = (com.dalravik.practise.hymns.IgboHymnsActivity) target;
                act.interstitialAd = null;
                act.adLoaded = false;
                // Without a pending back press the screen stays and, unlike dismissal, no reload
                // starts.
                if (act.backPending) {
                    act.finishWithBack();
                }
                break;
            }
            case 28: {
                LogHelper.appendAndLog(new StringBuilder("Ad failed to show fullscreen content: "), (String) e.message,
                        "PrayerDetailActivity");
                com.dalravik.practise.journal.PrayerDetailActivity act = (com.dalravik.practise.journal.PrayerDetailActivity) ((InterstitialLoadCallback) target).host;
                act.interstitialAd = null;
                act.adLoaded = false;
                // Same exit handling as dismissal for id 28 but without the reload.
                if (act.backPressPending) {
                    act.backPressPending = false;
                    act.exitActivity();
                }
                break;
            }
            default: {
                // Same as the dismissal default: finishes the EditNoteActivity and calls loadAd.
                LogHelper.appendAndLog(new StringBuilder("Ad failed to show: "), (String) e.message, "AdMob");
                com.dalravik.practise.note.EditNoteActivity act = (com.dalravik.practise.note.EditNoteActivity) target;
                act.interstitialAd = null;
                act.finish();
                act.loadAd();
                break;
            }
        }
    }

    @Override
    public final void onAdImpression() {
        switch (callbackId) {
            case 5:
                Log.d("MorningActivity", "Interstitial ad recorded an impression");
                break;
            case 7:
                Log.d("QuotActivity", "Interstitial ad recorded an impression");
                break;
            case 9:
                Log.d("GalnoniaLatinEnglish", "Interstitial ad impression recorded");
                break;
            case 10:
                Log.d("BookmarksActivity", "Ad recorded an impression");
                break;
            case 15:
                Log.d("LiturgicalCalendarApp", "Ad recorded an impression");
                break;
            case 23:
                Log.d("DreamActivities", "Interstitial ad recorded an impression");
                break;
            case 24:
                Log.d("NovenaDetailActivity", "Interstitial ad recorded an impression");
                break;
            case 25:
                Log.d("SpurgeonActivity", "Interstitial ad impression recorded");
                break;
            case 28:
                Log.d("PrayerDetailActivity", "Ad recorded an impression");
                break;
        }
    }

    @Override
    public final void onAdClicked() {
        switch (callbackId) {
            case 2:
                Log.d("CatholicPrayersActivity", "Ad was clicked");
                break;
            case 5:
                Log.d("MorningActivity", "Interstitial ad was clicked");
                break;
            case 7:
                Log.d("QuotActivity", "Interstitial ad was clicked");
                break;
            case 9:
                Log.d("GalnoniaLatinEnglish", "Interstitial ad clicked");
                break;
            case 10:
                Log.d("BookmarksActivity", "Ad was clicked");
                break;
            case 15:
                Log.d("LiturgicalCalendarApp", "Ad was clicked");
                break;
            case 23:
                Log.d("DreamActivities", "Interstitial ad was clicked");
                break;
            case 24:
                Log.d("NovenaDetailActivity", "Interstitial ad was clicked");
                break;
            case 25:
                Log.d("SpurgeonActivity", "Interstitial ad clicked");
                break;
            case 28:
                Log.d("PrayerDetailActivity", "Ad was clicked");
                break;
        }
    }
}
