package com.dalravik.practise.hymns;

import android.os.Bundle;
import android.util.Log;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchTextWatcher;

import app.listeners.ItemClickListener;

import com.dalravik.practise.R;

import app.bridge.s_2;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.scroll.ScrollViewUtils;

import app.velmeza.HymnListAdapter;
import app.velmeza.ActivityLoaderTask;

/**
 * Main activity for the Audio Hymn Book.
 * This activity displays a searchable list of hymns.
 */
public class AudioVelmeZaMainActivity extends s_2 {

    // Mode flag passed to the hymn list adapter
    public static final int DEFAULT_FLAG = 0;

    // List to store hymn items for display
    public final ArrayList items = new ArrayList<>();

    //List Adapter containing Hymns items
    public HymnListAdapter adapter;

    // UI components for list display and empty state
    public ListView listView;
    public TextView emptyMessageView;

    // Executor for background JSON loading
    public ExecutorService executor;

    /**
     * Order matters: the adapter is bound to items and the list view before the background load is
     * queued on the executor created first.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Call parent class implementation
        super.onCreate(savedInstanceState);

        // Set the content view from the XML layout file
        setContentView(R.layout.activity_audio_hymns_book);

        // Initialize executor for background processing
        executor = Executors.newSingleThreadExecutor();


        // Initialize the list view and empty message view
        listView = findViewById(R.id.listView);
        emptyMessageView = findViewById(R.id.txtEmptyMsg);

        // Create and set up the list adapter
        adapter = new HymnListAdapter(AudioVelmeZaMainActivity.this, items, DEFAULT_FLAG);
        // The adapter is given this activity's items list, not a copy made here.
        listView.setAdapter(adapter);

        // Configure scrolling of the list
        ScrollViewUtils.setUpListView(listView);

        // Set up search functionality
        EditText searchField = findViewById(R.id.edtSearchFields);
        searchField.addTextChangedListener(new SearchTextWatcher(AudioVelmeZaMainActivity.this, 9));

        // Set up action bar if available
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("Audio Hymn");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_chevron_left);
        }

        // Set up item selection listener
        listView.setOnItemClickListener(new ItemClickListener(AudioVelmeZaMainActivity.this, 12));

        // Load hymns in the background
        executor.execute(new ActivityLoaderTask(AudioVelmeZaMainActivity.this, 0));

    }


    @Override
    public final void onDestroy() {
        super.onDestroy();
        // shutdown() lets an already queued hymn load run to completion but refuses new tasks, so
        // this must stay the last use of the executor.
        executor.shutdown();
    }

    /**
     * Reads the songs file from raw resources.
     *
     * @return String containing the JSON content
     * @throws IOException If there is an error reading the file
     */
    public final String loadSongsJson() throws IOException {
        // Reads the raw songs resource as UTF-8 and logs, then rethrows, any read failure.
        InputStream is = null;
        try {
            // Open the JSON file from raw resources
            is = getResources().openRawResource(R.raw.songs);

            // Use StringBuilder for efficient string concatenation
            StringBuilder sb = new StringBuilder();

            // Read the file line by line
            try (BufferedReader reader = new BufferedReader(
                    new InputStreamReader(is, "UTF-8"))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    // Lines are appended without separators, so line breaks are dropped: a file
                    // with the two lines "[" and "]" yields "[]".
                    sb.append(line);
                }
            }
            return sb.toString();
        } catch (IOException e) {
            // Log the error for debugging
            Log.e("AudioVelmeZaMainActivity", "Error reading JSON file", e);
            // Rethrown after logging so the caller still sees the failure instead of an empty
            // string.
            throw e;  // Rethrow the exception for handling by caller
        } finally {
            // Ensure input stream is always closed to prevent resource leaks
            if (is != null) {
                is.close();
            }
        }
    }

}
