/*
 * Shows a searchable single-column list of books with a navigation drawer, an options menu and
 * helpers for sharing and rating the app. onCreate runs initViews, then setupRecyclerView, then
 * hooks up the search field, the drawer and the review button, and finally submits a
 * BookLoadRunnable to a single-thread executor; onResume submits another. allBooks and
 * filteredBooks are the shared state: filterBooks rebuilds filteredBooks from allBooks and hands
 * it to the adapter, and onItemSelected indexes filteredBooks by the tapped position before
 * opening the chapter screen. Most failures are caught locally and reported through showError,
 * which logs and shows a toast.
 */
package com.dalravik.practise.bible_nrsvce;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.widget.SearchTextWatcher;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.core.view.GravityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.l_2;

import app.listeners.ClickDispatcher;

import com.dalravik.practise.R;
import com.dalravik.practise.Terms;
import com.dalravik.practise.bible_nrsvce.completed.RevisedProgressActivity;
import com.google.android.material.navigation.NavigationView;

import app.prayer.listeners.ActivityActionHandler;

import app.bible.adapter.BookmarkStore;
import app.bible.adapter.BookAdapter;
import app.bible.adapter.DatabaseHelper;
import app.bible.adapter.SpacingItemDecoration;

import bridge.DrawerToggle;
import app.bridge.BaseActivity;

import app.bible.verse.BookEntry;

import app.compat.DrawableLoader;

import app.quararen.BookLoadRunnable;

import callbacks.BookSelectionListener;

import app.scroll.ScrollViewUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Implementing BookSelectionListener is what lets onItemSelected receive a tapped position.
 */
public class QuaraRenActivity extends BaseActivity implements BookSelectionListener{

    // Constants
    public static final int DEFAULT_VALUE = 0;

    // UI Components
    public DrawerLayout drawerLayout;
    public NavigationView navigationView;
    public DrawerToggle drawerToggle;

    /**
     * Set in initViews, which throws if it is missing, so every later method can rely on it after
     * a successful onCreate.
     */
    public RecyclerView bookRecyclerView;
    public BookAdapter bookAdapter;
    /**
     * Set in initViews; onCreate attaches a SearchTextWatcher to it.
     */
    public EditText searchEditText;
    public Button reviewButton;

    // Database
    public DatabaseHelper databaseHelper;
    /**
     * Opened in initViews right after databaseHelper; a failed constructor aborts initViews.
     */
    public BookmarkStore bookDatabase;

    // Data
    public ArrayList<BookEntry> allBooks;
    /**
     * The adapter is built on this list object and onItemSelected indexes into it. filterBooks
     * clears and refills this same object rather than replacing it, so the object given to the
     * adapter constructor stays the one that is refilled.
     */
    public ArrayList<BookEntry> filteredBooks;

    // Executor Service
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Order matters: initViews must find the views and create filteredBooks before
     * setupRecyclerView builds the adapter on that list. Both rethrow failures as
     * RuntimeException, which lands in the outer catch here, reports the error and finishes the
     * activity.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_book_nrsvce);

            // Initialize components
            initViews();
            setupRecyclerView();
            // Failures in this block are only reported; the activity stays open.
            try {
                // Setup search functionality
                TextView searchEditText = this.searchEditText;
                if (searchEditText != null) {
                    searchEditText.addTextChangedListener(new SearchTextWatcher(this, 4));
                } else {
                    // Thrown only to reach the catch just below, so a null field produces a toast
                    // instead of a crash.
                    throw new IllegalStateException("SearchEditText is null");
                }
            } catch (Exception e) {
                showError("Error setting up search functionality", e);
            }

            // setupDrawer catches its own exceptions, so a missing drawer or toolbar leaves the
            // list usable without the drawer toggle.
            setupDrawer();

            // Setup button
            try {
                View reviewButton = this.reviewButton;
                // Unlike the search field, a null button is skipped without any message.
                if (reviewButton != null) {
                    reviewButton.setOnClickListener(new ClickDispatcher(6, this));
                }
            } catch (Exception e) {
                showError("Error setting up review button", e);
            }

            // Load data
            if (executor != null && !executor.isShutdown()) {
                // Loading runs on the executor's one background thread. After onDestroy has shut
                // the executor down, isShutdown is true and only a toast appears.
                executor.submit(new BookLoadRunnable(this, 0));
            } else {
                showToast("Cannot load books - service unavailable");
            }

        } catch (Exception e) {
            showError("Error in onCreate", e);
            finish();
        }
    }

    /**
     * Finds the three required views and opens both stores. A missing view or a failing
     * constructor becomes an IllegalStateException, and the outer catch wraps it once more as a
     * RuntimeException so onCreate finishes the activity; fields set before the failure keep their
     * values.
     */
    public final void initViews() {
        try {
            bookRecyclerView = findViewById(R.id.bookRecyclerView);
            searchEditText = findViewById(R.id.bibleBookNames);
            reviewButton = findViewById(R.id.reviewAndRate);

            // Verify views are found
            if (bookRecyclerView == null) {
                throw new IllegalStateException("RecyclerView not found in layout");
            }
            if (searchEditText == null) {
                throw new IllegalStateException("SearchEditText not found in layout");
            }
            if (reviewButton == null) {
                throw new IllegalStateException("ReviewAndRate button not found in layout");
            }

            // Initialize database helpers
            try {
                databaseHelper = new DatabaseHelper(this, 2);
            } catch (Exception e) {
                // Rewrapped so the message says which store failed; the outer catch wraps it
                // again.
                throw new IllegalStateException("Error initializing RevisedBibleDatabaseHelper", e);
            }

            try {
                bookDatabase = new BookmarkStore(this, 4);
            } catch (Exception e) {
                throw new IllegalStateException("Error initializing DataBaseCompleted", e);
            }

            // Initialize data lists
            allBooks = new ArrayList<>();
            // Both lists start empty. Within this file nothing adds to allBooks, and only
            // filterBooks writes to filteredBooks.
            filteredBooks = new ArrayList<>();

            // Set the title
            setTitle("NRSV-CE");

        } catch (Exception e) {
            throw new RuntimeException("Failed to initialize components", e);
        }
    }

    /**
     * The null-list guard lets this run even if filteredBooks was never created. A missing
     * RecyclerView aborts the whole method, while the spacing, overscroll and divider steps each
     * sit in their own try, so one of them failing only logs.
     */
    public final void setupRecyclerView() {
        try {
            if (bookRecyclerView == null) {
                throw new IllegalStateException("RecyclerView is null");
            }

            if (filteredBooks == null) {
                filteredBooks = new ArrayList<>();
            }

            // Create adapter and layout manager
            bookAdapter = new BookAdapter(filteredBooks,this,2);

            // A span count of 1 lays the grid out as a single column.
            GridLayoutManager layoutManager = new GridLayoutManager(this, 1);
            bookRecyclerView.setLayoutManager(layoutManager);
            bookRecyclerView.setAdapter(bookAdapter);

            // Add item decoration for spacing
            try {
                // Converts 4 density-independent units to pixels and truncates: density 2.0 gives
                // 8, density 1.33 gives 5.32, stored as 5.
                int spacing = (int) (4 * getResources().getDisplayMetrics().density);
                SpacingItemDecoration decoration = new SpacingItemDecoration(spacing,2);
                bookRecyclerView.addItemDecoration(decoration);
            } catch (Exception e) {
                Log.e("QuaraRenActivity", "Error adding space decoration", e);
            }

            // Setup overscroll
            try {
                ScrollViewUtils.setupOverScroll(bookRecyclerView);
            } catch (Exception e) {
                Log.e("QuaraRenActivity", "Error setting up overscroll", e);
            }

            // Add divider decoration
            try {
                l_2 dividerDecoration = new l_2(this);
                Drawable divider = DrawableLoader.getDrawable(this, R.drawable.divider);
                // The divider decoration is added only when the drawable loads, so a missing
                // resource leaves spacing but no divider.
                if (divider != null) {
                    dividerDecoration.a = divider;
                    bookRecyclerView.addItemDecoration(dividerDecoration);
                }
            } catch (Exception e) {
                Log.e("QuaraRenActivity", "Error adding divider decoration", e);
            }

        } catch (Exception e) {
            throw new RuntimeException("Failed to setup RecyclerView", e);
        }
    }

    /**
     * Each lookup is checked before use, so a missing view throws straight into the outer catch,
     * which only reports it; in that case no action bar, toggle or navigation listener is set.
     * setSupportActionBar runs before the toggle is created with the same toolbar.
     */
    public final void setupDrawer() {
        try {
            drawerLayout = findViewById(R.id.drawerLayout);
            navigationView = findViewById(R.id.nav_view);
            Toolbar toolbar = findViewById(R.id.toolbar);
            // Verify components are found
            if (drawerLayout == null) {
                throw new IllegalStateException("DrawerLayout not found in layout");
            }
            if (navigationView == null) {
                throw new IllegalStateException("NavigationView not found in layout");
            }
            if (toolbar == null) {
                throw new IllegalStateException("Toolbar not found in layout");
            }
            // Set up the Toolbar
            setSupportActionBar(toolbar);
            // Create drawer toggle
            drawerToggle = new DrawerToggle(this, drawerLayout, toolbar);
            // Add drawer listener
            drawerLayout.addDrawerListener(drawerToggle);
            // Sync the drawer toggle state
            drawerToggle.syncState();
            // Setup navigation view listener
            try {
                // Already checked non-null above, so this branch is always taken at this point.
                if (navigationView != null) {
                    navigationView.setNavigationItemSelectedListener(new ActivityActionHandler(4,this));
                }
            } catch (Exception e) {
                showError("Error setting up navigation listeners", e);
            }
        } catch (Exception e) {
            showError("Error setting up drawer layout", e);
        }
    }

    /**
     * Each of the four direct-share methods sends a fixed message through ACTION_SEND to one named
     * package. If that app is missing, startActivity throws and a toast says so; this one catches
     * every exception with the same "not installed" text, while the other three separate
     * ActivityNotFoundException.
     */
    public final void shareToTwitter() {
        try {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_TEXT, "Check out this amazing app: https://play.google.com/store/apps/details?id=com.example.app");
            shareIntent.setType("text/plain");
            // setPackage limits the intent to that single app, so no chooser appears.
            shareIntent.setPackage("com.twitter.android");
            try {
                startActivity(shareIntent);
            } catch (Exception e) {
                showToast("Twitter app not installed");
            }
        } catch (Exception e) {
            showError("Error sharing to Twitter", e);
        }
    }

    /**
     * Same flow as shareToTwitter, with distinct toasts for a missing app and for other launch
     * errors.
     */
    public final void shareToFacebook() {
        try {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_TEXT, "Check out this amazing app: https://play.google.com/store/apps/details?id=com.example.app");
            shareIntent.setType("text/plain");
            shareIntent.setPackage("com.facebook.katana");
            try {
                startActivity(shareIntent);
            } catch (ActivityNotFoundException e) {
                showToast("Facebook app not installed");
            } catch (Exception e) {
                showToast("Unable to share on Facebook");
            }
        } catch (Exception e) {
            showError("Error sharing to Facebook", e);
        }
    }

    /**
     * Same flow as shareToFacebook, with the target package swapped.
     */
    public final void shareToWhatsApp() {
        try {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_TEXT, "Check out this amazing app: https://play.google.com/store/apps/details?id=com.example.app");
            shareIntent.setType("text/plain");
            shareIntent.setPackage("com.whatsapp");
            try {
                startActivity(shareIntent);
            } catch (ActivityNotFoundException e) {
                showToast("WhatsApp not installed");
            } catch (Exception e) {
                showToast("Unable to share on WhatsApp");
            }
        } catch (Exception e) {
            showError("Error sharing to WhatsApp", e);
        }
    }

    /**
     * Unlike the other three, this declares an image type and adds an EXTRA_STREAM Uri alongside
     * the text.
     */
    public final void shareToInstagram() {
        try {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/*");
            shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("Share App In Instagram"));
            shareIntent.putExtra(Intent.EXTRA_TEXT, "Check out this amazing app: https://play.google.com/store/apps/details?id=com.example.app");
            shareIntent.setPackage("com.instagram.android");
            try {
                startActivity(shareIntent);
            } catch (ActivityNotFoundException e) {
                showToast("Instagram app not installed");
            } catch (Exception e) {
                showToast("Unable to share on Instagram");
            }
        } catch (Exception e) {
            showError("Error sharing to Instagram", e);
        }
    }

    /**
     * Builds the store link from the running package name, so the link follows whichever package
     * is installed. createChooser lets the user pick any app that accepts text/plain, so no
     * specific app has to be present.
     */
    public final void shareApp() {
        try {
            String packageName = getPackageName();
            if (packageName != null && !packageName.trim().isEmpty()) {
                String shareMessage = "Check out this amazing app: https://play.google.com/store/apps/details?id=" + packageName;
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                try {
                    startActivity(Intent.createChooser(shareIntent, "Share this app with"));
                } catch (ActivityNotFoundException e) {
                    showToast("No application found to share the app");
                } catch (Exception e) {
                    showError("Error sharing app", e);
                }
            } else {
                showToast("Cannot determine app package name");
            }
        } catch (Exception e) {
            showError("Error preparing share intent", e);
        }
    }

    /**
     * Tries a market: URI first and returns once an app resolves it. Otherwise it falls back to
     * the https store page, and if nothing resolves either, it shows a toast.
     */
    public final void rateAppInPlayStore() {
        try {
            String packageName = getApplicationContext().getPackageName();
            if (packageName != null && !packageName.trim().isEmpty()) {
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setFlags(268435456);
                intent.setData(Uri.parse("market://details?id=" + packageName));
                // A null from resolveActivity means no installed app handles the market scheme, so
                // control falls through to the web fallback.
                if (getPackageManager() != null && intent.resolveActivity(getPackageManager()) != null) {
                    startActivity(intent);
                    return;
                }
                try {
                    Intent intent2 = new Intent("android.intent.action.VIEW");
                    intent2.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
                    if (intent2.resolveActivity(getPackageManager()) != null) {
                        startActivity(intent2);
                    } else {
                        showToast("No application found to handle this action");
                    }
                } catch (Exception e) {
                    showToast("Cannot open Play Store");
                }
                // Returns here so the package-name toast below is reached only when the name is
                // null or blank.
                return;
            }
            showToast("Cannot determine app package name");
        } catch (SecurityException e2) {
            showToast("Permission denied");
            Log.e("QuaraRenActivity", "SecurityException in rateAppInPlayStore", e2);
        } catch (Exception e3) {
            showError("Error opening Play Store", e3);
        }
    }

    /**
     * Static, so it takes the activity explicitly. It rebuilds filteredBooks from allBooks by a
     * case-insensitive substring match on bookKey and then pushes the result to the adapter.
     * Missing lists are created first so the rest never meets null.
     */
    public static void filterBooks(QuaraRenActivity activity, String searchQuery) {
        try {
            if (activity.allBooks == null) {
                activity.allBooks = new ArrayList<>();
            }
            if (activity.filteredBooks == null) {
                activity.filteredBooks = new ArrayList<>();
            }
            // Cleared before refilling, so repeated calls do not pile up duplicates.
            activity.filteredBooks.clear();
            if (searchQuery == null) {
                searchQuery = "";
            }
            // The empty test runs before trimming. A query of "  " is not empty, trims to "", and
            // "" is contained in every string, so each book with a non-null bookKey still matches.
            if (searchQuery.isEmpty()) {
                activity.filteredBooks.addAll(activity.allBooks);
            } else {
                String lowerQuery = searchQuery.toLowerCase().trim();
                Iterator it = activity.allBooks.iterator();
                while (it.hasNext()) {
                    BookEntry book = (BookEntry) it.next();
                    if (book != null) {
                        String bookName = book.bookKey;
                        // Example: the query " Gen" becomes "gen", which matches a bookKey of
                        // "Genesis" and skips "Exodus". Null entries and null keys are dropped.
                        if (bookName != null && bookName.toLowerCase().contains(lowerQuery)) {
                            activity.filteredBooks.add(book);
                        }
                    }
                }
            }
            if (activity.bookAdapter != null) {
                try {
                    // If setBooks throws, notifyDataSetChanged is tried instead. Only when that
                    // also fails is the error reported.
                    activity.bookAdapter.setBooks(activity.filteredBooks);
                } catch (Exception e) {
                    try {
                        activity.bookAdapter.notifyDataSetChanged();
                    } catch (Exception e2) {
                        try {
                            activity.showError("Error updating filtered books", e2);
                        } catch (Exception e3) {
                            activity.showError("Error filtering books", e3);
                        }
                    }
                }
            }
        } catch (Exception e4) {
            activity.showError("Error filtering books", e4);
        }
    }

    /**
     * A null message throws inside the try and is only logged. Empty or whitespace-only messages
     * show nothing.
     */
    public final void showToast(String message) {
        try {
            if (!message.trim().isEmpty()) {
                Toast.makeText(this, message, 0).show();
            }
        } catch (Exception e) {
            Log.e("QuaraRenActivity", "Error showing toast", e);
        }
    }

    /**
     * A blank message is replaced with a generic one. The exception is logged only when it is
     * given, but the toast is always attempted through showToast.
     */
    public final void showError(String message, Exception e) {
        try {
            if (message.trim().isEmpty()) {
                message = "An error occurred";
            }
            if (e != null) {
                Log.e("QuaraRenActivity", message, e);
            }
            showToast(message);
        } catch (Exception e2) {
            Log.e("QuaraRenActivity", "Error in error handling", e2);
        }
    }

    /**
     * On first launch onResume follows onCreate, so two load tasks are queued. The single thread
     * runs them one after the other, and each later return to this screen queues another.
     */
    @Override
    public final void onResume() {
        super.onResume();
        try {
            if (executor != null && !executor.isShutdown()) {
                executor.submit(new BookLoadRunnable(this, 0));
            } else {
                showToast("Cannot load books - service unavailable");
            }
        } catch (Exception e) {
            showError("Error in onResume", e);
        }
    }


    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onStop() {
        super.onStop();
    }

    @Override
    public final void onDestroy() {
        // shutdown stops new submissions but lets already queued tasks finish. After this,
        // onCreate and onResume fall back to their toast.
        if (executor != null) {
            try {
                if (!executor.isShutdown()) {
                    executor.shutdown();
                }
            } catch (Exception e) {
                Log.e("BookActivity", "Error in onDestroy", e);
            }
        }
        super.onDestroy();
    }

    /**
     * Each recognised item returns true even when its screen fails to start, because the failure
     * has already been reported through showError. Unknown ids go to the superclass.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        try {
            if (item == null) {
                return super.onOptionsItemSelected(item);
            }

            int itemId = item.getItemId();

            if (itemId == R.id.book_mark_verse) {
                try {
                    Intent intent = new Intent(this, RevisedBookmarksActivity.class);
                    startActivity(intent);
                } catch (Exception e) {
                    showError("Error starting RevisedBookmarksActivity", e);
                }
                return true;

            } else if (itemId == R.id.rateMe) {
                // All reporting happens inside rateAppInPlayStore, so this always reports the item
                // as handled.
                rateAppInPlayStore();
                return true;

            }
            else if (itemId == R.id.progress) {
                try {
                    Intent intent = new Intent(this, RevisedProgressActivity.class);
                    startActivity(intent);
                } catch (Exception e) {
                    showError("Error starting ProgressActivity", e);
                }
                return true;

            }
            else if (itemId == R.id.privacy_policy) {
                try {
                    Intent intent = new Intent(this, Terms.class);
                    startActivity(intent);
                } catch (Exception e) {
                    showError("Error starting Terms activity", e);
                }
                return true;

            } else if (itemId == R.id.search) {
                try {
                    Intent intent = new Intent(this, RevisedSearchActivity.class);
                    startActivity(intent);
                } catch (Exception e) {
                    showError("Error starting RevisedSearchActivity", e);
                }
                return true;

            } else {
                return super.onOptionsItemSelected(item);
            }
        } catch (Exception e) {
            showError("Error in onOptionsItemSelected", e);
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        try {
            if (menu != null) {
                MenuInflater inflater = getMenuInflater();
                inflater.inflate(R.menu.menu_bible_njb, menu);
                return true;
            }
            return false;
        } catch (Exception e) {
            showError("Error creating options menu", e);
            return false;
        }
    }

    @Override
    public final void onBackPressed() {
        try {
            // While the start drawer is open, Back only closes it; a second press goes on to the
            // default behaviour.
            if (drawerLayout != null && drawerLayout.isDrawerOpen(GravityCompat.START)) {
                drawerLayout.closeDrawer(GravityCompat.START);
            } else {
                super.onBackPressed();
            }
        } catch (Exception e) {
            showError("Error in onBackPressed", e);
            // Even when the drawer check throws, the default back action still runs, so Back is
            // never swallowed.
            super.onBackPressed();
        }
    }

    /**
     * Positions index filteredBooks, so after a search they refer to the filtered order. Example:
     * if only "Genesis" matches, position 0 opens it and position 1 gives "Invalid book
     * selection".
     */
    @Override
    public final void onItemSelected(int position) {
        try {
            // Validate position and data
            if (filteredBooks == null || filteredBooks.isEmpty()) {
                showToast("No books available");
                return;
            }

            if (position < 0 || position >= filteredBooks.size()) {
                showToast("Invalid book selection");
                return;
            }

            // Get the selected book entry
            BookEntry selectedBook = filteredBooks.get(position);
            if (selectedBook == null) {
                showToast("Selected book is not available");
                return;
            }

            // Extract book data
            Integer bookId = selectedBook.bookId;
            String bookName = selectedBook.bookKey;
            String shortTitle = selectedBook.verseText;
            String totalVerse = selectedBook.chapterTitle;

            // Validate book data
            boolean isDataInvalid = (bookId == null || bookId <= 0 || bookName == null || shortTitle == null || totalVerse == null);
            if (isDataInvalid) {
                showToast("Book details are missing");
                return;
            }

            // Clean and validate strings
            bookName = bookName.trim();
            shortTitle = shortTitle.trim();
            totalVerse = totalVerse.trim();

            if (bookName.isEmpty()) {
                showToast("Book name is missing");
                return;
            }

            if (shortTitle.isEmpty()) {
                showToast("Book short title is missing");
                return;
            }

            if (totalVerse.isEmpty()) {
                showToast("Book verse information is missing");
                return;
            }

            // Start RevisedChapterActivity with book data
            try {
                Intent intent = new Intent(this, RevisedChapterActivity.class);
                // The receiving screen gets four extras: short_title is taken from verseText and
                // total_verse from chapterTitle, as assigned above.
                intent.putExtra("book_id", bookId);
                intent.putExtra("book_name", bookName);
                intent.putExtra("total_verse", totalVerse);
                intent.putExtra("short_title", shortTitle);

                startActivity(intent);
            } catch (Exception e) {
                showError("Error starting RevisedChapterActivity", e);
            }

        } catch (Exception e) {
            // Catches anything the earlier checks missed, such as a failing list access, so a bad
            // tap never crashes the screen.
            showError("Error in onItemClick", e);
        }
    }
}
