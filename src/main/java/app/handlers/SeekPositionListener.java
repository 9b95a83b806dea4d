/*
 * Lets the user scrub through the GloriousActivityInVideo2 media player with a seek bar. Touch
 * start stops the activity's progress updates and pauses playback, each drag step seeks, and touch
 * end resumes playback if it had been running and then restarts the updates.
 */
package app.handlers;

import android.util.Log;
import android.widget.SeekBar;

import com.dalravik.practise.rosary.GloriousActivityInVideo2;

public final class SeekPositionListener implements SeekBar.OnSeekBarChangeListener {
    public final GloriousActivityInVideo2 activity;
    /**
     * Holds the activity's isPlaying flag from touch start until touch end.
     */
    public boolean wasPlaying;

    public SeekPositionListener(final GloriousActivityInVideo2 activity) {
        this.activity = activity;
        this.wasPlaying = false;
    }

    @Override
    public final void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
        if (fromUser && activity.mediaPlayer != null) {
            try {
                final int duration = activity.mediaPlayer.getDuration();
                if (duration > 0) {
                    // Progress 250 on a 200000 ms track gives 250 * 200000 / 1000 = 50000 ms; the
                    // long cast keeps the product from overflowing int on long tracks.
                    final int position = (int) ((long) progress * duration / 1000); // progress is in thousandths of the duration
                    activity.mediaPlayer.seekTo(position);
                    Log.d("GloriousActivity", "Seeked to position: " + position + "ms");
                }
            } catch (final Exception e) {
                Log.e("GloriousActivity", "Error seeking to position", e);
            }
        }
    }

    @Override
    public final void onStartTrackingTouch(final SeekBar seekBar) {
        activity.stopProgressUpdates();
        wasPlaying = activity.isPlaying;
        if (activity.mediaPlayer != null && activity.mediaPlayer.isPlaying()) {
            activity.mediaPlayer.pause();
        }
    }

    @Override
    public final void onStopTrackingTouch(final SeekBar seekBar) {
        if (wasPlaying && activity.mediaPlayer != null) {
            activity.mediaPlayer.start();
        }
        activity.startProgressUpdates();
    }
}
