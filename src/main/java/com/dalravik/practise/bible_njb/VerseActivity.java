/*
 * Shows the verses of one chapter in a RecyclerView and handles chapter navigation, per-verse
 * actions and the toolbar menu. onCreate reads the chapter id, book name, chapter number and
 * chapter total from one of four sets of intent extra keys. It loads verses through DatabaseHelper
 * into a VerseListAdapter, and may scroll to a requested verse. The fields are public, and the
 * activity passes itself as `this` to helper listeners and tasks, so those helpers share its
 * state. The number stored in versePosition is used both as the second argument to getVerses and
 * as the chapter number shown in every title.
 */
package com.dalravik.practise.bible_njb;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.n_2;

import app.bible.adapter.BookmarkStore;
import app.bible.adapter.DatabaseHelper;
import app.bible.adapter.AppBarOffsetListener;
import app.bible.adapter.DialogDismissListener;
import app.bible.adapter.DialogShowListener;
import app.bible.adapter.SpacingItemDecoration;
import app.bible.adapter.VerseListAdapter;

import app.bible.verse.HighlightClickListener;
import app.bible.verse.VerseActionListener;
import app.bible.verse.VerseData;
import app.bible.verse.VerseNavClickListener;
import app.bible.verse.VerseTask;
import app.bible.verse.VerseUiUpdater;

import app.bridge.BaseActivity;

import app.listeners.ClickDispatcher2;

import app.util.LogHelper;
import com.google.android.material.snackbar.Snackbar;
import com.dalravik.practise.R;
import com.dalravik.practise.note.NoteMainActivity;
import com.google.android.material.appbar.AppBarLayout;
import app.util.StringFormatter;
import app.scroll.ScrollViewUtils;
import callbacks.BookSelectionListener;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Acts as its own BookSelectionListener: onItemSelected receives a tapped verse index and opens
 * the per-verse action dialog.
 */
public class VerseActivity extends BaseActivity implements BookSelectionListener {

    /**
     * Both start at 0 as int fields; an intent route that finds the key missing stores -1 instead.
     * totalChapters comes either from an extra or from VerseData.chapterCount.
     */
    public int totalChapters, versePosition;
    public ImageButton nextChapterButton, previousChapterButton, completionButton;
    public String bookName;
    /**
     * Boxed, so it stays null until one of the intent routes in onCreate assigns it.
     */
    public Integer chapterId;
    /**
     * Replaced as a whole list by loadVerses, refreshVerses and onCreate; isValidPosition and
     * onItemSelected index into whatever list is current.
     */
    public ArrayList<VerseData> verses;
    public VerseListAdapter adapter;
    public Toolbar toolbar;
    /**
     * Created in onCreate for the VerseTask and shut down in onDestroy.
     */
    public ExecutorService loadExecutor;
    public CoordinatorLayout parentLayout;
    public BookmarkStore bookmarkStore;
    public TextView floatingTitleView;
    public RecyclerView recyclerView;
    /**
     * Passed as the int argument when registering the completion button's listener.
     */
    public static final int DEFAULT_INDEX = 0;
    /**
     * Set in onItemSelected to the tapped verse's verseNumber before the highlight listener is
     * attached.
     */
    public int selectedHighlight;
    public Button markCompletedButton;
    public final ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor();
    public DatabaseHelper repository;


    /**
     * Bounds check against the current list, for example with 5 verses, 4 passes and 5 or -1 fail.
     * It assumes verses is not null.
     */
    public final boolean isValidPosition(int position) {
        return position >= 0 && position < verses.size();
    }

    /**
     * The repository is created only on first use, so calls made before onCreate's own setup still
     * work. The first call builds the adapter and attaches it; later calls only hand the new list
     * to the existing adapter.
     */
    public final void loadVerses() {
        if (repository == null) {
            repository = new DatabaseHelper(this, 1);
        }
        verses = repository.getVerses(chapterId, versePosition);
        LogHelper.logCount(new StringBuilder("Loaded verses count: "), verses != null ? verses.size() : 0, "VerseActivity");
        // A null or empty result is swapped for a fresh empty list, so the adapter and
        // isValidPosition never receive null from this method.
        if (verses == null || verses.isEmpty()) {
            verses = new ArrayList<>();
            Log.e("VerseActivity", "Verse list is null or empty, using empty list");
        }
        if (adapter == null) {
            adapter = new VerseListAdapter(this, verses, this, 1);
            StringFormatter.setupRecyclerView(1, recyclerView);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.setVerses(verses);
        }
        // The same title goes to three places: the toolbar through StringFormatter, the floating
        // title view and the activity title. For example, bookName "Ruth" with versePosition 2
        // gives "Ruth Chapter 2".
        if (bookName != null) {
            StringFormatter.setToolbarTitle(new StringBuilder().append(bookName).append(" Chapter "), versePosition, toolbar);
            floatingTitleView.setText(bookName + " Chapter " + versePosition);
            setTitle(bookName + " Chapter " + versePosition);
        } else {
            Log.e("VerseActivity", "Book name is null");
        }
    }

    /**
     * Anchors the snackbar on the window's content view rather than on parentLayout.
     */
    public final void showSnackbar(String message) {
        View parentLayoutTemp = findViewById(android.R.id.content);
        Snackbar snackbar = Snackbar.make(parentLayoutTemp, message, Snackbar.LENGTH_SHORT);
        snackbar.show();

    }


    /**
     * Needs repository and adapter to exist already, as set up by loadVerses or onCreate. Unlike
     * loadVerses, it passes the result of getVerses straight to the adapter without the empty-list
     * substitute.
     */
    public final void refreshVerses() {
        verses = repository.getVerses(chapterId, versePosition);
        adapter.setVerses(verses);
        if (bookName != null) {
            StringFormatter.setToolbarTitle(new StringBuilder().append(bookName).append(" Chapter "), versePosition, toolbar);
            floatingTitleView.setText(bookName + " Chapter " + versePosition);
            setTitle(bookName + " Chapter " + versePosition);
        }
    }

    /**
     * Setup order matters: the views are found first, because every intent route writes titles and
     * loadVerses needs recyclerView, toolbar and floatingTitleView.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_verses);

        recyclerView = findViewById(R.id.verseRecyclerView);
        previousChapterButton = findViewById(R.id.prevChapterButton);
        nextChapterButton = findViewById(R.id.nextChapterButton);
        parentLayout = findViewById(R.id.verseParentLayout);
        markCompletedButton = findViewById(R.id.markAsCompletedButton);
        completionButton = findViewById(R.id.completionButton);
        toolbar = findViewById(R.id.toolbar);
        AppBarLayout mAppBarLayout = findViewById(R.id.appBarLayout);
        floatingTitleView = findViewById(R.id.floatingTitle);


        // Four key schemes are tried in order, and the first whose id key and name key are both
        // present wins. The lowercase routes read the chapter total from an extra, while the
        // uppercase routes compute it with VerseData.chapterCount.
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("chapter_id") && intent.hasExtra("book_name")) {
                chapterId = intent.getIntExtra("chapter_id", -1);
                versePosition = intent.getIntExtra("position", -1);
                bookName = intent.getStringExtra("book_name");
                totalChapters = intent.getIntExtra("total_chapters", -1);
                loadVerses();
            } else if (intent.hasExtra("chapter_ids") && intent.hasExtra("book_names")) {
                chapterId = intent.getIntExtra("chapter_ids", -1);
                versePosition = intent.getIntExtra("verse_positions", -1);
                // A separate scroll target within the chapter, distinct from versePosition, which
                // selects the chapter.
                int versPos = intent.getIntExtra("positions", -1);
                bookName = intent.getStringExtra("book_names");
                totalChapters = intent.getIntExtra("total_chapters", -1);
                setTitle(bookName + " Chapter " + versePosition);
                StringFormatter.setToolbarTitle(new StringBuilder().append(bookName).append(" Chapter "), versePosition, toolbar);
                floatingTitleView.setText(bookName + " Chapter " + versePosition);
                loadVerses();
                // A missing extra yields -1 and is rejected, so no scroll happens. Any value from
                // 0 up to verses.size() is accepted.
                if (versPos < 0 || versPos > verses.size()) {
                    Log.e("VerseActivity", "Current chapter index out of range: " + versePosition);
                } else {
                    recyclerView.scrollToPosition(versPos);
                    // post queues the VerseUiUpdater on the UI thread to run after the pending
                    // scroll request. The last argument is 0, 1 or 2 depending on which route was
                    // taken.
                    recyclerView.post(new VerseUiUpdater(this, versPos, 0));
                }
            } else if (intent.hasExtra("CHAPTER_ID") && intent.hasExtra("CHAPTER_NAME")) {
                chapterId = intent.getIntExtra("CHAPTER_ID", -1);
                bookName = intent.getStringExtra("CHAPTER_NAME");
                // Like the CHAPTER_IDS route below, this takes the book's chapter count.
                totalChapters = VerseData.chapterCount(chapterId);
                versePosition = intent.getIntExtra("VERSE_POSITION", -1);
                int versPos = intent.getIntExtra("POSITION", -1);
                setTitle(bookName + " Chapter " + versePosition);
                StringFormatter.setToolbarTitle(new StringBuilder().append(bookName).append(" Chapter "), versePosition, toolbar);
                floatingTitleView.setText(bookName + " Chapter " + versePosition);
                loadVerses();
                if (versPos < 0 || versPos > verses.size()) {
                    Log.e("VerseActivity", "Current chapter index out of range: " + versePosition);
                } else {
                    recyclerView.scrollToPosition(versPos);
                    recyclerView.post(new VerseUiUpdater(this, versPos, 1));
                }

            } else if (intent.hasExtra("CHAPTER_IDS") && intent.hasExtra("CHAPTER_NAMES")) {
                chapterId = intent.getIntExtra("CHAPTER_IDS", -1);
                bookName = intent.getStringExtra("CHAPTER_NAMES");
                totalChapters = VerseData.chapterCount(chapterId);
                versePosition = intent.getIntExtra("VERSE_POSITIONS", -1);
                int versPos = intent.getIntExtra("POSITIONS", -1);
                setTitle(bookName + " Chapter " + versePosition);
                StringFormatter.setToolbarTitle(new StringBuilder().append(bookName).append(" Chapter "), versePosition, toolbar);
                floatingTitleView.setText(bookName + " Chapter " + versePosition);
                loadVerses();
                if (versPos < 0 || versPos > verses.size()) {
                    Log.e("VerseActivity", "Current chapter index out of range: " + versePosition);
                } else {
                    recyclerView.scrollToPosition(versPos);
                    recyclerView.post(new VerseUiUpdater(this, versPos, 2));
                }
            } else {
                Log.e("VerseActivity", "No valid intent data.");
                Toast.makeText(this, "Error: Unable to retrieve data.", Toast.LENGTH_SHORT).show();
            }
        }
        // After any route, or none, the repository, verse list and adapter are built again from
        // chapterId and versePosition. This replaces the adapter that loadVerses attached.
        repository = new DatabaseHelper(this, 1);
        verses = repository.getVerses(chapterId, versePosition);
        adapter = new VerseListAdapter(this, verses, this, 1);
        StringFormatter.setupRecyclerView(1, recyclerView);
        recyclerView.setAdapter(adapter);

        // Converts 20 dp to pixels, and the cast drops any fraction. For example, density 2.0
        // gives 40 px and density 2.625 gives 52.5, which becomes 52.
        int itemSpacingPixels = (int) (20 * getResources().getDisplayMetrics().density);
        recyclerView.addItemDecoration(new SpacingItemDecoration(itemSpacingPixels, 1));
        ScrollViewUtils.applyScrolling(recyclerView);

        // The same listener type is used for previous, next, completion and toolbar navigation,
        // and each registration passes a different int argument.
        previousChapterButton.setOnClickListener(new VerseNavClickListener(this, 1));
        nextChapterButton.setOnClickListener(new VerseNavClickListener(this, 2));
        bookmarkStore = new BookmarkStore(this, 2);
        loadExecutor = Executors.newSingleThreadExecutor();
        // VerseTask runs on the single-thread loadExecutor, off the UI thread.
        loadExecutor.execute(new VerseTask(this, 0));
        SharedPreferences prefs = getSharedPreferences("Setting", MODE_PRIVATE);
        String colorHex = prefs.getString("backgroundColor", "#FFFFFF");
        recyclerView.addOnScrollListener(new n_2(2, this));

        completionButton.setOnClickListener(new VerseNavClickListener(this, DEFAULT_INDEX));

        StringFormatter.setToolbarTitle(new StringBuilder().append(bookName).append(" Chapter "), versePosition, toolbar);
        floatingTitleView.setText(bookName + " Chapter " + versePosition);

        // Once the toolbar is the support action bar, the up indicator is replaced with the menu
        // icon.
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_menu);
        }
        // Set after setSupportActionBar, because installing the toolbar as the action bar sets up
        // its own navigation click handling.
        toolbar.setNavigationOnClickListener(new VerseNavClickListener(this, 3));
        AppBarLayout appBarLayout = findViewById(R.id.appBarLayout);
        // The layout is looked up again here, and the offset listener receives the activity plus
        // the int argument 1.
        appBarLayout.addOnOffsetChangedListener(new AppBarOffsetListener(this, 1));

    }


    /**
     * Each handled item returns true, and unknown ids fall through to the superclass. The bookmark
     * item opens a transparent dialog that offers a row of colour buttons.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {

        int itemId = item.getItemId();
        if (itemId == R.id.book_mark) {
            Dialog dialog = new Dialog(this);
            dialog.setContentView(R.layout.dialog_color_picker);
            dialog.setTitle("Select a Color");
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);

            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            // FLAG_DIM_BEHIND is set, but with a dim amount of 0.0 the content behind the dialog
            // is not visibly darkened.
            params.dimAmount = 0.0f; // Adjust the value between 0.0 (no dim) and 1.0 (full dim)
            dialog.getWindow().setAttributes(params);
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

            HorizontalScrollView scrollView = dialog.findViewById(R.id.colorPickerScrollView);
            GridLayout gridLayout = dialog.findViewById(R.id.colorPickerGrid);

            if (gridLayout != null && scrollView != null) {
                String[] colors = {
                        "#242424", // Dark gray
                        "#282828", // Slightly lighter dark gray
                        "#1c1c1c", // Very dark gray
                        "#ffffff"    // White
                };

                gridLayout.removeAllViews();
                // One column per colour puts all four buttons in a single row, and the surrounding
                // HorizontalScrollView lets that row scroll.
                gridLayout.setColumnCount(colors.length);
                int size = 100;

                for (String color : colors) {
                    Button colorButton = new Button(this);
                    GradientDrawable shape = new GradientDrawable();
                    shape.setShape(GradientDrawable.OVAL);
                    shape.setColor(Color.parseColor(color));
                    shape.setSize(180, 180);
                    colorButton.setBackground(shape);
                    colorButton.setMinimumHeight(size);
                    colorButton.setMinimumWidth(size);

                    GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams();
                    layoutParams.width = 170;
                    layoutParams.height = 170;
                    layoutParams.setMargins(16, 16, 16, 16);
                    colorButton.setLayoutParams(layoutParams);

                    // Each button's listener receives its own colour string and the dialog, so a
                    // tap can act on that colour and close the picker.
                    colorButton.setOnClickListener(new ClickDispatcher2(this, color, dialog, 2));

                    gridLayout.addView(colorButton);
                }

                dialog.show();
            } else {
                // If either view is missing, the dialog is never shown, but the menu item still
                // counts as handled.
                Log.e("ColorPickerDialog", "HorizontalScrollView or GridLayout not found");
            }

            return true;
        } else if (itemId == R.id.rateApplication) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Targets the store app through a market URI built from this app's package name;
                // resolveActivity checks whether any installed app can open it.
                intent.setData(Uri.parse("market://details?id=" + getApplicationContext().getPackageName()));
                if (intent.resolveActivity(getPackageManager()) != null) {
                    startActivity(intent);
                } else {
                    Toast.makeText(this, "No application found to handle this action.", Toast.LENGTH_SHORT).show();
                    // Falls back to the web store page for the same package after the toast,
                    // reusing the same intent with new data.
                    intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName()));
                    startActivity(intent);
                }
            } catch (SecurityException e) {
                e.printStackTrace();
                Toast.makeText(this, "Permission Denied!", Toast.LENGTH_SHORT).show();
            }
            return true;
        } else if (itemId == R.id.makeNote) {
            Intent intent = new Intent(VerseActivity.this, NoteMainActivity.class);
            startActivity(intent);
            return true;
        } else if (itemId == R.id.highlighted) {
            // HighligthMainActivity is not imported, so it resolves from this class's own package.
            Intent intent = new Intent(getApplicationContext(), HighligthMainActivity.class);
            startActivity(intent);
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }

    }


    /**
     * Opens an action dialog for a valid verse index and only logs an invalid one. The copy, share
     * and bookmark buttons each get a VerseActionListener that differs only in its last argument,
     * 0, 1 or 2.
     */
    @Override
    public final void onItemSelected(int position) {
        if (isValidPosition(position)) {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
            LayoutInflater inflater = getLayoutInflater();
            View customView = inflater.inflate(R.layout.dialog_custom_njb, null);

            dialogBuilder.setView(customView);

            Button btnCopy = customView.findViewById(R.id.btnCopy);
            Button btnShare = customView.findViewById(R.id.btnShare);
            Button btnBookmark = customView.findViewById(R.id.bookMarkNow);
            Button btnHighlight = customView.findViewById(R.id.btnHighlight);

            // The dialog must be created before the listeners are made, because each of them holds
            // a reference to it.
            final AlertDialog alertDialog = dialogBuilder.create();

            alertDialog.setOnDismissListener(new DialogDismissListener(this, 1));
            alertDialog.setCancelable(true);
            alertDialog.setCanceledOnTouchOutside(true);

            btnCopy.setOnClickListener(new VerseActionListener(this, position, alertDialog, 0));

            btnShare.setOnClickListener(new VerseActionListener(this, position, alertDialog, 1));

            btnBookmark.setOnClickListener(new VerseActionListener(this, position, alertDialog, 2));
            // Both values are read from the tapped verse: bookId goes to the highlight listener
            // and verseNumber is kept in selectedHighlight.
            int bookId = verses.get(position).bookId;
            selectedHighlight = verses.get(position).verseNumber;

            btnHighlight.setOnClickListener(new HighlightClickListener(this, position, bookId, btnHighlight, 0));

            // The show listener gets the dialog and the position, and runs only once
            // alertDialog.show() is called.
            alertDialog.setOnShowListener(new DialogShowListener(this, alertDialog, position, 1));

            alertDialog.show();
        } else {
            Log.e("VerseActivity", "Invalid item position: " + position);
        }
    }


    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Returning true makes the inflated menu visible.
        getMenuInflater().inflate(R.menu.menu_bible_text_njb, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        // The null check covers a destroy before onCreate reached the executor's creation.
        // shutdown lets tasks already submitted finish but accepts no new ones.
        if (loadExecutor != null) {
            loadExecutor.shutdown();
        }
        super.onDestroy();
    }
}
