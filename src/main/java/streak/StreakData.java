package streak;

/** Current and longest run of consecutive perfect days. */
public final class StreakData {
    public final int current;
    public final int longest;

    public StreakData(int current, int longest) {
        this.current = current;
        this.longest = longest;
    }
}
