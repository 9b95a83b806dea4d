package prayer;

import com.dalravik.practise.bible_nrsvce.completed.RevisedProgressActivity;

import app.bridge.BookListUpdater;
import app.progress.ProgressItem;

import java.util.ArrayList;
import java.util.List;

// Computes the reading progress of every book and posts it to the UI thread
public final class BookProgressTask implements Runnable {
    public final RevisedProgressActivity activity; // Reference to outer activity

    public BookProgressTask(RevisedProgressActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // The result list is built in full here and only handed to the UI thread at the end.
        String[] bookList = activity.bookmarkStore.getBookNames();

        List<ProgressItem> bookProgresses = new ArrayList<>();

        for (String bookTitle : bookList) {
            // Get total chapters and read chapters for the current book
            int totalChapters = activity.bookmarkStore
                    .getTotalChapters(bookTitle);
            int readChapters = activity.bookmarkStore
                    .getReadChapters(bookTitle);

            // Calculate percentage
            double percentage = totalChapters > 0 ? ((double) readChapters / totalChapters) * 100 : 0;

            // Create a progress entry and add it to the list
            bookProgresses.add(new ProgressItem(bookTitle, (int) Math.round(percentage)));
        }

        // Update the adapter on the UI thread
        activity.runOnUiThread(new BookListUpdater(activity, 21, bookProgresses));
    }

}
