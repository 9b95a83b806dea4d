package app.dailyprayer;

/**
 * The prayer of one day of the year, as read from the raw "day" file.
 */
public final class DailyPrayer {
    public final String day;
    public final String prayer;

    public DailyPrayer(String day, String prayer) {
        this.day = day;
        this.prayer = prayer;
    }
}
