package readings;

/**
 * Marks the screen that owns the favourite readings list; the row buttons cast it back to that
 * screen.
 */
public interface FavoriteListener {
}
