package app.prayer4;

public final class PrayerEntry {
    public final int number;
    public final String englishName;
    public final String latinName;
    public final String englishBody;
    public final String latinBody;
    public final int rowCount;

    /**
     * rowCount comes second, before the names, though it is assigned last. Keep this argument
     * order at call sites.
     */
    public PrayerEntry(int number, int rowCount, String englishName, String latinName,
                String englishBody, String latinBody) {
        this.number = number;
        this.englishName = englishName;
        this.latinName = latinName;
        this.englishBody = englishBody;
        this.latinBody = latinBody;
        this.rowCount = rowCount;
    }
}
