package streak;

/** Streak figures for the stats screen; totalCompleted counts every activity ticked. */
public final class StreakCounts {
    public final int currentStreak;
    public final int longestStreak;
    public final int totalCompleted;

    public StreakCounts(int currentStreak, int longestStreak, int totalCompleted) {
        this.currentStreak = currentStreak;
        this.longestStreak = longestStreak;
        this.totalCompleted = totalCompleted;
    }
}
