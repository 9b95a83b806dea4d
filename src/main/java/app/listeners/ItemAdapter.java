/*
 * Adapts a list for a ListView in one of two modes, fixed by which constructor built it. Mode 0,
 * used for PrayersOfTheFaithfulActivity, inflates a custom row layout and caches its two TextViews
 * in an ItemViewHolder kept as the row's tag. Mode 1 inflates the platform two-line layout through
 * a LayoutInflater and renders ThemeEntry items, filling gaps with placeholder text and attaching
 * a click listener to each row. The source field holds the activity or the inflater to match the
 * mode, and getView casts it to match.
 */
package app.listeners;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalravik.practise.PrayersOfTheFaithfulActivity;
import com.dalravik.practise.R;

import java.util.ArrayList;
import java.util.List;

import themes.ThemeEntry;

public final class ItemAdapter extends BaseAdapter {
    /**
     * Equals the mode value that the activity constructor sets.
     */
    public static final int PRAYER_MODE;

    static {
        PRAYER_MODE = 0;
    }

    /**
     * Holds an activity in mode 0 and a LayoutInflater in mode 1; casting it the other way fails.
     */
    public final Object source ;
    public final int mode;
    public final List items ;

    /**
     * An argument whose static type is PrayersOfTheFaithfulActivity selects the more specific
     * constructor below, so this one serves other contexts.
     */
    public ItemAdapter(Context context, ArrayList arrayList) {
        super();

        this.mode = 1;
        this.items = arrayList;
        this.source = LayoutInflater.from(context);
    }

    public ItemAdapter(PrayersOfTheFaithfulActivity prayersOfTheFaithfulActivity, ArrayList arrayList) {
        super();

        this.mode = 0;
        this.source = prayersOfTheFaithfulActivity;
        this.items = arrayList;
    }

    @Override
    public final int getCount() {
        switch (this.mode) {
            // Only mode 0 treats a null list as empty; mode 1 calls size() on the list directly.
            case 0: return this.items == null? 0 : items.size() ;
            default: return this.items.size();
        }
    }

    @Override public final Object getItem(int i) {
        Object obj;

        switch (this.mode) {
            case 0: return (PrayerItem) this.items.get(i) ;
            default:
                obj = null;
                // Mode 1 returns null for a position outside 0 to size-1, while mode 0 leaves the
                // list to reject such a position.
                if (i < 0 || i >= this.items.size()) {
                    return obj;
                } else {
                    return this.items.get(i);
                }
        }
    }

    @Override public final long getItemId(int i) {
        switch (this.mode) {
            case 0: return i;
            default:
                return (long) i ;
        }
    }

    @Override public final View getView(int i, View view, ViewGroup viewGroup) {
        ItemViewHolder itemViewHolder;
        View obj;
        switch (this.mode) {
            case 0:
                // A fresh row has its views looked up once and stored as its tag; a recycled row
                // takes them back from that tag.
                if (view == null) {
                    view = ((PrayersOfTheFaithfulActivity) this.source).getLayoutInflater().inflate(R.layout.item_prayer_faithul, viewGroup, false);
                    itemViewHolder = new ItemViewHolder();
                    itemViewHolder.title = (TextView) view.findViewById(R.id.textView);
                    itemViewHolder.description = (TextView) view.findViewById(R.id.descriptionTextView);
                    view.setTag(itemViewHolder);
                    obj = view;
                } else {
                    obj = view;
                    itemViewHolder = (ItemViewHolder) view.getTag();
                }
                PrayerItem prayerItem = (PrayerItem) this.items.get(i);
                itemViewHolder.title.setText(prayerItem.title);
                itemViewHolder.description.setText(prayerItem.description);

                return obj ;

            default:
                View obj2 = view;
                if (view == null) {
                    obj2 = ((LayoutInflater) source).inflate(android.R.layout.simple_list_item_2, viewGroup, false);
                }
                TextView textView = (TextView) obj2.findViewById(android.R.id.text1);
                TextView textView2 = (TextView) obj2.findViewById(android.R.id.text2);
                // Colors are set on every bind, not only at inflation, so recycled rows get them
                // too.
                textView.setTextColor(Color.parseColor("#00A0FF"));
                textView2.setTextColor(Color.parseColor("#6f6f6f"));

                if (i < 0 || i >= this.items.size()) {
                    textView.setText("Invalid Item");
                    textView2.setText("");

                } else {
                    ThemeEntry themeEntry = (ThemeEntry) this.items.get(i);
                    if (themeEntry != null) {
                        // A null title or content falls back to fixed placeholder text instead of
                        // leaving that line blank.
                        String title = themeEntry.title != null ? themeEntry.title : "No Title Available" ;
                        String content = themeEntry.content != null ? themeEntry.content : "No Content Available" ;

                        textView.setText(title);
                        textView2.setText(content);

                    } else {
                        textView.setText("Invalid Theme");
                        textView2.setText("");

                    }

                    // Each bind creates a new listener carrying the current position, so a
                    // recycled row does not act on the position it showed before.
                    obj2.setOnClickListener(new ItemClickListener2(this, i, viewGroup, 10));
                }

                return obj2;
        }
    }

}
