package app.prayer;

/**
 *
 * Call back for Loading Saints Details on UI thread
 *
 */
public interface SaintCallback
{
    /**
     * Called on the main thread with non-null info.
     */
    void onSuccess(SaintInfo info);

    /**
     * Gets the exception message or a default text.
     */
    void onFailure(String error);
}
