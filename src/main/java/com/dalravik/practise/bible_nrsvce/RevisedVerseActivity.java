/*
 * Shows one chapter of a book as a scrolling list of verses. onCreate reads the book id, book
 * name, chapter number and an optional verse position from one of five pairs of intent extras. It
 * loads that chapter's verses through DatabaseHelper into a VerseAdapter, then wires chapter
 * navigation, the toolbar and a scroll listener, and queues a database task on a single-thread
 * executor. chapterId, currentChapter, bookName and verses are shared state: loadVerses and
 * refreshVerses both query from chapterId and currentChapter, so anything that changes chapter
 * must set those fields before calling either. onItemSelected is the BookSelectionListener
 * callback handed to VerseAdapter, and it opens a per-verse dialog of copy, share, bookmark and
 * highlight actions.
 */
package com.dalravik.practise.bible_nrsvce;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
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

import app.bible.adapter.AppBarOffsetListener;
import app.bible.adapter.BookmarkStore;
import app.bible.adapter.DatabaseHelper;
import app.bible.adapter.DialogDismissListener;
import app.bible.adapter.DialogShowListener;
import app.bible.adapter.SpacingItemDecoration;
import app.bible.verse.BookEntry;
import app.bible.verse.HighlightClickListener;
import app.bridge.BaseActivity;
import app.listeners.ClickDispatcher2;
import app.quararen.VerseAdapter;
import app.quararen.VerseDbRunnable;
import app.quararen.VerseItem;
import app.quararen.VerseMenuListener;
import app.quararen.VerseNavClickListener;
import app.quararen.VerseUiRunnable;

import com.google.android.material.snackbar.Snackbar;

import com.dalravik.practise.R;
import com.dalravik.practise.note.NoteMainActivity;
import com.google.android.material.appbar.AppBarLayout;

import app.util.StringFormatter;

import app.util.LogHelper;

import app.scroll.ScrollViewUtils;

import callbacks.BookSelectionListener;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RevisedVerseActivity extends BaseActivity implements BookSelectionListener {
  public static final int DEFAULT_INDEX = 0;
  public CoordinatorLayout parentLayout;
  public BookmarkStore chapterHelper;
  public Button markCompletedButton;
  /**
   * Boxed book id that stays null until an intent branch sets it, and is -1 when the matched extra
   * is not an int.
   */
  public Integer chapterId;
  /**
   * Chapter count of the book, or -1 when the chapter_id or chapter_ids branch finds no
   * total_chapters extra.
   */
  public int totalChapters;
  /**
   * Raw list whose elements are VerseItem objects, so readers cast each element, as onItemSelected
   * does.
   */
  public ArrayList verses;
  public DatabaseHelper verseRepository;
  public ExecutorService executor;
  /**
   * A second single-thread executor, created with the activity and shut down next to executor in
   * onDestroy.
   */
  public final ExecutorService worker = Executors.newSingleThreadExecutor();
  public ImageButton completionButton;
  public TextView floatingTitle;
  public String bookName;
  public Toolbar toolbar;
  public RecyclerView verseList;
  public ImageButton prevChapterButton;
  public ImageButton nextChapterButton;
  public VerseAdapter verseAdapter;
  /**
   * Verse number of the verse last opened in onItemSelected, held as a field where objects given
   * this activity can read it.
   */
  public int selectedHighlight;
  /**
   * Chapter number within the book, passed with chapterId to getVerses and shown in every title.
   */
  public int currentChapter;

  @SuppressLint("SetTextI18n")
  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_verses);
    verseList = findViewById(R.id.verseRecyclerView);
    prevChapterButton = findViewById(R.id.prevChapterButton);
    nextChapterButton = findViewById(R.id.nextChapterButton);
    parentLayout = findViewById(R.id.verseParentLayout);
    markCompletedButton = findViewById(R.id.markAsCompletedButton);
    completionButton = findViewById(R.id.completionButton);
    toolbar = findViewById(R.id.toolbar);
    AppBarLayout appBarLayout = findViewById(R.id.appBarLayout);
    floatingTitle = findViewById(R.id.floatingTitle);
    Intent intent = getIntent();
    if (intent != null) {
      // Only the first branch whose two keys are both present runs, and each branch reads its own
      // key names. This branch sets no title before loadVerses, which sets only the window title;
      // the toolbar and floating title are set near the end of onCreate.
      if (intent.hasExtra("chapter_id") && intent.hasExtra("book_name")) {
        chapterId = intent.getIntExtra("chapter_id", -1);
        int chapterNumber = intent.getIntExtra("position", -1);
        bookName = intent.getStringExtra("book_name");
        totalChapters = intent.getIntExtra("total_chapters", -1);
        currentChapter = chapterNumber;
        loadVerses();
      } else if (intent.hasExtra("chapter_ids") && intent.hasExtra("book_names")) {
        chapterId = intent.getIntExtra("chapter_ids", -1);
        // Here verse_positions holds the chapter number and positions the row to scroll to:
        // verse_positions=3 and positions=10 load chapter 3 and scroll to the eleventh verse.
        currentChapter = intent.getIntExtra("verse_positions", -1);
        int versePosition = intent.getIntExtra("positions", -1);
        bookName = intent.getStringExtra("book_names");
        totalChapters = intent.getIntExtra("total_chapters", -1);
        setTitle(bookName + " Chapter " + currentChapter);
        StringFormatter.applyChapterTitle(new StringBuilder().append(bookName).append(" Chapter "), currentChapter, toolbar);
        floatingTitle.setText(bookName + " Chapter " + currentChapter);
        loadVerses();
        // loadVerses never leaves verses null, so size() cannot throw here; an out-of-range
        // versePosition skips the scroll and only logs.
        if (versePosition >= 0 && versePosition < verses.size()) {
          verseList.scrollToPosition(versePosition);
          // scrollToPosition only requests the scroll, so the posted runnable runs after the next
          // layout pass. Its last argument differs per branch: 0 here, then 1, 2 and 3 below.
          verseList.post(new VerseUiRunnable(this, versePosition, 0));
        } else {
          Log.e("VerseActivity", "Current chapter index out of range: " + currentChapter);
        }
      } else {
        if (intent.hasExtra("CHAPTER_ID") && intent.hasExtra("CHAPTER_NAME")) {
          chapterId = intent.getIntExtra("CHAPTER_ID", -1);
          bookName = intent.getStringExtra("CHAPTER_NAME");
          // Like the CHAPTER_IDS branch, this takes the book's chapter count.
          totalChapters = VerseItem.chapterCountForBook(chapterId);
          currentChapter = intent.getIntExtra("VERSE_POSITION", -1);
          int versePosition = intent.getIntExtra("POSITION", -1);

          setTitle(bookName + " Chapter " + currentChapter);
          StringFormatter.applyChapterTitle(new StringBuilder().append(bookName).append(" Chapter "), currentChapter, toolbar);
          floatingTitle.setText(bookName + " Chapter " + currentChapter);
          loadVerses();
          if (versePosition >= 0 && versePosition < verses.size()) {
            verseList.scrollToPosition(versePosition);
            verseList.post(new VerseUiRunnable(this, versePosition, 1));
          } else {
            Log.e("VerseActivity", "Current chapter index out of range: " + currentChapter);
          }
        } else if (intent.hasExtra("CHAPTER_IDS") && intent.hasExtra("CHAPTER_NAMES")) {
          chapterId = intent.getIntExtra("CHAPTER_IDS", -1);
          bookName = intent.getStringExtra("CHAPTER_NAMES");
          totalChapters = VerseItem.chapterCountForBook(chapterId);
          currentChapter = intent.getIntExtra("VERSE_POSITIONS", -1);
          int versePosition = intent.getIntExtra("POSITIONS", -1);

          setTitle(bookName + " Chapter " + currentChapter);
          StringFormatter.applyChapterTitle(new StringBuilder().append(bookName).append(" Chapter "), currentChapter, toolbar);
          floatingTitle.setText(bookName + " Chapter " + currentChapter);
          loadVerses();
          if (versePosition >= 0 && versePosition < verses.size()) {
            verseList.scrollToPosition(versePosition);
            verseList.post(new VerseUiRunnable(this, versePosition, 2));
          } else {
            Log.e("VerseActivity", "Current chapter index out of range: " + currentChapter);
          }
        } else if (intent.hasExtra("_ids") && intent.hasExtra("names")) {
          chapterId = intent.getIntExtra("_ids", -1);
          bookName = intent.getStringExtra("names");
          // Unlike the two branches above, the count here comes from BookEntry.getBookIndex, and
          // an out-of-range versePosition is skipped without any log.
          totalChapters = BookEntry.getBookIndex(chapterId);
          currentChapter = intent.getIntExtra("currentChapter", -1);
          int versePosition = intent.getIntExtra("positions", -1);

          setTitle(bookName + " Chapter " + currentChapter);
          StringFormatter.applyChapterTitle(new StringBuilder().append(bookName).append(" Chapter "), currentChapter, toolbar);
          floatingTitle.setText(bookName + " Chapter " + currentChapter);
          loadVerses();
          if (versePosition >= 0 && versePosition < verses.size()) {
            verseList.scrollToPosition(versePosition);
            verseList.post(new VerseUiRunnable(this, versePosition, 3));
          }
        } else {
          Log.e("VerseActivity", "No valid intent data.");
          Toast.makeText(this, "Error: Unable to retrieve data.", Toast.LENGTH_SHORT).show();
        }
      }
    }
    // Runs after the branch's loadVerses call, so the repository, verse list and adapter built
    // there are replaced by new ones for the same chapterId and currentChapter.
    verseRepository = new DatabaseHelper(this, 2);
    verses = verseRepository.getVerses(chapterId, currentChapter);
    verseAdapter = new VerseAdapter(this, verses, this);
    StringFormatter.configureLayout(1, verseList);
    verseList.setAdapter(verseAdapter);
    // Converts 20 dp to pixels. At density 2.75 this gives 55 px, and the int cast drops any
    // fraction, so density 1.33 gives 26 px rather than 26.6.
    int spaceBetweenChapters = (int) (getResources().getDisplayMetrics().density * 20);
    verseList.addItemDecoration((new SpacingItemDecoration(spaceBetweenChapters, 2)));
    // disable overscroll for recyclerView
    ScrollViewUtils.disableOverScroll(verseList);
    prevChapterButton.setOnClickListener(new VerseNavClickListener(this, 2));
    nextChapterButton.setOnClickListener(new VerseNavClickListener(this, 3));
    chapterHelper = new BookmarkStore(this, 4);
    // Created here and shut down in onDestroy; the VerseDbRunnable runs on this executor's one
    // background thread, off the main thread, in queue order.
    executor = Executors.newSingleThreadExecutor();
    executor.execute(new VerseDbRunnable(this, 0));
    SharedPreferences sharedPreferences = getSharedPreferences("Setting", Context.MODE_PRIVATE);
    String appBarBackgroundColor = sharedPreferences.getString("backgroundColor", "#FFFFFF");
    verseList.addOnScrollListener(
            (new androidx.recyclerview.widget.n_2(3, this)));
    completionButton.setOnClickListener(new VerseNavClickListener(this, 0));
    // Sets the toolbar and floating title for every branch, including the chapter_id branch, which
    // skipped them above.
    StringFormatter.applyChapterTitle(new StringBuilder().append(bookName).append(" Chapter "), currentChapter, toolbar);
    floatingTitle.setText(bookName + " Chapter " + currentChapter);
    // Must come before getSupportActionBar, which returns the toolbar-backed action bar only after
    // this call.
    setSupportActionBar(toolbar);
    // Enable the Up button
    if (getSupportActionBar() != null) {
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
      getSupportActionBar().setDisplayShowHomeEnabled(true);
      getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_menu);
    }

    // Must follow setSupportActionBar, which installs its own navigation listener on the toolbar;
    // if set earlier, this listener would be replaced.
    toolbar.setNavigationOnClickListener(new VerseNavClickListener(this, 1));
    appBarLayout.addOnOffsetChangedListener(new AppBarOffsetListener(this, 2));
  }

  @Override
  protected void onDestroy() {
    // Shutdown lets tasks already queued finish but accepts no new ones.
    executor.shutdown();
    worker.shutdown();
    super.onDestroy();
  }

  /**
   * Queries verses for chapterId and currentChapter and hands them to the adapter; afterwards
   * verses is never null. onCreate calls it before assigning verseRepository, which is why the
   * repository is created lazily here.
   */
  public final void loadVerses() {
    if (verseRepository == null) {
      verseRepository = new DatabaseHelper(this, 2);
    }
    verses = verseRepository.getVerses(chapterId, currentChapter);
    StringBuilder builder = new StringBuilder("Loaded verses count: ");
    // Logs 0 when the query returned null, before the null is replaced below.
    LogHelper.logCount(builder, verses != null ? verses.size() : 0, "VerseActivity");

    if (verses == null || verses.isEmpty()) {
      // A fresh list replaces an empty result as well, so the adapter is never handed a null.
      verses = new ArrayList<>();
      Log.e("VerseActivity", "Verse list is null or empty, using empty list");
    }

    // The first call builds and attaches the adapter; later calls swap its list and refresh it, so
    // the RecyclerView keeps the same adapter object.
    if (verseAdapter == null) {
      verseAdapter = new VerseAdapter(this, verses, this);
      StringFormatter.configureLayout(1, verseList);
      verseList.setAdapter(verseAdapter);
    } else {
      verseAdapter.verses = verses;
      verseAdapter.refresh();
    }

    // Only the window title is set here, whereas refreshVerses also updates the toolbar and
    // floating title.
    if (bookName != null) {
      setTitle(bookName + " Chapter " + currentChapter);
    } else {
      Log.e("VerseActivity", "Book name is null");
    }
  }
  /**
   * True for 0 through size minus one: with 12 verses, 11 passes and 12 fails.
   */
  public final boolean isValidPosition(int position) {
    return position >= 0 && position < verses.size();
  }


  public final void showSnackbar(String message) {
    // Anchored to the window's root content view, from which Snackbar finds a parent to show in.
    Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), message, Snackbar.LENGTH_SHORT);
    snackbar.show();
  }

  public final void refreshVerses() {
    // Fetch the updated list of verses from the database
    verses = verseRepository.getVerses(chapterId, currentChapter);
    verseAdapter.verses = verses; // Pass the updated list to the adapter
    verseAdapter.refresh(); // Notify the adapter that the data has changed

    // Update the title if bookName is not null
    if (bookName != null) {
      setTitle(bookName + " Chapter " + currentChapter);
      StringFormatter.applyChapterTitle(new StringBuilder().append(bookName).append(" Chapter "), currentChapter, toolbar);
      floatingTitle.setText(bookName + " Chapter " + currentChapter);
    }
  }

  @Override
  public final boolean onCreateOptionsMenu(Menu menu) {
    MenuInflater menuInflater = getMenuInflater();
    menuInflater.inflate(R.menu.menu_bible_text_njb, menu);
    return true;
  }

  @SuppressLint("NotifyDataSetChanged")
  @Override
  public final boolean onOptionsItemSelected(MenuItem item) {
    int itemId = item.getItemId();
    // Handle item selection
    if (itemId == R.id.book_mark) {
      // A new colour picker dialog is built each time the bookmark item is chosen.
      Dialog dialog = new Dialog(RevisedVerseActivity.this);
      dialog.setContentView(R.layout.dialog_color_picker);
      dialog.setTitle("Select a Color");
      dialog.setCanceledOnTouchOutside(true);
      dialog.setCancelable(true);
      dialog.getWindow().setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(android.graphics.Color.TRANSPARENT));

      // Set dim amount to zero
      WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
      // A dim amount of 0 with FLAG_DIM_BEHIND set leaves the screen behind the dialog undimmed.
      params.dimAmount = 0f; // No dimming
      dialog.getWindow().setAttributes(params);
      dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

      HorizontalScrollView dialogScrollView = dialog.findViewById(R.id.colorPickerScrollView);
      GridLayout gridLayout = dialog.findViewById(R.id.colorPickerGrid);

      if (gridLayout != null && dialogScrollView != null) {
        String[] allColors = {
                "#242424", "#282828",
                "#1c1c1c", "#ffffff"
        };
        // Clears any views the layout file placed in the grid, so only the buttons added below
        // remain.
        gridLayout.removeAllViews();

        // Set number of columns to 4, ensuring exact 4 colors
        gridLayout.setColumnCount(4);

        for (String color : allColors) {
          Button colorButton = new Button(RevisedVerseActivity.this);
          GradientDrawable shape = new GradientDrawable();
          shape.setShape(GradientDrawable.OVAL);
          shape.setColor(Color.parseColor(color));
          // The 180 px intrinsic size is overridden by the fixed 170 by 170 px layout size below,
          // and with 16 px margins on each side each cell takes 202 px.
          shape.setSize(180, 180);
          colorButton.setBackground(shape);
          colorButton.setMinimumHeight(100);
          colorButton.setMinimumWidth(100);
          GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams();
          layoutParams.width = 170;
          layoutParams.height = 170;
          layoutParams.setMargins(16, 16, 16, 16);
          colorButton.setLayoutParams(layoutParams);

          // The listener receives this button's colour string and the dialog it sits in, with mode
          // 3.
          colorButton.setOnClickListener(new ClickDispatcher2(this, color, dialog, 3));

          gridLayout.addView(colorButton);
        }
        // Shown only when both views were found. Otherwise only the log runs, yet the item still
        // counts as handled.
        dialog.show();
      } else {
        Log.e("ColorPickerDialog", "HorizontalScrollView or GridLayout not found");
      }
      return true;
    } else if (itemId == R.id.rateApplication) {
      try {
        Intent storeIntent = new Intent(Intent.ACTION_VIEW);
        storeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Tries the store app's market URI first. If nothing resolves it, a toast is shown and the
        // https store page is used instead; startActivity runs in both cases.
        storeIntent.setData(Uri.parse("market://details?id=" + getApplicationContext().getPackageName()));
        if (storeIntent.resolveActivity(getPackageManager()) == null) {
          Toast.makeText(this, "No application found to handle this action.", Toast.LENGTH_SHORT).show();
          storeIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName()));
        }
        startActivity(storeIntent);
      } catch (SecurityException e) {
        e.printStackTrace();
        Toast.makeText(this, "Permission Denied!", Toast.LENGTH_SHORT).show();
      }
      return true;
    } else if (itemId == R.id.makeNote) {
      Intent intent = new Intent(RevisedVerseActivity.this, NoteMainActivity.class);
      startActivity(intent);
      return true;
    } else if (itemId == R.id.highlighted) {
      Intent intent = new Intent(getApplicationContext(), RevisedHighligthMainActivity.class);
      startActivity(intent);
      return true;
    }
    // Any other item id is left to BaseActivity.
    return super.onOptionsItemSelected(item);
  }

  @Override
  public final void onItemSelected(int position) {
    // An invalid position only logs, and no dialog is built.
    if (isValidPosition(position)) {
      AlertDialog.Builder builder = new AlertDialog.Builder(this);
      LayoutInflater inflater = getLayoutInflater();
      // Inflated with a null parent because AlertDialog supplies its own container through
      // setView.
      View dialogView = inflater.inflate(R.layout.dialog_custom_njb, null);
      builder.setView(dialogView);

      Button btnCopy = dialogView.findViewById(R.id.btnCopy);
      Button btnShare = dialogView.findViewById(R.id.btnShare);
      Button bookMarkNow = dialogView.findViewById(R.id.bookMarkNow);
      Button btnHighlight = dialogView.findViewById(R.id.btnHighlight);

      AlertDialog dialog = builder.create();
      dialog.setOnDismissListener(new DialogDismissListener(this, 2));
      dialog.setCancelable(true);
      dialog.setCanceledOnTouchOutside(true);

      // All three buttons share one listener class. Each gets the position and the dialog, and the
      // last argument, 0, 1 or 2, tells the instances apart.
      btnCopy.setOnClickListener(new VerseMenuListener(this, position, dialog, 0));
      btnShare.setOnClickListener(new VerseMenuListener(this, position, dialog, 1));
      bookMarkNow.setOnClickListener(new VerseMenuListener(this, position, dialog, 2));

      // The id passed on is the item's book field, not the activity's chapterId;
      // HighlightClickListener receives it together with the position and the button.
      int currentChapterId = ((VerseItem) verses.get(position)).book;
      // Overwritten on every open, so it holds the verse number of the most recently opened verse.
      selectedHighlight = ((VerseItem) verses.get(position)).verseNumber;

      btnHighlight.setOnClickListener(new HighlightClickListener(this, position, currentChapterId, btnHighlight, 1));
      // The show listener also receives the dialog and the position, and runs once the dialog is
      // on screen.
      dialog.setOnShowListener(new DialogShowListener(this, dialog, position, 2));
      dialog.show();
    } else {
      Log.e("VerseActivity", "Invalid item position: " + position);
    }
  }

}
