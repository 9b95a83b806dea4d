/*
 * An Executor that posts each command to the Handler kept in the given holder, so commands run on
 * that handler's thread in the order they were posted.
 */
package app.executor;

import android.os.Handler;

import data.MainHandlerHolder;

import java.util.concurrent.Executor;

public final class MainThreadExecutor implements Executor {
    public final MainHandlerHolder handlerHolder;

    public MainThreadExecutor(MainHandlerHolder handlerHolder) {
        this.handlerHolder = handlerHolder;
    }

    /**
     * Returns without waiting for the command; the holder's handler field must hold a Handler, or
     * the cast fails.
     */
    @Override
    public final void execute(Runnable command) {
        ((Handler) handlerHolder.handler).post(command);
    }
}
