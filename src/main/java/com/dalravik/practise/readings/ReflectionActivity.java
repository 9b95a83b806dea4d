/*
 * Shows the gospel text for one reading and lists the reflections saved for it, both read from a
 * BookmarkStore. onCreate checks the reading id from the intent, opens the store, binds the views
 * and adapter, fills the gospel field, sets up the action bar, and only then calls
 * loadReflections, which needs the store and the list created by those steps. A failure in the id,
 * store or view steps shows a toast and finishes the activity, and onDestroy closes the store if
 * it was opened.
 */
package com.dalravik.practise.readings;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.bible.adapter.BookmarkStore;
import app.bible.adapter.ContentAdapter;
import app.bridge.BaseActivity;
import app.dispatch.DispatchRunnable;
import app.listeners.ClickDispatcher;
import app.util.LogHelper;
import app.reading.ReflectionListener;

import com.dalravik.practise.R;

import java.util.ArrayList;
import java.util.Objects;

public class ReflectionActivity extends BaseActivity implements ReflectionListener {
    public static final int INITIAL_VALUE = 0;
    public RecyclerView recyclerView;
    public EditText reflectionInput;
    public EditText gospelTextView;
    public ContentAdapter reflectionAdapter;
    /**
     * One list shared with reflectionAdapter; loadReflections changes it in place rather than
     * replacing it, so the adapter keeps the same object.
     */
    public ArrayList reflections;
    /**
     * -1 when the intent had no EXTRA_READING_ID, in which case onCreate finishes.
     */
    public int readingId;

    public BookmarkStore databaseHelper;

    /**
     * Replaces the list contents with the store's reflections for readingId, then posts a
     * DispatchRunnable to the UI thread. It relies on reflections and databaseHelper set in
     * onCreate. If the query throws after the clear, the list stays empty and the error is shown
     * as a toast.
     */
    public final void loadReflections() {
        LogHelper.logWithValue(new StringBuilder("loadReflections called for reading ID: "), this.readingId, "ReflectionActivity");
        try {
            this.reflections.clear();
            BookmarkStore bookmarkStore = this.databaseHelper;
            int i = this.readingId;
            ArrayList reflections = bookmarkStore.getReflections(i);
            this.reflections.addAll(reflections);
            Log.d("ReflectionActivity", "Loaded " + reflections.size() + " reflections.");
            runOnUiThread(new DispatchRunnable(23, this));
        } catch (Exception e) {
            Log.e("ReflectionActivity", "Error loading reflections from database", e);
            // INITIAL_VALUE is 0, the same value as Toast.LENGTH_SHORT, so this is a short toast.
            Toast.makeText(this, "Error loading reflections: " + e.getMessage(), INITIAL_VALUE).show();
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reflection);
        Log.d("ReflectionActivity", "onCreate started");

        // 1. Get Reading ID from Intent
        Intent intent = getIntent();
        // Retrieve the reading ID using the EXTRA_READING_ID key
        this.readingId = intent.getIntExtra("EXTRA_READING_ID", -1); // -1 is an invalid ID
        LogHelper.logWithValue(new StringBuilder("Received reading ID: "), this.readingId, "ReflectionActivity");

        // Because -1 is also the default, an extra set to -1 is rejected the same way as a missing
        // one.
        if (this.readingId == -1) {
            // Log an error if the ID is missing and finish the activity
            Log.e("ReflectionActivity", "No reading ID received from intent extras.");
            // finish does not stop onCreate by itself, so each failure path pairs it with return
            // to skip the remaining setup.
            Toast.makeText(this, "Error: Reading ID not provided.", Toast.LENGTH_LONG).show();
            finish(); // Close the activity as we can't proceed without the ID
            return; // Exit onCreate
        }

        // 2. Initialize Database Helper
        try {
            // Pass 'this' activity's context to the DatabaseHelper
            this.databaseHelper = new BookmarkStore(this, 9);
            Log.d("ReflectionActivity", "DatabaseHelper initialized");
        } catch (Exception e) {
            Log.e("ReflectionActivity", "Failed to initialize database helper", e);
            Toast.makeText(this, "Database error: " + e.getMessage(), Toast.LENGTH_LONG).show();
            finish(); // Close activity if DB fails
            return; // Exit
        }


        // 3. Initialize Views
        try {
            recyclerView = findViewById(R.id.recycler_view_reflections);
            reflectionInput = findViewById(R.id.edit_reflection);
            gospelTextView = findViewById(R.id.edit_gospel_text);


            Button saveReflectionButton = findViewById(R.id.button_save_reflection);

            // A missing view throws NullPointerException with its message, which the catch below
            // shows in a toast before finishing.
            Objects.requireNonNull(recyclerView, "RecyclerView not found");
            Objects.requireNonNull(reflectionInput, "Reflection input EditText not found");
            Objects.requireNonNull(gospelTextView, "Gospel text EditText not found");
            Objects.requireNonNull(saveReflectionButton, "Save Reflection button not found");
            Log.d("ReflectionActivity", "Views initialized successfully");
            // Initialize the list to hold reflection data
            this.reflections = new ArrayList();
            // The adapter gets the same list object, with this activity as its ReflectionListener.
            this.reflectionAdapter = new ContentAdapter(this, this.reflections, this);
            this.recyclerView.setLayoutManager(new LinearLayoutManager(this));
            this.recyclerView.setAdapter(this.reflectionAdapter);
            Log.d("ReflectionActivity", "RecyclerView and adapter set up");

            BookmarkStore bookmarkStore = this.databaseHelper;
            int i = this.readingId;
            // A null result shows a fixed placeholder instead of leaving the field empty.
            String gtext = bookmarkStore.getGospelText(i);

            if (gtext != null) {
                this.gospelTextView.setText(gtext);
                Log.d("ReflectionActivity", "Loaded gospel text for reading ID: " + i);
            } else {
                this.gospelTextView.setText("Gospel text not available.");
                Log.w("ReflectionActivity", "Gospel text not found for reading ID: " + i);
            }
            saveReflectionButton.setOnClickListener(new ClickDispatcher(23, this));
        } catch (Exception e) {
            Log.e("ReflectionActivity", "Error initializing views or setup", e);
            Toast.makeText(this, "UI setup error: " + e.getMessage(), Toast.LENGTH_LONG).show();
            finish(); // Finish if core UI elements are missing
            return; // Exit
        }

        // Configure ActionBar
        if (actionBar() != null) {
            actionBar().setHomeButtonEnabled(true);
            actionBar().setTitle("Reflections");

            // Safely set the home icon
            try {
                // Icon and background color each sit in their own try, so if one fails the other
                // is still applied.
                actionBar().setHomeAsUpIndicator(R.drawable.nav);
            } catch (Exception e) {
                Log.e("ReflectionActivity", "Error setting home as up indicator icon", e);
                // Continue without the custom icon if it fails
            }

            // Safely set the background color
            try {
                ColorDrawable color = new ColorDrawable(getResources().getColor(R.color.gray));
                actionBar().setBackgroundDrawable(color);
            } catch (Exception e) {
                Log.e("ReflectionActivity", "Error setting Action Bar background color", e);
            }
        } else {
            Log.w("ReflectionActivity", "ActionBar is null, cannot set properties.");
        }
        // Load the saved reflections for this reading
        loadReflections();
        Log.d("ReflectionActivity", "onCreate finished");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d("ReflectionActivity", "onDestroy called, closing database.");
        // Null when onCreate returned before creating the store, e.g. for a missing reading id.
        if (this.databaseHelper != null) {
            this.databaseHelper.closeDatabase();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        Intent intent;
        // Home acts as back; the two menu entries only pick the target class and share the
        // startActivity below, and any other id goes to the superclass.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        } else if (id == R.id.action_sunday_readings) {
            intent = new Intent(this, SundayReadingsActivity.class);
        } else if (id == R.id.favorite) {
            intent = new Intent(this, FavoritesActivity.class);
        } else {
            return super.onOptionsItemSelected(item);
        }
        startActivity(intent);
        return true;
    }
}
