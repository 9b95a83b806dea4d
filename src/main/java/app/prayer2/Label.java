/*
 * Immutable holder for a single title string, fixed at construction.
 */
package app.prayer2;

public final class Label
{
    public final String title;

    public Label(String title)
    {
        this.title = title;
    }
}
