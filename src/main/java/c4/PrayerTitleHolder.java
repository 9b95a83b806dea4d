/*
 * Holds one RecyclerView row and looks up its prayer title TextView once, at construction, for
 * reuse whenever the row is bound.
 */
package c4;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalravik.practise.R;

public final class PrayerTitleHolder extends androidx.recyclerview.widget.h1_2 {
    public final TextView title;

    public PrayerTitleHolder(View view) {
        super(view);
        this.title = (TextView) view.findViewById(R.id.prayersTitle);
    }
}
