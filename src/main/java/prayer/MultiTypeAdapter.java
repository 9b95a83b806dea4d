/*
 * Backs a RecyclerView whose behaviour is fixed when it is built: a() reports the item count, h()
 * builds a holder and g() fills it for a position, and each switches on the same mode field. The
 * constructor chosen decides both the mode and who owns the list. Mode 0 copies the books it is
 * given, while modes 1, 2 and 3 keep the caller's list, so outside changes to that list show up
 * here. Mode 2 makes a new empty list when given null. Clicks go out through listener objects
 * built during binding, which capture this adapter or the stored listener together with the item
 * or position.
 */
package prayer;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.g0_2;
import androidx.recyclerview.widget.h1_2;

import app.listeners.ItemClickListener2;

import com.dalravik.practise.R;

import app.bible.adapter.ClickDispatcher;
import app.bible.adapter.ChapterClickListener;

import app.bible.verse.BookEntry;

import app.prayer4.PrayerEntry;
import app.prayer4.PrayerViewHolder;

import app.valledex.prayer.Prayer;
import app.valledex.prayer.PrayerActionListener;

import app.prayer.listeners.ActivityActionHandler;

import stanthony.ExternalListenerHost;
import app.lifecycle.Cancellable;

import java.util.ArrayList;
import java.util.List;

/**
 * One adapter for four lists, with the mode fixed by the constructor: 0 books, 1 prayer entries, 2
 * valledex prayers, 3 St Anthony items. The viewType field is this mode, not RecyclerView's per-item
 * type.
 */
public final class MultiTypeAdapter extends g0_2 {
    public final int viewType;
    /**
     * Raw list whose element type follows the mode: BookEntry, PrayerEntry, valledex Prayer, or
     * Cancellable in mode 3.
     */
    public final List items;
    /**
     * An ActivityActionHandler in modes 0 and 3, a PrayerActionListener in mode 2, and null in
     * mode 1. Mode 3 binding casts it back to ActivityActionHandler.
     */
    public Object listener;

    /**
     * Mode 1 constructor: keeps the caller's list as given and sets no listener.
     */
    public MultiTypeAdapter(ArrayList items) {
        super();
        this.viewType = 1;
        this.items = items;
    }

    @Override
    public final int a() {
        // Modes 0, 1 and 2 return 0 for a null list.
        switch (this.viewType) {
            case 0:
                return (this.items != null) ? ((ArrayList<BookEntry>) this.items).size() : 0;
            case 1:
                return (this.items != null) ? items.size() : 0;
            case 2:
                ArrayList<Prayer> prayers = (ArrayList<Prayer>) this.items;
                return prayers != null ? prayers.size() : 0;
            default:
                return this.items.size();
        }
    }


    @Override
    public final void g(h1_2 viewHolder2, int position) {
        BookViewHolder viewHolder;

        // Each branch casts the holder to the type that its mode's branch in h() creates.
        switch (this.viewType) {
            case 0: {
                 viewHolder = (BookViewHolder) viewHolder2;

                TextView bookText = viewHolder.bookText;
                try {
                    // Safety check for position and items
                    if (this.items == null || position < 0 || position >= a()) {
                        Log.e("RevisedStoriesAdapter", "Invalid position: " + position + ", size: " + a());
                        return;
                    }

                    // Check if bookList exists
                    if (this.items == null || ((ArrayList<BookEntry>) this.items).isEmpty()) {
                        Log.w("RevisedStoriesAdapter", "BookList is null or empty");
                        if (bookText != null) {
                            bookText.setText("No books available");
                        }
                        return;
                    }

                    BookEntry book = ((ArrayList<BookEntry>) this.items).get(position);

                    if (bookText != null) {
                        // A null entry still gets a row with the fallback label and a click
                        // listener holding the null book.
                        String abbrev = (book != null && book.abbreviation != null) ? book.abbreviation : "Unknown Book";
                        bookText.setText(abbrev);
                        bookText.setSelected(true); // Start marquee effect
                    }

                    // Set the click listener only when the item view exists
                    if (viewHolder.a != null) {
                        // The listener captures this adapter, the book and the position of this
                        // bind.
                        viewHolder.a.setOnClickListener(new ItemClickListener2(this, book, position, 6));
                    }

                } catch (Exception e) {
                    // Any exception in this branch is logged. When the TextView exists, its label
                    // is replaced with an error text.
                    Log.e("RevisedStoriesAdapter", "Error in onBindViewHolder at position " + position, e);
                    if (bookText != null) {
                        bookText.setText("Error loading item");
                    }
                }
                return;
            }

            case 1: {
                PrayerViewHolder holder = (PrayerViewHolder) viewHolder2;

                PrayerEntry prayer = null;
                // The entry is read only for an in-range position. Otherwise prayer stays null,
                // and the else branch below logs a bad position separately from a null element.
                if (this.items != null && position >= 0 && position < this.items.size()) {
                    prayer = (PrayerEntry) this.items.get(position);
                }

                if (prayer != null) {

                    if (holder.englishNameView != null) {
                        holder.englishNameView.setText(prayer.englishName);
                    } else {
                        Log.e("PrayerAdapter", "englishNameTextView is null at position: " + position);
                    }
                    if (holder.latinNameView != null) {
                        holder.latinNameView.setText(prayer.latinName);
                    } else {
                        Log.e("PrayerAdapter", "latinNameTextView is null at position: " + position);
                    }

                    // Add click listener for the item view
                    holder.a.setOnClickListener(new ClickDispatcher(this, 10, prayer));
                } else {
                    if (this.items == null || position < 0 || position >= this.items.size()) {
                        Log.e("PrayerAdapter", "prayerList is null or position is out of bounds: " + position);
                    } else {
                        Log.e("PrayerAdapter", "Prayer object is null at position: " + position);
                    }
                }
                return;
            }


            case 2: {
                app.valledex.prayer.PrayerViewHolder holder = (app.valledex.prayer.PrayerViewHolder)viewHolder2;
                // An out-of-range position or a null element returns without changing the holder.
                if (this.items != null && position >= 0 && position < this.items.size()) {
                    Prayer prayer = (Prayer) this.items.get(position);
                    if (prayer != null) {
                        // Set the title
                        if (holder.titleView != null) {
                            // A null title or description is shown as an empty string.
                            holder.titleView.setText(prayer.title != null ? prayer.title : "");
                        }

                        // Set the description
                        if (holder.descriptionView != null) {
                            holder.descriptionView.setText(prayer.description != null ? prayer.description : "");
                        }

                        // Set the favorite button icon
                        if (holder.favoriteButton != null) {
                            // Set the drawable resource based on the favorite status
                            holder.favoriteButton.setImageResource(prayer.favorite ? R.drawable.favorited : R.drawable.unfavorited);
                        }
                    }
                }
                return;
            }

            default:

                ExternalListenerHost holder = (ExternalListenerHost)viewHolder2;
                try {
                    // Safety check for position bounds
                    if (position >= 0 && position < this.items.size()) {
                        // The element and the stored listener are cast outside the inner try. A
                        // wrong element type, or a listener that is not an ActivityActionHandler,
                        // throws ClassCastException into the outer catch, where it is only logged.
                        Cancellable holder1 = (Cancellable) this.items.get(position);
                         ActivityActionHandler listener = (ActivityActionHandler) this.listener;
                        // The inner try covers setting both texts and the click listener, which
                        // captures the handler together with the position of this bind.
                        try {
                            // Bind data directly
                            if (holder.titleView != null) {
                                holder.titleView.setText(holder1.title);
                            }
                            if (holder.textView != null) {
                                holder.textView.setText(holder1.content);
                            }

                            // Set click listener
                            holder.a.setOnClickListener(new ChapterClickListener(listener, position, 8));

                        } catch (Exception e) {
                            Log.e("StAnthonyPrayerActivity", "Error binding prayer item", e);
                        }
                    }
                } catch (Exception e) {
                    Log.e("StAnthonyPrayerActivity", "Error binding view holder at position " + position, e);
                }
                return;
        }
    }


    @Override
    public final h1_2 h(RecyclerView viewGroup, int viewType2) {
        View view;

        // The holder type depends only on this adapter's mode, not on the per-item type argument.
        switch (this.viewType) {
            case 0: {
                BookViewHolder BookViewHolder1  ;
                try {
                    // Validate ViewGroup
                    if (viewGroup == null || viewGroup.getContext() == null) {
                        throw new IllegalArgumentException("Parent or context is null");
                    }

                    // Try to inflate the layout
                    View view1 = LayoutInflater.from(viewGroup.getContext())
                            .inflate(R.layout.story_items, viewGroup, false);

                    if (view1 == null) {
                        throw new RuntimeException("Failed to inflate story_items layout");
                    }

                    // Create and return new ViewHolder
                     BookViewHolder1 = new BookViewHolder(view1);

                } catch (Exception e) {

                    // Any failure while inflating or building the holder lands here. The fallback
                    // is a plain TextView with 16 px padding on each side. That view has no
                    // bookTextView, so its holder's bookText is null, and g() leaves the error
                    // text in place.
                    Log.e("RevisedStoriesAdapter", "Error creating ViewHolder", e);

                    // Create a fallback view that won't crash
                    TextView fallbackView = new TextView(viewGroup.getContext());
                    fallbackView.setText("Error loading item");
                    fallbackView.setPadding(16, 16, 16, 16);

                    BookViewHolder1 = new BookViewHolder(fallbackView);
                }
                return BookViewHolder1;
            }
            case 1: {
                // This branch has no error handling: a failed inflation propagates to the caller.
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_prayers, viewGroup, false);
                return new PrayerViewHolder(view);
            }

            case 2: {

              View  view2 = null;
                try {
                    view2 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_valledex, viewGroup, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // A plain View has none of the valledex child views. Binding checks each view for
                // null before using it.
                if (view2 == null) {
                    // Fallback to a plain view if inflation fails
                    view2 = new View(viewGroup.getContext());
                }

                // The holder receives this adapter as well as the view.
                return new app.valledex.prayer.PrayerViewHolder(this, view2);
            }

            default:{


                try {
                    View view1 = LayoutInflater.from(viewGroup.getContext())
                            .inflate(R.layout.item_prayer_anthony, viewGroup, false);

                     ExternalListenerHost holder = new ExternalListenerHost(view1);
                    return holder;
                } catch (Exception e) {
                    // The error is logged and rethrown, so a failed mode 3 inflation still
                    // propagates.
                    Log.e("StAnthonyPrayerActivity", "Error creating view holder", e);
                    throw e;
                }
            }
        }
    }



    /** Book mode: shows the given books in place of the copy held, as after a filter. */
    public final void refresh(List bookList) {
        // In mode 0, items is this adapter's own copy, so clearing it never empties the caller's
        // list. Precondition: bookList must not be this.items itself, or it would be emptied
        // before the copy.
        this.items.clear();
        this.items.addAll(bookList);
        d();
    }

    /**
     * Mode 0 constructor: it copies the books, so later changes to the caller's list do not reach
     * the adapter until refresh is called. A null list gives an empty one.
     */
    public MultiTypeAdapter(ArrayList<BookEntry> bookList, ActivityActionHandler listener  ) {
        super();
        this.viewType = 0;
        this.items = bookList != null ? new ArrayList<>(bookList) : new ArrayList<>();
        this.listener = listener;
    }

    /**
     * Mode 3 constructor. The extra int keeps this constructor apart from the mode 0 one: both
     * take an ArrayList and an ActivityActionHandler, so without it their signatures would erase
     * to the same one.
     */
    public MultiTypeAdapter(ArrayList<?> items1, ActivityActionHandler handler, int i) {
        super();
        this.viewType = 3;
        this.items = items1;
        this.listener = handler;
    }

    /**
     * Mode 2 constructor: keeps the caller's list, or makes a new empty one for null, and stores a
     * PrayerActionListener.
     */
    public MultiTypeAdapter(ArrayList<Prayer> prayers, PrayerActionListener listener) {
        super();
        this.viewType = 2;
        this.items = (prayers == null) ? new ArrayList<>() : prayers;
        this.listener = listener;

    }



}
