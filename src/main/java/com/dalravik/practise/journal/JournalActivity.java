/*
 * Journal list screen. It loads prayers through a PrayerApiTask on create and again on every
 * resume. allPrayers holds the full set and visiblePrayers the filtered, sorted subset.
 * visiblePrayers is the same list object the ContentAdapter was built with, so applyFilters
 * empties and refills it in place and then notifies the adapter. The filter and sort state lives
 * in the fields statusFilter, categoryFilter, searchQuery, sortField and sortAscending. sortBy,
 * the filter dialog's listeners and the search view's listeners all receive this activity, and
 * applyFilters reads that state each time it rebuilds the list.
 */
package com.dalravik.practise.journal;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import app.bible.adapter.ContentAdapter;
import app.bible.verse.DialogActionListener;
import app.bridge.BaseActivity;
import app.bridge.DispatchHolder;
import app.listeners.ClickDispatcher;
import app.listeners.DialogDismissListener;
import app.prayer.listeners.ActivityActionHandler;
import app.prayer3.DialogOptionListener;
import app.prayer3.Prayer;
import app.prayer3.PrayerApiService;
import app.prayer3.PrayerApiTask;
import prayer.PrayerListListener;

import com.dalravik.practise.R;
import androidx.appcompat.app.AlertDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.util.StringFormatter;

import sorting.LegacyDayComparator;

import app.bookmarks.BookmarkHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

public class JournalActivity extends BaseActivity implements PrayerListListener {
    /**
     * Values are compared with statusFilter; "all" is the wildcard, and the index order is what
     * the filter dialog's spinner shows.
     */
    public static final String[] STATUS_FILTERS = {"all", "pending", "answered", "ongoing"};
    /**
     * Index 0 "all" is the wildcard; the rest match the category names offered by
     * AddPrayerActivity.
     */
    public static final String[] CATEGORY_FILTERS = {"all", "Personal", "Family", "Health", "Work", "Church", "World", "Other"};

    public RecyclerView prayerList;
    public FloatingActionButton addPrayerButton;
    /**
     * A raw list; applyFilters casts it to ArrayList<Prayer>, so any other element type would
     * throw ClassCastException during iteration.
     */
    public ArrayList allPrayers;
    /**
     * Passed to the ContentAdapter in onCreate; reassigning it would leave the adapter showing the
     * old list, so only clear/addAll is used on it.
     */
    public ArrayList visiblePrayers;
    public ContentAdapter prayerAdapter;
    public SearchView searchView;

    public PrayerApiService prayerService;

    // Current filters and sort state
    public String statusFilter = "all";
    /**
     * "all" disables category filtering; any other value must match a prayer's category ignoring
     * case.
     */
    public String categoryFilter = "all";
    /**
     * An empty query matches every prayer; otherwise it is matched as a case-insensitive substring
     * of the title or the content.
     */
    public String searchQuery = "";
    /**
     * Together with sortAscending this starts the list on date_created, descending, until sortBy
     * changes it.
     */
    public String sortField = "date_created";
    public boolean sortAscending = false;

    /**
     * Rebuilds the visible list from scratch, so calling it again after any state change is enough
     * to refresh. Null entries are skipped, and a prayer needs all three tests to pass. For
     * example, with statusFilter "answered", categoryFilter "all" and searchQuery "heal", a prayer
     * with status "Answered" and title "Healing" is kept. A prayer with a null status is dropped
     * unless statusFilter is "all".
     */
    public final void applyFilters() {
        if (allPrayers == null) {
            showToast("Prayer list not initialized");
            return;
        }

        ArrayList filteredPrayers = new ArrayList<>();
        
        for (Prayer prayer : (ArrayList<Prayer>) allPrayers) {
            if (prayer == null) continue;
            
            boolean matchesStatus = statusFilter.equals("all") || 
                (prayer.getStatus() != null && prayer.getStatus().equalsIgnoreCase(statusFilter));
            boolean matchesCategory = categoryFilter.equals("all") || 
                (prayer.category != null && prayer.category.equalsIgnoreCase(categoryFilter));
            boolean matchesSearch = searchQuery.isEmpty() ||
                (prayer.title != null && prayer.title.toLowerCase().contains(searchQuery.toLowerCase())) ||
                (prayer.content != null && prayer.content.toLowerCase().contains(searchQuery.toLowerCase()));

            if (matchesStatus && matchesCategory && matchesSearch) {
                filteredPrayers.add(prayer);
            }
        }

        // Apply sorting
        Collections.sort(filteredPrayers, new LegacyDayComparator(2, this));

        // Update visible prayers
        visiblePrayers.clear();
        visiblePrayers.addAll(filteredPrayers);
        if (prayerAdapter != null) {
            prayerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Choosing the current field again flips the direction; a new field sets its own default
     * direction. For example, from date_created descending, choosing "title" gives ascending, and
     * choosing "title" again gives descending. The list is refreshed before the toast, and an
     * unknown field name appears in the toast unchanged.
     */
    public final void sortBy(String field) {
        if (sortField.equals(field)) {
            sortAscending = !sortAscending; // Toggle direction
        } else {
            sortField = field;
            sortAscending = field.equals("title") || field.equals("category"); // Default ascending for text fields
        }
        applyFilters();
        
        String direction = sortAscending ? "ascending" : "descending";
        String fieldDisplay;
        switch (field) {
            case "date_created": fieldDisplay = "Date Created"; break;
            case "date_answered": fieldDisplay = "Date Answered"; break;
            case "title": fieldDisplay = "Title"; break;
            case "category": fieldDisplay = "Category"; break;
            case "status": fieldDisplay = "Status"; break;
            default: fieldDisplay = field;
        }
        showToast("Sorted by " + fieldDisplay + " (" + direction + ")");
    }

    public final void showToast(String message) {
        if (message != null) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_journal);
        
        // Initialize API service
        prayerService = new PrayerApiService(0);
        prayerService.baseUrl = PrayerApiService.serverBase(this, prayerService.baseUrl);
        
        // Initialize UI components with error checking
        prayerList = findViewById(R.id.rv_prayers);
        addPrayerButton = findViewById(R.id.fab_add_prayer);

        // finish() does not return from onCreate, so the remaining setup below still runs in this
        // call.
        if (prayerList == null || addPrayerButton == null) {
            showToast("Error initializing UI components");
            finish();
        }

        // Setup toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar == null) {
            showToast("Error initializing toolbar");
            finish();
        } else {
            // The toolbar must be set as the support action bar before getAppBar can act on it.
            setSupportActionBar(toolbar);

            if (getAppBar() != null) {
                getAppBar().setHomeEnabled(true);
                getAppBar().setTitle("My Journal");
            }
        }

        // Initialize prayer list
        visiblePrayers = new ArrayList<>();
        allPrayers = new ArrayList<>();
        prayerAdapter = new ContentAdapter(this, visiblePrayers, 4);
        prayerAdapter.listener = this;

        StringFormatter.setupRecyclerView(1, prayerList);
        prayerList.setAdapter(prayerAdapter);

        // Setup FAB click listener
        if (addPrayerButton != null) {
            addPrayerButton.setOnClickListener(new ClickDispatcher(15, this));
        }

        // Load prayers
        if (prayerService == null) {
            showToast("API service not available");
        } else {
            // onResume follows onCreate in the lifecycle and starts the same task, so a first
            // launch starts it twice.
            new PrayerApiTask(prayerService,
                    new DispatchHolder(15, this), 2).execute();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning false means no options menu is shown.
        if (menu == null) return false;
        
        getMenuInflater().inflate(R.menu.main_menu_journal, menu);
        
        MenuItem searchItem = menu.findItem(R.id.menu_search);
        if (searchItem != null) {
            // The cast requires the menu item's action view to be
            // androidx.appcompat.widget.SearchView, or it throws ClassCastException.
            searchView = (SearchView) searchItem.getActionView();
            if (searchView != null) {
                searchView.setOnQueryTextListener(new BookmarkHolder(15, this));
                searchView.setOnCloseListener(new ActivityActionHandler(7, this));
            }
        }
        
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // A null item goes straight to the superclass, so the id lookups below never see null.
        if (item == null) return super.onOptionsItemSelected(item);
        
        final int id = item.getItemId();
        
        // Handle sort options
        String sortField = null;
        if (id == R.id.menu_sort_date_created) sortField = "date_created";
        else if (id == R.id.menu_sort_date_answered) sortField = "date_answered";
        else if (id == R.id.menu_sort_title) sortField = "title";
        else if (id == R.id.menu_sort_category) sortField = "category";
        else if (id == R.id.menu_sort_status) sortField = "status";
        
        if (sortField != null) {
            sortBy(sortField);
            return true;
        }
        
        // Handle filter menu
        if (id == R.id.menu_filter) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Filter Prayers");

            // Create layout for filter options
            LinearLayout layout = new LinearLayout(this);
            layout.setOrientation(LinearLayout.VERTICAL);
            // setPadding takes pixels, so the dialog insets do not scale with screen density.
            layout.setPadding(50, 40, 50, 10);

            // Status filter
            LinearLayout statusLayout = new LinearLayout(this);
            statusLayout.setOrientation(LinearLayout.HORIZONTAL);
            statusLayout.setPadding(0, 10, 0, 10);
            
            TextView statusLabel = new TextView(this);
            statusLabel.setText("Status: ");
            // The fixed label width of 200 pixels lines up the two spinners.
            statusLabel.setLayoutParams(new LinearLayout.LayoutParams(
                200, LinearLayout.LayoutParams.WRAP_CONTENT
            ));
            statusLayout.addView(statusLabel);
            
            Spinner statusSpinner = new Spinner(this);
            ArrayAdapter<String> statusAdapter = new ArrayAdapter<>(
                this,
                android.R.layout.simple_spinner_item,
                STATUS_FILTERS
            );
            statusAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            statusSpinner.setAdapter(statusAdapter);
            if (statusFilter != null) {
                // indexOf finds the spinner position, so "answered" selects index 2; a value not
                // in the array leaves the spinner at its default first item, "all".
                int statusPosition = Arrays.asList(STATUS_FILTERS).indexOf(statusFilter);
                if (statusPosition >= 0) {
                    statusSpinner.setSelection(statusPosition);
                }
            }
            statusLayout.addView(statusSpinner);
            layout.addView(statusLayout);

            // Category filter
            LinearLayout categoryLayout = new LinearLayout(this);
            categoryLayout.setOrientation(LinearLayout.HORIZONTAL);
            categoryLayout.setPadding(0, 10, 0, 10);
            
            TextView categoryLabel = new TextView(this);
            categoryLabel.setText("Category: ");
            categoryLabel.setLayoutParams(new LinearLayout.LayoutParams(
                    200, LinearLayout.LayoutParams.WRAP_CONTENT
            ));
            categoryLayout.addView(categoryLabel);
            
            Spinner categorySpinner = new Spinner(this);
            ArrayAdapter<String> categoryAdapter = new ArrayAdapter<>(
                this,
                android.R.layout.simple_spinner_item,
                CATEGORY_FILTERS
            );
            categoryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            categorySpinner.setAdapter(categoryAdapter);
            if (categoryFilter != null) {
                // indexOf is case-sensitive, so a categoryFilter of "personal" gives -1 and the
                // spinner shows "all", even though applyFilters would still match "Personal"
                // ignoring case.
                int categoryPosition = Arrays.asList(CATEGORY_FILTERS).indexOf(categoryFilter);
                if (categoryPosition >= 0) {
                    categorySpinner.setSelection(categoryPosition);
                }
            }
            categoryLayout.addView(categorySpinner);
            layout.addView(categoryLayout);

            builder.setView(layout);

            builder.setPositiveButton("Apply", new DialogOptionListener(this, statusSpinner, categorySpinner, 0));
            // The Cancel listener is constructed with only the number 5, so it gets no reference
            // to this activity.
            builder.setNegativeButton("Cancel", new DialogDismissListener(5));
            // The neutral "Clear" button
            DialogActionListener clearListener = new DialogActionListener(3, this);
            builder.setNeutralButton("Clear", clearListener);

            builder.create().show();
            return true;
        } else if (id == android.R.id.home) {
            // Routes the toolbar's home button through the same path as the system back key.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (prayerService == null) {
            showToast("API service not available");
        } else {
            // Reload prayers when returning to activity
            new PrayerApiTask(
                    prayerService,
                    new DispatchHolder(15, this), 2).execute();
        }
    }
}
