package app.bible.adapter;

import com.dalravik.practise.bible.VerseActivity;

/**
 * Runnable that hands a result to a VerseActivity. Mode 0 passes value to versesList.j0; any other
 * mode treats value as the chapter's read flag and changes views, so it must run on the UI thread.
 */
public final class VerseResultTask implements Runnable {
    public final VerseActivity activity;
    public final int value;
    public final int mode;

    public VerseResultTask(VerseActivity activity, int value, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.value = value;
    }

    @Override
    public final void run() {
        // Capture the fields into locals.
        final int currentMode = this.mode;
        final int completedCount = this.value;
        VerseActivity instance = this.activity;

        // Switch on the mode field to dispatch the correct logic.
        switch (currentMode) {
            case 0:
                // Mode 0: 'completedCount' holds a list position here.
                instance.versesList.smoothScrollToPosition(completedCount);
                break;

            default:
                // Other modes: update the "Mark As Read" button state.
                // 'completedCount' is 1 when the chapter is already read.

                if (completedCount == 1) {
                    // Only exactly 1 counts as read; any other value, 0 included, shows "Mark As
                    // Read" and re-enables the button.
                    instance.markAsCompletedButton.setText("Completed");
                    instance.markAsCompletedButton.setEnabled(false);
                } else {
                    instance.markAsCompletedButton.setText("Mark As Read");
                    instance.markAsCompletedButton.setEnabled(true);
                }

                break;
        }
    }
}
