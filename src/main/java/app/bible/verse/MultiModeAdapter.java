/*
 * Serves several list screens from one BaseAdapter, with a fixed viewType choosing among
 * highlighted-verse cards, book progress rows and plain title rows. getCount, getItem, getItemId
 * and getView each switch on the same viewType. getView reads elements straight from items in the
 * card and title modes, but goes through getItem in the progress modes so that bad positions yield
 * null. Highlight cards are re-inflated when an earlier bind hid them, and one progress mode
 * avoids recycling rows it styled as completed. Two constructors fill the same three fields,
 * taking their parameters in different orders.
 */
package app.bible.verse;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.dalravik.practise.R;

import java.util.ArrayList;

import actionbar.ActionBarHelper;
import app.bible.ui.BibleVerse;
import app.bible.ui.VerseCardViews;
import app.font.FontLoader;
import app.prayer2.Label;
import app.prayer2.TitleViewHolder;
import app.progress.ProgressItem;
import app.quararen.RowViewHolder;
import app.quararen.VerseItem;
import app.util.ColorMatrices;

public final class MultiModeAdapter extends BaseAdapter {

    /**
     * Read by every override, so one adapter instance always renders a single kind of row.
     */
    public final  int viewType;

    public final Context context;

    /**
     * The caller's list is stored as given, not copied, so changes the caller makes show up after
     * notifyDataSetChanged. Elements are cast per mode in getView.
     */
    public final ArrayList items;


    /**
     * viewType picks both the row layout and the element type getView casts items to: 0 VerseData,
     * 1 ProgressItem, 2 VerseItem, 3 ProgressItem, 4 BibleVerse, 5 ProgressItem, 6
     * ProgressItem, any other value Label. A list of the wrong type throws ClassCastException when
     * a row is drawn.
     */
    public MultiModeAdapter(Context context, ArrayList items, int viewType) {
        this.viewType =viewType;
        this.context = context;
        this.items =items;
    }



    @Override
    public int getCount() {
        // Modes 1, 3, 5 and 6 treat a null list as empty and report 0 rows. Modes 0, 2, 4 and the
        // default call size() directly, so they need a non-null list.
        switch (viewType) {
            case 0:
                return  items.size();
            case 1:
                return items != null ? items.size() : 0;
            case 2:
                return  items.size();
            case 3:
                return items != null ? items.size() : 0;
            case 4:
                return  items.size();
            case 5:
                return items != null ? items.size() : 0;
            case 6:
                return items != null ? items.size() : 0;
            default:
                return  items.size();
        }

    }

    @Override
    public Object getItem(int location) {
        // The progress modes return null for a null list or an out-of-range position instead of
        // throwing. The default mode returns the position itself boxed as an Integer rather than
        // the element, so getItem(3) yields 3.
        switch (viewType) {
            case 0:
                return items.get(location);
            case 1:
                return (items != null && location >= 0 && location < items.size()) ? items.get(location) : null;
            case 2:
                return items.get(location);
            case 3:
                return (items != null && location >= 0 && location < items.size()) ? items.get(location) : null;
            case 4:
                return items.get(location);
            case 5:
                return (items != null && location >= 0 && location < items.size()) ? items.get(location) : null;
            case 6:
                return (items != null && location >= 0 && location < items.size()) ? items.get(location) : null;
            default:
                return location;
        }
    }

    @Override
    public long getItemId(int position) {
        // Every mode returns the position as the id, so ids follow row order and change when the
        // list is reordered.
        switch (viewType) {
            case 0:
                return position;
            case 1:
                return position;
            case 2:
                return position;
            case 3:
                return  position;
            case 4:
                return position;
            case 5:
                return position;
            case 6:
                return position;
            default:
                return position;
        }
    }



    @Override
    public  View getView(int position, View convertView, ViewGroup parent) {
        switch (viewType) {
            case 0: {
                VerseViewHolder holder;
                View view;

                // A fresh row is inflated when there is nothing to recycle or when the recycled
                // card was hidden. The null-label branch below sets the card GONE and removes its
                // children, so such a row cannot be refilled. A recycled view must carry a
                // VerseViewHolder tag for the cast here to succeed.
                if (convertView == null || ((VerseViewHolder) convertView.getTag()).cardView.getVisibility() == View.GONE) {
                    view = LayoutInflater.from(context).inflate(R.layout.highlit_items, parent, false);
                    holder = new VerseViewHolder(view);
                    view.setTag(holder);
                } else {
                    view = convertView;
                    holder = (VerseViewHolder) view.getTag();
                }

                VerseData verse = (VerseData)  items.get(position);

                holder.chapterName.setText(verse.bookName);
                // The number line combines two fields: wordCount with " : " appended, then
                // verseNumber. For example, wordCount 3 and verseNumber 16 show "3 : " and "16".
                holder.chapterNumber.setText(verse.wordCount + " : ");
                holder.verseNumber.setText(String.valueOf(verse.verseNumber));

                // The text is run through ActionBarHelper.normalize and then Html.fromHtml, so any
                // HTML tags in it appear as styled spans rather than literal markup.
                Spanned spanned = Html.fromHtml(ActionBarHelper.normalize(verse.text));
                holder.verseText.setText(spanned);

                holder.dateMarked.setText(verse.detail);

                // A non-null label is parsed as a colour string, and Color.parseColor throws
                // IllegalArgumentException for text it cannot read. A null label hides the whole
                // card, which is what the reuse check above looks for.
                if (verse.label != null) {
                    ColorStateList tintList = ColorStateList.valueOf(Color.parseColor(verse.label));
                    holder.fabButton.setBackgroundTintList(tintList);
                } else {
                    holder.cardView.setCardBackgroundColor(Color.TRANSPARENT);
                    holder.verseText.setBackgroundColor(Color.TRANSPARENT); // clear text background
                    holder.cardView.setVisibility(View.GONE);
                    holder.cardView.removeAllViews();
                }

                return view;
            }
            case 1: {
                // Reuse existing view if possible
                View rowView = convertView;
                // Progress rows use no view holder; both text views are looked up again on every
                // bind.
                if (rowView == null) {
                    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    if (inflater == null) return convertView;
                    rowView = inflater.inflate(R.layout.items_bible_progress, parent, false);
                }

                // Find views inside rowView (null checks for safety)
                TextView tvBookCompletion = rowView.findViewById(R.id.tvBookCompletion);
                TextView percentCompleted = rowView.findViewById(R.id.percentCompleted);

                // Only continue if views are not null
                if (tvBookCompletion != null && percentCompleted != null) {
                    // Fetched through getItem, so an out-of-range position gives null and the row
                    // keeps whatever text it had. A percent of 42 displays as "42%".
                    ProgressItem item = (ProgressItem) getItem(position);
                    if (item != null) {
                        tvBookCompletion.setText(item.bookName);
                        percentCompleted.setText(item.percent + "%");
                    }
                }

                return rowView;
            }
            case 2: {
                RowViewHolder holder;
                View view;

                // Same reuse rule as case 0, but with RowViewHolder tags; a card hidden by a null
                // colour forces a new inflation.
                if (convertView == null || ((RowViewHolder) convertView.getTag()).cardView.getVisibility() == View.GONE) {
                    view = LayoutInflater.from(context).inflate(R.layout.highlit_items, parent, false);
                    holder = new RowViewHolder(view);
                    view.setTag(holder);
                } else {
                    view = convertView;
                    holder = (RowViewHolder) view.getTag();
                }

                VerseItem verse = (VerseItem)  items.get(position);

                // This mode shows subtitle as the name, verseEnd before " : ", verseNumber as the
                // number and translation in the date slot.
                holder.chapterNameView.setText(verse.subtitle);
                holder.chapterNumberView.setText(verse.verseEnd + " : ");
                holder.verseView.setText(String.valueOf(verse.verseNumber));

                Spanned spanned = Html.fromHtml(ActionBarHelper.normalize(verse.text));
                holder.verseTextView.setText(spanned);

                holder.dateView.setText(verse.translation);

                if (verse.color != null) {
                    ColorStateList tintList = ColorStateList.valueOf(Color.parseColor(verse.color));
                    holder.fabView.setBackgroundTintList(tintList);
                } else {
                    holder.cardView.setCardBackgroundColor(Color.TRANSPARENT);
                    holder.verseTextView.setBackgroundColor(Color.TRANSPARENT); // clear text background
                    holder.cardView.setVisibility(View.GONE);
                    holder.cardView.removeAllViews();
                }

                return view;
            }
            case 3: {
                // Reuse existing view if possible
                View rowView = convertView;
                if (rowView == null) {
                    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    if (inflater == null) return convertView;
                    rowView = inflater.inflate(R.layout.items_bible_progress, parent, false);
                }

                // Find views
                TextView tvBookCompletion = rowView.findViewById(R.id.tvBookCompletion);
                TextView percentCompleted = rowView.findViewById(R.id.percentCompleted);

                // Null check before using views
                if (tvBookCompletion != null && percentCompleted != null) {
                    // Get progress item
                    ProgressItem item = (ProgressItem) getItem(position);
                    if (item != null) {
                        tvBookCompletion.setText(item.bookName);
                        percentCompleted.setText(item.percent + "%");
                    }
                }

                return rowView;
            }
            case 4: {
                // Reuse or inflate layout
                VerseCardViews holder;
                View view;

                // Uses the highlit_items_rsv layout with VerseCardViews tags, and applies the same
                // rule of re-inflating rows whose card was hidden.
                if (convertView == null || ((VerseCardViews) convertView.getTag()).card.getVisibility() == View.GONE) {
                    view = LayoutInflater.from(context).inflate(R.layout.highlit_items_rsv, parent, false);
                    holder = new VerseCardViews(view);
                    view.setTag(holder);
                } else {
                    view = convertView;
                    holder = (VerseCardViews) view.getTag();
                }

                BibleVerse verse = (BibleVerse)  items.get(position);

                holder.chapterName.setText(verse.bookName);
                // Here the number line shows verseCount before " : " and bookId as the number. The
                // text is normalised by ColorMatrices.normalizeText instead of ActionBarHelper.
                holder.chapterNumber.setText(verse.verseCount + " : ");
                holder.verseNumber.setText(String.valueOf(verse.bookId));

                Spanned spanned = Html.fromHtml(ColorMatrices.normalizeText(verse.text));
                holder.verseText.setText(spanned);

                holder.markedDate.setText(verse.translation);

                if (verse.color != null) {
                    ColorStateList tintList = ColorStateList.valueOf(Color.parseColor(verse.color));
                    holder.fab.setBackgroundTintList(tintList);
                } else {
                    holder.card.setCardBackgroundColor(Color.TRANSPARENT);
                    holder.verseText.setBackgroundColor(Color.TRANSPARENT); // clear text background
                    holder.card.setVisibility(View.GONE);
                    holder.card.removeAllViews();
                }

                return view;
            }
            case 5: {
                // Reuse or inflate layout
                View rowView = convertView;
                // Rows tagged Boolean.TRUE were styled as completed (bold custom font and fixed
                // colours), so they are inflated afresh rather than reused. That keeps completed
                // styling out of rows for other books. Rows in the other two states carry no such
                // tag and are recycled.
                if (rowView == null || Boolean.TRUE.equals(rowView.getTag())) {
                    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    if (inflater == null) return convertView;
                    rowView = inflater.inflate(R.layout.items_bible_progress, parent, false);
                }

                // Find views
                TextView tvBookCompletion = rowView.findViewById(R.id.tvBookCompletion);
                TextView percentCompleted = rowView.findViewById(R.id.percentCompleted);

                // getItem guards the position, but the two text views are used without a null
                // check in this mode.
                ProgressItem item = (ProgressItem) getItem(position);
                if (item != null) {
                    tvBookCompletion.setText(item.bookName);
                    percentCompleted.setText(item.percent + "%");

                    // Set color and typeface based on status
                    if (item.completed) {
                        tvBookCompletion.setTextColor(Color.parseColor("#25D366"));
                        percentCompleted.setTextColor(Color.parseColor("#25D366"));
                        Typeface custom = FontLoader.load(context,R.font.avrile);
                        tvBookCompletion.setTypeface(custom, Typeface.BOLD);
                        rowView.setTag(Boolean.TRUE);
                    } else if (item.inProgress) {
                        tvBookCompletion.setTextColor(context.getResources().getColor(R.color.germ));
                    } else {
                        tvBookCompletion.setTextColor(context.getResources().getColor(android.R.color.white));
                        tvBookCompletion.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
                    }
                }
                return rowView;
            }
            case 6: {
                // Reuse or inflate layout
                View rowView = convertView;
                if (rowView == null) {
                    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    if (inflater == null) return convertView;
                    rowView = inflater.inflate(R.layout.items_bible_progress, parent, false);
                }

                // Find views
                TextView tvBookCompletion = rowView.findViewById(R.id.tvBookCompletion);
                TextView percentCompleted = rowView.findViewById(R.id.percentCompleted);

                // Same lookup-and-fill steps as modes 1 and 3, with both views null-checked before
                // the item is read.
                if (tvBookCompletion != null && percentCompleted != null) {
                    // Get progress item
                    ProgressItem item = (ProgressItem) getItem(position);
                    if (item != null) {
                        tvBookCompletion.setText(item.bookName);
                        percentCompleted.setText(item.percent + "%");
                    }
                }

                return rowView;
            }

            default: {
                TitleViewHolder viewHolder;
                // Inflating with a null parent means the root's layout_ attributes from
                // stations_items are not applied against the list.
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View rowView;
                if (convertView==null) {
                    rowView = inflater.inflate(R.layout.stations_items, null);
                    // Create the viewHolder
                    viewHolder = new TitleViewHolder();
                    // Cache the title view
                    viewHolder.titleView = (TextView) rowView.findViewById(R.id.bibleChapterName);
                    // Attach the viewHolder to the rowView
                    rowView.setTag(viewHolder);
                }

                else {
                    rowView = convertView;
                    // A recycled row is assumed to carry the TitleViewHolder tag set when it was
                    // first inflated.
                    viewHolder = (TitleViewHolder) convertView.getTag();
                }

                // Fill data
                viewHolder.titleView.setText(((Label) items.get(position)).title);
                // Marking the title selected lets it scroll when the layout gives it marquee
                // ellipsizing.
                viewHolder.titleView.setSelected(true);
                return  rowView;
            }
        }
    }

    /**
     * Same effect as the other constructor, with the parameters ordered list, context, then
     * viewType.
     */
    public MultiModeAdapter(ArrayList items, Context context, int viewType) {
        this.viewType = viewType;
        this.items = items;
        this.context = context;
    }
}
