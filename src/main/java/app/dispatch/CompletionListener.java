/*
 * Handles the end of a stream by stopping progress updates and clearing isPlaying. It also resets
 * pausedPosition to 0, so the next prepare in PreparedListener starts from the beginning instead
 * of seeking. Finally it posts a BookListUpdater with code 26 and timeText to mainHandler.
 */
package app.dispatch;

import android.media.MediaPlayer;
import android.widget.TextView;

import com.dalravik.practise.commons.CommonPrayerStreamActivity;

import app.bridge.BookListUpdater;

public final class CompletionListener implements MediaPlayer.OnCompletionListener {

    public final CommonPrayerStreamActivity activity;
    public final TextView timeText;

    public CompletionListener(CommonPrayerStreamActivity activity, TextView timeText) {
        this.activity = activity;
        this.timeText = timeText;
    }

    @Override
    public final void onCompletion(MediaPlayer mp) {
        activity.stopProgressUpdates();
        activity.pausedPosition = 0;
        activity.isPlaying = false;
        activity.mainHandler.post(new BookListUpdater(activity, 26, timeText));
    }
}
