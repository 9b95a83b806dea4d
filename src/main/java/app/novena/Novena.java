package app.novena;

/** One novena of the novena list: its title and its text (HTML). */
public final class Novena {
    public final String title;
    public final String detail;

    public Novena(String title, String detail) {
        this.title = title;
        this.detail = detail;
    }
}
