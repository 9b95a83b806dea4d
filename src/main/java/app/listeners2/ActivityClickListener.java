package app.listeners2;

import android.content.Intent;
import android.view.View;

import com.dalravik.practise.Tracker.TrackerMainActivity;
import com.dalravik.practise.rosary.GloriousActivityInVideo;
import com.google.android.material.datepicker.c_2;
import com.google.android.material.datepicker.k_2;
import com.google.android.material.datepicker.o_2;
import com.google.android.material.datepicker.x_2;

import app.back.AdHost;

import java.util.Calendar;

/**
 * One click handler shared by two screens. The type picks the branch and fixes what target must
 * be, so a mismatched pair fails with ClassCastException only on click.
 */
public final class ActivityClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;
    public final int index;

    /**
     * Argument order is target, index, type, unlike the field order.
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
        switch (i) {
            case 0:
                TrackerMainActivity trackerMainActivity = (TrackerMainActivity) ((AdHost) obj);
                int i3 = TrackerMainActivity.K;
                trackerMainActivity.getClass();
                Intent intent = new Intent(trackerMainActivity, GloriousActivityInVideo.class);
                // The index is sent as the day; the result returns with request code 1.
                intent.putExtra("dayIndex", i2);
                trackerMainActivity.startActivityForResult(intent, 1);
                return;
            default:
                x_2 owner = (x_2) obj;
                o_2 month = (o_2) o_2.b(i2, owner.o.j0.m);
                k_2 picker = owner.o;
                c_2 limits = picker.i0;
                o_2 limitMonth = limits.l;
                Calendar calendar = limitMonth.l;
                Calendar calendar2 = month.l;
                // Clamp the chosen month into the allowed range
                if (calendar2.compareTo(calendar) < 0) {
                    month = limitMonth;
                } else {
                    limitMonth = limits.m;
                    if (calendar2.compareTo(limitMonth.l) > 0) {
                        month = limitMonth;
                    }
                }
                picker.T(month);
                picker.U(1);
                return;
        }
    }
}
