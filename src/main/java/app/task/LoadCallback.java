/*
 * Receives loaded data by request id, or an error signal with no detail.
 */
package app.task;

public interface LoadCallback {

    void onResult(int requestId, Object data);

    void onError();
}
