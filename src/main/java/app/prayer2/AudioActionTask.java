/*
 * Runs one step of audio-station playback against an AudioStationsActivity, picked by mode.
 * AudioControlListener starts modes 4, 5 and 9 on worker threads, where they work the MediaPlayer.
 * They hold the activity's monitor, the same lock the click handler takes, and report problems by
 * posting a message-only mode or an ErrorMessageTask through runOnUiThread. The other modes only
 * change views, so they must run on the UI thread. Mode 14, reached through default, shows the
 * playing state and makes visible again the labels that mode 6 hides.
 */
package app.prayer2;

import android.media.MediaPlayer;
import android.view.View;

import com.dalravik.practise.R;
import com.dalravik.practise.cross.AudioStationsActivity;

import java.io.IOException;

import app.galnonia.CompletionHandler;
import app.dispatch.ErrorListener;

/**
 * Posted-task Runnable record; mode selects the action.
 */
public final class AudioActionTask implements Runnable {
    /**
     * Selects the branch in run; any value without its own case, such as 14, falls through to the
     * playing display.
     */
    public final int mode;

    public final AudioStationsActivity activity;

    public AudioActionTask(AudioStationsActivity activity, int mode) {
        this.mode = mode;
    this.activity = activity;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0 -> {
                AudioStationsActivity act = (AudioStationsActivity) activity;
                act.statusText.setText("Audio stopped unexpectedly");
            }
            case 1 -> {
                AudioStationsActivity act = (AudioStationsActivity) activity;
                act.statusText.setText("No audio to stop");
            }
            case 2 -> {
                AudioStationsActivity act = (AudioStationsActivity) activity;
                // Resets the display to its idle state: the play icon, and both time labels back
                // at zero.
                act.audioControlButton.setImageResource(R.drawable.cross_play);
                act.statusText.setText("Stopped");
                act.durationText.setText("00:00");
                act.remainingTimeText.setText("00:00");
            }
            case 3 -> {
                AudioStationsActivity act = (AudioStationsActivity) activity;
                act.statusText.setText("Error resetting audio");
            }
            case 4 -> {
                AudioStationsActivity act = (AudioStationsActivity) activity;
                // Holding the activity's lock keeps a pause or resume tap from touching the player
                // while it is being set up.
                synchronized (act) {
                    try {
                        if (act.mediaPlayer == null) {
                            // An existing player is reused rather than replaced; only a null field
                            // gets a fresh instance.
                            act.mediaPlayer = new MediaPlayer();
                        }
                        act.mediaPlayer.setDataSource("https://www.discerninghearts.com/Devotionals/Stations-of-the-Cross.mp3");

                        // prepareAsync returns at once, and playback begins later in
                        // PreparedListener mode 0, not here.
                        act.mediaPlayer.prepareAsync();

                        act.mediaPlayer.setOnPreparedListener(new PreparedListener(act, 0));
                        act.mediaPlayer.setOnCompletionListener(new CompletionHandler(1, act));
                        act.mediaPlayer.setOnErrorListener(new ErrorListener(act, 1));

                    } catch (IOException e) {
                        e.printStackTrace();
                        act.runOnUiThread(new AudioActionTask(act, 10));
                    } catch (Exception e) {
                        e.printStackTrace();
                        act.runOnUiThread(new ErrorMessageTask(act, e, 0));
                    }
                }
            }
            case 5 -> {
                AudioStationsActivity act = (AudioStationsActivity) activity;
                synchronized (act) {
                    try {
                        int currentPosition = act.mediaPlayer.getCurrentPosition();
                        // The rewind target is the current position less 5000 ms, floored at zero:
                        // from 3200 ms it seeks to 0, from 12000 ms to 7000.
                        int newPosition = Math.max(currentPosition - 5000, 0);
                        act.mediaPlayer.seekTo(newPosition);
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                        act.runOnUiThread(new AudioActionTask(act, 11));
                    } catch (Exception e) {
                        e.printStackTrace();
                        act.runOnUiThread(new ErrorMessageTask(act, e, 1));
                    }
                }
            }
            case 6 -> {
                AudioStationsActivity act = (AudioStationsActivity) activity;
                act.audioControlButton.setImageResource(R.drawable.cross_play);
                act.statusText.setText("Paused");

                act.durationText.setVisibility(View.GONE);
                act.remainingTimeText.setVisibility(View.GONE);
            }
            case 7 -> {
                AudioStationsActivity act = (AudioStationsActivity) activity;
                act.statusText.setText("Error pausing audio");
            }
            case 8 -> {
                AudioStationsActivity act = (AudioStationsActivity) activity;
                act.statusText.setText("No audio to pause");
            }
            case 9 -> {
                AudioStationsActivity act = (AudioStationsActivity) activity;
                synchronized (act) {
                    try {
                        int currentPosition = act.mediaPlayer.getCurrentPosition();
                        int duration = act.mediaPlayer.getDuration();
                        // The forward target is 5000 ms past the current position, capped at the
                        // duration: at 58000 ms of a 60000 ms recording it seeks to 60000.
                        int newPosition = Math.min(currentPosition + 5000, duration);
                        act.mediaPlayer.seekTo(newPosition);
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                        act.runOnUiThread(new AudioActionTask(act, 12));
                    } catch (Exception e) {
                        e.printStackTrace();
                        act.runOnUiThread(new ErrorMessageTask(act, e, 2));
                    }
                }
            }
            case 10 -> {
                AudioStationsActivity act = (AudioStationsActivity) activity;
                act.statusText.setText("Error playing audio");
            }
            case 11 -> {
                AudioStationsActivity act = (AudioStationsActivity) activity;
                act.statusText.setText("Cannot rewind audio right now");
            }
            case 12 -> {
                AudioStationsActivity act = (AudioStationsActivity) activity;
                act.statusText.setText("Cannot forward audio right now");
            }
            case 13 -> {
                AudioStationsActivity act = (AudioStationsActivity) activity;
                // Unlike the other message modes, this one also calls stopPlayback on the
                // activity.
                act.statusText.setText("Error playing audio");
                act.stopPlayback();
            }
            default -> {
                AudioStationsActivity act = (AudioStationsActivity) activity;
                act.audioControlButton.setImageResource(R.drawable.cross_pause);
                act.statusText.setText("Playing");

                act.durationText.setVisibility(View.VISIBLE);
                act.remainingTimeText.setVisibility(View.VISIBLE);
            }
        }
    }
}
