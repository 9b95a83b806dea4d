package app.bible.verse;

import com.dalravik.practise.bible_njb.VerseActivity;

/**
 * Actions 0 to 2 scroll the list to the verse at index value. Any other action treats value as a chapter
 * status.
 */
public final class VerseUiUpdater implements Runnable {

    public final int action;

    public final VerseActivity activity;

    public final int value;

    public VerseUiUpdater(VerseActivity activity, int value, int action) {
        this.action = action;
        this.activity = activity;
        this.value = value;
    }

    @Override
    public final void run() {
        int action = this.action;
        int value = this.value;
        VerseActivity activity = this.activity;
        switch (action) {
            default:
                // A status of 1 means the chapter is already completed
                if (value == 1) {
                    activity.markCompletedButton.setText("Completed");
                    activity.markCompletedButton.setEnabled(false);
                } else {
                    activity.markCompletedButton.setText("Mark As Read");
                    activity.markCompletedButton.setEnabled(true);
                }
                break;
            case 0:
                activity.recyclerView.smoothScrollToPosition(value);
                break;
            case 1:
                activity.recyclerView.smoothScrollToPosition(value);
                break;
            case 2:
                activity.recyclerView.smoothScrollToPosition(value);
                break;
        }
    }

}
