/*
 * Runs one deferred step of the GalnoniaLatinEnglish screen, chosen by action. Actions 1 and 2
 * both run onTick, 0 refreshes the controls, and any other value runs onDelayedUpdate.
 */
package app.galnonia;

import com.dalravik.practise.galnonia.GalnoniaLatinEnglish;

public final class GalnoniaTask implements Runnable {
    public final GalnoniaLatinEnglish activity;
    public final int action;

    public GalnoniaTask(GalnoniaLatinEnglish activity, int action) {
        this.action = action;
       this.activity =activity;
    }
    @Override
    public final void run() {
        switch(action) {
            case 1:
                GalnoniaLatinEnglish.onTick(activity);
                break;
            case 2:
                GalnoniaLatinEnglish.onTick(activity);
                break;
            case 0:
                // The task may run after the screen has started finishing or has been destroyed,
                // when its views should no longer be refreshed.
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    activity.refreshControls();
                }
                break;
            default:
                GalnoniaLatinEnglish.onDelayedUpdate(activity);
                break;
        }
    }
}
