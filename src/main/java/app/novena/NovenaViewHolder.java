/*
 * Row holder for one novena title: the constructor looks up the prayersTitle text view once, so
 * binding a row only sets its text.
 */
package app.novena;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.h1_2;

import com.dalravik.practise.R;

/** Row of a novena title (item_novena). */
public final class NovenaViewHolder extends h1_2 {
    public final TextView titleText;

    public NovenaViewHolder(View view) {
        super(view);
        titleText = view.findViewById(R.id.prayersTitle);
    }
}
