/*
 * Loads the book list with per-book completion percentages and reports the outcome on the UI
 * thread. Kind 0 does the database work: it checks that both databases exist, reads the books, and
 * computes each book's percentage. It then posts either a BookListUpdater carrying the list, or a
 * new instance of this class whose kind selects a toast. Kinds 1, 2 and any other value only show
 * their message and must run on the UI thread.
 */
package app.quararen;

import android.util.Log;

import com.dalravik.practise.bible_nrsvce.QuaraRenActivity;

import app.bible.verse.BookEntry;
import app.bridge.BookListUpdater;

import java.util.ArrayList;

public final class BookLoadRunnable
        implements Runnable {
    public final int kind;
    public final QuaraRenActivity activity;

    public BookLoadRunnable(QuaraRenActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Kind 0 is the worker branch. Every outcome it reaches is posted through runOnUiThread
        // rather than touching the UI here.
        switch (this.kind) {
            case 0: {
                Runnable runnable;
                QuaraRenActivity activityCtx = this.activity;
                int defaultValue = QuaraRenActivity.DEFAULT_VALUE;
                try {
                    Runnable runnable2;
                    // The list database is checked first, so when both are missing only "Database
                    // not available" shows.
                    if (activityCtx.databaseHelper == null) {
                        runnable2 = new BookLoadRunnable(activityCtx, 1);
                    } else if (activityCtx.bookDatabase == null) {
                        runnable2 = new BookLoadRunnable(activityCtx, 2);
                    } else {
                        ArrayList<BookEntry> books;
                        try {
                            books = activityCtx.databaseHelper.getChapters();
                        } catch (Exception exception) {
                            // A failed read reports its own message and returns, so no result
                            // runnable is posted.
                            activityCtx.runOnUiThread(new BookErrorRunnable(activityCtx, exception, 0));
                            return;
                        }
                        if (books.isEmpty()) {
                            runnable2 = new BookLoadRunnable(activityCtx, 3);
                        } else {
                            ArrayList<BookEntry> processedBooks = new ArrayList<BookEntry>();
                            for (BookEntry book : books) {
                                String string;
                                // Books with a null, empty or whitespace-only key are dropped from
                                // the result.
                                if (book == null || (string = book.bookKey) == null || string.trim().isEmpty()) continue;
                                try {
                                    int chaptersCompleted;
                                    int chaptersTotal = 0;
                                    BookEntry bookItem = book;
                                    string = bookItem.bookKey;
                                    String bookName = string;
                                    try {
                                        chaptersTotal = activityCtx.bookDatabase.getTotalChapters(bookName);
                                        chaptersCompleted = activityCtx.bookDatabase.getCompletedChapters(bookName);
                                    } catch (Exception throwable) {
                                        Log.e("QuaraRenActivity", "Error getting progress data for book: " + bookName, throwable);
                                        chaptersCompleted = 0;
                                    }
                                    if (chaptersTotal < 0) {
                                        chaptersTotal = 0;
                                    }
                                    if (chaptersCompleted < 0) {
                                        chaptersCompleted = 0;
                                    }
                                    // Keeps completed within 0..total so the percentage cannot
                                    // pass 100.
                                    if (chaptersCompleted > chaptersTotal) {
                                        chaptersCompleted = chaptersTotal;
                                    }
                                    int percentageValue = 0;
                                    if (chaptersTotal > 0) {
                                        // For example, 3 of 7 chapters gives 42.857..., which
                                        // rounds to 43. A total of 0 leaves the percentage at 0.
                                        percentageValue = (int)Math.round((double)chaptersCompleted / (double)chaptersTotal * 100.0);
                                        if (percentageValue < 0) {
                                            percentageValue = 0;
                                        }
                                        if (percentageValue > 100) {
                                            percentageValue = 100;
                                        }
                                    }
                                    int percentageValueClamped = 0;
                                    try {
                                        // Clamps to 0..100 again before storing the value on the
                                        // book itself.
                                        percentageValueClamped = Math.min(100, percentageValue);
                                        percentageValue = Math.max(0, percentageValueClamped);
                                        bookItem.percentComplete = percentageValue;
                                    } catch (Exception e) {
                                        Log.e("QuaraRenActivity", "Error setting completion percentage for book: " + bookName, e);
                                    }
                                    processedBooks.add(bookItem);
                                } catch (Exception exception) {
                                    Log.e("QuaraRenActivity", "Error processing book", exception);
                                }
                            }
                            // An empty processed list is still posted here. Only an empty raw list
                            // from getChapters leads to kind 3.
                            runnable2 = new BookListUpdater(activityCtx, 17, processedBooks);
                        }
                    }
                    runnable = runnable2;
                    activityCtx.runOnUiThread(runnable);
                } catch (Exception exception) {
                    // Any other failure in this branch is reported with kind 1, the "Error loading
                    // books with progress" message.
                    activityCtx.runOnUiThread(new BookErrorRunnable(activityCtx, exception, 1));
                }
                return;
            }
            case 1: {
                QuaraRenActivity activityCtx = this.activity;
                int defaultValue = QuaraRenActivity.DEFAULT_VALUE;
                activityCtx.showToast("Database not available");
                return;
            }
            case 2: {
                QuaraRenActivity activityCtx = this.activity;
                int defaultValue = QuaraRenActivity.DEFAULT_VALUE;
                activityCtx.showToast("Progress database not available");
                return;
            }
        }
        // Reached for kind 3 and for any kind not listed above.
        QuaraRenActivity activityCtx = this.activity;
        int defaultValue = QuaraRenActivity.DEFAULT_VALUE;
        activityCtx.showToast("No books found in the database.");
    }
}
