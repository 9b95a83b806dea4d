/*
 * Turns touch gestures into vertical scrolling and item selection for a VerticalPrayerStatusView.
 * The view holds the shared state: scrollOffset, the scroller, contentHeight, and the item
 * positions and heights. Scroll and fling keep the offset between 0 and contentHeight minus the
 * view height. A tap turns view coordinates into content coordinates to pick an item. Each handler
 * logs its errors and returns false instead of throwing.
 */
package app.scroll;

import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.dalravik.practise.divine.VerticalPrayerStatusView;

public final class PrayerGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final VerticalPrayerStatusView prayerView;

    public PrayerGestureListener(VerticalPrayerStatusView prayerView) {
        super();
        this.prayerView = prayerView;
    }

    @Override
    public final boolean onDown(MotionEvent e) {
        VerticalPrayerStatusView prayerView = this.prayerView;
        try {
            // A new touch stops any fling still running, so a finger on the screen halts the
            // motion.
            if (!prayerView.scroller.isFinished()) {
                prayerView.scroller.abortAnimation();
            }
            return true;
        } catch (Exception e2) {
            Log.e("VerticalPrayers", "Error in onDown", e2);
            return false;
        }
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        VerticalPrayerStatusView prayerView = this.prayerView;
        try {
            if (prayerView.scrollEnabled) {
                // The velocity is negated so that a downward swipe lowers the offset, and it is
                // capped at ±8000. If the content is 2000 tall and the view 800, the fling range
                // is 0 to 1200; content shorter than the view gives 0 to 0.
                float f = -velocityY;
                prayerView.scroller.fling(0, prayerView.scrollOffset, 0, (int) Math.max(-8000, Math.min(8000, f)), 0, 0, 0, Math.max(0, prayerView.contentHeight - prayerView.getHeight()));
                prayerView.postInvalidateOnAnimation();
                return true;
            }
        } catch (Exception ex) {
            Log.e("VerticalPrayers", "Error in onFling", ex);
        }
        return false;
    }

    @Override
    public final void onLongPress(MotionEvent e) {
        try {
            this.prayerView.performHapticFeedback(0);
        } catch (Exception e2) {
            Log.e("VerticalPrayers", "Error in onLongPress", e2);
        }
    }

    @Override
    public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        VerticalPrayerStatusView prayerView = this.prayerView;
        try {
            // Moves smaller than half the touch slop are ignored, which damps small jitter.
            if (Math.abs(distanceY) < prayerView.touchSlop / 2) {
                return false;
            }
            int iMax = Math.max(0, prayerView.contentHeight - prayerView.getHeight());
            // For example, with offset 1150, a distanceY of 80 and a maximum of 1200, the new
            // offset is clamped to 1200.
            int iMax2 = Math.max(0, Math.min(iMax, ((int) distanceY) + prayerView.scrollOffset));
            // The view is redrawn only when the clamped offset actually changes.
            if (prayerView.scrollOffset != iMax2) {
                prayerView.scrollOffset = iMax2;
                prayerView.postInvalidateOnAnimation();
            }
            return true;
        } catch (Exception ex) {
            Log.e("VerticalPrayers", "Error in onScroll", ex);
            return false;
        }
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent e) {
        VerticalPrayerStatusView prayerView = this.prayerView;
        try {
            if (prayerView.positions == null || prayerView.heights == null) {
                return false;
            }
            // Adding the offset turns the tap into content coordinates. For example, a tap at y
            // 100 with offset 300 gives 400, which hits an item at 420 with height 50 because 20
            // is less than 40. The first matching item wins.
            float y = e.getY() + prayerView.scrollOffset;
            for (int i = 0; i < prayerView.positions.length; i++) {
                // Hit area is the item height plus 30 px, centred on the item position
                if (Math.abs(prayerView.positions[i] - y) < (prayerView.heights[i] + 30) / 2) {
                    prayerView.setCurrentPrayerIndex(i);
                    return true;
                }
            }
            return false;
        } catch (Exception e2) {
            Log.e("VerticalPrayers", "Error in onSingleTapUp", e2);
            return false;
        }
    }
}
