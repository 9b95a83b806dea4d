/*
 * Shows a list of book entries as RecyclerView rows, with the row style and the entry type fixed
 * by the mode given to the constructor. The constructor and setBooks store a copy of the caller's
 * list, with null turned into an empty list; getItemCount reports its size; onCreateViewHolder
 * inflates the mode's layout into the mode's holder; and onBindViewHolder checks the list and the
 * position before handing one entry to that mode's bind method. Each bind method writes the name,
 * a pluralised chapter count and a progress percentage clamped to 0..100, coloured by the matching
 * update*ProgressColor method. It then starts the name marquee and attaches a fresh click
 * listener. Most steps catch and log their own exceptions: a progress failure shows '0%' in gray,
 * and a failure that reaches onBindViewHolder shows 'Unknown Book', '0 Chapters', '0%'. The shared
 * text and colour helpers skip null views, so a layout missing an id leaves that part of the row
 * as it was.
 */
package app.bible.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalravik.practise.R;

import callbacks.BookSelectionListener;
import app.listeners.ItemClickListener2;
import app.util.LogHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * One adapter serving three row styles, picked once by viewType. 0 is classic (this package's
 * BookViewHolder, item_book), 1 is NJB (app.bible.verse.BookViewHolder, item_book), and any other
 * value is revised (app.quararen.BookViewHolder, item_book_revised). Because the mode is final,
 * the holder built in onCreateViewHolder always matches the cast in onBindViewHolder.
 */
public final class BookAdapter extends RecyclerView.Adapter {

    /**
     * The adapter's mode, fixed for its lifetime. Every method here switches on this field, not on
     * RecyclerView's view-type argument, so all rows of one adapter share one layout and one entry
     * type. When creating and binding rows, 0 and 1 have their own cases and every other value
     * takes the revised path.
     */
    public final int viewType;

    /**
     * Selection callback handed in at construction in every mode; it is final, so using a
     * different callback means building a new adapter.
     */
    public final BookSelectionListener listener;

    /**
     * Rows are read from this list by position. Its elements must match the mode, this package's
     * BookEntry for mode 0 and app.bible.verse.BookEntry for the others, because onBindViewHolder
     * casts each element to that type. It is public and not final, so getItemCount and
     * onBindViewHolder still check it for null.
     */
    public ArrayList books;

    /**
     * Stores the mode first, then a copy of booksList and the listener, and logs the starting
     * size. Mode 1 and mode 2 copy into the verse-package entry type and log under their own tags;
     * 0 and any other value take the last branch, which uses this package's BookEntry and the
     * classic tag.
     */
    public BookAdapter(ArrayList booksList, BookSelectionListener selectionListener, int type) {
        super();

        this.viewType = type;

        if (viewType == 1) {
            // Copying means later edits to the caller's list do not reach the rows until setBooks
            // is called. A null argument gives an empty list, so getItemCount returns 0 instead of
            // failing. Element types are not checked when copying; a mismatch only shows up at
            // bind time.
            ArrayList<app.bible.verse.BookEntry> safeList = (booksList != null)
                    ? new ArrayList<>(booksList)
                    : new ArrayList<>();
            this.books = safeList;

            this.listener = selectionListener;

            // 1. Get the size
            int size = this.books.size();
            // 2. Build the final message: "BookAdapter initialized with " + size + " books"
            String message = "BookAdapter initialized with " + size + " books";
            // 3. Log the message with the NJB tag
            Log.d("BookAdapter_NJB", message);

        } else if (viewType == 2) {
            ArrayList<app.bible.verse.BookEntry> safeList = (booksList != null)
                    ? new ArrayList<>(booksList)
                    : new ArrayList<>();
            this.books = safeList;

            this.listener = selectionListener;

            // 1. Get the size
            int size = this.books.size();
            // 2. Build the final message: "QuaraRenAdapter initialized with " + size + " books"
            String message = "QuaraRenAdapter initialized with " + size + " books";
            // 3. Log the message with the revised tag
            Log.d("QuaraRenAdapter", message);

        } else {
            // Typed with this package's BookEntry, the same type mode 0 casts to in
            // onBindViewHolder.
            ArrayList<BookEntry> safeList = (booksList != null)
                    ? new ArrayList<>(booksList)
                    : new ArrayList<>();
            this.books = safeList;

            this.listener = selectionListener;

            // 1. Get the size
            int size = this.books.size();

            // 2. Build the final message: "BookAdapter initialized with " + size + " books"
            String message = "BookAdapter initialized with " + size + " books";

            // 3. Log the message with the correct tag ("BookAdapter") and message
            Log.d("BookAdapter", message);
        }
    }

    /**
     * Returns the current list's size, or 0 when books is null; the switch only decides which tag
     * an error is logged under.
     */
    @Override
    public final int getItemCount() {
        int switchValue = this.viewType;
        final String ERROR_MESSAGE_PREFIX = "Error getting item count: ";
        final String LOG_TAG_CLASSIC = "BookAdapter";

        // Select the log tag based on switchValue
        String logTag;

        // Mode 2 and any unrecognised value share the revised tag, the same grouping as the
        // default branches elsewhere in the class.
        switch (switchValue) {
            case 0:
                logTag = LOG_TAG_CLASSIC;
                break;
            case 1:
                logTag = "BookAdapter_NJB";
                break;
            default:
                // Handles case 2 and any other unexpected value
                logTag = "QuaraRenAdapter";
                break;
        }

        try {
            // Reading the field once into a local means the null check and size() act on the same
            // list, even if books is reassigned in between.
            List sourceList = books;

            // Get size safely
            return (sourceList != null) ? sourceList.size() : 0;

        } catch (Exception e) {
            // Log the error and safely return 0
            LogHelper.logExceptionWithCause(e, new StringBuilder(ERROR_MESSAGE_PREFIX), logTag, e);
            // Reporting zero rows on failure gives RecyclerView no positions to bind, so the list
            // shows empty instead of the exception reaching the caller.
            return 0;
        }
    }

    /**
     * Fills one row for the given position. The holder is cast to this mode's type before any try,
     * so it must come from this adapter's onCreateViewHolder. Inside the try, the list and the
     * position are checked before the entry is read, and any check or binding failure leaves
     * placeholder text in the row.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final int mode = this.viewType;

        // Declare view variables (used by all branches)
        TextView nameText;
        TextView subtitleText;
        TextView progressText;

        // Holders for typed access
        BookViewHolder classicHolder;
        app.quararen.BookViewHolder revisedHolder;
        app.bible.verse.BookViewHolder njbHolder;

        // Placeholder text
        final String NAME_PLACEHOLDER = "Unknown Book";

        // Each case reads its three TextViews from fields that are named differently in each
        // holder class and then runs the same checks. Only the holder type, entry type, binder and
        // log tag change between cases.
        switch (mode) {
            case 0:
                // --- Case 0: Original BookAdapter ---
                classicHolder = (BookViewHolder) holder;

                // Any of these fields can be null if the layout lacked the id; setTextSafely and
                // setDefaultTextColor skip null views, so the placeholder paths below do not fail
                // on them.
                progressText = classicHolder.progressText;
                subtitleText = classicHolder.subtitleText;
                nameText = classicHolder.nameText;

                try {
                    // An empty list normally gives zero rows, so this check mainly covers a list
                    // that changed after RecyclerView last read getItemCount; the row then shows
                    // placeholders.
                    List sourceList = books;

                    // Check if list is null/empty first
                    if (sourceList == null || sourceList.isEmpty()) {
                        Log.w("BookAdapter", "Book list is null or empty");

                        // Bind placeholder content directly
                        setTextSafely(nameText, NAME_PLACEHOLDER);
                        setTextSafely(subtitleText, "0 Chapters");
                        setTextSafely(progressText, "0%");
                        setDefaultTextColor(progressText);

                        return;
                    }

                    // Check if position is valid
                    if (position < 0 || position >= sourceList.size()) {
                        // Example: with three books, positions 0 to 2 bind normally, while
                        // position 3 or -1 lands here and gets placeholders.
                        Log.e("BookAdapter", "Invalid position: " + position + ", list size: " + sourceList.size());

                        // Bind placeholder content directly
                        setTextSafely(nameText, NAME_PLACEHOLDER);
                        setTextSafely(subtitleText, "0 Chapters");
                        setTextSafely(progressText, "0%");
                        setDefaultTextColor(progressText);

                        return;
                    }

                    // The cast throws ClassCastException if the list holds verse-package entries,
                    // for example a list meant for mode 1; the catch below logs it and shows the
                    // placeholder row.
                    BookEntry bookStart = (BookEntry) sourceList.get(position);

                    // bindBookItem guards its own null values and catches its own progress,
                    // marquee and click failures, so only errors outside those blocks come back to
                    // the catch here.
                    bindBookItem(classicHolder, bookStart, position);

                } catch (Exception exception) {
                    // The message includes the position so the failing row can be found in the
                    // log; the placeholder text then replaces whatever a recycled row still
                    // showed.
                    String errorMessage = "Error in onBindViewHolder at position " + position + ":";
                    Log.e("BookAdapter", errorMessage + " " + exception.getMessage(), exception);
                    setTextSafely(nameText, NAME_PLACEHOLDER);
                    setTextSafely(subtitleText, "0 Chapters");
                    setTextSafely(progressText, "0%");
                    setDefaultTextColor(progressText);
                }
                break;

            case 1:
                // --- Case 1: BookAdapter_NJB ---
                njbHolder = (app.bible.verse.BookViewHolder) holder;

                // The NJB holder names its views bookTextView, bookSubtitleTextView and
                // progressTextView; they fill the same roles as the classic holder's three fields.
                progressText = njbHolder.progressTextView;
                subtitleText = njbHolder.bookSubtitleTextView;
                nameText = njbHolder.bookTextView;

                try {
                    List sourceList = books;

                    // Check if list is null/empty
                    if (sourceList == null || sourceList.isEmpty()) {
                        Log.w("BookAdapter_NJB", "Book list is null or empty");

                        // Bind placeholder content
                        setTextSafely(nameText, NAME_PLACEHOLDER);
                        setTextSafely(subtitleText, "0 Chapters");
                        setTextSafely(progressText, "0%");
                        setDefaultTextColor(progressText);

                        return;
                    }

                    // Check if position is valid
                    if (position < 0 || position >= sourceList.size()) {
                        Log.e("BookAdapter_NJB", "Invalid position: " + position + ", list size: " + sourceList.size());

                        // Bind placeholder content
                        setTextSafely(nameText, NAME_PLACEHOLDER);
                        setTextSafely(subtitleText, "0 Chapters");
                        setTextSafely(progressText, "0%");
                        setDefaultTextColor(progressText);

                        return;
                    }

                    // Modes 1 and 2 both expect app.bible.verse.BookEntry, so a list built for
                    // either one binds under the other, while a classic list fails this cast and
                    // falls to the placeholder row.
                    app.bible.verse.BookEntry njbBook = (app.bible.verse.BookEntry) sourceList.get(position);

                    // Unlike the classic binder, bindNjbBookItem takes the name from bookKey, the
                    // count from chapter and the progress from percentComplete.
                    bindNjbBookItem(njbHolder, njbBook, position);

                } catch (Exception exception) {
                    String errorMessage = "Error in onBindViewHolder at position " + position + ":";
                    Log.e("BookAdapter_NJB", errorMessage + " " + exception.getMessage(), exception);
                    // Bind placeholder content
                    setTextSafely(nameText, NAME_PLACEHOLDER);
                    setTextSafely(subtitleText, "0 Chapters");
                    setTextSafely(progressText, "0%");
                    setDefaultTextColor(progressText);
                }
                break;

            // Mode 2 and any unexpected value. Placeholders go through bindPlaceholderItem, which
            // also resets the name colour that bindQuaraRenItem may have set.
            default:
                // --- Case 2 (Default): QuaraRenAdapter ---
                revisedHolder = (app.quararen.BookViewHolder) holder;

                try {
                    List sourceList = books;

                    // Check validity and call specific binder methods
                    if (sourceList == null || sourceList.isEmpty()) {
                        Log.w("QuaraRenAdapter", "Book list is null or empty");
                        bindPlaceholderItem(revisedHolder);

                        return;
                    }

                    if (position < 0 || position >= sourceList.size()) {
                        Log.e("QuaraRenAdapter", "Invalid position: " + position + ", list size: " + sourceList.size());
                        bindPlaceholderItem(revisedHolder);

                        return;
                    }

                    // Same entry type as mode 1; the revised binder also colours the name from the
                    // entry.
                    app.bible.verse.BookEntry quaraRen = (app.bible.verse.BookEntry) sourceList.get(position);

                    bindQuaraRenItem(revisedHolder, quaraRen, position);

                } catch (Exception exception) {
                    String errorMessage = "Error in onBindViewHolder at position " + position + ":";

                    Log.e("QuaraRenAdapter", errorMessage + " " + exception.getMessage(), exception);
                    bindPlaceholderItem(revisedHolder);
                }
                break;
        }
    }

    /**
     * Builds one row holder for this adapter's mode. Inside this method a plain viewType means the
     * parameter, which hides the field, so the mode is read through this.viewType; keying on the
     * field keeps the created holder in step with the cast in onBindViewHolder.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final String TAG_CLASSIC = "BookAdapter"; // Tag for mode 0 logging
        final String TAG_NJB = "BookAdapter_NJB"; // Tag for mode 1 logging
        final String TAG_DEFAULT = "QuaraRenAdapter"; // Tag for default logging

        // The adapter mode decides which holder is created.
        final int mode = this.viewType;

        // The tag is fixed before the try so the catch logs under the same mode as the code that
        // failed.
        final String logTag;
        switch (mode) {
            case 0:
                logTag = TAG_CLASSIC;
                break;
            case 1:
                logTag = TAG_NJB;
                break;
            default:
                logTag = TAG_DEFAULT;
                break;
        }

        ViewGroup p = parent;
        String exceptionMessagePrefix = "Error in onCreateViewHolder: ";

        try {
            String nullMessageParent = "Parent cannot be null";
            String nullMessageContext = "Context cannot be null";
            String inflaterMessage = "LayoutInflater cannot be null";
            String failLayoutMessage = "Failed to inflate layout";

            // --- Initial Null Check ---
            if (p == null) {
                Log.e(logTag, "Parent ViewGroup is null in onCreateViewHolder");
                throw new IllegalArgumentException(nullMessageParent);
            }

            // --- Get Context ---
            Context contextInstance = p.getContext();
            // A null context is reported with its own message before LayoutInflater.from is given
            // it.
            if (contextInstance == null) {
                Log.e(logTag, "Context is null in onCreateViewHolder");
                throw new IllegalStateException(nullMessageContext);
            }
            final Context context = contextInstance;

            // --- Inflate View and Validation (Type-Specific) ---

            View view;
            RecyclerView.ViewHolder createdHolder;

            // Each case inflates, checks the result and returns its holder directly, so no code
            // after this switch inside the try runs.
            switch (mode) {
                case 0:
                    // --- Case 0: Original BookAdapter (layout: item_book) ---
                    LayoutInflater inflaterClassic = LayoutInflater.from(context);
                    if (inflaterClassic == null) {
                        Log.e(logTag, "LayoutInflater is null");
                        throw new IllegalStateException(inflaterMessage);
                    }

                    // attachToRoot is false: the parent supplies layout parameters, and
                    // RecyclerView adds the view itself. Attaching it here would give the view a
                    // parent before RecyclerView adds it, which the framework rejects with an
                    // exception.
                    view = inflaterClassic.inflate(R.layout.item_book, p, false);
                    if (view == null) {
                        Log.e(logTag, "Failed to inflate item_book layout");
                        throw new IllegalStateException(failLayoutMessage);
                    }

                    createdHolder = new BookViewHolder(view);
                    return createdHolder;

                case 1:
                    // --- Case 1: BookAdapter_NJB (layout: item_book) ---
                    LayoutInflater inflaterNJB = LayoutInflater.from(context);
                    if (inflaterNJB == null) {
                        Log.e(logTag, "LayoutInflater is null");
                        throw new IllegalStateException(inflaterMessage);
                    }

                    // Same layout as mode 0, read through the NJB holder class instead.
                    view = inflaterNJB.inflate(R.layout.item_book, p, false);
                    if (view == null) {
                        Log.e(logTag, "Failed to inflate item_book layout");
                        throw new IllegalStateException(failLayoutMessage);
                    }

                    createdHolder = new app.bible.verse.BookViewHolder(view);
                    return createdHolder;

                default:
                    // --- Case 2 (Default): QuaraRenAdapter (layout: item_book_revised) ---
                    LayoutInflater inflaterRevised = LayoutInflater.from(context);
                    if (inflaterRevised == null) {
                        Log.e(logTag, "LayoutInflater is null");
                        throw new IllegalStateException(inflaterMessage);
                    }

                    // The revised mode is the only one with its own layout.
                    view = inflaterRevised.inflate(R.layout.item_book_revised, p, false);
                    if (view == null) {
                        Log.e(logTag, "Failed to inflate item_book_revised layout");
                        throw new IllegalStateException(failLayoutMessage);
                    }

                    createdHolder = new app.quararen.BookViewHolder(view);
                    return createdHolder;
            }

        } catch (Exception exception) {
            // Every failure above ends here, including the exceptions thrown on purpose for null
            // checks, and a fallback row is built instead.
            Log.e(logTag, exceptionMessagePrefix + exception.getMessage(), exception);

            // The fallback is a bare TextView showing a fixed message. It is still wrapped in this
            // mode's holder so the cast in onBindViewHolder succeeds; the TextView contains none
            // of the row's ids, and the text helpers skip null views.
            TextView errTextView = new TextView(p.getContext());
            errTextView.setText("Error loading item");

            // Wrap the fallback view in the holder type of this mode
            switch (mode) {
                case 0:
                    return new BookViewHolder(errTextView);
                case 1:
                    return new app.bible.verse.BookViewHolder(errTextView);
                default:
                    return new app.quararen.BookViewHolder(errTextView);
            }
        }
    }

    /**
     * Bind book item data to the classic view holder.
     */
    public final void bindBookItem(BookViewHolder holder, BookEntry book, int position) {
        // A null book is allowed: every read of its fields below is guarded, giving 'Unknown
        // Book', '0 Chapters' and '0%'.
        final BookViewHolder viewHolder = holder;
        final BookEntry entry = book;
        final int itemPosition = position;

        // 1. Initialize text holders
        String nameText = null;
        String subtitleText = null;

        // 2. Determine Book Name
        if (entry == null || entry.bookName == null) {
            nameText = "Unknown Book";
        } else {
            nameText = entry.bookName;
        }

        // Set Name Text
        TextView nameView = viewHolder.nameText;
        setTextSafely(nameView, nameText);

        // 3. Determine Subtitle Text
        if (entry != null) {
            int chapterCount = entry.chapterCount;
            // Negative counts show as zero. Examples: 1 gives '1 Chapter', 0 or -3 gives '0
            // Chapters', 12 gives '12 Chapters'.
            final int safeChapterCount = Math.max(0, chapterCount);

            // Pluralization: adds 's' if count != 1
            String chapterString = (safeChapterCount == 1) ? "" : "s";

            // Concatenate the three parts: number + " Chapter" + "s"
            String stage1Prefix = safeChapterCount + " Chapter";
            subtitleText = stage1Prefix + chapterString;

        } else {
            // Default value when book object is null
            subtitleText = "0 Chapters";
        }

        // Set Subtitle Text
        TextView subtitleView = viewHolder.subtitleText;
        setTextSafely(subtitleView, subtitleText);

        // 4. Handle Progress
        TextView progressView = viewHolder.progressText;

        // When the progress view is missing, both its text and its colour are skipped with only a
        // warning, and the rest of the row is still bound.
        if (progressView != null) {
            int percentageDB = 0;
            int safePercentage = 0;

            try {
                // 4a. Determine Percentage Value
                if (entry != null) {
                    percentageDB = entry.progressPercent;
                    int maxSafe = Math.max(0, percentageDB);
                    // Clamping keeps the text within 0..100 and gives updateProgressColor a value
                    // in the range its thresholds expect. For example, 130 becomes '100%' in
                    // green, -4 becomes '0%' in gray, and 45 stays '45%' in orange.
                    safePercentage = Math.min(100, maxSafe);
                }

                // 4b. Set Percentage Text
                String percentText = safePercentage + "%";

                setTextSafely(progressView, percentText);

                // 4c. Update color
                updateProgressColor(viewHolder, safePercentage);

            } catch (Exception exception) {
                // Reached only if an exception escapes the text or colour step; the view is reset
                // to '0%' in gray so it does not keep a recycled row's value.
                Log.e("BookAdapter", "Error binding progress data: " + exception.getMessage(), exception);

                // Fallback: set 0%
                setTextSafely(progressView, "0%");
                setDefaultTextColor(progressView);
            }

        } else {
            Log.w("BookAdapter", "Progress TextView is null");
        }

        // 5. Enable marquee effect on name text
        if (nameView != null) {
            try {
                // A TextView with marquee ellipsizing only scrolls while it is selected, so
                // selecting it here lets long names scroll.
                nameView.setSelected(true);
            } catch (Exception exception) {
                String fs = "Failed to set marquee effect: ";

                LogHelper.logException(exception, new StringBuilder(fs), "BookAdapter");
            }

        }

        // 6. Set click listener on the entire item
        View itemView = viewHolder.itemView;
        if (itemView == null) {
            Log.w("BookAdapter", "ItemView is null when setting click listener");
        } else {
            try {
                // A new ItemClickListener2 is attached on every bind, so the listener holds this
                // bind's entry and position rather than those of the row's previous item. It is
                // given this adapter and the constant 1; the NJB and revised binders pass 3 and 5
                // instead.
                View.OnClickListener clickListener = new ItemClickListener2(this, entry, itemPosition, 1);
                itemView.setOnClickListener(clickListener);

            } catch (Exception exception) {
                LogHelper.logExceptionWithCause(exception, new StringBuilder("Failed to set click listener: "),
                        "BookAdapter", exception);
            }
        }
    }

    /**
     * Bind book item data to the NJB view holder.
     */
    public final void bindNjbBookItem(
            app.bible.verse.BookViewHolder holder,
            app.bible.verse.BookEntry book,
            int position) {

        // Same steps as bindBookItem for the verse-package entry: the name comes from bookKey, the
        // count from chapter and the progress from percentComplete, each with the same null
        // fallbacks.
        final app.bible.verse.BookViewHolder njbHolder = holder;
        final app.bible.verse.BookEntry entry = book;
        final int itemPosition = position;

        // 1. Determine Book Name
        String bookName = "Unknown Book";
        if (entry != null && entry.bookKey != null) {
            bookName = entry.bookKey;
        }

        // Set Name Text
        TextView bookTextView = njbHolder.bookTextView;
        setTextSafely(bookTextView, bookName);

        // 2. Determine Subtitle Text
        String subtitleText = "0 Chapters"; // Default initialization

        if (entry != null) {
            // Negative values are clamped to zero as in the classic binder, so the subtitle never
            // shows a minus sign; 1 still gives the singular '1 Chapter'.
            int originalCount = entry.chapter;

            // Get the maximum between 0 and the chapter count
            int chapterCount = Math.max(0, originalCount);

            // Determine the pluralization suffix ("s" or "")
            String separator = "Chapter"; // The core noun
            String pluralSuffix;

            if (chapterCount == 1) {
                pluralSuffix = ""; // No 's' for 1 chapter
            } else {
                pluralSuffix = "s"; // 's' for 0, 2, 3, etc.
            }

            // Build the string piece by piece
            String numPart = String.valueOf(chapterCount);
            String spacePart1 = " ";

            // Concatenation: "1" + " " + "Chapter" + "s"
            String partialString = numPart + spacePart1 + separator;

            subtitleText = partialString + pluralSuffix;
        }

        // Set Subtitle Text
        TextView bookSubtitleTextView = njbHolder.bookSubtitleTextView;
        setTextSafely(bookSubtitleTextView, subtitleText);

        // 3. Handle Progress
        TextView progressTextView = njbHolder.progressTextView;

        if (progressTextView == null) {
            Log.w("BookAdapter_NJB", "Progress TextView is null");
        } else {
            try {
                int progressPercent;
                int finalPercent;

                // Get raw percentage
                if (entry != null) {
                    // A null entry counts as 0%, which updateNjbProgressColor shows in gray.
                    progressPercent = entry.percentComplete;
                } else {
                    progressPercent = 0;
                }

                // Rule 1: Ensure value is not less than 0
                int maxPercent = Math.max(0, progressPercent);
                // Rule 2: Ensure value is not greater than 100
                finalPercent = Math.min(100, maxPercent);

                // Set Percentage Text
                String percentageText = String.valueOf(finalPercent) + "%";

                setTextSafely(progressTextView, percentageText);
                // Update color
                updateNjbProgressColor(njbHolder, finalPercent);

            } catch (Exception exception) {
                Log.e("BookAdapter_NJB", "Error binding progress data: " + exception.getMessage(), exception);

                // Fallback: set 0%
                setTextSafely(progressTextView, "0%");
                setDefaultTextColor(progressTextView);
            }
        }

        // 4. Enable marquee effect on name text
        if (bookTextView != null) {
            try {
                bookTextView.setSelected(true);

            } catch (Exception exception) {
                LogHelper.logException(exception, new StringBuilder("Failed to set marquee effect: "),
                        "BookAdapter_NJB");
            }

        }

        // 5. Set click listener on the entire item
        View itemView = njbHolder.itemView;
        if (itemView == null) {
            Log.w("BookAdapter_NJB", "ItemView is null when setting click listener");
        } else {
            ItemClickListener2 iclick = null;
            try {
                // Built inside the try so that a failing constructor or setter is only logged; the
                // view then keeps whatever listener it already had.
                iclick = new ItemClickListener2(this, entry, itemPosition, 3);
                itemView.setOnClickListener(iclick);

            } catch (Exception exception) {
                LogHelper.logExceptionWithCause(exception, new StringBuilder("Failed to set click listener: "),
                        "BookAdapter_NJB", exception);
            }
        }
    }

    /**
     * Bind book item data to the revised view holder.
     */
    public final void bindQuaraRenItem(
            app.quararen.BookViewHolder holder,
            app.bible.verse.BookEntry book,
            int position) {

        // Like bindNjbBookItem, plus a colour for the name taken from the entry; the name text is
        // written first, so the colour step only changes how it is drawn.
        final app.quararen.BookViewHolder revisedHolder = holder;
        final app.bible.verse.BookEntry entry = book;
        final int itemPosition = position;

        // 1. Determine Book Name
        String bookName = "Unknown Book";

        if (entry != null && entry.bookKey != null) {
            bookName = entry.bookKey;
        }

        // Set Name Text
        TextView nameView = revisedHolder.titleView;

        setTextSafely(nameView, bookName);

        // 2. Set book name color
        if (nameView == null) {
            Log.w("QuaraRenAdapter", "Name TextView is null");
        } else {
            try {
                String color;

                if (entry != null) {
                    // The entry's bookTitle field is passed to Color.parseColor as a colour string
                    // such as '#RRGGBB'. Anything it cannot parse throws IllegalArgumentException,
                    // which the catch below turns into the default gray.
                    color = entry.bookTitle;
                } else {
                    color = null;
                }

                if (color != null) {
                    nameView.setTextColor(Color.parseColor(color));
                } else {
                    // Resetting to gray when no colour is given matters for recycled rows, which
                    // would otherwise keep the previous book's name colour.
                    setDefaultTextColor(nameView);
                }

            } catch (Exception exception) {
                Log.w("QuaraRenAdapter", "Failed to set book name color: " + exception.getMessage());
                setDefaultTextColor(nameView);
            }

        }

        // 3. Determine Subtitle Text
        final String CHAPTER_SINGULAR = "Chapter";
        final String PLURAL_SUFFIX = "s";
        final String EMPTY_SUFFIX = "";

        String subtitleText = "0 Chapters";

        if (entry != null) {
            int chapterRaw = entry.chapter;
            // Same rule as the other binders: 1 gives '1 Chapter', and zero or negative gives '0
            // Chapters'.
            int chapterCount = Math.max(0, chapterRaw);

            String suffix;

            if (chapterCount == 1) {
                suffix = EMPTY_SUFFIX;
            } else {
                suffix = PLURAL_SUFFIX;
            }

            // Concatenation sequence: numStr + " " + CHAPTER_SINGULAR + suffix
            String numStr = String.valueOf(chapterCount);
            String sep1 = " ";

            String tempStr1 = numStr + sep1;
            String tempStr2 = tempStr1 + CHAPTER_SINGULAR;

            subtitleText = tempStr2 + suffix;
        }

        // Set Subtitle Text
        TextView subtitleView = revisedHolder.subtitleView;

        setTextSafely(subtitleView, subtitleText);

        // 4. Handle Progress
        TextView progressView = revisedHolder.progressView;

        if (progressView == null) {
            Log.w("QuaraRenAdapter", "Progress TextView is null");
        } else {
            try {
                int percentageDB;
                int safePercentage;

                if (entry != null) {
                    // The raw value is clamped to 0..100 before display, so 250 shows as '100%'
                    // and turns green in updateRevisedProgressColor.
                    percentageDB = entry.percentComplete;

                    int ensurePos = Math.max(0, percentageDB);
                    safePercentage = Math.min(100, ensurePos);
                } else {
                    safePercentage = 0;
                }

                String percentText = safePercentage + "%";

                setTextSafely(progressView, percentText);

                updateRevisedProgressColor(revisedHolder, safePercentage);

            } catch (Exception exception) {
                Log.e("QuaraRenAdapter", "Error binding progress data: " + exception.getMessage(), exception);

                setTextSafely(progressView, "0%");
                setDefaultTextColor(progressView);
            }

        }

        // 5. Enable marquee effect on name text
        if (nameView != null) {
            try {
                nameView.setSelected(true);
            } catch (Exception exception) {
                LogHelper.logException(exception, new StringBuilder("Failed to set marquee effect: "),
                        "QuaraRenAdapter");
            }

        }

        // 6. Set click listener on the entire item
        View itemView = revisedHolder.itemView;

        if (itemView == null) {
            Log.w("QuaraRenAdapter", "ItemView is null when setting click listener");
        } else {
            ItemClickListener2 iclick = null;

            try {
                // Passes 5 where the classic and NJB binders pass 1 and 3; like them, it replaces
                // any listener left from the row's previous item.
                iclick = new ItemClickListener2(this, entry, itemPosition, 5);
                itemView.setOnClickListener(iclick);
            } catch (Exception exception) {
                LogHelper.logExceptionWithCause(exception, new StringBuilder("Failed to set click listener: "),
                        "QuaraRenAdapter", exception);
            }

        }
    }

    /**
     * Bind placeholder item for error cases
     */
    public final void bindPlaceholderItem(app.quararen.BookViewHolder holder) {
        // Writes the fixed placeholder row into a revised holder. The name and progress colours go
        // back to gray, undoing a parsed name colour or a progress colour from an earlier bind;
        // the subtitle colour is left alone, and none of the binders here change it.
        final app.quararen.BookViewHolder revisedHolder = holder;

        final String placeholderName = "Unknown Book";
        final String placeholderSubtitle = "0 Chapters";
        final String placeholderProgress = "0%";

        // Set name text
        TextView nameView = revisedHolder.titleView;
        setTextSafely(nameView, placeholderName);

        // Set subtitle text
        TextView subtitleView = revisedHolder.subtitleView;
        setTextSafely(subtitleView, placeholderSubtitle);

        // Set progress text
        TextView progressView = revisedHolder.progressView;
        setTextSafely(progressView, placeholderProgress);

        // Set default text colors
        setDefaultTextColor(nameView);
        setDefaultTextColor(progressView);
    }

    /**
     * Safely set text to a TextView with null checks - dispatcher based on mode.
     */
    public final void setTextSafely(TextView textView, String text) {
        // Use SWITCH on the captured mode field
        int currentMode = this.viewType;

        // All three branches behave the same and differ only in log tag. A null view or null text
        // skips the write, so the view keeps whatever text it showed before; exceptions from
        // setText are logged, not thrown.
        switch (currentMode) {
            case 0:
                // --- Mode 0: Classic adapter ---
                final String LOG_TAG = "BookAdapter";

                if (textView != null && text != null) {
                    try {
                        textView.setText(text);
                    } catch (Exception exception) {
                        String fs = "Failed to set text: ";

                        LogHelper.logException(exception, new StringBuilder(fs), LOG_TAG);
                    }
                }
                break;

            case 1:
                // --- Mode 1: NJB adapter ---
                final String LOG_TAG_NJB = "BookAdapter_NJB";

                if (textView != null) {
                    if (text != null) {
                        try {
                            textView.setText(text);
                        } catch (Exception exception) {
                            String fs = "Failed to set text: ";

                            LogHelper.logException(exception, new StringBuilder(fs), LOG_TAG_NJB);
                        }
                    }
                }
                break;

            default:
                // --- Mode 2 (Default): Revised adapter ---
                final String LOG_TAG_REVISED = "QuaraRenAdapter";

                if (textView != null) {
                    if (text != null) {
                        try {
                            textView.setText(text);
                        } catch (Exception exception) {
                            String fs = "Failed to set text: ";

                            LogHelper.logException(exception, new StringBuilder(fs), LOG_TAG_REVISED);
                        }

                    }
                }
                break;
        }
    }

    /**
     * Set default text color - dispatcher based on mode.
     */
    public final void setDefaultTextColor(TextView textView) {
        // Use SWITCH on the captured mode field
        int currentMode = this.viewType;

        // Every branch applies android.R.color.darker_gray through Resources.getColor(int),
        // differing only in log tag. A null view, context or resources leaves the colour unchanged
        // without logging, and exceptions are logged rather than thrown.
        switch (currentMode) {
            case 0:
                // --- Mode 0: Classic adapter ---
                final String LOG_TAG = "BookAdapter";

                if (textView == null) {
                    // Skip all processing if view is null
                } else {
                    try {
                        Context context = textView.getContext();
                        if (context == null) {
                            // Silently skip if context is null
                        } else {
                            Resources resources = context.getResources();

                            if (resources != null) {
                                final int DARKER_GRAY_COLOR_ID = android.R.color.darker_gray;

                                textView.setTextColor(resources.getColor(DARKER_GRAY_COLOR_ID));
                            } else {
                                // Skip if resources are null
                            }
                        }
                    } catch (Exception exception) {
                        final String ERROR_MESSAGE = "Failed to set default text color: ";

                        LogHelper.logException(exception, new StringBuilder(ERROR_MESSAGE), LOG_TAG);
                    }

                }
                break;

            case 1:
                // --- Mode 1: NJB adapter ---
                final String LOG_TAG_NJB = "BookAdapter_NJB";

                if (textView != null) { // Guard 1: View must be valid
                    try {
                        Context context = textView.getContext();

                        if (context != null) { // Guard 2: Context must be valid
                            Resources resources = context.getResources();

                            if (resources != null) { // Guard 3: Resources must be valid
                                final int DARKER_GRAY_COLOR_ID = android.R.color.darker_gray;

                                textView.setTextColor(resources.getColor(DARKER_GRAY_COLOR_ID));
                            }
                        }
                    } catch (Exception exception) {
                        LogHelper.logException(exception, new StringBuilder("Failed to set default text color: "),
                                LOG_TAG_NJB);
                    }

                }
                break;

            default:
                // --- Mode 2 (Default): Revised adapter ---
                final String LOG_TAG_REVISED = "QuaraRenAdapter";

                if (textView != null) {
                    try {
                        Context context = textView.getContext();

                        if (context != null) {
                            Resources resources = context.getResources();

                            if (resources != null) {
                                final int DARKER_GRAY_COLOR_ID = android.R.color.darker_gray;

                                textView.setTextColor(resources.getColor(DARKER_GRAY_COLOR_ID));
                            }
                        }

                    } catch (Exception exception) {
                        LogHelper.logException(exception, new StringBuilder("Failed to set default text color: "),
                                LOG_TAG_REVISED);
                    }

                }
                break;
        }
    }

    /**
     * Update progress text color based on percentage (classic holder).
     */
    public final void updateProgressColor(BookViewHolder holder, int progressPercentage) {
        // Picks the progress colour from the percentage: exactly 100 gives holo_green_dark, 1 to
        // 99 gives holo_orange_dark, and 0 or below gives darker_gray. Callers pass values already
        // clamped to 0..100, so 99 stays orange and only a finished book turns green.
        final String LOG_TAG = "BookAdapter";

        TextView progressView = holder.progressText;

        if (progressView == null) {
            // Skip if view is null
        } else {
            // Resources come from the row's itemView context. A null itemView skips colouring
            // silently, while a null context or null resources is logged as a warning.
            View itemView = holder.itemView;

            if (itemView != null) {
                try {
                    Context context = itemView.getContext();

                    if (context == null) {
                        Log.w(LOG_TAG, "Context is null when setting progress color");
                    } else {
                        Resources resources = context.getResources();

                        if (resources == null) {
                            Log.w(LOG_TAG, "Resources is null when setting progress color");
                        } else {

                            // Determine color ID based on progressPercentage
                            final int DARK_GREEN_ID = android.R.color.holo_green_dark;
                            final int DARK_ORANGE_ID = android.R.color.holo_orange_dark;
                            final int DARK_GRAY_ID = android.R.color.darker_gray;

                            int colorResId;

                            if (progressPercentage == 100) {
                                colorResId = DARK_GREEN_ID;
                            } else if (progressPercentage > 0) {
                                colorResId = DARK_ORANGE_ID;
                            } else {
                                colorResId = DARK_GRAY_ID;
                            }

                            progressView.setTextColor(resources.getColor(colorResId));
                        }
                    }
                } catch (Exception exception) {
                    // On any failure the view is reset to the default gray rather than left with a
                    // previous row's colour.
                    final String ERROR_MESSAGE = "Failed to set progress color: " + exception.getMessage();

                    Log.w(LOG_TAG, ERROR_MESSAGE);

                    // Fallback
                    setDefaultTextColor(progressView);
                }
            }
        }
    }

    /**
     * Update progress text color based on percentage (NJB holder).
     */
    public final void updateNjbProgressColor(app.bible.verse.BookViewHolder holder, int progressPercentage) {
        // Same thresholds and null handling as updateProgressColor, applied to the NJB holder's
        // progressTextView.
        final String LOG_TAG_NJB = "BookAdapter_NJB";

        final String NULL_CONTEXT_MESSAGE = "Context is null when setting progress color";
        final String NULL_RESOURCES_MESSAGE = "Resources is null when setting progress color";
        final String FAILED_COLOR_PREFIX = "Failed to set progress color: ";

        TextView progressView = holder.progressTextView;

        if (progressView != null) { // Guard 1
            View itemView = holder.itemView;

            if (itemView != null) {
                try {
                    Context context = itemView.getContext();

                    if (context == null) {
                        Log.w(LOG_TAG_NJB, NULL_CONTEXT_MESSAGE);
                    } else {
                        Resources resources = context.getResources();

                        if (resources == null) {
                            Log.w(LOG_TAG_NJB, NULL_RESOURCES_MESSAGE);
                        } else {

                            // Determine color ID based on progressPercentage
                            final int DARK_GREEN_ID = android.R.color.holo_green_dark;
                            final int DARK_ORANGE_ID = android.R.color.holo_orange_dark;
                            final int DARK_GRAY_ID = android.R.color.darker_gray;

                            int colorResId;

                            // Example: 100 gives green, 37 gives orange, 0 gives gray.
                            if (progressPercentage == 100) {
                                colorResId = DARK_GREEN_ID;
                            } else if (progressPercentage > 0) {
                                colorResId = DARK_ORANGE_ID;
                            } else {
                                colorResId = DARK_GRAY_ID;
                            }

                            progressView.setTextColor(resources.getColor(colorResId));

                        }
                    }
                } catch (Exception exception) {
                    Log.w(LOG_TAG_NJB, FAILED_COLOR_PREFIX + exception.getMessage());
                    // Fallback
                    setDefaultTextColor(progressView);
                }
            }
        }
    }

    /**
     * Update progress text color based on percentage (revised holder).
     */
    public final void updateRevisedProgressColor(app.quararen.BookViewHolder holder, int progressPercentage) {
        // Same rules as the other two colour methods, for the revised holder's progressView; the
        // colour ids are fixed up front but only used once resources are available.
        final app.quararen.BookViewHolder revisedHolder = holder;
        final int percentage = progressPercentage;

        final String LOG_TAG_REVISED = "QuaraRenAdapter";

        final String NULL_CONTEXT_MESSAGE = "Context is null when setting progress color";
        final String NULL_RESOURCES_MESSAGE = "Resources is null when setting progress color";
        final String EXCEPTION_PREFIX = "Failed to set progress color: ";

        final int DARK_GREEN_ID = android.R.color.holo_green_dark;
        final int DARK_ORANGE_ID = android.R.color.holo_orange_dark;
        final int DARK_GRAY_ID = android.R.color.darker_gray;

        TextView progressView = revisedHolder.progressView;

        if (progressView == null) {
            // Skip if view is null
        } else { // Guard 1
            View itemView = revisedHolder.itemView;

            if (itemView != null) {
                try {
                    Context context = itemView.getContext();

                    if (context == null) {
                        Log.w(LOG_TAG_REVISED, NULL_CONTEXT_MESSAGE);
                    } else {
                        Resources resources = context.getResources();

                        if (resources == null) {
                            Log.w(LOG_TAG_REVISED, NULL_RESOURCES_MESSAGE);
                        } else {

                            // Determine color ID based on percentage
                            int colorResId;
                            if (percentage == 100) {
                                colorResId = DARK_GREEN_ID;
                            } else if (percentage > 0) {
                                colorResId = DARK_ORANGE_ID;
                            } else {
                                colorResId = DARK_GRAY_ID;
                            }

                            progressView.setTextColor(resources.getColor(colorResId));
                        }
                    }
                } catch (Exception exception) {
                    Log.w(LOG_TAG_REVISED, EXCEPTION_PREFIX + exception.getMessage());
                    setDefaultTextColor(progressView);
                }
            }
        }
    }

    /**
     * Update the book list and refresh the UI - dispatcher based on mode.
     */
    public final void setBooks(ArrayList books) {
        // Use SWITCH on the captured mode field
        int currentMode = this.viewType;

        // Replaces the rows with a copy of the given list, with null giving an empty one, then
        // logs the size and calls notifyDataSetChanged, which rebinds all visible rows. Case 0
        // sits after default, which does not matter in Java: 0 still matches its own case.
        switch (currentMode) {
            case 1:
                // --- Mode 1: NJB book list ---
                final String LOG_TAG_NJB = "BookAdapter_NJB";

                // Copying again here means the caller can keep changing its own list without
                // affecting the rows shown.
                try {
                    // 1. Null check: If books is null, use an empty list. Otherwise, copy the
                    // provided list.
                    ArrayList<app.bible.verse.BookEntry> newBooks = (books != null)
                            ? new ArrayList<>(books)
                            : new ArrayList<>();

                    // 2. Assign the safe list to the field
                    this.books = newBooks;

                    // 3. Log the count
                    Log.d(LOG_TAG_NJB, "Book list updated with " + newBooks.size() + " books");

                    // 4. Notify the adapter
                    notifyDataSetChanged();

                } catch (Exception exception) {
                    // If copying or notifying fails, the adapter falls back to an empty list and
                    // notifies again, so the shown rows match that empty list.
                    Log.e(LOG_TAG_NJB, "Error updating book list: " + exception.getMessage(), exception);

                    // 5. Fail-safe: Initialize with an empty list on error
                    this.books = new ArrayList<app.bible.verse.BookEntry>();

                    // 6. Notify the adapter to reflect the empty state
                    notifyDataSetChanged();
                }
                break;

            // Mode 2 and any value other than 0 or 1 copy into the verse-package entry type, the
            // type the default bind path casts to.
            default:
                // --- Mode 2 (Default): Revised book list ---
                final String LOG_TAG_REVISED = "QuaraRenAdapter";

                try {
                    // 1. Null check: Create a safe, mutable copy or an empty list.
                    ArrayList<app.bible.verse.BookEntry> newBooks = (books != null)
                            ? new ArrayList<>(books)
                            : new ArrayList<app.bible.verse.BookEntry>();

                    // 2. Assign the safe list to the field
                    this.books = newBooks;

                    // 3. Log the count
                    Log.d(LOG_TAG_REVISED, "Book list updated with " + newBooks.size() + " books");

                    // 4. Notify the adapter
                    notifyDataSetChanged();

                } catch (Exception exception) {
                    Log.e(LOG_TAG_REVISED, "Error updating book list: " + exception.getMessage(), exception);

                    // 5. Fail-safe: Initialize with an empty list
                    this.books = new ArrayList<app.bible.verse.BookEntry>();

                    // 6. Notify the adapter
                    notifyDataSetChanged();
                }
                break;

            case 0:
                // --- Mode 0: Classic book list ---
                final String LOG_TAG = "BookAdapter";

                try {

                    // Mode 0 keeps this package's BookEntry type, matching its cast in
                    // onBindViewHolder.
                    ArrayList<BookEntry> newBooks = (books != null)
                            ? new ArrayList<>(books)
                            : new ArrayList<BookEntry>();

                    this.books = newBooks;

                    Log.d(LOG_TAG, "Book list updated with " + newBooks.size() + " books");

                    notifyDataSetChanged();

                } catch (Exception exception) {

                    Log.e(LOG_TAG, "Error updating book list: " + exception.getMessage(), exception);

                    // Fail-safe: Initialize 'books' with an empty list
                    this.books = new ArrayList<BookEntry>();

                    notifyDataSetChanged();
                }
                break;

        }
    }
}
