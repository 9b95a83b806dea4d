package app.progress;

/**
 * One row of a Bible progress list: a book and the share of its chapters read, in percent. The RSV
 * list also marks a book as finished (completed) or as holding the last chapter read (inProgress).
 */
public final class ProgressItem {
    public final String bookName;
    public final int percent;
    public final boolean completed;
    public final boolean inProgress;

    public ProgressItem(String bookName, int percent) {
        this(bookName, percent, false, false);
    }

    public ProgressItem(String bookName, int percent, boolean completed, boolean inProgress) {
        this.bookName = bookName;
        this.percent = percent;
        this.completed = completed;
        this.inProgress = inProgress;
    }
}
