/*
 * Loads the book list with per-book reading progress and hands the result to the activity, with
 * one Runnable class doing several jobs chosen by mode. Mode 0 checks both databases, fetches the
 * books, computes each book's percentage from the progress database and posts a BookListUpdater
 * with the results, an ErrorReporter, or a new BookLoader in a message mode through runOnUiThread.
 * Modes 1 and 2 show a missing-database toast, and any other mode shows the no-books toast.
 */
package app.bible.verse;

import android.util.Log;

import com.dalravik.practise.bible_njb.BookActivity;

import app.bridge.BookListUpdater;

import java.util.ArrayList;

// Mode 0 loads the books with their progress; the other modes report why loading stopped.
public final class BookLoader implements Runnable {
    public final int mode; public final BookActivity activity;
    public BookLoader(BookActivity activity, int mode) {
        this.mode = mode; this.activity = activity;
    }

    public void run() {
        switch (mode) {
            case 0 -> {
                try {
                    if (activity.dbHelper == null) {
                        // Each early exit posts a fresh instance in a message mode instead of
                        // showing the toast here, so the toast runs through runOnUiThread.
                        activity.runOnUiThread(new BookLoader(activity, 1));
                        return;
                    }
                    if (activity.completedDb == null) {
                        activity.runOnUiThread(new BookLoader(activity, 2));
                        return;
                    }
                    ArrayList<BookEntry> books;
                    try {
                        books = activity.dbHelper.getChapters();
                    } catch (Exception e) {
                        // A failed fetch is reported as ErrorReporter mode 0, apart from mode 1,
                        // which the outer catch uses for any other failure.
                        activity.runOnUiThread(new ErrorReporter(activity, e, 0));
                        return;
                    }
                    if (books.isEmpty()) {
                        activity.runOnUiThread(new BookLoader(activity, 3));
                        return;
                    }
                    ArrayList<BookEntry> UpdateInfo = new ArrayList<>();
                    // A null entry, a blank key, or an exception while processing leaves that book
                    // out, so the list passed on can be shorter than the fetched one.
                    for (BookEntry book : books) {
                        if (book == null) {
                            continue;
                        }

                        try {
                            String bookKey = book.bookKey;
                            if (bookKey == null || bookKey.trim().isEmpty()) {
                                continue;
                            }
                            // If getTotalChapters throws, both counts stay 0 and the book shows 0
                            // percent; if only getCompletedChapters throws, the total is kept and
                            // completed is reset to 0.
                            int totalChapters = 0, longestChapter = 0;
                            try {
                                totalChapters = activity.completedDb.getTotalChapters(bookKey);
                                longestChapter = activity.completedDb.getCompletedChapters(bookKey);
                            } catch (Exception e) {
                                Log.e("BookActivity", "Error getting progress data for book: " + bookKey, e);
                                longestChapter = 0;
                            }
                            if (totalChapters < 0) totalChapters = 0;
                            if (longestChapter < 0) longestChapter = 0;
                            if (longestChapter > totalChapters) longestChapter = totalChapters;
                            int percentage = 0;
                            if (totalChapters > 0) {
                                // Example: 3 of 8 chapters gives 37.5, rounded to 38; 10 of 8 is
                                // first capped to 8 and gives 100; a total of 0 skips the division
                                // and leaves 0.
                                percentage = (int) Math.round((longestChapter / (double) totalChapters) * 100);
                                if (percentage < 0) percentage = 0;
                                if (percentage > 100) percentage = 100;
                            }
                            try {
                                book.percentComplete = Math.max(0, Math.min(100, percentage));
                            } catch (Exception e) {
                                Log.e("BookActivity", "Error setting completion percentage for book: " + bookKey, e);
                            }
                            UpdateInfo.add(book);
                        } catch (Exception e) {
                            Log.e("BookActivity", "Error processing book", e);
                        }
                    }
                    activity.runOnUiThread(new BookListUpdater(activity, 12, UpdateInfo));
                } catch (Exception e) {
                    activity.runOnUiThread(new ErrorReporter(activity, e, 1));
                }
            }
            case 1 -> activity.showToast("Database not available");
            case 2 -> activity.showToast("Progress database not available");
            default -> activity.showToast("No books found in the database.");
        }
    }
}
