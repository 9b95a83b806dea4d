/*
 * Feeds a RecyclerView with one header row showing the book title, followed by one row per verse.
 * It has two variants chosen by mode: mode 0 reads Verse items and binds inline, while the default
 * branches (mode 1) read VerseData items through bindHeader and bindVerse. The constructor and
 * setVerses store the list and take the title from its first element, and loadPreferences reads
 * the theme color. Calls to notifyDataSetChanged from setVerses, setTheme and refresh make every
 * row rebind. Adapter position 0 is always the header, and position p shows item p-1. Every bind
 * shares selectedPosition and themeColor, which drive underlining, text colors, row backgrounds
 * and the host activity's background.
 */
package app.bible.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.bible.verse.BookHeaderHolder;
import app.bible.verse.StatusBarTinter;
import app.bible.verse.VerseData;
import app.bible.verse.VerseHolder;
import app.listeners.ItemClickListener2;

import actionbar.ActionBarHelper;
import callbacks.BookSelectionListener;

import com.dalravik.practise.R;
import com.dalravik.practise.bible.VerseActivity;

import java.util.ArrayList;

public final class VerseListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View-type ids returned by getItemViewType and switched on in onCreateViewHolder: 0 for the
     * header row, 1 for each verse row.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_VERSE = 1;
    /**
     * Selects the variant. The constructor treats every value other than 1 like mode 0, while the
     * other methods treat every value other than 0 like mode 1.
     */
    public final int mode;

    public final Context context;
    /**
     * Raw list holding Verse elements in mode 0 and VerseData elements in mode 1. Binding casts
     * each element to that type, so the list contents must match the mode. It is never null after
     * construction or setVerses, because a null argument is replaced by an empty list.
     */
    public ArrayList items;
    public final BookSelectionListener listener;
    /**
     * Adapter position of the selected row, which counts the header, so the first verse is 1. The
     * value -1 matches no row because positions start at 0.
     */
    public int selectedPosition = -1;
    /**
     * Hex color string read from preferences or set by setTheme. It is compared by exact string
     * equality to choose the dark, white or default styling.
     */
    public String themeColor;
    /**
     * Book name of the first item, without a chapter number. The header binding appends the
     * number.
     */
    public String title = "";

    /**
     * Copies the arguments, substitutes an empty list for null, and derives the title from the
     * first non-null element. It then loads the theme color, so context must be set before
     * loadPreferences runs.
     */
    public VerseListAdapter(Context context, ArrayList items, BookSelectionListener listener, int mode) {
        super();
        this.mode = mode;

        if (mode != 1) {
            this.context = context;
            this.items = (items != null) ? items : new ArrayList<>();
            this.listener = listener;

            title = "";
            if (!this.items.isEmpty() && this.items.get(0) != null) {
                // Only the first element decides the title, so the list is expected to hold a
                // single book. Example: a first Verse with bookId 6630 gives "Genesis".
                title = VerseListAdapter.bookName((Verse) this.items.get(0));
            }

            loadPreferences();
            this.selectedPosition = -1;
        } else {
            this.context = context;
            this.items = (items != null) ? items : new ArrayList<>();
            this.listener = listener;
            this.selectedPosition = -1;

            this.title = "";
            if (!this.items.isEmpty() && this.items.get(0) != null) {
                // Mode 1 takes the book name from the first VerseData's chapter field instead of a
                // book id.
                this.title = VerseListAdapter.bookNameOf((VerseData) this.items.get(0));
            }

            loadPreferences();
        }
    }

    // ===================== Helpers =====================

    // mode 0 style Book name by id
    public static String bookName(Verse verse) {
        // Maps a fixed range of consecutive ids to book names. Any id outside that range, or any
        // id with no case, falls through to "Unknown Book". Passing a null verse throws, because
        // the switch reads verse.bookId directly.
        switch (verse.bookId) {
            case 6630: return "Genesis";
            case 6631: return "Exodus";
            case 6632: return "Leviticus";
            case 6633: return "Numbers";
            case 6634: return "Deuteronomy";
            case 6635: return "Joshua";
            case 6636: return "Judges";
            case 6637: return "Ruth";
            case 6638: return "1 Samuel";
            case 6639: return "2 Samuel";
            case 6640: return "1 Kings";
            case 6641: return "2 Kings";
            case 6642: return "1 Chronicles";
            case 6643: return "2 Chronicles";
            case 6644: return "Ezra";
            case 6645: return "Nehemiah";
            case 6646: return "Tobit";
            case 6647: return "Judith";
            case 6648: return "Esther";
            case 6649: return "1 Maccabees";
            case 6650: return "2 Maccabees";
            case 6651: return "Job";
            case 6652: return "Psalm";
            case 6653: return "Proverbs";
            case 6654: return "Ecclesiastes";
            case 6655: return "Song of Solomon";
            case 6656: return "Wisdom";
            case 6657: return "Sirach";
            case 6658: return "Isaiah";
            case 6659: return "Jeremiah";
            case 6660: return "Lamentations";
            case 6661: return "Baruch";
            case 6662: return "Ezekiel";
            case 6663: return "Daniel";
            case 6664: return "Hosea";
            case 6665: return "Joel";
            case 6666: return "Amos";
            case 6667: return "Obadiah";
            case 6668: return "Jonah";
            case 6669: return "Micah";
            case 6670: return "Nahum";
            case 6671: return "Habakkuk";
            case 6672: return "Zephaniah";
            case 6673: return "Haggai";
            case 6674: return "Zechariah";
            case 6675: return "Malachi";
            case 6676: return "Matthew";
            case 6677: return "Mark";
            case 6678: return "Luke";
            case 6679: return "John";
            case 6680: return "Acts";
            case 6681: return "Romans";
            case 6682: return "1 Corinthians";
            case 6683: return "2 Corinthians";
            case 6684: return "Galatians";
            case 6685: return "Ephesians";
            case 6686: return "Philippians";
            case 6687: return "Colossians";
            case 6688: return "1 Thessalonians";
            case 6689: return "2 Thessalonians";
            case 6690: return "1 Timothy";
            case 6691: return "2 Timothy";
            case 6692: return "Titus";
            case 6693: return "Philemon";
            case 6694: return "Hebrews";
            case 6695: return "James";
            case 6696: return "1 Peter";
            case 6697: return "2 Peter";
            case 6698: return "1 John";
            case 6699: return "2 John";
            case 6700: return "3 John";
            case 6701: return "Jude";
            case 6702: return "Revelation";
            default:   return "Unknown Book";
        }
    }

    // mode 1 style Book name from VerseData.chapter
    public static String bookNameOf(VerseData v) {
        // Both a null argument and any exception thrown by VerseData.bookName produce "Unknown
        // Book". The exception is logged instead of being rethrown, so callers always receive a
        // string.
        try {
            return (v != null) ? VerseData.bookName(v.chapter) : "Unknown Book";
        } catch (Exception e) {
            Log.e("GetBookName", "Failed to get book name: " + e.getMessage());
            return "Unknown Book";
        }
    }

    // ===================== Adapter overrides =====================

    @Override
    public final int getItemCount() {
        // The extra 1 is the header row, so an empty list still shows one row. Example: 3 verses
        // give a count of 4.
        switch (mode) {
            case 0:
                // header + items
                return 1 + ((items != null) ? items.size() : 0);
            default:
                return 1 + ((items != null) ? items.size() : 0);
        }
    }

    @Override
    public final int getItemViewType(int position) {
        // Only position 0 is the header. Every later position is a verse row whose item index is
        // position minus 1.
        switch (mode) {
            case 0:
                return (position == 0) ? TYPE_HEADER : TYPE_VERSE;
            default:
                return (position == 0) ? TYPE_HEADER : TYPE_VERSE;
        }
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Mode 0 binds inline and lets exceptions outside its inner try blocks propagate. Mode 1
        // hands off to bindHeader or bindVerse inside one catch-all.
        switch (mode) {
            case 0: {
                if (holder instanceof BookHeaderViewHolder) {
                    BookHeaderViewHolder headerHolder = (BookHeaderViewHolder) holder;
                    // Shown when title is null. The same steps run in bindHeader for mode 1,
                    // except that the number appended there comes from a different field.
                    final String fallback = "Unknown Book";
                    if (headerHolder.headerText != null) {
                        try {
                            String headerTitle = (title != null) ? title : fallback;
                            if (items != null && !items.isEmpty() && items.get(0) != null) {
                                try {
                                    // append the chapter number of the first verse
                                    int ch = ((Verse) items.get(0)).chapterNumber;
                                    // A chapter number of 0 or less is left out. Example: title
                                    // "Ruth" with chapterNumber 2 becomes "Ruth 2", and with 0 it
                                    // stays "Ruth".
                                    if (ch > 0) headerTitle += " " + ch;
                                } catch (Exception e) {
                                    Log.w("HeaderBinding", "Failed to get chapter number: " + e.getMessage());
                                }
                            }
                            headerHolder.headerText.setText(headerTitle);

                            // color
                            try {
                                headerHolder.headerText.setTextColor(Color.parseColor("#007AFF"));
                            } catch (IllegalArgumentException e) {
                                headerHolder.headerText.setTextColor(Color.BLUE);
                                Log.w("HeaderBinding", "Failed to parse color, using default blue");
                            }

                            // font
                            try {
                                // The font is loaded from the assets folder on every bind. If the
                                // load fails, the view falls back to the platform bold typeface so
                                // the header stays bold.
                                headerHolder.headerText.setTypeface(
                                        Typeface.createFromAsset(
                                                headerHolder.itemView.getContext().getAssets(),
                                                "fonts/merryweather.ttf"
                                        ),
                                        Typeface.BOLD);
                            } catch (Exception e) {
                                Log.w("HeaderBinding", "Failed to load Merriweather font: " + e.getMessage());
                                headerHolder.headerText.setTypeface(Typeface.DEFAULT_BOLD);
                            }

                            // size
                            try {
                                headerHolder.headerText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                            } catch (Exception e) {
                                Log.w("HeaderBinding", "Failed to set text size: " + e.getMessage());
                            }
                        } catch (Exception e) {
                            // Any failure in the steps above resets the header to the bare title
                            // in plain blue bold, so the row never keeps stale text from a
                            // recycled view.
                            Log.e("HeaderBinding", "Unexpected error in bindHeaderViewHolder: " + e.getMessage(), e);
                            headerHolder.headerText.setText((title != null) ? title : fallback);
                            headerHolder.headerText.setTextColor(Color.BLUE);
                            headerHolder.headerText.setTypeface(Typeface.DEFAULT_BOLD);
                        }
                    }
                } else if (holder instanceof VerseRowHolder) {
                    VerseRowHolder verseHolder = (VerseRowHolder) holder;
                    // Converts the adapter position to a list index by skipping the header.
                    // Out-of-range indexes return early and leave the recycled row as it was.
                    final int dataIndex = position - 1;

                    if (items == null || dataIndex < 0 || dataIndex >= items.size()) {
                        return;
                    }

                    Verse verse = (Verse) items.get(dataIndex);
                    if (verse != null) {
                        // Verse text is parsed as HTML, so tags in it are rendered instead of
                        // being shown literally. A null verse skips both text updates, and the row
                        // keeps whatever text it held before.
                        verseHolder.verseText.setText(Html.fromHtml(verse.text));
                        verseHolder.verseNumber.setText(String.valueOf(verse.versePosition));
                    }

                    // verse number bold
                    try {
                        verseHolder.verseNumber.setTypeface(Typeface.DEFAULT_BOLD);
                    } catch (Exception e) {
                        Log.e("VerseBinding", "Failed to set verse number bold: " + e.getMessage());
                    }

                    // selection behavior
                    boolean isSelected = (position == selectedPosition);
                    if (isSelected) {
                        applyUnderline(verseHolder.verseText);
                        verseHolder.itemView.setBackgroundColor(Color.WHITE);
                    } else {
                        removeUnderline(verseHolder.verseText);
                        verseHolder.itemView.setBackgroundColor(Color.TRANSPARENT);
                    }

                    // The listener receives the list index (position minus 1) together with the
                    // constant 2. Mode 1 passes 4 at the same point.
                    verseHolder.itemView.setOnClickListener(new ItemClickListener2(this, verseHolder, dataIndex, 2));

                    // The context must be this VerseActivity type or the cast throws. This step
                    // also requires themeColor to be non-null, because equals is called on it
                    // directly.
                    VerseActivity verseActivity = (VerseActivity) context;
                    // These three dark hex values choose the dark styling, which overrides the
                    // text colors just set by the underline step. Any other value than these and
                    // "#ffffff" leaves the row colors from the selection step unchanged.
                    if (themeColor.equals("#282828") || themeColor.equals("#242424") || themeColor.equals("#1c1c1c")) {
                        verseHolder.verseNumber.setTextColor(Color.CYAN);
                        verseHolder.verseText.setTextColor(Color.WHITE);
                        ActionBarHelper actionBarHelper = verseActivity.getActionBarHelper();
                        if (actionBarHelper != null) {
                            int color = Color.parseColor("#242424");
                            int alpha = Color.alpha(color);
                            // Darkens each channel to 70 percent and truncates. For "#242424" each
                            // channel is 36, 36 × 0.7 = 25.2 truncates to 25, and the status bar
                            // color becomes opaque argb(255, 25, 25, 25).
                            int red   = Math.max(0, (int)(Color.red(color)   * 0.7f));
                            int green = Math.max(0, (int)(Color.green(color) * 0.7f));
                            int blue  = Math.max(0, (int)(Color.blue(color)  * 0.7f));
                            int statusBarColor = Color.argb(alpha, red, green, blue);
                            actionBarHelper.setBackgroundDrawable(new ColorDrawable(color));
                            verseActivity.getWindow().setStatusBarColor(statusBarColor);
                        } else {
                            // When the activity has no action bar helper, the status bar gets a
                            // fixed light gray instead of the darkened color.
                            verseActivity.getWindow().setStatusBarColor(Color.parseColor("#d2d2d2"));
                        }
                        // The dark row background replaces the white or transparent one set by the
                        // selection step. Because of this, a selected row in a dark theme is
                        // marked only by its underline.
                        verseHolder.itemView.setBackgroundColor(Color.parseColor("#383838"));
                        int colorParsed = Color.parseColor(themeColor);
                        // The whole activity background is repainted on every verse bind, not once
                        // per theme change.
                        verseActivity.parentLayout.setBackgroundColor(colorParsed);
                    } else if (themeColor.equals("#ffffff")) {
                        // String.equals is case-sensitive, so the preference default "#FFFFFF"
                        // does not match this branch.
                        verseHolder.verseText.setTextColor(Color.parseColor("#333333"));
                        verseHolder.verseNumber.setTextColor(Color.parseColor("#654a4e"));
                        int colorParsed = Color.parseColor(themeColor);
                        verseActivity.parentLayout.setBackgroundColor(colorParsed);
                        verseHolder.itemView.setBackgroundColor(Color.parseColor("#ffffff"));
                    }
                }
                break;
            }
            default: {
                // The loop runs its body once. Every path ends in break, so it acts as a single
                // guarded block that logs any exception and swallows it.
                while (true) {
                    try {
                        if (holder instanceof BookHeaderHolder) {
                            bindHeader((BookHeaderHolder) holder);
                            break;
                        }
                        if (holder instanceof VerseHolder) {
                            bindVerse((VerseHolder) holder, position);
                            break;
                        }
                        // A holder of any other type is left unbound.
                        break;
                    } catch (Exception e) {
                        Log.e("VerseAdapter", "Error in onBindViewHolder at position " + position + ": " + e.getMessage(), e);
                        break;
                    }
                }
            }
        }
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Both modes inflate the same two layouts and differ only in the holder class that wraps
        // them. Passing false for attachToRoot leaves attaching the view to the RecyclerView.
        switch (mode) {
            case 0: {
                if (viewType == TYPE_HEADER) {
                    View view = LayoutInflater.from(context)
                            .inflate(R.layout.item_book_header, parent, false);
                    return new BookHeaderViewHolder(view);
                } else {
                    View view = LayoutInflater.from(context)
                            .inflate(R.layout.item_verse, parent, false);
                    return new VerseRowHolder(view);
                }
            }
            default: {
                RecyclerView.ViewHolder viewHolder;
                if (viewType == TYPE_HEADER) {
                    View view = LayoutInflater.from(context).inflate(R.layout.item_book_header, parent, false);
                    viewHolder = new BookHeaderHolder(view);
                } else {
                    View view = LayoutInflater.from(context).inflate(R.layout.item_verse, parent, false);
                    viewHolder = new VerseHolder(view);
                }
                return viewHolder;
            }
        }
    }

    // ===================== Public helpers =====================

    /** Redraws every row with no verse selected, e.g. after a highlight changed. */
    public final void refresh() {
        // Clearing the selection before notifying means no row is underlined after the redraw.
        selectedPosition = -1;
        notifyDataSetChanged();
    }

    /**
     * Replaces the whole list and rebinds every row. No item-level change notifications are sent.
     */
    public final void setVerses(ArrayList newVerses) {
        switch (mode) {
            case 0: {
                this.items = (newVerses != null) ? newVerses : new ArrayList<>();
                // In mode 0 an empty list keeps the previous title, while mode 1 below resets it
                // to an empty string first.
                if (!items.isEmpty() && items.get(0) != null) {
                    title = VerseListAdapter.bookName((Verse) items.get(0));
                }
                notifyDataSetChanged();
                break;
            }
            default: {
                try {
                    this.items = (newVerses != null) ? newVerses : new ArrayList<>();
                    this.title = "";
                    if (!items.isEmpty() && items.get(0) != null) {
                        // The title is taken from the first element, so for a new book this must
                        // be called with that book's verses at the front.
                        this.title = VerseListAdapter.bookNameOf((VerseData) items.get(0));
                    }
                    notifyDataSetChanged();
                } catch (Exception e) {
                    Log.w("UpdateVerseList", "Error updating verse list: " + e.getMessage());
                }
                break;
            }
        }
    }

    /**
     * Mode 0 stores null as given. Mode 1 replaces null with "#FFFFFF", which then falls into
     * bindVerse's final branch.
     */
    public final void setTheme(String theme) {
        switch (mode) {
            case 0:
                this.themeColor = theme;
                notifyDataSetChanged();
                break;
            default:
                try {
                    this.themeColor = (theme != null) ? theme : "#FFFFFF";
                    notifyDataSetChanged();
                } catch (Exception e) {
                    Log.w("VerseAdapter", "Failed to update preferences: " + e.getMessage());
                }
                break;
        }
    }

    /**
     * The header keeps a null bookHeader view untouched. Otherwise it sets the title, appending a
     * positive number when one is found, then applies blue, the asset font and 20sp, falling back
     * step by step as mode 0 does.
     */
    public final void bindHeader(BookHeaderHolder holder) {
        final String fallback = "Unknown Book";
        if (holder.bookHeader != null) {
            try {
                String headerTitle = (title != null) ? title : fallback;
                if (items != null && !items.isEmpty() && items.get(0) != null) {
                    try {
                        VerseData firstVerse = (VerseData) items.get(0);
                        int chapter = 0;
                        if (firstVerse != null) {
                            // The number appended to the header is read from the first verse's
                            // wordCount field. Example: title "Mark" with a value of 4 yields
                            // "Mark 4".
                            try { chapter = firstVerse.wordCount; } catch (Exception e) {
                                Log.w("GetChapterNumber", "Failed to get chapter number: " + e.getMessage());
                            }
                        }
                        if (chapter > 0) headerTitle += " " + chapter;
                    } catch (Exception e) {
                        Log.w("HeaderBinding", "Failed to get chapter number: " + e.getMessage());
                    }
                }
                holder.bookHeader.setText(headerTitle);

                try {
                    holder.bookHeader.setTextColor(Color.parseColor("#007AFF"));
                } catch (IllegalArgumentException e) {
                    holder.bookHeader.setTextColor(Color.BLUE);
                    Log.w("HeaderBinding", "Failed to parse color, using default blue");
                }

                try {
                    holder.bookHeader.setTypeface(
                            Typeface.createFromAsset(holder.itemView.getContext().getAssets(), "fonts/merryweather.ttf"),
                            Typeface.BOLD);
                } catch (Exception e) {
                    Log.w("HeaderBinding", "Failed to load Merriweather font: " + e.getMessage());
                    holder.bookHeader.setTypeface(Typeface.DEFAULT_BOLD);
                }

                try {
                    holder.bookHeader.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                } catch (Exception e) {
                    Log.w("HeaderBinding", "Failed to set text size: " + e.getMessage());
                }
            } catch (Exception e) {
                Log.e("HeaderBinding", "Unexpected error in bindHeaderViewHolder: " + e.getMessage(), e);
                holder.bookHeader.setText(title != null ? title : fallback);
                holder.bookHeader.setTextColor(Color.BLUE);
                holder.bookHeader.setTypeface(Typeface.DEFAULT_BOLD);
            }
        }
    }

    /**
     * Binds the verse at list index position minus 1. Out-of-range indexes and null items return
     * before any view is touched, so the recycled row keeps its old content.
     */
    public final void bindVerse(VerseHolder holder, int position) {
        final int verseIndex = position - 1;
        if (items == null || verseIndex < 0 || verseIndex >= items.size()) return;

        VerseData verse = (VerseData) items.get(verseIndex);
        if (verse == null) return;

        TextView verseTextView = holder.verseText;
        TextView verseNumberView = holder.verseNumber;

        try {
            if (verseTextView != null && verse.text != null) {
                // The HTML is parsed first, then the view's text is read back as a plain string
                // and passed to cleanText. When cleanText succeeds, its result replaces the parsed
                // text. When it fails, the parsed text stays.
                Spanned spanned = Html.fromHtml(verse.text);
                verseTextView.setText(spanned);
                try {
                    CharSequence out = ActionBarHelper.cleanText(verseTextView.getText().toString());
                    verseTextView.setText(out);
                } catch (Exception e) {
                    Log.w("BindData", "TextUtils.cleanText failed, using original text: " + e.getMessage());
                }
            }
            if (verseNumberView != null) {
                verseNumberView.setText(String.valueOf(verse.verseNumber));
            }
        } catch (Exception e) {
            Log.w("BindData", "Error binding data for verse at position " + verseIndex + ": " + e.getMessage());
            if (verseTextView != null) verseTextView.setText("Error loading verse");
            // On failure the number falls back to the list index plus 1. Example: adapter position
            // 5 gives index 4 and shows "5".
            if (verseNumberView != null) verseNumberView.setText(String.valueOf(verseIndex + 1));
        }

        if (verseNumberView != null) {
            try {
                verseNumberView.setTypeface(Typeface.DEFAULT_BOLD);
            } catch (Exception e) {
                Log.e("VerseBinding", "Failed to set verse number bold: " + e.getMessage());
            }
        }

        // The selection styling runs before the theme block, so the theme's text and background
        // colors override it in every theme that sets them.
        boolean isSelected = (position == selectedPosition);
        if (isSelected) {
            applyUnderline(verseTextView);
            setBackgroundSafe(holder.itemView, Color.WHITE);
        } else {
            removeUnderline(verseTextView);
            setBackgroundSafe(holder.itemView, Color.TRANSPARENT);
        }

        // The listener gets the list index and the constant 4.
        holder.itemView.setOnClickListener(new ItemClickListener2(this, holder, verseIndex, 4));

        // A null themeColor skips all theme styling. In mode 1 it is only null when the stored
        // preference value itself is null.
        if (themeColor != null) {
            try {
                // The tinter is built from the context before any branch runs. If the context is
                // not this activity type, the cast throws, and the outer catch skips all theme
                // styling.
                StatusBarTinter tinter = new StatusBarTinter((com.dalravik.practise.bible_njb.VerseActivity) context);

                if (themeColor.equals("#282828") || themeColor.equals("#242424") || themeColor.equals("#1c1c1c")) {
                    setTextColorSafe(verseNumberView, Color.CYAN);
                    setTextColorSafe(verseTextView, Color.WHITE);
                    try {
                        tinter.applyStatusBarColor();
                    } catch (Exception e) {
                        Log.w("ThemeColors", "Failed to set activity theme: " + e.getMessage());
                    }
                    // As in mode 0, the dark branch paints the row #383838 and the activity
                    // background with the theme color itself.
                    setBackgroundSafe(holder.itemView, Color.parseColor("#383838"));
                    try {
                        com.dalravik.practise.bible_njb.VerseActivity act = (com.dalravik.practise.bible_njb.VerseActivity) context;
                        int color = Color.parseColor(themeColor);
                        act.parentLayout.setBackgroundColor(color);
                    } catch (Exception e) {
                        Log.w("ThemeColors", "Failed to change activity color: " + e.getMessage());
                    }

                } else if (themeColor.equals("#ffffff")) {
                    setTextColorSafe(verseTextView, Color.parseColor("#333333"));
                    setTextColorSafe(verseNumberView, Color.parseColor("#654a4e"));
                    try {
                        com.dalravik.practise.bible_njb.VerseActivity act = (com.dalravik.practise.bible_njb.VerseActivity) context;
                        int color = Color.parseColor(themeColor);
                        act.parentLayout.setBackgroundColor(color);
                    } catch (Exception e) {
                        Log.w("ThemeColors", "Failed to change activity color: " + e.getMessage());
                    }
                    setBackgroundSafe(holder.itemView, Color.parseColor("#ffffff"));

                } else {
                    // default (ex: #FFFFFF or others)
                    setTextColorSafe(verseTextView, Color.WHITE);
                    setTextColorSafe(verseNumberView, Color.parseColor("#654a4e"));
                    setBackgroundSafe(holder.itemView, Color.parseColor("#383838"));
                    try {
                        com.dalravik.practise.bible_njb.VerseActivity act = (com.dalravik.practise.bible_njb.VerseActivity) context;
                        int color = Color.parseColor("#383838");
                        act.parentLayout.setBackgroundColor(color);
                    } catch (Exception e) {
                        Log.w("ThemeColors", "Failed to change activity color: " + e.getMessage());
                    }
                }
            } catch (Exception e) {
                Log.w("ThemeColors", "Error applying theme colors: " + e.getMessage());
            }
        }

        try {
            // Runs last, so a non-empty label color wins over both the selection and theme
            // backgrounds. An unparseable label throws inside Color.parseColor and is logged, and
            // the earlier background stays.
            if (verse.label != null && !verse.label.isEmpty()) {
                setBackgroundSafe(holder.itemView, Color.parseColor(verse.label));
            } else if (!isSelected) {
                setBackgroundSafe(holder.itemView, Color.TRANSPARENT);
            }
        } catch (Exception e) {
            Log.e("VerseBinding", "Failed to apply highlight color: " + e.getMessage());
        }
    }

    /**
     * Reads the "backgroundColor" key from the private "Setting" preferences, defaulting to
     * "#FFFFFF". Mode 0 lets failures propagate, while mode 1 logs them and uses the same default.
     */
    public final void loadPreferences() {
        switch (mode) {
            case 0:
                themeColor = context
                        .getSharedPreferences("Setting", Context.MODE_PRIVATE)
                        .getString("backgroundColor", "#FFFFFF");
                break;
            default:
                try {
                    SharedPreferences prefs = context.getSharedPreferences("Setting", Context.MODE_PRIVATE);
                    themeColor = prefs.getString("backgroundColor", "#FFFFFF");
                } catch (Exception e) {
                    Log.w("VerseAdapter", "Failed to load preferences: " + e.getMessage());
                    themeColor = "#FFFFFF";
                }
                break;
        }
    }

    /**
     * ORs in the underline flag so other paint flags are kept, and sets a dark gray text color.
     * Mode 0 assumes a non-null view, while mode 1 skips null and logs errors.
     */
    public final void applyUnderline(TextView textView) {
        switch (mode) {
            case 0:
                textView.setPaintFlags(textView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                textView.setTextColor(Color.parseColor("#454545"));
                break;
            default:
                try {
                    if (textView != null) {
                        textView.setPaintFlags(textView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                        textView.setTextColor(Color.parseColor("#454545"));
                    }
                } catch (Exception e) {
                    Log.e("ApplyUnderline", "Failed to apply underline: " + e.getMessage());
                }
                break;
        }
    }

    /**
     * Clears only the underline bit with AND-NOT, leaving other paint flags intact, and resets the
     * text to black.
     */
    public final void removeUnderline(TextView textView) {
        switch (mode) {
            case 0:
                textView.setPaintFlags(textView.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
                textView.setTextColor(Color.BLACK);
                break;
            default:
                try {
                    if (textView != null) {
                        textView.setPaintFlags(textView.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
                        textView.setTextColor(Color.BLACK);
                    }
                } catch (Exception e) {
                    Log.e("RemoveUnderline", "Failed to remove underline: " + e.getMessage());
                }
                break;
        }
    }

    // ===================== Safe setters =====================
    public final void setTextColorSafe(TextView textView, int color) {
        // A null view is ignored and any exception is logged. This lets bindVerse style rows whose
        // layout lacks a view without failing the whole bind.
        if (textView != null) {
            try { textView.setTextColor(color); }
            catch (Exception e) { Log.e("SafeSetTextColor", "Failed to set text color: " + e.getMessage()); }
        }
    }

    public final void setBackgroundSafe(View view, int color) {
        if (view != null) {
            try { view.setBackgroundColor(color); }
            catch (Exception e) { Log.e("SafeSetBackgroundColor", "Failed to set background color: " + e.getMessage()); }
        }
    }
}
