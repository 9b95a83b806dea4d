/*
 * Backs a list screen whose rows are all one of three kinds, chosen when the adapter is built. h
 * inflates the holder for that kind, g fills it from items at a position, and a reports how many
 * items there are. For each kind, binding checks the position and nulls and logs the problem, then
 * skips or blanks the row instead of throwing. findPositionById and updateReadings serve the
 * reading kind by searching items and by replacing its contents in place.
 */
package app.novena;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.g0_2;
import androidx.recyclerview.widget.h1_2;

import app.bible.adapter.ClickDispatcher;
import c4.PrayerTitleHolder;
import app.reading.ReadingEntry;
import app.reading.ReadingViewHolder;

import com.dalravik.practise.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * One adapter for three kinds of list, fixed by viewType at construction: 0 holds NovenaDay, 1
 * holds Novena, anything else holds ReadingEntry. Every override switches on this field, so
 * the list must contain the matching type or the casts throw ClassCastException.
 */
public final class NovenaAdapter extends g0_2 {
    /**
     * Set once by the constructor; any value other than 0 and 1 selects reading rows.
     */
    public final int viewType;

    /**
     * Public and reassignable; both constructors leave it non-null, which a() relies on for kind 1
     * without checking.
     */
    public List items;
    /**
     * Only kind 2 and the second constructor require a context. Kind 0 rows skip status styling
     * when it is null, and h falls back to the parent's context.
     */
    public final Context context;

    public NovenaAdapter(Context context, List list, int i) {
        viewType = i;
        // Kind 2 fails fast with NullPointerException on a null context or list; the other kinds
        // accept a null context.
        switch (i) {
            case 2:
                this.context = (Context) Objects.requireNonNull(context, "Context cannot be null");
                this.items = (List) Objects.requireNonNull(list, "Readings list cannot be null");
                break;
            default:
                this.context = context;
                // Initialize with empty list if null to prevent NullPointerException
                this.items = list != null ? list : new ArrayList<>();
        }
    }

    public NovenaAdapter(Context context, ArrayList prayerList) {
        viewType = 1;
        // An empty list is rejected with IllegalArgumentException; a null list throws
        // NullPointerException from isEmpty before this check can report it.
        if (prayerList.isEmpty()) {
            throw new IllegalArgumentException("prayerList cannot be null or empty");
        }
        if (context == null) {
            throw new IllegalArgumentException("context cannot be null");
        }
        this.items = prayerList;
        this.context = context;
    }

    @Override
    public final int a() {
        switch (viewType) {
            case 0:
                return items != null ? items.size() : 0;
            case 1:
                return this.items.size();
            default:
                return items != null ? items.size() : 0;
        }
    }

    @Override
    public final void g(h1_2 holder, int position) {
        switch (viewType) {
            case 0:
                // The cast needs a holder made by h for kind 0. An out-of-range position or a null
                // item returns early and leaves the holder's views as they were.
                NovenaDayViewHolder viewHolder = (NovenaDayViewHolder) holder;

                // Comprehensive null and bounds checking
                if (items == null || position < 0 || position >= items.size()) {
                    Log.e("NovenaAdapter", "Invalid position or null data: position=" + position +
                            ", dataSize=" + (items != null ? items.size() : "null"));
                    return;
                }

                NovenaDay day = (NovenaDay) items.get(position);
                if (day == null) {
                    Log.e("NovenaAdapter", "NovenaDay is null at position: " + position);
                    return;
                }

                try {
                    // Set basic text content with null checks
                    if (viewHolder.dayNumberView != null) {
                        // dayNumber 3 shows as "Day 3".
                        viewHolder.dayNumberView.setText("Day " + day.dayNumber);
                    }

                    if (viewHolder.themeView != null) {
                        viewHolder.themeView.setText(day.theme != null ? day.theme : "");
                    }

                    if (viewHolder.titleView != null) {
                        viewHolder.titleView.setText(day.title != null ? day.title : "");
                    }

                    // Handle visual states based on day status with null checks
                    if (viewHolder.cardView != null && viewHolder.statusView != null && context != null) {
                        // Reached only when the card, the status view and the context are all
                        // present. The locked check comes first, so a day with unlocked false and
                        // completed true still shows Locked at half opacity; Completed shows only
                        // for unlocked days.
                        if (!day.unlocked) {
                            // Locked state
                            viewHolder.cardView.setAlpha(0.5f);
                            viewHolder.statusView.setText("Locked");

                            // Use safer color setting
                            try {
                                // A failed colour lookup is only logged, and the text and alpha
                                // already set are kept.
                                viewHolder.statusView.setTextColor(context.getResources().getColor(android.R.color.darker_gray));
                            } catch (Exception colorException) {
                                Log.w("NovenaAdapter", "Failed to set locked text color", colorException);
                            }

                        } else if (day.completed) {
                            // Completed state
                            viewHolder.cardView.setAlpha(1.0f);
                            viewHolder.statusView.setText("Completed ✓");

                            try {
                                viewHolder.statusView.setTextColor(context.getResources().getColor(android.R.color.holo_green_dark));
                            } catch (Exception colorException) {
                                Log.w("NovenaAdapter", "Failed to set completed text color", colorException);
                            }

                        } else {
                            // Unlocked but not completed
                            viewHolder.cardView.setAlpha(1.0f);
                            viewHolder.statusView.setText("Available");

                            try {
                                viewHolder.statusView.setTextColor(context.getResources().getColor(android.R.color.holo_blue_dark));
                            } catch (Exception colorException) {
                                Log.w("NovenaAdapter", "Failed to set available text color", colorException);
                            }

                        }
                    }

                    // Set click listener with safety
                    if (viewHolder.cardView != null) {
                        NovenaDay finalDay = day;
                        // Each bind sets a new listener carrying this row's day, replacing
                        // whatever listener a recycled holder had.
                        viewHolder.cardView.setOnClickListener(new ClickDispatcher(this, 9, finalDay));
                    }

                } catch (Exception e) {
                    Log.e("NovenaAdapter", "Error binding view holder at position " + position, e);
                }
                break;
            case 1:
                PrayerTitleHolder holder1 = (PrayerTitleHolder) holder;
                // An out-of-range position leaves the holder untouched. A null item or null title
                // shows Unknown Prayer but still gets a listener carrying that item.
                if (position >= 0 && position < this.items.size()) {
                    Novena currentItem = (Novena) this.items.get(position);
                    holder1.title.setText((currentItem != null && currentItem.title != null) ? currentItem.title : "Unknown Prayer");
                    ClickDispatcher clickListener = new ClickDispatcher(this, 12, currentItem);
                    holder1.a.setOnClickListener(clickListener);
                }
                break;
            default:
                // A null entry or a bad position is logged and passed to clearItem; only a valid,
                // non-null entry reaches bindItem.
                ReadingViewHolder viewHolder2 = (ReadingViewHolder) holder;
                try {
                    if (items != null && position >= 0 && position < items.size()) {
                        ReadingEntry model = (ReadingEntry) items.get(position);
                        if (model != null) {
                            viewHolder2.bindItem(model);
                        } else {
                            Log.w("ReadingAdapter", "Null ReadingModel object at position: " + position);
                            viewHolder2.clearItem();
                        }
                    } else {
                        Log.w("ReadingAdapter", "Invalid position (" + position + ") or null readings list during onBindViewHolder.");
                        viewHolder2.clearItem();
                    }
                } catch (Exception e) {
                    Log.e("ReadingAdapter", "Error binding view holder at position " + position, e);
                    // On any binding failure the row shows fixed error text and both click
                    // listeners are set to null.
                    viewHolder2.title.setText("Error loading");
                    viewHolder2.preview.setText("Could not load details for this reading.");
                    viewHolder2.date.setText("");
                    viewHolder2.card.setOnClickListener(null);
                    viewHolder2.readMoreButton.setOnClickListener(null);
                }
        }
    }

    @Override
    public final h1_2 h(RecyclerView parent, int viewType) {
        // Switches on the field, not on the parameter of the same name, so every holder matches
        // the adapter's single kind.
        switch (this.viewType) {
            case 0:
                // Validate parent
                if (parent == null) {
                    Log.e("NovenaAdapter", "Parent ViewGroup is null in onCreateViewHolder");
                    throw new IllegalArgumentException("Parent ViewGroup cannot be null");
                }

                // Safely get layout inflater
                Context safeContext = context != null ? context : parent.getContext();
                // Uses the adapter's context when it is set, otherwise the parent's; the parent
                // was already checked, so this fails only when both are null.
                if (safeContext == null) {
                    Log.e("NovenaAdapter", "No valid context available for inflating layout");
                    throw new IllegalStateException("Context cannot be null");
                }

                try {
                    LayoutInflater inflater = LayoutInflater.from(safeContext);
                    View view = inflater.inflate(R.layout.item_novena_day, parent, false);

                    return new NovenaDayViewHolder(view);
                } catch (Exception inflateException) {
                    Log.e("NovenaAdapter", "Error inflating layout: " + inflateException.getMessage(), inflateException);
                    // Inflation failures are logged and rethrown wrapped in RuntimeException, so a
                    // holder is never returned as null.
                    throw new RuntimeException("Failed to create view holder", inflateException);
                }

            case 1:
                // Kind 1 inflates without a guard, so a null parent or an inflation failure
                // propagates unchanged.
                return new PrayerTitleHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_novena, parent, false));
            default:
                try {
                    View itemView = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.readings_items, parent, false);
                    return new ReadingViewHolder(this, Objects.requireNonNull(itemView, "View inflation failed for readings_items"));
                } catch (Exception e) {
                    Log.e("ReadingAdapter", "Error inflating view holder layout", e);
                    throw new RuntimeException("Failed to inflate view holder layout", e);
                }
        }
    }

    /**
     * Searches items in order for the first ReadingEntry whose number equals readingId. With
     * numbers 4, 7 and 9, id 7 gives 1 and id 5 gives -1; with duplicate numbers, the lowest index
     * is returned.
     */
    public final int findPositionById(int readingId) {
        try {
            if (items == null || items.isEmpty()) {
                Log.w("ReadingAdapter", "Attempted to find position by ID on a null or empty readings list.");
                return -1;
            }
            for (int i = 0; i < items.size(); i++) {
                // On a list of another kind this cast throws, and the catch below turns that into
                // -1.
                ReadingEntry reading = (ReadingEntry) items.get(i);
                if (reading != null && reading.number == readingId) {
                    return i;
                } else if (reading == null) {
                    // A null entry is logged and skipped; the search continues past it.
                    Log.w("ReadingAdapter", "Null ReadingModel object found at index " + i + " while searching for ID " + readingId);
                }
            }
            Log.d("ReadingAdapter", "Reading with ID " + readingId + " not found in the adapter's list.");
            return -1;
        } catch (Exception e) {
            Log.e("ReadingAdapter", "Error finding position by ID", e);
            return -1;
        }
    }

    public final void updateReadings(ArrayList readingsList) {
        try {
            // Replaces the contents in place rather than swapping the list, so items stays the
            // same List object.
            items.clear();
            items.addAll(readingsList);
            d();
            Log.d("ReadingAdapter", "Adapter updated with " + items.size() + " readings.");
        } catch (Exception e) {
            // Any failure is only logged; a null argument makes addAll throw after clear, which
            // leaves the adapter with no items.
            Log.e("ReadingAdapter", "Error updating readings in adapter", e);
        }
    }
}
