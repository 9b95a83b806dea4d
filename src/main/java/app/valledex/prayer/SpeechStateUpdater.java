/*
 * Applies a speech state change to the detail screen. It sets isPlaying and redraws the play/pause
 * icon, so the toggle in SpeakButtonListener sees the engine's real state. Mode 0 marks speech as
 * running.
 */
package app.valledex.prayer;

import app.novena.TtsProgressListener;

import com.dalravik.practise.valledex.ValledexDetailActivity;

public final class SpeechStateUpdater implements Runnable {
    // 0: speech started, otherwise: speech stopped
    public final int mode;
    public final TtsProgressListener listener;

    public SpeechStateUpdater(TtsProgressListener ttsProgressListener, int mode) {
        this.mode = mode;
        this.listener = ttsProgressListener;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        TtsProgressListener ttsProgressListener = this.listener;
        switch (mode) {
            case 0: {
                // host must be a ValledexDetailActivity, or this cast throws ClassCastException.
                ValledexDetailActivity valledexDetailActivity = (ValledexDetailActivity) ttsProgressListener.activity;
                valledexDetailActivity.isPlaying = true;
                valledexDetailActivity.updatePlayPauseIcon();
                break;
            }
            // Mode 1 and every other mode do the same thing: they mark speech as stopped.
            case 1: {
                ValledexDetailActivity valledexDetailActivity = (ValledexDetailActivity) ttsProgressListener.activity;
                valledexDetailActivity.isPlaying = false;
                valledexDetailActivity.updatePlayPauseIcon();
                break;
            }
            default: {
                ValledexDetailActivity valledexDetailActivity = (ValledexDetailActivity) ttsProgressListener.activity;
                valledexDetailActivity.isPlaying = false;
                valledexDetailActivity.updatePlayPauseIcon();
                break;
            }
        }
    }
}
