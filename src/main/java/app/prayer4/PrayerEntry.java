package app.prayer4;

public final class PrayerEntry {
    public final int number;
    public final String englishName;
    public final String latinName;
    public final String englishBody;
    public final String latinBody;
    public final int rowCount;

    /**
     * rowCount comes second, before the names, though it is assigned last. The Latin name and body
     * come before the English ones, the order the latin table's callers pass them in.
     */
    public PrayerEntry(int number, int rowCount, String latinName, String englishName,
                String latinBody, String englishBody) {
        this.number = number;
        this.englishName = englishName;
        this.latinName = latinName;
        this.englishBody = englishBody;
        this.latinBody = latinBody;
        this.rowCount = rowCount;
    }
}
