/*
 * Binds a list of VerseItem objects to RecyclerView rows inside a RevisedVerseActivity, rendering
 * each verse's HTML text and number. Each row is styled from three inputs: the selected position,
 * the background color string read from preferences at construction, and the verse's own color.
 * Binding also repaints the hosting activity's parent layout, and for three dark color values its
 * action bar and status bar as well, so the context passed in must be that activity.
 * VerseMenuListener calls clearSelection once a menu action finishes.
 */
package app.quararen;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.g0_2;
import androidx.recyclerview.widget.h1_2;

import app.bible.adapter.ClickDispatcher;
import actionbar.ActionBarHelper;
import callbacks.BookSelectionListener;

import com.dalravik.practise.R;
import com.dalravik.practise.bible_nrsvce.RevisedVerseActivity;

import java.util.ArrayList;

public final class VerseAdapter extends g0_2 {
    public final Context context;
    /**
     * Raw list whose elements g() casts to VerseItem; a null list gives zero rows in a().
     */
    public ArrayList verses;
    public final BookSelectionListener listener;

    /**
     * Read once from the "Setting" preferences in the constructor and matched in g() against exact
     * strings to pick a theme, so a later preference change shows only once this field is
     * reassigned.
     */
    public String backgroundColor;

    /**
     * Adapter index of the highlighted row, or -1 when no row is selected.
     */
    public int selectedPosition = -1;

    /**
     * Calls e() with the old index only when a row was selected, then stores -1 and calls e(-1),
     * so no later bind matches the selection test in g().
     */
    public final void clearSelection() {
        if (selectedPosition != -1) {
            e(selectedPosition);
        }
        selectedPosition = -1;
        e(-1);
    }

    /** Redraws every row after the verses or the background changed, with no verse selected. */
    public final void refresh() {
        selectedPosition = -1;
        d();
    }

    public VerseAdapter(Context context, ArrayList verses, BookSelectionListener listener) {
        this.context = context;
        this.verses = verses;
        this.listener = listener;
        // Mode 0 opens the app-private preferences file; with no saved value the color defaults to
        // "#FFFFFF", which g() treats as the light theme.
        final SharedPreferences settings = context.getSharedPreferences("Setting", 0);
        backgroundColor = settings.getString("backgroundColor", "#FFFFFF");

    }


    @Override
    public final int a() {
        // A null list reports zero rows instead of failing.
        return (this.verses != null) ? this.verses.size(): 0;
    }

    @Override
    public final void g(h1_2 holder, final int position) {
        // The cast holds because h() only ever creates VerseViewHolder instances.
        VerseViewHolder verseViewHolder = (VerseViewHolder) holder;
        TextView verseText = verseViewHolder.verseText;
        TextView verseNumber = verseViewHolder.verseNumber;
        VerseItem verse = (VerseItem) verses.get(position);
        if (verse != null) {
            verseText.setText(Html.fromHtml(verse.text));
            verseNumber.setText(String.valueOf(verse.verseNumber));
           // The first setText renders the HTML, then its plain string goes through cleanText and
           // replaces it, so any styling spans from fromHtml are dropped.
           verseText.setText(ActionBarHelper.cleanText(verseText.getText().toString()));
        }

        // Selection styling runs first; the theme branch below and the verse color at the end then
        // overwrite the text color and row background.
        if (verseViewHolder.d() == selectedPosition) {

            verseText.setPaintFlags(verseText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            verseText.setTextColor(Color.parseColor("#454545"));
            verseViewHolder.a.setBackgroundColor(Color.WHITE);

        } else {
            verseText.setPaintFlags(verseText.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
            verseText.setTextColor(Color.BLACK);
            verseViewHolder.a.setBackgroundColor(Color.TRANSPARENT); // default background
        }


        // A new listener is attached on every bind and replaces the one a recycled row held
        // before.
        verseViewHolder.a.setOnClickListener(new ClickDispatcher(this, 6, verseViewHolder));

        // Throws ClassCastException if the adapter was built with any other Context.
        RevisedVerseActivity activity = (RevisedVerseActivity) context;

        // Only these three exact, case-sensitive strings select the dark theme.
        if (backgroundColor.equals("#282828") || backgroundColor.equals("#242424") || backgroundColor.equals("#1c1c1c")) {
            verseNumber.setTextColor(Color.CYAN);
            verseText.setTextColor(Color.WHITE);
            ActionBarHelper actionBarHelper = activity.getActionBarHelper();
            if (actionBarHelper != null) {
                int color = Color.parseColor("#242424");
                // Each channel is scaled by 0.7 and truncated, so red, green and blue of 0x24 = 36
                // each become 25 while alpha stays 255, giving a status bar slightly darker than
                // the bar.
                int alpha = Color.alpha(color);
                int red = Math.max(0, (int) (Color.red(color) * 0.7f));
                int green = Math.max(0, (int) (Color.green(color) * 0.7f));
                int blue = Math.max(0, (int) (Color.blue(color) * 0.7f));
                actionBarHelper.setBarBackground(new ColorDrawable(Color.parseColor("#242424")));
                int darkerColor = Color.argb(alpha, red, green, blue);
                activity.getWindow().setStatusBarColor(darkerColor);
            } else {

                actionBarHelper.setBarBackground(new ColorDrawable(Color.parseColor("#292929")));
                activity.getWindow().setStatusBarColor(Color.parseColor("#d2d2d2"));
            }
            verseViewHolder.a.setBackgroundColor(Color.parseColor("#383838"));



           // The dark theme paints the parent layout with the stored color itself.
           activity.parentLayout.setBackgroundColor(Color.parseColor(backgroundColor));
        }
        else {

            // "#ffffff" takes this branch in any letter case, as does the default "#FFFFFF".
            if (backgroundColor.equalsIgnoreCase("#ffffff")) {

                verseText.setTextColor(Color.parseColor("#333333"));
                verseNumber.setTextColor(Color.parseColor("#654a4e"));
                activity.parentLayout.setBackgroundColor(Color.parseColor(backgroundColor));
                verseViewHolder.a.setBackgroundColor(Color.parseColor("#ffffff"));
            }


            else {

                verseText.setTextColor(Color.parseColor("#ffffff"));
                verseNumber.setTextColor(Color.parseColor("#654a4e"));
                verseViewHolder.a.setBackgroundColor(Color.parseColor("#383838"));
                // Any other stored color paints both row and parent with a fixed color instead of
                // the stored value.
                activity.parentLayout.setBackgroundColor(Color.parseColor("#383838"));
            }

        }

        // Runs last, so the background set by selection or theme above is always replaced, by the
        // verse's own color or by transparent.
        String verseBackgroundColor = verse.color;

        if (verseBackgroundColor != null) {
            verseViewHolder.a.setBackgroundColor(Color.parseColor(verseBackgroundColor));

        } else {

            verseViewHolder.a.setBackgroundColor(Color.TRANSPARENT);
        }
    }


    @Override
    public final h1_2 h(RecyclerView parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View itemView = LayoutInflater.from(this.context).inflate(R.layout.item_verse, parent, false);
        VerseViewHolder verseViewHolder = new VerseViewHolder(itemView);
        return verseViewHolder;
    }


}
