/*
 * Passes the row view to the h1_2 base class and looks up its title TextView once, when the holder
 * is built.
 */
package app.velmeza;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.h1_2;

import com.dalravik.practise.R;

public final class HymnTitleViewHolder extends h1_2 {
    public final TextView titleView;

    public HymnTitleViewHolder(View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.text_view_title);
    }
}
