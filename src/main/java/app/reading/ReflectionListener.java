package app.reading;

/**
 * Marks the screen that owns a reflection list; the row buttons cast it back to that screen.
 */
public interface ReflectionListener {
}
