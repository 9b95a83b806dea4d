/*
 * Sets up a list screen whose work is handed to a FaithfulPrayersLoader run on a single background
 * thread. onCreate inflates the layout, adds over-scroll to the ListView, creates an empty items
 * list, sets up the up button and then submits the loader to the executor. onDestroy calls
 * shutdownNow, which interrupts a load still running and rejects any new tasks.
 */
package com.dalravik.practise;

import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.widget.ListView;

import app.listeners.FaithfulPrayersLoader;

import app.bridge.s_2;

import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PrayersOfTheFaithfulActivity extends s_2 {

    public static final int defaultValue = 0;

    public ListView listView;
    public ArrayList items;
    /**
     * Created with the activity, so each activity instance has its own worker thread; tasks run
     * one at a time in the order they were submitted.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prayers_of_the_faithful);

        items = new ArrayList<>();
        listView = findViewById(R.id.listView);
        app.scroll.ScrollViewUtils.setUpOverScroll(listView);

        this.setTitle("Prayer Of The Faithful");
        // Throws NullPointerException, ending onCreate, if getSupportActionBar() returns null. The block below
        // checks for null instead.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // The loader receives the activity itself and runs on the executor thread, not on the main
        // thread.
        FaithfulPrayersLoader loader = new FaithfulPrayersLoader(this, 0);
        executor.execute(loader);

        // Setup support toolbar
        try {
            // Runs after the earlier setTitle call, so the title shown ends up as "Prayers".
            this.setTitle("Prayers");
            if (this.getSupportActionBar() != null) {
                this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                this.getSupportActionBar().setDisplayShowHomeEnabled(true);
                this.getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_chevron_left);
            }
        } catch (Exception e) {
            Log.e("TAG", "Error setting up action bar", e);
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Handle back button in action bar
            try {
                finish();
            } catch (Exception e) {
                Log.e("TAG", "Error navigating to home", e);
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public final void onDestroy() {
        // Stops the executor before the activity is torn down; tasks still queued are discarded.
        executor.shutdownNow();
        super.onDestroy();
    }
}
