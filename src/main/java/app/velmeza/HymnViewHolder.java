/*
 * Holds one hymn row's five views, found once and kept in the row's tag.
 */
package app.velmeza;

import android.widget.Button;
import android.widget.TextView;

public final class HymnViewHolder {
    public Button dayTitle;
    public TextView audioTitle;
    public TextView contentUrl;
    public TextView bibleReference, contentBody;
}
