/*
 * Builds named daemon threads, so its threads never keep the process alive. Action 0 gives
 * "AdMobBackground" threads and any other action gives "PrayerLoader" threads.
 */
package app.listeners;

import java.util.concurrent.ThreadFactory;

public final class BackgroundThreadFactory implements ThreadFactory {

    public final int action;
    public BackgroundThreadFactory(int action) {
        this.action = action ;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        String str;
        Thread thread;

        switch (this.action) {
            case 0:
                str = "AdMobBackground";
                break;
            default:
                str = "PrayerLoader";
                break;
        }

        thread = new Thread(runnable, str);
        thread.setDaemon(true);

        // Loader threads get priority 4, one below Thread.NORM_PRIORITY; AdMob threads keep the
        // priority inherited from the thread that creates them.
        if (this.action != 0) {
            thread.setPriority(4);
        }

        return thread;
    }

}
