package app.saints;

import android.widget.ImageView;
import android.widget.TextView;

/** Group row views of one month in the expandable calendar list. */
public final class MonthRowViewHolder {
    public TextView monthName;
    public ImageView indicator;
}
