/*
 * Builds thirty rows from per-day booleans in the "TrackerPrefs" preferences and rebuilds them
 * whenever a day is marked. Launching a day goes through the overridden startActivityForResult,
 * which records that day in pendingDay; onActivityResult then writes "day_<n>" = true for it and
 * clears pendingDay.
 */
package com.dalravik.practise.Tracker;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dalravik.practise.R;

import app.bridge.BaseActivity;
import app.listeners2.ActivityClickListener;

import java.util.ArrayList;

/**
 * Rosary day tracker: one row a day. A row opens the rosary for that day (ActivityClickListener
 * kind 0, "dayIndex", request code 1); coming back with RESULT_OK (the rosary's "complete"
 * button) marks the day prayed.
 */
public class TrackerMainActivity extends BaseActivity {

    public static final int K = 0;
    /**
     * Days run from 0 to 29 internally and show as Day 1 to Day 30.
     */
    public static final int DAY_COUNT = 30;

    public ListView dayList;
    public SharedPreferences prefs;
    /** The day whose rosary was opened last, or -1. */
    public int pendingDay = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tracker_main);
        setTitle("Rosary Tracker");
        prefs = getSharedPreferences("TrackerPrefs", MODE_PRIVATE);
        dayList = findViewById(R.id.trackerList);
        refreshRows();
    }

    public final boolean isDayDone(int day) {
        // A day that was never marked reads as false.
        return prefs.getBoolean("day_" + day, false);
    }

    public final void refreshRows() {
        ArrayList<String> rows = new ArrayList<>();
        for (int day = 0; day < DAY_COUNT; day++) {
            // For example, day index 4, once prayed, shows "Day 5  ✓ Prayed".
            rows.add("Day " + (day + 1) + (isDayDone(day) ? "  ✓ Prayed" : ""));
        }
        dayList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = super.getView(position, convertView, parent);
                // The listener is set on each getView call, so a recycled row always carries its
                // current position.
                row.setOnClickListener(new ActivityClickListener(TrackerMainActivity.this, position, 0));
                return row;
            }
        });
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        if (requestCode == 1) {
            // The day is taken from the outgoing intent before super launches it; a missing extra
            // gives -1, which onActivityResult ignores.
            pendingDay = intent.getIntExtra("dayIndex", -1);
        }
        super.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result leaves pendingDay as it was until the next launch overwrites it.
        if (requestCode == 1 && resultCode == RESULT_OK && pendingDay >= 0) {
            prefs.edit().putBoolean("day_" + pendingDay, true).apply();
            pendingDay = -1;
            refreshRows();
        }
    }
}
