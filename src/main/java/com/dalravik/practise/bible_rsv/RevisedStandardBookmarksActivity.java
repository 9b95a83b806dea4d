/*
 * Screen for saved bookmarks. onCreate reads them from a BookmarkStore, shows them in a
 * RecyclerView through a ContentAdapter and wires the floating button to this activity. Clicking
 * the button opens a DeleteConfirmDialog when any bookmarks exist and otherwise only shows a
 * toast. The up button closes the screen.
 */
package com.dalravik.practise.bible_rsv;

import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.dalravik.practise.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.util.StringFormatter;

import app.bible.adapter.ContentAdapter;
import app.bible.adapter.BookmarkStore;
import app.bible.adapter.SpacingItemDecoration;

import app.bridge.BaseActivity;
import app.bridge.DispatchHolder;

import app.bible.ui.DeleteConfirmDialog;
import app.bible.ui.RsvActivityContext;

import app.scroll.ScrollViewUtils;

import java.util.ArrayList;

public class RevisedStandardBookmarksActivity extends BaseActivity implements RsvActivityContext, View.OnClickListener {

    /**
     * Loaded once in onCreate, then passed to the adapter and read again by onClick to decide
     * whether the dialog opens.
     */
    public ArrayList bookmarks;
    public BookmarkStore bookmarkStore;
    public ContentAdapter bookmarksAdapter;
    public RecyclerView bookmarksRecyclerView;
    public TextView emptyView;

    @Override
    public void onClick( View v ) {

        // With one or more entries, the dialog opens with a DispatchHolder built from this
        // activity as its callback; with none, a toast asks the user to add bookmarks instead.
        if ( bookmarks.size() > 0 ) {

            DispatchHolder dispatchHolder = new DispatchHolder( 13, this );
            DeleteConfirmDialog dialog = new DeleteConfirmDialog();
            dialog.callback = dispatchHolder;
            dialog.show( getSupportFragmentManager(), "OptionMenuDialog" );

        }else{
            Toast.makeText(this, "Add Items to bookmark", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public final void onCreate( Bundle savedInstanceState ) {

        super.onCreate( savedInstanceState );

        setContentView( R.layout.activity_bookmarks );

        // Initialize the bookmark store
        final int getPrefSize = 5;
        bookmarkStore = new BookmarkStore( this, getPrefSize);

        // initialise the recycler view and the empty view
        bookmarksRecyclerView = findViewById( R.id.bookmarksRecyclerView );
        // emptyView may be absent from the layout. It is made visible only when the list is empty
        // and the view exists; otherwise it keeps its layout visibility.
        emptyView = findViewById( R.id.bookMarkCheck );

        bookmarks = bookmarkStore.getBookmarks();
        // Logs a warning when there are no bookmarks and an info line with the count otherwise,
        // for example "3 bookmarks found."
        if ( bookmarks.isEmpty() ) Log.w( "BookmarksActivity", "No bookmarks found." );
        else Log.i( "BookmarksActivity", bookmarks.size() + " bookmarks found." );

        bookmarksAdapter = new ContentAdapter( this,  bookmarks, this );

        // Set up the RecyclerView layout and adapter
        StringFormatter.applyLayout( 1, bookmarksRecyclerView);
        bookmarksRecyclerView.setAdapter( bookmarksAdapter );

        // Add item decoration for spacing in the RecyclerView
        final int getDecoratorSpacing = (int) (10 * getResources().getDisplayMetrics().density);
        // Ten density-independent pixels are converted to pixels and truncated: density 1.5 gives
        // 15 and density 2.0 gives 20.
        bookmarksRecyclerView.addItemDecoration( new SpacingItemDecoration( getDecoratorSpacing, 3 ) );
        ScrollViewUtils.configureRecyclerView( bookmarksRecyclerView );

        // Show the empty view when there are no bookmarks
        if ( bookmarks.size() == 0 && emptyView != null ) emptyView.setVisibility( View.VISIBLE );

        // Set up click listener for FloatingActionButton
        FloatingActionButton fab = findViewById( R.id.action_button );
        // This activity is the click listener, so taps on the button reach onClick above.
        fab.setOnClickListener( this );

        // Title and action bar setup are wrapped so that any exception is logged rather than
        // stopping onCreate. The null check skips the up button when there is no action bar.
        try {
            setTitle("Bookmarked Chapters");
            if ( getSupportActionBar() != null ) {
                getSupportActionBar().setDisplayHomeAsUpEnabled( true );
                getSupportActionBar().setDisplayShowHomeEnabled(true);
                getSupportActionBar().setHomeAsUpIndicator( R.drawable.ic_chevron_left ); // Set custom back button icon
            }
        } catch (Exception e) {
            Log.e("TAG", "Error setting up action bar", e); // Handle exception
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The up button closes this screen with finish and reports the item as handled.
        if (item.getItemId() == android.R.id.home) {
            try {
                // close this activity
                finish();
            } catch (Exception e) {
                Log.e("TAG", "Error navigating to home", e); // Handle exception
            }
            return true; // Indicate the click has been handled
        }
        return super.onOptionsItemSelected(item);
    }

}
