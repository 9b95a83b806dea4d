/*
 * Provides the Bible search screen: each text change in the input goes to a SearchTextWatcher
 * given this activity, and SearchResultAdapter shows the results list, with taps going to an
 * ItemClickListener. A single-thread executor runs any submitted tasks one at a time, in order,
 * off the main thread. onDestroy clears active and shuts the executor down.
 */
package com.dalravik.practise.bible_rsv;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.SearchTextWatcher;

import com.dalravik.practise.R;

import app.listeners.ItemClickListener;

import app.bible.adapter.DatabaseHelper;

import app.bible.verse.SearchResultAdapter;

import app.bridge.BaseActivity;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.scroll.ScrollViewUtils;

public class RevisedStandardSearchActivity extends BaseActivity {
    public static final int INITIAL_ZERO = 0;
    public ArrayList results;
    public SearchResultAdapter resultsAdapter;
    public DatabaseHelper dbHelper;
    public EditText searchInput;
    public ListView resultsList;
    public ProgressBar loadingIndicator;
    public TextView resultCountView;
    public ExecutorService searchExecutor;
    /**
     * True from creation; cleared in onDestroy.
     */
    public boolean active = true;



    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        dbHelper = new DatabaseHelper(this, 3);
        // A single worker thread, so tasks submitted here never overlap and finish in submission
        // order.
        searchExecutor = Executors.newSingleThreadExecutor();
        searchInput = findViewById(R.id.searchEditText);
        resultsList = findViewById(R.id.searchResultsListView);
        ScrollViewUtils.setUpListView(resultsList);
        loadingIndicator = findViewById(R.id.loadingIndicator);
        setTitle("Search The Bible");
        results = new ArrayList<>();
        resultsAdapter = new SearchResultAdapter(this, results, 2);
        resultCountView = findViewById(R.id.titleTotal);
        resultsList.setAdapter(resultsAdapter);
        searchInput.addTextChangedListener(new SearchTextWatcher(this, 8));
        resultsList.setOnItemClickListener(new ItemClickListener(this, 9));

    }
    @Override
    public final void onDestroy() {
        super.onDestroy();
        active = false;
        if (searchExecutor != null) {
            // shutdown() rejects new tasks but lets queued and running ones finish, so work may
            // still complete after active becomes false.
            searchExecutor.shutdown();
        }
    }
}
