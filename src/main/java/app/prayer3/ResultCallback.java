/*
 * Reports an outcome: a result object on success, or an error message.
 */
package app.prayer3;

public interface ResultCallback {
	void onSuccess(Object result);
	void onFailure(String error);
}
