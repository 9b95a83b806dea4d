/*
 * Relays the platform's back-invoked callback to the given handler by calling its
 * handleBackPressed.
 */
package app.bridge;

import android.window.OnBackInvokedCallback;

public final class BackInvokedForwarder implements OnBackInvokedCallback {
    public final BackPressHandler target;

    public BackInvokedForwarder(BackPressHandler activity) {
        this.target = activity;
    }

    @Override
    public final void onBackInvoked() {
        target.handleBackPressed();
    }
}
