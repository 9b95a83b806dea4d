/*
 * Runnable that, when run with kind 0, casts its target to PrayerRequestActivity and passes
 * shouldShow to setLoadingState; other kinds do nothing.
 */
package app.prayer.listeners;

import android.view.KeyEvent;

import com.dalravik.practise.prayer_request.PrayerRequestActivity;

/**
 * Kind 0 sets the loading state on a PrayerRequestActivity.
 */
public final class DeferredActionRunnable implements Runnable {
    public final int kind;
    /**
     * Typed as KeyEvent.Callback, which activities implement; kind 0 needs a PrayerRequestActivity
     * here or the cast fails.
     */
    public final KeyEvent.Callback target;
    public final boolean shouldShow;

    public DeferredActionRunnable(KeyEvent.Callback target, boolean shouldShow, int kind) {
        this.kind = kind;
        this.target = target;
        this.shouldShow = shouldShow;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                PrayerRequestActivity dialog = (PrayerRequestActivity) target;
                dialog.setLoadingState(shouldShow);
                break;
            }
        }
    }
}
