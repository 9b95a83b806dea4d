/*
 * Plays a hymn when its button is clicked. If a copy of the song exists under the app's files
 * directory, it is played with a new MediaPlayer. Otherwise, with a network connection, a
 * ContentLoadTask is started with the song URL and file name; without one, a toast asks for data
 * or Wi-Fi. After local setup it connects the activity's completion callback, seek bar and pause
 * button to this listener or the activity, and shows the file name in a toast.
 */
package app.velmeza;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import app.back.AdTimeoutRunnable;
import app.listeners.ClickDispatcher;
import app.listeners.ContentLoadTask;
import app.audio.PlayerSeekListener;

import com.dalravik.practise.hymns.AudioVelmeZaReaderMainActivity;

import java.io.File;
import java.io.IOException;

public final class SongPlayClickListener implements View.OnClickListener {
    public final String songFileName, songUrl;
    public final AudioVelmeZaReaderMainActivity activity;

    public SongPlayClickListener(AudioVelmeZaReaderMainActivity activity, String songFileName, String songUrl) {
        this.activity = activity;
        this.songFileName = songFileName;
        this.songUrl = songUrl;
    }

    @Override public final void onClick(View v) {
        final String songFileName = this.songFileName;
        final int DEFAULT_INDEX = AudioVelmeZaReaderMainActivity.DEFAULT_INDEX;
        final AudioVelmeZaReaderMainActivity activity = this.activity;

        boolean songOnPhone = false;
        try {
            File file;
            // The path is plain string concatenation, so the name needs its own leading slash:
            // "/a.mp3" gives songs/a.mp3, while "a.mp3" gives songsa.mp3. On N and later the file
            // is also kept in activity.cacheFile.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                activity.cacheFile = new File(activity.getFilesDir() + "/songs" + songFileName);
                Log.d("AudioVelmeZaReaderMainActivity", activity.cacheFile.toString());
                file = activity.cacheFile;
            } else {
                file = new File(activity.getFilesDir() + "/songs" + songFileName);
                Log.d("AudioVelmeZaReaderMainActivity", file.toString());
            }

            if (file.exists()) songOnPhone = true;

        } catch (Exception e) {
            Log.e("AudioVelmeZaReaderMainActivity", "Error checking file: " + songFileName, e);

            // Handle other unexpected exceptions
            songOnPhone = false;
        }

        Toast mToast;

        // The buttons switch to the playing state before playback is tried, and switch back if
        // setup fails.
        if (songOnPhone) {
            activity.playButton.setVisibility(View.GONE);
            activity.pauseButton.setVisibility(View.VISIBLE);

            // Initialize mFile based on the SDK version
            File mFile = null;
            // Both branches build the same path as the existence check above.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                mFile = new File(activity.getFilesDir() + "/songs" + songFileName);
                Log.d("AudioVelmeZaReaderMainActivity", mFile.toString());
            } else {
                mFile = new File(activity.getFilesDir() + "/songs" + songFileName);
            }

            // Create a file URI from the mFile object
            Uri uri = Uri.fromFile(mFile);
            if(uri != null) {
                // A new player replaces whatever activity.mediaPlayer held, and the stream type is
                // set before the data source.
                activity.mediaPlayer = new MediaPlayer();
                activity.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

                // Playback only starts once the source is set and prepared
                boolean ready = true;
                try {
                    activity.mediaPlayer.setDataSource(activity.getApplicationContext(), uri);
                } catch (IllegalArgumentException | SecurityException | IllegalStateException e) {
                    Toast.makeText(activity.getApplicationContext(), "You might not have set the URI correctly!",
                            Toast.LENGTH_LONG).show();
                    ready = false;
                } catch (IOException e) {
                    Toast.makeText(activity.getApplicationContext(), "Error accessing the file!",
                            Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                    ready = false;
                }

                // prepare is synchronous and blocks until the file is ready to play.
                if (ready) {
                    try {
                        activity.mediaPlayer.prepare();
                    } catch (IllegalStateException | IOException e) {
                        Toast.makeText(activity.getApplicationContext(), "You might not set the URI correctly!",
                                Toast.LENGTH_LONG).show();
                        ready = false;
                    }
                }

                if (!ready) {
                    // On failure the player is released and the field is cleared, so the null
                    // checks below skip the completion listener and seek bar setup.
                    activity.mediaPlayer.release();
                    activity.mediaPlayer = null;
                    activity.playButton.setVisibility(View.VISIBLE);
                    activity.pauseButton.setVisibility(View.GONE);
                }

                if (ready) {
                    if (!activity.mediaPlayer.isPlaying() || activity.mediaPlayer != null) {
                        activity.mediaPlayer.start();
                        activity.pauseButton.setVisibility(View.VISIBLE);
                        activity.playButton.setVisibility(View.GONE);
                    }

                    // Post a task one second later while the song is playing
                    if (activity.mediaPlayer != null && activity.mediaPlayer.isPlaying()) {
                        AdTimeoutRunnable mAdTimeout = new AdTimeoutRunnable(24, activity);
                        // The no-argument Handler binds to the calling thread's looper, here the
                        // thread that delivered the click.
                        android.os.Handler handler = new android.os.Handler();
                        handler.postDelayed(mAdTimeout, 1000);
                    }
                }
            } else Toast.makeText(activity.getApplicationContext(), "URI creation failed!",
                    Toast.LENGTH_LONG).show();

            // The activity receives the completion callback when the track ends.
            if (activity.mediaPlayer != null) activity.mediaPlayer.setOnCompletionListener(activity);

            if (activity.mediaPlayer != null) {
                // The seek bar's range equals the track length in milliseconds, as given by
                // getDuration.
                activity.seekBar.setMax(activity.mediaPlayer.getDuration());
                activity.seekBar.setOnSeekBarChangeListener(new PlayerSeekListener(3, this));
            }

            activity.pauseButton.setOnClickListener(new ClickDispatcher(13, this));

            mToast = Toast.makeText(activity.getBaseContext(), songFileName, Toast.LENGTH_LONG);
        } else {
            // Check network availability
            final ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
            final NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            // No active network, or one that is not connected, counts as offline.
            final boolean isConnected = activeNetwork != null && activeNetwork.isConnected();

            if (isConnected) {
                // Returns right after starting the task, so no toast is shown on this path.
                new ContentLoadTask(activity, 1).execute(new String[]{songUrl, songFileName});
                return;
            }
            mToast = Toast.makeText(activity, "You need network to play hymns, switch on Data Or Wifi", Toast.LENGTH_LONG);
        }

        // Reached with the file-name toast after local playback setup, or with the network warning
        // when offline.
        mToast.show();
    }
}
