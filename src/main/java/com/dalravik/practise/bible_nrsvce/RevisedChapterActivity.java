package com.dalravik.practise.bible_nrsvce;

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

import app.bible.adapter.ChapterAdapter;
import app.bible.adapter.ChapterLoadTask;
import app.bible.adapter.DatabaseHelper;
import app.back.ActionRunnable;
import app.bridge.BaseActivity;
import app.bridge.DispatchHolder;
import interstitial.InterstitialAd2;
import app.listeners.AdInitListener;
import app.listeners.ClickDispatcher;
import app.listeners.InterstitialLoadCallback;
import com.google.android.gms.ads.AdRequest;
import app.quararen.RsvChapterEntry;
import callbacks.BookSelectionListener;
import app.scroll.ScrollViewUtils;

import com.dalravik.practise.R;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Activity to display a list of Chapters for a given Book. Users can select a
 * Chapter to view its content.
 * Also provides navigation to Book Details.
 */
public class RevisedChapterActivity extends BaseActivity implements BookSelectionListener {

    /**
     * Not read anywhere in this class.
     */
    public static final int NO_FLAG = 0;
    public RecyclerView chapterList;
    public String bookName;
    public DatabaseHelper database; // Handles database operations
    public ChapterAdapter chapterAdapter; // Adapter for Chapter RecyclerView
    public ArrayList chapters; // List of chapters to display
    public String shortTitle;
    public String totalVerse;
    public Button bookDetailsButton; // Button for book details
    public InterstitialAd2 interstitialAd;
    /**
     * Milliseconds of the last back-press ad. Starting at 0 means the first back press can show a
     * loaded ad without waiting 30 s.
     */
    public long lastAdTime = 0;

    /**
     * While this stays true, loadInterstitialAd returns at once. getAndSet checks and sets in one
     * step, so repeated taps start at most one load.
     */
    public final AtomicBoolean adRequested = new AtomicBoolean(false);
    /**
     * Bound to the main looper, so the timeout task runs on the UI thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chapter);

        // The ads SDK is initialized before any interstitial load can be started from a chapter
        // tap.
        MobileAds.initialize(this, new AdInitListener(this, 7));

        // 2. Connect UI components
        chapterList = findViewById(R.id.chapterRecyclerView); // RecyclerView for displaying Chapters

        // 3. Initialize database
        database = new DatabaseHelper(this, 2); // Access local database

        // 4. Get data from bundle data
        int bookId = getIntent().getIntExtra("book_id", -1); // Get Book ID
        bookName = getIntent().getStringExtra("book_name"); // Get Book Name

        shortTitle = getIntent().getStringExtra("short_title");
        totalVerse = getIntent().getStringExtra("total_verse");
        bookDetailsButton = findViewById(R.id.buttonBookDetails); // Button to view book details

        // 5. Handle invalid Book Name (manually check all parameters)
        if (bookName == null || bookName.isEmpty() || totalVerse == null || shortTitle == null || Integer.valueOf(bookId) == null) {
            // On failure the activity finishes before the adapter, button listener or toolbar are
            // set up.
            Toast.makeText(this, "Invalid book name", Toast.LENGTH_SHORT).show();
            finish(); // Close if required data is missing
            return;
        }

        // 6. Set up for Chapter list
        chapters = database.getEntries(bookId); // Get Chapters for the Book
        chapterAdapter = new ChapterAdapter(this, chapters, this, 2); // Create ChapterAdapter with listener
        chapterList.setLayoutManager(new GridLayoutManager(this, 4)); // Show chapters in four columns
        chapterList.setAdapter(chapterAdapter);
        ScrollViewUtils.styleRecyclerView(chapterList); // Apply RecyclerView style

        // 7. Handle Book Details button
        bookDetailsButton.setOnClickListener(new ClickDispatcher(7, this));

        // 8. Set up top toolbar
        try {
            setTitle("Book Of " + bookName); // Set screen name
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setDisplayShowHomeEnabled(true);
                getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_chevron_left); // Set back button icon
            }
        } catch (Exception e) {
            Log.e("TAG", "Error setting up action bar", e);
        }
    }

    // Handles when Chapter is clicked
    @Override
    public final void onItemSelected(int chapterIndex) {
        // A null list counts as size 0 here, so every index is rejected by this check.
        if (chapterIndex < 0 || chapterIndex >= (chapters != null ? chapters.size() : 0)) {
            Toast.makeText(this, "Invalid chapter selected", Toast.LENGTH_SHORT).show();
            return;
        }
        if (chapters == null) {
            Toast.makeText(this, "No chapters available.", Toast.LENGTH_SHORT).show();
            return;
        }
        // Entries from getEntries are cast to RsvChapterEntry; any other element type throws
        // ClassCastException here.
        RsvChapterEntry chapterEntry = (RsvChapterEntry) chapters.get(chapterIndex);
        if (chapterEntry == null) { // Handle invalid Chapter
            Toast.makeText(this, "Invalid chapter data", Toast.LENGTH_SHORT).show();
            return;
        }
        if ((Integer.valueOf(chapterEntry.chapterId)) == null) {
            Toast.makeText(this, "Chapter ID is missing", Toast.LENGTH_SHORT).show();
            return;
        }
        if (bookName == null || bookName.isEmpty()) { // Ensure Book Name exists
            Toast.makeText(this, "Book name is missing", Toast.LENGTH_SHORT).show();
            return;
        }
        if (interstitialAd != null) {  // Show ad only if available
            // With an ad loaded, the entry and index go to the ad callback instead of opening the
            // verse screen here.
            interstitialAd.setCallback(new ChapterLoadTask(this, chapterEntry, chapterIndex, 2));
            interstitialAd.show(this);
        } else {
            // Without an ad, the chapter opens at once and a load starts for a later tap.
            openVerseScreen(chapterEntry, chapterIndex);  // Open Verse Activity for selected Chapter
            loadInterstitialAd();
        }
    }

    public final void loadInterstitialAd() {
        if (adRequested.getAndSet(true)) return;

        Runnable timeoutTask = new ActionRunnable(23, this);
        // The 10000 ms delay gives 10 s; onDestroy removes this task if it is still pending.
        mainHandler.postDelayed(timeoutTask, 10000L);   // 10-second timeout

        DispatchHolder dispatcher = new DispatchHolder(26);
        AdRequest adRequest = new AdRequest(dispatcher);

        InterstitialAd2.load(this, getResources().getString(R.string.admob_interstitial_id),
                adRequest, new InterstitialLoadCallback(this, 12)
        );
    }

    // Opens the verse screen for the chosen chapter
    public final void openVerseScreen(RsvChapterEntry chapterEntry, int chapterIndex) {
        Intent intent = new Intent(this, RevisedVerseActivity.class);
        intent.putExtra("chapter_id", (chapterEntry.chapterId));
        intent.putExtra("book_name", bookName);
        // The chapter count comes from the loaded list, not from the intent extras.
        intent.putExtra("total_chapters", chapters.size());
        // Sent 1-based: index 0 becomes position 1.
        intent.putExtra("position", (chapterIndex + 1));
        startActivity(intent);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            try {
                finish();
            } catch (Exception e) {
                Log.e("TAG", "Error navigating to home", e);
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    // Handle back button press and show ad if needed
    @Override
    public final void onBackPressed() {
        long currentTime = System.currentTimeMillis();
        // 30000 ms gives at least 30 s between back-press ads. When an ad shows, this press does
        // not close the activity.
        if (interstitialAd != null && (currentTime - lastAdTime) >= 30000L) {
            interstitialAd.show(this);
            lastAdTime = currentTime;
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final void onDestroy() {
        // Drops the pending timeout so it cannot run after the activity is destroyed.
        mainHandler.removeCallbacksAndMessages(null); // Prevent leaks
        interstitialAd = null;
        super.onDestroy();
    }
}
