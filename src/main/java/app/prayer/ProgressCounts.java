package app.prayer;

/**
 * Totals over every tracked day: days with a check-in, perfect days, their rate in percent, and
 * how often each activity was done.
 */
public final class ProgressCounts {
    public int totalDays;
    public int completedDays;
    public int completionRate;
    public int morningPrayers;
    public int eveningPrayers;
    public int saintReflections;
    public int scriptureReadings;
    public int challengesCompleted;
}
