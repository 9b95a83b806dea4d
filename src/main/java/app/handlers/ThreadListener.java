package app.handlers;

/**
 * Marks a screen that listens to taps on the prayer thread's nodes (the screen itself handles
 * them; no callback is declared).
 */
public interface ThreadListener {
}
