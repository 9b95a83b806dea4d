/*
 * Holds one mutable TextView reference, which is null until assigned.
 */
package app.prayer2;

import android.widget.TextView;

public final class TitleViewHolder {
    public TextView titleView;
}
