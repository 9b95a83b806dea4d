/*
 * Runs the chapter-completion steps for VerseActivity; each step is a task type that posts the
 * next one onto the UI thread. Type 0 reads the chapter's completion status and posts a
 * VerseResultTask. Type 1 marks the chapter completed if it isn't yet. It then posts type 2 to
 * open the progress screen, type 3 to say the chapter was already done, or type 4 on a database
 * error.
 */
package app.bible.adapter;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.dalravik.practise.bible.VerseActivity;
import com.dalravik.practise.completed.ProgressActivity;

public final class VerseActionTask implements Runnable {

    public final int type;
    public final VerseActivity activity;

    public VerseActionTask(VerseActivity context, int origin) {
        this.type = origin;
        this.activity = context;
    }

    @Override
    public final void run() {
        switch (type) {
            case 1:
                activity.getClass();
                try {
                    // A non-zero status means the chapter is already completed, so it is not
                    // marked again.
                    final boolean alreadyCompleted = activity.helper.getCompletionStatus(activity.chapterPosition, activity.bookName) != 0;

                    if (!alreadyCompleted) {
                        activity.helper.markChapterCompleted(activity.chapterPosition, activity.bookName);
                        activity.runOnUiThread(new VerseActionTask(activity, 2));
                    } else {
                        activity.runOnUiThread(new VerseActionTask(activity, 3));
                    }

                } catch (Exception e) {
                    Log.e("DatabaseError", "Error during database operation", e);
                    activity.runOnUiThread(new VerseActionTask(activity, 4));
                }
                break;
            case 2:
                activity.getClass();
                activity.startActivity(new Intent(activity, ProgressActivity.class));
                break;
            case 3:
                activity.getClass();
                Toast.makeText(activity, "Chapter already completed.", Toast.LENGTH_SHORT).show();
                break;
            // Covers type 4 and any other unlisted value.
            default:
                activity.getClass();
                Toast.makeText(activity, "Error accessing database.", Toast.LENGTH_SHORT).show();
                break;
            case 0:
                // The parsed chapter number is discarded. A title that does not reduce to an
                // integer after removing "book Chapter " throws NumberFormatException before the
                // status is read, and unlike type 1 no exception in this branch is caught here.
                Integer.parseInt(activity.getTitle().toString().replace(activity.bookName + " Chapter ", ""));

                // Read the chapter's completion status
                final int completionStatus = activity.helper.getCompletionStatus(activity.chapterPosition, activity.bookName);
                // Run the UI update on the main thread
                activity.runOnUiThread(new VerseResultTask(activity, completionStatus, 1));
                break;
        }
    }
}
