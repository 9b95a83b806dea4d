package app.calendar;

import android.util.Log;

import com.dalravik.practise.calendar.LiturgicalCalendarActivity;

/**
 * Activity-specific implementation of Runnable for timeout handling.
 */
public final class ActivityTimeoutRunnable implements Runnable {
    public final int type;
    public final LiturgicalCalendarActivity activity;
    
    public ActivityTimeoutRunnable(LiturgicalCalendarActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }
    
    @Override
    public void run() {
        switch (type) {
            // Clears adLoadRequested only if it is still set, so a load that already finished is
            // left alone.
            case 0: // Ad timeout
                if (activity.adLoadRequested) {
                    Log.w("LiturgicalCalendarApp", "Ad loading timed out");
                    activity.adLoadRequested = false;
                }
                break;
            // Finishes only if a finish is still pending and the activity is not already finishing
            // or destroyed.
            default: // Back press timeout
                if (activity.finishPending && !activity.isDestroyed() && !activity.isFinishing()) {
                    Log.w("LiturgicalCalendarApp", "Back press timeout reached, finishing activity");
                    activity.finishActivity();
                }
                break;
        }
    }
}
