/*
 * Sets up a Bible search screen. Text typed into the search field goes to a SearchTextWatcher,
 * results are shown through a SearchResultAdapter backed by the results list, and tapped rows go
 * to an ItemClickListener. The activity holds a single-thread executor, a loading indicator and an
 * isActive flag for that work. onDestroy clears the flag and shuts the executor down.
 */
package com.dalravik.practise.bible_njb;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.SearchTextWatcher;

import app.bible.adapter.DatabaseHelper;
import app.bridge.BaseActivity;
import app.listeners.ItemClickListener;
import app.scroll.ScrollViewUtils;
import app.bible.verse.SearchResultAdapter;

import com.dalravik.practise.R;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SearchActivity extends BaseActivity {
    // Constants
    public static final int DEFAULT_VALUE = 0;
    // Variable
    public DatabaseHelper databaseRepository;
    /**
     * The same list object is given to the adapter, so rows added to it appear once the adapter is
     * notified.
     */
    public ArrayList results;
    public SearchResultAdapter searchAdapter;
    public ExecutorService executor;
    public ListView searchResultsListView;
    public TextView totalTitleView;
    public EditText searchEditText;
    public boolean isActive = true;
    public ProgressBar loadingIndicator;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        // Initialize dataRepository
        databaseRepository = new DatabaseHelper(this, 1);

        // Background executor
        executor = Executors.newSingleThreadExecutor();

        //Input the keyword
        searchEditText = findViewById(R.id.searchEditText);
        searchResultsListView = findViewById(R.id.searchResultsListView);
        //Scroll bar
        ScrollViewUtils.styleListScrollbar(searchResultsListView);
        loadingIndicator = findViewById(R.id.loadingIndicator);
        setTitle("Search The Bible");
        // Initialize the list and adapter
        results = new ArrayList<>();
        searchAdapter = new SearchResultAdapter(this, results, 0);

        // Total result title
        totalTitleView = findViewById(R.id.titleTotal);

        // Setting up ListView with adapter
        searchResultsListView.setAdapter(searchAdapter);

        // Text change listener
        searchEditText.addTextChangedListener(new SearchTextWatcher(this, 3));

        // Add click handler
        searchResultsListView.setOnItemClickListener(new ItemClickListener(this, 5));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Cleared on destruction so that code holding this activity can tell it is no longer
        // active.
        isActive = false;
        if (executor != null) {
            // shutdown() lets queued and running tasks finish but rejects any new submission.
            executor.shutdown(); // Shutdown ExecutorService here
        }
    }
}
