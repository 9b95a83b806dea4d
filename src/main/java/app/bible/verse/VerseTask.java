/*
 * A Runnable whose behaviour is chosen by an action code. It serves both as background work on
 * loadExecutor and as UI-thread follow-ups posted by that work. Code 0 reads the chapter's
 * completion status and posts a VerseUiUpdater that sets the mark-completed button. Code 1 marks
 * the chapter completed when its status is 0 and posts code 4, which opens ProgressActivity.
 * Otherwise code 1 posts code 5, which shows an already-completed toast. Codes 2 and 3 refresh the
 * adapter, and code 6 or any unlisted code shows a database error toast.
 */
package app.bible.verse;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.dalravik.practise.bible_njb.VerseActivity;
import com.dalravik.practise.bible_njb.completed.ProgressActivity;

public final class VerseTask implements Runnable {

    public final int action;

    public final VerseActivity activity;

    public VerseTask(VerseActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void run() {
        int action = this.action;
        VerseActivity activity = this.activity;
        switch (action) {
            case 5:
                int DEFAULT_INDEX = VerseActivity.DEFAULT_INDEX;
                activity.getClass();
                // The toast codes are only posted through runOnUiThread, because a Toast needs the
                // UI thread's looper.
                Toast.makeText(activity, "Chapter already completed.", Toast.LENGTH_SHORT).show();
                break;
            default:
                DEFAULT_INDEX = VerseActivity.DEFAULT_INDEX;
                activity.getClass();
                Toast.makeText(activity, "Error accessing database.", Toast.LENGTH_SHORT).show();
                break;
            case 0:
                DEFAULT_INDEX = VerseActivity.DEFAULT_INDEX;
                String replace = activity.getTitle().toString().replace(activity.bookName + " Chapter ", "");
                // The parsed number is not used. The call still throws NumberFormatException
                // before the status lookup if the title has no numeric chapter after stripping.
                Integer.parseInt(replace);
                // Looks up the status by versePosition and bookName. VerseUiUpdater code 3 falls
                // to its default branch, which treats status 1 as completed.
                int status = activity.bookmarkStore.getStatus(activity.versePosition, activity.bookName);
                activity.runOnUiThread(new VerseUiUpdater(activity, status, 3));
                break;
            case 1:
                DEFAULT_INDEX = VerseActivity.DEFAULT_INDEX;
                activity.getClass();
                try {
                    VerseTask verseTask;
                    // Only status 0 leads to markCompleted. Every other status is reported as
                    // already completed.
                    if (activity.bookmarkStore.getStatus(activity.versePosition, activity.bookName) == 0) {
                        activity.bookmarkStore.markCompleted(activity.versePosition, activity.bookName);
                        verseTask = new VerseTask(activity, 4);
                    } else {
                        verseTask = new VerseTask(activity, 5);
                    }
                    activity.runOnUiThread(verseTask);
                } catch (Exception e) {
                    Log.e("DatabaseError", "Error during database operation", e);
                    activity.runOnUiThread(new VerseTask(activity, 6));
                }
                break;
            case 2:
                activity.adapter.refresh();
                break;
            case 3:
                activity.adapter.refresh();
                break;
            case 4:
                DEFAULT_INDEX = VerseActivity.DEFAULT_INDEX;
                activity.getClass();
                Intent intent = new Intent(activity, ProgressActivity.class);
                activity.startActivity(intent);
                break;
        }
    }

}
