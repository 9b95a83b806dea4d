/*
 * Screen that lists progress. onCreate inflates the layout, configures the list view's scrolling,
 * opens a bookmark store and hands a BookProgressTask, built with this activity, to a
 * single-thread executor so the work runs off the main thread. If the list view is missing, the
 * screen shows a toast and finishes before any of that setup runs.
 */
package com.dalravik.practise.bible_nrsvce.completed;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.Toast;

import com.dalravik.practise.R;

import app.bible.adapter.BookmarkStore;

import app.bible.verse.MultiModeAdapter;

import app.bridge.BaseActivity;

import prayer.BookProgressTask;

import app.scroll.ScrollViewUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RevisedProgressActivity extends BaseActivity {

    public static final int MAX_UNUSED_FLAG = 0;

    public ListView chapterListView;
    public MultiModeAdapter progressAdapter;

    public BookmarkStore bookmarkStore;
    // Executors
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    @Override
    public final void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_progress );

        chapterListView = findViewById( R.id.chapter_list_view );

        if ( chapterListView == null ) {
            Toast.makeText( this, "ListView not found", Toast.LENGTH_SHORT ).show();
            finish();
            return;
        }
        ScrollViewUtils.configureListView( chapterListView );

        bookmarkStore = new BookmarkStore( this, 4 );

        setTitle( "Bible Progress" );

        // Run the progress task in the background
        BookProgressTask task = new BookProgressTask( this );
        executor.submit( task );

    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // shutdown stops the executor from accepting new tasks but does not interrupt a
        // BookProgressTask that is already running.
        executor.shutdown();
    }

}
