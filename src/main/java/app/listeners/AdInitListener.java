/*
 * Routes a single initialization-complete callback to whichever activity built the listener. The
 * kind fixed at construction selects one switch case, which casts owner to that activity's class
 * and starts its ad loading. Most cases just call the activity's own load method. A few first
 * check a destroyed flag, some look up an ad view by id and load into it directly, and one posts
 * work to the activity's handler. Each case returns, so one callback does one activity's work.
 * Kind and owner must agree, because a mismatched pair fails the cast when a() runs.
 */
package app.listeners;

import android.util.Log;
import android.widget.Toast;

import app.novena.NovenaDetailTask;
import app.prayer2.AdLoadListener;

import com.dalravik.practise.CatchismActivity;
import com.dalravik.practise.CatenaActivity;
import com.dalravik.practise.CommonCatholicPrayers;
import com.dalravik.practise.NightActivity;
import com.dalravik.practise.R;
import com.dalravik.practise.ReginaActivity;
import com.dalravik.practise.bible.ChapterActivity;
import com.dalravik.practise.bible_nrsvce.RevisedChapterActivity;
import com.dalravik.practise.bible_rsv.RevisedStandardChapterActivity;
import com.dalravik.practise.commons.CommonPrayerStreamActivity;
import com.dalravik.practise.cross.AssisiMainActivity;
import com.dalravik.practise.cross.AudioStationsActivity;
import com.dalravik.practise.cross.MarianMainActivity;
import com.dalravik.practise.cross.StationListActivity;
import com.dalravik.practise.cross.StationsOfTheCrossActivity;
import com.dalravik.practise.cross.TraditionalActivity;
import com.dalravik.practise.divine.DivineMercyAudioActivity;
import com.dalravik.practise.evening.NovenaDetailActivity;
import com.dalravik.practise.fiftyquestions.GameActivity;
import com.dalravik.practise.note.EditNoteActivity;
import com.dalravik.practise.psalm.PsalmDetailActivity;
import com.dalravik.practise.rosary.SettingsMainActivity;

import app.bridge.BaseActivity;
import app.bridge.z0_2;

/**
 * Implements t5.c_2 so that it can be handed to MobileAds.initialize, as AdInitRunnable does with
 * kind 0.
 */
public final class AdInitListener implements t5.c_2 {

    /**
     * The activity that receives the callback; it is held as the base type and downcast inside
     * each case.
     */
    public final BaseActivity owner;
    /**
     * Case selector: 0 to 20 each pick a specific activity, and any other value, negative ones
     * included, falls to the default case, which expects a SettingsMainActivity.
     */
    public final int kind;

    public AdInitListener(BaseActivity owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void a(t5.b_2 status) {
        switch (this.kind) {
            case 0: { // CatchismActivity
                CatchismActivity activity = (CatchismActivity) this.owner;
                // Cancels the pending timeout task so that it cannot later log a timeout and clear
                // adLoading after initialization has already finished; a null task means none was
                // scheduled.
                AdInitRunnable adInitRunnable = activity.timeoutTask;
                if (adInitRunnable != null) {
                    activity.handler.removeCallbacks(adInitRunnable);
                }
                Log.d("AdMob", "MobileAds initialized");
                activity.loadInterstitialAd();
                return;
            }

            case 1: { // CatenaActivity
                CatenaActivity activity = (CatenaActivity) this.owner;
                Log.d("AdMob", "MobileAds initialized: " + status.d());
                activity.loadInterstitialAd();
                return;
            }

            case 2: { // CommonCatholicPrayers
                CommonCatholicPrayers activity = (CommonCatholicPrayers) this.owner;
                // Skips loading when the activity was torn down before the callback arrived, so no
                // ad is requested for an activity that is already gone.
                if (!activity.destroyed) {
                    activity.loadInterstitialAd();
                }
                return;
            }

            case 3: { // NightActivity
                NightActivity activity = (NightActivity) this.owner;
                activity.loadInterstitialAd();
                return;
            }

            case 4: { // ReginaActivity
                ReginaActivity activity = (ReginaActivity) this.owner;
                Log.d("AdMob", "MobileAds initialized: " + status.d());
                activity.loadInterstitialAd();
                return;
            }

            case 5: { // bible.ChapterActivity
                ChapterActivity activity = (ChapterActivity) this.owner;
                activity.loadInterstitialAd();
                return;
            }

            case 6: { // bible_njb.ChapterActivity
                com.dalravik.practise.bible_njb.ChapterActivity activity = (com.dalravik.practise.bible_njb.ChapterActivity) this.owner;
                // This activity starts its ads through AdStart() rather than loadInterstitialAd().
                activity.AdStart();
                return;
            }

            case 7: { // bible_nrsvce.RevisedChapterActivity
                RevisedChapterActivity activity = (RevisedChapterActivity) this.owner;
                activity.loadInterstitialAd();
                return;
            }

            case 8: { // bible_rsv.RevisedStandardChapterActivity
                RevisedStandardChapterActivity activity = (RevisedStandardChapterActivity) this.owner;
                activity.loadInterstitialAd();
                return;
            }

            case 9: { // commons.CommonPrayerStreamActivity
                CommonPrayerStreamActivity activity = (CommonPrayerStreamActivity) this.owner;
                // As in case 2, the destroyed flag stops a late callback from requesting an ad.
                if (!activity.isDestroyed) {
                    activity.requestAd();
                }
                return;
            }

            case 10: { // cross.AssisiMainActivity
                AssisiMainActivity activity = (AssisiMainActivity) this.owner;
                activity.loadInterstitialAd();
                return;
            }

            case 11: { // cross.AudioStationsActivity
                AudioStationsActivity activity = (AudioStationsActivity) this.owner;
                activity.loadInterstitialAd();
                return;
            }

            case 12: { // cross.MarianMainActivity
                MarianMainActivity activity = (MarianMainActivity) this.owner;
                activity.loadInterstitialAd();
                return;
            }

            case 13: { // cross.StationListActivity
                StationListActivity activity = (StationListActivity) this.owner;
                // The ad view is looked up here rather than assumed; a missing view shows a short
                // toast instead of throwing.
                activity.adView = activity.findViewById(R.id.adView);
                if (activity.adView != null) {
                    o5.f_2 adRequest = new o5.f_2(new z0_2(26));
                    // The listener is attached before loadAd so that it is in place for the
                    // outcome of that load.
                    activity.adView.setAdListener(new AdLoadListener(activity, 0));
                    activity.adView.loadAd(adRequest);
                } else {
                    Toast.makeText(activity, "AdView not found.", Toast.LENGTH_SHORT).show();
                }
                return;
            }

            case 14: { // cross.StationsOfTheCrossActivity
                StationsOfTheCrossActivity activity = (StationsOfTheCrossActivity) this.owner;
                activity.loadInterstitialAd();
                return;
            }

            case 15: { // cross.TraditionalActivity
                TraditionalActivity activity = (TraditionalActivity) this.owner;
                activity.loadInterstitialAd();
                return;
            }

            case 16: { // divine.DivineMercyAudioActivity
                DivineMercyAudioActivity activity = (DivineMercyAudioActivity) this.owner;
                Log.d("DivineMercyAudio", "AdMob initialized");

                // This case loads the interstitial itself, using the id from string resources,
                // with an InterstitialLoadCallback of kind 21 receiving the result.
                o5.f_2 adRequest = new o5.f_2(new z0_2(26));
                y5.a_2.load(activity,
                        activity.getString(R.string.admob_interstitial_id),
                        adRequest,
                        new InterstitialLoadCallback(activity, 21));
                return;
            }

            case 17: { // evening.NovenaDetailActivity
                NovenaDetailActivity activity = (NovenaDetailActivity) this.owner;
                // The work is handed to the activity's handler as a NovenaDetailTask of action 8
                // instead of being done inside this callback.
                activity.handler.post(new NovenaDetailTask(activity, 8));
                return;
            }

            case 18: { // fiftyquestions.GameActivity
                GameActivity activity = (GameActivity) this.owner;
                // Logging and loading both happen only while the activity is not destroyed.
                if (!activity.destroyed) {
                    Log.d("GameActivity", "Ads initialized successfully");
                    activity.loadAd();
                }
                return;
            }

            case 19: { // note.EditNoteActivity
                EditNoteActivity activity = (EditNoteActivity) this.owner;
                Log.d("AdMob", "MobileAds initialized: " + status.d());
                activity.loadAd();
                return;
            }

            case 20: { // psalm.PsalmDetailActivity
                PsalmDetailActivity activity = (PsalmDetailActivity) this.owner;
                // Loads the banner and then the interstitial; unlike case 13 and the default case,
                // adView is used as already assigned, with no lookup.
                o5.f_2 adRequest = new o5.f_2(new z0_2(26));
                activity.adView.loadAd(adRequest);
                activity.loadInterstitialAd();
                return;
            }

            // Reached by every kind outside 0 to 20; it follows the same lookup-and-toast pattern
            // as case 13 but attaches no listener.
            default: { // rosary.SettingsMainActivity
                SettingsMainActivity activity = (SettingsMainActivity) this.owner;
                activity.adView = activity.findViewById(R.id.adView);
                if (activity.adView != null) {
                    o5.f_2 adRequest = new o5.f_2(new z0_2(26));
                    activity.adView.loadAd(adRequest);
                } else {
                    Toast.makeText(activity, "AdView not found.", Toast.LENGTH_SHORT).show();
                }
                return;
            }
        }
    }
}
