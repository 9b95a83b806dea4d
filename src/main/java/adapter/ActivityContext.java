package adapter;

/**
 * Marks the kreds (type 0) bookmarks screen as the host of a bookmark list (ContentAdapter mode 0).
 */
public interface ActivityContext {
}
