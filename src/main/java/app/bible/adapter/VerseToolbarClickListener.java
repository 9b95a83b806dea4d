/*
 * Handles the verse screen's toolbar clicks, with the mode chosen at construction: 0 opens
 * ProgressActivity, 1 and 2 step chapterPosition back or forward and reload verses, 3 acts like
 * Back, and any other mode checks the title's chapter number before starting VerseActionTask mode
 * 1. Chapter steps change the shared activity's chapterPosition first, then queue VerseActionTask
 * mode 0 on its executor and call refreshVerses.
 */
package app.bible.adapter;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.dalravik.practise.bible.VerseActivity;
import com.dalravik.practise.completed.ProgressActivity;

public final class VerseToolbarClickListener implements View.OnClickListener {
    public final VerseActivity activity;
    public final int mode;
    public VerseToolbarClickListener(VerseActivity activityIt, int mode1) {
        mode = mode1;
        activity = activityIt;
    }

    /**
     * Called when a view has been clicked.
     *
     * @param v The view that was clicked.
     */
    @Override
    public void onClick(View v) {
        switch (mode){
            case 0:{
                Intent intent = new Intent(activity, ProgressActivity.class);
                activity.startActivity(intent);
                break;
            }
            case 1:{
                // The title must read "<bookName> Chapter <n>"; for bookName Genesis, "Genesis
                // Chapter 3" leaves "3". Any other form makes parseInt throw
                // NumberFormatException, which this case does not catch.
                String title = activity.toolbar.getTitle().toString();
                String chapterTitle;
                chapterTitle = title.replace(activity.bookName + " Chapter ", "");
                int chapterNumber = Integer.parseInt(chapterTitle);
                // On chapter 1 nothing happens and no toast shows; the toast only covers
                // chapterPosition 0 with a title number other than 1.
                if (chapterNumber != 1) {
                    if (activity.chapterPosition > 0) {
                        activity.chapterPosition--;
                        activity.executor.execute(new VerseActionTask(activity, 0));
                        activity.refreshVerses();
                    } else {
                        Toast.makeText(activity, "You are at the first chapter of this book", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            }
            case 2:{
                if (activity.chapterPosition < activity.totalChapters) {
                    activity.chapterPosition++;
                    activity.executor.execute(new VerseActionTask(activity, 0));
                    activity.refreshVerses();
                } else {
                    Toast.makeText(activity, "You are at the last chapter of this book", Toast.LENGTH_SHORT).show();
                }
                break;
            }
            case 3: {
                Log.d("Toolbar", "Navigation icon clicked");
                activity.onBackPressed();
                break;
            }
            default:{
                // Reads the activity title, not the toolbar title, and trims it. The parsed number
                // is not kept and only checks the title before VerseActionTask mode 1 runs; a
                // failure logs, shows a toast and skips the task.
                String titleText = activity.getTitle().toString();
                String selectedChapter = titleText.replace(activity.bookName + " Chapter ", "").trim();
                try {
                    Integer.parseInt(selectedChapter);
                } catch (NumberFormatException e) {
                    Log.e("OldTestamentDisplay", "Failed to parse last number: " + selectedChapter, e);
                    Toast.makeText(activity, "Invalid chapter number.", Toast.LENGTH_SHORT).show();
                    break;
                }
                activity.executor.execute(new VerseActionTask(activity, 1));
                break;
            }

        }
    }
}
