/*
 * Handles clicks for a prayer row, with one instance per clickable view, as created by
 * PrayerViewHolder. Each click reads the holder's position from d() and looks up the Prayer at
 * that index in the adapter's items. It then forwards the Prayer to the adapter's listener as a
 * PrayerActionListener. Modes 0 and 1 both call onPrayerClick, so tapping the row and tapping the
 * pray-now button do the same thing. Every other mode calls onFavoriteClick. A click is dropped
 * when the position is -1, the list is null or too short, the item is null, or no listener is set.
 */
package app.valledex.prayer;

import android.view.View;

import java.util.List;

import prayer.MultiTypeAdapter;

public final class PrayerItemClickListener implements View.OnClickListener {
    // 0: item, 1: "pray now" button, otherwise: favorite button
    public final int mode;
    public final PrayerViewHolder viewHolder;

    public PrayerItemClickListener(PrayerViewHolder viewHolder, int mode) {
        this.mode = mode;
        this.viewHolder = viewHolder;
    }

    @Override
    public final void onClick(View view) {
        int mode = this.mode;
        PrayerViewHolder prayerViewHolder = this.viewHolder;
        switch (mode) {
            case 0: {
                // A result of -1 is treated as no position, and the click is ignored.
                int position = prayerViewHolder.d();
                if (position != -1) {
                    MultiTypeAdapter adapter = prayerViewHolder.adapter;
                    List list = adapter.items;
                    // This guards a position beyond the current list; for example, position 5 with
                    // 3 items is ignored.
                    if (list != null && position < list.size()) {
                        // Assumes every item in the list is a Prayer; any other item type throws
                        // ClassCastException here.
                        Prayer prayer = (Prayer) adapter.items.get(position);
                        if (prayer != null) {
                            PrayerActionListener prayerActionListener = (PrayerActionListener) adapter.listener;
                            if (prayerActionListener != null) {
                                prayerActionListener.onPrayerClick(prayer);
                            }
                        }
                    }
                }
                break;
            }
            case 1: {
                int position = prayerViewHolder.d();
                if (position != -1) {
                    MultiTypeAdapter adapter = prayerViewHolder.adapter;
                    List list = adapter.items;
                    if (list != null && position < list.size()) {
                        Prayer prayer = (Prayer) adapter.items.get(position);
                        if (prayer != null) {
                            PrayerActionListener prayerActionListener = (PrayerActionListener) adapter.listener;
                            if (prayerActionListener != null) {
                                prayerActionListener.onPrayerClick(prayer);
                            }
                        }
                    }
                }
                break;
            }
            // Mode 2, used for the favorite button, lands here.
            default: {
                int position = prayerViewHolder.d();
                if (position != -1) {
                    MultiTypeAdapter adapter = prayerViewHolder.adapter;
                    List list = adapter.items;
                    if (list != null && position < list.size()) {
                        Prayer prayer = (Prayer) adapter.items.get(position);
                        if (prayer != null) {
                            PrayerActionListener prayerActionListener = (PrayerActionListener) adapter.listener;
                            if (prayerActionListener != null) {
                                prayerActionListener.onFavoriteClick(prayer);
                            }
                        }
                    }
                }
                break;
            }
        }
    }
}
