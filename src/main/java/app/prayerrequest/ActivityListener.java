package app.prayerrequest;

/**
 * Row-click target of the Latin prayer lists, read by app.bible.adapter.ClickDispatcher kind 10:
 * type 8 means host is the favourites screen, any other type the full list screen.
 */
public final class ActivityListener {
    public final int type;
    public final Object host;

    public ActivityListener(int type, Object host) {
        this.type = type;
        this.host = host;
    }
}
