/*
 * Counts down in one-second ticks for a host activity chosen by mode. Mode 0 drives the
 * remaining-time label of an AudioStationsActivity through posted tasks. Any other mode drives a
 * BibleSortingActivity's timer bar and moves to the next question at the end.
 */
package app.prayer2;

import android.os.CountDownTimer;
import android.widget.Toast;

import com.dalravik.practise.cross.AudioStationsActivity;
import com.dalravik.practise.fiftyquestions.BibleSortingActivity;

import app.bridge.BaseActivity;
import app.dispatch.DispatchRunnable;

/**
 * Dispatch record for timer overrides in this package.
 * Mode selects the timer behavior.
 */

public final class ProgressCountdownTimer extends CountDownTimer {
    public final int mode;
    public final BaseActivity target;

    public ProgressCountdownTimer(BaseActivity target, long millisInFuture, int mode) {
        // Ticks arrive about every 1000 ms until millisInFuture has passed.
        super(millisInFuture, 1000);
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        switch (mode) {
            case 0 -> {
                AudioStationsActivity act = (AudioStationsActivity) target;
                act.runOnUiThread(new TimeUpdateTask(this, millisUntilFinished));
            }
            default -> {
                BibleSortingActivity act = (BibleSortingActivity) target;
                // This is the time remaining, not elapsed, in whole seconds with truncation: 29500
                // ms gives 29, so the bar shrinks toward zero.
                int secondsPassed = (int) (millisUntilFinished / 1000);
                act.timerProgressBar.setProgress(secondsPassed);
            }
        }
    }

    @Override
    public void onFinish() {
        switch (mode) {
            case 0 -> {
                AudioStationsActivity act = (AudioStationsActivity) target;
                act.runOnUiThread(new DispatchRunnable(1, this));
            }
            default -> {
                BibleSortingActivity act = (BibleSortingActivity) target;
                // Clears the bar before the next question is shown.
                act.timerProgressBar.setProgress(0);
                Toast.makeText(act, "Time's up!", Toast.LENGTH_SHORT).show();
                act.showNextQuestion();
            }
        }
    }
}
