package com.dalravik.practise.reference;

import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.Window;
import android.widget.ListView;

import app.listeners.ItemAdapter;

import com.dalravik.practise.R;
import com.bumptech.glide.d_2;

import app.bridge.BaseActivity;

import java.util.ArrayList;

import themes.ThemeEntry;
import app.scroll.ScrollViewUtils;

/**
 * Activity for displaying and managing biblical themes in a list format.
 * This class provides a user interface to view various biblical themes
 * fetched from {@link d_2}. It handles the display of these themes using
 * an {@link ItemAdapter} and sets up UI elements like the ActionBar and status bar.
 * It also includes error handling and resource management.
 */
public class BiblicalReferenceActivity extends BaseActivity {

    public ItemAdapter adapter;
    public ListView listView;

    /**
     * Sets up the adapter for the ListView with the provided themes list.
     * Includes null checks and error handling.
     *
     * @param themes ArrayList of theme entries to be displayed in the ListView.
     */
    public final void setupAdapter(ArrayList<ThemeEntry> themes) {
        // No adapter is built for an activity that is already finishing or destroyed.
        try {
            // Validate activity state
            if (isFinishing() || isDestroyed()) {
                android.util.Log.w("ReferenceActivity", "Activity not in valid state for adapter creation");
                return;
            }


            // Create new adapter
            adapter = new ItemAdapter(BiblicalReferenceActivity.this, themes);

            // Safely set adapter on ListView
            if (listView != null) {
                listView.setAdapter(adapter);
                // themes is expected to be non-null here, as loadThemes checks it first. A null
                // list from another caller throws at this line, and the catch below turns that
                // into a toast.
                android.util.Log.d("ReferenceActivity", "Adapter set successfully with " + themes.size() + " items");
            } else {
                android.util.Log.e("ReferenceActivity", "ListView is null when setting adapter");
                showMessage("Display component not available.");
            }

        } catch (Exception e) {
            android.util.Log.e("ReferenceActivity", "Error creating and setting adapter", e);
            showMessage("Failed to display biblical references.");
        }
    }

    /**
     * Loads biblical themes from the {@link d_2} and sets up the UI
     * to display them in the ListView. Includes comprehensive error handling.
     */
    public final void loadThemes() {
        try {
            // Set title with validation
            setTitle("Biblical References");

            // Load themes from provider with error handling

            ArrayList<ThemeEntry> themes = null;
            try {
                // This is an unchecked cast. A ClassCastException is caught below, so a result
                // that is not an ArrayList is handled the same way as null.
                themes = (ArrayList<ThemeEntry>) d_2.s();
            } catch (Exception e) {
                android.util.Log.e("ReferenceActivity", "Error getting biblical themes from provider", e);
                themes = null;
            }

            // Validate themes data
            if (themes == null) {
                android.util.Log.w("ReferenceActivity", "Themes list is null");
                showMessage("No biblical themes available.");
                return;
            }

            if (themes.isEmpty()) {
                android.util.Log.w("ReferenceActivity", "Themes list is empty");
                showMessage("No biblical themes found.");
                return;
            }

            // Validate themes list contents
            boolean validThemes = true;
            try {
                // A single null entry rejects the whole list. Null entries are not filtered out,
                // so either every entry is shown or none are.
                for (ThemeEntry theme : themes) {
                    if (theme == null) {
                        android.util.Log.w("ReferenceActivity", "Found null theme in list");
                        validThemes = false;
                        break;
                    }
                }
            } catch (Exception e) {
                android.util.Log.e("ReferenceActivity", "Error validating themes list", e);
                validThemes = false;
            }

            if (!validThemes) {
                android.util.Log.w("ReferenceActivity", "Themes list contains invalid data");
                showMessage("Biblical themes data is invalid.");
                return;
            }

            // Setup adapter with validated data
            setupAdapter(themes);

        } catch (Exception e) {
            android.util.Log.e("ReferenceActivity", "Error loading and setting up data", e);
            showMessage("Failed to load biblical references.");
        }
    }

    /**
     * Configures the UI elements of the activity, such as status bar color
     * and the ActionBar. Includes comprehensive error handling.
     */
    public final void setupUi() {
        try {
            // Set status bar color with validation
            try {
                Window window = getWindow();
                if (window != null) {
                    try {
                        // The colour is a fixed literal. GRAY is used only if parsing it throws.
                        window.setStatusBarColor(Color.parseColor("#292929"));
                    } catch (IllegalArgumentException e) {
                        android.util.Log.w("ReferenceActivity", "Invalid color format for status bar", e);
                        // Fallback to a safe color
                        window.setStatusBarColor(android.graphics.Color.GRAY);
                    }
                } else {
                    android.util.Log.w("ReferenceActivity", "Window is null, cannot set status bar color");
                }
            } catch (Exception e) {
                android.util.Log.e("ReferenceActivity", "Error setting up status bar", e);
            }

            // Setup overscroll with null check
            try {
                if (listView != null) {
                    // This runs after loadThemes in onCreate, so the adapter may already be
                    // attached. listView is null only if view lookup failed, and onCreate finishes
                    // the activity before reaching here in that case.
                    ScrollViewUtils.setupOverscroll(listView);
                } else {
                    android.util.Log.w("ReferenceActivity", "ListView is null, cannot setup overscroll");
                }
            } catch (Exception e) {
                android.util.Log.e("ReferenceActivity", "Error setting up overscroll", e);
            }

            // Setup action bar with comprehensive error handling
            try {
                if (getSupportActionBar() != null) {
                    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                    getSupportActionBar().setDisplayShowHomeEnabled(true);

                    // Safely set home indicator
                    try {
                        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_chevron_left);
                    } catch (Exception e) {
                        android.util.Log.w("ReferenceActivity", "Error setting home indicator drawable", e);
                        // Use default indicator
                    }
                } else {
                    android.util.Log.w("ReferenceActivity", "SupportActionBar is null");
                }
            } catch (Exception e) {
                android.util.Log.e("ReferenceActivity", "Error setting up action bar", e);
            }

        } catch (Exception e) {
            android.util.Log.e("ReferenceActivity", "Error setting up UI", e);
        }
    }

    /**
     * Shows a user-friendly message safely.
     */
    public final void showMessage(String message) {
        try {
            // Blank messages are skipped. No toast is shown once the activity is finishing or
            // destroyed, which also covers calls made from the error paths in onCreate.
            if (!isFinishing() && !isDestroyed() && !message.trim().isEmpty()) {
                android.widget.Toast.makeText(this, message, android.widget.Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            android.util.Log.e("ReferenceActivity", "Error showing user message: ".concat(message), e);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Critical null checks and error handling
        try {
            // Validate activity state
            if (isFinishing() || isDestroyed()) {
                android.util.Log.w("ReferenceActivity", "Activity is finishing or destroyed, skipping onCreate");
                return;
            }

            // Safely inflate layout
            setContentView(R.layout.activity_biblical_reference);

            // Safely find ListView with validation
            try {
                // listView has to be set before loadThemes and setupUi, since both read it.
                listView = findViewById(R.id.listView);
                if (listView == null) {
                    android.util.Log.e("ReferenceActivity", "ListView not found in layout");
                    // A missing ListView is treated as fatal. The rethrow sends it to the outer
                    // catch, which shows a message and finishes the activity.
                    throw new IllegalStateException("Required ListView not found");
                }
            } catch (Exception e) {
                android.util.Log.e("ReferenceActivity", "Error initializing views", e);
                throw e;
            }

            // Load data and setup UI with separate error handling
            loadThemes();
            setupUi();

        } catch (Exception e) {
            // Comprehensive error handling
            android.util.Log.e("ReferenceActivity", "Critical error in onCreate", e);
            try {
                // Show user-friendly error message
                android.util.Log.e("ReferenceActivity", "Critical error: Failed to initialize activity");
                showMessage("Failed to initialize activity");
                // If critical failure, finish activity safely
                if (!isFinishing()) {
                    finish();
                }
            } catch (Exception secondaryError) {
                android.util.Log.e("ReferenceActivity", "Error in critical error handler", secondaryError);
            }
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        try {
            // A null item is handed straight to the superclass without reading its id.
            if (item == null) {
                android.util.Log.w("ReferenceActivity", "MenuItem is null");
                return super.onOptionsItemSelected(item);
            }

            switch (item.getItemId()) {
                case android.R.id.home:
                    try {
                        // Safely finish activity
                        if (!isFinishing()) {
                            finish();
                        } else {
                            android.util.Log.w("ReferenceActivity", "Activity already finishing");
                        }
                        return true;
                    } catch (Exception e) {
                        android.util.Log.e("ReferenceActivity", "Error navigating to home", e);
                        showMessage("Navigation failed.");
                        return true;
                    }
            }

            return super.onOptionsItemSelected(item);

        } catch (Exception e) {
            android.util.Log.e("ReferenceActivity", "Error handling options item selection", e);
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public final void onDestroy() {
        try {
            // Clean up resources
            if (adapter != null) {
                adapter = null;
            }

            // The adapter is detached from the list before the list reference is dropped.
            if (listView != null) {
                listView.setAdapter(null);
                listView = null;
            }

            // If any cleanup above throws, the catch calls super.onDestroy() again, so it is still
            // attempted. If super.onDestroy() itself was what threw, it runs a second time there.
            super.onDestroy();
        } catch (Exception e) {
            android.util.Log.e("ReferenceActivity", "Error in onDestroy", e);
            try {
                // Ensure super.onDestroy() is always called
                super.onDestroy();
            } catch (Exception superError) {
                android.util.Log.e("ReferenceActivity", "Error calling super.onDestroy()", superError);
            }
        }
    }

    @Override
    public final void onPause() {
        try {
            // Exceptions from the superclass pause and resume are logged and swallowed rather than
            // propagated.
            super.onPause();
        } catch (Exception e) {
            android.util.Log.e("ReferenceActivity", "Error in onPause", e);
        }
    }

    @Override
    public final void onResume() {
        try {
            super.onResume();
        } catch (Exception e) {
            android.util.Log.e("ReferenceActivity", "Error in onResume", e);
        }
    }
}
