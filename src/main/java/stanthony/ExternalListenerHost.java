package stanthony;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.h1_2;

import com.dalravik.practise.R;

/**
 * Row of the St Anthony prayer list (item_prayer_anthony): the prayer's title and its text.
 */
public final class ExternalListenerHost extends h1_2 {
    public final TextView titleView;
    public final TextView textView;

    public ExternalListenerHost(View view) {
        super(view);
        titleView = view.findViewById(R.id.anthonyPrayerTitle);
        textView = view.findViewById(R.id.anthonyPrayerText);
    }
}
