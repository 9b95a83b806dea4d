/*
 * Works on SundayReadingsActivity.recyclerView, whose layout manager must be a LinearLayoutManager
 * or the cast throws. Position 0 with offset 0 puts the first item flush with the top edge.
 */
package app.reading;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.dalravik.practise.readings.SundayReadingsActivity;

// Scrolls the readings list back to the top
public final class ScrollToTopTask implements Runnable {

    public final int kind;
    public final SundayReadingsActivity activity;

    public ScrollToTopTask(SundayReadingsActivity activity, int i) {
        this.kind = i;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ((LinearLayoutManager) activity.recyclerView.getLayoutManager()).scrollToPositionWithOffset(0, 0);
                break;
            default:
                ((LinearLayoutManager) activity.recyclerView.getLayoutManager()).scrollToPositionWithOffset(0, 0);
                break;
        }
    }
}
