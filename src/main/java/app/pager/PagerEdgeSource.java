/*
 * Declares two edge checks: whether a pager sits at its start or at its end.
 */
package app.pager;

public interface PagerEdgeSource {
    boolean isAtStart();
    boolean isAtEnd();
}
