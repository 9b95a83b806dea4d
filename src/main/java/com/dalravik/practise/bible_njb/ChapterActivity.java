/*
 * Shows the chapters of one book, named in the launching intent, as a four-column grid, and opens
 * a verse screen when a chapter is tapped, sometimes showing an interstitial ad first. onCreate
 * reads the book extras, loads the chapter entries from DatabaseHelper and hands them to
 * ChapterAdapter, which reports taps back through onItemSelected. onItemSelected checks the tapped
 * entry. If an ad is loaded, it shows the ad with a ChapterLoadTask holding the entry and
 * position; otherwise it opens VerseActivity at once and calls AdStart. AdStart uses
 * isAdRequestInProgress to prevent overlapping loads and posts a timeout on the main-thread
 * handler, which onDestroy clears.
 */
package com.dalravik.practise.bible_njb;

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
import ads.AdLoadRequest;
import app.back.ActionRunnable;
import app.bridge.BaseActivity;
import bridge.RequestOptions;
import callbacks.BookSelectionListener;
import interstitial.InterstitialAd2;
import app.listeners.AdInitListener;
import app.listeners.ClickDispatcher;
import app.listeners.InterstitialLoadCallback;
import app.scroll.ScrollViewUtils;
import app.quararen.RsvChapterEntry;

import com.dalravik.practise.R;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class ChapterActivity extends BaseActivity implements BookSelectionListener {
    // Constants
    public static final int DEFAULT_VALUE = 0;
    /**
     * Delay in milliseconds before the timeout action posted by AdStart runs.
     */
    private static final long AD_REQUEST_TIMEOUT = 10000; // 10 seconds
    /**
     * Wall-clock milliseconds of the last ad shown from onBackPressed. Starting at 0 means the
     * first back press passes the gap check whenever an ad is loaded.
     */
    public long lastAdTime = 0;
    /**
     * Minimum gap in seconds between back-press ads; onBackPressed multiplies it by 1000, so 30
     * becomes 30000 ms.
     */
    private static final long ad_time = 30; // 30 seconds

    public DatabaseHelper databaseRepository;
    public ChapterAdapter verseListAdapter;
    /**
     * AdStart proceeds only when it finds this false, and sets it to true in the same atomic step.
     */
    public final AtomicBoolean isAdRequestInProgress = new AtomicBoolean(false);
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * A null value means no ad is ready to show. onItemSelected and onBackPressed branch on it,
     * and onDestroy drops it.
     */
    public InterstitialAd2 Interstitial;

    // Model Data
    public String bookName, shortTitleName, totalVerse;
    public ArrayList<RsvChapterEntry> entries;
    public RecyclerView recyclerView;
    public Button buttonBookDetails;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chapter);
        MobileAds.initialize(this, new AdInitListener(this, 6));
        // Initialize views
        recyclerView = findViewById(R.id.chapterRecyclerView);

        // Initialize repository
        databaseRepository = new DatabaseHelper(this, 1);

        // Retrieve data from intent
        Intent intent = getIntent();
        // Boxed from a primitive int, so it is never null. A missing extra yields -1, and that
        // value is passed to getEntries.
        Integer bookId = intent.getIntExtra("book_id", -1);
        bookName = intent.getStringExtra("book_name");
        shortTitleName = intent.getStringExtra("short_title");
        totalVerse = intent.getStringExtra("total_verse");
        buttonBookDetails = findViewById(R.id.buttonBookDetails);
        // The book name must be non-empty, while the short title and total verse only need to be
        // non-null. Any failure shows a toast and closes the screen.
        if (bookName != null && !bookName.isEmpty() &&
                shortTitleName != null && totalVerse != null &&
                bookId != null) {

            entries = databaseRepository.getEntries(bookId);
            // Initialize adapter and activity
            verseListAdapter = new ChapterAdapter(this, entries,
                    this, 1);

            // Set up RecyclerView with GridLayoutManager
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
            // The grid has four chapter cells per row.
            recyclerView.setLayoutManager(gridLayoutManager);
            recyclerView.setAdapter(verseListAdapter);
            ScrollViewUtils.styleRecyclerScrollbar(recyclerView);

            buttonBookDetails.setOnClickListener(new ClickDispatcher(5, this));
            // Set the title of the activity
            try {
                // For example, a book name of "Ruth" gives the title "Book Of Ruth".
                setTitle("Book Of " + bookName);

                // Set up back button in action bar
                if (getSupportActionBar() != null) {
                    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                    getSupportActionBar().setDisplayShowHomeEnabled(true);
                    getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_chevron_left);
                }
            } catch (Exception e) {
                Log.e("TAG", "Error setting up action bar", e);
            }
        } else {
            // Handle case where data is invalid
            showToastError("Invalid book name");
            finish();
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow simply finishes this activity, returning to whatever is below it on the
        // back stack.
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
        // A null list counts as size 0, so every position fails here; for example, position 0 with
        // no entries shows "Invalid chapter selected".
        if (position < 0 || position >= (entries != null ? entries.size() : 0)) {
            showToastError("Invalid chapter selected");
            return;
        }
        if (entries == null) {
            showToastError("No chapters available.");
            return;
        }

        RsvChapterEntry entry = entries.get(position);
        if (entry == null) {
            showToastError("Invalid chapter data");
            return;
        }

        Integer chapterId = entry.chapterId;
        if (chapterId == null) {
            showToastError("Chapter ID is missing");
            return;
        }

        if (bookName == null || bookName.isEmpty()) {
            showToastError("Book name is missing");
            return;
        }
        // When an ad is loaded, the ad is shown and the entry and position go to its content
        // callback. Otherwise the chapter opens immediately and a load starts, so a later tap can
        // show an ad.
        if (Interstitial != null){
            ShowInterstitial(entry,  position);
        } else {
            openVerseActivity(entry, position);
            AdStart();
        }
    }


    // Open VerseActivity Helper Method
    public final void openVerseActivity(RsvChapterEntry entry, int position) {
        Intent intent = new Intent(ChapterActivity.this, VerseActivity.class);
        intent.putExtra("chapter_id", entry.chapterId);
        intent.putExtra("book_name", bookName);
        // The chapter total sent is the number of loaded entries.
        intent.putExtra("total_chapters", entries.size());
        // The adapter position is 0-based, but the extra is 1-based: tapping the third cell
        // (position 2) sends 3.
        intent.putExtra("position", position +1 ); // Use 'position' for the chapter position
        startActivity(intent);
    }

    // Admob Ad
    public final void AdStart() {
        // getAndSet returns the previous value, so a second call while a load is pending returns
        // here and no second timeout is posted.
        if (isAdRequestInProgress.getAndSet(true)) {
            return; // Ad request is already in progress
        }

        final ActionRunnable timeoutRunnable = new ActionRunnable(21, this);

        // Run the delayed action after AD_REQUEST_TIMEOUT
        handler.postDelayed(timeoutRunnable, AD_REQUEST_TIMEOUT);

        // The request is built from options code 26 and passed to InterstitialAd2.load along with
        // the ad unit id from resources.
        AdLoadRequest adRequest = new AdLoadRequest(new RequestOptions(26));

        InterstitialAd2.load(this, getResources().getString(R.string.admob_interstitial_id), adRequest,
                new InterstitialLoadCallback(this, 11));
    }

    private void ShowInterstitial(RsvChapterEntry entry, int position) {
        // The content callback is attached before show() so it is in place when the ad's events
        // fire.
        Interstitial.setContentCallback(new ChapterLoadTask(this, entry, position, 1));
        Interstitial.show(ChapterActivity.this);
    }

    private void showToastError(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onBackPressed() {
        // Example: if an ad was shown from a back press 20 s ago, 20000 < 30000, so this press
        // performs a normal back.
        long currentTime = System.currentTimeMillis();
        boolean ready = Interstitial != null &&
                ((currentTime - lastAdTime) >= ad_time * 1000); // Convert ad_time to milliseconds

        if (ready) {
            Interstitial.show(ChapterActivity.this);
            // When an ad is shown, the back press does not leave the screen; only the timestamp is
            // updated.
            lastAdTime = currentTime; // Update last ad time
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final void onDestroy() {
        // Remove all callbacks
        handler.removeCallbacksAndMessages(null);
        // Release the Interstitial ad
        Interstitial = null;
        // Call the superclass
        super.onDestroy();
    }
}
