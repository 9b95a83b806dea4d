/*
 * Displays one chapter of verses in a RecyclerView. The chapter is chosen by a chapter id, a book
 * name and a chapter number read from whichever of several intent extra sets the launching screen
 * supplied. onCreate reads those extras, loads verses through DatabaseHelper via loadVerses,
 * writes the title in up to three places, optionally scrolls to a requested row, then wires
 * navigation, the options bottom sheet and a background VerseDbTask. Verse taps arrive through
 * onItemSelected, which opens a per-verse action dialog. The public fields are the state handed to
 * the listener classes, which receive this activity plus an integer argument that differs per call
 * site.
 */
package com.dalravik.practise.bible_rsv;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.n_2;

import com.google.android.material.snackbar.Snackbar;

import com.dalravik.practise.R;
import com.google.android.material.appbar.AppBarLayout;

import app.bible.adapter.AppBarOffsetListener;
import app.bible.adapter.BookmarkStore;
import app.bible.adapter.DatabaseHelper;
import app.bible.adapter.DialogDismissListener;
import app.bible.adapter.DialogShowListener;
import app.bible.adapter.SpacingItemDecoration;

import app.bible.verse.HighlightClickListener;

import app.bridge.BaseActivity;

import i7.g_2;

import app.bible.ui.BibleVerse;
import app.bible.ui.VerseAdapter;
import app.bible.ui.VerseDbTask;
import app.bible.ui.VerseDialogActionListener;
import app.bible.ui.VerseMenuClickListener;
import app.bible.ui.VerseNavClickListener;
import app.bible.ui.VerseUiUpdater;

import app.compat.DrawableLoader;

import app.util.StringFormatter;

import callbacks.BookSelectionListener;

import app.scroll.ScrollViewUtils;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RevisedStandardVerseActivity extends BaseActivity implements BookSelectionListener {
    public RecyclerView verseRecyclerView;
    public VerseAdapter verseAdapter;
    /**
     * Raw list whose elements onItemSelected casts to BibleVerse. It is replaced rather than
     * mutated on each reload, so the adapter has to be given the new list every time.
     */
    public ArrayList verses;
    public DatabaseHelper verseRepository;
    public CoordinatorLayout verseParentLayout;
    public Toolbar toolbar;
    public TextView floatingTitleView;
    // Executors
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Created partway through onCreate, unlike executor, which exists from construction; onDestroy
     * shuts both down.
     */
    public ExecutorService loadExecutor ;
    // Intent/data fields
    public Integer chapterId ;
    /**
     * Chapter number shown in every title and passed with chapterId to getVerses; it is -1 when
     * the branch's expected extra is absent.
     */
    public int verseIndex  ;
    public String bookName ;
    /**
     * Comes from the total_chapters extra in the first two intent branches and from
     * BibleVerse.chapterCountFor(chapterId) in the rest.
     */
    public int totalChapters;
    public ImageButton nextChapterButton ,previousChapterButton ,completionButton;
    public Button markAsCompletedButton;
    /**
     * Overwritten each time onItemSelected opens a dialog, so it holds the value for the most
     * recently tapped verse.
     */
    public int selectedVerseNumber;
    public BookmarkStore scrollHelper;
    public static final int DEFAULT_VALUE = 0;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verse_rsv);
        verseRecyclerView = findViewById(R.id.verseRecyclerView);
        previousChapterButton = findViewById(R.id.prevChapterButton);
        nextChapterButton = findViewById(R.id.nextChapterButton);
        verseParentLayout = findViewById(R.id.verseParentLayout);
        markAsCompletedButton = findViewById(R.id.markAsCompletedButton);
        completionButton = findViewById(R.id.completionButton);
        toolbar = findViewById(R.id.toolbar);
        AppBarLayout appBarLayout = findViewById(R.id.appBarLayout);
        floatingTitleView = findViewById(R.id.floatingTitle);

        // Branches are tested in order and the first key pair present wins. The second and last
        // branches share the chapter_ids key and differ only in book_names versus book_namex, so a
        // book_names extra always takes the second branch.
        Intent intent = getIntent();
        if (intent != null) {
            // Cases for different source intents
            if (intent.hasExtra("chapter_id") && intent.hasExtra("book_name")) {
                // Only this branch reads no scroll target and sets no floating title; that title
                // is filled in later in onCreate.
                chapterId = intent.getIntExtra("chapter_id", -1);
                verseIndex = intent.getIntExtra("position", -1);
                bookName = intent.getStringExtra("book_name");
                totalChapters = intent.getIntExtra("total_chapters", -1);
                loadVerses();

            } else if (intent.hasExtra("chapter_ids") && intent.hasExtra("book_names")) {
                chapterId = intent.getIntExtra("chapter_ids", -1);
                verseIndex = intent.getIntExtra("verse_positions", -1);
                // positions is the RecyclerView row to scroll to, separate from verseIndex, which
                // is the chapter number.
                int positions = intent.getIntExtra("positions", -1);
                bookName = intent.getStringExtra("book_names");
                totalChapters = intent.getIntExtra("total_chapters", -1);

                // The same text goes to the window title, the toolbar via StringFormatter and the
                // floating view; bookName Genesis with chapter 3 gives "Genesis Chapter 3".
                setTitle(bookName + " " + "Chapter " + verseIndex);
                StringFormatter.setToolbarTitle(new StringBuilder().append(bookName).append(" Chapter "), verseIndex, toolbar);
                floatingTitleView.setText(bookName + " " + "Chapter " + verseIndex);
                loadVerses();

                // Scrolling happens only when positions is between 0 and verses.size(); the
                // default -1 for a missing extra fails the check. scrollToPosition runs first, and
                // the VerseUiUpdater is posted to the view's queue, so it runs after the rest of
                // onCreate has finished.
                if (positions >= 0 && positions <= verses.size()) {
                    verseRecyclerView.scrollToPosition(positions);
                    verseRecyclerView.post(new VerseUiUpdater(RevisedStandardVerseActivity.this, positions, 0));
                } else {
                    Log.e("VerseActivity", "Current chapter index out of range: " + verseIndex);
                }
            } else if (intent.hasExtra("CHAPTER_ID") && intent.hasExtra("CHAPTER_NAME")) {
                chapterId = intent.getIntExtra("CHAPTER_ID", -1);
                bookName = intent.getStringExtra("CHAPTER_NAME");
                // Like the other branches, this takes the chapter count from chapterCountFor.
                totalChapters = BibleVerse.chapterCountFor(chapterId);
                verseIndex = intent.getIntExtra("VERSE_POSITION", -1);

                int positions = intent.getIntExtra("POSITION", -1);
                setTitle(bookName + " " + "Chapter " + verseIndex);
                StringFormatter.setToolbarTitle(new StringBuilder().append(bookName).append(" Chapter "), verseIndex, toolbar);
                floatingTitleView.setText(bookName + " " + "Chapter " + verseIndex);

                loadVerses();

                if (positions >= 0 && positions <= verses.size()) {
                    verseRecyclerView.scrollToPosition(positions);

                    // The last VerseUiUpdater argument differs per branch, 0 through 4.
                    verseRecyclerView.post(new VerseUiUpdater(RevisedStandardVerseActivity.this, positions, 1));
                } else {
                    Log.e("VerseActivity", "Current chapter index out of range: " + verseIndex);
                }
            } else if (intent.hasExtra("CHAPTER_IDS") && intent.hasExtra("CHAPTER_NAMES")) {
                chapterId = intent.getIntExtra("CHAPTER_IDS", -1);
                bookName = intent.getStringExtra("CHAPTER_NAMES");
                totalChapters = BibleVerse.chapterCountFor(chapterId);
                verseIndex = intent.getIntExtra("VERSE_POSITIONS", -1);

                int positions = intent.getIntExtra("POSITIONS", -1);
                setTitle(bookName + " " + "Chapter " + verseIndex);
                StringFormatter.setToolbarTitle(new StringBuilder().append(bookName).append(" Chapter "), verseIndex, toolbar);
                floatingTitleView.setText(bookName + " " + "Chapter " + verseIndex);

                loadVerses();

                if (positions >= 0 && positions <= verses.size()) {
                    verseRecyclerView.scrollToPosition(positions);
                    verseRecyclerView.post(new VerseUiUpdater(RevisedStandardVerseActivity.this, positions, 2));
                } else {
                    Log.e("VerseActivity", "Current chapter index out of range: " + verseIndex);
                }
            } else if (intent.hasExtra("_ids") && intent.hasExtra("names")) {
                chapterId = intent.getIntExtra("_ids", -1);
                bookName = intent.getStringExtra("names");
                totalChapters = BibleVerse.chapterCountFor(chapterId);
                verseIndex = intent.getIntExtra("currentChapter", -1);

                int positions = intent.getIntExtra("positions", -1);
                setTitle(bookName + " " + "Chapter " + verseIndex);
                StringFormatter.setToolbarTitle(new StringBuilder().append(bookName).append(" Chapter "), verseIndex, toolbar);
                floatingTitleView.setText(bookName + " " + "Chapter " + verseIndex);

                loadVerses();
                // Unlike the earlier branches, an out-of-range position here is dropped without
                // logging.
                if (positions >= 0 && positions <= verses.size()) {
                    verseRecyclerView.scrollToPosition(positions);
                    verseRecyclerView.post(new VerseUiUpdater(RevisedStandardVerseActivity.this, positions, 3));
                }
            } else if (intent.hasExtra("chapter_ids") && intent.hasExtra("book_namex")) {
                chapterId = intent.getIntExtra("chapter_ids", -1);
                bookName = intent.getStringExtra("book_namex");
                totalChapters = BibleVerse.chapterCountFor(chapterId);
                verseIndex = intent.getIntExtra("current_chapterx", -1);

                int positions = intent.getIntExtra("positionx", -1);
                setTitle(bookName + " " + "Chapter " + verseIndex);
                StringFormatter.setToolbarTitle(new StringBuilder().append(bookName).append(" Chapter "), verseIndex, toolbar);
                floatingTitleView.setText(bookName + " " + "Chapter " + verseIndex);

                loadVerses();
                if (positions >= 0 && positions <= verses.size()) {
                    verseRecyclerView.scrollToPosition(positions);
                    verseRecyclerView.post(new VerseUiUpdater(RevisedStandardVerseActivity.this, positions, 4));
                }
            } else {
                // With no matching key pair, chapterId, bookName and verseIndex keep their
                // defaults, and the setup below still runs with them.
                Log.e("VerseActivity", "No valid intent data.");
                Toast.makeText(this, getResources().getString(R.string.data_warning), Toast.LENGTH_SHORT).show();
            }
        }

        // Whatever branch ran, the repository and verse list are created again here, and the
        // adapter built below replaces any that loadVerses attached. This list does not get
        // loadVerses' empty-list substitution.
        verseRepository = new DatabaseHelper(this, 3);
        verses = verseRepository.getVerses(chapterId, verseIndex);

        verseAdapter = new VerseAdapter(this, verses , this);
        StringFormatter.configureLayoutManager(1, verseRecyclerView);
        verseRecyclerView.setAdapter(verseAdapter);

        int spacingInDp = 20;
        // Converts dp to pixels: 20 dp at density 2.0 gives 40 px, and at 1.5 gives 30; the int
        // cast drops any fraction.
        int spacingInPixels = (int) (spacingInDp * getResources().getDisplayMetrics().density);
        int spanCount = 3;
        verseRecyclerView.addItemDecoration(new SpacingItemDecoration(spacingInPixels, spanCount));

        ScrollViewUtils.setupRecyclerScroll(verseRecyclerView);
        // Tells RecyclerView that adapter content changes do not change its own size, so it can
        // skip a full relayout on updates.
        verseRecyclerView.setHasFixedSize(true);
        verseRecyclerView.setItemAnimator(new DefaultItemAnimator());
        previousChapterButton.setOnClickListener(new VerseNavClickListener(this,2));
        nextChapterButton.setOnClickListener(new VerseNavClickListener(this,3));
        scrollHelper = new BookmarkStore(this,6);
        // A single-thread executor runs VerseDbTask off the main thread, and anything later
        // submitted to it runs one at a time in submission order.
        loadExecutor = Executors.newSingleThreadExecutor();
        loadExecutor.execute(new VerseDbTask(this,0));
        SharedPreferences sharedPreferences = getSharedPreferences("Setting", Context.MODE_PRIVATE);
        sharedPreferences.getString("backgroundColor", "#FFFFFF");
        verseRecyclerView.addOnScrollListener(new n_2(4 , this));
        completionButton.setOnClickListener(new VerseNavClickListener(this, 0));
        // Repeated after the branches so the first intent path, whose loadVerses call set only the
        // window and toolbar titles, also gets the floating title.
        StringFormatter.setToolbarTitle(new StringBuilder().append(bookName).append(" Chapter "), verseIndex, toolbar);
        floatingTitleView.setText(bookName + " " + "Chapter " + verseIndex);

        // getSupportActionBar only returns this toolbar's bar once setSupportActionBar has run.
        // The ic_menu drawable then replaces the default up arrow.
        this.setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_menu);
        }

        // Set navigation click listener
        toolbar.setNavigationOnClickListener(new VerseNavClickListener(this, 1));
        appBarLayout.addOnOffsetChangedListener(new AppBarOffsetListener(this, 3));
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // shutdown lets already-queued tasks finish but rejects new ones.
        executor.shutdown();
        // loadExecutor is assigned only late in onCreate, so it may still be null here.
        if (loadExecutor != null) {
            loadExecutor.shutdown();
        }
    }
    public final boolean isValidIndex(int index) {
        // Accepts 0 to size - 1; with 10 verses, 0 through 9 pass and 10 or -1 fail.
        return index >= 0 && index < verses.size();
    }
    public final void loadVerses() {
        // Initialize verseRepository if not already initialized
        if (verseRepository == null) {
            // Created lazily because the intent branches call loadVerses before onCreate builds
            // its own repository.
            verseRepository = new DatabaseHelper(this, 3);
        }

        // Load verses from database
        verses = verseRepository.getVerses(chapterId, verseIndex);
        // A null result is logged as a count of 0 rather than dereferenced.
        Log.d("VerseActivity", "Loaded verses count: " + (verses != null ? verses.size() : 0));

        // Set empty list if verses is null or empty
        if (verses == null || verses.isEmpty()) {
            // Guarantees verses is non-null afterwards, since isValidIndex and the adapter call
            // methods on it.
            verses = new ArrayList<>();
            Log.e("VerseActivity", "Verse list is null or empty, using empty list");
        }

        // Initialize adapter if null, otherwise update adapter data
        if (verseAdapter == null) {
            // On the calls made from the intent branches no adapter exists yet, so one is created
            // and attached with the layout manager; later calls only swap the data.
            verseAdapter = new VerseAdapter(this, verses , this);
            StringFormatter.configureLayoutManager(1, verseRecyclerView);
            verseRecyclerView.setAdapter(verseAdapter);
        } else {
            verseAdapter.setVerses(verses);
        }

        // Update UI with book and chapter info
        if (bookName != null) {
            // The window title here uses the chapter_data string resource, while the toolbar gets
            // the literal " Chapter ". The floating title is left unchanged.
            setTitle(bookName + " " + getResources().getString(R.string.chapter_data) + " " + verseIndex);
            StringFormatter.setToolbarTitle(new StringBuilder().append(bookName).append(" Chapter "), verseIndex, toolbar);
        } else {
            Log.e("VerseActivity", "Book name is null");
        }
    }
    public final void showSnackbar(String message) {
        View rootView = findViewById(android.R.id.content);
        Snackbar snackbar = Snackbar.make(rootView, message, Snackbar.LENGTH_SHORT);
        snackbar.show();
    }
    public final void refreshVerses() {
        // Requires verseRepository and verseAdapter, both set in onCreate. The result goes
        // straight to the adapter without the null or empty substitution that loadVerses applies.
        verses = verseRepository.getVerses(chapterId, verseIndex);
        verseAdapter.setVerses(verses);
        if (bookName != null) {
            setTitle(bookName + " " + "Chapter " + verseIndex);
            StringFormatter.setToolbarTitle(new StringBuilder().append(bookName).append(" Chapter "), verseIndex, toolbar);
            floatingTitleView.setText(bookName + " " + "Chapter " + verseIndex);
        }
    }
    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_bible_text_rsv, menu);
        return true;
    }

    @Override public final boolean onOptionsItemSelected(MenuItem item) {
        final int moreId = R.id.action_more;
        // Every item except action_more falls through to the superclass, so the toolbar navigation
        // click is not handled here.
        if (item.getItemId() != moreId) return super.onOptionsItemSelected(item);

        View bottomSheetView = this.getLayoutInflater().inflate(R.layout.bottom_sheet_options, null);
        g_2 bottomSheetDialog = new g_2(this);
        bottomSheetDialog.setContentView(bottomSheetView);

        // The inflated view gets a parent only once setContentView has placed it in the dialog's
        // container, so this lookup must follow that call.
        View parentView = (View) bottomSheetView.getParent();
        parentView.setBackgroundTintMode(PorterDuff.Mode.CLEAR);
        parentView.setBackground(DrawableLoader.getDrawable(this, R.drawable.bottom_sheet_background));
        LinearLayout layoutBackground = bottomSheetView.findViewById(R.id.layout_background);
        LinearLayout layoutBookmark = bottomSheetView.findViewById(R.id.layout_bookmark);
        LinearLayout layoutRate = bottomSheetView.findViewById(R.id.layout_rate);
        LinearLayout layoutNote = bottomSheetView.findViewById(R.id.layout_note);
        LinearLayout layoutHighlight = bottomSheetView.findViewById(R.id.layout_highlight);
        LinearLayout layoutFont = bottomSheetView.findViewById(R.id.layout_font);

        // All six option rows share one listener class; the dialog and an index from 0 to 5 tell
        // them apart.
        layoutBackground.setOnClickListener(new VerseMenuClickListener(this, bottomSheetDialog, 0));
        layoutBookmark.setOnClickListener(new VerseMenuClickListener(this, bottomSheetDialog, 1));
        layoutRate.setOnClickListener(new VerseMenuClickListener(this, bottomSheetDialog, 2));
        layoutNote.setOnClickListener(new VerseMenuClickListener(this, bottomSheetDialog, 3));
        layoutHighlight.setOnClickListener(new VerseMenuClickListener(this, bottomSheetDialog, 4));
        layoutFont.setOnClickListener(new VerseMenuClickListener(this, bottomSheetDialog, 5));

        bottomSheetDialog.show();
        return true;
    }
    @Override
    public final void onItemSelected(int position) {
        // Out-of-range positions only log, so no dialog opens for a stale or invalid tap.
        if (isValidIndex(position)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            View dialogView = getLayoutInflater().inflate(R.layout.dialog_custom_rsv, null);
            builder.setView(dialogView);
            Button btnCopy = dialogView.findViewById(R.id.btnCopy);
            Button btnShare = dialogView.findViewById(R.id.btnShare);
            Button btnBookmark = dialogView.findViewById(R.id.bookMarkNow);
            Button btnHighlight = dialogView.findViewById(R.id.btnHighlight);

            HorizontalScrollView horizontalScrollView = dialogView.findViewById(R.id.horizontalScrollView);
            ScrollViewUtils.setupHorizontalScroll(horizontalScrollView);

            AlertDialog dialog = builder.create();
            // Dismissal, tapping outside and back all close the dialog, and each route passes
            // through this dismiss listener.
            dialog.setOnDismissListener(new DialogDismissListener(this, 3));
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);

            // Copy, share and bookmark share VerseDialogActionListener with codes 0 to 2, each
            // given the position and the dialog.
            btnCopy.setOnClickListener(new VerseDialogActionListener(this, position, dialog, 0));
            btnShare.setOnClickListener(new VerseDialogActionListener(this, position, dialog, 1));
            btnBookmark.setOnClickListener(new VerseDialogActionListener(this, position, dialog, 2));

            // Both values come from the tapped BibleVerse before the highlight listener is built,
            // which captures chapterNumber and the button itself.
            final int chapterNumber = ((BibleVerse) verses.get(position)).chapter;
            selectedVerseNumber = ((BibleVerse) verses.get(position)).bookId;

            btnHighlight.setOnClickListener(new HighlightClickListener(this, position,chapterNumber, btnHighlight, 2));
            // The show listener is registered before show() so it receives the show event for this
            // dialog and position.
            dialog.setOnShowListener(new DialogShowListener(this, dialog, position, 3));
            dialog.show();
        } else {
            Log.e("VerseActivity", "Invalid item position: " + position);
        }
    }
}
