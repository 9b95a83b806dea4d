/*
 * Holds a verse-number view and a verse-text view, nothing more.
 */
package app.quararen;

import android.widget.TextView;

public final class VerseTextHolder {
    public TextView verseNumber;
    public TextView verseText;
}
