package app.prayer;

/** One daily challenge: a short title and what to do. */
public final class DailyChallenge {
    public final String title;
    public final String description;

    public DailyChallenge(String title, String description) {
        this.title = title;
        this.description = description;
    }
}
