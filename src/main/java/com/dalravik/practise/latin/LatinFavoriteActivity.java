/*
 * Lists every row of the latin table whose favorite column is 1, or shows an empty-state text when
 * there are none. onCreate opens a DatabaseHelper and sets up the RecyclerView, then loadFavorites
 * reads the rows into PrayerEntry objects and attaches a new MultiTypeAdapter with an
 * ActivityListener. onResume calls loadFavorites again, so a prayer unfavorited on another screen
 * drops out when the user comes back. The helper is closed in onDestroy.
 */
package com.dalravik.practise.latin;

import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalravik.practise.R;

import prayer.MultiTypeAdapter;
import app.bible.adapter.DatabaseHelper;
import app.prayer4.PrayerEntry;
import app.prayerrequest.ActivityListener;

import java.util.ArrayList;
import java.util.List;

public class LatinFavoriteActivity extends AppCompatActivity {

    public RecyclerView recyclerView;
    public MultiTypeAdapter adapter;
    public DatabaseHelper databaseHelper;
    public TextView emptyView;
    public static final int DEFAULT_VALUE = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_latin_favorite);

        recyclerView = findViewById(R.id.recycler_view_favorite_prayers);
        emptyView = findViewById(R.id.text_view_no_favorites);

        databaseHelper = new DatabaseHelper(this, 4);
        if (databaseHelper.database == null || !databaseHelper.database.isOpen()) {
            databaseHelper.openDatabase();
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        loadFavorites();
    }

    /**
     * Rebuilds the list from scratch on each call. At first start it runs twice, once from
     * onCreate and again from onResume.
     */
    public final void loadFavorites() {
        List<PrayerEntry> favoritePrayers = new ArrayList<>();
        Cursor cursor = null;
        try {
            // The database is reopened here because onResume can call this after the connection
            // was closed.
            if (databaseHelper.database == null || !databaseHelper.database.isOpen()) {
                databaseHelper.openDatabase();
            }
            cursor = databaseHelper.database.rawQuery("SELECT * FROM latin WHERE favorite = 1", null);
            if (cursor != null && cursor.moveToFirst()) {
                int idIndex = cursor.getColumnIndex("id");
                int latinNameIndex = cursor.getColumnIndex("latin_name");
                int englishNameIndex = cursor.getColumnIndex("english_name");
                int latinBodyIndex = cursor.getColumnIndex("latin_body");
                int englishBodyIndex = cursor.getColumnIndex("english_body");
                int favoriteIndex = cursor.getColumnIndex("favorite");
                // getColumnIndex returns -1 for a missing column, so all six must exist before any
                // row is read; if one is missing, the list stays empty and the empty view is
                // shown.
                if (idIndex != -1 && latinNameIndex != -1 && englishNameIndex != -1 && latinBodyIndex != -1
                        && englishBodyIndex != -1 && favoriteIndex != -1) {
                    do {
                        int id = cursor.getInt(idIndex);
                        String latinName = cursor.getString(latinNameIndex);
                        String englishName = cursor.getString(englishNameIndex);
                        String latinBody = cursor.getString(latinBodyIndex);
                        String englishBody = cursor.getString(englishBodyIndex);
                        int favorite = cursor.getInt(favoriteIndex);
                        // Null text columns become empty strings, so the adapter never receives
                        // null names or bodies.
                        favoritePrayers.add(new PrayerEntry(id, favorite,
                                latinName != null ? latinName : "",
                                englishName != null ? englishName : "",
                                latinBody != null ? latinBody : "",
                                englishBody != null ? englishBody : ""));
                    } while (cursor.moveToNext());
                } else {
                    Log.e("DatabaseHelper", "One or more columns not found in the 'latin' table for favorites.");
                }
            } else if (cursor != null) {
                Log.d("DatabaseHelper", "No favorite prayers found in the database.");
            } else {
                Log.e("DatabaseHelper", "Database query for favorites returned null cursor.");
            }
        } catch (SQLException e) {
            Log.e("DatabaseHelper", "Database error while getting favorite prayers", e);
        } finally {
            // The cursor is closed in every path, including after an SQLException.
            if (cursor != null) {
                cursor.close();
            }
        }

        // Only one of the list and the empty text is visible at a time; when the list is empty,
        // the old adapter stays attached but the RecyclerView is hidden.
        if (!favoritePrayers.isEmpty()) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            adapter = new MultiTypeAdapter((ArrayList) favoritePrayers);
            recyclerView.setAdapter(adapter);

            // Open the detail screen for the tapped prayer
            adapter.listener = new ActivityListener(8, this);

        } else {
            Log.d("FavoriteActivity", "No favorite prayers found.");
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (databaseHelper != null) {
            databaseHelper.close();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Reopens the database if it was closed while the screen was away, before the favorites
        // are reloaded.
        if (databaseHelper == null || databaseHelper.database == null || !databaseHelper.database.isOpen()) {
            databaseHelper.openDatabase();
        }
        loadFavorites();
    }

}
