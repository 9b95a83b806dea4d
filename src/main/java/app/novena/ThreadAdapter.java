/*
 * Backs a RecyclerView that lists ThreadItem rows followed by one Amen footer row. The row count
 * is the item count plus one, and the view type splits the last position off as the footer. h
 * inflates the matching layout and wraps it in a holder; g binds either the footer's completion
 * label or a thread row through bindThreadView. selectedPosition, playbackProgress and
 * completedCount are read on every bind, and setCompletedCount and setCurrentDay clamp their input
 * before storing it and calling d().
 */
package app.novena;

import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.g0_2;
import androidx.recyclerview.widget.h1_2;

import app.compat.PlaybackParamsHelper;
import app.listeners.ClickDispatcher;
import app.listeners.ItemClickListener2;
import app.util.LogHelper;
import com.dalravik.practise.R;
import com.bumptech.glide.c_2;

import java.util.ArrayList;
import java.util.List;

public final class ThreadAdapter extends g0_2 {
    public final Context context;
    /**
     * Kept at 1 or more by setCurrentDay.
     */
    public int currentDay = 1;
    /**
     * Position of the highlighted row; -1 matches no position, so no row is styled as selected
     * until this is set.
     */
    public int selectedPosition = -1;
    /**
     * Number of leading rows treated as done: positions below this value count as completed.
     */
    public int completedCount = 0;
    /**
     * Value given to the selected row's progress bar on each bind.
     */
    public int playbackProgress = 0;
    /**
     * Receives item long presses; ThreadLongClickListener casts it to ThreadMainActivity before
     * calling it.
     */
    public ThreadCallbackHolder listener = null;
    public List threadItems = null;

    public ThreadAdapter(Context context, ArrayList threadItems) {
        this.context = context;
        // The caller's list object is kept, not copied, so later changes to it appear on the next
        // bind.
        this.threadItems = threadItems;
        if (context == null) {
            Log.e("ThreadAdapter", "Context is null in ThreadAdapter constructor");
        }
        if (this.threadItems == null) {
            Log.e("ThreadAdapter", "ThreadItems list is null in ThreadAdapter constructor");
            // A null list is replaced by an empty one, so the adapter then reports a single footer
            // row.
            this.threadItems = new ArrayList();
        } else {
            StringBuilder sb = new StringBuilder("ThreadAdapter initialized with ");
            sb.append(threadItems.size());
            sb.append(" items");
            Log.d("ThreadAdapter", sb.toString());
        }
    }

    // One extra row for the Amen footer
    @Override // androidx.recyclerview.widget.g0_2
    public final int a() {
        List list = this.threadItems;
        if (list != null) {
            // For example, 3 items give 4 rows: positions 0 to 2 for items and 3 for the footer.
            return list.size() + 1;
        }
        Log.w("ThreadAdapter", "getItemCount called with null threadItems");
        return 1;
    }

    // View type 1 is the footer in the last row, 0 a thread item
    @Override // androidx.recyclerview.widget.g0_2
    public final int c(int position) {
        // With 3 items a() is 4, so only position 3 returns 1; an empty list makes position 0 the
        // footer.
        return position == a() - 1 ? 1 : 0;
    }

    @Override // androidx.recyclerview.widget.g0_2
    public final h1_2 h(RecyclerView recyclerView, int viewType) {
        View itemView;
        if (this.context == null) {
            Log.e("ThreadAdapter", "Context is null in onCreateViewHolder");
            // No layout can be inflated without a context, so creation fails here instead of
            // returning a holder.
            throw new IllegalStateException("Context cannot be null");
        }
        try {
            if (viewType == 1) {
                itemView = LayoutInflater.from(this.context).inflate(R.layout.footer, recyclerView, false);
            } else {
                View inflate = LayoutInflater.from(this.context).inflate(R.layout.item_thread, recyclerView, false);
                // Thread rows drop the layout's background and state animator, and the ripple
                // helper is applied only on API 23 and above. Rows are clickable but not
                // focusable, so taps go to the click listener set in bindThreadView.
                inflate.setBackground(null);
                if (Build.VERSION.SDK_INT >= 23) {
                    PlaybackParamsHelper.applyRippleEffect(inflate);
                }
                inflate.setStateListAnimator(null);
                inflate.setClickable(true);
                inflate.setFocusable(false);
                inflate.setFocusableInTouchMode(false);
                itemView = inflate;
            }
            return viewType == 1 ? new FooterViewHolder(itemView) : new ThreadViewHolder(itemView);
        } catch (Exception e) {
            LogHelper.logError(e, new StringBuilder("Error creating view holder: "), "ThreadAdapter");
            // The exception is logged and then rethrown, so a failed inflation still reaches
            // RecyclerView.
            throw e;
        }
    }

    @Override // androidx.recyclerview.widget.g0_2
    public final void g(h1_2 holder, int position) {
        try {
            if (holder instanceof FooterViewHolder) {
                FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
                Button button = footerViewHolder.amenButton;
                if (button != null) {
                    button.setOnClickListener(new ClickDispatcher(12, this));
                    List list = this.threadItems;
                    // Completed is shown only for a non-empty list whose completedCount reaches
                    // its size: with 3 items a count of 3 qualifies, while an empty list always
                    // shows plain "Amen".
                    boolean allCompleted = list != null && this.completedCount >= list.size() && this.threadItems.size() > 0;
                    if (allCompleted) {
                        footerViewHolder.amenButton.setText("✓ Amen - Completed");
                        footerViewHolder.amenButton.setAlpha(0.8f);
                    } else {
                        footerViewHolder.amenButton.setText("Amen");
                        footerViewHolder.amenButton.setAlpha(1.0f);
                    }
                }
            } else if (holder instanceof ThreadViewHolder) {
                bindThreadView((ThreadViewHolder) holder, position);
            }
        } catch (Exception e) {
            // Binding errors are logged with the position and swallowed, leaving that row as it
            // was.
            LogHelper.logError(e, LogHelper.buildMessage("Error binding view holder at position ", position, ": "), "ThreadAdapter");
        }
    }

    public final void setCompletedCount(int count) {
        // The count is clamped to the range 0 to the list size: with 5 items, -2 becomes 0 and 7
        // becomes 5.
        if (count < 0) {
            Log.w("ThreadAdapter", "Invalid completed items count: " + count + ", using 0");
            count = 0;
        }
        List list = this.threadItems;
        if (list != null && count > list.size()) {
            StringBuilder message = LogHelper.buildMessage("Completed items count (", count, ") exceeds total items (");
            message.append(this.threadItems.size());
            message.append("), capping to total items");
            Log.w("ThreadAdapter", message.toString());
            count = list.size();
        }
        int previous = this.completedCount;
        this.completedCount = count;
        StringBuilder sb = new StringBuilder("Completed items count changed from ");
        sb.append(previous);
        sb.append(" to ");
        sb.append(count);
        Log.d("ThreadAdapter", sb.toString());
        d();
    }

    public final void setCurrentDay(int day) {
        // Days below 1 become 1; there is no upper bound.
        if (day < 1) {
            Log.w("ThreadAdapter", "Invalid day value: " + day + ", using day 1");
            day = 1;
        }
        int previous = this.currentDay;
        this.currentDay = day;
        StringBuilder sb = new StringBuilder("Current day changed from ");
        sb.append(previous);
        sb.append(" to ");
        sb.append(day);
        Log.d("ThreadAdapter", sb.toString());
        d();
    }

    public final void bindThreadView(ThreadViewHolder threadViewHolder, int position) {
        List list = this.threadItems;
        // Out-of-range positions are logged and leave the row unbound.
        if (list == null || position < 0 || position >= list.size()) {
            StringBuilder sb = new StringBuilder("Invalid position or null threadItems: position=");
            sb.append(position);
            sb.append(", size=");
            List items = this.threadItems;
            sb.append(items != null ? Integer.valueOf(items.size()) : "null");
            Log.e("ThreadAdapter", sb.toString());
            return;
        }
        ThreadItem threadItem = (ThreadItem) this.threadItems.get(position);
        if (threadItem == null) {
            Log.e("ThreadAdapter", "ThreadItem is null at position " + position);
            return;
        }
        TextView textView = threadViewHolder.titleView;
        if (textView != null) {
            String title = threadItem.title;
            // Blank or whitespace-only titles fall back to a 1-based label, so position 0 shows
            // "Prayer 1".
            if (title == null || title.trim().isEmpty()) {
                textView.setText("Prayer " + (position + 1));
                textView.setVisibility(0);
                Log.w("ThreadAdapter", "Empty title for position " + position + ", using default");
            } else {
                textView.setText(title);
                textView.setVisibility(0);
                Log.d("ThreadAdapter", "Title set for position " + position + ": " + title);
            }
        } else {
            Log.e("ThreadAdapter", "titleTextView is null for position " + position);
        }
        // Only the row at selectedPosition gets the highlight color, 16sp text, a visible progress
        // bar and the play icon. Every other row gets white 14sp text with both views hidden
        // (visibility 8 is GONE).
        boolean isSelected = position == this.selectedPosition;
        Context context = this.context;
        View view = threadViewHolder.a;
        if (context == null) {
            Log.e("ThreadAdapter", "Context is null in bindPlaybackState");
        } else {
            try {
                // Color 0 is fully transparent; resetting it on each bind clears any background a
                // recycled view carried.
                view.setBackgroundColor(0);
                ImageView imageView = threadViewHolder.stateIndicator;
                ProgressBar progressBar = threadViewHolder.progressBar;
                if (isSelected) {
                    if (textView != null) {
                        textView.setTextColor(c_2.p(context, R.color.playing_item_text));
                        textView.setTextSize(16.0f);
                    }
                    if (progressBar != null) {
                        progressBar.setVisibility(0);
                        progressBar.setProgress(this.playbackProgress);
                    }
                    if (imageView != null) {
                        imageView.setVisibility(0);
                        imageView.setImageResource(R.drawable.ic_play_arrow);
                    }
                } else {
                    if (textView != null) {
                        textView.setTextColor(c_2.p(context, android.R.color.white));
                        textView.setTextSize(14.0f);
                    }
                    if (progressBar != null) {
                        progressBar.setVisibility(8);
                    }
                    if (imageView != null) {
                        imageView.setVisibility(8);
                    }
                }
            } catch (Exception e) {
                Log.e("ThreadAdapter", "Error updating playback state for position " + position + ": " + e.getMessage());
            }
        }
        if (this.context == null) {
            Log.e("ThreadAdapter", "Context is null in bindCompletionState");
        } else {
            try {
                // With completedCount 2, positions 0 and 1 are completed; the selected row is
                // skipped so its highlight color is not replaced.
                boolean isCompleted = position < this.completedCount;
                if (textView != null && !isSelected) {
                    textView.setTextColor(isCompleted ? c_2.p(this.context, R.color.white) : c_2.p(this.context, android.R.color.white));
                }
            } catch (Exception e) {
                Log.e("ThreadAdapter", "Error updating completion state for position " + position + ": " + e.getMessage());
            }
        }
        // New listeners are made on each bind with the current position and item, so a recycled
        // view reports the row it now shows.
        view.setOnClickListener(new ItemClickListener2(this, position, threadItem, 8));
        view.setOnLongClickListener(new ThreadLongClickListener(this, position, threadItem));
    }
}
