package app.calendar;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * ViewHolder for a month group row
 */
public final class MonthViewHolder {
    /**
     * Stored as the row's tag so a recycled row skips findViewById.
     */
    public TextView monthName;
    public ImageView indicator;
}
