package app.bible.adapter;

import app.bridge.BaseActivity;
import app.bible.ui.ChapterSelection;
import app.quararen.RsvChapterEntry;
import com.dalravik.practise.bible.ChapterActivity;
import com.dalravik.practise.bible_nrsvce.RevisedChapterActivity;
import com.dalravik.practise.bible_rsv.RevisedStandardChapterActivity;
import app.ads.ChapterTask;
import o5.AdError2;

/**
 * Runs once the interstitial ad step ends, and opens the chosen chapter's verses. mode picks both
 * the activity class and the payload class, so they must match: 0 ChapterActivity with
 * RsvChapterEntry, 1 the bible_njb ChapterActivity with RsvChapterEntry, 2 RevisedChapterActivity with
 * RsvChapterEntry, any other value RevisedStandardChapterActivity with ChapterSelection. A
 * mismatch throws ClassCastException.
 */
public final class ChapterLoadTask extends ChapterTask {
    public final BaseActivity target;
    public final Object payload;
    public final int position;
    public final int mode;

    public ChapterLoadTask(BaseActivity activity, Object payload, int position, int mode){
        target = activity;
        this.payload = payload;
        this.position = position;
        this.mode = mode;
    }
    @Override
    public void run() {
        switch (mode){
            // Verses open before the shown ad is dropped and the next interstitial is requested.
            // Any later click then starts a new load instead of reusing this one.
            case 0:{
                final ChapterActivity activity =(ChapterActivity) target;
                final RsvChapterEntry entry = (RsvChapterEntry) payload;
                activity.openVerses(entry, position);
                activity.interstitialAd = null;
                activity.loadInterstitialAd();
                break;
            }
            case 1:{
                final com.dalravik.practise.bible_njb.ChapterActivity activity =(com.dalravik.practise.bible_njb.ChapterActivity) target;
                final RsvChapterEntry entry = (RsvChapterEntry) payload;
                activity.openVerseActivity(entry, position);
                activity.Interstitial = null;
                activity.AdStart();
                break;
            }
            case 2:{
                final RevisedChapterActivity activity = (RevisedChapterActivity) target;
                RsvChapterEntry entry =(RsvChapterEntry) payload;
                activity.openVerseScreen(entry, position);
                activity.interstitialAd = null;
                activity.loadInterstitialAd();
                break;
            }
            default:{
                final RevisedStandardChapterActivity activity = (RevisedStandardChapterActivity) target;
                final ChapterSelection entry = (ChapterSelection) payload;
                activity.openVerseScreen(entry, position);
                activity.interstitialAd = null;
                activity.loadInterstitialAd();
                break;
            }
        }
    }

    /**
     * Does the same as run(), so a failed ad still takes the user to the chapter and is not
     * blocked by it.
     */
    @Override
    public void onFailure(AdError2 loadAdError) {
        switch (mode){
            case 0:{
                final ChapterActivity activity =(ChapterActivity) target;
                final RsvChapterEntry entry = (RsvChapterEntry) payload;
                activity.openVerses(entry, position);
                activity.interstitialAd = null;
                activity.loadInterstitialAd();
                break;
            }
            case 1:{
                final com.dalravik.practise.bible_njb.ChapterActivity activity =(com.dalravik.practise.bible_njb.ChapterActivity) target;
                final RsvChapterEntry entry = (RsvChapterEntry) payload;
                activity.openVerseActivity(entry, position);
                activity.Interstitial = null;
                activity.AdStart();
                break;
            }
            case 2:{
                final RevisedChapterActivity activity = (RevisedChapterActivity) target;
                RsvChapterEntry entry =(RsvChapterEntry) payload;
                activity.openVerseScreen(entry, position);
                activity.interstitialAd = null;
                activity.loadInterstitialAd();
                break;
            }
            default:{
                final RevisedStandardChapterActivity activity = (RevisedStandardChapterActivity) target;
                final ChapterSelection entry = (ChapterSelection) payload;
                activity.openVerseScreen(entry, position);
                activity.interstitialAd = null;
                activity.loadInterstitialAd();
                break;
            }
        }
    }

    /**
     * Nothing happens here, so the ad stays set and no verse screen opens after a cancel.
     */
    @Override
    public void onCancel() {

    }
}
