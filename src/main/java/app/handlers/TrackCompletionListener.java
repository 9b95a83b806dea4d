/*
 * Moves SorrowfulActivityInvideo on to its next track each time the MediaPlayer it listens to
 * finishes playing.
 */
package app.handlers;

import android.media.MediaPlayer;

import com.dalravik.practise.rosary.SorrowfulActivityInvideo;

public final class TrackCompletionListener implements MediaPlayer.OnCompletionListener {
    public final int mode;
    public final SorrowfulActivityInvideo video;

    public TrackCompletionListener(final SorrowfulActivityInvideo video, final int mode) {
        this.mode = mode;
        this.video = video;
    }

    @Override
    public final void onCompletion(final MediaPlayer mp) {
        // Both branches call playNextTrack, so mode never changes what happens on completion.
        switch (mode) {
            case 0 -> video.playNextTrack();
            default -> video.playNextTrack();
        }
    }
}
