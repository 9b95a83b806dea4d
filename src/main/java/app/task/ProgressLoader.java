package app.task;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import app.back.ActionRunnable;
import app.bible.adapter.BookmarkStore;
import app.bible.ui.BookViewHolder;
import app.bible.ui.ItemAdapter;

/**
 * Kind 6 (RSV book list): reads the share of a book's chapters marked read from the adapter's
 * progress store (BookmarkStore kind 6) off the UI thread, then shows "NN%" in the row's
 * progressText through TaskRunnable kind 2, or a red "Error" through ActionRunnable kind 25.
 */
public final class ProgressLoader implements Runnable {
    public final ItemAdapter adapter;
    public final String bookName;
    public final BookViewHolder holder;
    public final int kind;

    public ProgressLoader(ItemAdapter adapter, String bookName, BookViewHolder holder, int kind) {
        this.adapter = adapter;
        this.bookName = bookName;
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public final void run() {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        try {
            BookmarkStore store = (BookmarkStore) adapter.adLoader;
            int total = store.totalChapters(bookName);
            int completed = store.completedChapters(bookName);
            // 3 of 8 chapters gives 37.5, shown as 38%. A book with no chapters shows 0%.
            int percent = total > 0 ? (int) Math.round(completed * 100.0 / total) : 0;
            mainHandler.post(new TaskRunnable(holder, percent + "%", percent, 2));
        } catch (Exception e) {
            Log.e("ProgressLoader", "Error loading progress for " + bookName, e);
            mainHandler.post(new ActionRunnable(25, holder));
        }
    }
}
