package app.bible.verse;

/**
 * Marks the NJB bookmarks screen as the host of a bookmark list (ContentAdapter mode 1).
 */
public interface NjbActivityContext {
}
