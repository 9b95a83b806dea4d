/*
 * Lists every prayer in the latin table and offers a floating button that opens
 * LatinFavoriteActivity. onCreate prepares and opens a DatabaseHelper, then loadPrayers reads each
 * row into a PrayerEntry and attaches a new MultiTypeAdapter with an ActivityListener. onResume
 * reloads the list, so favorite changes made on other screens are picked up when the user returns.
 * The up button finishes the screen, and the helper is closed in onDestroy.
 */
package com.dalravik.practise.latin;

import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalravik.practise.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import prayer.MultiTypeAdapter;
import app.bible.adapter.DatabaseHelper;
import app.prayer4.PrayerEntry;
import app.prayerrequest.ActivityListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class LatinPrayersActivity extends AppCompatActivity {

    public DatabaseHelper databaseHelper;
    public static final int DEFAULT_VALUE = 0;
    public RecyclerView recyclerView;
    public MultiTypeAdapter adapter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_latin_prayers);

        recyclerView = findViewById(R.id.recycler_view_prayers);

        FloatingActionButton fabFavorites = findViewById(R.id.fab_favorites);

        databaseHelper = new DatabaseHelper(this, 4);
        try {
            // Any exception while preparing or opening the database ends the screen before the
            // list or the button is set up.
            databaseHelper.ensureDatabase();
            databaseHelper.openDatabase();
        } catch (Exception e) {
            Log.e("MainActivity", "Error creating or opening database", e);
            Toast.makeText(this, "Error loading database.", Toast.LENGTH_LONG).show();
            finish();
            return;
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        loadPrayers();

        // Only the favorites screen is started here; this screen stays on the back stack.
        fabFavorites.setOnClickListener(view -> startActivity(new Intent(this, LatinFavoriteActivity.class)));

        try {
            String title = "Latin Prayers";
            setTitle(title);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setDisplayShowHomeEnabled(true);
                getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_chevron_left);
            }
        } catch (Exception ex) {
            Log.e("TAG", "Error setting up action bar", ex);
        }
    }

    /**
     * Builds a fresh list on each call and replaces the adapter, so repeated calls from onResume
     * do not duplicate rows.
     */
    public final void loadPrayers() {
        List<PrayerEntry> allPrayers = new ArrayList<>();
        Cursor cursor = null;
        try {
            if (databaseHelper.database == null || !databaseHelper.database.isOpen()) {
                databaseHelper.openDatabase();
            }
            // No WHERE clause is used, so favorites and non-favorites both appear, each carrying
            // its favorite value.
            cursor = databaseHelper.database.rawQuery("SELECT * FROM latin", null);
            if (cursor != null && cursor.moveToFirst()) {
                int idIndex = cursor.getColumnIndex("id");
                int latinNameIndex = cursor.getColumnIndex("latin_name");
                int englishNameIndex = cursor.getColumnIndex("english_name");
                int latinBodyIndex = cursor.getColumnIndex("latin_body");
                int englishBodyIndex = cursor.getColumnIndex("english_body");
                int favoriteIndex = cursor.getColumnIndex("favorite");
                // A missing column gives -1 from getColumnIndex; rows are read only when all six
                // columns exist, and otherwise the list stays empty.
                if (idIndex != -1 && latinNameIndex != -1 && englishNameIndex != -1 && latinBodyIndex != -1
                        && englishBodyIndex != -1 && favoriteIndex != -1) {
                    do {
                        int id = cursor.getInt(idIndex);
                        String latinName = cursor.getString(latinNameIndex);
                        String englishName = cursor.getString(englishNameIndex);
                        String latinBody = cursor.getString(latinBodyIndex);
                        String englishBody = cursor.getString(englishBodyIndex);
                        int favorite = cursor.getInt(favoriteIndex);
                        // Nulls in the text columns are replaced with empty strings before the
                        // entry is built.
                        allPrayers.add(new PrayerEntry(id, favorite,
                                latinName != null ? latinName : "",
                                englishName != null ? englishName : "",
                                latinBody != null ? latinBody : "",
                                englishBody != null ? englishBody : ""));
                    } while (cursor.moveToNext());
                } else {
                    Log.e("DatabaseHelper", "One or more columns not found in the 'latin' table.");
                }
            } else if (cursor != null) {
                Log.d("DatabaseHelper", "No prayers found in the database.");
            } else {
                Log.e("DatabaseHelper", "Database query returned null cursor.");
            }
        } catch (SQLException e) {
            Log.e("DatabaseHelper", "Database error while getting all prayers", e);
        } finally {
            // Closing in finally releases the cursor even when the query throws.
            if (cursor != null) {
                cursor.close();
            }
        }

        // When no rows are found, only a toast appears and any adapter already attached is left in
        // place.
        if (!allPrayers.isEmpty()) {
            // 1. Create the Adapter
            adapter = new MultiTypeAdapter((ArrayList) allPrayers);

            // 2. Set it to the RecyclerView
            recyclerView.setAdapter(adapter);

            // 3. Set the click listener on the Adapter
            adapter.listener = new ActivityListener(0, this);

        } else {
            Log.w("MainActivity", "No prayers found in the database.");
            Toast.makeText(this, "No prayers found.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            try {
                // Up simply finishes this screen, which returns to the screen that started it.
                finish();
            } catch (Exception ex) {
                Log.e("TAG", "Error navigating to home", ex);
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (databaseHelper != null) {
            // The null check covers a destroy that happens before the helper was created.
            databaseHelper.close();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The connection is reopened here if it was closed, because loadPrayers reads from it
        // right after.
        if (databaseHelper == null || databaseHelper.database == null || !databaseHelper.database.isOpen()) {
            databaseHelper.openDatabase();
        }
        loadPrayers();
    }

}
