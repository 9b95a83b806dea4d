/*
 * Two-stage startup runnable. Mode 0 hands a mode-1 copy to a new single-thread pool, so the work
 * runs off the calling thread. Any other mode calls ActionBarHelper.start with a
 * ScheduledTask(12), the default listener and false.
 */
package app.task;

import android.content.Context;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import o.ScheduledTask;
import actionbar.ActionBarHelper;

public final class StartupTask implements Runnable {

    public final int mode;

    public final Context context;

    public StartupTask(Context context, int mode) {
        this.mode = mode;
        this.context = context;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        Context context = this.context;
        switch (mode) {
            case 0:
                    // With core size 0 and at most 1 thread on an unbounded queue, the single
                    // worker is created on demand, and with zero keep-alive it ends once the queue
                    // is empty.
                    new ThreadPoolExecutor(
                                    0,
                                    1,
                                    0,
                                    TimeUnit.MILLISECONDS,
                                    new LinkedBlockingQueue<>())
                            .execute(new StartupTask(context, 1));
                break;
            default:
                    ActionBarHelper.start(
                            context,
                            new ScheduledTask(12),
                            ActionBarHelper.defaultListener,
                            false);                break;
            }
    }
}
