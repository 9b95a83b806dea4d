/*
 * Writes one progress snapshot to the seek bar and the time label, as posted to mainHandler by
 * ProgressUpdater.
 */
package app.dispatch;

import android.widget.SeekBar;
import android.widget.TextView;

import com.dalravik.practise.commons.CommonPrayerStreamActivity;

public final class ProgressTextUpdater implements Runnable {
    public final CommonPrayerStreamActivity activity;
    public final SeekBar seekBar;
    public final int position;
    public final int duration;
    public final TextView timeText;

    public ProgressTextUpdater(CommonPrayerStreamActivity activity, SeekBar seekBar, int position, int duration, TextView timeText) {
        this.activity = activity;
        this.seekBar = seekBar;
        this.position = position;
        this.duration = duration;
        this.timeText = timeText;
    }

    @Override
    public final void run() {
        if (activity.isDestroyed) return;
        try {
            // The percentage uses long arithmetic, so 100 * position cannot overflow int; position
            // 30000 of 120000 gives 25. ProgressUpdater posts this only when duration is positive,
            // so the division never sees zero.
            seekBar.setProgress((int) ((long) 100 * position / duration));
            timeText.setText(String.format("%s/ %s", activity.formatTime(position), activity.formatTime(duration)));
        } catch (Exception ignored) {}
    }
}
