/*
 * Sets up the chapter progress screen. It binds the list view, configures its scrolling, builds a
 * BookmarkStore with this activity, and hands a ProgressLoader to a single background thread.
 * onDestroy shuts that executor down.
 */
package com.dalravik.practise.completed;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.Toast;

import com.dalravik.practise.R;

import app.bible.adapter.BookmarkStore;

import app.bible.verse.MultiModeAdapter;

import app.bridge.BaseActivity;

import app.progress.ProgressLoader;

import app.scroll.ScrollViewUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ProgressActivity extends BaseActivity {

    public static final int INITIAL_VALUE = 0;
    public ListView chapterListView;
    public MultiModeAdapter progressAdapter;
    public BookmarkStore listAdapter;

    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_progress);

        chapterListView = findViewById(R.id.chapter_list_view);
        // Without the list the screen cannot work, so the activity shows a toast and finishes.
        // Returning stops the rest of setup from touching the null view.
        if (chapterListView == null) {
            Toast.makeText(this, "ListView not found", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        ScrollViewUtils.configure(chapterListView);

        listAdapter = new BookmarkStore(this, 7);

        setTitle("Bible Progress");

        ProgressLoader resourceTask = new ProgressLoader(this);
        executor.submit(resourceTask);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // shutdown accepts no new tasks but does not interrupt a loader that is still running.
        executor.shutdown();
    }
}
