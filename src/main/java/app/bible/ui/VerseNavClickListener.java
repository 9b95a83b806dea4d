/*
 * Handles the navigation buttons of the verse screen by action code. Codes 0, 5 and any other
 * value open the progress screen; 1 goes back; 2 and 3 move to the previous or next chapter; 4
 * starts the mark-as-completed check. A chapter move changes activity.verseIndex, queues
 * VerseDbTask code 0 on the load executor to update the completion button, and then calls
 * refreshVerses. Code 4 disables the button and queues VerseDbTask code 1, and that task's UI
 * follow-up enables the button again.
 */
package app.bible.ui;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.dalravik.practise.R;
import com.dalravik.practise.bible_rsv.RevisedStandardVerseActivity;
import com.dalravik.practise.bible_rsv.completed.RevisedStandardProgressActivity;

public final class VerseNavClickListener implements View.OnClickListener {

    public final int action;
    public final RevisedStandardVerseActivity activity;

    public VerseNavClickListener(RevisedStandardVerseActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0: {
                RevisedStandardVerseActivity activity = this.activity;
                activity.startActivity(new Intent(activity, RevisedStandardProgressActivity.class));
                break;
            }
            case 1: {
                RevisedStandardVerseActivity activity = this.activity;
                Log.d("Toolbar", "Navigation icon clicked");
                activity.onBackPressed();
                break;
            }

            case 2: {
                // The chapter number is read back from the toolbar title; "Genesis Chapter 1"
                // gives 1, which blocks the move back. A title without a number makes parseInt
                // throw.
                String chapterText = activity.toolbar.getTitle().toString().replace(activity.bookName + " Chapter ", "");
                int currentVerseIndex = Integer.parseInt(chapterText);
                if (currentVerseIndex != 1) {
                    // verseIndex is only decremented while it is above 0, so it never goes below 0
                    // here.
                    if (activity.verseIndex > 0) {
                        activity.verseIndex--;
                        activity.loadExecutor.execute(new VerseDbTask(activity, 0));
                        // The executor task and the reload both read the updated verseIndex.
                        activity.refreshVerses();
                    } else {
                        Toast.makeText(activity, activity.getResources().getString(R.string.last_chapter),
                                Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            }
            case 3: {
                // The bound is a strict less-than against totalChapters, so the index can reach
                // totalChapters itself.
                if (activity.verseIndex < activity.totalChapters) {
                    activity.verseIndex++;
                    activity.loadExecutor.execute(new VerseDbTask(activity, 0));
                    activity.refreshVerses();
                } else {
                    Toast.makeText(activity, activity.getResources().getString(R.string.last_chapter_warning),
                            Toast.LENGTH_SHORT).show();
                }
                break;
            }

            case 4:
                // Disabling the button keeps further taps from queuing more database tasks until a
                // VerseDbTask result enables it again.
                activity.markAsCompletedButton.setEnabled(false);
                Toast.makeText(activity, "Processing...click  again", Toast.LENGTH_SHORT).show();
                activity.loadExecutor.execute(new VerseDbTask(activity, 1));
                break;

            case 5: {
                activity.startActivity(new Intent(activity, RevisedStandardProgressActivity.class));
                break;
            }

            default: {
                RevisedStandardVerseActivity activity = this.activity;
                activity.startActivity(new Intent(activity, RevisedStandardProgressActivity.class));
                break;
            }
        }
    }

}
