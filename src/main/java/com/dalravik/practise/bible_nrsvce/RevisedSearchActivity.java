package com.dalravik.practise.bible_nrsvce;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.SearchTextWatcher;

import app.bible.adapter.DatabaseHelper;
import app.bible.verse.SearchResultAdapter;
import app.bridge.BaseActivity;
import app.listeners.ItemClickListener;

import com.dalravik.practise.R;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.scroll.ScrollViewUtils;

/**
 * Activity for searching verses within the Bible database.
 * <p>
 * Key functionalities:
 * - Provides a search interface that reacts to typing
 * - Holds a single background thread for search work
 * </p>
 */
public class RevisedSearchActivity extends BaseActivity {
    public static final int INITIAL_VALUE = 0;
    public DatabaseHelper database; // Handles database operations
    public EditText searchInput; // Search bar for user queries

    public TextView totalCountText;
    public ListView resultsList; // ListView to display search results
    public ArrayList results; // List to hold search results
    public SearchResultAdapter resultsAdapter; // Adapter for ListView
    public ExecutorService executor; // Executor for background search tasks
    /**
     * Public and cleared in onDestroy together with the executor shutdown.
     */
    public boolean active = true;
    public ProgressBar loadingIndicator;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 2. Connect to the screen layout
        setContentView(R.layout.activity_search);

        // 3. Initialize activity variables
        database = new DatabaseHelper(this, 2); // Local database manager
        // A single thread runs searches one after another, in the order they are submitted.
        executor = Executors.newSingleThreadExecutor(); // Single thread for searching

        // 4. Find UI components on the screen
        searchInput = findViewById(R.id.searchEditText); // Search query input bar
        resultsList = findViewById(R.id.searchResultsListView); // ListView for results
        ScrollViewUtils.styleListView(resultsList); // Apply list style
        loadingIndicator = findViewById(R.id.loadingIndicator);

        // 5. Set up the window title
        setTitle("Search The Bible");

        // 6. Initialize results list and adapter
        results = new ArrayList<>(); // Empty list for search results
        // results is created first, so the adapter gets a non-null list.
        resultsAdapter = new SearchResultAdapter(this, results, 1);// ListView için adaptör ayarlama
        // txt to user for total search
        totalCountText = findViewById(R.id.titleTotal);

        // Link adapter to ListView
        resultsList.setAdapter(resultsAdapter);

        // 7. Listen for text changes in the search bar
        searchInput.addTextChangedListener(new SearchTextWatcher(this, 5)); // Trigger search on input

        // 8. Listeners result clicks
        resultsList.setOnItemClickListener(new ItemClickListener(this, 7));

    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Thread'i durdur
        active = false;
        if (executor != null) {
            // shutdown() accepts no new tasks but lets queued and running ones finish. Nothing is
            // interrupted.
            executor.shutdown();
        }
    }
}
