/*
 * Runs after a book tap that showed an interstitial ad. Whether the ad is dismissed or fails to
 * show, the book at the saved index in the activity's filteredBooks still opens. Only dismissal
 * clears interstitialAd and asks for a new ad.
 */
package prayer;

import com.dalravik.practise.bible_nrsvce.completed.StoryActivity;

import app.bible.verse.BookEntry;

import app.ads.ChapterTask;

import o5.AdError2;

public final class BookActionCallback extends ChapterTask {
    public final StoryActivity activity; // Reference to outer activity
    public final int index; // Store the index of the book

    public BookActionCallback(StoryActivity activity, int index) {
        super();
        this.activity = activity;
        this.index = index;
    }

    @Override
    public final void onDismissed() {
        StoryActivity  activity = this.activity;

        activity.interstitialAd = null;
        int index = this.index;

        // The index is resolved against filteredBooks as it stands when the callback fires, so it
        // must still be in range at that time.
        BookEntry selectedBook = (BookEntry)activity.filteredBooks.get(index);

        activity.openBook(selectedBook);

        activity.loadInterstitialAd();
    }

    @Override
    public final void onFailedToShow(AdError2 error) {
        StoryActivity activity = this.activity;
        activity.openBook((BookEntry) activity.filteredBooks.get(index));
    }

    @Override
    public final void onShown() {
    }


}
