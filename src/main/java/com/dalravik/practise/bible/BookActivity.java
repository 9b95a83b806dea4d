/*
 * Two lists back the screen: filterBooks copies the matching entries of allBooks into
 * filteredBooks, the same instance the adapter was built with. A tap resolves its position against
 * that list before sending the book's id and trimmed texts to ChapterActivity. The menu and the
 * review button open the bookmarks, progress and terms screens or the app's store page.
 */
package com.dalravik.practise.bible;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.widget.SearchTextWatcher;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.l_2;

import app.bible.adapter.BookAdapter;
import app.bible.adapter.BookEntry;
import app.bible.adapter.BookLoadTask;
import app.bible.adapter.BookmarkStore;
import app.bible.adapter.DatabaseHelper;
import app.bible.adapter.SpacingItemDecoration;
import app.bridge.BaseActivity;

import callbacks.BookSelectionListener;

import com.dalravik.practise.R;
import com.dalravik.practise.Terms;
import com.dalravik.practise.completed.ProgressActivity;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The book list of the type-0 Bible (kreds.db). Rows show the name, the chapter count and the share
 * read; typing narrows the list by name and a tap opens the book's chapter grid. Books are loaded by
 * BookLoadTask on this activity's single-thread executor, on create and on every resume.
 */
public class BookActivity extends BaseActivity implements BookSelectionListener, View.OnClickListener {

    public RecyclerView recyclerView;
    public EditText searchEditText;
    public Button reviewAndRateButton;
    public BookAdapter bookAdapter;

    /** The chapters table of kreds.db (DatabaseHelper type 0). */
    public DatabaseHelper bookDatabase;
    /** The chapter progress of this Bible (BookmarkStore kind 7). */
    public BookmarkStore progressDatabase;

    /** The full book list; filterBooks reads it and never changes it. */
    public ArrayList<BookEntry> allBooks = new ArrayList<>();
    /** The books on screen; onItemSelected indexes into it. */
    public ArrayList<BookEntry> filteredBooks = new ArrayList<>();

    /**
     * A single worker runs loads one at a time in submission order; onDestroy shuts it down.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book);

        recyclerView = findViewById(R.id.bookRecyclerView);
        searchEditText = findViewById(R.id.bibleBookNames);
        reviewAndRateButton = findViewById(R.id.reviewAndRate);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("Holy Bible");

        try {
            bookDatabase = new DatabaseHelper(this, 0);
            progressDatabase = new BookmarkStore(this, 7);
        } catch (Exception e) {
            // If either store fails to open, the error is logged and shown and the screen stays
            // up; any store not yet assigned then stays null.
            handleError("Error opening the Bible database", e);
        }

        // The adapter is given filteredBooks itself, which filterBooks later refills in place.
        bookAdapter = new BookAdapter(filteredBooks, this, 0);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(bookAdapter);
        // 4 dp is converted to pixels and truncated: density 2.0 gives 8 px, and density 2.625
        // gives 10 (from 10.5).
        recyclerView.addItemDecoration(new SpacingItemDecoration((int) (4 * getResources().getDisplayMetrics().density), 0));
        Drawable dividerDrawable = ContextCompat.getDrawable(this, R.drawable.divider);
        // The divider decoration is added only when the drawable resource resolves.
        if (dividerDrawable != null) {
            l_2 divider = new l_2(this);
            divider.a = dividerDrawable;
            recyclerView.addItemDecoration(divider);
        }

        searchEditText.addTextChangedListener(new SearchTextWatcher(this, 1));
        reviewAndRateButton.setOnClickListener(this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Submitting to a shut-down executor would throw RejectedExecutionException, so this check
        // skips the load instead.
        if (!executor.isShutdown()) {
            // A load is queued on every resume, so returning to this screen starts a fresh load
            // after any load still running.
            executor.submit(new BookLoadTask(this, 0));
        }
    }

    @Override
    public final void onDestroy() {
        // Shutdown lets a running task finish but accepts no new ones.
        executor.shutdown();
        super.onDestroy();
    }

    /** The review button. */
    @Override
    public void onClick(View view) {
        rateAppInPlayStore();
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_bible_kreds, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.book_mark_verse) {
            startActivity(new Intent(this, BookmarksActivity.class));
            return true;
        } else if (id == R.id.rateMe) {
            rateAppInPlayStore();
            return true;
        } else if (id == R.id.progress) {
            startActivity(new Intent(this, ProgressActivity.class));
            return true;
        } else if (id == R.id.privacy_policy) {
            startActivity(new Intent(this, Terms.class));
            return true;
        }
        // Items not matched here fall back to the default handling.
        return super.onOptionsItemSelected(item);
    }

    /** Opens the chapter grid of the tapped book. */
    @Override
    public final void onItemSelected(int position) {
        // Guards against positions that no longer exist, for example after the list narrowed
        // between binding and tap.
        if (position < 0 || position >= filteredBooks.size()) {
            showMessage("Invalid book selection");
            return;
        }
        BookEntry book = filteredBooks.get(position);
        // These fields are checked first because each of these strings is trimmed below; a missing
        // one stops with a message instead of an exception.
        if (book == null || book.bookName == null || book.testament == null || book.shortName == null) {
            showMessage("Book details are missing");
            return;
        }
        Intent intent = new Intent(this, ChapterActivity.class);
        intent.putExtra("book_id", book.bookId);
        intent.putExtra("book_name", book.bookName.trim());
        // The testament text goes out under the key "total_verse", so the receiving screen must
        // read it by that name.
        intent.putExtra("total_verse", book.testament.trim());
        intent.putExtra("short_title", book.shortName.trim());
        startActivity(intent);
    }

    /**
     * Refills filteredBooks in place with the books whose name contains the query, ignoring case; an
     * empty query shows every book.
     */
    public static void filterBooks(BookActivity activity, String query) {
        // Null becomes the empty query, which every non-null name contains. Otherwise the query is
        // lowercased and trimmed while names are only lowercased, so " Gen " matches "Genesis".
        String lowerQuery = query == null ? "" : query.toLowerCase().trim();
        // The list is cleared and refilled rather than replaced, so the adapter's reference keeps
        // pointing at the shown list.
        activity.filteredBooks.clear();
        for (BookEntry book : activity.allBooks) {
            if (book != null && book.bookName != null && book.bookName.toLowerCase().contains(lowerQuery)) {
                activity.filteredBooks.add(book);
            }
        }
        // The adapter is null if this runs before onCreate has built it; the list is still
        // refilled.
        if (activity.bookAdapter != null) {
            activity.bookAdapter.setBooks(activity.filteredBooks);
        }
    }

    public final void handleError(String message, Exception e) {
        Log.e("BookActivity", message, e);
        showMessage(message);
    }

    public final void showMessage(String message) {
        // Null or blank messages show no toast.
        if (message != null && !message.trim().isEmpty()) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
    }

    /** The store page of this app: the market scheme if something handles it, else the web page. */
    public final void rateAppInPlayStore() {
        String packageName = getPackageName();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // When no app handles the market scheme, the same intent is pointed at the store's https
        // page instead.
        if (intent.resolveActivity(getPackageManager()) == null) {
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
        }
        try {
            startActivity(intent);
        } catch (Exception e) {
            // Reached when even the web page has no handler, which startActivity reports as
            // ActivityNotFoundException.
            showMessage("No application found to handle this action");
        }
    }
}
