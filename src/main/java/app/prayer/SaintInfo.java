/*
 * Mutable result of one saint fetch; the fields stay null until fetchSaintData sets them.
 */
package app.prayer;

public final class SaintInfo
{
    public String title;
    public String body;
    public String closing;
}
