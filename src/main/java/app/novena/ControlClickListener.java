package app.novena;

import android.os.Build;
import android.view.View;

import com.dalravik.practise.evening.ThreadMainActivity;

/**
 * The St Jude player controls. Kind 0 plays, pauses or resumes; 1 steps through the playback
 * speeds; 2 shows the text of the prayer being played; 3 moves on to the next day once the current
 * day is completed (days 1 to 9).
 */
public final class ControlClickListener implements View.OnClickListener {
    public static final float[] SPEEDS = {0.75f, 1.0f, 1.25f, 1.5f, 2.0f};

    public final ThreadMainActivity activity;
    public final int kind;

    public ControlClickListener(ThreadMainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        ThreadMainActivity activity = this.activity;
        switch (kind) {
            case 0:
                if (activity.isPlaying) {
                    activity.pausePlayback();
                } else if (activity.hasTrackLoaded) {
                    activity.resumePlayback();
                } else if (activity.threadItems != null && !activity.threadItems.isEmpty()) {
                    // Nothing loaded yet: start at the selected prayer, else at the first one not
                    // yet completed today.
                    int index = activity.playingIndex >= 0 ? activity.playingIndex
                            : Math.min(activity.completedCount, activity.threadItems.size() - 1);
                    activity.playItem(activity.threadItems.get(index), index);
                }
                break;
            case 1: {
                int next = 0;
                for (int i = 0; i < SPEEDS.length; i++) {
                    if (SPEEDS[i] == activity.speed) {
                        next = (i + 1) % SPEEDS.length;
                    }
                }
                activity.speed = SPEEDS[next];
                // A paused player would start on a new speed, so only a playing one is changed;
                // the next track picks the speed up in setupPlayerListeners.
                if (activity.mediaPlayer != null && activity.isPlaying && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    activity.mediaPlayer.setPlaybackParams(new android.media.PlaybackParams().setSpeed(activity.speed));
                }
                if (activity.playbackSpeedButton != null) {
                    activity.playbackSpeedButton.setText(activity.speed + "x");
                }
                break;
            }
            case 2:
                if (activity.playingIndex >= 0 && activity.playingIndex < activity.threadItems.size()) {
                    activity.showToast(activity.threadItems.get(activity.playingIndex).title);
                } else {
                    activity.showToast("Tap a prayer to hear it");
                }
                break;
            default:
                if (activity.dayCompleted && activity.currentDay < 9) {
                    activity.stopAudio();
                    activity.currentDay++;
                    activity.dayCompleted = activity.prefs.getBoolean("day_completed_" + activity.currentDay, false);
                    activity.completedCount = activity.prefs.getInt("day_progress_" + activity.currentDay, 0);
                    for (int i = 0; i < activity.threadItems.size(); i++) {
                        activity.threadItems.get(i).completed = i < activity.completedCount;
                    }
                    activity.playingIndex = -1;
                    activity.updateAdapterPlayingPosition();
                    if (activity.adapter != null) {
                        activity.adapter.setCurrentDay(activity.currentDay);
                        activity.adapter.setCompletedCount(activity.completedCount);
                    }
                    activity.saveProgress();
                    activity.updateDayProgressText();
                    activity.setupActionBar();
                }
                break;
        }
    }
}
