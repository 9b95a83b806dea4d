/*
 * Adapts a Runnable to Choreographer's frame callback, running it each time the frame fires and
 * ignoring the timestamp.
 */
package app.task;

import android.view.Choreographer;

public final class FrameRunnableAdapter implements Choreographer.FrameCallback {
    public final Runnable task;

    public FrameRunnableAdapter(Runnable task) {
        this.task = task;
    }

    @Override
    public final void doFrame(long frameTimeNanos) {
        task.run();
    }
}
