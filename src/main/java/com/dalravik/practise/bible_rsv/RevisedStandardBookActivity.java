package com.dalravik.practise.bible_rsv;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.widget.SearchTextWatcher;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.core.view.GravityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.l_2;

import app.listeners.ClickDispatcher;

import com.dalravik.practise.R;
import com.dalravik.practise.Terms;
import com.dalravik.practise.bible_rsv.completed.RevisedStandardProgressActivity;
import com.google.android.material.navigation.NavigationView;

import app.bible.adapter.DatabaseHelper;
import app.bible.adapter.BookmarkStore;
import app.bible.adapter.SpacingItemDecoration;

import app.bridge.BaseActivity;
import bridge.DrawerToggle;

import callbacks.BookSelectionListener;

import app.compat.DrawableLoader;

import app.bible.ui.ItemAdapter;
import app.bible.ui.BookInfo;

import app.prayer.listeners.ActivityActionHandler;

import app.scroll.ScrollViewUtils;

import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.ExecutorService;

/**
 * Book list for the Revised Standard edition, with a navigation drawer, an options menu and a
 * rating button.
 */
public class RevisedStandardBookActivity extends BaseActivity implements BookSelectionListener {

    public static final int UNUSED_INDEX = 0;

    public ArrayList books, filteredBooks;
    public ItemAdapter bookAdapter;
    public DrawerLayout drawerLayout;
    public NavigationView navigationView;
    public DrawerToggle drawerToggle;
    public DatabaseHelper dbHelper;
    public BookmarkStore bookmarkStore;

    // Open the rating page
    public final void openRatingPage( ) {

        // Tries the Play Store app link first; if nothing resolves it, the same intent is sent
        // with the web page address instead.
        try {
            // Create an intent to open the app's page on Google Play Store
            Intent intent = new Intent( Intent.ACTION_VIEW );
            // NEW_TASK starts the store in its own task rather than on this activity's stack.
            intent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
            intent.setData( Uri.parse( "market://details?id=" + getApplicationContext().getPackageName() ) );

            // Check if the intent resolves to a valid activity
            if ( intent.resolveActivity( getPackageManager() ) == null ) {
                // Handle the case where no activity is found for the intent
                Toast.makeText( this, "No application found to handle this action.", Toast.LENGTH_SHORT ).show();
                // Open the app's page on the Play Store using a browser
                intent.setData( Uri.parse( "https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName() ) );
            }

            // Start the activity
            startActivity( intent );

        } catch ( SecurityException e ) {
            e.printStackTrace();
            Toast.makeText( this, "Permission Denied!", Toast.LENGTH_SHORT ).show();
        }

    }

    // Show a short toast message
    public final void showToast( String message ) {
        Toast.makeText( this, message, Toast.LENGTH_SHORT ).show();
    }

    @Override
    public final void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_book_rsv );

        RecyclerView recyclerView = findViewById( R.id.bookRecyclerView );
        TextView bibleBookNames = findViewById( R.id.bibleBookNames );

        // Initialize the database helper
        dbHelper = new DatabaseHelper( this, 3 );

        bookmarkStore = new BookmarkStore( this, 6 );

        // Load books from the database
        books = new ArrayList<>();

        // books was set to an empty list just above, so it stays non-null if getChapters throws
        // and the copy below still works. An empty result only shows a message; the screen still
        // builds with no books.
        try {
            // Check if the book list is loaded and not empty
            books = dbHelper.getChapters();
            if ( books.isEmpty() ) {
                // Show toast if no data was loaded
                showToast( getResources().getString( R.string.error_message ) );
            }
        } catch ( Exception e ) {
            // Show toast if data loading fails
            showToast( getResources().getString( R.string.error_data ) + e.getMessage() );
            e.printStackTrace();
        }

        // The adapter gets a copy, so changes to filteredBooks leave the full books list intact.
        filteredBooks = new ArrayList<>(books);
        bookAdapter = new ItemAdapter((ArrayList) filteredBooks, this, bookmarkStore );

        recyclerView.setLayoutManager( new GridLayoutManager(this, 1 ) );
        recyclerView.setAdapter( bookAdapter );

        // Converts 4 dp to pixels, truncated: density 2.75 gives 11, density 1.5 gives 6.
        final int getDecoratorSpacing = (int) (4 * getResources().getDisplayMetrics().density);

        recyclerView.addItemDecoration( new SpacingItemDecoration( getDecoratorSpacing, 3 ) );
        ScrollViewUtils.configureRecyclerView( recyclerView );

        setTitle( "Revised Standard" );

        l_2 dividerItemDecoration = new l_2( this );
        Drawable divider = DrawableLoader.getDrawable(
                this,
                R.drawable.divider
        );
        // Fails here with a NullPointerException if the drawable cannot be loaded, rather than
        // later during drawing.
        Objects.requireNonNull( divider );
        dividerItemDecoration.a = divider;
        recyclerView.addItemDecoration( dividerItemDecoration );

        // Add text watcher to search bar
        bibleBookNames.addTextChangedListener( new SearchTextWatcher( this, 7 ) );

        drawerLayout = findViewById( R.id.drawerLayout );
        navigationView = findViewById( R.id.nav_view );

        // Set support action bar
        Toolbar toolbar = findViewById( R.id.toolbar );
        setSupportActionBar( toolbar );

        // Connect the drawer toggle to the drawer layout and toolbar
        drawerToggle = new DrawerToggle( this, drawerLayout, toolbar );
        drawerLayout.addDrawerListener( drawerToggle );
        drawerToggle.syncState();

        // Set up the navigation drawer item click listener
        navigationView.setNavigationItemSelectedListener( new ActivityActionHandler( 6, this ) );

        Button rateMeButton = findViewById( R.id.reviewAndRate );
        rateMeButton.setOnClickListener( new ClickDispatcher( 8, this ) );

    }

    @Override
    public final void onDestroy() {

        super.onDestroy();

        // Shutdown the adapter's executor service when activity is destroyed
        if ( bookAdapter != null ) {
            // The adapter's executor accepts no new work after the activity ends; work already
            // running still finishes.
            ExecutorService executorService = (ExecutorService) bookAdapter.worker;
            if ( executorService != null && !executorService.isShutdown() ) executorService.shutdown();
        }

    }

    // Handle a click on a book
    @Override
    public final void onItemSelected(int position ) {

        // Positions index filteredBooks, not books, so the bound is the filtered size.
        if ( position < 0 || position >= filteredBooks.size() ) {
            // Handle invalid position
            showToast( getResources().getString(R.string.book_error) );
            return;
        }

        // Get The Book
        BookInfo book = (BookInfo) filteredBooks.get(position);

        if ( book == null ) {
            // Show toast if the book is null
            showToast ( getString(R.string.select_data) );
            return;
        }

        // Check that all required book fields are present
        Integer bookId = book.bookId;
        // bookId is boxed, so it can be null; any missing field stops navigation with a toast.
        if ( bookId == null || book.name == null || book.subtitle == null || book.code == null) {
            // Display a Toast message signaling the same
            showToast( getResources().getString( R.string.missing_error ) );
            return;
        }

        // Open the chapter list for the selected book
        Intent intent = new Intent( this, RevisedStandardChapterActivity.class );
        // Extras are matched by key string. Note that code goes out as "total_verse" and subtitle
        // as "short_title".
        intent.putExtra( "book_id", book.bookId );
        intent.putExtra( "book_name", book.name );
        intent.putExtra( "total_verse", book.code );
        intent.putExtra( "short_title", book.subtitle );
        startActivity( intent );

    }

    @Override
    public final void onBackPressed() {
        // While drawerLayout.isDrawerOpen(GravityCompat.START) is true, back calls drawerLayout.closeDrawer(GravityCompat.START) instead of the default back
        // handling.
        if ( drawerLayout.isDrawerOpen(GravityCompat.START) ) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final boolean onCreateOptionsMenu( Menu menu ) {

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate( R.menu.menu_bible, menu );
        // Returning true makes the inflated menu show.
        return true;

    }

    @Override
    public final boolean onOptionsItemSelected( MenuItem item ) {

        // Create an intent object
        Intent intent;

        int id = item.getItemId();

        if ( id == R.id.book_mark_verse ) {
            intent = new Intent( this, RevisedStandardBookmarksActivity.class );
            startActivity( intent );
            return true;
        } else if ( id == R.id.rateMe ) {

            openRatingPage();
            return true;

        } else if ( id == R.id.progress ) {

            intent = new Intent( this, RevisedStandardProgressActivity.class );
            startActivity( intent );
            return true;

        }else if ( id == R.id.privacy_policy ) {

            intent = new Intent( this, Terms.class );
            startActivity( intent );
            return true;

        }else if ( id == R.id.search ) {

            intent = new Intent( this, RevisedStandardSearchActivity.class );
            startActivity( intent );
            return true;

        }

        // Item ids not handled above fall through to the default handling.
        return super.onOptionsItemSelected( item );

    }

}
