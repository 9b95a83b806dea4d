/*
 * Routes navigation clicks on the verse screen by action code. Code 3 goes back and code 0 opens
 * the progress screen. Codes 1 and 2 step versePosition down or up by one chapter. Any other code
 * passes chapter completion to a VerseTask on the activity's loadExecutor. A chapter step updates
 * versePosition before queueing the status check (VerseTask 0) and calling refreshVerses, so both
 * read the new position.
 */
package app.bible.verse;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.dalravik.practise.bible_njb.VerseActivity;
import com.dalravik.practise.bible_njb.completed.ProgressActivity;

public final class VerseNavClickListener implements View.OnClickListener {

    public final int action;

    public final VerseActivity activity;

    public VerseNavClickListener(VerseActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        VerseActivity activity = this.activity;
        switch (action) {
            case 3:
                int DEFAULT_INDEX = VerseActivity.DEFAULT_INDEX;
                activity.getClass();
                Log.d("Toolbar", "Navigation icon clicked");
                activity.onBackPressed();
                break;
            case 0:
                DEFAULT_INDEX = VerseActivity.DEFAULT_INDEX;
                activity.getClass();
                Intent intent = new Intent(activity, ProgressActivity.class);
                activity.startActivity(intent);
                break;
            case 1:
                DEFAULT_INDEX = VerseActivity.DEFAULT_INDEX;
                String replace = activity.getTitle().toString().replace(activity.bookName + " Chapter ", "");
                // Parses the chapter from the title, so "Genesis Chapter 1" gives 1 and the click
                // does nothing on chapter 1. A title that leaves no number after stripping throws
                // NumberFormatException.
                if (Integer.parseInt(replace) != 1) { // Check if not on the first chapter
                    int versePosition = activity.versePosition;
                    // versePosition is a second bound: at 0, a toast is shown instead of stepping
                    // back.
                    if (versePosition > 0) { // Ensure we don't decrement below the first chapter
                        activity.versePosition = versePosition - 1;
                        activity.loadExecutor.execute(new VerseTask(activity, 0));
                        activity.refreshVerses();
                    } else {
                        Toast.makeText(activity, "You are at the first chapter of this book", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case 2:
                int currentPosition = activity.versePosition;
                // The upper bound is totalChapters alone, with no title check. With totalChapters
                // 50, position 49 steps to 50 and position 50 shows the toast.
                if (currentPosition < activity.totalChapters) { // Check if not on the last chapter
                    activity.versePosition = currentPosition + 1;
                    activity.loadExecutor.execute(new VerseTask(activity, 0));
                    activity.refreshVerses();
                } else {
                    Toast.makeText(activity, "You are at the last chapter of this book", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                DEFAULT_INDEX = VerseActivity.DEFAULT_INDEX;
                activity.getTitle().toString().replace(activity.bookName + " Chapter ", "").getClass();
                // VerseTask 1 checks and marks completion on the executor, then posts its result
                // back to the UI thread.
                activity.loadExecutor.execute(new VerseTask(activity, 1));
                break;
        }
    }

}
