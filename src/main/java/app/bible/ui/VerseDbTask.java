/*
 * Runs one step of the chapter-completion flow on the verse screen, with the step chosen by the
 * action code. Actions 0 and 1 query the activity's scroll helper, so they are queued on a
 * background executor. They then post their follow-up to the UI thread: action 0 posts a
 * VerseUiUpdater with code 5, and action 1 posts another VerseDbTask with code 3, 4 or 5. Actions
 * 3 to 5 show toasts and touch the mark-as-completed button, so they must run on the UI thread.
 * All state is read from and written to the shared activity.
 */
package app.bible.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.dalravik.practise.bible_rsv.RevisedStandardVerseActivity;
import com.dalravik.practise.bible_rsv.completed.RevisedStandardProgressActivity;

import java.util.ArrayList;
import java.util.List;

public final class VerseDbTask implements Runnable {

    /**
     * Selects the branch in run; any value outside 0 to 5 falls to the default, which refreshes
     * the adapter just like 2.
     */
    public final int action;
    public final RevisedStandardVerseActivity activity;

    public VerseDbTask(RevisedStandardVerseActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0: {
                RevisedStandardVerseActivity activity = this.activity;
                // Strips the book-name prefix from the title, so "Genesis Chapter 3" with bookName
                // "Genesis" leaves "3".
                String chapterText = activity.getTitle().toString().replace(activity.bookName + " Chapter ", "");
                // Throws if the title carries no chapter number
                Integer.parseInt(chapterText);
                // The count is handed to VerseUiUpdater with code 5, which is that class's default
                // branch and reads the value as the chapter's completion count.
                int completed = activity.scrollHelper.count(activity.verseIndex, activity.bookName);
                activity.runOnUiThread(new VerseUiUpdater(activity, completed, 5));
                break;

            }
            case 1: {
                RevisedStandardVerseActivity activity = this.activity;
                try {
                    // Zero matching rows means the chapter has not been recorded yet, so it is
                    // marked and action 3 follows; any other count, including counts above 1,
                    // sends action 4.
                    int databaseExistence = activity.scrollHelper.count(activity.verseIndex, activity.bookName);
                    Runnable uiUpdater;
                    if (databaseExistence == 0) {
                        activity.scrollHelper.markChapterCompleted(activity, activity.bookName, activity.verseIndex);
                        uiUpdater = new VerseDbTask(activity, 3);
                    } else {
                        uiUpdater = new VerseDbTask(activity, 4);
                    }
                    // The follow-up is posted rather than run here because it shows toasts and
                    // changes views, which need the UI thread.
                    activity.runOnUiThread(uiUpdater);
                } catch (Exception e) {
                    // Any failure while counting or marking posts action 5, which re-enables the
                    // button that VerseNavClickListener code 4 disabled.
                    Log.e("DatabaseError", "Error during database operation", e);
                    activity.runOnUiThread(new VerseDbTask(activity, 5));
                }
                break;
            }
            case 2:
                activity.verseAdapter.refresh();
                break;
            case 3: {
                RevisedStandardVerseActivity activity = this.activity;
                Toast.makeText(activity, "Chapter marked as completed!", Toast.LENGTH_SHORT).show();
                activity.startActivity(new Intent(activity, RevisedStandardProgressActivity.class));
                // Alongside the database row, completed chapter numbers are kept in the BiblePrefs
                // file as a comma-separated list, with one key per chapterId.
                SharedPreferences prefs = activity.getSharedPreferences("BiblePrefs", Context.MODE_PRIVATE);
                String key = "completed_chapters_" + activity.chapterId;
                String completedChapters = prefs.getString(key, "");
                List<Integer> completedList = new ArrayList<>();

                // An empty string means nothing is stored yet; splitting it would yield one empty
                // token, and parseInt would throw on it.
                if (!completedChapters.isEmpty()) {
                    String[] chapters = completedChapters.split(",");
                    for (String chapter : chapters) {
                        completedList.add(Integer.parseInt(chapter));
                    }
                }

                // Adding only when absent keeps duplicates out: a stored "1,2" with verseIndex 3
                // becomes "1,2,3", while verseIndex 2 leaves it unchanged.
                if (!completedList.contains(activity.verseIndex)) {
                    completedList.add(activity.verseIndex);
                    SharedPreferences sharedPrefs = activity.getSharedPreferences("BiblePrefs", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPrefs.edit();
                    editor.putString("completed_chapters_" + activity.chapterId, TextUtils.join(",", completedList));
                    // The book name is saved under the same chapterId suffix as the list.
                    editor.putString("book_name_" + activity.chapterId, activity.bookName);
                    editor.apply();
                    Toast.makeText(activity, "Chapter " + activity.verseIndex + " marked as completed!", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(activity, "Chapter " + activity.verseIndex + " is already completed.", Toast.LENGTH_SHORT).show();
                }

                // Both branches end with the button enabled again.
                activity.markAsCompletedButton.setEnabled(true);
                break;
            }
            case 4: {
                RevisedStandardVerseActivity activity = this.activity;
                Toast.makeText(activity, "Chapter already completed.", Toast.LENGTH_SHORT).show();
                activity.markAsCompletedButton.setEnabled(true);
                // After a repeat attempt the click is rerouted to VerseNavClickListener code 6,
                // whose default branch opens the progress screen.
                activity.markAsCompletedButton.setOnClickListener(new VerseNavClickListener(activity, 6));
                break;
            }
            case 5: {
                RevisedStandardVerseActivity activity = this.activity;
                Toast.makeText(activity, "An error occurred.", Toast.LENGTH_SHORT).show();
                activity.markAsCompletedButton.setEnabled(true);
                break;
            }
            default:
                activity.verseAdapter.refresh();
                break;
        }
    }

}
