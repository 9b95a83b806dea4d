package androidx.recyclerview.widget;

import android.view.View;
import android.widget.Button;

import com.dalravik.practise.bible.VerseActivity;
import com.dalravik.practise.bible_nrsvce.RevisedVerseActivity;
import com.dalravik.practise.bible_rsv.RevisedStandardVerseActivity;
import com.dalravik.practise.prayer_request.PrayerRequestActivity;

import app.bible.adapter.VerseToolbarClickListener;

/**
 * The app's list scroll listener; kind picks the screen. Kinds 1 to 4 are the chapter readers (1
 * type-0 Bible, 2 NJB, 3 NRSV-CE, 4 RSV): once the reader has scrolled to the end of the chapter,
 * the "Mark As Read" button shows and marks the chapter read when tapped. Kind 5 is the prayer
 * request list, which loads more requests when scrolled to its end.
 */
public final class n_2 extends RecyclerView.OnScrollListener {

    public final int kind;
    public final Object target;

    public n_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // RecyclerView also calls this with 0, 0 after each layout, so a chapter too short to
        // scroll counts as read to its end at once.
        boolean atEnd = !recyclerView.canScrollVertically(1);
        switch (kind) {
            case 1: {
                VerseActivity activity = (VerseActivity) target;
                showMarkButton(activity.markAsCompletedButton, atEnd, new VerseToolbarClickListener(activity, 4));
                break;
            }
            case 2: {
                com.dalravik.practise.bible_njb.VerseActivity activity = (com.dalravik.practise.bible_njb.VerseActivity) target;
                showMarkButton(activity.markCompletedButton, atEnd, new app.bible.verse.VerseNavClickListener(activity, 4));
                break;
            }
            case 3: {
                RevisedVerseActivity activity = (RevisedVerseActivity) target;
                showMarkButton(activity.markCompletedButton, atEnd, new app.quararen.VerseNavClickListener(activity, 4));
                break;
            }
            case 4: {
                RevisedStandardVerseActivity activity = (RevisedStandardVerseActivity) target;
                showMarkButton(activity.markAsCompletedButton, atEnd, new app.bible.ui.VerseNavClickListener(activity, 4));
                break;
            }
            default: {
                PrayerRequestActivity activity = (PrayerRequestActivity) target;
                if (dy > 0 && atEnd && !activity.isLoading.get()) {
                    activity.loadPrayers();
                }
                break;
            }
        }
    }

    public static void showMarkButton(Button button, boolean atEnd, View.OnClickListener markRead) {
        if (button == null) {
            return;
        }
        if (atEnd && !button.hasOnClickListeners()) {
            button.setOnClickListener(markRead);
        }
        button.setVisibility(atEnd ? View.VISIBLE : View.GONE);
    }
}
