package app.handlers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dalravik.practise.R;

import java.util.List;

import app.bible.verse.HighlightTask;
import app.listeners.ItemClickListener2;

/**
 * Timeline list of the rosary's prayers (one PlaylistEntry per row, drawn on a TimelineNodeView
 * bead). listener is the screen that handles row taps (GloriousActivityInVideo2, see
 * ItemClickListener2's default mode). contents holds the text shown under each title, by
 * position. playingPosition marks the bead of the prayer now playing; an entry's selected flag
 * marks it as prayed.
 */
public final class PrayerListAdapter extends RecyclerView.Adapter<TimelineViewHolder> {
    public final Context context;
    public final List<PlaylistEntry> entries;
    public final List<String> contents;
    public Object listener;
    public RecyclerView recyclerView;
    public int currentPosition = -1;
    public int playingPosition = -1;

    public PrayerListAdapter(Context context, List<PlaylistEntry> entries, List<String> contents, Object listener) {
        this.context = context;
        this.entries = entries;
        this.contents = contents;
        this.listener = listener;
    }

    @Override
    public final void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    @Override
    public final void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        this.recyclerView = null;
    }

    @Override
    public final int getItemCount() {
        return entries == null ? 0 : entries.size();
    }

    @Override
    public final TimelineViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_prayer_timeline, parent, false);
        return new TimelineViewHolder(this, view);
    }

    @Override
    public final void onBindViewHolder(TimelineViewHolder holder, int position) {
        PlaylistEntry entry = entries.get(position);
        holder.titleView.setText(entry.title);
        holder.contentView.setText(contents != null && position < contents.size() ? contents.get(position) : "");
        holder.node.isFirstNode = position == 0;
        holder.node.isLastNode = position == entries.size() - 1;
        holder.node.active = position == playingPosition;
        holder.node.dimmed = entry.selected;
        holder.node.setNodeText(String.valueOf(position + 1));
        holder.container.setSelected(position == currentPosition);
        holder.container.setOnClickListener(new ItemClickListener2(holder, position, entry, 11));
    }

    /**
     * Marks the row the user is on (the highlighted row) and redraws the old and the new one.
     */
    public final void setCurrentPosition(int position) {
        int old = currentPosition;
        currentPosition = position;
        if (old >= 0 && old < getItemCount()) {
            notifyItemChanged(old);
        }
        if (position >= 0 && position < getItemCount()) {
            notifyItemChanged(position);
        }
    }

    /**
     * Marks the prayer now playing (-1 for none), redraws the rows concerned and scrolls the list
     * so that the playing row comes into view, centred once the scroll settles.
     */
    public final void setPlayingPosition(int position) {
        int old = playingPosition;
        playingPosition = position;
        if (old >= 0 && old < getItemCount()) {
            notifyItemChanged(old);
        }
        if (position >= 0 && position < getItemCount()) {
            notifyItemChanged(position);
            setCurrentPosition(position);
            if (recyclerView != null) {
                recyclerView.post(new HighlightTask(this, position, position, 4));
            }
        }
    }
}
