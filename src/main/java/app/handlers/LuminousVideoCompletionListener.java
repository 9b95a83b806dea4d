/*
 * Moves a LuminousActivityInVideo on to its next track, through advanceToNextTrack, when its
 * MediaPlayer finishes playing.
 */
package app.handlers;

import android.media.MediaPlayer;

import com.dalravik.practise.rosary.LuminousActivityInVideo;

public final class LuminousVideoCompletionListener implements MediaPlayer.OnCompletionListener {
    public final int mode;
    public final LuminousActivityInVideo video;

    public LuminousVideoCompletionListener(final LuminousActivityInVideo video, final int mode) {
        this.mode = mode;
        this.video = video;
    }

    @Override
    public final void onCompletion(MediaPlayer mp) {
        // Mode 0 and every other mode run the same call, so the mode has no effect on the outcome.
        switch (mode) {
            case 0 -> {
                video.advanceToNextTrack();
            }
            default -> {
                video.advanceToNextTrack();
            }
        }
    }
}
