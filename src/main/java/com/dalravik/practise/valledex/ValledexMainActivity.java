/*
 * Main list of Valledex prayers, with a menu entry for the favorites screen. onCreate builds the
 * list around items and a MultiTypeAdapter, shows the progress bar and queues a DispatchRunnable
 * on a single-thread executor. Taps open ValledexDetailActivity. Favorite toggles, unlike on the
 * favorites screen, write to the valledex table directly on the calling thread and then refresh
 * only the changed row.
 */
package com.dalravik.practise.valledex;

import app.valledex.prayer.ValledexDbHelper;
import app.valledex.prayer.Prayer;
import app.valledex.prayer.PrayerActionListener;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.l_2;

import com.dalravik.practise.R;

import app.util.StringFormatter;

import app.bridge.BaseActivity;

import prayer.MultiTypeAdapter;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.dispatch.DispatchRunnable;

import app.scroll.ScrollViewUtils;

public class ValledexMainActivity extends BaseActivity implements PrayerActionListener {

    public static final int DEFAULT_VALUE = 0;

    public RecyclerView recyclerView;
    public ProgressBar progressBar;
    public TextView emptyView;
    public MultiTypeAdapter adapter;
    public final ArrayList<Prayer> items = new ArrayList<>();
    public ValledexDbHelper dbHelper;
    public ExecutorService executor;

    /**
     * There are no null checks here, so this method relies on all three views having been found in
     * onCreate. The empty view is hidden in both states.
     */
    public final void showLoading(boolean isLoading) {
        progressBar.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(isLoading ? View.GONE : View.VISIBLE);
        emptyView.setVisibility(View.GONE);
    }



    @Override
    public final void onFavoriteClick(Prayer prayer) {
        boolean newFavorite = !prayer.favorite;
        int id = prayer.id;
        // try-with-resources closes the database on every path. A null database only logs a
        // warning and does not throw, so the flag below still flips.
        try (SQLiteDatabase db = dbHelper.openDatabase()) {
            if (db == null) {
                Log.w("ValledexDBHelper", "Database is null, cannot toggle favorite");
            } else {
                db.execSQL("UPDATE valledex SET favorite = ? WHERE id = ?",
                        new Object[]{newFavorite ? 1 : 0, id});
            }
        } catch (Exception e) {
            // On an exception the method returns, leaving the in-memory flag and the row display
            // unchanged.
            Log.e("ValledexDBHelper", "Error toggling favorite for id: " + id, e);
            return;
        }
        // The in-memory flag flips only when the update did not throw.
        prayer.favorite = newFavorite;
        // indexOf finds the entry by equals; if the prayer is not in items it yields -1, which is
        // passed on unchanged.
        int position = items.indexOf(prayer);
        adapter.notifyItemChanged(position);
    }

    @Override
    public final void onPrayerClick(Prayer prayer) {
        Intent intent = new Intent(this, ValledexDetailActivity.class);
        intent.putExtra("prayer_id", prayer.id);
        startActivity(intent);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_valledex);

        // Initialize views and data
        recyclerView = findViewById(R.id.recyclerView);
        progressBar = findViewById(R.id.progressBar);
        emptyView = findViewById(R.id.emptyView);

        dbHelper = new ValledexDbHelper(this);
        adapter = new MultiTypeAdapter(items, this);

        StringFormatter.configureList(1, recyclerView);
        recyclerView.addItemDecoration(new l_2(this));
        
        recyclerView.setAdapter(adapter);
        ScrollViewUtils.configureRecyclerView(recyclerView);

        executor = Executors.newSingleThreadExecutor();
        // showLoading(true) runs first, so the spinner is visible before the background task can
        // start.
        showLoading(true);
        executor.execute(new DispatchRunnable(12, this));

        try {
            setTitle("Valledex Prayers");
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
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu
        getMenuInflater().inflate(R.menu.menu_mains, menu);
        return true;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // shutdown refuses new tasks but lets an already queued or running task finish; it does
        // not interrupt it.
        executor.shutdown();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Only the favorites item is handled here; any other id, including home, goes to the base
        // class.
        if (item.getItemId() == R.id.menu_favorites) {
            Intent intent = new Intent(this, FavoriteValledexActivity.class);
            startActivity(intent);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
