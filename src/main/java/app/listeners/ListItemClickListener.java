/*
 * Routes list item clicks for several screens through one listener. It picks the branch from kind
 * and casts target and data to the types that branch expects, so a mismatched kind throws
 * ClassCastException. Kinds 0 and 6 show a bundled HTML asset in the screen's WebView. Kinds 1, 2,
 * 3 and 5 open a chart screen for the clicked progress row. Kind 4 submits a VisibilityTask for
 * the clicked prayer. Any other kind opens a landing-menu screen chosen by menu type and position,
 * then dismisses the object held in data.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dalravik.practise.BenedictionActivity;
import com.dalravik.practise.CatenaActivity;
import com.dalravik.practise.CatholicPrayersActivity;
import com.dalravik.practise.LatinOrderOfMassActivity;
import com.dalravik.practise.MiddayPrayerActivity;
import com.dalravik.practise.MorningActivity;
import com.dalravik.practise.NightActivity;
import com.dalravik.practise.OrderOfMass;
import com.dalravik.practise.PrayerAfterComActivity;
import com.dalravik.practise.PrayerBeforeComActivity;
import com.dalravik.practise.PrayersOfTheFaithfulActivity;
import com.dalravik.practise.ReginaActivity;
import com.dalravik.practise.galnonia.GalnoniaLatinEnglish;
import com.dalravik.practise.bible.BookActivity;
import com.dalravik.practise.bible_njb.completed.ChartActivity;
import com.dalravik.practise.bible_nrsvce.QuaraRenActivity;
import com.dalravik.practise.bible_nrsvce.completed.RevisedChartActivity;
import com.dalravik.practise.bible_nrsvce.completed.RevisedProgressActivity;
import com.dalravik.practise.bible_nrsvce.completed.StoryActivity;
import com.dalravik.practise.bible_rsv.RevisedStandardBookActivity;
import com.dalravik.practise.bible_rsv.completed.RevisedStandardChartActivity;
import com.dalravik.practise.bible_rsv.completed.RevisedStandardProgressActivity;
import com.dalravik.practise.commons.CommonPrayerStreamActivity;
import com.dalravik.practise.cross.StationListActivity;
import com.dalravik.practise.divine.DivineMercyAudioActivity;
import com.dalravik.practise.evening.HolySpiritActivity;
import com.dalravik.practise.evening.SpurgeonActivity;
import com.dalravik.practise.evening.ThreadMainActivity;
import com.dalravik.practise.holyweek.HolyWeekMainActivity;
import com.dalravik.practise.home.LandingActivity;
import com.dalravik.practise.hymns.AudioVelmeZaMainActivity;
import com.dalravik.practise.hymns.IgboHymnsActivity;
import com.dalravik.practise.latin.LatinPrayersActivity;
import com.dalravik.practise.valledex.ValledexMainActivity;
import com.dalravik.practise.novena.NovenaMainActivity;
import com.dalravik.practise.quiz.QuizActivity;
import com.dalravik.practise.reference.BiblicalReferenceActivity;
import com.dalravik.practise.rosary.GloriousActivityInVideo2;
import com.dalravik.practise.saints_prayers.StAnthonyPrayerActivity;
import com.dalravik.practise.vigil.ReadingListActivity;

import app.back.ActionRunnable;
import i7.g_2;
import app.dispatch.PrayerListAdapter;
import app.dispatch.VisibilityTask;
import app.holyweek.AssetItem;
import app.landing.LandingMenuBase;
import app.landing.LandingMenuHandler;
import app.progress.ProgressItem;

import java.util.ArrayList;

// Shared item click handler; kind selects which screen the click belongs to.
public final class ListItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * Selects the branch in onItemClick; values 0 to 6 have their own branches and every other
     * value uses the landing-menu branch.
     */
    public final int kind;
    /**
     * Screen that owns the list; its expected type depends on kind.
     */
    public final Object target;
    /**
     * Per-kind companion object: a list of rows for kinds 0, 1, 2, 3, 5 and 6, a PrayerListAdapter
     * for kind 4, and the object to dismiss for the landing-menu branch.
     */
    public final Object data;

    public ListItemClickListener(Object target, int kind, Object data) {
        this.kind = kind;
        this.target = target;
        this.data = data;
    }

    @Override
    public final void onItemClick(AdapterView adapter, View view, int position, long id) {
        switch (kind) {
            case 0: {
                PrayerAfterComActivity activity = (PrayerAfterComActivity) target;
                ArrayList savedStations = (ArrayList) data;
                int defaultFlag = PrayerAfterComActivity.defaultFlag;
                activity.getClass();
                String assetFile = ((StationItem) savedStations.get(position)).assetPath;
                // Visibility is set on every click, so a hidden WebView is shown again whenever a
                // row is chosen.
                activity.webView.setVisibility(View.VISIBLE);
                activity.webView.loadUrl("file:///android_asset/" + assetFile);
                return;
            }
            case 1:
                com.dalravik.practise.bible_njb.completed.ProgressActivity progressActivity = (com.dalravik.practise.bible_njb.completed.ProgressActivity) target;
                ArrayList progressAdapter = (ArrayList) data;
                // The data list only bounds the position, while the row itself is read from the
                // activity's adapterHelper, so both must cover the same rows. A null helper or a
                // position at or past the list size shows a short toast and opens nothing.
                if (progressActivity.adapterHelper == null || position >= progressAdapter.size()) {
                    android.widget.Toast.makeText(progressActivity, "Invalid selection", android.widget.Toast.LENGTH_SHORT).show();
                    return;
                }
                ProgressItem model = (ProgressItem) progressActivity.adapterHelper.getItem(position);
                if (model != null) {
                    // The chart screen receives the row's bookName as chapterName and its percent
                    // as percentCompleted; a null row opens nothing.
                    Intent intent = new Intent(progressActivity, ChartActivity.class);
                    intent.putExtra("chapterName", model.bookName);
                    intent.putExtra("percentCompleted", model.percent);
                    progressActivity.startActivity(intent);
                }
                return;
            case 2:
                RevisedProgressActivity revisedActivity = (RevisedProgressActivity) target;
                ArrayList fromAdapter = (ArrayList) data;
                // Same check as kind 1, applied to progressAdapter and leading to
                // RevisedChartActivity.
                if (revisedActivity.progressAdapter == null || position >= fromAdapter.size()) {
                    android.widget.Toast.makeText(revisedActivity, "Invalid selection", android.widget.Toast.LENGTH_SHORT).show();
                    return;
                }
                ProgressItem chapter = (ProgressItem) revisedActivity.progressAdapter.getItem(position);
                if (chapter != null) {
                    Intent revisedIntent = new Intent(revisedActivity, RevisedChartActivity.class);
                    revisedIntent.putExtra("chapterName", chapter.bookName);
                    revisedIntent.putExtra("percentCompleted", chapter.percent);
                    revisedActivity.startActivity(revisedIntent);
                }
                return;
            case 3:
                RevisedStandardProgressActivity standardActivity = (RevisedStandardProgressActivity) target;
                ArrayList items = (ArrayList) data;
                // Same check as kind 1, applied to progressData and leading to
                // RevisedStandardChartActivity.
                if (standardActivity.progressData == null || position >= items.size()) {
                    android.widget.Toast.makeText(standardActivity, "Invalid selection", android.widget.Toast.LENGTH_SHORT).show();
                    return;
                }
                ProgressItem entry = (ProgressItem) standardActivity.progressData.getItem(position);
                if (entry != null) {
                    Intent standardIntent = new Intent(standardActivity, RevisedStandardChartActivity.class);
                    standardIntent.putExtra("chapterName", entry.bookName);
                    standardIntent.putExtra("percentCompleted", entry.percent);
                    standardActivity.startActivity(standardIntent);
                }
                return;
            case 4:
                CommonPrayerStreamActivity prayerActivity = (CommonPrayerStreamActivity) target;
                PrayerListAdapter prayerAdapter = (PrayerListAdapter) data;
                // Bounds come from the activity's prayers list rather than from data; a destroyed
                // activity or an out-of-range position makes the click a silent no-op.
                if (!prayerActivity.isDestroyed && position >= 0 && position < prayerActivity.prayers.size()) {
                    try {
                        // pausedPosition is zeroed first. Then an ActionRunnable with code 29
                        // carrying the adapter is posted to mainHandler, where any failure to post
                        // is ignored. Finally a VisibilityTask for the position goes to the
                        // executor.
                        prayerActivity.pausedPosition = 0;
                        if (prayerAdapter != null && !prayerActivity.isDestroyed) {
                            try {
                                prayerActivity.mainHandler.post(new ActionRunnable(29, prayerAdapter));
                            } catch (Exception ignored) {}
                        }
                        prayerActivity.executor.submit(new VisibilityTask(prayerActivity, position, 0));
                    } catch (Exception e) {
                        prayerActivity.reportError("Failed to handle prayer selection", e);
                    }
                }
                return;
            case 5:
                com.dalravik.practise.completed.ProgressActivity progressActivityModern = (com.dalravik.practise.completed.ProgressActivity) target;
                ArrayList progressData = (ArrayList) data;
                // Same check as kind 1, applied to progressAdapter of the completed
                // ProgressActivity and leading to the ChartActivity of the same package.
                if (progressActivityModern.progressAdapter == null || position >= progressData.size()) {
                    android.widget.Toast.makeText(progressActivityModern, "Invalid selection", android.widget.Toast.LENGTH_SHORT).show();
                    return;
                }
                ProgressItem progressEntry = (ProgressItem) progressActivityModern.progressAdapter.getItem(position);
                if (progressEntry != null) {
                    Intent modernIntent = new Intent(progressActivityModern, com.dalravik.practise.completed.ChartActivity.class);
                    modernIntent.putExtra("chapterName", progressEntry.bookName);
                    modernIntent.putExtra("percentCompleted", progressEntry.percent);
                    progressActivityModern.startActivity(modernIntent);
                }
                return;
            case 6:
                HolyWeekMainActivity holyWeekActivity = (HolyWeekMainActivity) target;
                ArrayList services = (ArrayList) data;
                int defaultValue = HolyWeekMainActivity.DEFAULT_VALUE;
                holyWeekActivity.getClass();
                String file = ((AssetItem) services.get(position)).assetPath;
                holyWeekActivity.webView.setVisibility(View.VISIBLE);
                holyWeekActivity.webView.loadUrl("file:///android_asset/" + file);
                return;
            default:
                LandingMenuBase landingActivity = (LandingMenuBase) target;
                g_2 dialogHost = (g_2) data;
                int defaultState = LandingActivity.DEFAULT_STATE;
                // The target must be a LandingMenuHandler; its action picks the menu and its
                // activity opens the chosen screen.
                LandingMenuHandler helper = (LandingMenuHandler) landingActivity;
                int menuType = helper.action;
                LandingActivity activity = helper.activity;
                // Stays null for a position the chosen menu does not list, so that click opens
                // nothing.
                Class targetClass = null;
                switch (menuType) {
                    case 3:
                        activity.getClass();
                        // Menu 3 has two entries, at positions 0 and 1.
                        if (position == 0) targetClass = AudioVelmeZaMainActivity.class;
                        else if (position == 1) targetClass = IgboHymnsActivity.class;
                        if (targetClass != null) activity.openActivity(targetClass);
                        break;
                    case 5:
                        activity.getClass();
                        // Menu 5 maps positions 0 to 11; for example, position 8 opens
                        // GalnoniaLatinEnglish.
                        switch (position) {
                            case 0: targetClass = CatholicPrayersActivity.class; break;
                            case 1: targetClass = GloriousActivityInVideo2.class; break;
                            case 2: targetClass = NovenaMainActivity.class; break;
                            case 3: targetClass = ValledexMainActivity.class; break;
                            case 4: targetClass = LatinPrayersActivity.class; break;
                            case 5: targetClass = MorningActivity.class; break;
                            case 6: targetClass = MiddayPrayerActivity.class; break;
                            case 7: targetClass = NightActivity.class; break;
                            case 8: targetClass = GalnoniaLatinEnglish.class; break;
                            case 9: targetClass = ReginaActivity.class; break;
                            case 10: targetClass = CatenaActivity.class; break;
                            case 11: targetClass = StAnthonyPrayerActivity.class; break;
                        }
                        if (targetClass != null) activity.openActivity(targetClass);
                        break;
                    case 6:
                        activity.getClass();
                        // Menu 6 maps positions 0 to 2.
                        if (position == 0) targetClass = ThreadMainActivity.class;
                        else if (position == 1) targetClass = HolySpiritActivity.class;
                        else if (position == 2) targetClass = DivineMercyAudioActivity.class;
                        if (targetClass != null) activity.openActivity(targetClass);
                        break;
                    case 7:
                        activity.getClass();
                        // Menu 7 maps positions 0 to 7. Position 2 opens the BookActivity of the
                        // bible_njb package, which differs from the BookActivity at position 1.
                        switch (position) {
                            case 0: targetClass = RevisedStandardBookActivity.class; break;
                            case 1: targetClass = BookActivity.class; break;
                            case 2: targetClass = com.dalravik.practise.bible_njb.BookActivity.class; break;
                            case 3: targetClass = QuaraRenActivity.class; break;
                            case 4: targetClass = StoryActivity.class; break;
                            case 5: targetClass = QuizActivity.class; break;
                            case 6: targetClass = BiblicalReferenceActivity.class; break;
                            case 7: targetClass = SpurgeonActivity.class; break;
                        }
                        if (targetClass != null) activity.openActivity(targetClass);
                        break;
                    default:
                        activity.getClass();
                        // Any other action, including 4 and values below 3, uses this eight-entry
                        // menu; for example, position 7 opens PrayerAfterComActivity.
                        switch (position) {
                            case 0: targetClass = OrderOfMass.class; break;
                            case 1: targetClass = LatinOrderOfMassActivity.class; break;
                            case 2: targetClass = PrayersOfTheFaithfulActivity.class; break;
                            case 3: targetClass = BenedictionActivity.class; break;
                            case 4: targetClass = StationListActivity.class; break;
                            case 5: targetClass = ReadingListActivity.class; break;
                            case 6: targetClass = PrayerBeforeComActivity.class; break;
                            case 7: targetClass = PrayerAfterComActivity.class; break;
                        }
                        if (targetClass != null) activity.openActivity(targetClass);
                        break;
                }
                // The dialog is dismissed after every click in this branch, whether or not a
                // screen was opened.
                dialogHost.dismiss();
        }
    }
}
