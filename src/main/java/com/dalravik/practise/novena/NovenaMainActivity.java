package com.dalravik.practise.novena;

import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;

import androidx.recyclerview.widget.RecyclerView;

import com.dalravik.practise.R;

import app.novena.NovenaAdapter;

import app.novena.Novena;

import app.util.StringFormatter;

import app.bridge.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import app.util.ColorMatrices;

import app.scroll.ScrollViewUtils;

public class NovenaMainActivity extends BaseActivity {

    public RecyclerView recyclerView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_novena_main);

        // Initialize RecyclerView
        recyclerView = findViewById(R.id.recyclerView);

        // Check if recyclerView is null before calling methods on it
        if (recyclerView == null) {
            finish();
            return; // Exit onCreate to avoid further errors
        }

        StringFormatter.setupLayout(1, recyclerView);
        ScrollViewUtils.setupRecyclerView(recyclerView);

        // Populate novenaList
        ArrayList<Novena> novenaList = new ArrayList<>();

        // Reads at most the first 31 rows; null rows or rows with fewer than two fields are
        // skipped.
        for (int index = 0; index < 31; index++) {
            // Check if the entry is null to avoid NullPointerException
            if (ColorMatrices.novenaEntries[index] == null || ColorMatrices.novenaEntries[index].length < 2) {

                continue; // Skip this iteration if the data is missing or malformed
            }

            // Only the first two fields of a row are used; any extra fields are ignored.
            String title = ColorMatrices.novenaEntries[index][0];  // Title
            String detail = ColorMatrices.novenaEntries[index][1]; // Detailed content (HTML)

            // Create a new NovenaItem and add it to the list
            novenaList.add(new Novena(title, detail));

        }

        // Set up the adapter
        NovenaAdapter adapter = new NovenaAdapter(this, novenaList);
        // The adapter receives the list built above; an all-skipped table gives an empty list, not
        // an error.
        recyclerView.setAdapter(adapter);


        // A failure in action bar setup is logged and does not close the screen.
        try {
            setTitle("Novena Prayers");
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setDisplayShowHomeEnabled(true);
                getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_chevron_left);
            }
        } catch (Exception e) {
            Log.e("TAG", "Error setting up action bar", e);
        }
    }


    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {

        // Returning true marks the home press as handled here.
        if (item.getItemId() == android.R.id.home) {
            try {
                // Navigate to the home activity when the back button is pressed
                finish();
            } catch (Exception e) {
                Log.e("TAG", "Error navigating to home", e);
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

}
