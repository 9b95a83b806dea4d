package com.dalravik.practise.bible_njb.completed;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.Toast;

import app.bible.adapter.BookmarkStore;

import app.bible.verse.MultiModeAdapter;

import app.bridge.BaseActivity;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.scroll.ScrollViewUtils;

import app.progress.ProgressLoader;

/**
 * Lists chapter progress. Loading is done by ProgressLoader on a single background thread started
 * from onCreate.
 */
public class ProgressActivity extends BaseActivity {

    public static final int DEFAULT_VALUE = 0;

    // ListView to display chapters
    public ListView chapterListView;

    // Database and adapter helper classes
    public BookmarkStore progressDatabase; // Helper for database operations
    public MultiModeAdapter adapterHelper; // Helper for setting up the adapter

    // ExecutorService for background tasks
    public final ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.dalravik.practise.R.layout.activity_progress); // Set the content layout

        // Initialize the ListView from the layout
        chapterListView = (ListView) findViewById(com.dalravik.practise.R.id.chapter_list_view);
        // finish() does not stop onCreate, so the return is needed to keep the code below from
        // running with a null list view.
        if (chapterListView == null) {
            // If the ListView is not found, show a message and close the activity
            Toast.makeText(this, "ListView not found", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        // Set up overscroll behavior for the ListView
        ScrollViewUtils.setupListOverScroll(chapterListView);

        // Initialize the database helper
        progressDatabase = new BookmarkStore(this, 2);

        // Set the title of the activity
        setTitle("Bible Progress");

        // Start the background operation to load and process data
        ProgressLoader backgroundTask = new ProgressLoader(this);
        // With a single-thread executor, submitted loads run one at a time in submission order.
        backgroundExecutor.submit(backgroundTask);
    }

    @Override
    public final void onDestroy() {
        // shutdown() does not interrupt a running task, so a load already started still finishes
        // after the activity is destroyed.
        super.onDestroy();
        // Shutdown the background executor when the activity is destroyed
        backgroundExecutor.shutdown();
    }
}
