/*
 * Tracks a ViewPager's scroll position through page-change callbacks so it can report whether the
 * pager rests exactly on its first or last page, and hands out the pager itself as the view.
 */
package app.pager;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import viewpager.PagerPageChangeListener;

public final class PagerEdgeTracker implements PagerEdges, PagerPageChangeListener {
    public final ViewPager pager;
    public int currentPosition;
    public float positionOffset;

    public PagerEdgeTracker(ViewPager pager) {
        this.currentPosition = 0;
        this.pager = pager;

        this.pager.addOnPageChangeListener(this);
        // Tracking starts from the pager's current item with zero offset; each later scroll
        // overwrites both values through pageScrolled.
        this.currentPosition = this.pager.getCurrentItem();
        this.positionOffset = 0f;
    }

    // Interface Methods
    @Override public final boolean isAtStart() {
        return currentPosition == 0 && positionOffset == 0f;
    }

    @Override public final boolean isAtEnd() {
        // An adapter must be set. With 5 pages the end is position 4 at offset 0, so a pager still
        // sliding onto the last page is not yet at the end.
        return currentPosition == pager.getAdapter().getCount() - 1 && positionOffset == 0f;
    }

    @Override public final void pageScrolled(int position, float positionOffset) {
        this.currentPosition = position;
        this.positionOffset = positionOffset;
    }

    @Override public final void pageSelected(int position) {

    }

    @Override public final void scrollStateChanged(int state) {
    }

    // PagerEdges Method
    @Override public final View getView() {
        return pager;
    }
}
