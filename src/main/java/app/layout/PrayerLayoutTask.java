package app.layout;

import android.app.Notification;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.widget.z0_2;

import com.dalravik.practise.divine.VerticalPrayerStatusView;

import java.lang.ref.WeakReference;

/**
 * Builds the prayer rows (mode 1): target is the VerticalPrayerStatusView, payload is a
 * WeakReference to it, count is the number of rows and serviceType the available text width.
 */
public final class PrayerLayoutTask implements Runnable {
    public final int mode;
    public final Object target;
    public final int count;
    public final Object payload;
    public final int serviceType;
    private int nextIndex;
    public PrayerLayoutTask(Object target, int count, Object payload, int serviceType, int mode) {this.mode = mode;
        this.target = target;
        this.count = count;
        this.payload = payload;
        this.serviceType = serviceType;
    }

    @Override
    public void run() {
        switch (this.mode) {
        default:
        try {
            long batchStartTime = System.currentTimeMillis();
            for (int i = nextIndex; i < this.count; i++) {
                WeakReference<VerticalPrayerStatusView> viewRef = (WeakReference<VerticalPrayerStatusView>) payload;
                VerticalPrayerStatusView view = viewRef.get();


                // If the view has been collected, no further rows are posted.
                if (view == null) {
                    Log.w("VerticalPrayers", "View was garbage collected during layout creation");
                    return;
                }

                final int index = i;

                // Checked every tenth row once 50 ms have passed. The new thread runs this same
                // task again, so its loop resumes at this index with a fresh start time.
                if (index > nextIndex && index % 10 == 0 && System.currentTimeMillis() - batchStartTime > 50) {
                    // Running long: restart this task on a fresh thread
                    nextIndex = index;
                    new Thread(this).start();
                    return;
                }

                String prayerText;
                // An index past the end of prayerLabels, or a null array, is caught here and falls
                // back to the default label.
                try {
                    prayerText = ((VerticalPrayerStatusView) target).prayerLabels[index];
                    // Null or empty labels become a 1-based default, so index 2 becomes "Prayer
                    // 3".
                    if (TextUtils.isEmpty(prayerText)) {
                        prayerText = "Prayer " + (index + 1);
                    }
                } catch (Exception e) {
                    Log.e("VerticalPrayers", "Failed to load prayer text: " + index, e);
                    prayerText = "Prayer " + (index + 1);
                }
                // The label is built on this thread, and the row itself is posted to the view's
                // mainHandler.
                final String finalPrayerText = prayerText;

                ((VerticalPrayerStatusView) target).mainHandler.post(new z0_2(this, view, finalPrayerText, i, 1));
            }
        } catch (Exception e) {
            // Any failure in the loop clears layoutInProgress, provided the view still exists.
            Log.e("VerticalPrayers", "Error during batch layout creation", e);
            WeakReference<VerticalPrayerStatusView> ref = (WeakReference<VerticalPrayerStatusView>) payload;
            VerticalPrayerStatusView view = ref.get();
            if (view != null) {
                view.layoutInProgress.set(false);
            }
        }
        }

    }

}
