/*
 * Pairs a title with its array of item strings, which is stored as given without copying.
 */
package app.ui;

public final class LabeledValues {
    public final String title;
    public final String[] items;

    public LabeledValues(String title, String[] items) {
        this.title = title;
        this.items = items;
    }
}
