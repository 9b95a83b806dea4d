package app.bible.ui;

/**
 * Marks the RSV bookmarks screen as the host of a bookmark list (ContentAdapter mode 3).
 */
public interface RsvActivityContext {
}
