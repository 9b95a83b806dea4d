/*
 * Caches a prayer row's two TextViews; ItemAdapter mode 0 stores it as the row's tag.
 */
package app.listeners;

import android.widget.TextView;

public final class ItemViewHolder {
    public TextView description;
    public TextView title;
}
