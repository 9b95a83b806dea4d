/*
 * Shows a list of NamePair hymn titles in a RecyclerView, holding its own copies of the caller's
 * list. h inflates R.layout.item_hymn rows into HymnTitleViewHolder. g writes each entry's first
 * value into the row's title view and attaches a ChapterClickListener built from this adapter and
 * the row position. a reports the size of items, and filtering is handed to a ListFilter created
 * over this adapter.
 */
package app.velmeza;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.g0_2;
import androidx.recyclerview.widget.h1_2;

import app.bible.adapter.ChapterClickListener;
import app.filter.ListFilter;
import app.listeners.IgboHymnsHost;
import app.listeners.NamePair;

import com.dalravik.practise.R;
import com.dalravik.practise.hymns.IgboHymnsActivity;

import java.util.ArrayList;

public final class HymnListAdapter2 extends g0_2 implements Filterable {

    public final IgboHymnsHost activity;

    public HymnListAdapter2(ArrayList<NamePair> arrayList, IgboHymnsActivity activity) {
        // A null list gives an empty adapter instead of failing. Otherwise the shallow copy means
        // later additions to the caller's list are not seen here.
        items = arrayList != null ? new ArrayList<>(arrayList) : new ArrayList<>();
        this.activity = activity;
        // Built from items rather than from the argument, so it holds the same entries even when
        // the argument was null.
        filteredItems = new ArrayList<>(items);
    }

    // Entries currently shown in the list
    public final ArrayList items;

    // Copy of the entries taken when the adapter is created
    public final ArrayList filteredItems;

    @Override
    public final Filter getFilter() {
        return new ListFilter(this, 2);
    }

    @Override
    public final void g(h1_2 holder, int position) {
        HymnTitleViewHolder viewHolder = (HymnTitleViewHolder) holder;
        // A position outside items returns at once and leaves the row's current text and listener
        // untouched.
        if (position < 0 || position >= items.size()) return;

        NamePair title = (NamePair) items.get(position);
        TextView titleView = viewHolder.titleView;
        // A null entry clears the title text and attaches no click listener.
        if (title != null) {
            titleView.setText(title.first);
            ChapterClickListener chapterClickListener = new ChapterClickListener(
                    this, position, 5
            );
            viewHolder.a.setOnClickListener(chapterClickListener);
        } else {
            titleView.setText("");
        }
    }

    @Override
    public final h1_2 h(RecyclerView parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_hymn, parent, false);
        return new HymnTitleViewHolder(itemView);
    }

    @Override
    public final int a() {
        return items != null ? items.size() : 0;
    }
}
