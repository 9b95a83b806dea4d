/*
 * Holds the views of one timeline row of a PrayerListAdapter: the node drawing, title and content
 * text, and container, each looked up once by id from the item view.
 */
package app.handlers;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalravik.practise.R;
import com.dalravik.practise.rosary.TimelineNodeView;

public final class TimelineViewHolder extends RecyclerView.ViewHolder {
    public final TimelineNodeView node;
    public final TextView titleView;
    public final TextView contentView;
    public final View container;
    /**
     * The adapter this holder was created for.
     */
    public final PrayerListAdapter host;

    public TimelineViewHolder(final PrayerListAdapter host, final View itemView) {
        super(itemView);
        this.host = host;
        node = itemView.findViewById(R.id.timeline_node);
        titleView = itemView.findViewById(R.id.prayer_title);
        contentView = itemView.findViewById(R.id.prayer_content);
        container = itemView.findViewById(R.id.prayer_container);
    }
}
