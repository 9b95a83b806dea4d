/*
 * Shows one book's chapters as a four-column grid, building one entry per chapter from the count
 * in the chapters table row for the book id in the launching intent. Chapters listed under the
 * book's key in shared preferences are marked as selected. Tapping a chapter either opens the
 * verse screen at once or shows the interstitial first, with a ChapterLoadTask as the ad's
 * callback that carries the chapter and position. Ad loading is guarded by adRequested and posts a
 * 10-second task on mainHandler, which onDestroy clears before dropping the ad reference.
 */
package com.dalravik.practise.bible_rsv;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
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

import com.dalravik.practise.R;
import com.google.android.gms.ads.MobileAds;

import app.back.ActionRunnable;

import app.bible.adapter.ChapterAdapter;
import app.bible.adapter.ChapterLoadTask;
import app.bible.adapter.DatabaseHelper;

import app.bridge.BaseActivity;
import app.bridge.DispatchHolder;

import app.bible.ui.ChapterSelection;

import app.listeners.ClickDispatcher;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import ads.AdLoadRequest;

import app.scroll.ScrollViewUtils;

import callbacks.BookSelectionListener;

import interstitial.InterstitialAd2;

public class RevisedStandardChapterActivity extends BaseActivity implements BookSelectionListener {
    public static final int DEFAULT_ZERO = 0;
    public DatabaseHelper dbHelper;
    public RecyclerView chapterList;
    public ArrayList<ChapterSelection> chapters;
    public ChapterAdapter chapterAdapter;
    public String bookName;
    public String shortTitle;
    public String totalVerse;
    public InterstitialAd2 interstitialAd;
    public Button bookDetailsButton;
    /**
     * Set by the first loadInterstitialAd call and never reset in this class, so this activity
     * requests at most one interstitial while it lives.
     */
    public final AtomicBoolean adRequested = new AtomicBoolean(false);
    /**
     * Handler on the main looper that holds the ad timeout task, so onDestroy can cancel it in one
     * call.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public final void loadInterstitialAd() {
        // getAndSet returns the old value atomically, so repeated calls, such as several chapter
        // taps, return here without posting another timeout or load.
        if (adRequested.getAndSet(true)) return;
        // Fallback task run if the ad has not loaded within 10 seconds
        Runnable timeout = new ActionRunnable(26, this);
        mainHandler.postDelayed(timeout, 10000);
        DispatchHolder requestBuilder = new DispatchHolder(26);
        AdLoadRequest adRequest = new AdLoadRequest(requestBuilder);
        InterstitialAd2.load(this, getResources().getString(R.string.admob_interstitial_id), adRequest, new InterstitialLoadCallback(this, 14));
    }

    /**
     * Time in milliseconds of the last ad shown on back press; starting at 0 lets the first back
     * press with a loaded ad pass the 30-second check.
     */
    public long lastAdTime = 0;

    public final void openVerseScreen(ChapterSelection selectedChapter, int position) {
        Intent intent = new Intent(RevisedStandardChapterActivity.this, RevisedStandardVerseActivity.class);
        // The book id stored in the chapter entry is sent under the "chapter_id" key.
        intent.putExtra("chapter_id", selectedChapter.book);
        intent.putExtra("book_name", bookName);
        // The list size equals the sum of num over the matched rows, so it is the book's chapter
        // count when one row matches.
        intent.putExtra("total_chapters", chapters.size());
        // Converts the 0-based grid position to a 1-based chapter number: the third cell, position
        // 2, sends 3.
        intent.putExtra("position", position + 1);
        startActivity(intent);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chapter);
        MobileAds.initialize(this, new AdInitListener(this, 8));
        chapterList = findViewById(R.id.chapterRecyclerView);
        dbHelper = new DatabaseHelper(this, 3);
        Intent intent = getIntent();
        // Keeps -1 when the extra is absent, and the query below then runs with that value.
        int bookId = intent.getIntExtra("book_id", -1);
        bookName = intent.getStringExtra("book_name");
        shortTitle = intent.getStringExtra("short_title");
        totalVerse = intent.getStringExtra("total_verse");
        bookDetailsButton = findViewById(R.id.buttonBookDetails);
        // Requires a non-empty book name and non-null short title and total verse; otherwise the
        // user sees a toast and the activity closes before any query.
        if (bookName == null || bookName.isEmpty() || totalVerse == null || shortTitle == null || Integer.valueOf(bookId) == null) {
            Toast.makeText(this, "Invalid book name", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        setTitle("Book Of " + bookName);
        chapters = new ArrayList<>();
        ArrayList<ChapterSelection> allChapters = new ArrayList<>();
        // Parameterized query for rows whose _id equals the book id; the num column is read as the
        // number of chapters.
        Cursor cursor = dbHelper.database.rawQuery("SELECT _id, num FROM chapters WHERE _id = ?",
                new String[]{String.valueOf(bookId)});
        if (cursor != null && cursor.moveToFirst()) {
            int idColumn = cursor.getColumnIndex("_id");
            int numColumn = cursor.getColumnIndex("num");
            // If either column is absent, no entries are added and the grid is empty.
            if (idColumn != -1 && numColumn != -1) {
                do {
                    int id = cursor.getInt(idColumn);
                    int chapterCount = cursor.getInt(numColumn);
                    // One entry per chapter number of the book
                    for (int chapterNumber = 1; chapterNumber <= chapterCount; chapterNumber++) {
                        allChapters.add(new ChapterSelection(id, chapterNumber));
                    }
                } while (cursor.moveToNext());
            }
        }
        // Closed after the loop, and also when no row matched.
        if (cursor != null) cursor.close();
        SharedPreferences prefs = getSharedPreferences("BiblePrefs", MODE_PRIVATE);
        // One key per book, for example "completed_chapters_7", holding comma-separated chapter
        // numbers such as "1,3"; the empty default means none completed.
        String completedChaptersStr = prefs.getString("completed_chapters_" + String.valueOf(bookId), "");
        ArrayList<Integer> completedChapters = new ArrayList<>();
        if (!completedChaptersStr.isEmpty()) {
            String[] chapterNumbers = completedChaptersStr.split(",");
            for (String chapterNum : chapterNumbers) {
                // Each piece must be a plain integer, since parseInt throws on anything else,
                // including spaces.
                completedChapters.add(Integer.parseInt(chapterNum));
            }
        }
        for (ChapterSelection chapter : allChapters) {
            // With "1,3" stored and five chapters, entries 1 and 3 are selected and the others are
            // not.
            boolean isCompleted = completedChapters.contains(chapter.chapter);
            chapter.selected = isCompleted;
            chapters.add(chapter);
        }
        chapterAdapter = new ChapterAdapter(this, chapters, this, 3);
        chapterList.setLayoutManager(new GridLayoutManager(this, 4));
        chapterList.setAdapter(chapterAdapter);
        ScrollViewUtils.setUpRecyclerView(chapterList);
        bookDetailsButton.setOnClickListener(new ClickDispatcher(9, this));
        // The action bar may be absent, hence the null check; any error while configuring it is
        // logged and the screen still opens.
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

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow closes this screen instead of starting a parent activity.
        if (item.getItemId() == android.R.id.home) {
            try {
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
        String message;
        // A null chapter list is treated as empty here, so any position then gives "Invalid
        // chapter selected".
        if (position < 0 || position >= (chapters != null ? chapters.size() : 0)) {
            message = "Invalid chapter selected";
        } else if (chapters == null) {
            message = "No chapters available.";
        } else {
            ChapterSelection selectedChapter = chapters.get(position);
            if (selectedChapter == null) {
                message = "Invalid chapter data";
            } else if (Integer.valueOf(selectedChapter.book) == null) {
                message = "Chapter ID is missing";
            } else if (bookName == null || bookName.isEmpty()) {
                message = "Book name is missing";
            } else {
                // With an ad loaded, opening the verse screen is handed to the ad's callback;
                // without one, the screen opens at once and an ad load is started.
                if (interstitialAd != null) {
                    ChapterLoadTask onDismiss = new ChapterLoadTask(this, selectedChapter, position, 3);
                    interstitialAd.setCallback(onDismiss);
                    interstitialAd.show(this);
                } else {
                    openVerseScreen(selectedChapter, position);
                    loadInterstitialAd();
                }
                // Returns so that only the failure branches above reach the toast.
                return;
            }
        }
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onBackPressed() {
        long currentTime = System.currentTimeMillis();
        // Show the ad on back press at most once every 30 seconds
        if (interstitialAd != null && (currentTime - lastAdTime >= 30000)) {
            // The back press is used up by the ad and the activity stays open. Example: an ad at
            // 100000 ms and back at 120000 ms gives 20000, below 30000, so the screen closes
            // normally.
            interstitialAd.show(this);
            lastAdTime = currentTime;
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final void onDestroy() {
        // A null token removes every pending callback, including the ad timeout, so it cannot run
        // after the activity is destroyed.
        mainHandler.removeCallbacksAndMessages(null);
        interstitialAd = null;
        super.onDestroy();
    }
}
