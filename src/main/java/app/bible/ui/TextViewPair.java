/*
 * A plain holder pairing two text views, with no behaviour of its own.
 */
package app.bible.ui;

import android.widget.TextView;

public final class TextViewPair {
    public TextView first;
    public TextView second;
}
