package app.progress;

import com.dalravik.practise.completed.ProgressActivity;

import app.bible.adapter.BookmarkStore;
import app.bible.verse.MultiModeAdapter;
import app.listeners.ListItemClickListener;
import app.bridge.BookListUpdater;

import java.util.ArrayList;

/**
 * Builds one rounded completion percentage per adapter key and hands the list to the UI thread.
 * The type-0 Bible's list (ProgressActivity) is shown by BookListUpdater kind 27; the NJB list is
 * shown by this class itself, run a second time on the UI thread with the rows it built.
 */
public final class ProgressLoader implements Runnable
{
    private final ProgressActivity activity;
    private final com.dalravik.practise.bible_njb.completed.ProgressActivity njbActivity;
    private final ArrayList<ProgressItem> rows;

    public ProgressLoader(ProgressActivity activity)
    {
        this.activity = activity;
        this.njbActivity = null;
        this.rows = null;
    }

    public ProgressLoader(com.dalravik.practise.bible_njb.completed.ProgressActivity activity)
    {
        this(activity, null);
    }

    public ProgressLoader(com.dalravik.practise.bible_njb.completed.ProgressActivity activity, ArrayList<ProgressItem> rows)
    {
        this.activity = null;
        this.njbActivity = activity;
        this.rows = rows;
    }

    @Override
    public final void run()
    {
        if (rows != null) {
            // NJB, on the UI thread: the rows go into the list, a tap opens the book's chart.
            njbActivity.adapterHelper = new MultiModeAdapter(njbActivity, rows, 1);
            njbActivity.chapterListView.setAdapter(njbActivity.adapterHelper);
            njbActivity.chapterListView.setOnItemClickListener(new ListItemClickListener(njbActivity, 1, rows));
            return;
        }
        ProgressActivity activity = this.activity;
        BookmarkStore store = activity != null ? activity.listAdapter : njbActivity.progressDatabase;
        ArrayList<ProgressItem> arrayList = new ArrayList<>();
        for (String key : store.getKeyValue()) {
            final int totalCount = store.getTotalCount(key);
            int completedCount = store.getCompletedCount(key);

            double percentage = 0.0;
            // A key with no items reports 0% instead of dividing by zero.
            if (totalCount > 0) {
                percentage = ((double) completedCount / (double) totalCount) * 100.0;
            }

            // Math.round rounds halves up: 3 of 8 is 37.5, giving 38.
            int roundedPercentage = (int) Math.round(percentage);

            ProgressItem notesPackage = new ProgressItem(key, roundedPercentage);
            arrayList.add(notesPackage);
        }

        if (activity != null) {
            activity.runOnUiThread(new BookListUpdater(activity, 27, arrayList));
        } else {
            njbActivity.runOnUiThread(new ProgressLoader(njbActivity, arrayList));
        }
    }
}
