/*
 * Runs on the UI thread with an int computed elsewhere and an action code. Codes 0 to 4 all
 * smooth-scroll the verse list to that int as an adapter position. Any other code, such as the 5
 * sent by VerseDbTask code 0, reads the int as the chapter's completion count and sets the
 * mark-as-completed button's text, enabled state and click handler from it.
 */
package app.bible.ui;

import com.dalravik.practise.R;
import com.dalravik.practise.bible_rsv.RevisedStandardVerseActivity;

public final class VerseUiUpdater implements Runnable {

    public final int action;
    public final RevisedStandardVerseActivity activity;
    /**
     * Either a scroll position or a completion count, depending on action.
     */
    public final int completed;

    public VerseUiUpdater(RevisedStandardVerseActivity activity, int completed, int action) {
        this.activity = activity;
        this.action = action;
        this.completed = completed;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0: {
                int positionToScroll = completed;
                // The scroll is animated rather than a jump, and it assumes the position lies
                // within the adapter's range.
                activity.verseRecyclerView.smoothScrollToPosition(positionToScroll);
                break;
            }
            case 1: {
                int positionToScroll = completed;
                activity.verseRecyclerView.smoothScrollToPosition(positionToScroll);
                break;
            }
            case 2: {
                int positionToScroll = completed;
                activity.verseRecyclerView.smoothScrollToPosition(positionToScroll);
                break;
            }
            case 3: {
                int positionToScroll = completed;
                activity.verseRecyclerView.smoothScrollToPosition(positionToScroll);
                break;
            }
            case 4: {
                int positionToScroll = completed;
                activity.verseRecyclerView.smoothScrollToPosition(positionToScroll);
                break;
            }
            default: {
                // Count 1 yields the progress label and VerseNavClickListener code 5. Counts 0 or
                // 2 yield the mark_as_read label and code 4, which starts the marking check again.
                int isChapterCompleted = completed;
                // Only exactly 1 counts as completed, and then a click opens the progress screen.
                // Every other value, including counts above 1, falls to the mark-as-read state,
                // where a click marks the chapter read.
                if (isChapterCompleted == 1) {
                    activity.markAsCompletedButton.setEnabled(true);
                    activity.markAsCompletedButton.setText(activity.getResources().getString(R.string.chapter_completed_progress));
                    activity.markAsCompletedButton.setOnClickListener(new VerseNavClickListener(activity, 5));
                } else {
                    activity.markAsCompletedButton.setText(activity.getResources().getString(R.string.mark_as_read));
                    // Both branches leave the button enabled, undoing the disable from
                    // VerseNavClickListener code 4.
                    activity.markAsCompletedButton.setEnabled(true);
                    activity.markAsCompletedButton.setOnClickListener(new VerseNavClickListener(activity, 4));
                }
                break;
            }
        }
    }

}
