package app.dispatch;

/**
 * One streamed prayer: the title listed and the address of its recording.
 */
public final class PrayerItem {
    public final String title;
    public final String url;

    public PrayerItem(String title, String url) {
        this.title = title;
        this.url = url;
    }
}
