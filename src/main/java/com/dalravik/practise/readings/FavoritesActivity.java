/*
 * Lists the readings marked as favourites. onCreate opens a BookmarkStore and attaches a
 * ContentAdapter over a shared list to a RecyclerView, then calls loadFavorites. loadFavorites
 * reads each id from the favorites table, looks up the reading for that day, and refills the list
 * in place. The activity passes itself to the adapter as the FavoriteListener.
 */
package com.dalravik.practise.readings;

import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.bible.adapter.BookmarkStore;
import app.bible.adapter.ContentAdapter;
import app.bridge.BaseActivity;
import readings.FavoriteListener;
import app.reading.ReadingEntry;

import com.dalravik.practise.R;

import java.util.ArrayList;

public class FavoritesActivity extends BaseActivity implements FavoriteListener {

    public RecyclerView recyclerView;
    public ContentAdapter adapter;
    /**
     * This is the same instance the adapter holds, so it must be changed in place; assigning a new
     * list would leave the adapter on the old one.
     */
    public ArrayList<ReadingEntry> favorites;
    public BookmarkStore database;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorites);

        // Setup ActionBar
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("Favorites");
        }

        // DB
        database = new BookmarkStore(this,9);

        // RecyclerView setup
        recyclerView = findViewById(R.id.recycler_view_favorites);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        favorites = new ArrayList<>();
        // The adapter shares the favorites list instance, which loadFavorites fills in place
        // before notifying it.
        adapter = new ContentAdapter(this, favorites,this);
        recyclerView.setAdapter(adapter);

        loadFavorites();
        // This second set-up replaces the earlier "Favorites" title with "Favorite Readings" and
        // sets the nav icon.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("Favorite Readings");
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.nav);
        }
        if (getSupportActionBar() != null) {

            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.gray)));
        }
    }

    @Override
    public final boolean onSupportNavigateUp() {
        // Up navigation behaves exactly like the back button.
        onBackPressed();
        return true;
    }

    /**
     * loadFavorites rebuilds the list from scratch on the calling thread, in the query's row
     * order. Ids with no matching reading are skipped. For example, ids 5 and 12 where day 12 has
     * no reading leave only day 5 in the list.
     */
    public final void loadFavorites() {
        favorites.clear();

        // Get favorite IDs from DB
        Cursor cursor = database.getDatabase().rawQuery("SELECT id FROM favorites", null);

        // With no rows, moveToFirst returns false, and the list stays empty but the adapter is
        // still notified.
        if (cursor != null && cursor.moveToFirst()) {
            do {
                // This throws if the result has no id column.
                int id = cursor.getInt(cursor.getColumnIndexOrThrow("id"));

                // Fetch full reading data
                ReadingEntry reading = database.getReadingByDay(id);
                if (reading != null) {
                    favorites.add(reading);
                }
            } while (cursor.moveToNext());
        }

        if (cursor != null) cursor.close();

        adapter.notifyDataSetChanged();
    }
}
