/*
 * Stores a work scheduler, a runnable scheduler and an empty map of runnables, all set once in the
 * constructor.
 */
package app.work;

import app.logging.Logger;

import app.scheduling.Scheduler;

import java.util.HashMap;

public final class DelayedWorkTracker {
    public static final String TAG;
    /**
     * Holds the runnableScheduler argument.
     */
    public final Scheduler mAlarmManager;
    public final WorkScheduler mWorkManagerConfiguration;
    /**
     * Raw map that starts empty.
     */
    public final HashMap mRunnables;

    static {
        TAG = Logger.tag("DelayedWorkTracker");
    }

    public DelayedWorkTracker(WorkScheduler workManagerConfiguration, Scheduler runnableScheduler) {
        this.mWorkManagerConfiguration = workManagerConfiguration;
        this.mAlarmManager = runnableScheduler;
        this.mRunnables = new HashMap();
    }

}
