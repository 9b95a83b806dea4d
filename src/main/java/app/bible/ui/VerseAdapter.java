/*
 * Backs a list whose position 0 is a header row showing the book name, followed by one row per
 * verse, so each verse index is its adapter position minus one. Display settings (background
 * colour, font size, line height, font family) are read from the "Setting" preferences at
 * construction, validated, and kept in public fields. Listeners overwrite these fields and then
 * call notifyDataChanged. Binding styles each row from those fields, the selected position and the
 * activity's theme. The static validate methods are shared with the settings listeners.
 */
package app.bible.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.g0_2;
import androidx.recyclerview.widget.h1_2;

import com.dalravik.practise.R;
import com.dalravik.practise.bible_rsv.RevisedStandardVerseActivity;

import callbacks.BookSelectionListener;
import app.font.FontLoader;
import app.listeners.ItemClickListener2;
import app.util.ColorMatrices;

import java.util.ArrayList;
import java.util.concurrent.Executors;

public final class VerseAdapter extends g0_2 {

    public static final int HEADER_VIEW_TYPE = 0;
    /**
     * Adapter position of the selected row, with the header counted; -1 means none. Verse i is
     * selected when this equals i + 1.
     */
    public int selectedPosition = -1;
    /**
     * Compared as a string during binding; letter case does not decide which theme applies.
     */
    public String backgroundColor;
    /**
     * In sp; kept within 8..72 by validateFontSize when loaded.
     */
    public int fontSize;
    /**
     * Extra line spacing in pixels, passed to setLineSpacing; the range is 0..100.
     */
    public int lineHeight;
    /**
     * A lowercase FontType name as produced by validateFontFamily; getTypeface matches it
     * case-sensitively.
     */
    public String fontFamily;
    public final Context context;
    /**
     * The constructor and setVerses replace a null list with an empty one; entries in the list may
     * still be null.
     */
    public ArrayList<BibleVerse> verses;
    public final BookSelectionListener clickCallback;
    /**
     * Taken from the first verse. It stays empty, or keeps its previous value, when the list is
     * empty or starts with null.
     */
    public String bookName = "";

    static {
        Executors.newSingleThreadExecutor();
        new Handler(Looper.getMainLooper());
    }

    // Font constants
    private interface FontType {
        String AVRILE = "avrile";
        String TIMES = "times";
        String OPENSANS = "opensans";
        String MERRYWEATHER = "merryweather";
        String GEORGIA = "georgia";
    }

    // ---------- Constructor ----------
    public VerseAdapter(Context context, ArrayList<BibleVerse> verses, BookSelectionListener onclick) {
        // A null context is rejected because it is needed for preferences, inflation and fonts.
        if (context == null) {
            throw new IllegalArgumentException("Context cannot be null");
        }

        this.context = context;
        this.verses = verses != null ? verses : new ArrayList<>();
        this.clickCallback = onclick;

        // Extract book name safely
        if (!this.verses.isEmpty() && this.verses.get(0) != null) {
            this.bookName = BibleVerse.bookNameFor(this.verses.get(0).verse);
        }

        // Load preferences with error handling
        try {
            // Each stored value is validated, so an out-of-range or unknown entry becomes its
            // default without the preference being rewritten. For example, a stored fontSize of
            // 100 is used as 18.
            SharedPreferences prefs = context.getSharedPreferences("Setting", Context.MODE_PRIVATE);

            backgroundColor = validateBackgroundColor(prefs.getString("backgroundColor", "#FFFFFF"));
            fontSize = validateFontSize(prefs.getInt("fontSize", 18));
            lineHeight = validateLineHeight(prefs.getInt("lineHeight", 25));
            fontFamily = validateFontFamily(prefs.getString("fontFamily", FontType.AVRILE));

            Log.d("VerseAdapter", "Preferences loaded - Background: " + backgroundColor +
                    ", Font Size: " + fontSize + ", Line Height: " + lineHeight +
                    ", Font Family: " + fontFamily);
            // Returning here skips the default assignments below, which run only after an
            // exception.
            return;

        } catch (ClassCastException e) {
            Log.e("VerseAdapter", "Error loading preferences due to type mismatch", e);
            // Clear corrupted preferences
            try {
                SharedPreferences prefs = context.getSharedPreferences("Setting", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                editor.clear();
                editor.apply();
                Log.i("VerseAdapter", "Preferences reset successfully");
            } catch (Exception resetException) {
                Log.e("VerseAdapter", "Error resetting preferences", resetException);
            }
        } catch (Exception e) {
            Log.e("VerseAdapter", "Unexpected error loading preferences", e);
        }

        // Set defaults if preferences loading failed
        backgroundColor = "#FFFFFF";
        fontSize = 18;
        lineHeight = 25;
        fontFamily = FontType.AVRILE;
    }

    // validation methods for input parameters
    public static String validateBackgroundColor(String color) {
        // Null or blank gives "#FFFFFF". A string Color.parseColor accepts, including a name like
        // "red", is returned unchanged with its letter case, so "#1c1c1c" stays lowercase for the
        // exact equals checks in bindData.
        if (color == null || color.trim().isEmpty()) {
            return "#FFFFFF";
        }
        try {
            Color.parseColor(color);
            return color;
        } catch (IllegalArgumentException e) {
            Log.w("VerseAdapter", "Invalid background color: " + color + ", using default");
            return "#FFFFFF";
        }
    }

    public static int validateFontSize(int fontSize) {
        // Out-of-range values are replaced, not clamped: 7 and 73 both give 18.
        if (fontSize < 8 || fontSize > 72) {
            Log.w("VerseAdapter", "Font size " + fontSize + " out of range, using default");
            return 18;
        }
        return fontSize;
    }

    public static int validateLineHeight(int lineHeight) {
        // Likewise, -1 or 101 gives 25, not the nearest bound.
        if (lineHeight < 0 || lineHeight > 100) {
            Log.w("VerseAdapter", "Line height " + lineHeight + " out of range, using default");
            return 25;
        }
        return lineHeight;
    }

    public static String validateFontFamily(String fontFamily) {
        if (fontFamily == null || fontFamily.trim().isEmpty()) {
            return FontType.AVRILE;
        }

        String validFonts[] = {FontType.AVRILE, FontType.TIMES, FontType.OPENSANS,
                FontType.MERRYWEATHER, FontType.GEORGIA};
        // Matching ignores case and surrounding spaces, so " Georgia" returns "georgia".
        for (String valid : validFonts) {
            if (valid.equalsIgnoreCase(fontFamily.trim())) {
                return valid.toLowerCase();
            }
        }

        Log.w("VerseAdapter", "Unknown font family: " + fontFamily + ", using default");
        return FontType.AVRILE;
    }

    // ---------- Adapter Methods ----------
    @Override
    public final int c(int position) {
        // Only position 0 is the header; every other position uses view type 1.
        return (position == 0) ? HEADER_VIEW_TYPE : 1;
    }

    @Override
    public final h1_2 h(RecyclerView parent, int viewType) {
        // Input validation
        if (parent == null) {
            throw new IllegalArgumentException("Parent ViewGroup cannot be null");
        }

        try {
            if (viewType == HEADER_VIEW_TYPE) {
                // Inflates against parent for its layout params but does not attach, since the
                // recycler attaches rows itself.
                View view = LayoutInflater.from(context).inflate(R.layout.item_book_header, parent, false);
                return new HeaderViewHolder(view);
            }
            View v2 = LayoutInflater.from(context).inflate(R.layout.item_verse_no_book, parent, false);
            return new VerseViewHolder2(v2);
        } catch (Exception e) {
            Log.e("VerseAdapter", "Error creating ViewHolder", e);
            // Return a basic ViewHolder to prevent crashes
            View fallbackView = new TextView(context);
            ((TextView) fallbackView).setText("Error loading content");
            return viewType == HEADER_VIEW_TYPE ? new HeaderViewHolder(fallbackView) : new VerseViewHolder2(fallbackView);
        }
    }

    @Override
    public final void g(h1_2 holder, int position) {
        // Dispatch goes by holder class, not view type. Verse holders turn the adapter position
        // into a verse index by subtracting the header, so position 3 binds verses.get(2).
        if (holder instanceof HeaderViewHolder) {
            bindHeader((HeaderViewHolder) holder);
        } else if (holder instanceof VerseViewHolder2) {
            bindData((VerseViewHolder2) holder, position - 1);
        }
    }

    // ---------- Binding Methods ----------
    private void bindHeader(HeaderViewHolder holder) {
        try {
            TextView bookNameView = holder.bookNameView;
            if (bookNameView != null) {
                // Set header text safely
                String headerText = bookName;
                if (!verses.isEmpty() && verses.get(0) != null) {
                    int verseCount = verses.get(0).verseCount;
                    headerText += " " + verseCount;
                }

                bookNameView.setText(headerText);

                // Apply styling safely
                applyTextSize(bookNameView, fontSize + 4);
                Typeface baseTypeface = getTypeface();
                applyTypeface(bookNameView, baseTypeface != null ? Typeface.create(baseTypeface, Typeface.BOLD) : Typeface.DEFAULT_BOLD);
                setTextColorSafely(bookNameView, Color.parseColor("#007AFF"));
            }
        } catch (Exception e) {
            android.util.Log.e("VerseAdapter", "Error binding header", e);
        }
    }

    private void bindData(VerseViewHolder2 holder, int pos) {
        // Input validation
        if (verses == null || pos < 0 || pos >= verses.size()) {
            android.util.Log.e("VerseAdapter", "Invalid verse position " + pos + " for list size " + (verses != null ? verses.size() : 0));
            return;
        }

        BibleVerse verse = verses.get(pos);
        TextView verseTextView = holder.verseTextView;
        TextView verseNumberView = holder.verseNumberView;

        // Safe text binding with null checks
        try {
            if (verse == null) {
                android.util.Log.w("VerseAdapter", "Verse is null at position " + pos);
                if (verseTextView != null) verseTextView.setText("");
                if (verseNumberView != null) verseNumberView.setText("");
            } else {
                // Bind verse text with HTML normalization
                String verseText = verse.text;
                if (verseText != null && !verseText.trim().isEmpty()) {
                    if (verseTextView != null) {
                        try {
                            // Html.fromHtml turns the markup into plain text before
                            // ColorMatrices.normalize runs; any exception falls back to the raw
                            // HTML string.
                            String normalized = ColorMatrices.normalize(
                                    android.text.Html.fromHtml(verseText).toString()
                            );
                            verseTextView.setText(normalized);
                        } catch (Exception htmlException) {
                            android.util.Log.e("VerseAdapter", "Error setting verse text", htmlException);
                            verseTextView.setText(verseText); // Fallback to raw text
                        }
                    }
                } else {
                    if (verseTextView != null) verseTextView.setText("");
                }

                // Set verse number safely
                if (verseNumberView != null) {
                    try {
                        verseNumberView.setText(String.valueOf(verse.bookId));
                    } catch (Exception numberException) {
                        android.util.Log.e("VerseAdapter", "Error setting verse number", numberException);
                        verseNumberView.setText("");
                    }
                }
            }
        } catch (Exception e) {
            android.util.Log.e("VerseAdapter", "Error binding data at position " + pos, e);
            if (verseTextView != null) verseTextView.setText("");
            if (verseNumberView != null) verseNumberView.setText("");
        }

        // Selection is compared against the adapter position (header included)
        final boolean isSelected = (pos + 1 == selectedPosition);

        View rootView = holder.a;
        // For example, selectedPosition 4 selects verses.get(3). The colours set here can be
        // overwritten by the theme and highlight steps below, so only the underline reliably marks
        // the selection.
        if (isSelected) {
            // Underline text when selected
            if (verseTextView != null) {
                try {
                    verseTextView.setPaintFlags(verseTextView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                    verseTextView.setTextColor(Color.parseColor("#454545"));
                } catch (Exception e) {
                    Log.e("VerseAdapter", "Error applying underline", e);
                }
            }
            setBackgroundSafely(rootView, Color.WHITE);
        } else {
            // Remove underline when not selected
            if (verseTextView != null) {
                try {
                    // Rows are recycled, so the flag must be cleared explicitly or an old
                    // underline would remain.
                    verseTextView.setPaintFlags(verseTextView.getPaintFlags() & (~Paint.UNDERLINE_TEXT_FLAG));
                    verseTextView.setTextColor(Color.BLACK);
                } catch (Exception e) {
                    Log.e("VerseAdapter", "Error removing underline", e);
                }
            }
            setBackgroundSafely(rootView, Color.TRANSPARENT);
        }

        // Click listener
        rootView.setOnClickListener(new ItemClickListener2(VerseAdapter.this, holder, pos, 7));

        // Apply theme-based colors
        try {
            if (context instanceof RevisedStandardVerseActivity) {
                RevisedStandardVerseActivity activity = (RevisedStandardVerseActivity) context;
                // Theming applies only when the context is that activity; any other context keeps
                // the selection colours set above.
                StatusBarThemer themer = new StatusBarThemer(activity);

                // Only these four exact strings count as dark. Otherwise only "#ffffff", in any
                // letter case, takes the light branch. Any other value gets gray rows.
                boolean isDarkBackground = backgroundColor.equals("#363636") ||
                        backgroundColor.equals("#333333") ||
                        backgroundColor.equals("#454545") ||
                        backgroundColor.equals("#020100");

                // A dark theme fills the whole list with backgroundColor but gives each row
                // #383838.
                if (isDarkBackground) {
                    setTextColorSafely(verseNumberView, Color.CYAN);
                    setTextColorSafely(verseTextView, Color.WHITE);
                    // Runs on every bind of every dark row, reapplying the same bar colours each
                    // time.
                    themer.applyStatusBarTheme();
                    setBackgroundSafely(rootView, Color.parseColor("#383838"));
                    activity.verseParentLayout.
                            setBackgroundColor(Color.parseColor(backgroundColor));

                } else {
                    if (backgroundColor.equalsIgnoreCase("#ffffff")) {
                        setTextColorSafely(verseTextView, Color.parseColor("#292929"));
                        setTextColorSafely(verseNumberView, Color.parseColor("#56CB05"));
                        activity.verseParentLayout.setBackgroundColor(Color.parseColor(backgroundColor));
                        setBackgroundSafely(rootView, Color.parseColor("#ffffff"));
                    } else {
                        // An unrecognised colour ignores backgroundColor and uses #383838 for both
                        // the list and the rows; "#1c1c1c" from the theme grid ends up here.
                        setTextColorSafely(verseTextView, Color.WHITE);
                        setTextColorSafely(verseNumberView, Color.CYAN);
                        setBackgroundSafely(rootView, Color.parseColor("#383838"));
                        activity.verseParentLayout.setBackgroundColor(Color.parseColor("#383838"));
                    }
                }
            }
        } catch (Exception e) {
            android.util.Log.e("VerseAdapter", "Error applying theme colors", e);
        }

        // Apply verse highlighting if translation color is set
        try {
            // The highlight step overrides the theme and selection backgrounds: a non-null verse
            // always ends with its highlight colour or transparent. An unparsable highlight value
            // also clears to transparent.
            if (verse != null) {
                String translation = verse.translation;
                if (translation != null && !translation.trim().isEmpty()) {
                    try {
                        int translationColor = Color.parseColor(translation);
                        setBackgroundSafely(rootView, translationColor);
                    } catch (IllegalArgumentException e) {
                        android.util.Log.w("VerseAdapter", "Invalid highlight color: " + translation);
                        setBackgroundSafely(rootView, Color.TRANSPARENT);
                    }
                } else {
                    setBackgroundSafely(rootView, Color.TRANSPARENT);
                }
            }
        } catch (Exception e) {
            android.util.Log.e("VerseAdapter", "Error applying highlighting", e);
        }

        // Apply font and size settings
        try {
            // Verse text and verse number share fontSize. Line spacing adds lineHeight pixels with
            // multiplier 1.0, so 25 adds 25 px between lines.
            applyTextSize(verseTextView, fontSize);
            applyTextSize(verseNumberView, fontSize);

            if (verseTextView != null) {
                verseTextView.setLineSpacing(lineHeight, 1.0f);
            }

            // getTypeface loads the font on every bind. A null result leaves the text's existing
            // typeface in place, and the number uses the default bold face.
            Typeface baseTypeface = getTypeface();
            applyTypeface(verseTextView, baseTypeface);
            applyTypeface(verseNumberView, baseTypeface != null ? Typeface.create(baseTypeface, Typeface.BOLD) : Typeface.DEFAULT_BOLD);
        } catch (Exception e) {
            android.util.Log.e("VerseAdapter", "Error applying typography", e);
        }
    }

    // Header row plus one row per verse
    @Override
    public final int a() {
        // A null list still reports 1, for the header.
        return 1 + (verses != null ? verses.size() : 0);
    }

    /**
     * Size is in sp, so it scales with the user's system font setting.
     */
    public static void applyTextSize(TextView tv, int size) {
        if (tv != null) {
            try {
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
            } catch (Exception e) {
                Log.e("VerseAdapter", "Error setting text size", e);
            }
        }
    }

    public static void applyTypeface(TextView tv, Typeface typeface) {
        if (tv != null && typeface != null) {
            try {
                tv.setTypeface(typeface);
            } catch (Exception e) {
                Log.e("VerseAdapter", "Error setting typeface", e);
            }
        }
    }

    /**
     * Null views are ignored and exceptions are logged, so binding continues when a holder lacks a
     * view.
     */
    public final void setBackgroundSafely(View view, int color) {
        if (view != null) {
            try {
                view.setBackgroundColor(color);
            } catch (Exception e) {
                android.util.Log.e("VerseAdapter", "Error setting background color", e);
            }
        }
    }

    public final void setTextColorSafely(TextView textView, int color) {
        if (textView != null) {
            try {
                textView.setTextColor(color);
            } catch (Exception e) {
                android.util.Log.e("VerseAdapter", "Error setting text color", e);
            }
        }
    }

    public final void warnInvalidPosition() {
        Log.w("VerseAdapter", "Invalid position for underline update: -1");
    }

    // Enhanced typeface handling with error checking
    public final Typeface getTypeface() {
        // The switch is case-sensitive, so a fontFamily not lowercased by validateFontFamily falls
        // to the default. A null fontFamily makes the switch throw NullPointerException, which is
        // caught and gives Typeface.DEFAULT.
        try {
            switch (fontFamily) {
                case FontType.AVRILE:
                    return FontLoader.load(context, R.font.avrile);
                case FontType.TIMES:
                    return FontLoader.load(context, R.font.times);
                case FontType.OPENSANS:
                    return FontLoader.load(context, R.font.opensans);
                case FontType.MERRYWEATHER:
                    return FontLoader.load(context, R.font.merryweather);
                case FontType.GEORGIA:
                    return FontLoader.load(context, R.font.georgia);
                default:
                    Log.w("VerseAdapter", "Unknown font family: " + fontFamily + ", using default");
                    return Typeface.DEFAULT;
            }
        } catch (Exception e) {
            Log.e("VerseAdapter", "Error loading font: " + fontFamily, e);
            return Typeface.DEFAULT;
        }
    }

    // ---------- Setters ----------
    public final void setVerses(ArrayList<BibleVerse> verses) {
        // Input validation
        this.verses = verses != null ? verses : new ArrayList<>();

        // Update book name safely
        if (!this.verses.isEmpty() && this.verses.get(0) != null) {
            // If the new list is empty or starts with null, bookName keeps the previous name.
            this.bookName = BibleVerse.bookNameFor(this.verses.get(0).verse);
        }

        // selectedPosition is not reset here; refresh does that.
        notifyDataChanged();
    }

    /** Redraws every row with no verse selected, e.g. after the verse dialog closed. */
    public final void refresh() {
        selectedPosition = -1;
        notifyDataChanged();
    }

    public final void notifyDataChanged() {
        try {
            // Exceptions from this call are logged and swallowed, so callers never see them.
            d();
        } catch (Exception e) {
            android.util.Log.e("VerseAdapter", "Error notifying data set changed", e);
        }
    }
}
