/*
 * Holds the views of one prayer row and its adapter, and attaches a PrayerItemClickListener to
 * each of the three clickable views. Modes 0, 1 and 2 select the row, pray-now and favorite
 * behaviour in that listener's switch.
 */
package app.valledex.prayer;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.h1_2;

import com.dalravik.practise.R;

import prayer.MultiTypeAdapter;

public final class PrayerViewHolder extends h1_2 {
    public final MultiTypeAdapter adapter;
    public final ImageButton favoriteButton;
    public final TextView titleView;
    public final TextView descriptionView;

    public PrayerViewHolder(MultiTypeAdapter multiTypeAdapter, View view) {
        super(view);
        this.adapter = multiTypeAdapter;
        this.titleView = (TextView) view.findViewById(R.id.prayer_title);
        this.descriptionView = (TextView) view.findViewById(R.id.prayer_description);
        this.favoriteButton = (ImageButton) view.findViewById(R.id.btn_favorite);
        Button button = (Button) view.findViewById(R.id.btn_pray_now);
        // A layout missing any of the four views fails here, at creation, instead of with a null
        // later during binding or a click.
        if (this.titleView == null || this.descriptionView == null || this.favoriteButton == null || button == null) {
            throw new IllegalStateException("One or more views are missing in item layout");
        }
        // These mode numbers must stay in step with the cases in PrayerItemClickListener.
        view.setOnClickListener(new PrayerItemClickListener(this, 0));
        button.setOnClickListener(new PrayerItemClickListener(this, 1));
        this.favoriteButton.setOnClickListener(new PrayerItemClickListener(this, 2));
    }
}
