/*
 * Runnable that either clears a verse highlight or scrolls a list, chosen by mode. For modes 0 to
 * 2 it nulls the highlight field of the verse at position, writes null for verseNumber through the
 * activity's repository, and posts a refresh runnable with code 2 to the UI thread. Mode 3 scrolls
 * a SundayReadingsActivity list, and any other mode scrolls a PrayerListAdapter's list. In those
 * two scroll modes, verseNumber serves as a reading ID to log or as a follow-up scroll position.
 */
package app.bible.verse;

import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.dalravik.practise.bible_njb.VerseActivity;
import com.dalravik.practise.bible_nrsvce.RevisedVerseActivity;
import com.dalravik.practise.bible_rsv.RevisedStandardVerseActivity;
import com.dalravik.practise.readings.SundayReadingsActivity;

import app.handlers.PrayerListAdapter;
import app.handlers.ScrollToPositionRunnable;
import app.quararen.VerseDbRunnable;
import app.bible.ui.VerseDbTask;
import app.bible.ui.BibleVerse;
import app.quararen.VerseItem;

public final class HighlightTask implements Runnable {

    // 0 = VerseActivity, 1 = RevisedVerseActivity, 2 = RevisedStandardVerseActivity,
    // 3 = SundayReadingsActivity scroll, otherwise PrayerListAdapter scroll
    public final int mode;
    /**
     * Typed Object because it is either an activity or an adapter; it must be the class that mode
     * names, or the cast in run throws.
     */
    public final Object target;
    public final int position;
    public final int verseNumber;

    public HighlightTask(Object target, int position, int verseNumber, int mode) {
        this.target = target;
        this.position = position;
        this.verseNumber = verseNumber;
        this.mode = mode;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0: {
                VerseActivity activity = (VerseActivity) target;
                // The in-memory field is cleared before the repository write. If updateHighlight
                // throws, the list entry stays cleared while the stored value does not, and no
                // refresh is posted.
                activity.verses.get(position).label = null;
                activity.repository.updateHighlight(verseNumber, null);
                // The refresh goes through runOnUiThread because HighlightClickListener queues
                // this task on an executor. Code 2 is what the refresh runnable gets here, while
                // SaveHighlightTask passes 3 or 6.
                activity.runOnUiThread(new VerseTask(activity, 2));
                break;
            }
            case 1: {
                RevisedVerseActivity activity = (RevisedVerseActivity) target;
                ((VerseItem) activity.verses.get(position)).color = null;
                activity.verseRepository.updateHighlight(verseNumber, null);
                activity.runOnUiThread(new VerseDbRunnable(activity, 2));
                break;
            }
            case 2: {
                RevisedStandardVerseActivity activity = (RevisedStandardVerseActivity) target;
                ((BibleVerse) activity.verses.get(position)).translation = null;
                activity.verseRepository.updateHighlight(verseNumber, null);
                activity.runOnUiThread(new VerseDbTask(activity, 2));
                break;
            }
            case 3: {
                SundayReadingsActivity activity = (SundayReadingsActivity) target;
                LinearLayoutManager layoutManager = (LinearLayoutManager) activity.recyclerView.getLayoutManager();
                // Offset 0 puts the item at position flush with the top of the list; verseNumber
                // is only written to the log, as the reading ID.
                layoutManager.scrollToPositionWithOffset(position, 0);
                Log.d("SundayReadingsActivity", "Posted scroll to position " + position + " for reading ID: " + verseNumber);
                break;
            }
            default: {
                PrayerListAdapter adapter = (PrayerListAdapter) target;
                try {
                    // smoothScrollToPosition animates toward position, then the delayed runnable
                    // scrolls again using verseNumber, not position.
                    adapter.recyclerView.smoothScrollToPosition(position);
                    // The follow-up runs 300 ms later with verseNumber. Any exception from either
                    // call falls back to scrollToPosition with verseNumber.
                    adapter.recyclerView.postDelayed(
                            new ScrollToPositionRunnable(adapter, verseNumber, 1), 300);
                } catch (Exception e) {
                    adapter.recyclerView.scrollToPosition(verseNumber);
                }
                break;
            }
        }
    }
}
