/*
 * Runs one of 29 small deferred UI and data tasks, chosen by an integer code fixed at
 * construction, against a target object whose expected type depends on that code. Most branches
 * first check that the owning activity is not destroyed or finishing, then load an ad, start
 * playback, advance a quiz or refresh a list. Other branches load a bundled HTML page into a
 * WebView or scroll a view. Cases 11 and 12 read the valledex SQLite table on whatever thread runs
 * this task, then hand the result (possibly null or empty) to the activity's UI thread through
 * runOnUiThread and UiUpdateTask.
 */
package app.dispatch;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;
import android.util.Log;
import android.widget.ScrollView;

import c4.AdCallback;
import app.audio.PlayerSeekListener;
import app.back.AdTimeoutRunnable;
import app.listeners.AdEventCallback;
import app.listeners.AdsInitListener;
import app.listeners.InterstitialLoadCallback;
import app.valledex.prayer.ValledexDbHelper;
import app.valledex.prayer.Prayer;
import app.novena.SeekListener;
import app.prayer2.AdLoadListener;
import app.prayer2.ProgressCountdownTimer;
import app.practise.callbacks.UiUpdateTask;
import app.requests.PrayerRequestCallback;
import app.ui.AdLoadCallback;

import com.dalravik.practise.commons.CommonPrayerStreamActivity;
import com.dalravik.practise.cross.AudioStationsActivity;
import com.dalravik.practise.cross.MarianMainActivity;
import com.dalravik.practise.cross.TraditionalActivity;
import com.dalravik.practise.divine.DivineMercyAudioActivity;
import com.dalravik.practise.dreams.DreamActivities;
import com.dalravik.practise.evening.SpurgeonActivity;
import com.dalravik.practise.evening.ThreadMainActivity;
import com.dalravik.practise.fiftyquestions.GameActivity;
import com.dalravik.practise.fiftyquestions.QuizMainActivityJavascript;
import com.dalravik.practise.valledex.ValledexDetailActivity;
import com.dalravik.practise.valledex.ValledexMainActivity;
import com.dalravik.practise.note.EditNoteActivity;
import com.dalravik.practise.novena_streams.NovenaStreamActivity;
import com.dalravik.practise.prayer_request.PrayerRequestActivity;
import com.dalravik.practise.prayers.PrayerActivity;
import com.dalravik.practise.quiz.QuizActivity;
import com.dalravik.practise.readings.DailyReadingsMainActivity;
import com.dalravik.practise.readings.ReadingJavaScript;
import com.dalravik.practise.readings.ReadingMainActivity;
import com.dalravik.practise.readings.ReflectionActivity;
import com.dalravik.practise.readings.SundayReadingsActivity;
import com.dalravik.practise.rosary.JoyfulActivityText;
import com.dalravik.practise.rosary.LuminousActivityText;
import com.dalravik.practise.rosary.RosaryCountActivity;

import java.util.ArrayList;
import java.util.Calendar;

public final class DispatchRunnable implements Runnable {
    /**
     * Selects the branch in run(): codes 0 to 28 each have their own case, and any other value,
     * including negatives, falls to the default rosary-count page.
     */
    public final int action;
    /**
     * Its required type depends on action. It is sometimes the activity or view itself, and
     * sometimes a callback wrapper whose own field (target, host or owner) leads to the activity.
     * A mismatch surfaces only as a ClassCastException inside run().
     */
    public final Object target;

    /**
     * Stores both values without validation, so a wrong code/target pairing is not detected until
     * run() executes.
     */
    public DispatchRunnable(int i, Object obj) {
        this.action = i;
        this.target = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.action) {
            case 0:
                AdEventCallback adEventCallback = (AdEventCallback) this.target;
                // A delayed task can fire after the activity is torn down, so the activity's own
                // isDestroyed flag gates the ad request.
                if (!((CommonPrayerStreamActivity) adEventCallback.target).isDestroyed) {
                    ((CommonPrayerStreamActivity) adEventCallback.target).requestAd();
                    return;
                }
                return;
            case 1:
                ((AudioStationsActivity) ((ProgressCountdownTimer) this.target).target).remainingTimeText.setText("00:00");
                return;
            case 2:
                ((MarianMainActivity) this.target).howToReadView.loadUrl("file:///android_asset/maria.html");
                return;
            case 3:
                ((TraditionalActivity) this.target).webView.loadUrl("file:///android_asset/stationcross.html");
                return;
            case 4:
                ScrollView scrollView = (ScrollView) this.target;
                int zeroValue = DivineMercyAudioActivity.ZERO_VALUE;
                // 130 is View.FOCUS_DOWN, so fullScroll jumps to the bottom of the scroll content.
                scrollView.fullScroll(130);
                return;
            case 5:
                DreamActivities dreamActivities = (DreamActivities) ((InterstitialLoadCallback) this.target).host;
                // Both checks are needed: isFinishing becomes true as soon as finish() is called,
                // before isDestroyed turns true.
                if (!dreamActivities.isFinishing() && !dreamActivities.isDestroyed()) {
                    DreamActivities.loadInterstitialAd(dreamActivities);
                    return;
                }
                return;
            case 6:
                SpurgeonActivity spurgeonActivity = (SpurgeonActivity) ((InterstitialLoadCallback) this.target).host;
                // finished is read with get(), so a value set on another thread is seen here
                // before the interstitial load.
                if (!spurgeonActivity.finished.get()) {
                    spurgeonActivity.loadInterstitialAd();
                    return;
                }
                return;
            case 7:
                ThreadMainActivity threadMainActivity = (ThreadMainActivity) this.target;
                int zeroIndex = ThreadMainActivity.ZERO_INDEX;
                // Unlike case 8, this reschedules the progress update without checking whether
                // playback is active.
                threadMainActivity.scheduleProgressUpdate();
                return;
            case 8:
                ThreadMainActivity threadMainActivity2 = ((SeekListener) this.target).activity;
                // Rescheduling only while isPlaying lets the progress-update chain stop on its own
                // once playback pauses.
                if (threadMainActivity2.isPlaying) {
                    threadMainActivity2.scheduleProgressUpdate();
                    return;
                }
                return;
            case 9:
                GameActivity gameActivity = (GameActivity) ((AdLoadListener) this.target).target;
                int gameDefault = GameActivity.DEFAULT_VALUE;
                gameActivity.loadAd();
                return;
            case 10:
                ((QuizMainActivityJavascript) this.target).webView.loadUrl("file:///android_asset/quiz50.html");
                return;
            case 11:
                ValledexDetailActivity valledexDetailActivity = (ValledexDetailActivity) this.target;
                int detailDefault = ValledexDetailActivity.DEFAULT_VALUE;
                valledexDetailActivity.getClass();
                // A new helper is built on each run, whereas case 12 reuses the activity's
                // dbHelper field.
                ValledexDbHelper valledexDbHelper = new ValledexDbHelper(valledexDetailActivity);
                // Stays null when the database cannot be opened, when no row matches, or when any
                // exception occurs, and that null is what UiUpdateTask receives.
                Prayer prayer = null;
                try {
                    SQLiteDatabase openDatabase = valledexDbHelper.openDatabase();
                    if (openDatabase != null) {
                        try {
                            // The prayerId is bound through the ? placeholder as its string form,
                            // e.g. id 7 becomes "7".
                            Cursor rawQuery = openDatabase.rawQuery("SELECT * FROM valledex WHERE id = ?", new String[]{String.valueOf(valledexDetailActivity.prayerId)});
                            if (rawQuery != null) {
                                try {
                                    // moveToFirst is false for an empty result; when rows exist,
                                    // only the first row is read.
                                    if (rawQuery.moveToFirst()) {
                                        prayer = new Prayer();
                                        // getColumnIndexOrThrow throws IllegalArgumentException if
                                        // the column is absent; the outer catch logs it and prayer
                                        // stays null.
                                        prayer.id = rawQuery.getInt(rawQuery.getColumnIndexOrThrow("id"));
                                        prayer.title = rawQuery.getString(rawQuery.getColumnIndexOrThrow("title"));
                                        prayer.description = rawQuery.getString(rawQuery.getColumnIndexOrThrow("description"));
                                    }
                                } catch (Throwable error) {
                                    // The cursor is closed even when reading fails, and a failure
                                    // while closing is attached as a suppressed exception so the
                                    // original error is the one rethrown.
                                    try {
                                        rawQuery.close();
                                    } catch (Throwable closeError) {
                                        error.addSuppressed(closeError);
                                    }
                                    throw error;
                                }
                                // On the normal path the cursor is closed before the database,
                                // mirroring the nested cleanup order.
                                rawQuery.close();
                            }
                        } catch (Throwable error) {
                            // Same cleanup rule as the cursor: close the database, keep any close
                            // failure as suppressed, and rethrow the first error.
                            try {
                                openDatabase.close();
                            } catch (Throwable closeError) {
                                error.addSuppressed(closeError);
                            }
                            throw error;
                        }
                        openDatabase.close();
                    }
                } catch (Exception e) {
                    Log.e("ValledexDBHelper", "Error fetching prayer", e);
                }
                // Code 2 tells UiUpdateTask to treat the payload as a single Prayer, which may be
                // null.
                valledexDetailActivity.runOnUiThread(new UiUpdateTask(valledexDetailActivity, 2, prayer));
                return;
            case 12:
                ValledexMainActivity valledexMainActivity = (ValledexMainActivity) this.target;
                ValledexDbHelper valledexDbHelper2 = valledexMainActivity.dbHelper;
                valledexDbHelper2.getClass();
                // If an exception occurs partway through the loop, rows already added remain, so
                // the UI can receive a partial list rather than an empty one.
                ArrayList arrayList = new ArrayList();
                try {
                    SQLiteDatabase openDatabase2 = valledexDbHelper2.openDatabase();
                    try {
                        if (openDatabase2 == null) {
                            Log.w("ValledexDBHelper", "Database is null, cannot fetch prayers");
                        } else {
                            // Newest ids come first: stored ids 1, 2, 3 are delivered as 3, 2, 1.
                            Cursor rawQuery2 = openDatabase2.rawQuery("SELECT * FROM valledex ORDER BY id DESC", null);
                            if (rawQuery2 != null) {
                                try {
                                    if (rawQuery2.moveToFirst()) {
                                        do {
                                            Prayer item = new Prayer();
                                            item.id = rawQuery2.getInt(rawQuery2.getColumnIndexOrThrow("id"));
                                            item.title = rawQuery2.getString(rawQuery2.getColumnIndexOrThrow("title"));
                                            item.description = rawQuery2.getString(rawQuery2.getColumnIndexOrThrow("description"));
                                            // Only a stored value of exactly 1 counts as favorite;
                                            // 0 or any other number, such as 2, gives false.
                                            item.favorite = rawQuery2.getInt(rawQuery2.getColumnIndexOrThrow("favorite")) == 1;
                                            arrayList.add(item);
                                        } while (rawQuery2.moveToNext());
                                    }
                                } catch (Throwable error) {
                                    try {
                                        rawQuery2.close();
                                    } catch (Throwable closeError) {
                                        error.addSuppressed(closeError);
                                    }
                                    throw error;
                                }
                                rawQuery2.close();
                            }
                        }
                    } catch (Throwable error) {
                        // The null check is needed because the earlier branch reaches this point
                        // with a null database after only logging a warning.
                        if (openDatabase2 != null) {
                            try {
                                openDatabase2.close();
                            } catch (Throwable closeError) {
                                error.addSuppressed(closeError);
                            }
                        }
                        throw error;
                    }
                    if (openDatabase2 != null) {
                        openDatabase2.close();
                    }
                } catch (Exception e) {
                    Log.e("ValledexDBHelper", "Error fetching prayers", e);
                }
                // Code 3 tells UiUpdateTask to treat the payload as the list of prayers, which is
                // posted even when it is empty.
                valledexMainActivity.runOnUiThread(new UiUpdateTask(valledexMainActivity, 3, arrayList));
                return;
            case 13:
                EditNoteActivity editNoteActivity = (EditNoteActivity) ((InterstitialLoadCallback) this.target).host;
                if (!editNoteActivity.isDestroyed() && !editNoteActivity.isFinishing()) {
                    int defaultValue = EditNoteActivity.DEFAULT_VALUE;
                    editNoteActivity.loadAd();
                    return;
                }
                return;
            case 14:
                NovenaStreamActivity novenaStreamActivity = (NovenaStreamActivity) ((AdLoadCallback) this.target).target;
                // Here isDestroyed is a field of the activity, not the Activity.isDestroyed()
                // method used by other cases.
                if (!novenaStreamActivity.isDestroyed) {
                    novenaStreamActivity.loadInterstitialAd();
                    return;
                }
                return;
            case 15:
                NovenaStreamActivity novenaStreamActivity2 = (NovenaStreamActivity) ((PlayerSeekListener) this.target).target;
                if (!novenaStreamActivity2.isDestroyed) {
                    try {
                        MediaPlayer mediaPlayer = novenaStreamActivity2.mediaPlayer;
                        // Starting only a non-null, non-playing player avoids a second start()
                        // call. Progress updates begin only after playback has actually been
                        // started.
                        if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
                            novenaStreamActivity2.mediaPlayer.start();
                            novenaStreamActivity2.startProgressUpdates();
                            return;
                        }
                        return;
                    } catch (Exception e) {
                        Log.e("NovenaStreamActivity", "Error playing audio", e);
                        return;
                    }
                }
                return;
            case 16:
                PrayerRequestActivity prayerRequestActivity = (PrayerRequestActivity) ((PrayerRequestCallback) this.target).target;
                // The atomic flag is read with get(), so a destroy recorded on another thread
                // prevents the refresh.
                if (!prayerRequestActivity.isDestroyed.get()) {
                    prayerRequestActivity.refreshPrayers();
                    return;
                }
                return;
            case 17:
                PrayerActivity prayerActivity = (PrayerActivity) ((AdLoadCallback) this.target).target;
                // The ad is shown only when one has been loaded and the activity is not marked
                // destroyed. Errors thrown by show() are logged as warnings instead of crashing.
                if (prayerActivity.interstitialAd != null && !prayerActivity.destroyed.get()) {
                    try {
                        prayerActivity.interstitialAd.show(prayerActivity);
                        return;
                    } catch (Exception e) {
                        Log.w("PrayerActivity", "Error showing ad", e);
                        return;
                    }
                }
                return;
            case 18:
                QuizActivity quizActivity = (QuizActivity) this.target;
                int defaultScore = QuizActivity.DEFAULT_SCORE;
                // backPressed stops the quiz from advancing after the user has left. Otherwise the
                // index is incremented before display, e.g. 3 becomes 4 and question 4 is shown.
                if (!quizActivity.isFinishing() && !quizActivity.isDestroyed() && !quizActivity.backPressed) {
                    quizActivity.questionIndex++;
                    quizActivity.showQuestion();
                    return;
                }
                return;
            case 19:
                DailyReadingsMainActivity dailyReadingsMainActivity = (DailyReadingsMainActivity) this.target;
                int startIndex = DailyReadingsMainActivity.START_INDEX;
                if (!dailyReadingsMainActivity.isDestroyed() && !dailyReadingsMainActivity.isFinishing()) {
                    // Calendar.getInstance() gives the current date and time in the default time
                    // zone, so this selects today's readings.
                    dailyReadingsMainActivity.onDateSelected(Calendar.getInstance());
                    return;
                }
                return;
            case 20:
                ((ReadingJavaScript) this.target).webView.loadUrl("file:///android_asset/reading.html");
                return;
            case 21:
                ReadingMainActivity readingMainActivity = (ReadingMainActivity) ((AdsInitListener) this.target).target;
                if (!readingMainActivity.isDestroyed() && !readingMainActivity.isFinishing()) {
                    // This branch reaches the activity through an ads-init listener and has no
                    // adInitialized check, unlike case 22.
                    ReadingMainActivity.loadInterstitialAd(readingMainActivity);
                    return;
                }
                return;
            case 22:
                ReadingMainActivity readingMainActivity2 = (ReadingMainActivity) ((AdLoadCallback) this.target).target;
                // The ad load also waits for ads initialization to finish; until adInitialized is
                // set, this does nothing.
                if (!readingMainActivity2.isDestroyed() && !readingMainActivity2.isFinishing() && readingMainActivity2.adInitialized.get()) {
                    ReadingMainActivity.loadInterstitialAd(readingMainActivity2);
                    return;
                }
                return;
            case 23:
                ((ReflectionActivity) this.target).reflectionAdapter.notifyDataSetChanged();
                Log.d("ReflectionActivity", "Adapter notified of data change.");
                return;
            case 24:
                // The activity is reached through the timeout runnable's target. The load itself
                // is the same as in case 25, which comes through an ad-load callback.
                SundayReadingsActivity sundayReadingsActivity = (SundayReadingsActivity) ((AdTimeoutRunnable) this.target).target;
                if (!sundayReadingsActivity.isDestroyed() && !sundayReadingsActivity.isFinishing()) {
                    int defaultValue = SundayReadingsActivity.DEFAULT_VALUE;
                    sundayReadingsActivity.loadInterstitialAd();
                    return;
                }
                return;
            case 25:
                SundayReadingsActivity sundayReadingsActivity2 = (SundayReadingsActivity) ((AdLoadCallback) this.target).target;
                if (!sundayReadingsActivity2.isDestroyed() && !sundayReadingsActivity2.isFinishing()) {
                    int defaultValue = SundayReadingsActivity.DEFAULT_VALUE;
                    sundayReadingsActivity2.loadInterstitialAd();
                    return;
                }
                return;
            case 26:
                AdCallback adCallback = (AdCallback) this.target;
                // The activity is two levels away: the AdCallback's owner is an AdLoadCallback,
                // and that callback's target is the activity.
                AdLoadCallback adLoadCallback = (AdLoadCallback) adCallback.owner;
                if (!((SundayReadingsActivity) adLoadCallback.target).isDestroyed()) {
                    SundayReadingsActivity sundayReadingsActivity3 = (SundayReadingsActivity) adLoadCallback.target;
                    // isFinishing is checked in a separate step after isDestroyed, and both must
                    // be false before the interstitial load.
                    if (!sundayReadingsActivity3.isFinishing()) {
                        int defaultValue = SundayReadingsActivity.DEFAULT_VALUE;
                        sundayReadingsActivity3.loadInterstitialAd();
                        return;
                    }
                    return;
                }
                return;
            case 27:
                ((JoyfulActivityText) this.target).webView.loadUrl("file:///android_asset/joyful.html");
                return;
            case 28:
                ((LuminousActivityText) this.target).webView.loadUrl("file:///android_asset/luminous.html");
                return;
            // Handles code 29 and every code not matched above, so an out-of-range action still
            // casts target to RosaryCountActivity.
            default:
                ((RosaryCountActivity) this.target).webView.loadUrl("file:///android_asset/rosary_count.html");
                return;
        }
    }
}
