/*
 * Sends each change of a search field's text to the screen picked by kind, which filters or
 * searches as the user types; only onTextChanged does any work. Book-list kinds filter
 * synchronously by name, the hymn kinds hand the text to their adapter's filter, and the default
 * branch rewrites a word count. Verse-search kinds go through search, which records the latest
 * query and posts a two-step SearchTask. Step one queries the database on the executor. Step two
 * runs on the main thread and shows the rows only if that query is still the latest, so a slower,
 * older search never overwrites a newer one.
 */
package androidx.appcompat.widget;

import android.app.Activity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalravik.practise.bible_njb.BookActivity;
import com.dalravik.practise.bible_njb.SearchActivity;
import com.dalravik.practise.bible_nrsvce.QuaraRenActivity;
import com.dalravik.practise.bible_nrsvce.RevisedSearchActivity;
import com.dalravik.practise.bible_nrsvce.completed.StoryActivity;
import com.dalravik.practise.bible_rsv.RevisedStandardBookActivity;
import com.dalravik.practise.bible_rsv.RevisedStandardSearchActivity;
import com.dalravik.practise.hymns.AudioVelmeZaMainActivity;
import com.dalravik.practise.hymns.IgboHymnsActivity;
import com.dalravik.practise.prayer_request.AddPrayerActivity;

import app.bible.adapter.DatabaseHelper;
import app.bible.ui.BookInfo;
import app.bible.verse.SearchResultAdapter;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;

/**
 * The text watcher of the app's search fields; kind picks the screen. Kinds 1, 2, 4, 6 and 7 narrow a
 * book list by the typed name, 3, 5 and 8 run a verse search off the main thread, 9 and 10 filter a
 * hymn list, and 11 counts the words of a prayer request.
 */
public final class SearchTextWatcher implements TextWatcher {

    public final Object target;
    public final int kind;
    /**
     * search writes this on the main thread and step two of SearchTask reads it, also on the main
     * thread; it is the guard that drops stale results. It starts empty.
     */
    private String latestQuery = "";

    public SearchTextWatcher(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // Null text is treated as empty, so every branch gets a non-null string.
        String text = s == null ? "" : s.toString();
        switch (kind) {
            case 1:
                // Kind 1 uses the BookActivity of the bible package, a different class from the
                // bible_njb BookActivity used by kind 2.
                com.dalravik.practise.bible.BookActivity.filterBooks((com.dalravik.practise.bible.BookActivity) target, text);
                break;
            case 2:
                BookActivity.filterBooks((BookActivity) target, text);
                break;
            case 3: {
                SearchActivity activity = (SearchActivity) target;
                // Each verse-search kind passes its own screen's executor, database, list and
                // views, so results only ever land in the screen that asked.
                search(activity, activity.executor, activity.databaseRepository, activity.results,
                        activity.searchAdapter, activity.loadingIndicator, activity.totalTitleView, text);
                break;
            }
            case 4:
                QuaraRenActivity.filterBooks((QuaraRenActivity) target, text);
                break;
            case 5: {
                RevisedSearchActivity activity = (RevisedSearchActivity) target;
                search(activity, activity.executor, activity.database, activity.results,
                        activity.resultsAdapter, activity.loadingIndicator, activity.totalCountText, text);
                break;
            }
            case 6:
                StoryActivity.filterBooks((StoryActivity) target, text);
                break;
            case 7: {
                RevisedStandardBookActivity activity = (RevisedStandardBookActivity) target;
                // The query is lowercased and trimmed, but book names are only lowercased. For
                // example, "  Gen " becomes "gen" and keeps Genesis, while an empty or all-space
                // query matches every named book, because contains("") is true.
                String query = text.toLowerCase().trim();
                // The filtered list is rebuilt from scratch on each keystroke. Null books and
                // books without a name are never kept.
                activity.filteredBooks.clear();
                for (Object item : activity.books) {
                    BookInfo book = (BookInfo) item;
                    if (book != null && book.name != null && book.name.toLowerCase().contains(query)) {
                        activity.filteredBooks.add(book);
                    }
                }
                activity.bookAdapter.d();
                break;
            }
            case 8: {
                RevisedStandardSearchActivity activity = (RevisedStandardSearchActivity) target;
                search(activity, activity.searchExecutor, activity.dbHelper, activity.results,
                        activity.resultsAdapter, activity.loadingIndicator, activity.resultCountView, text);
                break;
            }
            // Filtering is left to the adapter's own Filter, which works on a background thread
            // and publishes its results on the main thread.
            case 9:
                ((AudioVelmeZaMainActivity) target).adapter.getFilter().filter(text);
                break;
            case 10:
                ((IgboHymnsActivity) target).adapter.getFilter().filter(text);
                break;
            default: {
                AddPrayerActivity activity = (AddPrayerActivity) target;
                String request = text.trim();
                // Splits on runs of white space after trimming, so "  pray  for   me " gives 3.
                // Empty or all-space text gives 0 rather than the 1 that splitting an empty string
                // would return.
                int words = TextUtils.isEmpty(request) ? 0 : request.split("\\s+").length;
                // The 50 appears only in the label; nothing here stops typing past it.
                activity.wordCountView.setText(words + "/50 words");
                break;
            }
        }
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }

    /**
     * Runs the LIKE search of the verse texts on the screen's executor and puts the rows, the marked
     * term and the total on screen on the main thread. An empty query clears the list.
     */
    public final void search(Activity activity, ExecutorService executor, DatabaseHelper database,
                             ArrayList results, SearchResultAdapter adapter, ProgressBar loading,
                             TextView total, String text) {
        // latestQuery is set before the empty check, so clearing the field also makes any search
        // still running stale.
        String query = text.trim();
        latestQuery = query;
        if (query.isEmpty()) {
            results.clear();
            adapter.setQuery("");
            total.setText("");
            loading.setVisibility(View.GONE);
            return;
        }
        // With no usable executor the query is still recorded, but no search runs and the list
        // keeps its previous rows.
        if (executor == null || executor.isShutdown()) {
            return;
        }
        loading.setVisibility(View.VISIBLE);
        // A null found marks step one; the same task class is reused for step two with the rows
        // filled in.
        executor.execute(new SearchTask(this, activity, database, results, adapter, loading, total, query, null));
    }

    /** Step 1 (found == null) reads the database; step 2 shows what it found. */
    public static final class SearchTask implements Runnable {
        public final SearchTextWatcher watcher;
        public final Activity activity;
        public final DatabaseHelper database;
        public final ArrayList results;
        public final SearchResultAdapter adapter;
        public final ProgressBar loading;
        public final TextView total;
        public final String query;
        public final ArrayList found;

        public SearchTask(SearchTextWatcher watcher, Activity activity, DatabaseHelper database, ArrayList results,
                          SearchResultAdapter adapter, ProgressBar loading, TextView total, String query,
                          ArrayList found) {
            this.watcher = watcher;
            this.activity = activity;
            this.database = database;
            this.results = results;
            this.adapter = adapter;
            this.loading = loading;
            this.total = total;
            this.query = query;
            this.found = found;
        }

        @Override
        public final void run() {
            if (found == null) {
                // This runs on the executor thread. A null result is replaced by an empty list, so
                // step two shows "Total: 0".
                ArrayList rows = database.searchVerses(query);
                activity.runOnUiThread(new SearchTask(watcher, activity, database, results, adapter, loading,
                        total, query, rows == null ? new ArrayList() : rows));
                return;
            }
            // A screen that closed while the query ran gets no updates.
            if (activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            // For example, the user types "lo" and then "love". If the "lo" search finishes last,
            // "lo" no longer equals latestQuery, so its rows are dropped.
            if (!query.equals(watcher.latestQuery)) {
                return;
            }
            // The list is refilled in place, so anything holding a reference to it sees the new
            // rows.
            results.clear();
            results.addAll(found);
            adapter.setQuery(query);
            total.setText("Total: " + found.size());
            // The indicator stays visible while a newer query is pending, because stale results
            // return before reaching this line.
            loading.setVisibility(View.GONE);
        }
    }
}
