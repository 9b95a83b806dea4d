package androidx.appcompat.widget;

import android.text.StaticLayout;
import android.util.Log;

import app.layout.PrayerLayoutTask;

import com.dalravik.practise.divine.VerticalPrayerStatusView;

/**
 * UI-thread step of the prayer list's layout (kind 1): measures one row's label at the width the
 * task carries and, after the last row, places the rows and redraws the view.
 */
public final class z0_2 implements Runnable {
    public final PrayerLayoutTask task;
    public final VerticalPrayerStatusView view;
    public final String text;
    public final int index;
    public final int kind;

    public z0_2(PrayerLayoutTask task, VerticalPrayerStatusView view, String text, int index, int kind) {
        this.task = task;
        this.view = view;
        this.text = text;
        this.index = index;
        this.kind = kind;
    }

    @Override
    public final void run() {
        try {
            if (view.layouts == null || index >= view.layouts.length) {
                return;
            }
            // For this task serviceType carries the available text width.
            StaticLayout layout = VerticalPrayerStatusView.createLayout(view, text, task.serviceType);
            view.layouts[index] = layout;
            view.heights[index] = layout.getHeight();
            if (index == task.count - 1) {
                VerticalPrayerStatusView.computePositions(view);
                view.layoutsReady = true;
                view.layoutInProgress.set(false);
                view.invalidate();
            }
        } catch (Exception e) {
            Log.e("VerticalPrayers", "Error creating layout for row " + index, e);
            view.layoutInProgress.set(false);
        }
    }
}
