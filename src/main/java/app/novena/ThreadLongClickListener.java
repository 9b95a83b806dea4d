/*
 * Handles a long press on one thread row by forwarding the item and position captured at bind time
 * to the adapter's listener.
 */
package app.novena;

import android.view.View;

import app.util.LogHelper;
import com.dalravik.practise.evening.ThreadMainActivity;

public final class ThreadLongClickListener implements View.OnLongClickListener {
    public final ThreadAdapter adapter;
    public final int position;
    public final ThreadItem threadItem;

    public ThreadLongClickListener(ThreadAdapter adapter, int position, ThreadItem threadItem) {
        this.adapter = adapter;
        this.position = position;
        this.threadItem = threadItem;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        ThreadItem threadItem = this.threadItem;
        ThreadAdapter threadAdapter = this.adapter;
        threadAdapter.getClass();
        int position = this.position;
        LogHelper.logWithPosition(new StringBuilder("Item long clicked at position "), position, "ThreadAdapter");
        // The listener is read at press time, so one set after binding still receives the call;
        // when it is null the press is only logged.
        ThreadCallbackHolder threadListener = threadAdapter.listener;
        if (threadListener != null) {
            // The listener must be a ThreadMainActivity; any exception, including a failed cast,
            // is logged and not rethrown.
            try {
                ((ThreadMainActivity) threadListener).onItemLongClick(threadItem, position);
            } catch (Exception e) {
                LogHelper.logError(e, new StringBuilder("Error in item long click callback: "), "ThreadAdapter");
            }
        }
        // Returning true marks the long press as handled, so the view does not also run its click
        // listener.
        return true;
    }
}
