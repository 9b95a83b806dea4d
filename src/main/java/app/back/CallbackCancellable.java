/*
 * Undoes one callback registration. cancel removes the callback from the dispatcher's stack, and
 * clears the dispatcher's currentCallback if it points at this callback. It then removes this
 * handle from the callback's b collection, and finally runs the callback's c action and sets it to
 * null.
 */
package app.back;

import app.result.ResultAction;

import com.google.android.gms.internal.ads.gn1;

public final class CallbackCancellable implements Cancellable {
    public final OnBackPressedDispatcher dispatcher;
    public final OnBackPressedCallback callback;

    public CallbackCancellable(OnBackPressedDispatcher onBackPressedDispatcher, OnBackPressedCallback onBackPressedCallback) {
        this.dispatcher = onBackPressedDispatcher;
        this.callback = onBackPressedCallback;
    }

    @Override
    public final void cancel() {
        OnBackPressedDispatcher onBackPressedDispatcher = this.dispatcher;
        onBackPressedDispatcher.callbacks.remove(this.callback);
        // Cleared so the dispatcher no longer points at a callback that has left its stack.
        if (gn1.b(onBackPressedDispatcher.currentCallback, this.callback)) {
            this.callback.getClass();
            onBackPressedDispatcher.currentCallback = null;
        }
        this.callback.getClass();
        this.callback.b.remove(this);
        ResultAction resultAction = this.callback.c;
        // c is null when no action was attached or after an earlier cancel cleared it, so a
        // repeated cancel skips the invoke.
        if (resultAction != null) {
            resultAction.invoke();
        }
        this.callback.c = null;
    }
}
