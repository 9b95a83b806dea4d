/*
 * Turns one list into rows in one of three styles chosen by kind: morning prayer titles, daily
 * prayers with a day label and check button, or psalms with a read-only completion checkbox. The
 * constructor hands ArrayAdapter a matching layout. getView then inflates or reuses each row and
 * fills it from the stored items list, branching on the same kind.
 */
package app.listeners;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dalravik.practise.R;

import app.dailyprayer.DailyPrayer;
import app.dailyprayer.ViewHolder;
import app.psalm.Psalm;

import java.util.List;

public final class PrayerListAdapter extends ArrayAdapter {
    public final Context context;
    public final List items;
    /**
     * Fixed for the adapter's life, so every row it produces shares one layout and a recycled row
     * can be refilled without checking its type.
     */
    public final int kind;
    public static final int DEFAULT_KIND = 0;

    public PrayerListAdapter(Context context, List items, int kind) {
        // Layout choice: kind 1 gives item_prayer, kind 2 gives psalm_list_item, and every other
        // kind, including 0, gives prayer_title_morning.
        super(context, kind == 1 ? R.layout.item_prayer
                          : kind == 2 ? R.layout.psalm_list_item
                                         : R.layout.prayer_title_morning, items);
        this.kind = kind;
        // Null checks for the psalm list
        if (kind == 2) {
            if (context == null) {
                throw new IllegalArgumentException("Context cannot be null");
            }
            if (items == null) {
                throw new IllegalArgumentException("Psalms list cannot be null");
            }
        }
        this.context = context;
        this.items = items;
    }

    @Override
    public final View getView(int i, View rootView, ViewGroup viewGroup) {
        int layoutResourceId;
        switch (kind) {
            case 0: // Morning Prayer
                layoutResourceId = R.layout.prayer_title_morning;
                if (rootView == null) {
                    rootView = LayoutInflater.from(context).inflate(layoutResourceId, viewGroup, false);
                }
                TextView titleTextView = (TextView) rootView.findViewById(R.id.titleTextView);
                // Each item in this mode must be a CharSequence such as a String, or the cast
                // throws.
                titleTextView.setText((CharSequence) items.get(i));
                break;

            case 1: { // Daily Prayer
                ViewHolder holder;
                if (rootView == null) {
                    layoutResourceId = R.layout.item_prayer;
                    rootView = LayoutInflater.from(context).inflate(layoutResourceId, viewGroup, false);
                    holder = new ViewHolder();
                    holder.dayText = (TextView) rootView.findViewById(R.id.dayTextView);
                    holder.prayerText = (TextView) rootView.findViewById(R.id.prayerTextView);
                    holder.checkButton = (Button) rootView.findViewById(R.id.button_check);
                    // The holder is stored as the tag so a recycled row skips the three
                    // findViewById lookups.
                    rootView.setTag(holder);
                } else {
                    Object tag = rootView.getTag();
                    holder = (ViewHolder) tag;
                }

                // An out-of-range position returns the inflated or recycled row with its old or
                // empty text left in place.
                if (i < 0 || i >= items.size()) {
                    break;
                }

                DailyPrayer prayer = (DailyPrayer) items.get(i);

                // Set day with "N/A" fallback
                holder.dayText.setText(prayer.day != null ? "Day " + prayer.day + " Of 365" : "N/A");

                // Set prayer text with fallback
                holder.prayerText.setText(prayer.prayer != null ? prayer.prayer : "No Prayer Available");

                // Set check button click listener
                holder.checkButton.setOnClickListener(new ButtonClickListener(21, holder));
                break;
            }

            // Reached by every kind other than 0 and 1, not only kind 2.
            default: // Psalm List
                if (rootView == null) {
                    layoutResourceId = R.layout.psalm_list_item;
                    rootView = LayoutInflater.from(context).inflate(layoutResourceId, viewGroup, false);
                }
                TextView titleView = (TextView) rootView.findViewById(R.id.psalm_title);
                CheckBox checkBox = (CheckBox) rootView.findViewById(R.id.checkbox_completed);
                if (i < 0 || i >= items.size()) {
                    // Unlike the daily prayer branch, a bad position here throws instead of
                    // returning the row unchanged.
                    throw new IndexOutOfBoundsException("Position " + i + " is out of bounds for psalms list");
                }
                Psalm psalm = (Psalm) items.get(i);
                if (psalm != null) {
                    titleView.setText(psalm.title != null ? psalm.title : "");
                    checkBox.setChecked(psalm.completed);
                } else {
                    titleView.setText("Unknown Psalm");
                    checkBox.setChecked(false);
                }

                // The checkbox is read-only
                checkBox.setEnabled(false);
                break;

        }

        return rootView;
    }
}
