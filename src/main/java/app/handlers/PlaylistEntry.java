/*
 * Playlist row holding a name, a count and a selection flag that starts false; title holds the
 * same string as name.
 */
package app.handlers;

public final class PlaylistEntry {
    public final String title;
    public final String name;
    public final int count;
    public boolean selected;

    public PlaylistEntry(final String name, final int count) {
        this.name = name;
        this.count = count;
        this.selected = false;
        this.title = name;
    }
}
