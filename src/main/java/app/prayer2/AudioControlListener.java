/*
 * Handles the audio screen's buttons for an AudioStationsActivity: mode 0 toggles play and pause,
 * mode 1 rewinds, and any other mode fast-forwards. The toggle reads the activity's playing flag
 * and mediaPlayer to pick one of three paths: pause a running player, resume an existing one, or
 * start a worker thread that builds and prepares a new one. Rewind and forward also run on their
 * own threads, so those clicks do not wait on the activity lock that the tasks hold.
 */
package app.prayer2;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.dalravik.practise.cross.AudioStationsActivity;

/**
 * Dispatch record for button listeners in this package.
 * Mode selects the action.
 */
public final class AudioControlListener implements View.OnClickListener {
    public final int mode;

    public final AudioStationsActivity activity;

    public AudioControlListener(AudioStationsActivity activity, int mode) {
        this.mode = mode;
    this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0 -> {
                AudioStationsActivity act = (AudioStationsActivity) activity;
                ConnectivityManager cm = (ConnectivityManager) act.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
                // isConnectedOrConnecting counts a network that is still connecting as online; a
                // null active network means offline.
                boolean isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();

                // The check comes before everything else, so while offline even a pause tap only
                // sets this message and leaves playback running.
                if (!isConnected) {
                    act.statusText.setText("No internet connection");
                    break;
                }

                // While a recording is preparing, playing is already true. If mediaPlayer is still
                // null this gives mode 8's message; if the player exists but is not yet playing,
                // the tap does nothing.
                if (act.playing) {
                    synchronized (act) {
                        if (act.mediaPlayer != null) {
                            if (act.mediaPlayer.isPlaying()) {
                                try {
                                    act.mediaPlayer.pause();
                                    act.playing = false;
                                    // The countdown stops with the audio; resuming starts a new one.
                                    if (act.progressTimer != null) {
                                        act.progressTimer.cancel();
                                    }
                                    act.runOnUiThread(new AudioActionTask(act, 6));
                                } catch (IllegalStateException e) {
                                    e.printStackTrace();
                                    act.runOnUiThread(new AudioActionTask(act, 7));
                                }
                            }
                        } else {
                            act.runOnUiThread(new AudioActionTask(act, 8));
                        }
                    }
                } else if (act.mediaPlayer != null) {
                    // A paused recording resumes where it stopped; preparing it again would fail
                    // on a player that is already prepared.
                    synchronized (act) {
                        try {
                            act.mediaPlayer.start();
                            act.playing = true;
                            act.runOnUiThread(new AudioActionTask(act, 14));
                            // The new countdown covers only what is left: a 600000 ms recording
                            // paused at 150000 ms gets a 450000 ms countdown.
                            act.progressTimer = new ProgressCountdownTimer(act,
                                    act.mediaPlayer.getDuration() - act.mediaPlayer.getCurrentPosition(), 0).start();
                        } catch (IllegalStateException e) {
                            // If start throws, playing stays false and the generic play error is
                            // shown.
                            e.printStackTrace();
                            act.runOnUiThread(new AudioActionTask(act, 10));
                        }
                    }
                } else {
                    // Preparing playback runs on its own thread. UI updates come back through
                    // runOnUiThread. It counts as playing from here, so a tap while the recording
                    // prepares is not taken for a resume.
                    act.playing = true;
                    Thread playerThread = new Thread(new AudioActionTask(act, 4));
                    playerThread.start();
                }
            }
            case 1 -> {
                AudioStationsActivity act = (AudioStationsActivity) activity;
                // Nothing happens until a player exists; the seek itself runs in AudioActionTask
                // mode 5 on a new thread.
                if (act.mediaPlayer != null) {
                    Thread rewindThread = new Thread(new AudioActionTask(act, 5));
                    rewindThread.start();
                }
            }
            default -> {
                AudioStationsActivity act = (AudioStationsActivity) activity;
                // Same rule as rewind, with mode 9 moving forward.
                if (act.mediaPlayer != null) {
                    Thread forwardThread = new Thread(new AudioActionTask(act, 9));
                    forwardThread.start();
                }
            }
        }
    }
}
