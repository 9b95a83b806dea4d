/*
 * Collects many small deferred UI and ad tasks into one Runnable. The constructor stores an
 * integer kind and a target object, and run switches on kind, casts target to the type that kind
 * expects and does one action. Several kinds first unwrap the real activity, either from an
 * InterstitialLoadCallback's host or from an AdEventCallback's target. Actions include refreshing
 * the options menu, loading interstitial ads, clearing a pending ad when a request flag is set,
 * loading pages into web views, offering a rating dialog, marking a book row as failed, and
 * building per-book reading progress for the UI thread.
 */
package app.back;

import android.app.AlertDialog;

import androidx.activity.ComponentActivity;
import android.graphics.Color;
import android.util.Log;
import android.widget.BaseAdapter;


import app.bible.ui.BookViewHolder;
import app.listeners.AdEventCallback;
import app.listeners.FacebookAdManager;
import app.listeners.InterstitialLoadCallback;
import app.listeners.MoreDialogClickListener;
import app.util.LogHelper;
import app.dispatch.PrayerListAdapter;
import app.progress.ProgressItem;
import app.bridge.BookListUpdater;

import com.dalravik.practise.BenedictionActivity;
import com.dalravik.practise.CatchismActivity;
import com.dalravik.practise.CatenaActivity;
import com.dalravik.practise.CommonCatholicPrayers;
import com.dalravik.practise.LatinOrderOfMassActivity;
import com.dalravik.practise.MoreActivity;
import com.dalravik.practise.PlanActivity;
import com.dalravik.practise.R;
import com.dalravik.practise.ReginaActivity;
import com.dalravik.practise.Terms;
import com.dalravik.practise.bible.ChapterActivity;
import com.dalravik.practise.bible_nrsvce.RevisedChapterActivity;
import com.dalravik.practise.bible_rsv.RevisedStandardChapterActivity;
import com.dalravik.practise.bible_rsv.completed.RevisedStandardProgressActivity;
import com.dalravik.practise.commons.CommonPrayerStreamActivity;

import java.util.ArrayList;

/**
 * Each kind expects one specific target type; a mismatched target throws ClassCastException at the
 * cast inside run.
 */
public final class ActionRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public ActionRunnable(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        // Kinds 1 to 7, and any other value without its own case, fall through to default.
        switch (this.kind) {
            case 0:
                ((ComponentActivity) this.target).invalidateOptionsMenu();
                return;
            case 8:
                ((FacebookAdManager) this.target).loadInterstitialAd();
                return;
            case 9:
                BenedictionActivity benedictionActivity = (BenedictionActivity) this.target;
                int benedictionFlag = BenedictionActivity.FLAG_NONE;
                benedictionActivity.getClass();
                // The scroll runs with no liveness check on the activity; any exception is logged
                // through LogHelper and swallowed, so run still returns normally.
                try {
                    benedictionActivity.scrollView.fullScroll(130);
                    Log.d("BenedictionActivity", "Scrolled to bottom");
                    return;
                } catch (Exception e) {
                    LogHelper.logError(e, new StringBuilder("Error in scroll to bottom post: "), "BenedictionActivity", e);
                    return;
                }
            case 10:
                // The activity is taken from the callback's host; destroyed is read as an atomic
                // flag, and the ad load is skipped once the activity is destroyed or finishing.
                CatchismActivity catchismActivity = (CatchismActivity) ((InterstitialLoadCallback) this.target).host;
                if (!catchismActivity.destroyed.get() && !catchismActivity.isFinishing()) {
                    catchismActivity.loadInterstitialAd();
                    return;
                }
                return;
            case 11:
                // Same guard as kind 10, but it uses the platform isDestroyed instead of a field.
                CatenaActivity catenaActivity = (CatenaActivity) ((InterstitialLoadCallback) this.target).host;
                if (!catenaActivity.isDestroyed() && !catenaActivity.isFinishing()) {
                    int catenaFlag = CatenaActivity.NONE;
                    catenaActivity.loadInterstitialAd();
                    return;
                }
                return;
            case 12:
                CommonCatholicPrayers commonCatholicPrayers = (CommonCatholicPrayers) ((InterstitialLoadCallback) this.target).host;
                // Only the destroyed field is checked here, not finishing.
                if (!commonCatholicPrayers.destroyed) {
                    commonCatholicPrayers.loadInterstitialAd();
                    return;
                }
                return;
            case 13:
                // Reaches the same activity as kind 12, but through an AdEventCallback's target
                // rather than an InterstitialLoadCallback's host, and applies the same
                // destroyed-only guard.
                CommonCatholicPrayers prayersActivity = (CommonCatholicPrayers) ((AdEventCallback) this.target).target;
                if (!prayersActivity.destroyed) {
                    prayersActivity.loadInterstitialAd();
                    return;
                }
                return;
            case 14:
                ((LatinOrderOfMassActivity) this.target).webView.loadUrl("file:///android_asset/orderlatin.html");
                return;
            case 15:
                MoreActivity moreActivity = (MoreActivity) this.target;
                // isDestroyed here is a MoreActivity field; it is checked once before reading
                // preferences and again, together with isFinishing, just before the dialog is
                // built.
                if (!moreActivity.isDestroyed) {
                    boolean hasRated;
                    try {
                        // A missing key reads as false; if reading preferences throws, the user is
                        // treated as not having rated, so the prompt can still appear.
                        hasRated = moreActivity.getSharedPreferences("AppPrefs", 0).getBoolean("hasRated", false);
                    } catch (Exception e) {
                        Log.e("MoreActivity", "Error checking user rating status", e);
                        hasRated = false;
                    }
                    if (!hasRated && !moreActivity.isDestroyed && !moreActivity.isFinishing()) {
                        try {
                            // With setCancelable(false) the dialog closes only through one of its
                            // three buttons, each handled by a MoreDialogClickListener told apart
                            // by index 0, 1 or 2; failures while building or showing are logged
                            // and swallowed.
                            AlertDialog.Builder cancelable = new AlertDialog.Builder(moreActivity, R.style.alertDialog).setTitle("Rate Our App").setMessage("If you enjoy using our app, please take a moment to rate us! Your feedback is greatly appreciated.").setPositiveButton("Rate Now", new MoreDialogClickListener(moreActivity, 0)).setNegativeButton("Later", new MoreDialogClickListener(moreActivity, 1)).setNeutralButton("Never", new MoreDialogClickListener(moreActivity, 2)).setCancelable(false);
                            moreActivity.showDialogFromBuilder(cancelable);
                            return;
                        } catch (Exception e) {
                            Log.e("MoreActivity", "Error showing rating dialog", e);
                            return;
                        }
                    }
                    return;
                }
                return;
            case 16:
                ((PlanActivity) this.target).webView.loadUrl("file:///android_asset/plan.html");
                return;
            case 17:
                ReginaActivity reginaActivity = (ReginaActivity) ((InterstitialLoadCallback) this.target).host;
                if (!reginaActivity.isDestroyed() && !reginaActivity.isFinishing()) {
                    int reginaDefault = ReginaActivity.DEFAULT_VALUE;
                    reginaActivity.loadInterstitialAd();
                    return;
                }
                return;
            case 18:
                ((Terms) this.target).webView.loadUrl("https://privacy.example/privacy-policy?authuser=0");
                return;
            case 19:
                ChapterActivity chapterActivity = (ChapterActivity) this.target;
                // getAndSet(false) clears the request flag and returns its old value in one step,
                // so only the first run after a request nulls the ad and a second run sees false
                // and does nothing. Kinds 21, 23 and 26 follow the same pattern on their own
                // activities.
                if (chapterActivity.adRequested.getAndSet(false)) {
                    chapterActivity.interstitialAd = null;
                    return;
                }
                return;
            case 20:
                // Kinds 20, 22, 24 and 27 start an ad load on the unwrapped activity without any
                // destroyed or finishing check.
                ChapterActivity adChapterActivity = (ChapterActivity) ((AdEventCallback) this.target).target;
                int chapterDefault = ChapterActivity.DEFAULT_VALUE;
                adChapterActivity.loadInterstitialAd();
                return;
            case 21:
                com.dalravik.practise.bible_njb.ChapterActivity njbChapterActivity = (com.dalravik.practise.bible_njb.ChapterActivity) this.target;
                if (njbChapterActivity.isAdRequestInProgress.getAndSet(false)) {
                    njbChapterActivity.Interstitial = null;
                    return;
                }
                return;
            case 22:
                com.dalravik.practise.bible_njb.ChapterActivity adNjbChapterActivity = (com.dalravik.practise.bible_njb.ChapterActivity) ((AdEventCallback) this.target).target;
                int njbChapterDefault = com.dalravik.practise.bible_njb.ChapterActivity.DEFAULT_VALUE;
                adNjbChapterActivity.AdStart();
                return;
            case 23:
                RevisedChapterActivity revisedChapterActivity = (RevisedChapterActivity) this.target;
                if (revisedChapterActivity.adRequested.getAndSet(false)) {
                    revisedChapterActivity.interstitialAd = null;
                    return;
                }
                return;
            case 24:
                RevisedChapterActivity adRevisedChapterActivity = (RevisedChapterActivity) ((AdEventCallback) this.target).target;
                int revisedDefault = RevisedChapterActivity.NO_FLAG;
                adRevisedChapterActivity.loadInterstitialAd();
                return;
            case 25:
                BookViewHolder bookViewHolder = (BookViewHolder) this.target;
                // Marks the book row as failed with fixed text and a fixed error colour.
                bookViewHolder.progressText.setText("Error");
                bookViewHolder.progressText.setTextColor(Color.parseColor("#F44336"));
                return;
            case 26:
                RevisedStandardChapterActivity revisedStandardChapterActivity = (RevisedStandardChapterActivity) this.target;
                if (revisedStandardChapterActivity.adRequested.getAndSet(false)) {
                    revisedStandardChapterActivity.interstitialAd = null;
                    return;
                }
                return;
            case 27:
                RevisedStandardChapterActivity adRevisedStandardChapterActivity = (RevisedStandardChapterActivity) ((AdEventCallback) this.target).target;
                int revisedStandardDefault = RevisedStandardChapterActivity.DEFAULT_ZERO;
                adRevisedStandardChapterActivity.loadInterstitialAd();
                return;
            case 28:
                RevisedStandardProgressActivity revisedStandardProgressActivity = (RevisedStandardProgressActivity) this.target;
                // Builds one ProgressItem per book name, in the order the adapter returns them,
                // then hands the whole list to the UI thread.
                String[] bookNames = revisedStandardProgressActivity.progressAdapter.bookNames();
                ArrayList<ProgressItem> progressList = new ArrayList<>();
                revisedStandardProgressActivity.progressAdapter.getClass();
                // Read once, before the loop; null when nothing is stored, which leaves
                // isLastCompleted false for every book.
                String lastCompleted = revisedStandardProgressActivity.getSharedPreferences("BiblePrefs", 0).getString("last_completed_chapter", null);
                for (String bookName : bookNames) {
                    int total = revisedStandardProgressActivity.progressAdapter.totalChapters(bookName);
                    int completed = revisedStandardProgressActivity.progressAdapter.completedChapters(bookName);
                    // Rounded percentage with a zero-total guard: 3 of 50 gives 6.0 and then 6, 1
                    // of 3 gives 33.33 and then 33, and a total of 0 gives 0 instead of dividing
                    // by zero.
                    int percent = (int) Math.round(total > 0 ? (double) completed / total * 100.0 : 0.0);
                    // Compares raw counts, so a book with 0 of 0 chapters counts as finished while
                    // showing 0 percent.
                    boolean finished = completed == total;
                    boolean isLastCompleted = false;
                    // The stored value is read as book_chapter. Genesis_5 with bookName Genesis
                    // and 50 chapters splits into Genesis and 5, and since Genesis equals the name
                    // and 5 <= 50, that book is flagged. The equals check rejects a longer name
                    // that only shares the prefix. A value with any number of underscores other
                    // than one is ignored, and a non-numeric chapter part makes parseInt throw.
                    if (lastCompleted != null && lastCompleted.startsWith(bookName)) {
                        String[] parts = lastCompleted.split("_");
                        if (parts.length == 2) {
                            String completedBook = parts[0];
                            int chapter = Integer.parseInt(parts[1]);
                            if (completedBook.equals(bookName) && chapter <= total) {
                                isLastCompleted = true;
                            }
                        }
                    }
                    progressList.add(new ProgressItem(bookName, percent, finished, isLastCompleted));
                }
                // The finished list goes whole to BookListUpdater, and runOnUiThread runs that
                // updater on the activity's UI thread.
                revisedStandardProgressActivity.runOnUiThread(new BookListUpdater(revisedStandardProgressActivity, 25, progressList));
                return;
            default:
                // Kinds without their own case need a PrayerListAdapter target. The cast happens
                // before the try, so only exceptions from notifyDataSetChanged are swallowed.
                BaseAdapter prayerListAdapter = (PrayerListAdapter) this.target;
                int streamIndex = CommonPrayerStreamActivity.DEFAULT_INDEX;
                try {
                    prayerListAdapter.notifyDataSetChanged();
                    return;
                } catch (Exception e) {
                    // refresh failures are ignored
                    return;
                }
        }
    }
}
