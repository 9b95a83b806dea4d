/*
 * Holds one mutable TextView reference, assigned directly after construction.
 */
package app.ui;

import android.widget.TextView;

public final class TextViewHolder {
    public TextView textView;
}
