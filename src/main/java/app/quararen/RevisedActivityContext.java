package app.quararen;

/**
 * Marks the NRSV-CE bookmarks screen as the host of a bookmark list (ContentAdapter).
 */
public interface RevisedActivityContext {
}
