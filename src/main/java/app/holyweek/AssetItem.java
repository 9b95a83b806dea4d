package app.holyweek;

/**
 * A row of the Holy Week list: the title shown and the page, relative to the app's assets
 * folder, that opens when it is tapped.
 */
public final class AssetItem {
    public final String title;
    public final String assetPath;

    public AssetItem(String title, String assetPath) {
        this.title = title;
        this.assetPath = assetPath;
    }
}
