/*
 * Shows search results in a list, every row inflated from the same search_items layout, with the
 * query highlighted in the row text and a slide-in animation as rows first appear. A fixed mode
 * picks the item and holder types: 0 binds VerseData through SearchItemHolder, 1 binds VerseItem
 * through VerseTextHolder, and any other value binds BibleVerse through TextViewPair. setQuery
 * stores the search term and redraws, and getView then cleans each row's text, wraps matches in a
 * font tag through highlight, and renders the result with Html.fromHtml.
 */
package app.bible.verse;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.bible.ui.BibleVerse;
import app.bible.ui.TextViewPair;
import app.quararen.VerseItem;
import app.quararen.VerseTextHolder;
import app.util.ColorMatrices;
import actionbar.ActionBarHelper;
import com.dalravik.practise.R;

import java.util.ArrayList;
import java.util.regex.PatternSyntaxException;

// The mode selects which item and holder types the rows are bound with.
public final class SearchResultAdapter extends BaseAdapter {
    public final int mode;
    public final Context context;
    /**
     * Raw list whose elements must be of the type the mode expects; getView casts each one, so a
     * mismatched element throws ClassCastException when its row is drawn.
     */
    public final ArrayList items;
    /**
     * Highest position animated so far; starting at -1 lets row 0 animate. It is never reset, not
     * even by setQuery.
     */
    public int lastAnimatedPosition = -1;
    /**
     * Starts empty, so rows show unhighlighted text until setQuery is called.
     */
    public String query = "";
    public SearchResultAdapter(Context ctx, ArrayList data, int mode) {
        this.mode = mode;
        this.context = ctx;
        this.items = data;
    }
    /**
     * Every mode does the same: store the term and redraw the visible rows, which re-runs
     * highlight with the new term.
     */
    public void setQuery(String q) {
        switch (mode) {
            case 0 -> {
                this.query = q; notifyDataSetChanged(); }
            case 1 -> {
                this.query = q; notifyDataSetChanged(); }
            default -> {
                this.query = q; notifyDataSetChanged(); }
        }
    }


    /**
     * The query is quoted so its characters match literally, (?i) makes the match
     * case-insensitive, and $1 puts back the matched text in its own case. For example, text Love
     * is patient with query love becomes <font color='#654a4e'>Love</font> is patient. A null or
     * empty query returns the text unchanged; otherwise text must not be null.
     */
    public String highlight(String text, String q) {
        switch (mode) {
            case 0 -> {
                if (q == null || q.isEmpty()) return text;
                try {
                    return text.replaceAll("(?i)(" + java.util.regex.Pattern.quote(q) + ")", "<font color='#654a4e'>$1</font>");
                } catch (PatternSyntaxException e) {
                    return text;
                }
            }
            case 1 -> {
                if (q == null || q.isEmpty()) return text;
                try {
                    return text.replaceAll("(?i)(" + java.util.regex.Pattern.quote(q) + ")", "<font color='#654a4e'>$1</font>");
                } catch (PatternSyntaxException e) {
                    return text;
                }
            }
            default -> {
                if (q == null || q.isEmpty()) return text;
                try {
                    return text.replaceAll("(?i)(" + java.util.regex.Pattern.quote(q) + ")", "<font color='#654a4e'>$1</font>");
                } catch (PatternSyntaxException e) {
                    return text;
                }
            }
        }
    }
    @Override public int getCount() {
        switch (mode) {
            case 0 -> {
                return items.size();
            }
            case 1 -> {
                return items.size();
            }
            default -> {
                return items.size();
            }
        }
    }
    @Override public Object getItem(int position) {
        switch (mode) {
            case 0 -> {
                return items.get(position);
            }
            case 1 -> {
                return items.get(position);
            }
            default -> {
                return items.get(position);
            }
        }
    }
    /**
     * The ID is just the position, so IDs do not follow items when the list changes.
     */
    @Override public long getItemId(int position) {
        switch (mode) {
            case 0 -> {
                return position;
            }
            case 1 -> {
                return position;
            }
            default -> {
                return position;
            }
        }
    }
    @Override public View getView(int position, View convertView, ViewGroup parent) {
        switch (mode) {
            case 0 -> {
                SearchItemHolder holder;
                // A new row stores its holder as the view tag and a recycled row reads it back;
                // the cast holds because the mode, and so the holder type, is fixed for this
                // adapter.
                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.search_items, parent, false);
                    holder = new SearchItemHolder();
                    holder.titleTextView = convertView.findViewById(R.id.titleTextView);
                    holder.detailsTextView = convertView.findViewById(R.id.detailsTextView);
                    convertView.setTag(holder);
                } else holder = (SearchItemHolder) convertView.getTag();
                VerseData item = (VerseData) items.get(position);
                String cleanedText = ActionBarHelper.cleanText(item.text);
                String highlightedText = highlight(cleanedText, query);
                holder.titleTextView.setText(Html.fromHtml(highlightedText));
                // The details line joins three item fields as summary, wordCount, a colon and
                // verseNumber.
                holder.detailsTextView.setText(item.summary + " " + item.wordCount + " : " + item.verseNumber);

                // Rows animate only at or past the last animated position, so scrolling back up
                // shows earlier rows at once. Example: after rows 0 to 5 have appeared, returning
                // to row 3 does not animate, row 6 does, and redrawing the last animated row
                // animates it again because the test allows equality.
                if (position >= lastAnimatedPosition) {
                    lastAnimatedPosition = position;
                    convertView.setAlpha(0f);
                    convertView.setTranslationY(200f);
                    convertView.animate()
                            .alpha(1f)
                            .translationY(0f)
                            .setDuration(300)
                            .setInterpolator(new OvershootInterpolator())
                            .start();
                }
                return convertView;
            }
            case 1 -> {
                VerseTextHolder holder;

                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.search_items, parent, false);
                    holder = new VerseTextHolder();
                    holder.verseText = convertView.findViewById(R.id.titleTextView);
                    holder.verseNumber = convertView.findViewById(R.id.detailsTextView);
                    convertView.setTag(holder);
                } else holder = (VerseTextHolder) convertView.getTag();
                // Same flow as mode 0 but with VerseItem fields, reusing the same two layout IDs
                // for verse text and number.
                VerseItem item = (VerseItem) items.get(position);
                String cleanedText = ActionBarHelper.cleanText(item.text);
                String highlightedText = highlight(cleanedText, query);
                holder.verseText.setText(Html.fromHtml(highlightedText));
                holder.verseNumber.setText(
                        item.title + " "
                                + item.verseEnd + " : "
                                + item.verseNumber);

                if (position >= lastAnimatedPosition) {
                    lastAnimatedPosition = position;
                    convertView.setAlpha(0f);
                    convertView.setTranslationY(200f);
                    convertView.animate()
                            .alpha(1f)
                            .translationY(0f)
                            .setDuration(300)
                            .setInterpolator(new OvershootInterpolator())
                            .start();
                }
                return convertView;
            }
            default -> {
                TextViewPair holder;
                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.search_items, parent, false);
                    holder = new TextViewPair();
                    holder.first = convertView.findViewById(R.id.titleTextView);
                    holder.second = convertView.findViewById(R.id.detailsTextView);
                    convertView.setTag(holder);
                } else holder = (TextViewPair) convertView.getTag();
                BibleVerse item = (BibleVerse) items.get(position);
                // Unlike the other modes, this one cleans text with ColorMatrices.cleanText rather
                // than ActionBarHelper.cleanText.
                String cleanedText = ColorMatrices.cleanText(item.text);
                String highlightedText = highlight(cleanedText, query);
                holder.first.setText(Html.fromHtml(highlightedText));
                holder.second.setText(
                        item.bookName + " " + item.verseCount + " : " + item.bookId);
                if (position >= lastAnimatedPosition) {
                    lastAnimatedPosition = position;
                    convertView.setAlpha(0f);
                    convertView.setTranslationY(200f);
                    convertView.animate()
                            .alpha(1f)
                            .translationY(0f)
                            .setDuration(300)
                            .setInterpolator(new OvershootInterpolator())
                            .start();
                }
                return convertView;
            }
        }
    }
}
