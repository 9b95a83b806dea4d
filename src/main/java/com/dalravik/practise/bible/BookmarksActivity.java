/*
 * Shows the saved bookmarks in a list, and can show an interstitial ad when the user leaves the
 * screen. onCreate reads the bookmarks from BookmarkStore and binds them through ContentAdapter.
 * It shows an empty-state view when there are none, wires the floating button to a
 * DeleteConfirmDialog, and starts an ad load. The adLoading flag and the interstitialAd field stop
 * a second load from starting while one is pending or an ad is held. onBackPressed either finishes
 * at once or shows the ad and posts a 5-second TimeoutTask. finishActivity and onDestroy remove
 * that task from the main-thread handler.
 */
package com.dalravik.practise.bible;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalravik.practise.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.util.StringFormatter;

import adapter.ActivityContext;
import app.bible.adapter.ContentAdapter;
import app.bible.adapter.BookmarkStore;
import app.bible.adapter.TimeoutTask;
import app.bible.adapter.InterstitialAdCallback;
import app.bible.adapter.DeleteConfirmDialog;
import app.bible.adapter.SpacingItemDecoration;

import app.bridge.s_2;
import app.bridge.z0_2;

import java.util.ArrayList;

import o5.f_2;

import y5.a_2;

import app.scroll.ScrollViewUtils;

public class BookmarksActivity extends s_2 implements ActivityContext, View.OnClickListener {
    public BookmarkStore bookmarkHelper;
    public RecyclerView bookmarksList;
    public TextView emptyMessageView;
    public ContentAdapter bookmarksAdapter;

    /**
     * Bound to the main looper, so every task posted to it runs on the UI thread.
     */
    public Handler handler;

    /**
     * Kept in a field so that finishActivity and onDestroy can remove it from the handler before
     * it fires.
     */
    public TimeoutTask timeoutTask;
    
    /**
     * While true, loadInterstitialAd returns at once, so onResume cannot start a second request.
     */
    public boolean adLoading = false;

    /**
     * Set true on back press, and cleared by finishActivity and onResume.
     */
    public boolean exitRequested = false;

    public a_2 interstitialAd;

    /**
     * With the initial 0, now minus this is the whole epoch time, so the first back press is never
     * inside the 30000 ms cooldown.
     */
    public long lastAdShownTime = 0;

    /* ---------------- onCreate ---------------- */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bookmarks);

        bookmarkHelper = new BookmarkStore(this, 0, 0);

        bookmarksList = findViewById(R.id.bookmarksRecyclerView);
        emptyMessageView = findViewById(R.id.bookMarkCheck);

        // Must be created before loadInterstitialAd runs at the end of onCreate, because that
        // method posts its timeout to this handler.
        handler = new Handler(Looper.getMainLooper());

        ArrayList bookmarks = bookmarkHelper.getBookmarks();

        if (bookmarks.isEmpty()) {
            Log.w("BookmarksActivity", "No bookmarks found.");
        } else {
            Log.i("BookmarksActivity", bookmarks.size() + " bookmarks found.");
        }

        // this is passed twice, once as the Context and once as the ActivityContext this class
        // implements.
        bookmarksAdapter = new ContentAdapter(this, bookmarks, this);

        StringFormatter.setUpList(1, bookmarksList);
        bookmarksList.setAdapter(bookmarksAdapter);

        int spacingDp = 10;
        // Converts 10 dp to pixels using the screen density. At density 2.75 that is 27.5, which
        // the int cast truncates to 27.
        int spacingPx = (int) (spacingDp * getResources().getDisplayMetrics().density);
        bookmarksList.addItemDecoration(new SpacingItemDecoration(spacingPx, 0));
        ScrollViewUtils.setUp(bookmarksList);

        // The view is only ever made visible here, so when bookmarks exist it keeps the visibility
        // set in the layout. The null check covers a layout without that view.
        if (bookmarks.size() == 0) {
            if (emptyMessageView != null) {
                emptyMessageView.setVisibility(View.VISIBLE);
            }
        }

        FloatingActionButton actionButton = findViewById(R.id.action_button);
        actionButton.setOnClickListener(this);

        // The try block lets an action-bar failure be logged without aborting onCreate, so the ad
        // load below still runs.
        try {
            setTitle("Bookmarked Chapters");
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setDisplayShowHomeEnabled(true);
                getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_chevron_left);
            }
        } catch (Exception e) {
            Log.e("BookmarksActivity", "Error setting up action bar", e);
        }
        loadInterstitialAd();
    }

    public final void loadInterstitialAd() {
        if (adLoading || interstitialAd != null) {
            return;
        }
        // Set before the load call, so a re-entrant call during loading returns at the guard
        // above.
        adLoading = true;

        f_2 adRequest = new f_2(new z0_2(26));
        
        TimeoutTask safetyTimeout = new TimeoutTask(this, 1);
        // The same TimeoutTask instance is handed to the load callback below. It runs 3000 ms
        // later if nothing removes it first.
        handler.postDelayed(safetyTimeout, 3000); // 3 second safety timeout

        a_2.load(
                this,
                "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX",
                adRequest,
                new InterstitialAdCallback(this, safetyTimeout, 0));
    }

    public final void finishActivity() {
        try {
            if (timeoutTask != null) {
                handler.removeCallbacks(timeoutTask);
            }
            exitRequested = false;
            // Calls the superclass back handling, not this class's override, so finishing does not
            // loop back into the ad logic.
            super.onBackPressed();
        } catch (Exception e) {
            Log.e("BookmarksActivity", "Error finishing activity", e);
            // If the normal back path throws, finish() still closes the screen.
            finish();
        }
    }

    @Override
    public final void onBackPressed() {
        exitRequested = true;
        
        long currentTime = System.currentTimeMillis();
        // Example: lastAdShownTime 100000 and now 120000 give 20000, which is below 30000, so the
        // activity finishes without an ad.
        if (currentTime - lastAdShownTime < 30000) {
            Log.d("BookmarksActivity", "Ad cooldown active, finishing activity directly");
            finishActivity();
            return;
        }
        
        // An ad is shown only while the activity is still alive and not already finishing.
        if (interstitialAd != null && !isDestroyed() && !isFinishing()) {
            try {
                Log.d("BookmarksActivity", "Showing interstitial ad on back press");
                interstitialAd.show(this);
                // Any earlier fallback is removed first, so at most one is pending. The new one
                // fires after 5000 ms.
                if (timeoutTask != null) {
                    handler.removeCallbacks(timeoutTask);
                }
                timeoutTask = new TimeoutTask(this, 0);
                handler.postDelayed(timeoutTask, 5000); // 5 second fallback
                // Returning here keeps the activity open while the ad is on screen.
                return;
            } catch (Exception e) {
                Log.e("BookmarksActivity", "Error showing interstitial ad", e);
            }
        } else {
            Log.d("BookmarksActivity", "No ad available, finishing activity");
        }
        
        // Reached when no ad is loaded or show() threw.
        finishActivity();
    }

    /* ---------------- FAB ---------------- */
    @Override
    public void onClick(View v) {
        app.bookmarks.BookmarkHolder dispatchHolder = new app.bookmarks.BookmarkHolder(11, this);
        DeleteConfirmDialog dialogFragment = new DeleteConfirmDialog();
        dialogFragment.bookmarkHolder = dispatchHolder;
        // The dialog gets its holder through the public field before show is called.
        dialogFragment.show(getSupportFragmentManager(), "OptionMenuDialog");
    }

    /* ---------------- MENU ---------------- */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up arrow goes through onBackPressed, so it gets the same cooldown and ad
            // handling as the back key.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /* ---------------- LIFECYCLE ---------------- */
    @Override
    public final void onResume() {
        super.onResume();
        exitRequested = false;
        // Retries the ad load on each resume, but only when no ad is held and no load is in
        // progress.
        if (interstitialAd == null && !adLoading) {
            loadInterstitialAd();
        }
    }

    @Override
    public final void onDestroy() {
        // handler is only assigned in onCreate, so it is null-checked here.
        if (handler != null && timeoutTask != null) {
            handler.removeCallbacks(timeoutTask);
        }
        if (interstitialAd != null) {
            // The full-screen callback is detached before the reference is dropped.
            interstitialAd.setFullScreenContentCallback(null);
            interstitialAd = null;
        }
        super.onDestroy();
    }

}
