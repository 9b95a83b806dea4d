/*
 * Shows a list of novena days in a RecyclerView under an up-navigation toolbar, and closes itself
 * with a toast when a setup step fails. onCreate runs initViews, the RecyclerView layout setup,
 * loadData and setupToolbar in that order, and stops at the first step that reports failure, since
 * each later step relies on fields the earlier ones set. The data manager, adapter and list fields
 * are shared by loadData and refreshData. onResume calls refreshData, so the list is fetched in
 * onCreate and again on every resume, including the one right after creation.
 */
package com.dalravik.practise.evening;

import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalravik.practise.R;

import app.novena.NovenaAdapter;

import data.MainHandlerHolder;

import java.util.ArrayList;
import java.util.List;

public class HolySpiritActivity extends AppCompatActivity {

    /**
     * Passed unchanged as the third argument whenever a NovenaAdapter is built, both in loadData
     * and in the refresh fallback.
     */
    public static final int ADAPTER_MODE = 0;

    public MainHandlerHolder dataManager;
    public NovenaAdapter adapter;
    public RecyclerView recyclerView;
    public Toolbar toolbar;
    /**
     * Raw list holding what getNovenaDays returned, or an empty ArrayList when it returned null;
     * the adapter is built on this same reference.
     */
    public List novenaList;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            setContentView(R.layout.activity_novena);

            // Initialize components
            if (!initViews()) {
                Log.e("HolySpiritActivity", "Failed to initialize views");
                showToastAndFinish("Failed to load interface");
                return;
            }

            // Setup RecyclerView
            boolean recyclerViewSetup = false;
            // recyclerViewSetup becomes true only once the layout manager is attached; a missing
            // view or an exception leaves it false, so the activity finishes before loadData tries
            // to attach an adapter.
            try {
                if (recyclerView != null) {
                    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
                    recyclerView.setLayoutManager(layoutManager);
                    // Tells RecyclerView that adapter changes do not alter its own size, so it can
                    // skip re-measuring itself on each update.
                    recyclerView.setHasFixedSize(true);
                    recyclerViewSetup = true;
                } else {
                    Log.e("HolySpiritActivity", "RecyclerView is null, cannot setup");
                }
            } catch (Exception e) {
                Log.e("HolySpiritActivity", "Error setting up RecyclerView", e);
            }

            if (!recyclerViewSetup) {
                Log.e("HolySpiritActivity", "Failed to setup RecyclerView");
                showToastAndFinish("Failed to setup list view");
                return;
            }

            // Load and set data
            if (!loadData()) {
                Log.e("HolySpiritActivity", "Failed to load data");
                showToastAndFinish("Failed to load content");
                return;
            }

            // Setup toolbar
            setupToolbar();

        } catch (Exception e) {
            Log.e("HolySpiritActivity", "Error in onCreate", e);
            showToastAndFinish("An unexpected error occurred");
        }
    }

    /**
     * Returns false when the RecyclerView is missing or the manager constructor throws, so
     * onCreate can finish cleanly. A missing toolbar is not a failure here; setupToolbar only logs
     * that case.
     */
    public final boolean initViews() {
        try {
            toolbar = findViewById(R.id.toolbarNovena);
            recyclerView = findViewById(R.id.recyclerViewNovena);

            if (recyclerView == null) {
                Log.e("HolySpiritActivity", "RecyclerView not found in layout");
                return false;
            }

            // Initialize data manager
            try {
                // Created only after the RecyclerView check passes, so a layout without the list
                // never gets a data manager.
                dataManager = new MainHandlerHolder(this);
            } catch (Exception e) {
                Log.e("HolySpiritActivity", "Error creating data manager", e);
                return false;
            }

            return true;
        } catch (Exception e) {
            Log.e("HolySpiritActivity", "Error initializing views", e);
            return false;
        }
    }

    /**
     * Returns true only once an adapter is attached. A null result from getNovenaDays becomes an
     * empty list, so the screen shows no rows rather than closing.
     */
    public final boolean loadData() {
        try {
            if (dataManager == null) {
                Log.e("HolySpiritActivity", "DataManager is null, cannot load data");
                return false;
            }

            novenaList = dataManager.getNovenaDays();

            // Check if data is valid
            if (novenaList == null) {
                Log.w("HolySpiritActivity", "Novena data is null, creating empty list");
                novenaList = new ArrayList<>();
            }

            // Create adapter with null check
            if (recyclerView == null) {
                Log.e("HolySpiritActivity", "RecyclerView is null, cannot set adapter");
                return false;
            }

            try {
                adapter = new NovenaAdapter(this, novenaList, ADAPTER_MODE);
                recyclerView.setAdapter(adapter);
            } catch (Exception e) {
                Log.e("HolySpiritActivity", "Error creating or setting adapter", e);
                return false;
            }

            return true;
        } catch (Exception e) {
            Log.e("HolySpiritActivity", "Error loading data", e);
            return false;
        }
    }

    /**
     * Re-fetches the days and pushes them into the existing adapter without rebuilding it. A null
     * fetch keeps the previous list, or an empty one if there was none, so a failed refresh never
     * blanks rows already shown. When no adapter exists, nothing is updated.
     */
    public final void refreshData() {
        try {
            if (dataManager == null) {
                Log.w("HolySpiritActivity", "DataManager is null, cannot refresh data");
                return;
            }

            // Refresh data with null check
            List newData = dataManager.getNovenaDays();

            if (newData == null) {
                Log.w("HolySpiritActivity", "Refresh returned null data, keeping existing data");
                newData = novenaList != null ? novenaList : new ArrayList<>();
            }

            // Update local reference
            novenaList = newData;

            // Update adapter
            if (adapter != null) {
                try {
                    // Hand the new list to the adapter and redraw it
                    try {
                        // Replaces the adapter's list field directly; notifyDataSetChanged then
                        // rebinds every visible row, because no finer change information is given.
                        adapter.items = novenaList != null ? novenaList : new ArrayList<>();
                        adapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        Log.e("NovenaAdapter", "Error updating data", e);
                    }
                } catch (Exception e) {
                    Log.e("HolySpiritActivity", "Error updating adapter data", e);
                    // Try to recreate adapter as fallback
                    try {
                        if (recyclerView != null) {
                            adapter = new NovenaAdapter(this, novenaList, ADAPTER_MODE);
                            recyclerView.setAdapter(adapter);
                        }
                    } catch (Exception fallbackException) {
                        Log.e("HolySpiritActivity", "Failed to recreate adapter", fallbackException);
                    }
                }
            } else {
                Log.w("HolySpiritActivity", "Adapter is null, cannot refresh");
            }

        } catch (Exception e) {
            Log.e("HolySpiritActivity", "Error refreshing data", e);
        }
    }

    /**
     * Shows a long toast unless the message is blank, such as "  ", then calls finish() in a
     * separate try, so a toast failure cannot keep the screen open. A null message throws inside
     * the first try, is logged, and the activity still finishes.
     */
    public final void showToastAndFinish(String message) {
        try {
            if (!message.trim().isEmpty()) {
                Toast.makeText(this, message, Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            Log.e("HolySpiritActivity", "Error showing toast", e);
        }

        try {
            finish();
        } catch (Exception e) {
            Log.e("HolySpiritActivity", "Error finishing activity", e);
        }
    }

    public final void setupToolbar() {
        try {
            // Looked up again instead of reusing the field set in initViews.
            toolbar = findViewById(R.id.toolbarNovena);

            if (toolbar != null) {
                setSupportActionBar(toolbar);

                ActionBar actionBar = getSupportActionBar();
                if (actionBar != null) {
                    actionBar.setDisplayHomeAsUpEnabled(true);
                    actionBar.setHomeButtonEnabled(true);
                    actionBar.setTitle("Holy Spirit Novena");

                    // Set day number from intent if available
                    try {
                        // Examples: an intent carrying the int extra day_number 4 gives the
                        // subtitle "Day 4"; an intent without the extra gives "Day 1".
                        int dayNumber = 1; // Default to day 1
                        if (getIntent() != null && getIntent().hasExtra("day_number")) {
                            dayNumber = getIntent().getIntExtra("day_number", 1);
                        }
                        actionBar.setSubtitle("Day " + dayNumber);
                    } catch (Exception e) {
                        Log.w("HolySpiritActivity", "Error setting subtitle", e);
                        // Don't set subtitle if there's an error
                    }
                }

                // The navigation icon runs the same back handling as the system back key, and
                // calls finish() if that throws.
                toolbar.setNavigationOnClickListener(view -> {
                    try {
                        onBackPressed();
                    } catch (Exception e) {
                        Log.e("HolySpiritActivity", "Error in navigation click", e);
                        finish();
                    }
                });
            } else {
                Log.w("HolySpiritActivity", "Toolbar not found in layout");
            }
        } catch (Exception e) {
            Log.e("HolySpiritActivity", "Error setting up toolbar", e);
        }
    }

    @Override
    public final void onResume() {
        try {
            super.onResume();
            // Also runs right after onCreate, so on first display the list that loadData fetched
            // is fetched again.
            refreshData();
        } catch (Exception e) {
            Log.e("HolySpiritActivity", "Error in onResume", e);
        }
    }

    @Override
    public final void onDestroy() {
        try {
            // Clean up resources
            if (recyclerView != null) {
                // Detaches the adapter from the view before the references below are dropped.
                recyclerView.setAdapter(null);
            }
            adapter = null;
            dataManager = null;
            novenaList = null;
            toolbar = null;
            recyclerView = null;

            super.onDestroy();
        } catch (Exception e) {
            Log.e("HolySpiritActivity", "Error in onDestroy", e);
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without adding items, so this activity puts no entries of its own in the
        // options menu.
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        try {
            if (item == null) {
                return super.onOptionsItemSelected(item);
            }

            final int id = item.getItemId();
            // The up arrow enabled in setupToolbar counts as a back press; returning true keeps
            // the superclass from handling it again.
            if (id == android.R.id.home) {
                try {
                    onBackPressed();
                } catch (Exception e) {
                    Log.e("HolySpiritActivity", "Error in back press", e);
                    finish();
                }
                return true;
            }

            return super.onOptionsItemSelected(item);
        } catch (Exception e) {
            Log.e("HolySpiritActivity", "Error in options item selected", e);
            return false;
        }
    }
}
