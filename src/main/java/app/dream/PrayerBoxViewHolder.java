/*
 * Looks up the prayer box layout's title and content TextViews once per holder; either field stays
 * null when its id is missing, as with the adapter's fallback TextView, and binding skips a null
 * field.
 */
package app.dream;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.h1_2;

import com.dalravik.practise.R;

public final class PrayerBoxViewHolder extends h1_2 {
    public TextView prayerContentView;
    public TextView prayerTitleView;

    public PrayerBoxViewHolder(View view) {
        super((View)view);
        try {
            this.prayerTitleView = (TextView)view.findViewById(R.id.prayerTitle);
            this.prayerContentView = (TextView)view.findViewById(R.id.prayerContent);
        }
        catch (Exception exception) {
            Log.e((String)"DreamContentAdapter", (String)"Error initializing PrayerBoxViewHolder", (Throwable)exception);
        }
    }
}
