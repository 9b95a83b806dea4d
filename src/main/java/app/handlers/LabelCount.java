/*
 * Immutable pair of a text label and the integer count tied to it.
 */
package app.handlers;

public final class LabelCount {
    public final String label;
    public final int count;

    public LabelCount(final String label, final int count) {
        this.label = label;
        this.count = count;
    }
}
