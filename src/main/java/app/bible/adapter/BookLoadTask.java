/*
 * Loads the book list with per-book reading progress and hands the outcome to the UI thread as
 * another Runnable. A type 0 task does the work. It then posts one of three things: a follow-up
 * BookLoadTask carrying a message code, a BookErrorTask on failure, or a BookListUpdater with the
 * filtered books. Types 1, 2 and any other value only show their message.
 */
package app.bible.adapter;

import com.dalravik.practise.bible.BookActivity;

import app.bridge.BookListUpdater;

import java.util.ArrayList;

public final class BookLoadTask implements Runnable {
    public final int type;
    public final BookActivity activity;

    public BookLoadTask(BookActivity context, int origin) {
        this.type = origin;
        this.activity = context;
    }

    @Override
    public final void run() {
        switch (type) {
            case 1:
                activity.showMessage("Database not available");
                break;
            case 2:
                activity.showMessage("Progress database not available");
                break;
            // Reached for type 3, which is posted when the database returns no books, and for any
            // other unlisted type.
            default:
                activity.showMessage("No books found in the database.");
                break;
            case 0:
                activity.getClass();

                try {
                    Runnable result;
                    // Both databases must be present before reading; each missing one is reported
                    // by its own message task instead of the list.
                    if (activity.bookDatabase == null) {
                        result = new BookLoadTask(activity, 1);
                    } else if (activity.progressDatabase == null) {
                        result = new BookLoadTask(activity, 2);
                    } else {
                        ArrayList<BookEntry> books;

                        try {
                            books = activity.bookDatabase.getChapters();
                        } catch (Exception e) {
                            // A failed book query is reported with error code 0 and ends the run,
                            // so no other result is posted.
                            activity.runOnUiThread(new BookErrorTask(activity, e, 0));
                            return;
                        }

                        if (books.isEmpty()) {
                            result = new BookLoadTask(activity, 3);
                        } else {
                            ArrayList<BookEntry> filteredBooks = new ArrayList<>();
                            for (BookEntry book : books) {
                                if (book != null) {
                                    try {
                                        String name = book.bookName;

                                        // Null entries and books with a blank name are dropped,
                                        // since the name is what both progress lookups are given.
                                        if (name == null || name.trim().isEmpty()) {
                                            continue;
                                        }

                                        int total = 0;
                                        int completed = 0;
                                        // If either lookup throws, the counts keep what they held
                                        // so far (0 unless the total was already read), and the
                                        // book is still listed.
                                        try {
                                            total = activity.progressDatabase.getTotalChapters(name);
                                            completed = activity.progressDatabase.getCompletedChapters(name);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                        if (total < 0) total = 0;
                                        if (completed < 0) completed = 0;
                                        // Clamping keeps completed within 0..total, so bad counts
                                        // cannot push the percentage above 100.
                                        if (completed > total) completed = total;

                                        int percent = 0;
                                        if (total > 0) {
                                            // Example: 7 of 22 chapters gives 31.8, which rounds
                                            // to 32; a total of 0 skips this step, leaving 0 and
                                            // avoiding a division by zero.
                                            percent = (int) Math.round((double) completed / total * 100.0);
                                            if (percent < 0)
                                                percent = 0;
                                            if (percent > 100) percent = 100;
                                        }
                                        try {
                                            book.progressPercent = Math.max(0, Math.min(100, percent));
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                        filteredBooks.add(book);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                            // The list goes to the UI with updater code 11; it may be empty if
                            // every entry was filtered out, and then the no-books message is not
                            // shown.
                            result = new BookListUpdater(activity, 11, filteredBooks);
                        }
                    }

                    activity.runOnUiThread(result);
                } catch (Exception e) {
                    // Any other failure during loading is reported with error code 1.
                    activity.runOnUiThread(new BookErrorTask(activity, e, 1));
                }
                break;
        }
    }
}
