/*
 * Carries a BookActivity, an exception and a mode, so that a book-loading failure can be reported
 * later from run(). run() picks a message by mode and hands it, together with the exception, to
 * the activity's handleError.
 */
package app.bible.adapter;

import com.dalravik.practise.bible.BookActivity;

public final class BookErrorTask implements Runnable {
    public final BookActivity activity;
    public final Exception error;
    public final int mode;

    public BookErrorTask(BookActivity activity, Exception error, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.error = error;
    }

    @Override
    public final void run() {
        String errorMessage;

        // Capture fields into local variables
        final int currentMode = this.mode;
        final Exception currentError = this.error;
        final BookActivity instance = this.activity;

        // Mode 0 marks the plain fetch; any other value gets the progress-loading message.
        if (currentMode == 0) {
            errorMessage = "Error fetching books from database";
        } else {
            errorMessage = "Error loading books with progress";
        }

        instance.handleError(errorMessage, currentError);
    }
}
