/*
 * Shows one Latin prayer, chosen by the "prayer_id" intent extra, in two swipeable tabs and lets
 * the user flip its favorite flag from the toolbar. onCreate opens a DatabaseHelper, loads the
 * prayer into currentPrayer and builds the pager. onCreateOptionsMenu keeps the favorite menu item
 * so updateFavoriteIcon can redraw it later. Choosing that item writes the flipped flag to the
 * favorite column of the latin table, reloads currentPrayer from the database and redraws the
 * star. The helper is closed in onDestroy.
 */
package com.dalravik.practise.latin;

import android.content.ContentValues;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager2.widget.ViewPager2;

import com.dalravik.practise.R;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import app.bible.adapter.DatabaseHelper;
import app.prayer4.PrayerEntry;
import app.prayer4.PrayerRowItem;

public class LatinDetailPrayerActivity extends AppCompatActivity {

    public static final int DEFAULT_VALUE = 0;

    public DatabaseHelper databaseHelper;
    public TabLayout tabLayout;
    public ViewPager2 viewPager;
    public PrayerEntry currentPrayer;
    public MenuItem favoriteMenuItem;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_latin_detail_prayer);

        Toolbar toolbar = findViewById(R.id.toolbar_detail);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        } else {
            Log.w("DetailPrayerActivity", "ActionBar is null, cannot enable back button.");
        }

        tabLayout = findViewById(R.id.tab_layout_prayer);
        viewPager = findViewById(R.id.view_pager_prayer);

        // -1 is the fallback when the extra is absent, so a launch without an id ends up in the
        // error branch below.
        int prayerId = getIntent().getIntExtra("prayer_id", -1);

        if (prayerId == -1) {
            Log.e("DetailPrayerActivity", "Invalid prayer ID passed to DetailPrayerActivity.");
            Toast.makeText(this, "Error loading prayer details.", Toast.LENGTH_LONG).show();
            finish();
            // Returning here means databaseHelper is never created, which is why onDestroy checks
            // it for null.
            return;
        }

        databaseHelper = new DatabaseHelper(this, 4);
        // Opens the database only when it is not already open, so an open connection is not opened
        // a second time.
        if (databaseHelper.database == null || !databaseHelper.database.isOpen()) {
            databaseHelper.openDatabase();
        }

        currentPrayer = databaseHelper.getPrayer(prayerId);

        if (currentPrayer != null) {
            if (actionBar != null) {
                actionBar.setTitle(currentPrayer.latinName);
            }

            PrayerRowItem adapter = new PrayerRowItem(this, currentPrayer.latinBody, currentPrayer.englishBody);
            viewPager.setAdapter(adapter);

            // Labels pages by position: 0 is "Latin" and any other position is "English", matching
            // the order the two bodies are passed to the adapter.
            new TabLayoutMediator(tabLayout, viewPager,
                    (tab, position) -> tab.setText(position == 0 ? "Latin" : "English")).attach();

        } else {
            Log.e("DetailPrayerActivity", "Prayer not found for ID: " + prayerId);
            Toast.makeText(this, "Prayer details not found.", Toast.LENGTH_LONG).show();
            // finish() does not stop this method, so the action bar setup below still runs for a
            // missing prayer.
            finish();
        }

        try {
            String title = "Latin Prayers";
            // The fallback title is applied only when no prayer loaded; otherwise the prayer's
            // Latin name set above stays as the title.
            if (currentPrayer == null) {
                setTitle(title);
            }
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setDisplayShowHomeEnabled(true);
                // Replaces the default up arrow with a chevron; the up tap itself is handled in
                // onOptionsItemSelected.
                getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_chevron_left);
            }
        } catch (Exception ex) {
            Log.e("TAG", "Error setting up action bar", ex);
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            onBackPressed();
            return true;
        } else if (itemId == R.id.action_favorite) {
            String message;
            if (currentPrayer != null && databaseHelper != null) {
                // rowCount is read as the favorite flag, with 1 meaning favorite, so the new value
                // is its opposite: rowCount 1 gives false and writes 0, and rowCount 0 gives true
                // and writes 1.
                boolean newFavoriteStatus = currentPrayer.rowCount != 1;
                int prayerId = currentPrayer.number;
                SQLiteDatabase writableDatabase = databaseHelper.getWritableDatabase();
                ContentValues values = new ContentValues();
                values.put("favorite", newFavoriteStatus ? 1 : 0);
                int rowsAffected = 0;
                try {
                    // If the database is closed or read-only, no update is tried and rowsAffected
                    // stays 0, so the failure message is shown.
                    if (writableDatabase != null && writableDatabase.isOpen() && !writableDatabase.isReadOnly()) {
                        rowsAffected = writableDatabase.update("latin", values, "id = ?",
                                new String[]{String.valueOf(prayerId)});
                        Log.d("DatabaseHelper",
                                "Toggled favorite status for prayer ID " + prayerId + ". Rows affected: " + rowsAffected);
                    } else {
                        Log.e("DatabaseHelper", "Database is not open or not writable for toggling favorite.");
                        rowsAffected = 0;
                    }
                } catch (SQLException e) {
                    Log.e("DatabaseHelper", "Database error while toggling favorite for prayer ID: " + prayerId, e);
                }
                // Success means at least one row matched the id; an id that is not in the table
                // updates 0 rows and counts as a failure.
                boolean updateSuccess = rowsAffected > 0;

                if (updateSuccess) {
                    // The prayer is read back instead of changed in memory, so the icon shows what
                    // the database actually stores.
                    currentPrayer = databaseHelper.getPrayer(currentPrayer.number); // Refresh local object
                    updateFavoriteIcon(); // Update icon based on new DB state
                    message = newFavoriteStatus ? "Added to favorites" : "Removed from favorites";
                } else {
                    Log.e("DetailPrayerActivity", "Failed to toggle favorite status in database for ID: " + currentPrayer.number);
                    message = "Failed to update favorite status.";
                }
            } else {
                Log.e("DetailPrayerActivity", "Cannot toggle favorite: currentPrayer or databaseHelper is null.");
                message = "Error updating favorite status.";
            }
            // One toast is shown in every outcome: added, removed, failed update or missing prayer
            // or helper.
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_detail_prayer, menu);
        // The item is stored because the icon has to change again after each toggle, long after
        // the menu was inflated.
        favoriteMenuItem = menu.findItem(R.id.action_favorite);
        updateFavoriteIcon();
        return true;
    }

    /**
     * Shows the filled star when rowCount is 1 and the empty star for any other value; if the menu
     * is not built yet or no prayer is loaded, it only logs a warning.
     */
    public final void updateFavoriteIcon() {
        if (favoriteMenuItem != null && currentPrayer != null) {
            int favoriteDrawableId = (currentPrayer.rowCount == 1) ?
                    android.R.drawable.btn_star_big_on : android.R.drawable.btn_star_big_off;
            favoriteMenuItem.setIcon(favoriteDrawableId);
        } else {
            Log.w("DetailPrayerActivity", "Cannot update favorite icon: favoriteMenuItem or currentPrayer is null.");
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (databaseHelper != null) {
            databaseHelper.close();
        }
    }

}
