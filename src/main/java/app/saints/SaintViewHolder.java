package app.saints;

import android.widget.TextView;

/** Row views of one saint in the expandable calendar list. */
public final class SaintViewHolder {
    public TextView saintName;
    public TextView dayDate;
}
