/*
 * Backs a filterable list view with one of two row kinds, picked by mode: mode 0 shows HymnItem
 * rows with five text fields, and any other mode shows LabeledValues rows with one title. The full
 * data sits in items, while displayedItems holds what is shown; count, item lookup and row views
 * all read displayedItems, and the filter returned by getFilter is given this adapter. Rows are
 * recycled through a view holder stored as the row's tag.
 */
package app.velmeza;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import app.filter.ListFilter;
import app.util.StringFormatter;
import app.ui.LabeledValues;
import app.ui.TextViewHolder;

import com.dalravik.practise.R;

import java.util.ArrayList;
import java.util.List;

public final class HymnListAdapter extends BaseAdapter implements Filterable {
    /**
     * Full data set; modes other than 1 keep their own copy, while mode 1 keeps the caller's list.
     */
    public List items;
    public final int mode;
    /**
     * Rows actually shown; starts as a copy of items.
     */
    public final ArrayList displayedItems;
    public final Context context;

    public HymnListAdapter(Context context, List items, int mode) {
        this.mode = mode;

        switch (this.mode) {
            default: {
                // Modes other than 1 reject a null context and treat a null list as empty.
                if (context == null)
                    throw new IllegalArgumentException("Context must not be null");
                this.context = context;
                this.items = items == null ? new ArrayList() : new ArrayList(items);
                displayedItems = new ArrayList(this.items);
                break;
            }
            case 1: {
                // Mode 1 stores the caller's list as it is and needs it to be non-null, since
                // copying a null list throws.
                this.context = context;
                this.items = items;
                displayedItems = new ArrayList(items);
            }
        }
    }

    // Interface Methods
    @Override public final int getCount() {
        final ArrayList list = this.displayedItems;
        switch (this.mode) {
            // Mode 0 guards against a null list and reports 0 for it; other modes read the size
            // directly.
            case 0: return list != null ? list.size() : 0;
            default: return list.size();
        }
    }

    @Override public final Filter getFilter() {
        switch (this.mode) {
            // A new filter is built on each call, given this adapter and code 1 in mode 0, or code
            // 3 otherwise.
            case 0: return (new ListFilter(this, 1));
            default: return (new ListFilter(this, 3));
        }
    }

    @Override public final Object getItem(final int position) {
        final int mode = this.mode;
        final ArrayList list = this.displayedItems;
        switch (mode) {
            case 0: {
                // Validate position
                if (position < 0 || position >= getCount())
                    throw new IndexOutOfBoundsException(StringFormatter.concat("Invalid position: ",position));
                return list.get(position);
            }
            default: return list.get(position);
        }
    }

    @Override public final long getItemId(final int position) {
        switch (this.mode) {
            // Ids are positions, so an id follows the row's place in the shown list and changes
            // when filtering changes which rows are shown.
            case 0: return (long) position;
            default: return (long) position;
        }
    }

    // HymnListAdapter ViewHolder builder Interface
    @Override public final View getView(final int position, View convertView, final ViewGroup parent) {
        final ArrayList list = displayedItems;
        final int mode = this.mode;
        final Context context = this.context;

        switch (mode) {
            case 0: {
                // Inflate a new row or reuse the recycled one
                HymnViewHolder viewHolder;
                // A fresh row is inflated and its five views are looked up once; a recycled row
                // brings them back from its tag.
                if (convertView == null) {
                    viewHolder = new HymnViewHolder();
                    LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
                    convertView = inflater.inflate(R.layout.auidio_hymn_book, parent, false);

                    viewHolder.dayTitle = (Button) convertView.findViewById(R.id.dayTitle);
                    viewHolder.audioTitle = (TextView) convertView.findViewById(R.id.audioTitle);
                    viewHolder.contentBody = (TextView) convertView.findViewById(R.id.contentBody);
                    viewHolder.contentUrl = (TextView) convertView.findViewById(R.id.contentUrl);
                    viewHolder.bibleReference = (TextView) convertView.findViewById(R.id.bibleReference);

                    convertView.setTag(viewHolder);
                } else viewHolder = (HymnViewHolder) convertView.getTag();

                // Get the HymnItem object at the current position
                final HymnItem currentItem = (HymnItem) list.get(position);

                // Update the TextViews with The Data.
                if (currentItem != null) {
                    // Each null field shows N/A, and a null item shows N/A in every field, so a
                    // recycled row never keeps old text.
                    viewHolder.dayTitle.setText(currentItem.key != null ? currentItem.key : "N/A");
                    viewHolder.audioTitle.setText(currentItem.title != null ? currentItem.title : "N/A");
                    viewHolder.contentBody.setText(currentItem.content != null ? currentItem.content : "N/A");
                    viewHolder.contentUrl.setText(currentItem.url != null ? currentItem.url : "N/A");
                    viewHolder.bibleReference.setText(currentItem.author != null ? currentItem.author : "N/A");
                } else {
                    viewHolder.dayTitle.setText("N/A");
                    viewHolder.audioTitle.setText("N/A");
                    viewHolder.contentBody.setText("N/A");
                    viewHolder.contentUrl.setText("N/A");
                    viewHolder.bibleReference.setText("N/A");
                }
                break;
            }
            default: {
                TextViewHolder viewHolder;
                if (convertView == null) {
                    // Other modes inflate the one-field links row and cast each shown entry to
                    // LabeledValues, so the list must hold only that type.
                    convertView = LayoutInflater.from(this.context).inflate(R.layout.novena_links,parent,false);
                    viewHolder = new TextViewHolder();
                    viewHolder.textView = convertView.findViewById(R.id.names);
                    convertView.setTag(viewHolder);
                } else {
                    viewHolder = (TextViewHolder) convertView.getTag();
                }

                final LabeledValues item = (LabeledValues) list.get(position);
                viewHolder.textView.setText(item.title);
            }
        }
        return convertView;
    }
}
