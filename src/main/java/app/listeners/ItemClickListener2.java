/*
 * Routes a view click to one of many screen- or adapter-specific actions chosen by an integer
 * mode. The target field is cast to the owner (an activity, adapter or view holder), extra to a
 * per-row object, and position is the index or day number bound when the listener is created. All
 * four fields are final, so each instance serves one row or button and carries its own data. The
 * casts at the top of each case throw ClassCastException on click if the mode and arguments don't
 * match. Most branches catch exceptions from their callbacks and log them, so a failing handler
 * does not crash the click.
 */
package app.listeners;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import app.util.LogHelper;

import app.bible.adapter.BookAdapter;
import app.bible.adapter.BookEntry;
import app.bible.adapter.VerseListAdapter;
import app.bible.adapter.VerseRowHolder;
import app.bible.ui.VerseAdapter;
import app.bible.ui.VerseViewHolder2;
import app.bible.verse.VerseHolder;
import app.handlers.PlaylistEntry;
import app.handlers.TimelineViewHolder;
import app.novena.ThreadAdapter;
import app.novena.ThreadCallbackHolder;
import app.novena.ThreadItem;
import prayer.MultiTypeAdapter;
import themes.ThemeEntry;
import callbacks.BookSelectionListener;

import com.dalravik.practise.MoreActivity;
import com.dalravik.practise.evening.ThreadMainActivity;
import com.dalravik.practise.psalm.PsalmDetailActivity;
import com.dalravik.practise.reference.BiblicalActivityDetail;
import com.dalravik.practise.rosary.GloriousActivityInVideo2;

public final class ItemClickListener2 implements View.OnClickListener {
    public final int mode; // Discriminator to select behavior
    
    /**
     * Owner that the chosen case acts on; its runtime type must match the mode, for example
     * MoreActivity for 0, BookAdapter for 1, 3 and 5, and VerseListAdapter for 2 and 4.
     */
    public final Object target;
    /**
     * Row index passed to the selection callbacks; in case 9 it is the day number stored in the
     * result and in the preference key.
     */
    public final int position;
    /**
     * Per-row payload whose type depends on mode: the wrapped listener, a book entry, a view
     * holder, a button or a parent view. Some cases accept null here and check for it.
     */
    public final Object extra;

    /**
     * Sets the same fields as the other constructor but takes extra and position in the opposite
     * order; the two signatures let call sites pass either order.
     */
    public ItemClickListener2(Object target, Object extra ,int position, int mode) {
        this.mode = mode;
        this.target = target;
        this.extra = extra;
        this.position = position;
    }

    public ItemClickListener2(Object target, int position, Object extra, int mode) {
        this.mode = mode;
        this.target = target;
        this.position = position;
        this.extra = extra;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0: {
                MoreActivity ma = (MoreActivity) target;
                View.OnClickListener original = (View.OnClickListener) extra;
                
                // Case 0 wraps another click listener. The click is dropped while isClickAllowed
                // returns false or once the activity is flagged destroyed. A failure in the
                // wrapped listener is logged with the position and shown as a toast instead of
                // propagating.
                if (!ma.isClickAllowed() || ma.isDestroyed) {
                    return;
                }
                try {
                    original.onClick(v);
                } catch (Exception e) {
                    Log.e("MoreActivity", "Error in card click handler for view: " + position, e);
                    ma.showToast("Action failed");
                }
                break;
            }

            case 1: {
                BookAdapter adapter = (BookAdapter) target;
                BookEntry book = (BookEntry) extra;
                BookSelectionListener listener = adapter.listener;
                
                try {
                    // Cases 1, 3 and 5 share this guard: the callback fires only with a non-null
                    // listener, a non-null book and a non-negative position, and it receives only
                    // the position, never the book. Otherwise the three checks are logged as
                    // booleans, for example "listener: true, book: false, position: 2".
                    if (listener != null && book != null && position >= 0) {
                        listener.onItemSelected(position);
                    } else {
                        Log.w("BookAdapter", "Click ignored - listener: " + (listener != null) + 
                              ", book: " + (book != null) + ", position: " + position);
                    }
                } catch (Exception e) {
                    LogHelper.logErrorWithCause(e, new StringBuilder("Error in click listener: "), "BookAdapter", e);
                }
                break;
            }

            case 2: {
                VerseListAdapter adapter = (VerseListAdapter) target;
                VerseRowHolder h = (VerseRowHolder) extra;

                // Use the holder's adapter position
                int clickedAdapterPosition = h.getAdapterPosition();
                
                // -1 means the holder currently has no position
                if (clickedAdapterPosition != -1) {
                    adapter.selectedPosition = clickedAdapterPosition;
                    // Rebinds every row so each one can redraw against the new selectedPosition.
                    adapter.notifyDataSetChanged();
                    if (adapter.listener != null) {
                        adapter.listener.onItemSelected(position);
                    }
                }
                break;
            }

            case 3: {
                BookAdapter adapter = (BookAdapter) target;
                app.bible.verse.BookEntry book = (app.bible.verse.BookEntry) extra;
                BookSelectionListener listener = adapter.listener;
                
                try {
                    if (listener != null && book != null && position >= 0) {
                        listener.onItemSelected(position);
                    } else {
                        Log.w("BookAdapter_NJB", "Click ignored - listener: " + (listener != null) + 
                              ", book: " + (book != null) + ", position: " + position);
                    }
                } catch (Exception e) {
                    LogHelper.logErrorWithCause(e, new StringBuilder("Error in click listener: "), "BookAdapter_NJB", e);
                }
                break;
            }

            case 4: {
                VerseListAdapter adapter = (VerseListAdapter) target;
                VerseHolder h = (VerseHolder) extra;
                int pos = position;
                
                // Local selection update logic
                try {
                    // Follows the same flow as case 2 for another holder type, but any exception,
                    // including one from the listener, is caught and logged.
                    int clickedAdapterPosition = h.getAdapterPosition();
                    if (clickedAdapterPosition != -1) {
                        adapter.selectedPosition = clickedAdapterPosition;
                        adapter.notifyDataSetChanged();
                        if (adapter.listener != null) {
                            adapter.listener.onItemSelected(pos);
                        }
                    }
                } catch (Exception e) {
                    LogHelper.logError(e, new StringBuilder("Error in click listener: "), "VerseBinding");
                }
                break;
            }
                
            case 5: {
                BookAdapter adapter = (BookAdapter) target;
                app.bible.verse.BookEntry book = (app.bible.verse.BookEntry) extra;
                BookSelectionListener listener = adapter.listener;
                
                try {
                    if (listener != null && book != null && position >= 0) {
                        listener.onItemSelected(position);
                    } else {
                        Log.w("QuaraRenAdapter", "Click ignored - listener: " + (listener != null) + 
                              ", book: " + (book != null) + ", position: " + position);
                    }
                } catch (Exception e) {
                    LogHelper.logErrorWithCause(e, new StringBuilder("Error in click listener: "), "QuaraRenAdapter", e);
                }
                break;
            }

            case 6: {
                MultiTypeAdapter adapter = (MultiTypeAdapter) target;
                app.bible.verse.BookEntry currentItem = (app.bible.verse.BookEntry) extra;

                // Case 6 returns early on a null item, a null listener or a negative position, and
                // forwards only positions below adapter.a(). For example, position 5 is forwarded
                // when a() returns 6 and ignored when it returns 5.
                if (currentItem == null) return;
                
                int currentPosition = position;
                try {
                    if ((BookSelectionListener) adapter.listener == null) return;
                    if (currentPosition < 0) return;
                    if (currentPosition < adapter.a()) {
                        ((BookSelectionListener) adapter.listener).onItemSelected(currentPosition);
                    }
                } catch (Exception e) {
                    Log.e("RevisedStoriesAdapter", "Error handling item click", e);
                }
                break;
            }

            case 7: {
                VerseAdapter adapter = (VerseAdapter) target;
                VerseViewHolder2 h = (VerseViewHolder2) extra;
                int pos = position;

                // Local selection update logic
                try {
                    // Uses h.c() where the other verse cases use getAdapterPosition; a value of -1
                    // skips both the selection change and the callback.
                    int clickedAdapterPosition = h.c();
                    if (clickedAdapterPosition != -1) {
                        adapter.selectedPosition = clickedAdapterPosition;
                        adapter.notifyDataChanged();
                        BookSelectionListener callback = adapter.clickCallback;
                        if (callback != null) {
                            callback.onItemSelected(pos);
                        }
                    }
                } catch (Exception e) {
                    Log.e("VerseAdapter", "Error handling item click", e);
                }
                break;
            }

            case 8: {
                ThreadAdapter adapter = (ThreadAdapter) target;
                ThreadItem item = (ThreadItem) extra;
                int pos = position;

                // The log runs before the listener check, so a click is logged even when no
                // listener is set.
                LogHelper.logWithValue(new StringBuilder("Item clicked at position "), pos, "ThreadAdapter");

                // The cast to ThreadMainActivity happens inside the try, so a listener of another
                // type is logged as an error instead of crashing.
                ThreadCallbackHolder listener = adapter.listener;
                if (listener != null) {
                    try {
                        ((ThreadMainActivity) listener).onItemClick(item, pos);
                    } catch (Exception e) {
                        LogHelper.logError(e, new StringBuilder("Error in item click callback: "), "ThreadAdapter");
                    }
                }
                break;
            }
                
            case 9: {
                PsalmDetailActivity activity = (PsalmDetailActivity) target;
                Button btn = (Button) extra;
                int day = position;
                
                // Case 9 treats position as a day. It sets an OK result carrying that day and
                // isCompleted=true, marks the day done in preferences, disables the button, then
                // finishes the activity.
                Intent result = new Intent();
                result.putExtra("position", day);
                result.putExtra("isCompleted", true);
                activity.setResult(Activity.RESULT_OK, result);

                // Persist completion
                SharedPreferences prefs =
                        activity.getSharedPreferences("com.dalravik.practise", Context.MODE_PRIVATE);
                // The key is the day appended to "psalm_", so day 3 writes psalm_3 = true. apply
                // saves in the background, so finish is not held up by the write.
                prefs.edit().putBoolean("psalm_" + day, true).apply();

                // Update button UI
                btn.setText("Completed");
                btn.setEnabled(false);
                activity.finish();
                break;
            }

            case 10: {
                ItemAdapter adapter = (ItemAdapter) target;
                ViewGroup parent = (ViewGroup) extra;

                // Case 10 opens the detail screen only for an index inside items whose entry is
                // non-null. That entry is cast to ThemeEntry and its title and content are passed
                // as extras; any other index shows a short toast. Both paths use the parent view's
                // context.
                if (position >= 0 && 
                    position < adapter.items.size() && 
                    adapter.items.get(position) != null) {
                    
                    ThemeEntry detail = (ThemeEntry) adapter.items.get(position);
                    Intent intent = new Intent(parent.getContext(), BiblicalActivityDetail.class);
                    intent.putExtra("title", detail.title);
                    intent.putExtra("content", detail.content);
                    parent.getContext().startActivity(intent);
                    
                } else {
                    Toast.makeText(parent.getContext(), "Cannot open this theme.", Toast.LENGTH_SHORT).show();
                }
                break;
            }

            default: {
                TimelineViewHolder holder = (TimelineViewHolder) target;
                PlaylistEntry currentItem = (PlaylistEntry) extra;
                
                // The default case toggles playback on the host activity. Clicking the item
                // already at currentPosition while isPlaying pauses it; any other click starts
                // this item at this position. Nothing happens without a host listener or an item.
                if (holder.host.listener != null && currentItem != null) {
                    GloriousActivityInVideo2 activity = (GloriousActivityInVideo2) holder.host.listener;
                    LogHelper.logWithValue(new StringBuilder("Prayer clicked: ").append(currentItem.name).append(" at position: "),
                            position, "GloriousActivity");
                    if (activity.currentPosition == position && activity.isPlaying) {
                        activity.pausePlayback();
                    } else {
                        activity.playPrayer(currentItem, position);
                    }
                }
                break;
            }
        }
    }
}
