/*
 * Runs against a PrayerListAdapter, either to set its current position or to scroll its
 * RecyclerView so the item at a position sits near the vertical middle.
 */
package app.handlers;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class ScrollToPositionRunnable implements Runnable {
    public final int position;
    public final int mode;
    public final PrayerListAdapter host;

    public ScrollToPositionRunnable(final PrayerListAdapter host, final int position, final int mode) {
        this.mode = mode;
        this.host = host;
        this.position = position;
    }

    @Override
    public final void run() {
        // Mode 0 only updates the adapter's current position; every other mode scrolls.
        switch (mode) {
            case 0 -> host.setCurrentPosition(position);
            default -> {
                // With no RecyclerView there is nothing to scroll.
                if (host.recyclerView == null) {
                    return;
                }
                try {
                    final RecyclerView.LayoutManager layoutManager = host.recyclerView.getLayoutManager();
                    if (layoutManager instanceof final LinearLayoutManager linearLayoutManager) {
                        final View targetView = linearLayoutManager.findViewByPosition(position);
                        // findViewByPosition returns null for items that are not laid out, so
                        // off-screen positions are not scrolled to.
                        if (targetView != null) {
                            // Scroll so the item is centred, unless it is already within a quarter of its height
                            final int offset = targetView.getTop() - host.recyclerView.getHeight() / 2 + targetView.getHeight() / 2;
                            // Offset is the item's centre minus the list's centre: with a 1000 px
                            // list and a 100 px item whose top is at 700, offset = 700 - 500 + 50
                            // = 250, above 100 / 4 = 25, so the list scrolls 250 px down.
                            if (Math.abs(offset) > targetView.getHeight() / 4) {
                                host.recyclerView.smoothScrollBy(0, offset);
                            }
                        }
                    }
                } catch (final Exception ignored) {
                }
            }
        }
    }
}
