package app.dailyprayer;

import android.widget.Button;
import android.widget.TextView;

/**
 * The views of one daily-prayer row, kept in the row's tag.
 */
public final class ViewHolder {
    public TextView dayText;
    public TextView prayerText;
    public Button checkButton;
}
