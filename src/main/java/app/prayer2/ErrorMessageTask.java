/*
 * Shows a caught exception's message in the AudioStationsActivity status line, and is meant to run
 * on the UI thread. The prefix is chosen by mode: 0 for playback setup, 1 for rewind, and any
 * other value for forward.
 */
package app.prayer2;

import com.dalravik.practise.cross.AudioStationsActivity;

/**
 * Posted-task Runnable record; mode selects the action.
 */
public final class ErrorMessageTask implements Runnable {
    public final int mode;

    public final AudioStationsActivity activity;

    public final Exception error;

    public ErrorMessageTask(AudioStationsActivity activity, Exception error, int mode) {
        this.mode = mode;
    this.activity = activity;
    this.error = error;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0 -> {
                AudioStationsActivity act = (AudioStationsActivity) activity;
                // String concatenation turns a null message into the text null, so an exception
                // without a message shows Error: null.
                act.statusText.setText("Error: " + error.getMessage());
            }
            case 1 -> {
                AudioStationsActivity act = (AudioStationsActivity) activity;
                act.statusText.setText("Error during rewind: " + error.getMessage());
            }
            default -> {
                AudioStationsActivity act = (AudioStationsActivity) activity;
                act.statusText.setText("Error during forward: " + error.getMessage());
            }
        }
    }
}
