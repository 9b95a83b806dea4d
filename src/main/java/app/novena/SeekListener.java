package app.novena;

import android.widget.SeekBar;

import app.dispatch.DispatchRunnable;

import com.dalravik.practise.evening.ThreadMainActivity;

/**
 * The St Jude seek bar (0 to 1000 of the track). Dragging pauses the progress ticker and shows the
 * time under the thumb; releasing seeks the player there and restarts the ticker if playing.
 */
public final class SeekListener implements SeekBar.OnSeekBarChangeListener {
    public final ThreadMainActivity activity;

    public SeekListener(ThreadMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            activity.updateTimeDisplay((int) ((long) progress * activity.durationMs / 1000));
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        activity.cancelProgressUpdates();
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        int progress = seekBar.getProgress();
        if (activity.mediaPlayer != null && activity.hasTrackLoaded) {
            activity.mediaPlayer.seekTo((int) ((long) progress * activity.durationMs / 1000));
            activity.currentPosition = progress;
        }
        activity.handler.post(new DispatchRunnable(8, this));
    }
}
