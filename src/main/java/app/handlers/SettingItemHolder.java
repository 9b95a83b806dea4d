/*
 * Holds a row's card, title and icon views for reuse by a list adapter.
 */
package app.handlers;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

public final class SettingItemHolder {
    public CardView card;
    public TextView titleView;
    public ImageView iconView;
}
