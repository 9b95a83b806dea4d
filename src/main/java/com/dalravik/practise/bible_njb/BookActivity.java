/*
 * Shows the New Jerusalem Bible book list and routes the user from it to chapters, bookmarks,
 * progress, search, terms, the Play Store and share targets. onCreate builds views and database
 * helpers in initViews, then the list in setupRecyclerView, the search and review listeners, and
 * the drawer in setupDrawer, and finally queues a BookLoader task on a single-thread executor;
 * onResume queues another. allBooks holds the full list and filteredBooks holds the subset that
 * filterBooks derives from a query. onItemSelected indexes filteredBooks, so positions refer to
 * the filtered list. Most steps catch their own exceptions and report them through handleError,
 * which logs the error and shows a toast.
 */
package com.dalravik.practise.bible_njb;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.widget.SearchTextWatcher;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.core.view.GravityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.l_2;

import app.bible.adapter.BookAdapter;
import app.bible.adapter.BookmarkStore;
import app.bible.adapter.DatabaseHelper;
import app.bible.adapter.SpacingItemDecoration;
import app.bible.verse.BookEntry;
import app.bible.verse.BookLoader;
import app.bridge.BaseActivity;
import bridge.DrawerToggle;
import app.compat.DrawableLoader;
import app.listeners.ClickDispatcher;
import app.prayer.listeners.ActivityActionHandler;
import callbacks.BookSelectionListener;
import app.scroll.ScrollViewUtils;

import com.dalravik.practise.R;
import com.dalravik.practise.Terms;
import com.dalravik.practise.bible_njb.completed.ProgressActivity;
import com.google.android.material.navigation.NavigationView;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BookActivity extends BaseActivity implements BookSelectionListener {

    public static final int DEFAULT_INDEX = 0;

    public RecyclerView recyclerView;
    public EditText searchEditText;
    public BookAdapter bookAdapter;
    public DrawerLayout drawerLayout;
    public NavigationView navView;
    public DrawerToggle drawerToggle;
    public Button reviewAndRateButton;

    public DatabaseHelper dbHelper;
    public BookmarkStore completedDb;

    /**
     * Full list that filtering reads from; initViews replaces it with a new empty list.
     */
    public ArrayList<BookEntry> allBooks;
    /**
     * The list handed to BookAdapter and indexed by onItemSelected; filterBooks clears and refills
     * this same object rather than assigning a new list.
     */
    public ArrayList<BookEntry> filteredBooks;

    /**
     * One worker thread, so BookLoader tasks run one at a time in the order they were submitted;
     * onDestroy shuts it down, and a shut-down executor rejects new tasks, hence the isShutdown
     * checks before each submit.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    // -------------------------------------------------------------------------
    // Lifecycle
    // -------------------------------------------------------------------------

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            setContentView(R.layout.activity_book_njb);

            initViews();          // initialise all UI components & DB helpers
            // Must follow initViews, since it needs recyclerView and the filteredBooks list
            // created there; both helpers throw RuntimeException when a view is missing, and the
            // outer catch turns that into a toast plus finish().
            setupRecyclerView();

            // Search
            try {
                if (searchEditText != null) {
                    // A failure here is reported through handleError without aborting onCreate, so
                    // the drawer and the first load are still set up.
                    searchEditText.addTextChangedListener(new SearchTextWatcher(this, 2));
                } else {
                    throw new IllegalStateException("SearchEditText is null");
                }
            } catch (Exception e) {
                handleError("Error setting up search functionality", e);
            }

            // setupDrawer catches its own errors, so a missing drawer, navigation view or toolbar
            // shows a toast but leaves the activity running.
            setupDrawer();

            // Review button
            try {
                if (reviewAndRateButton != null) {
                    reviewAndRateButton.setOnClickListener(new ClickDispatcher(4, this));
                }
            } catch (Exception e) {
                handleError("Error setting up review button", e);
            }

            // Initial book load
            if (executor != null && !executor.isShutdown()) {
                // The task gets this activity and the value 0; because onResume also runs after
                // onCreate on a first launch, a second task is queued behind this one on the same
                // thread.
                executor.submit(new BookLoader(this, 0));
            } else {
                showToast("Cannot load books - service unavailable");
            }

        } catch (Exception e) {
            handleError("Error in onCreate", e);
            // Closes the screen after any setup failure that reaches this catch, such as the
            // RuntimeException thrown by initViews or setupRecyclerView.
            finish();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        try {
            if (executor != null && !executor.isShutdown()) {
                // Queues a task on every resume, including returns from the screens started here.
                executor.submit(new BookLoader(this, 0));
            } else {
                showToast("Cannot load books - service unavailable");
            }
        } catch (Exception e) {
            handleError("Error in onResume", e);
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        try {
            if (item == null) {
                return super.onOptionsItemSelected(item);
            }

            int id = item.getItemId();

            // Each handled id returns true even when starting the target fails, so the event is
            // consumed and the failure only appears as a toast.
            if (id == R.id.book_mark_verse) {
                try {
                    startActivity(new Intent(BookActivity.this, BookmarksActivity.class));
                } catch (Exception e) {
                    handleError("Error starting BookmarksActivity", e);
                }
                return true;

            } else if (id == R.id.rateMe) {
                rateAppInPlayStore();
                return true;

            } else if (id == R.id.progress) {
                try {
                    startActivity(new Intent(BookActivity.this, ProgressActivity.class));
                } catch (Exception e) {
                    handleError("Error starting ProgressActivity", e);
                }
                return true;

            } else if (id == R.id.privacy_policy) {
                try {
                    startActivity(new Intent(BookActivity.this, Terms.class));
                } catch (Exception e) {
                    handleError("Error starting Terms activity", e);
                }
                return true;

            } else if (id == R.id.search) {
                try {
                    startActivity(new Intent(BookActivity.this, SearchActivity.class));
                } catch (Exception e) {
                    handleError("Error starting SearchActivity", e);
                }
                return true;
            }

            // Ids not matched above go to the default handling, which also covers the drawer
            // toggle's toolbar button if the base class handles it.
            return super.onOptionsItemSelected(item);

        } catch (Exception e) {
            handleError("Error in onOptionsItemSelected", e);
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        if (menu != null) {
            try {
                // Returning true displays the inflated menu; a null menu or an inflation failure
                // returns false, so no options menu is shown.
                getMenuInflater().inflate(R.menu.menu_bible_njb, menu);
                return true;
            } catch (Exception e) {
                handleError("Error creating options menu", e);
            }
        }
        return false;
    }

    @Override
    public final void onBackPressed() {
        try {
            // Back first closes a drawer open at the start edge and leaves the screen only when
            // none is open.
            if (drawerLayout != null && drawerLayout.isDrawerOpen(GravityCompat.START)) {
                drawerLayout.closeDrawer(GravityCompat.START);
            } else {
                super.onBackPressed();
            }
        } catch (Exception e) {
            handleError("Error in onBackPressed", e);
            // Even if the drawer check throws, default back handling still runs.
            super.onBackPressed();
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
        if (executor != null) {
            try {
                if (!executor.isShutdown()) {
                    // shutdown() stops new submissions but lets queued and running BookLoader
                    // tasks finish; it does not interrupt them.
                    executor.shutdown();
                }
            } catch (Exception e) {
                Log.e("BookActivity", "Error in onDestroy", e);
            }
        }
        super.onDestroy();
    }

    // -------------------------------------------------------------------------
    // BookSelectionListener
    // -------------------------------------------------------------------------

    @Override
    public final void onItemSelected(int position) {
        try {
            if (filteredBooks == null || filteredBooks.isEmpty()) {
                showToast("No books available");
                return;
            }

            // The position must be inside the filtered list: with 2 filtered books, position 2
            // fails here and shows a toast.
            if (position < 0 || position >= filteredBooks.size()) {
                showToast("Invalid book selection");
                return;
            }

            BookEntry book = filteredBooks.get(position);
            if (book == null) {
                showToast("Selected book is not available");
                return;
            }

            // bookKey is sent as book_name, chapterTitle as total_verse and verseText as
            // short_title; keep these keys and this mapping in step with whatever reads the
            // extras.
            Integer bookId = book.bookId;
            String bookName = book.bookKey;
            String totalChapters = book.verseText;
            String chapterTerm = book.chapterTitle;

            // Validate all fields before navigating
            if (bookId == null || bookId <= 0 || bookName == null
                    || totalChapters == null || chapterTerm == null) {
                showToast("Book details are missing");
                return;
            }

            // After the null checks, each string must contain non-whitespace text; the values sent
            // are trimmed, so " Genesis " is sent as "Genesis".
            if (bookName.trim().isEmpty()) {
                showToast("Book name is missing");
                return;
            }
            if (totalChapters.trim().isEmpty()) {
                showToast("Book short title is missing");
                return;
            }
            if (chapterTerm.trim().isEmpty()) {
                showToast("Book verse information is missing");
                return;
            }

            try {
                // A startActivity failure is reported here and the user stays on this screen.
                Intent intent = new Intent(BookActivity.this, ChapterActivity.class);
                intent.putExtra("book_id", bookId);
                intent.putExtra("book_name", bookName.trim());
                intent.putExtra("total_verse", chapterTerm.trim());
                intent.putExtra("short_title", totalChapters.trim());
                startActivity(intent);
            } catch (Exception e) {
                handleError("Error starting ChapterActivity", e);
            }

        } catch (Exception e) {
            handleError("Error in onItemClick", e);
        }
    }

    // -------------------------------------------------------------------------
    // Filtering
    // -------------------------------------------------------------------------

    public static void filterBooks(BookActivity activity, String query) {
        try {
            // Both lists are created if null, so a call that comes before initViews still works.
            if (activity.allBooks == null) activity.allBooks = new ArrayList<>();
            if (activity.filteredBooks == null) activity.filteredBooks = new ArrayList<>();

            // Clearing in place keeps the list object the adapter was built with.
            activity.filteredBooks.clear();

            if (query == null) query = "";

            // The empty test runs before trimming: a whitespace-only query takes the else branch,
            // trims to "", and since every string contains "", it keeps each book whose bookKey is
            // non-null.
            if (query.isEmpty()) {
                activity.filteredBooks.addAll(activity.allBooks);
            } else {
                // Case-insensitive substring match on bookKey using the default locale: the query
                // "GEN " becomes "gen" and matches a bookKey of "Genesis".
                String lowerQuery = query.toLowerCase().trim();
                for (BookEntry book : activity.allBooks) {
                    // Null entries and entries with a null bookKey are skipped, not matched.
                    if (book == null) continue;
                    String name = book.bookKey;
                    if (name != null && name.toLowerCase().contains(lowerQuery)) {
                        activity.filteredBooks.add(book);
                    }
                }
            }

            if (activity.bookAdapter != null) {
                try {
                    // If setBooks throws, notifyDataSetChanged is tried as a fallback; an error is
                    // shown only when that also fails.
                    activity.bookAdapter.setBooks(activity.filteredBooks);
                } catch (Exception e) {
                    try {
                        activity.bookAdapter.notifyDataSetChanged();
                    } catch (Exception ex) {
                        activity.handleError("Error updating filtered books", ex);
                    }
                }
            }

        } catch (Exception e) {
            activity.handleError("Error filtering books", e);
        }
    }

    // -------------------------------------------------------------------------
    // Initialisation helpers
    // -------------------------------------------------------------------------

    public final void initViews() {
        try {
            // All three views are required; a missing one throws, and the outer catch rewraps the
            // exception as RuntimeException for onCreate to handle.
            recyclerView = findViewById(R.id.bookRecyclerView);
            searchEditText = findViewById(R.id.bibleBookNames);
            reviewAndRateButton = findViewById(R.id.reviewAndRate);

            if (recyclerView == null)
                throw new IllegalStateException("RecyclerView not found in layout");
            if (searchEditText == null)
                throw new IllegalStateException("SearchEditText not found in layout");
            if (reviewAndRateButton == null)
                throw new IllegalStateException("ReviewAndRate button not found in layout");

            // BibleDatabaseHelper
            try {
                // Built with this activity and the value 1; a failure is rethrown with a message
                // naming the helper.
                dbHelper = new DatabaseHelper(this, 1);
            } catch (Exception e) {
                throw new IllegalStateException("Error initializing BibleDatabaseHelper", e);
            }

            // DataBaseCompleted
            try {
                // Built with this activity and the value 2, and it fails the same way as the
                // helper above.
                completedDb = new BookmarkStore(this, 2);
            } catch (Exception e) {
                throw new IllegalStateException("Error initializing DataBaseCompleted", e);
            }

            // Any books held before this call are discarded, because both lists are replaced.
            allBooks = new ArrayList<>();
            filteredBooks = new ArrayList<>();

            setTitle("New Jerusalem Bible");

        } catch (Exception e) {
            // Every failure, including the IllegalStateExceptions above, leaves this method as
            // RuntimeException, so callers must expect it to escape.
            throw new RuntimeException("Failed to initialize components", e);
        }
    }

    public final void setupDrawer() {
        try {
            drawerLayout = findViewById(R.id.drawerLayout);
            navView = findViewById(R.id.nav_view);

            Toolbar toolbar = findViewById(R.id.toolbar);

            if (drawerLayout == null)
                throw new IllegalStateException("DrawerLayout not found in layout");
            if (navView == null)
                throw new IllegalStateException("NavigationView not found in layout");
            if (toolbar == null)
                throw new IllegalStateException("Toolbar not found in layout");

            // The toolbar becomes the action bar before the toggle is built on it, so the options
            // menu inflated in onCreateOptionsMenu appears on this toolbar.
            setSupportActionBar(toolbar);

            drawerToggle = new DrawerToggle(this, drawerLayout, toolbar);
            // Registering the toggle as a drawer listener lets it receive the drawer's open and
            // close events.
            drawerLayout.addDrawerListener(drawerToggle);
            drawerToggle.syncState();

            try {
                if (navView != null) {
                    // A failure attaching the item listener is reported on its own, so the drawer
                    // set up above stays usable.
                    navView.setNavigationItemSelectedListener(new ActivityActionHandler(3, this));
                }
            } catch (Exception e) {
                handleError("Error setting up navigation listeners", e);
            }

        } catch (Exception e) {
            // Errors are reported here and not rethrown, unlike in initViews and
            // setupRecyclerView.
            handleError("Error setting up drawer layout", e);
        }
    }

    public final void setupRecyclerView() {
        try {
            if (recyclerView == null) {
                // Requires initViews to have run first; any failure in this method is rethrown as
                // RuntimeException.
                throw new IllegalStateException("RecyclerView is null");
            }

            if (filteredBooks == null) {
                filteredBooks = new ArrayList<>();
            }

            // The adapter gets filteredBooks, the list that filterBooks later refills, together
            // with the value 1.
            bookAdapter = new BookAdapter(filteredBooks, this, 1);
            // A span count of 1 lays the items out in a single column.
            GridLayoutManager layoutManager = new GridLayoutManager(this, 1);

            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(bookAdapter);

            // Spacing decoration
            try {
                float scale = getResources().getDisplayMetrics().density;
                // 4dp converted to pixels and truncated: a density of 2.75 gives 11px and a
                // density of 1.5 gives 6px.
                int margin = (int) (4.0f * scale);
                SpacingItemDecoration decoration = new SpacingItemDecoration(margin, 1);
                // The spacing, overscroll and divider steps each catch and log their own errors,
                // so a failure there leaves the list working without that effect.
                recyclerView.addItemDecoration(decoration);
            } catch (Exception e) {
                Log.e("BookActivity", "Error adding space decoration", e);
            }

            // Overscroll
            try {
                ScrollViewUtils.applyOverscroll(recyclerView);
            } catch (Exception e) {
                Log.e("BookActivity", "Error setting up overscroll", e);
            }

            // Divider
            try {
                l_2 divider = new l_2(this);
                Drawable dividerDrawable = DrawableLoader.getDrawable(this, R.drawable.divider);
                // The divider is added only when the drawable loads; the drawable is assigned to
                // its field a before the decoration is attached.
                if (dividerDrawable != null) {
                    divider.a = dividerDrawable;
                    recyclerView.addItemDecoration(divider);
                }
            } catch (Exception e) {
                Log.e("BookActivity", "Error adding divider decoration", e);
            }

        } catch (Exception e) {
            throw new RuntimeException("Failed to setup RecyclerView", e);
        }
    }

    // -------------------------------------------------------------------------
    // Error & utility helpers
    // -------------------------------------------------------------------------

    public final void handleError(String message, Exception e) {
        try {
            // A null message throws here and is caught below, so only the fallback log entry
            // appears; a blank message is replaced with a generic text.
            if (message.trim().isEmpty()) {
                message = "An error occurred";
            }
            if (e != null) {
                // With a null exception nothing is logged and only the toast is shown.
                Log.e("BookActivity", message, e);
            }
            showToast(message);
        } catch (Exception ex) {
            Log.e("BookActivity", "Error in error handling", ex);
        }
    }

    public final void showToast(String message) {
        try {
            // Blank messages show nothing; a null message throws and is only logged.
            if (!message.trim().isEmpty()) {
                Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Log.e("BookActivity", "Error showing toast", e);
        }
    }

    // -------------------------------------------------------------------------
    // Play Store
    // -------------------------------------------------------------------------

    public final void rateAppInPlayStore() {
        try {
            String appPackageName = getApplicationContext().getPackageName();

            if (appPackageName == null || appPackageName.trim().isEmpty()) {
                showToast("Cannot determine app package name");
                return;
            }

            // Try Play Store market URI first
            Intent marketIntent = new Intent(Intent.ACTION_VIEW);
            // The market intent starts in a new task; the https fallback below sets no flags.
            marketIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            marketIntent.setData(Uri.parse("market://details?id=" + appPackageName));

            if (getPackageManager() != null && marketIntent.resolveActivity(getPackageManager()) != null) {
                startActivity(marketIntent);
                return;
            }

            // Fallback: open via https
            try {
                // Reached only when nothing handles the market URI; this intent is also checked
                // with resolveActivity, and a toast reports when neither intent can be handled.
                Intent webIntent = new Intent(Intent.ACTION_VIEW);
                webIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName));

                if (webIntent.resolveActivity(getPackageManager()) != null) {
                    startActivity(webIntent);
                } else {
                    showToast("No application found to handle this action");
                }
            } catch (Exception e) {
                showToast("Cannot open Play Store");
            }

        } catch (SecurityException e) {
            // A SecurityException gets its own toast and log entry ahead of the general catch.
            showToast("Permission denied");
            Log.e("BookActivity", "SecurityException in rateAppInPlayStore", e);
        } catch (Exception e) {
            handleError("Error opening Play Store", e);
        }
    }

    // -------------------------------------------------------------------------
    // Share app
    // -------------------------------------------------------------------------

    public final void shareApp() {
        try {
            String appPackageName = getPackageName();

            if (appPackageName == null || appPackageName.trim().isEmpty()) {
                showToast("Cannot determine app package name");
                return;
            }

            // The link is built from this app's package name; the single-app share methods below
            // send a fixed link instead.
            String shareBody = "Check out this amazing app: https://play.google.com/store/apps/details?id=" + appPackageName;
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_TEXT, shareBody);

            try {
                // createChooser lets the user choose the target app each time;
                // ActivityNotFoundException gets its own message.
                startActivity(Intent.createChooser(sendIntent, "Share this app with"));
            } catch (ActivityNotFoundException e) {
                showToast("No application found to share the app");
            } catch (Exception e) {
                handleError("Error sharing app", e);
            }

        } catch (Exception e) {
            handleError("Error preparing share intent", e);
        }
    }

    public final void shareToFacebook() {
        try {
            Intent sharingIntent = new Intent();
            sharingIntent.setAction(Intent.ACTION_SEND);
            sharingIntent.putExtra(Intent.EXTRA_TEXT,
                    "Check out this amazing app: https://play.google.com/store/apps/details?id=com.smart.android.goodnews");
            sharingIntent.setType("text/plain");
            // setPackage limits the intent to that one package; if it is not installed,
            // startActivity throws ActivityNotFoundException and a toast says so.
            sharingIntent.setPackage("com.facebook.katana");

            try {
                startActivity(sharingIntent);
            } catch (ActivityNotFoundException e) {
                showToast("Facebook app not installed");
            } catch (Exception e) {
                showToast("Unable to share on Facebook");
            }

        } catch (Exception e) {
            handleError("Error sharing to Facebook", e);
        }
    }

    public final void shareToTwitter() {
        try {
            Intent sharingIntent = new Intent();
            sharingIntent.setAction(Intent.ACTION_SEND);
            sharingIntent.putExtra(Intent.EXTRA_TEXT,
                    "Check out this amazing app: https://play.google.com/store/apps/details?id=com.smart.android.goodnews");
            sharingIntent.setType("text/plain");
            // Same flow as shareToFacebook; only the target package and the messages differ.
            sharingIntent.setPackage("com.twitter.android");

            try {
                startActivity(sharingIntent);
            } catch (ActivityNotFoundException e) {
                showToast("Twitter app not installed");
            } catch (Exception e) {
                showToast("Unable to share on Twitter");
            }

        } catch (Exception e) {
            handleError("Error sharing to Twitter", e);
        }
    }

    public final void shareToInstagram() {
        try {
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            // Unlike the other share methods, this one declares an image type and adds an
            // EXTRA_STREAM URI parsed from a fixed string, alongside the same text.
            sharingIntent.setType("image/*");
            sharingIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("Share App In Instagram"));
            sharingIntent.putExtra(Intent.EXTRA_TEXT,
                    "Check out this amazing app: https://play.google.com/store/apps/details?id=com.smart.android.goodnews");
            sharingIntent.setPackage("com.instagram.android");

            try {
                startActivity(sharingIntent);
            } catch (ActivityNotFoundException e) {
                showToast("Instagram app not installed");
            } catch (Exception e) {
                showToast("Unable to share on Instagram");
            }

        } catch (Exception e) {
            handleError("Error sharing to Instagram", e);
        }
    }

    public final void shareToWhatsApp() {
        try {
            Intent sharingIntent = new Intent();
            sharingIntent.setAction(Intent.ACTION_SEND);
            sharingIntent.putExtra(Intent.EXTRA_TEXT,
                    "Check out this amazing app: https://play.google.com/store/apps/details?id=com.smart.android.goodnews");
            sharingIntent.setType("text/plain");
            // Restricted to a single package like the methods above, and a missing app gets its
            // own toast.
            sharingIntent.setPackage("com.whatsapp");

            try {
                startActivity(sharingIntent);
            } catch (ActivityNotFoundException e) {
                showToast("WhatsApp not installed");
            } catch (Exception e) {
                showToast("Unable to share on WhatsApp");
            }

        } catch (Exception e) {
            handleError("Error sharing to WhatsApp", e);
        }
    }
}
