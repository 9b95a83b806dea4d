/*
 * Opens the video screen for one tracker day: for type 0 the target is cast to
 * TrackerMainActivity, and the index travels as the "dayIndex" extra of an activity started for a
 * result.
 */
package app.listeners2;

import android.content.Intent;
import android.view.View;

import com.dalravik.practise.Tracker.TrackerMainActivity;
import com.dalravik.practise.rosary.GloriousActivityInVideo;

/**
 * Click handler of the tracker's day rows (type 0): target is the TrackerMainActivity and index
 * the day.
 */
public final class ActivityClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;
    public final int index;

    /**
     * Arguments arrive as target, index, type, while the fields are declared in the order type,
     * target, index.
     */
    public ActivityClickListener(Object obj, int i, int i2) {
        this.type = i2;
        this.target = obj;
        this.index = i;
    }

    @Override
    public final void onClick(View view) {
        int i = this.type;
        int i2 = this.index;
        Object obj = this.target;
        // Any type other than 0 falls through and does nothing.
        switch (i) {
            case 0:
                TrackerMainActivity trackerMainActivity = (TrackerMainActivity) obj;
                int i3 = TrackerMainActivity.K;
                trackerMainActivity.getClass();
                Intent intent = new Intent(trackerMainActivity, GloriousActivityInVideo.class);
                intent.putExtra("dayIndex", i2);
                // Request code 1 identifies this launch when its result comes back to the
                // activity.
                trackerMainActivity.startActivityForResult(intent, 1);
                return;
        }
    }
}
