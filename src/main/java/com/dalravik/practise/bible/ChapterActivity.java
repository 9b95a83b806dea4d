/*
 * Lists one book's chapters in a four-column grid and opens VerseActivity for the chapter the user
 * taps. If an interstitial ad is loaded, it is shown first. onCreate reads the book extras from
 * the launching intent and closes with a toast if any required value is missing. It then loads the
 * chapters for book_id from DatabaseHelper into a ChapterAdapter. onItemSelected checks the tap
 * and either sets a ChapterLoadTask as the ad's full-screen callback and shows the ad, or opens
 * the verses directly and requests an ad. A single main-thread handler holds the load timeout, and
 * onDestroy clears every callback on it.
 */
package com.dalravik.practise.bible;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.listeners.AdInitListener;
import app.listeners.InterstitialLoadCallback;
import app.listeners.ClickDispatcher;

import com.dalravik.practise.R;
import com.google.android.gms.ads.MobileAds;

import app.back.ActionRunnable;

import app.quararen.RsvChapterEntry;
import app.bible.adapter.DatabaseHelper;
import app.bible.adapter.ChapterAdapter;
import app.bible.adapter.ChapterLoadTask;

import app.bridge.s_2;
import app.bridge.z0_2;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import o5.f_2;

import callbacks.BookSelectionListener;

import y5.a_2;

import app.scroll.ScrollViewUtils;

public class ChapterActivity extends s_2 implements BookSelectionListener {
    /**
     * Used as the size when chapters is null, so the range check in onItemSelected fails for every
     * position.
     */
    public static final int DEFAULT_VALUE = 0;
    public DatabaseHelper bookDataSource;
    public RecyclerView chaptersList;
    public ArrayList chapters;
    public ChapterAdapter chapterAdapter;
    public String bookName, totalVerses, shortTitle;

    public a_2 interstitialAd;
    
    /**
     * Only onBackPressed updates this; the 30000 ms back-press cooldown is measured against it.
     */
    public long lastAdShownTime = 0;
    /**
     * getAndSet checks and sets the flag in one atomic step.
     */
    public final AtomicBoolean adRequested = new AtomicBoolean(false);
    /**
     * Created with the object, so it is ready before onCreate.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    public final void loadInterstitialAd() {
        // The first call sees false, sets true and goes on. Any later call sees true and returns
        // while the flag stays set.
        if (adRequested.getAndSet(true)) {
            return;
        }
        ActionRunnable safetyTimeout = new ActionRunnable(19, this);
        // The safety runnable fires 10000 ms after the request.
        handler.postDelayed(safetyTimeout, 10000);
        a_2.load(
                this,
                getResources().getString(R.string.admob_interstitial_id),
                new f_2(new z0_2(26)),
                new InterstitialLoadCallback(this, 10));
    }

    public Button bookDetailsButton;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chapter);

        MobileAds.initialize(this, new AdInitListener(this, 5));

        chaptersList = findViewById(R.id.chapterRecyclerView);
        bookDataSource = new DatabaseHelper(this, 0);

        // Defaults to -1 when the extra is absent. That value is not checked before it is passed
        // to getEntries.
        int bookId = getIntent().getIntExtra("book_id", -1);
        bookName = getIntent().getStringExtra("book_name");
        shortTitle = getIntent().getStringExtra("short_title");
        totalVerses = getIntent().getStringExtra("total_verse");

        bookDetailsButton = findViewById(R.id.buttonBookDetails);
        boolean bookNameValid = bookName != null && !bookName.isEmpty();
        boolean infoValid = totalVerses != null && shortTitle != null;

        // The book name must be non-empty. The verse total and short title only need to be
        // present.
        if (!bookNameValid || !infoValid) {
            Toast.makeText(this, "Invalid book name", Toast.LENGTH_SHORT).show();
            finish();
            // Returning after finish() stops the rest of setup from running with missing extras.
            return;
        }

        setTitle("Book Of " + bookName);
        chapters = bookDataSource.getEntries(bookId);

        chapterAdapter = new ChapterAdapter(this, chapters, this, 0);
        chaptersList.setLayoutManager(new GridLayoutManager(this, 4));
        chaptersList.setAdapter(chapterAdapter);
        ScrollViewUtils.setUp(chaptersList);

        bookDetailsButton.setOnClickListener(new ClickDispatcher(3, this));

        try {
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setDisplayShowHomeEnabled(true);
                getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_chevron_left);
            }
        } catch (Exception e) {
            Log.e("TAG", "Error setting up action bar", e);
        }
    }

    /**
     * The "position" extra is 1-based: index 0 becomes chapter 1. total_chapters is the size of
     * the loaded chapter list.
     */
    public final void openVerses(RsvChapterEntry chapter, int index) {
        Intent intent = new Intent(this, VerseActivity.class);
        intent.putExtra("chapter_id", chapter.chapterId);
        intent.putExtra("book_name", bookName);
        intent.putExtra("total_chapters", chapters.size());
        intent.putExtra("position", index + 1);
        startActivity(intent);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            try {
                // The up arrow only finishes the screen. Unlike the back key, it never shows an
                // ad.
                finish();
            } catch (Exception e) {
                Log.e("TAG", "Error navigating to home", e);
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onItemSelected(int position) {
        String errorMessage;

        // A position must lie inside the list. With 5 chapters, positions 0 to 4 pass and 5 gives
        // "Invalid chapter selected".
        if (position >= 0 && position < (chapters != null ? chapters.size() : DEFAULT_VALUE)) {
            if (chapters == null) {
                errorMessage = "No chapters available.";
            } else {
                RsvChapterEntry clickedChapter = (RsvChapterEntry) chapters.get(position);
                if (clickedChapter == null) {
                    errorMessage = "Invalid chapter data";
                } else if (Integer.valueOf(clickedChapter.chapterId) == null) {
                    errorMessage = "Chapter ID is missing";
                } else if (bookName == null || bookName.isEmpty()) {
                    errorMessage = "Book name is missing";
                } else {
                    // All checks passed; show the ad if one is loaded
                    if (interstitialAd != null) {
                        // With an ad loaded, opening the chapter is left to the ChapterLoadTask
                        // set as the ad's full-screen callback. It carries the entry and position.
                        interstitialAd.setFullScreenContentCallback(new ChapterLoadTask(this, clickedChapter, position, 0));
                        interstitialAd.show(this);
                    } else {
                        // With no ad, the chapter opens at once and an ad is requested for a later
                        // tap.
                        openVerses(clickedChapter, position);
                        loadInterstitialAd();
                    }
                    // Returning here skips the error toast at the end.
                    return;
                }
            }
        } else {
            errorMessage = "Invalid chapter selected";
        }
        Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onBackPressed() {
        long currentTime = System.currentTimeMillis();
        // Example: lastAdShownTime 0 means any current time passes the cooldown. A second back
        // press 10 s after an ad gives 10000, below 30000, so normal back handling runs.
        if (interstitialAd != null && currentTime - lastAdShownTime >= 30000) { // 30 sec cooldown
            interstitialAd.show(this);
            // This branch does not call super, so the screen stays open while the ad shows.
            lastAdShownTime = currentTime;
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final void onDestroy() {
        // Clean up
        handler.removeCallbacksAndMessages(null);
        // Dropping the reference means no ad is shown after destruction.
        interstitialAd = null;
        super.onDestroy();
    }
}
