/*
 * Runs one of two background jobs for the reading activity, chosen by mode. Mode 0 reads the
 * chapters for the intent's "reading" extra through a BookmarkStore, then posts them to the main
 * handler in a UiUpdateTask. Any other mode creates the raw "cool" MediaPlayer and installs it as
 * activity.mediaPlayer with a completion handler. The activity is held weakly and rechecked in
 * every phase, so a task that outlives its activity makes no changes to it. A player created for a
 * closed activity is released.
 */
package app.reading;

import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.util.Log;

import com.dalravik.practise.R;
import com.dalravik.practise.readings.ReadingMainActivity;

import app.galnonia.CompletionHandler;
import app.bible.adapter.BookmarkStore;
import app.practise.callbacks.UiUpdateTask;
import app.util.LogHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public final class ReadingAsyncTask extends AsyncTask {

    public final int mode;
    public static final int DEFAULT_MODE = 0;
    /**
     * Weak so a running task does not keep a closed activity alive; every phase must handle get()
     * returning null.
     */
    public final WeakReference activityRef;

    public ReadingAsyncTask(ReadingMainActivity activity, int mode) {
        super();
        this.mode = mode;
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public final Object doInBackground(Object[] objArr) {
        switch (mode) {
            case 0: {
                // Load the readings for the day passed in the launching intent
                ReadingMainActivity activity = (ReadingMainActivity) this.activityRef.get();
                ArrayList fetchedData;

                // A gone or finishing activity yields an empty list rather than null.
                if (activity == null || activity.isFinishing()) {
                    fetchedData = new ArrayList<>();
                } else {
                    new ArrayList<>();
                    try {
                        // The store is closed in finally even when prepare or fetch throws; the
                        // outer catch then turns the failure into an empty list.
                        BookmarkStore holder = new BookmarkStore(activity, 9);
                        try {
                            BookmarkStore.prepare();
                            // A missing "reading" extra defaults to 0.
                            fetchedData = holder.fetchChapters(activity.getIntent().getIntExtra("reading", 0));
                        } finally {
                            holder.close();
                        }
                    } catch (Exception e) {
                        Log.e("ReadingMainActivity", "Error fetching data", e);
                        fetchedData = new ArrayList<>();
                    }
                }

                return fetchedData;
            }
            default: {
                // Create the background audio player
                ReadingMainActivity activity = (ReadingMainActivity) this.activityRef.get();
                if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
                    try {
                        // MediaPlayer.create returns null when creation fails, and a thrown
                        // exception also ends in null; onPostExecute reports the null.
                        return MediaPlayer.create(activity, R.raw.cool);
                    } catch (Exception e) {
                        LogHelper.logError(e, new StringBuilder("Error initializing MediaPlayer: "), "InitMediaPlayerTask");
                    }
                }
                return null;
            }
        }
    }

    @Override
    public final void onPostExecute(Object result) {
        switch (mode) {
            case 0: {
                ArrayList newData = (ArrayList) result;
                super.onPostExecute(newData);
                ReadingMainActivity activity = (ReadingMainActivity) this.activityRef.get();

                // Only a live activity with a non-null list gets an update; for a gone or
                // finishing activity the result is dropped without logging.
                if (activity == null || activity.isFinishing()) {
                } else if (newData == null) {
                    Log.e("ReadingMainActivity", "updateListView: Received null newData");
                } else {
                    // The list reaches the UI through a UiUpdateTask with code 10, posted to the
                    // main handler.
                    activity.mainHandler.post(new UiUpdateTask(activity, 10, newData));
                }
                return;
            }
            default: {
                MediaPlayer mediaPlayer = (MediaPlayer) result;
                ReadingMainActivity activity = (ReadingMainActivity) this.activityRef.get();

                // The player is adopted only by a live activity. Otherwise it is released here,
                // because nothing else received it.
                if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
                    if (mediaPlayer == null) {
                        Log.e("InitMediaPlayerTask", "MediaPlayer initialization failed.");
                    } else {
                        activity.mediaPlayer = mediaPlayer;
                        // A CompletionHandler with code 4 is registered for the end of playback.
                        mediaPlayer.setOnCompletionListener(new CompletionHandler(4, activity));
                    }
                } else if (mediaPlayer != null) {
                    mediaPlayer.release();
                }
                return;
            }
        }
    }

    @Override
    public final void onPreExecute() {
        switch (mode) {
            case 0: {
                super.onPreExecute();
                ReadingMainActivity activity = (ReadingMainActivity) activityRef.get();

                if (activity == null || activity.isFinishing()) {
                    // Cancelling before doInBackground starts means the fetch does not run, and
                    // the framework calls onCancelled instead of onPostExecute.
                    cancel(true);
                }
                return;
            }
            default:
                super.onPreExecute();
                return;
        }
    }
}
