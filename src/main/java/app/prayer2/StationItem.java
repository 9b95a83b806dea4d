package app.prayer2;

/**
 * One station of the audio Way of the Cross: its title, header image and prayer text (simple
 * HTML).
 */
public final class StationItem {
    public final String title;
    public final int image;
    public final String prayer;

    public StationItem(String title, int image, String prayer) {
        this.title = title;
        this.image = image;
        this.prayer = prayer;
    }
}
