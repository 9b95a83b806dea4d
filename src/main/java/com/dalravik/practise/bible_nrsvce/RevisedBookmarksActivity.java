package com.dalravik.practise.bible_nrsvce;

import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.util.StringFormatter;

import app.bible.adapter.ContentAdapter;
import app.bible.adapter.BookmarkStore;
import app.bible.adapter.SpacingItemDecoration;

import app.bridge.DialogHost;
import app.bridge.BaseActivity;

import app.quararen.ConfirmDeleteDialogFragment;
import app.quararen.RevisedActivityContext;

import java.util.ArrayList;

import app.scroll.ScrollViewUtils;

/**
 * Lists stored bookmarks. The floating button opens a delete confirmation only when the list is
 * not empty.
 */
public class RevisedBookmarksActivity extends BaseActivity implements RevisedActivityContext, View.OnClickListener {

    // Database helper to interact with the bookmarks database
    public BookmarkStore bookmarkDatabase;
    
    // RecyclerView to display the list of bookmarks
    public RecyclerView bookmarksRecyclerView;
    
    // Adapter to bind bookmark data to the RecyclerView
    public ContentAdapter bookmarksAdapter;
    
    // TextView to show when no bookmarks are available
    public TextView emptyView;
    
    // Holds the bookmark items
    public ArrayList bookmarks;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set the content view to the layout for the bookmarks screen
        setContentView(com.dalravik.practise.R.layout.activity_bookmarks);

        // Initialize the database helper to manage bookmarks
        bookmarkDatabase = new BookmarkStore(this, 3);

        // Reference to the RecyclerView in the layout
        bookmarksRecyclerView = findViewById(com.dalravik.practise.R.id.bookmarksRecyclerView);

        // Reference to the empty view (shown when there are no bookmarks)
        emptyView = findViewById(com.dalravik.practise.R.id.bookMarkCheck);

        // Load bookmarks from the database
        bookmarks = bookmarkDatabase.loadBookmarks();
        // The loaded list is used directly here, in the adapter and in onClick, so loadBookmarks
        // must not return null.
        if (bookmarks.isEmpty()) {
            Log.w("BookmarksActivity", "No bookmarks found.");
        } else {
            Log.i("BookmarksActivity", bookmarks.size() + " bookmarks found.");
        }

        // Initialize the adapter for binding bookmarks to the RecyclerView
        bookmarksAdapter = new ContentAdapter(this, bookmarks, this);

        // Setup the RecyclerView using the helper method
        StringFormatter.setupRecyclerView(1, bookmarksRecyclerView);

        // Attach the adapter to the RecyclerView
        bookmarksRecyclerView.setAdapter(bookmarksAdapter);

        // Add spacing between items in the RecyclerView
        SpacingItemDecoration spaceDecoration = new SpacingItemDecoration((int) (10 * getResources().getDisplayMetrics().density), 2);
        // Converts 10 dp to pixels, truncated. For example, density 3 gives 30 px.
        bookmarksRecyclerView.addItemDecoration(spaceDecoration);

        // Enable overscroll effect for the RecyclerView
        ScrollViewUtils.setupOverScroll(bookmarksRecyclerView);

        // Show the empty view if no bookmarks are available
        if (bookmarks.size() == 0 && emptyView != null) {
            // The empty view is only ever made visible here, never hidden, so it relies on its
            // layout default when bookmarks exist.
            emptyView.setVisibility(View.VISIBLE);
        }

        // Initialize the FloatingActionButton and set the click listener
        FloatingActionButton fab = findViewById(com.dalravik.practise.R.id.action_button);
        // The result of findViewById is used without a null check, so the layout must contain
        // action_button.
        fab.setOnClickListener(this);

        // Configure the Action Bar (title, back navigation, etc.)
        try {
            // Set the title of the activity
            setTitle("Bookmarked Chapters");

            // Check if ActionBar is not null
            if (getSupportActionBar() != null) {
                // Enable the back button in the ActionBar
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);

                getSupportActionBar().setDisplayShowHomeEnabled(true);

                // Set a custom back icon for the ActionBar
                getSupportActionBar().setHomeAsUpIndicator(com.dalravik.practise.R.drawable.ic_chevron_left);
            }
        } catch (Exception e) {
            // Log the error if setting up the ActionBar fails
            Log.e("TAG", "Error setting up action bar", e);
        }
    }

    /**
     * Checks the size at click time against the same list object given to the adapter. The tag
     * identifies the dialog in the fragment manager.
     */
    @Override
    public void onClick(View view) {
        // Check if there are any bookmarks in the list
        if (bookmarks.size() > 0) {
            // Create a new instance of DialogHost to handle the dialog functionality
            DialogHost dialogMaker = new DialogHost(16, this);

            // Create the options dialog fragment
            ConfirmDeleteDialogFragment dialogFragment = new ConfirmDeleteDialogFragment();

            // Set the host for the dialog
            dialogFragment.host = dialogMaker;

            // Show the dialog fragment with a specific tag (this allows the dialog to be uniquely identified)
            dialogFragment.show(getSupportFragmentManager(), "OptionMenuDialog");
        } else {
            // If there are no bookmarks, show a toast message to inform the user
            Toast.makeText(this, "Add Items to bookmark", Toast.LENGTH_SHORT).show();
        }
    }

    // Handle the options menu item selection
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow enabled in onCreate just finishes this activity and returns to whatever
        // screen is below it.
        if (item.getItemId() == android.R.id.home) {
            // Navigate back to the previous activity
            try {
                finish();
            } catch (Exception e) {
                Log.e("TAG", "Error navigating to home", e);
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
