/*
 * Runs one UI update for a screen once its data is ready. The screen and the data arrive as plain
 * Objects, and the task id decides what type each is cast to. Most ids cast target to one activity
 * and payload to that screen's loaded list, message, item or error, then copy the data into the
 * activity's fields and refresh its views. Id 0 finishes the game loading begun by
 * GameActivityTask, while ids 8 and 9 serve the daily readings screen. If the id does not match
 * the types of target and payload, run throws ClassCastException.
 */
package app.practise.callbacks;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import app.bridge.DispatchHolder;
import app.listeners.PrayerListAdapter;
import app.valledex.prayer.Prayer;
import app.reading.DailyReadingTask;
import app.reading.ErrorToastTask;
import app.reading.ReadingListAdapter;
import app.prayer.SaintInfo;
import app.ui.LabeledValues;

import com.dalravik.practise.R;
import com.dalravik.practise.fiftyquestions.GameActivity;
import com.dalravik.practise.valledex.FavoriteValledexActivity;
import com.dalravik.practise.valledex.ValledexDetailActivity;
import com.dalravik.practise.valledex.ValledexMainActivity;
import com.dalravik.practise.novena_streams.NovenaMainActivity;
import com.dalravik.practise.prayer_request.PrayerRequestActivity;
import com.dalravik.practise.prayers.PrayerActivity;
import com.dalravik.practise.readings.DailyReadingsMainActivity;
import com.dalravik.practise.readings.ReadingMainActivity;
import com.dalravik.practise.saints_prayers.StAnthonyPrayerActivity;
import com.dalravik.practise.stats.DailySpiritualActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public final class UiUpdateTask implements Runnable {
    
    public final int taskId;
    public final Object target;
    public final Object payload;
    
    public UiUpdateTask(Object target, int taskId, Object payload) {
        this.taskId = taskId;
        this.target = target;
        this.payload = payload;
    }
    
    @Override
    public void run() {
        switch(taskId) {
        case 0:
            GameActivity gameAct = (GameActivity)target;
            List levelData = (List)payload;
            // The load can finish after the screen has been marked destroyed. In that case the
            // data is dropped and nothing is touched.
            if (!gameAct.destroyed) {
                try {
                    // A null or empty list is reported as a critical error rather than shown as an
                    // empty game.
                    if (levelData != null && !levelData.isEmpty()) {
                        // The activity gets its own copy of the list, and the copy is in place
                        // before the current level is restored and the list view is set up.
                        gameAct.levels = new ArrayList<>(levelData);
                        gameAct.restoreCurrentLevel();
                        gameAct.setupListView();
                        Handler gameHandler = gameAct.mainHandler;
                        // Without a handler the game is still shown, but the delayed ad setup is
                        // skipped.
                        if (gameHandler != null) {
                            // initialize ads shortly after the game is shown
                            gameHandler.postDelayed(new GameActivityTask(gameAct, 3), 1000L);
                        }
                    } else {
                        gameAct.reportCriticalError("No levels available. Please try again later.");
                    }
                } catch (Exception e) {
                    Log.e("GameActivity", "Error processing loaded data", e);
                    gameAct.reportCriticalError("Failed to setup game");
                }
            }
            break;
        case 1:
            FavoriteValledexActivity favValledexAct = (FavoriteValledexActivity)target;
            List loadedData = (List)payload;
            final int DEFAULT_VALUE = FavoriteValledexActivity.DEFAULT_VALUE;
            
            favValledexAct.showLoading(false);
            
            // Clearing and then adding refills the same list object, so anything holding a
            // reference to items sees the new contents. The payload must not be null, because
            // addAll throws on null.
            favValledexAct.items.clear();
            favValledexAct.items.addAll(loadedData);
            
            favValledexAct.adapter.d();
            
            // With zero items the empty view is shown and the list is hidden, and with one or more
            // items it is the other way round.
            final boolean isEmpty = favValledexAct.items.isEmpty();
            // The visibility swap only happens when both views exist. If either one is null, both
            // keep their current visibility.
            if (favValledexAct.emptyView != null && favValledexAct.recyclerView != null) {
                favValledexAct.emptyView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
                favValledexAct.recyclerView.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
            }
            break;
        case 2:
            ValledexDetailActivity valledexDetailAct = (ValledexDetailActivity)target;
            final Prayer loadedDataO = (Prayer)payload;
            // A null item leaves the title and the description as they were.
            if (loadedDataO != null) {
                valledexDetailAct.titleView.setText(loadedDataO.title);
                valledexDetailAct.descriptionView.setText(loadedDataO.description);
            } else {
                final int DEFAULT_VALUE2 = ValledexDetailActivity.DEFAULT_VALUE;
                valledexDetailAct.getClass();
            }
            break;
        case 3:
            ValledexMainActivity proverbsAdapter = (ValledexMainActivity)target;
            List loadedData2 = (List)payload;
            final int DEFAULT_VALUE3 = ValledexMainActivity.DEFAULT_VALUE;
            
            proverbsAdapter.showLoading(false);
            
            proverbsAdapter.items.clear();
            proverbsAdapter.items.addAll(loadedData2);
            
            proverbsAdapter.adapter.d();
            
            final boolean isEmpty2 = proverbsAdapter.items.isEmpty();
            
            // Both views must exist here, because this branch uses them without the null check
            // that id 1 makes.
            proverbsAdapter.emptyView.setVisibility(isEmpty2 ? View.VISIBLE : View.GONE);
            proverbsAdapter.recyclerView.setVisibility(isEmpty2 ? View.GONE : View.VISIBLE);
            break;
        case 4:
            NovenaMainActivity novenaAct = (NovenaMainActivity)target;
            String message = (String)payload;
            final LabeledValues[] DEFAULT_ITEMS = NovenaMainActivity.novenas;
            
            novenaAct.getClass();
            Toast.makeText(novenaAct, message, Toast.LENGTH_LONG).show();
            break;
        case 5:
            PrayerRequestActivity prayerReqAct = (PrayerRequestActivity)target;
            String errorMessage = (String)payload;
            final ConcurrentHashMap activeInstances = PrayerRequestActivity.activeInstances;
            
            prayerReqAct.showError(errorMessage);
            break;
        case 6:
            PrayerActivity prayerAct = (PrayerActivity)target;
            String errorMsg = (String)payload;
            final String[] verses = PrayerActivity.VERSES;
            prayerAct.getClass();
            try {
                // The context comes from the activity's activityRef. If that reference is cleared
                // or the destroyed flag is set, the message is dropped without a word.
                final Context activity = prayerAct.activityRef.get();
                if (activity != null && !prayerAct.destroyed.get()) {
                    Toast.makeText(activity, errorMsg, Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                // A failure to show the toast is only logged as a warning, together with the
                // message text.
                Log.w("PrayerActivity", "Error showing toast: " + errorMsg, e);
            }
            break;
        case 7:
            PrayerActivity mainAct = (PrayerActivity)target;
            List loadedData3 = (List)payload;
            
            // Leaves run before touching any view when the list view is gone or the activity is
            // destroyed.
            if (mainAct.prayerList == null || mainAct.destroyed.get()) {
                Log.w("PrayerActivity", "ListView not available for update");
                return;
            }
            
            try {
                final Context contextRef = mainAct.activityRef.get();
                if (contextRef != null && !mainAct.destroyed.get()) {
                    // The adapter gets its own copy of the data, kept apart from the prayers list
                    // that is filled below.
                    PrayerListAdapter adapter = new PrayerListAdapter(contextRef, new ArrayList<>(loadedData3), 1);
                    mainAct.prayerList.setAdapter(adapter);
                    
                    // Safely update the prayers list
                    synchronized (mainAct) {
                        // This runs while holding the activity's lock, so code that locks the same
                        // activity never sees prayers half refilled. If prayers is null, only the
                        // adapter is updated.
                        if (mainAct.prayers != null) {
                            mainAct.prayers.clear();
                            mainAct.prayers.addAll(loadedData3);
                        }
                    }
                }
            } catch (Exception e) {
                Log.e("PrayerActivity", "Error updating ListView", e);
                mainAct.showError("Error displaying prayers");
            }
            break;
        case 8:
            DailyReadingsMainActivity mAct = (DailyReadingsMainActivity)target;
            final MenuItem item = (MenuItem)payload;
            final Handler mHandler = mAct.mainHandler;
            
            // The date starts from the current date and time, not from the date on screen, so the
            // previous and next day are always counted from today.
            final Calendar calendar = Calendar.getInstance();
            
            try {
                final int itemId = item.getItemId();
                
                if (itemId == R.id.action_previous_day) {
                    calendar.add(Calendar.DAY_OF_YEAR, -1);
                    mHandler.post(new DailyReadingTask(mAct, calendar, 0));
                } else if (itemId == R.id.action_next_day) {
                    calendar.add(Calendar.DAY_OF_YEAR, 1);
                    mHandler.post(new DailyReadingTask(mAct, calendar, 1));
                } else if (itemId == R.id.action_sunday) {
                    // The coming Sunday, whatever day the locale starts weeks on. From a Wednesday
                    // this gives 4 days later, and from a Sunday 7 days later.
                    calendar.add(Calendar.DAY_OF_YEAR, Calendar.SUNDAY + 7 - calendar.get(Calendar.DAY_OF_WEEK));
                    mHandler.post(new DailyReadingTask(mAct, calendar, 2));
                } else if (itemId == android.R.id.home) {
                    // Home only finishes the activity. If finish fails, the error is logged here
                    // and does not reach the error toast.
                    try {
                        mAct.finish();
                    } catch (Exception e) {
                        Log.e("TAG", "Error navigating to home", e);
                    }
                }
            } catch (Exception e) {
                // Any other exception from the menu handling, such as a null payload item, is
                // posted as an ErrorToastTask on the same handler.
                mHandler.post(new ErrorToastTask(mAct, e, 0));
            }
            break;
        case 9:
            DailyReadingsMainActivity mAct2 = (DailyReadingsMainActivity)target;
            final IllegalArgumentException e = (IllegalArgumentException)payload;
            final int START_INDEX = DailyReadingsMainActivity.START_INDEX;
            
            mAct2.getClass();
            // The user sees only the exception's message in a short toast, while the log gets the
            // full exception.
            Toast.makeText(mAct2, "Invalid date selected: " + e.getMessage(), Toast.LENGTH_SHORT).show();
            Log.e("DailyReadingsActivity", "Failed to load reading for date: ", e);
            break;
        case 10:
            ReadingMainActivity REdailyAcct = (ReadingMainActivity)target;
            final ArrayList loadedData4 = (ArrayList)payload;
            final int INITIAL_VALUE = ReadingMainActivity.INITIAL_VALUE;
            
            REdailyAcct.getClass();
            
            try {
                final ReadingListAdapter adapter2 = REdailyAcct.readingAdapter;
                // If there is no adapter yet, the data becomes the history and the list view is
                // built. Otherwise the adapter's existing chapters list is refilled in place and
                // notified.
                if (adapter2 == null) {
                    // The payload list itself is assigned here, not a copy of it.
                    REdailyAcct.history = loadedData4;
                    REdailyAcct.setupListView();
                } else {
                    final List of = adapter2.chapters;
                    of.clear();
                    of.addAll(loadedData4);
                    adapter2.notifyDataSetChanged();
                }
            } catch (Exception ex) {
                Log.e("ReadingMainActivity", "Error updating ListView", ex);
            }
            break;
        case 11:
            StAnthonyPrayerActivity actRef = (StAnthonyPrayerActivity)target;
            final List loadedData5 = (List)payload;
            final int INITIAL_POSITION = StAnthonyPrayerActivity.INITIAL_POSITION;
            
            // Uses the platform's own destroyed and finishing checks rather than a flag kept on
            // the activity.
            if (actRef.isDestroyed() || actRef.isFinishing()) {
                return;
            }
            
            try {
                // Nothing changes unless both the adapter and the data exist, and any exception
                // during the refill is only logged.
                if (actRef.adapter != null && loadedData5 != null) {
                    actRef.prayers.clear();
                    actRef.prayers.addAll(loadedData5);
                    actRef.adapter.d();
                }
            } catch (Exception e2) {
                Log.e("StAnthonyPrayerActivity", "Error updating prayer list", e2);
            }
            break;
        default:
            // Any unmatched id (12 from DispatchHolder) is the saint of the day. The holder's
            // target must be a DailySpiritualActivity.
            DispatchHolder holder = (DispatchHolder)target;
            final SaintInfo entry = (SaintInfo)payload;
            // A null entry leaves the screen as it was, and in that case the holder's target is
            // never cast.
            if (entry != null) {
                DailySpiritualActivity spiritualAct = (DailySpiritualActivity)holder.target;
                // The entry's title, body and closing fill the saint's name, reflection and prayer
                // texts, in that order.
                spiritualAct.saintNameText.setText(entry.title);
                spiritualAct.saintReflectionText.setText(entry.body);
                spiritualAct.saintPrayerText.setText(entry.closing);
                // After today's reflection is read, the button is disabled and its label shows a
                // check mark.
                spiritualAct.readReflectionButton.setEnabled(!spiritualAct.todayProgress.reflectionDone);
                spiritualAct.readReflectionButton.setText(spiritualAct.todayProgress.reflectionDone ? "Read \u2713" : "Mark as Read");
            } else {
                holder.getClass();
            }
            break;
        }
    }
}
