/*
 * Delayed task for BookmarksActivity whose behaviour depends on kind. Kind 0 finishes the activity
 * after a back-press wait; any other value ends an ad load still marked in progress.
 */
package app.bible.adapter;

import android.util.Log;

import com.dalravik.practise.bible.BookmarksActivity;

public final class TimeoutTask implements Runnable {
    public final int kind;
    public final BookmarksActivity activity;

    public TimeoutTask(BookmarksActivity bookmarksActivity, int n) {
        this.kind = n;
        this.activity = bookmarksActivity;
    }

    @Override
    public final void run() {
        int n = this.kind;
        BookmarksActivity bookmarksActivity = this.activity;
        switch (n) {
            default: {
                // Does nothing once adLoading is false, so running after a load result is
                // harmless.
                if (!bookmarksActivity.adLoading) return;
                String string2 = "Ad loading timed out";
                Log.w((String)"BookmarksActivity", (String)string2);
                bookmarksActivity.adLoading = false;
                return;
            }
            case 0: 
        }
        // Kind 0 finishes the activity only if an exit was requested and it is neither destroyed
        // nor already finishing, so a late run does nothing.
        boolean bl = bookmarksActivity.exitRequested;
        if (!bl) return;
        boolean bl2 = bookmarksActivity.isDestroyed();
        if (bl2) return;
        boolean bl3 = bookmarksActivity.isFinishing();
        if (bl3) return;
        String string3 = "BookmarksActivity";
        String string4 = "Back press timeout reached, finishing activity";
        Log.w((String)string3, (String)string4);
        bookmarksActivity.finishActivity();
    }
}
