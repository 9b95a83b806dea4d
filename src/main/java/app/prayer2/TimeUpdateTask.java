/*
 * Shows one countdown tick's remaining time, formatted by AudioStationsActivity.formatTime, in the
 * remaining-time label; it is meant to be posted to the UI thread.
 */
package app.prayer2;

import com.dalravik.practise.cross.AudioStationsActivity;

/**
 * Updates the remaining-time label on the UI thread.
 */
public final class TimeUpdateTask implements Runnable {
    public final ProgressCountdownTimer timer;
    public final long millis;

    public TimeUpdateTask(ProgressCountdownTimer timer, long millisUntilFinished) {
        this.timer = timer;
        this.millis = millisUntilFinished;
    }

    @Override
    public void run() {
        // Only timers built for an AudioStationsActivity work here.
        AudioStationsActivity act = (AudioStationsActivity) timer.target;
        act.remainingTimeText.setText(AudioStationsActivity.formatTime(millis));
    }
}
