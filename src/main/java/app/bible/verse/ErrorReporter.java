/*
 * Passes a failure to the activity's error handler with a message chosen by mode; BookLoader posts
 * it through runOnUiThread.
 */
package app.bible.verse;

import com.dalravik.practise.bible_njb.BookActivity;

public final class ErrorReporter implements Runnable {
    public final int mMode;
    public final BookActivity activity;
    public final Exception exception;
    public ErrorReporter(BookActivity activity, Exception exception, int mode) {
        mMode = mode;
        this.activity = activity;
        this.exception = exception;
    }
    public void run() {
        // Mode 0 names a failed fetch from the database; every other mode, including the 1 that
        // BookLoader uses, gives the general loading message.
        switch (mMode) {
            default -> {
                activity.handleError("Error loading books with progress", exception);
            }
            case 0 -> {
                activity.handleError("Error fetching books from database", exception);
            }
        }
    }
}
