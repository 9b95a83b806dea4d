/*
 * Posted to the UI thread by the book loader to report a failure through the activity's showError.
 * Kind 0 reports a failure while fetching the book list.
 */
package app.quararen;

import com.dalravik.practise.bible_nrsvce.QuaraRenActivity;

public final class BookErrorRunnable implements Runnable {
    public final int kind;
    public final Exception error;
    public final QuaraRenActivity activity;

    public BookErrorRunnable(QuaraRenActivity activity, Exception error, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.error = error;
    }

    @Override
    public final void run() {
        // Only kind 0 has its own message. Every other value, including 1 for an outer loading
        // failure, falls through to the progress message.
        switch (this.kind) {
            case 0: {
                QuaraRenActivity activityCtx = this.activity;
                int defaultValue = QuaraRenActivity.DEFAULT_VALUE;
                activityCtx.showError("Error fetching books from database", this.error);
                return;
            }
        }
        QuaraRenActivity activityCtx = this.activity;
        int defaultValue = QuaraRenActivity.DEFAULT_VALUE;
        activityCtx.showError("Error loading books with progress", this.error);
    }
}
