/*
 * Shows the verses of one chapter and offers per-verse copy, share and bookmark actions, a
 * background-colour picker, a store rating link and a notes shortcut. onCreate accepts either of
 * two extra sets from the launching intent, loads the verses and builds the list. It wires the
 * previous, next, completion and navigation buttons to VerseToolbarClickListener instances told
 * apart by a mode integer. It also runs a VerseActionTask on a single-thread executor and listens
 * to app-bar offset changes. loadVerses and refreshVerses both query DatabaseHelper.getVerses with
 * chapterId and chapterPosition, push the result to the adapter, and set the window title, toolbar
 * and floating title to "<book> Chapter <n>". Verse taps reach onItemSelected, which opens an
 * action dialog bound to the tapped position.
 */
package com.dalravik.practise.bible;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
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

import com.google.android.material.snackbar.Snackbar;

import app.listeners.ClickDispatcher2;

import com.dalravik.practise.R;
import com.dalravik.practise.note.NoteMainActivity;
import com.google.android.material.appbar.AppBarLayout;

import app.bible.adapter.AppBarOffsetListener;
import app.bible.adapter.BookmarkStore;
import app.bible.adapter.DatabaseHelper;
import app.bible.adapter.DialogDismissListener;
import app.bible.adapter.DialogShowListener;
import app.bible.adapter.VerseActionListener;
import app.bible.adapter.VerseActionTask;
import app.bible.adapter.VerseResultTask;
import app.bible.adapter.VerseListAdapter;
import app.bible.adapter.VerseToolbarClickListener;
import app.bible.adapter.SpacingItemDecoration;

import app.bridge.s_2;

import app.util.LogHelper;

import app.util.StringFormatter;

import app.scroll.ScrollViewUtils;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import callbacks.BookSelectionListener;

public class VerseActivity extends s_2 implements BookSelectionListener {
    public static final int DEFAULT_INDEX = 0;
    public RecyclerView versesList;
    public TextView floatingTitleView;
    public DatabaseHelper bibleDataSource;
    public ArrayList verses;
    public VerseListAdapter verseAdapter;
    public String bookName;
    /**
     * The chapter number taken from "position" or "verse_positions" (1-based in the
     * ChapterActivity flow). It is used in every title and as the second argument to getVerses.
     */
    public int chapterPosition;
    /**
     * Defaults to -1 when the extra is absent.
     */
    public int totalChapters;
    public ImageButton prevChapterButton, nextChapterButton, completionButton;
    public Toolbar toolbar;
    public BookmarkStore helper;
    public CoordinatorLayout parentLayout;
    /**
     * A single worker, so queued tasks run one at a time off the main thread.
     */
    public ExecutorService executor;
    public Button markAsCompletedButton;
    public int chapterId;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verse);

        // Initialize views first
        versesList = findViewById(R.id.verseRecyclerView);
        // Every view is looked up before the intent is read, because the branches below already
        // write titles into toolbar and floatingTitleView.
        prevChapterButton = findViewById(R.id.prevChapterButton);
        nextChapterButton = findViewById(R.id.nextChapterButton);
        parentLayout = findViewById(R.id.verseParentLayout);
        markAsCompletedButton = findViewById(R.id.markAsCompletedButton);
        completionButton = findViewById(R.id.completionButton);
        toolbar = findViewById(R.id.toolbar);
        floatingTitleView = findViewById(R.id.floatingTitle);

        // Handle intent extras
        Intent intent = getIntent();
        if (intent != null) {
            // Check for standard navigation extras
            if (intent.hasExtra("chapter_id") && intent.hasExtra("book_name")) {
                chapterId = intent.getIntExtra("chapter_id", -1);
                int getPosition = intent.getIntExtra("position", -1);
                this.chapterPosition = getPosition;
                bookName = intent.getStringExtra("book_name");
                totalChapters = intent.getIntExtra("total_chapters", -1);
                
                // Runs before bibleDataSource is assigned further down, so loadVerses creates its
                // own DatabaseHelper.
                loadVerses(); 
                
            } 
            // Check for the alternate set of extras
            else if (intent.hasExtra("chapter_ids") && intent.hasExtra("book_names")) {
                chapterId = intent.getIntExtra("chapter_ids", -1);
                this.chapterPosition = intent.getIntExtra("verse_positions", -1);
                int versePosition = intent.getIntExtra("positions", -1);

                bookName = intent.getStringExtra("book_names");
                totalChapters = intent.getIntExtra("total_chapters", -1);

                setTitle(bookName + " Chapter " + chapterPosition);
                StringFormatter.setToolbarTitle(new StringBuilder().append(bookName).append(" Chapter "), chapterPosition, toolbar);
                floatingTitleView.setText(bookName + " Chapter " + chapterPosition);

                loadVerses(); 

                // Scroll to the position on the chapter
                // loadVerses has already replaced a null result with an empty list, so size()
                // cannot fail here. Row 0 is the header, so verse n is row n.
                if (versePosition >= 0 && versePosition <= verses.size()) {
                    versesList.scrollToPosition(versePosition);
                    // Queued with post, so it runs on a later main-thread pass, after the scroll
                    // request.
                    versesList.post(new VerseResultTask(this, versePosition, 0));
                } else {
                    Log.e("VerseActivity", "Current chapter index out of range: " + versePosition);
                }
            } else {
                // When neither set is present, onCreate still carries on below with chapterId and
                // chapterPosition at their default 0.
                Log.e("VerseActivity", "No valid intent data.");
                Toast.makeText(this, "Error: Unable to retrieve data.", Toast.LENGTH_SHORT).show();
            }
        }

        bibleDataSource = new DatabaseHelper(this, 0);
        // Queries again with the same ids, so the adapter built next holds this list rather than
        // the one loadVerses attached.
        verses = bibleDataSource.getVerses(this.chapterId, this.chapterPosition);

        // Replaces the adapter that loadVerses set on the list.
        verseAdapter = new VerseListAdapter(this, verses, this, 0);
        StringFormatter.setUpList(1, versesList);
        versesList.setAdapter(verseAdapter);
        int spacingInDp = 20;
        // 20 dp at density 3.0 gives 60 px of spacing. A fractional result is truncated by the
        // cast.
        int spacingInPixels = (int) (spacingInDp * getResources().getDisplayMetrics().density);
        versesList.addItemDecoration(new SpacingItemDecoration(spacingInPixels, 0));
        ScrollViewUtils.setUp(versesList);

        // Mode 1 for the previous-chapter button and mode 2 for the next-chapter button; the
        // completion and navigation listeners below use modes 0 and 3.
        prevChapterButton.setOnClickListener(new VerseToolbarClickListener(this, 1));

        nextChapterButton.setOnClickListener(new VerseToolbarClickListener(this, 2));

        helper = new BookmarkStore(this, 7);

        // The executor is created here and receives its first task at once.
        executor = Executors.newSingleThreadExecutor();
        executor.execute(new VerseActionTask(this, 0));

        getSharedPreferences("Setting", 0).getString("backgroundColor", "#FFFFFF");
        versesList.addOnScrollListener(new androidx.recyclerview.widget.n_2(1, this));

        completionButton.setOnClickListener(new VerseToolbarClickListener(this, 0));

        StringFormatter.setToolbarTitle(new StringBuilder().append(bookName).append(" Chapter "), chapterPosition, toolbar);
        floatingTitleView.setText(bookName + " Chapter " + chapterPosition);

        // Setup Toolbar (ActionBar) with Navigation Icon
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_menu);
        }
        // Set after setSupportActionBar, which installs its own navigation click handling on the
        // toolbar. Setting this listener afterwards makes it take effect.
        toolbar.setNavigationOnClickListener(new VerseToolbarClickListener(this, 3));

        AppBarLayout appBarLayout = findViewById(R.id.appBarLayout);
        appBarLayout.addOnOffsetChangedListener(new AppBarOffsetListener(this, 0));
    }

    public final boolean isValidPosition(int position) {
        // The upper bound is strict: with 10 verses, 9 is valid and 10 is not. verses must be
        // non-null.
        return position >= 0 && position < verses.size();
    }

    public final void loadVerses() {
        // Creates the helper on demand, because onCreate calls this method before assigning
        // bibleDataSource.
        if (bibleDataSource == null) {
            bibleDataSource = new DatabaseHelper(this, 0);
        }
        this.verses = bibleDataSource.getVerses(this.chapterId, this.chapterPosition);

        // Logs 0 when the query returned null.
        LogHelper.logWithCount(new StringBuilder("Loaded verses count: "), (verses != null ? verses.size() : DEFAULT_INDEX), "VerseActivity");

        // Both a null and an empty result become a new empty list, so later size() calls and the
        // adapter always get a non-null list.
        if (verses == null || verses.isEmpty()) {
            verses = new ArrayList<>();
            Log.e("VerseActivity", "Verse list is null or empty, using empty list");
        }

        // The first call builds and attaches the adapter. Later calls reuse it through setVerses.
        if (verseAdapter == null) {
            verseAdapter = new VerseListAdapter(this, verses, this, 0);
            StringFormatter.setUpList(1, versesList);
            versesList.setAdapter(verseAdapter);
        } else {
            verseAdapter.setVerses(verses);
        }

        // Titles are updated only when a book name is known. Otherwise the previous titles stay.
        if (bookName != null) {
            setTitle(bookName + " Chapter " + chapterPosition);
            StringFormatter.setToolbarTitle(new StringBuilder().append(bookName).append(" Chapter "), chapterPosition, toolbar);
            floatingTitleView.setText(bookName + " Chapter " + chapterPosition);
        } else
            Log.e("VerseActivity", "Book name is null");
    }

    /**
     * Shows a temporary snackbar message with the given text.
     *
     * @param message the message to display in the snackbar
     */
    public final void showSnackbar(String message) {
        Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), message, Snackbar.LENGTH_SHORT);
        snackbar.show();
    }

    /**
     * Unlike loadVerses, this does not replace a null result and assumes bibleDataSource and
     * verseAdapter already exist, so it may only run after onCreate.
     */
    public final void refreshVerses() {
        this.verses = bibleDataSource.getVerses(chapterId, this.chapterPosition);
        verseAdapter.setVerses(verses);
        if (bookName != null) {
            StringFormatter.setToolbarTitle(new StringBuilder().append(bookName).append(" Chapter "), chapterPosition, toolbar);
            floatingTitleView.setText(bookName + " Chapter " + chapterPosition);
            setTitle(bookName + " Chapter " + chapterPosition);
        }
    }

    @Override
    public final void onItemSelected(int position) {
        // Invalid positions are only logged, and no dialog opens.
        if (isValidPosition(position)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            View view = getLayoutInflater().inflate(R.layout.dialog_custom, null);
            builder.setView(view);

            final Button copyVerse = view.findViewById(R.id.btnCopy);
            final Button shareVerse = view.findViewById(R.id.btnShare);
            final Button btnBookMark = view.findViewById(R.id.bookMarkNow);
            final AlertDialog alertDialog = builder.create();
            // Tapping outside the dialog or pressing back also dismisses it, so this listener runs
            // on every close path.
            alertDialog.setOnDismissListener(new DialogDismissListener(this, 0));
            alertDialog.setCancelable(true);
            alertDialog.setCanceledOnTouchOutside(true);
            // All three buttons share the tapped position and the dialog. Modes 0, 1 and 2 go with
            // the copy, share and bookmark buttons.
            copyVerse.setOnClickListener(new VerseActionListener(this, position, alertDialog, 0));
            shareVerse.setOnClickListener(new VerseActionListener(this, position, alertDialog, 1));
            btnBookMark.setOnClickListener(new VerseActionListener(this, position, alertDialog, 2));
            alertDialog.setOnShowListener(new DialogShowListener(this, alertDialog, position, 0));
            alertDialog.show();
        } else
            Log.e("VerseActivity", "Invalid item position: " + position);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_bible_text, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.book_mark) {
            Dialog dialog = new Dialog(VerseActivity.this);
            dialog.setContentView(R.layout.dialog_color_picker);
            dialog.setTitle("Select a Color");
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);

            // A transparent background lets the round colour buttons show without a dialog frame.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0)); // transparent background
            WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
            layoutParams.dimAmount = 0.0f; // disables dark overlay
            dialog.getWindow().setAttributes(layoutParams);
            // dimAmount is 0, so even with FLAG_DIM_BEHIND set nothing behind the dialog is
            // darkened.
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

            HorizontalScrollView scrollView = dialog.findViewById(R.id.colorPickerScrollView);
            GridLayout colorPickerGrid = dialog.findViewById(R.id.colorPickerGrid);

            if (colorPickerGrid != null && scrollView != null) {
                // Four colours as hex strings, read with Color.parseColor and passed as strings to
                // each click listener.
                String[] colors = {"#242424", "#282828", "#1c1c1c", "#ffffff"};

                // Clears any children that came from the layout, so the grid holds only these four
                // circles.
                colorPickerGrid.removeAllViews();
                colorPickerGrid.setColumnCount(4); // 4 color circles

                for (String color : colors) {
                    // Create a Button (acts as clickable circle)
                    Button colorCircle = new Button(this);

                    // Create a GradientDrawable with the desired color
                    GradientDrawable colorCircleDrawable = new GradientDrawable();
                    colorCircleDrawable.setShape(GradientDrawable.OVAL); // Make it a circle
                    colorCircleDrawable.setColor(Color.parseColor(color)); // Set the color

                    // Size in pixels
                    int sizeInPixels = 180;
                    // The drawable is 180 px, while the layout params below make each button 170
                    // px. With 16 px margins on each side, a cell takes 202 px, so four make a 808
                    // px row inside the horizontal scroll view.
                    colorCircleDrawable.setSize(sizeInPixels, sizeInPixels);

                    // Apply the drawable as the button's background
                    colorCircle.setBackground(colorCircleDrawable);

                    // Maintain a fixed size for stable layout
                    colorCircle.setMinimumHeight(100);
                    colorCircle.setMinimumWidth(100);
                    GridLayout.LayoutParams params = new GridLayout.LayoutParams();
                    params.width = sizeInPixels-10;
                    params.height = sizeInPixels-10;
                    params.setMargins(16, 16, 16, 16);
                    colorCircle.setLayoutParams(params);

                    // Set onClick listener for the chosen color
                    colorCircle.setOnClickListener(new ClickDispatcher2(this, color, dialog, 1));

                    // Add the circle button to the grid
                    colorPickerGrid.addView(colorCircle);
                }

                // The dialog is shown only when both picker views were found in its layout.
                dialog.show();
            } else {
                Log.e("ColorPickerDialog", "HorizontalScrollView or GridLayout not found");
            }
            return true;
        }

        if (id == R.id.rateApplication) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setData(Uri.parse("market://details?id=" + this.getApplicationContext().getPackageName()));
                // Opens the store app through a market URI for this package. If no activity
                // resolves it, a toast is shown and the https store page for the same package is
                // opened instead.
                if (intent.resolveActivity(getPackageManager()) != null)
                    startActivity(intent);
                else {
                    Toast.makeText(VerseActivity.this, "No application found to handle this action.", Toast.LENGTH_SHORT).show();
                    intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + this.getApplicationContext().getPackageName()));
                    startActivity(intent);
                }
            } catch (SecurityException e) {
                e.printStackTrace();
                Toast.makeText(VerseActivity.this, "Permission Denied!", Toast.LENGTH_SHORT).show();
            }
            return true;
        }

        if (id == R.id.makeNote) {
            // Opens the note screen with no extras.
            Intent intent = new Intent(this, NoteMainActivity.class);
            startActivity(intent);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
