package app.valledex.prayer;

/**
 * A row of the valledex table. id is the key used when favorite is updated.
 */
public final class Prayer {
    public int id;
    public String title;
    public String description;
    public boolean favorite;
}
