/*
 * Moves the audio screen on to the next prayer each time the media player finishes a track.
 */
package app.scroll;

import android.media.MediaPlayer;

import com.dalravik.practise.divine.DivineMercyAudioActivity;

public final class PrayerCompletionListener implements MediaPlayer.OnCompletionListener {
    public final int mode;
    public final DivineMercyAudioActivity activity;

    public PrayerCompletionListener(DivineMercyAudioActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        // Every mode value, 0 or any other, leads to the same call to playNextPrayer.
        switch (this.mode) {
            case 0:
                this.activity.playNextPrayer();
                return;
            default:
                this.activity.playNextPrayer();
                return;
        }
    }
}
