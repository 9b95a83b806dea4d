package callbacks;

/**
 * Told which row of a list was tapped: the book, chapter or verse lists hand the adapter position
 * of the tapped row to their screen.
 */
public interface BookSelectionListener {
    void onItemSelected(int position);
}
