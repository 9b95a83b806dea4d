package app.handlers;

/**
 * One piece of a prayer's text as drawn by PrayerNodeThreadView: the text, the prayer type (1
 * opening prayers, 2 mystery, 3 decade prayer, 4 closing prayer) and the title shown for it.
 */
public final class PrayerSegment {
    public final String text;
    public final int kind;
    public final String title;

    public PrayerSegment(final String text, final int kind, final String title) {
        this.text = text;
        this.kind = kind;
        this.title = title;
    }
}
