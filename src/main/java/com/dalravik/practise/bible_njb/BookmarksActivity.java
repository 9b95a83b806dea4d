/*
 * Lists the stored bookmarks and offers to delete them. onCreate reads all bookmarks once from a
 * BookmarkStore and gives the list to a ContentAdapter, with this activity as context and
 * callback. It then styles the RecyclerView and shows the empty-state text only when the list is
 * empty. The floating button, handled by onClick, opens a DeleteConfirmDialog whose callback is a
 * DispatchHolder, but only when the list has entries; the home button closes the screen.
 */
package com.dalravik.practise.bible_njb;

import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.bible.adapter.BookmarkStore;
import app.bible.adapter.ContentAdapter;
import app.bible.adapter.SpacingItemDecoration;
import app.bible.verse.DeleteConfirmDialog;
import app.bible.verse.NjbActivityContext;
import app.bridge.BaseActivity;
import app.bridge.DispatchHolder;
import app.util.StringFormatter;
import app.scroll.ScrollViewUtils;

import com.dalravik.practise.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;

public class BookmarksActivity extends BaseActivity implements NjbActivityContext, View.OnClickListener {

    public BookmarkStore bookmarkDb;
    /**
     * Loaded once in onCreate; onClick checks its current size to decide whether to offer
     * deletion.
     */
    public ArrayList bookmarks;
    public RecyclerView bookmarksRecycler;
    public TextView emptyText;
    public ContentAdapter bookmarkAdapter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bookmarks);

        bookmarkDb = new BookmarkStore(this, 1, 0);
        bookmarksRecycler = findViewById(R.id.bookmarksRecyclerView);
        emptyText = findViewById(R.id.bookMarkCheck);
        bookmarks = bookmarkDb.getAllBookmarks();
        if (!bookmarks.isEmpty()) {
            Log.i("BookmarksActivity", bookmarks.size() + " bookmarks found.");
        } else {
            Log.w("BookmarksActivity", "No bookmarks found.");
        }
        bookmarkAdapter = new ContentAdapter(this, bookmarks, this);
        StringFormatter.setUpRecyclerView(1, bookmarksRecycler);
        bookmarksRecycler.setAdapter(bookmarkAdapter);
        // 10dp in pixels, truncated; for example, a density of 3.0 gives 30px.
        int space = (int) (10 * getResources().getDisplayMetrics().density);
        SpacingItemDecoration decoration = new SpacingItemDecoration(space,1);
        bookmarksRecycler.addItemDecoration(decoration);
        ScrollViewUtils.applyOverscroll(bookmarksRecycler);

        // Shown only when the list is empty; otherwise the text keeps the visibility set in the
        // layout.
        if (bookmarks.size() == 0 && emptyText != null) {
            emptyText.setVisibility(View.VISIBLE);
        }

        FloatingActionButton actionButton = findViewById(R.id.action_button);
        actionButton.setOnClickListener(this);

        try {
            setTitle("Bookmarked Chapters");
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
    public void onClick(View view) {
        if (bookmarks.size() > 0) {
            DispatchHolder holder = new DispatchHolder(12, this);
            DeleteConfirmDialog dialog = new DeleteConfirmDialog();
            dialog.callback = holder;
            // The dialog is shown through the fragment manager under the tag OptionMenuDialog,
            // with the holder built from 12 and this activity as its callback.
            dialog.show(getSupportFragmentManager(), "OptionMenuDialog");
        } else {
            Toast.makeText(this, "Add Items to bookmark", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow set up in onCreate arrives as android.R.id.home and finishes the activity.
        if (item.getItemId() == android.R.id.home) {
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
