/*
 * Holds a target object, an integer argument and a kind, and when run performs the action for that
 * kind on the target, casting it to the activity type that kind expects. Kinds 1 to 5 show a
 * prayer bottom sheet for an index, write a formatted time into two labels, smooth-scroll to a
 * clamped offset, scroll a list to a position, and reload readings from the database. Kind 5
 * reconnects the database if needed and hands the readings, possibly null, to the activity's main
 * handler. Any other kind does nothing.
 */
package app.font;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.dalravik.practise.CommonCatholicPrayers;
import com.dalravik.practise.cross.AudioStationsActivity;
import com.dalravik.practise.prayers.PrayerActivity;
import com.dalravik.practise.readings.SundayReadingsActivity;
import com.dalravik.practise.stats.DailySpiritualActivity;

import java.util.ArrayList;

import app.bible.adapter.BookmarkStore;
import app.handlers.ActivityTask;
import app.task.TaskRunnable;

// Runs one of several posted actions, chosen by kind, on the given target.
public final class PostedTask implements Runnable {
    public final Object target;
    /**
     * Its meaning depends on the kind: list index, time value, scroll offset, adapter position or
     * the key passed to loadReadings.
     */
    public final int arg;
    public final int kind;

    public PostedTask(Object target, int arg, int kind) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        int arg = this.arg;
        Object target = this.target;
        // A kind outside 1 to 5 matches no case, so run returns without touching the target.
        switch (kind) {
            case 1:
                CommonCatholicPrayers commonCatholicPrayers = (CommonCatholicPrayers) target;
                if (!commonCatholicPrayers.destroyed) {
                    if (commonCatholicPrayers.destroyed) {
                        return;
                    }
                    try {
                        // A finishing activity gets no new dialog, since showing a fragment then
                        // would be pointless or fail.
                        if (commonCatholicPrayers.isFinishing()) {
                            return;
                        }
                        // An index past either list falls back to placeholder text; a negative
                        // index passes this test, so get throws and the catch below shows the
                        // error toast instead.
                        String title = arg < commonCatholicPrayers.prayerTitles.size() ? (String) commonCatholicPrayers.prayerTitles.get(arg) : "Prayer";
                        String content = arg < commonCatholicPrayers.prayerContents.size() ? (String) commonCatholicPrayers.prayerContents.get(arg) : "Content not available";
                        CommonCatholicPrayers.PrayerDetailFragment prayerDetailFragment = new CommonCatholicPrayers.PrayerDetailFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("title", title);
                        bundle.putString("content", content);
                        prayerDetailFragment.setArguments(bundle);
                        prayerDetailFragment.show(commonCatholicPrayers.getSupportFragmentManager(), "PrayerBottomSheet");
                        return;
                    } catch (Exception e) {
                        Log.e("CommonCatholicPrayers", "Error showing bottom sheet", e);
                        // The literal 0 is Toast.LENGTH_SHORT.
                        Toast.makeText(commonCatholicPrayers, "Error displaying prayer", 0).show();
                        return;
                    }
                }
                return;
            case 2:
                AudioStationsActivity audioStationsActivity = (AudioStationsActivity) target;
                // Both labels receive the same formatted value, with arg widened to long for
                // formatTime.
                audioStationsActivity.durationText.setText(AudioStationsActivity.formatTime((long) arg));
                audioStationsActivity.remainingTimeText.setText(AudioStationsActivity.formatTime((long) arg));
                return;
            case 3:
                PrayerActivity prayerActivity = (PrayerActivity) target;
                NestedScrollView nestedScrollView;
                // The scroll view is captured in the condition so the try block works on a
                // non-null reference.
                if (prayerActivity.destroyed.get() || (nestedScrollView = prayerActivity.scrollView) == null) {
                    return;
                }
                try {
                    // Keep the target offset within the content height
                    int contentHeight = nestedScrollView.getChildAt(0) != null ? prayerActivity.scrollView.getChildAt(0).getHeight() : arg;
                    // smoothScrollBy takes deltas, so the current position is subtracted; e.g. arg
                    // 500, content height 300 and scrollY 100 give a vertical delta of 200, while
                    // the horizontal delta returns x to 0.
                    nestedScrollView.smoothScrollBy(0 - nestedScrollView.getScrollX(), Math.max(0, Math.min(arg, contentHeight)) - nestedScrollView.getScrollY());
                    return;
                } catch (Exception e) {
                    Log.w("PrayerActivity", "Error during smooth scroll", e);
                    // If smooth scrolling throws, this jumps straight to the offset, still floored
                    // at 0 but not limited by content height.
                    prayerActivity.scrollView.scrollTo(0, Math.max(0, arg));
                    return;
                }
            case 4:
                SundayReadingsActivity sundayReadingsActivity = (SundayReadingsActivity) target;
                ((LinearLayoutManager) sundayReadingsActivity.recyclerView.getLayoutManager()).scrollToPositionWithOffset(arg, 0);
                Log.d("SundayReadingsActivity", "Scroll action posted for position: " + arg);
                return;
            case 5:
                final DailySpiritualActivity dailySpiritualActivity = (DailySpiritualActivity) target;
                ArrayList readings;
                ArrayList reloadedReadings = null;
                try {
                    // A missing or unhealthy helper is closed and replaced before querying, so
                    // loadReadings runs against a fresh connection.
                    if (dailySpiritualActivity.databaseHelper == null || !dailySpiritualActivity.isDatabaseHealthy()) {
                        Log.w("DailySpiritualActivity", "Database connection unhealthy, attempting to reconnect...");
                        try {
                            BookmarkStore bookmarkStore = dailySpiritualActivity.databaseHelper;
                            if (bookmarkStore != null) {
                                bookmarkStore.close();
                            }
                            dailySpiritualActivity.databaseHelper = new BookmarkStore(dailySpiritualActivity, 9);
                            Log.d("DailySpiritualActivity", "Database reconnection successful");
                        } catch (Exception e) {
                            Log.e("DailySpiritualActivity", "Failed to reconnect database", e);
                            // If reconnecting fails, the activity's handler gets an ActivityTask
                            // of kind 1 and no readings are posted.
                            dailySpiritualActivity.mainHandler.post(new ActivityTask(1, dailySpiritualActivity));
                            return;
                        }
                    }
                    ArrayList loaded = dailySpiritualActivity.loadReadings(arg);
                    Log.d("DailySpiritualActivity", "Database query completed. Found " + loaded.size() + " readings");
                    readings = loaded;
                } catch (Exception e) {
                    Log.e("DailySpiritualActivity", "Error loading readings from database", e);
                    try {
                        Log.w("DailySpiritualActivity", "Attempting emergency database reconnection...");
                        BookmarkStore bookmarkStore2 = dailySpiritualActivity.databaseHelper;
                        if (bookmarkStore2 != null) {
                            bookmarkStore2.close();
                        }
                        dailySpiritualActivity.databaseHelper = new BookmarkStore(dailySpiritualActivity, 9);
                        reloadedReadings = dailySpiritualActivity.loadReadings(arg);
                        Log.d("DailySpiritualActivity", "Emergency reconnection successful");
                        readings = reloadedReadings;
                    } catch (Exception e2) {
                        Log.e("DailySpiritualActivity", "Emergency reconnection failed", e2);
                        // reloadedReadings is still null here unless loadReadings returned, so a
                        // failed retry posts null readings.
                        readings = reloadedReadings;
                    }
                }
                final ArrayList finalReadings = readings;
                // The result is handed to the main handler as a TaskRunnable of kind 8 together
                // with the same arg.
                dailySpiritualActivity.mainHandler.post(new TaskRunnable(dailySpiritualActivity, finalReadings, arg, 8));
                return;
        }
    }
}
