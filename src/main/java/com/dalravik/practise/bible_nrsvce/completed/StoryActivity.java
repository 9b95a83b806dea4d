/*
 * Lists books for browsing stories, with a search box that narrows the list and an interstitial ad
 * requested on start. onCreate sets up the recycler view, a database helper and a single-thread
 * executor, requests the ad, runs a StoryUiTask in the background and then attaches a search
 * watcher. filterBooks rebuilds filteredBooks from allBooks for a query and passes the result to
 * storyAdapter.refresh. openBook turns a selected BookEntry into a book name and chapter data and
 * starts RevisedVerseActivity with them. onDestroy shuts down the executor that onCreate created.
 */
package com.dalravik.practise.bible_nrsvce.completed;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.widget.EditText;

import androidx.appcompat.widget.SearchTextWatcher;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalravik.practise.R;

import app.listeners.InterstitialLoadCallback;

import com.dalravik.practise.bible_nrsvce.RevisedVerseActivity;

import app.bible.adapter.DatabaseHelper;

import app.bridge.BaseActivity;
import app.bridge.DispatchHolder;

import prayer.MultiTypeAdapter;
import prayer.StoryUiTask;
import prayer.FilterPredicate;

import app.bible.verse.BookEntry;

import interstitial.InterstitialAd2;

import o5.f_2;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;

public class StoryActivity extends BaseActivity {

    public static final int INITIAL_INDEX = 0;

    public DatabaseHelper dbHelper;

    public ExecutorService executor;
    public MultiTypeAdapter storyAdapter;
    public RecyclerView storiesRecyclerView;
    public EditText bookNameSearch;
    public ArrayList<BookEntry> allBooks, filteredBooks;
    public InterstitialAd2 interstitialAd;

    /**
     * Throws IllegalStateException when allBooks is null. filteredBooks and storyAdapter are
     * dereferenced without any check, so both must be assigned before the first call. The
     * empty-allBooks check runs before the query check, so a null query against an empty list
     * clears filteredBooks and returns without throwing and without calling refresh.
     */
    public static void filterBooks ( StoryActivity activity, String query ) {

        // Check if allBooks list is null
        if ( activity.allBooks == null ) {
            throw new IllegalStateException( "Bible books list cannot be null." );
        }

        // Check if allBooks list is empty
        if ( activity.allBooks.isEmpty( ) ) {
            activity.filteredBooks.clear();
            return;
        }

        // Clear the filteredBooks list before applying filters
        activity.filteredBooks.clear();

        // The query must not be null
        if ( query == null ) {
            throw new IllegalArgumentException( "Query cannot be null." );
        }

        // If the query is empty, add all books to the filteredBooks list
        if ( query.isEmpty( ) ) {
            // An empty query restores the full list; for example, three books in allBooks give
            // three in filteredBooks.
            activity.filteredBooks.addAll( activity.allBooks );
        }else{
            // If the query is not empty, apply filters
            if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ) {
                // Each book is kept or dropped by a FilterPredicate built from 0 and the query.
                activity.filteredBooks.addAll( activity.allBooks.stream( )
                        .filter( new FilterPredicate( 0, query ) )
                        .collect( Collectors.toList( ) ) );
            }
        }

        // Notify the adapter about the changes in the filteredBooks list
        activity.storyAdapter.refresh(activity.filteredBooks);

    }

    /**
     * Builds the request from a DispatchHolder wrapped in f_2 and loads the interstitial with the
     * ad unit id from resources. The load outcome goes to an InterstitialLoadCallback that holds
     * this activity; onCreate calls this method once.
     */
    public void loadInterstitialAd( ) {

        // Build the AD Request Object
        final DispatchHolder requestSource = new DispatchHolder( 26 );
        final f_2 adRequest = new f_2( requestSource );

        // Load the InterstitialAd
        InterstitialAd2.load( this, getResources().getString( R.string.admob_interstitial_id ), adRequest, new InterstitialLoadCallback( this, 13 ) );

    }

    /**
     * Maps the entry's bookId to a book name, reads chapter data from the entry, validates it and
     * opens RevisedVerseActivity. Each of these throws IllegalArgumentException before any
     * activity starts: a null entry, an id not in the table, a negative groupNumber, or a negative
     * value from BookEntry.getBookIndex.
     */
    public void openBook ( final BookEntry clickedBook ) {

        // check if the clicked book is null
        if ( clickedBook == null ) {
            throw new IllegalArgumentException( "The clickedBook parameter cannot be null." );
        }

        String _enum = "";
        int _id = clickedBook.bookId;

        // The ids are mostly multiples of 10 in book order, with 462 and 464 placed between 460
        // and 470. For example, bookId 470 gives "Matthew", while 465 or 200 falls to the default
        // and throws.
        switch ( _id ) {
            case 730: _enum = "Revelation"; break;
            case 10: _enum = "Genesis"; break;
            case 20: _enum = "Exodus"; break;
            case 30: _enum = "Leviticus"; break;
            case 40: _enum = "Numbers"; break;
            case 50: _enum = "Deuteronomy"; break;
            case 60: _enum = "Joshua"; break;
            case 70: _enum = "Judges"; break;
            case 80: _enum = "Ruth"; break;
            case 90: _enum = "1 Samuel"; break;
            case 100: _enum = "2 Samuel"; break;
            case 110: _enum = "1 Kings"; break;
            case 120: _enum = "2 Kings"; break;
            case 130: _enum = "1 Chronicles"; break;
            case 140: _enum = "2 Chronicles"; break;
            case 150: _enum = "Ezra"; break;
            case 160: _enum = "Nehemiah"; break;
            case 170: _enum = "Tobit"; break;
            case 180: _enum = "Judith"; break;
            case 190: _enum = "Esther"; break;
            case 220: _enum = "Job"; break;
            case 230: _enum = "Psalms"; break;
            case 240: _enum = "Proverbs"; break;
            case 250: _enum = "Ecclesiastes"; break;
            case 260: _enum = "Song of Solomon"; break;
            case 270: _enum = "Wisdom"; break;
            case 280: _enum = "Sirach"; break;
            case 290: _enum = "Isaiah"; break;
            case 300: _enum = "Jeremiah"; break;
            case 310: _enum = "Lamentations"; break;
            case 320: _enum = "Baruch"; break;
            case 330: _enum = "Ezekiel"; break;
            case 340: _enum = "Daniel"; break;
            case 350: _enum = "Hosea"; break;
            case 360: _enum = "Joel"; break;
            case 370: _enum = "Amos"; break;
            case 380: _enum = "Obadiah"; break;
            case 390: _enum = "Jonah"; break;
            case 400: _enum = "Micah"; break;
            case 410: _enum = "Nahum"; break;
            case 420: _enum = "Habakkuk"; break;
            case 430: _enum = "Zephaniah"; break;
            case 440: _enum = "Haggai"; break;
            case 450: _enum = "Zechariah"; break;
            case 460: _enum = "Malachi"; break;
            case 462: _enum = "1 Maccabees"; break;
            case 464: _enum = "2 Maccabees"; break;
            case 470: _enum = "Matthew"; break;
            case 480: _enum = "Mark"; break;
            case 490: _enum = "Luke"; break;
            case 500: _enum = "John"; break;
            case 510: _enum = "Acts"; break;
            case 520: _enum = "Romans"; break;
            case 530: _enum = "1 Corinthians"; break;
            case 540: _enum = "2 Corinthians"; break;
            case 550: _enum = "Galatians"; break;
            case 560: _enum = "Ephesians"; break;
            case 570: _enum = "Philippians"; break;
            case 580: _enum = "Colossians"; break;
            case 590: _enum = "1 Thessalonians"; break;
            case 600: _enum = "2 Thessalonians"; break;
            case 610: _enum = "1 Timothy"; break;
            case 620: _enum = "2 Timothy"; break;
            case 630: _enum = "Titus"; break;
            case 640: _enum = "Philemon"; break;
            case 650: _enum = "Hebrews"; break;
            case 660: _enum = "James"; break;
            case 670: _enum = "1 Peter"; break;
            case 680: _enum = "2 Peter"; break;
            case 690: _enum = "1 John"; break;
            case 700: _enum = "2 John"; break;
            case 710: _enum = "3 John"; break;
            case 720: _enum = "Jude"; break;
            default:throw new IllegalArgumentException( "Invalid book ID: " + clickedBook.bookId );
        }

        // get the total chapter numbers
        final int totalChapters = BookEntry.getBookIndex( _id );

        // get the chapter position
        final int position = clickedBook.groupNumber;

        // check if position is out of bounds
        if ( position < 0 ) {
            throw new IllegalArgumentException( "Position cannot be negative." );
        }

        // check if total chapters are out of bounds
        if ( totalChapters < 0 ) {
            throw new IllegalArgumentException( "Total chapters cannot be negative." );
        }

        // get the next activity
        Intent secondIntent = new Intent( this, RevisedVerseActivity.class );
        // Extra keys: "names" carries the book name, "_ids" the id, "positions" the groupNumber,
        // "total" the getBookIndex value (checked only for being non-negative) and
        // "currentChapter" the entry's bookNumber. The receiving activity must read these same
        // keys.
        secondIntent.putExtra( "names", _enum );
        secondIntent.putExtra( "_ids", _id );
        secondIntent.putExtra( "positions", position );
        secondIntent.putExtra( "total", totalChapters );
        secondIntent.putExtra( "currentChapter", clickedBook.bookNumber );
        startActivity( secondIntent );

    }

    /**
     * The views are looked up before the layout manager and text watcher are attached to them. The
     * executor is created before the StoryUiTask is handed to it.
     */
    @Override
    public final void onCreate( Bundle savedInstanceState ) {

        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_story );

        storiesRecyclerView = findViewById( R.id.recyclerViewStories );
        bookNameSearch = findViewById( R.id.bibleBookNames );

        storiesRecyclerView.setLayoutManager( new LinearLayoutManager( this ) );

        dbHelper = new DatabaseHelper( this, 2 );

        executor = Executors.newSingleThreadExecutor();

        setTitle( "Bible Stories" );

        // Load InterstitialAd
        loadInterstitialAd( );

        // Load the stories in the background
        StoryUiTask task = new StoryUiTask( this, 0 );
        // StoryUiTask receives this activity and runs on the executor's single thread, off the
        // main thread.
        executor.execute( task );

        bookNameSearch.addTextChangedListener( new SearchTextWatcher( this, 6 ) );

        // A missing action bar is skipped by the null check. Any other exception during setup is
        // logged rather than thrown, so the screen still opens.
        try {
            if ( getSupportActionBar( ) != null ) {
                getSupportActionBar( ).setDisplayHomeAsUpEnabled( true );
                getSupportActionBar( ).setDisplayShowHomeEnabled( true );
                getSupportActionBar( ).setHomeAsUpIndicator( R.drawable.ic_chevron_left ); // Set custom back button icon
            }
        } catch ( Exception e ) {
            Log.e( "TAG", "Error setting up action bar", e ); // Handle exception
        }

    }

    @Override
    public final boolean onOptionsItemSelected( MenuItem item ) {
        // The up button only finishes this activity, which returns to whatever screen lies below
        // it in the back stack.
        if ( item.getItemId() == android.R.id.home ) {
            try {
                // close this activity
                finish();
            } catch ( Exception e ) {
                Log.e( "TAG", "Error navigating to home", e ); // Handle exception
            }
            return true; // Indicate the click has been handled
        }
        return super.onOptionsItemSelected( item );
    }
    
    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens before onCreate assigned the executor.
        // shutdown lets a running StoryUiTask finish but accepts no new tasks.
        if ( executor != null ) executor.shutdown();
    }
}
