/*
 * Immutable pair of a station's display title and the asset path to load.
 */
package app.listeners;

public final class StationItem {
    public final String title;
    public final String assetPath;

    public StationItem(String title, String assetPath) {
        this.title = title;
        this.assetPath = assetPath;
    }
}
