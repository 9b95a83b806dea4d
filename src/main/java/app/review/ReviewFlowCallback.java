/*
 * Declares readiness, result, state, message and reset operations, plus applying a Set of changes
 * to a BookmarkViewHolder.
 */
package app.review;

import java.util.Set;

import app.bible.adapter.BookmarkViewHolder;

public interface ReviewFlowCallback {
  boolean isReady();

  Set getResults();

  void applyChanges(BookmarkViewHolder holder, Set changes);

  int getState();

  void setMessage(String message);

  void reset();
}
