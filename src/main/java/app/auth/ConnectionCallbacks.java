/*
 * Extends the review-flow callback with two extra notifications: a connection report on connect,
 * and a suspension.
 */
package app.auth;

import app.connection.ConnectionReport;
import app.review.ReviewFlowCallback;

public interface ConnectionCallbacks extends ReviewFlowCallback {
  void onConnected(ConnectionReport report);

  void onConnectionSuspended();
}
