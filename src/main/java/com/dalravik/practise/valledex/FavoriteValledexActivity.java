/*
 * Shows the prayers marked as favorites and lets the user open one or toggle its favorite flag.
 * onCreate builds the list with a MultiTypeAdapter over items, shows the progress bar and runs a
 * FavoriteLoader task on a single-thread executor. Favorite toggles go to a FavoriteUpdater on a
 * new thread, and taps open ValledexDetailActivity with the prayer id. onDestroy shuts the
 * executor down with shutdownNow.
 */
package com.dalravik.practise.valledex;

import app.valledex.prayer.FavoriteLoader;
import app.valledex.prayer.FavoriteUpdater;
import app.valledex.prayer.Prayer;
import app.valledex.prayer.PrayerActionListener;

import android.content.Intent;
import android.os.Bundle;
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

import actionbar.ActionBarHelper;

public class FavoriteValledexActivity extends BaseActivity implements PrayerActionListener {

    public static final int DEFAULT_VALUE = 0;

    public RecyclerView recyclerView;
    public ProgressBar progressBar;
    public TextView emptyView;
    public MultiTypeAdapter adapter;
    public final ArrayList<Prayer> items = new ArrayList<>();
    public ExecutorService executor;

    /**
     * The null check covers the case where onCreate finished early because a view was missing. The
     * empty view is hidden in both states.
     */
    public final void showLoading(boolean isLoading) {
        if (progressBar == null || recyclerView == null || emptyView == null) return;
        progressBar.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(isLoading ? View.GONE : View.VISIBLE);
        emptyView.setVisibility(View.GONE);
    }



    @Override
    public final void onFavoriteClick(Prayer prayer) {
        // Only the wanted state is computed here; this thread changes neither the prayer object
        // nor the list. The update runs on its own new Thread, not on the executor.
        boolean newFavoriteState = !prayer.favorite;
        new Thread(new FavoriteUpdater(this, newFavoriteState, prayer)).start();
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
        setContentView(R.layout.activity_favorite_valledex);

        recyclerView = findViewById(R.id.recyclerView);
        progressBar = findViewById(R.id.progressBar);
        emptyView = findViewById(R.id.emptyView);

        setTitle("Favorited Litanies");

        // Finishing here returns before the adapter and the executor are created, so those fields
        // stay null.
        if (recyclerView == null || progressBar == null || emptyView == null) {
            finish();
            return;
        }

        adapter = new MultiTypeAdapter(items, this);
        StringFormatter.configureList(1, recyclerView);
        recyclerView.addItemDecoration(new l_2(this));
        recyclerView.setAdapter(adapter);

        ActionBarHelper actionBar = getActionBarHelper();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.updateDisplayOptions();
            actionBar.setHomeAsUpIndicator(R.drawable.ic_chevron_left);
        }

        executor = Executors.newSingleThreadExecutor();
        // The list is hidden and the spinner shown before the loader task is queued.
        showLoading(true);
        executor.execute(new FavoriteLoader(this, 0));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (executor != null && !executor.isShutdown()) {
            executor.shutdownNow();
        }
    }
}
