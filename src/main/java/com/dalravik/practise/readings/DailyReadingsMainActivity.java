/*
 * Shows a calendar screen where picking a date starts background work for that date on a
 * single-thread executor. onCreate creates the executor before the calendar listener can deliver a
 * date. It then shows a short Snackbar and posts a DispatchRunnable to the main looper one second
 * later. Menu selections also submit a UiUpdateTask to the same executor. onDestroy shuts the
 * executor down and drops anything still pending on the main handler.
 */
package com.dalravik.practise.readings;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.CalendarView;
import android.widget.Toast;

import app.bridge.BaseActivity;
import app.dispatch.DispatchRunnable;
import app.practise.callbacks.UiUpdateTask;
import app.reading.DailyReadingTask;

import com.google.android.material.snackbar.Snackbar;

import com.dalravik.practise.R;

import calendar.CalendarDateListener;

import java.util.Calendar;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DailyReadingsMainActivity extends BaseActivity {
    /**
     * Created in onCreate, and both onDateSelected and onOptionsItemSelected submit to it, so
     * their tasks run one at a time in submission order.
     */
    public ExecutorService executor;
    public static final int START_INDEX = 0;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public final void onDateSelected(Calendar selectedDate) {
        // A null date shows a toast and submits nothing.
        if (selectedDate == null) {
            Toast.makeText(this, "Calendar is null!", Toast.LENGTH_SHORT).show();
            return;
        }
        executor.execute(new DailyReadingTask(this, selectedDate, 3));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily_readings_main);
        // This must exist before the listener set on the calendar can call onDateSelected.
        executor = Executors.newSingleThreadExecutor();
        CalendarView calendarView = findViewById(R.id.calendar);
        CalendarDateListener dateChangeListener = new CalendarDateListener(this, 1);
        calendarView.setOnDateChangeListener(dateChangeListener);
        // The -1 duration is the value of Snackbar.LENGTH_SHORT.
        Snackbar.make(findViewById(android.R.id.content), "Reading will open in 1 second...", -1).show();
        // The 1000 ms delay matches the one second announced by the Snackbar; if the activity is
        // destroyed first, onDestroy removes the runnable.
        mainHandler.postDelayed(new DispatchRunnable(19, this), 1000);
        try {
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true); // Show back button
                getSupportActionBar().show();
                getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_chevron_left); // Set custom nav icon
            }

        } catch (Exception e) {
            Log.e("TAG", "Error setting up action bar", e);
        }
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        finish(); // properly close activity
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_daily_reading, menu);
        return true;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (executor != null && !executor.isShutdown()) {
            executor.shutdown();
        }
        // A null token removes every pending callback and message on this handler, including the
        // delayed DispatchRunnable.
        mainHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        UiUpdateTask binder = new UiUpdateTask(this, 8, item);
        // The task is submitted for every item, including home, before the id is checked.
        executor.execute(binder);
        // android.R.id.home is the ID of the back button
        if (item.getItemId() == android.R.id.home) {
            // Returning false for home reports the selection as not consumed here.
            return false;
        }
        return super.onOptionsItemSelected(item);
    }
}
