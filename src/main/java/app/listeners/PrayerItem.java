package app.listeners;

/**
 * One Prayers of the Faithful entry: its title, the asset page it opens and a one-line
 * description.
 */
public final class PrayerItem {
    public final String title;
    public final String fileName;
    public final String description;

    public PrayerItem(String title, String fileName, String description) {
        this.title = title;
        this.fileName = fileName;
        this.description = description;
    }
}
