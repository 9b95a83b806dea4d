/*
 * Routes seek bar events to one of eight audio or video screens, with kind choosing the screen and
 * how target is cast. For kinds 1 and 4, progress is a percentage of the player's duration; all
 * other kinds pass progress straight to seekTo as milliseconds. Kind 3 also refreshes its elapsed
 * and remaining labels on every change. Only kinds 1 and 4 react to the start and end of a drag:
 * kind 1 pauses and resumes, and kind 4 toggles isSeeking around a pause. target is cast on every
 * event, so a kind paired with the wrong screen type fails with ClassCastException.
 */
package app.audio;

import android.util.Log;
import android.widget.SeekBar;

import com.dalravik.practise.commons.CommonPrayerStreamActivity;
import com.dalravik.practise.divine.DivineMercyAudioActivity;
import com.dalravik.practise.novena_streams.NovenaStreamActivity;
import com.dalravik.practise.rosary.GloriousActivityInVideo;
import com.dalravik.practise.rosary.JoyfulActivityInVideo;
import com.dalravik.practise.rosary.LuminousActivityInVideo;
import com.dalravik.practise.rosary.SorrowfulActivityInvideo;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import app.dispatch.DispatchRunnable;

import app.velmeza.SongPlayClickListener;

/**
 * Seek bar listener shared by the audio screens; {@code kind} selects which
 * screen {@code target} is.
 */
public final class PlayerSeekListener implements SeekBar.OnSeekBarChangeListener {

    /**
     * Selects the switch branch in all three callbacks; any value outside 1 to 7 falls to the
     * default branch.
     */
    public final int kind;
    /**
     * Must be the type that kind's branch casts to.
     */
    public final Object target;

    public PlayerSeekListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (kind) {
            case 1:
                // Drags while the screen is still loading are ignored, and programmatic progress
                // changes never seek.
                if (fromUser && !((CommonPrayerStreamActivity) target).isLoading) {
                    // Holds the screen's playerLock so the seek cannot interleave with other code
                    // that locks on it.
                    synchronized (((CommonPrayerStreamActivity) target).playerLock) {
                        try {
                            // A duration of zero or less means there is nothing to seek in, so the
                            // seek is skipped.
                            if (((CommonPrayerStreamActivity) target).mediaPlayer != null &&
                                    ((CommonPrayerStreamActivity) target).mediaPlayer.getDuration() > 0) {
                                int duration = ((CommonPrayerStreamActivity) target).mediaPlayer.getDuration();
                                // Turns a percentage into milliseconds, for example progress 25
                                // with duration 200000 seeks to 50000.
                                int seekPosition = (int) ((progress * duration) / 100);
                                ((CommonPrayerStreamActivity) target).mediaPlayer.seekTo(seekPosition);
                            }
                        } catch (Exception ignored) {
                        }
                    }
                }
                break;
            case 2:
                // Here progress is taken as a millisecond position and seeked to directly.
                if (fromUser && ((DivineMercyAudioActivity) target).mediaPlayer != null) {
                    try {
                        ((DivineMercyAudioActivity) target).mediaPlayer.seekTo(progress);
                        ((DivineMercyAudioActivity) target).leftTimeText.setText(
                                ((DivineMercyAudioActivity) target).formatTime(progress));
                        // The right label shows time left, for example duration 300000 at progress
                        // 120000 gives 180000.
                        int remainingMs = ((DivineMercyAudioActivity) target).mediaPlayer.getDuration() - progress;
                        ((DivineMercyAudioActivity) target).rightTimeText.setText(
                                ((DivineMercyAudioActivity) target).formatTime(remainingMs));
                    } catch (IllegalStateException e) {
                        Log.e("DivineMercyAudio", "Seek error", e);
                    }
                }
                break;
            // The labels below update whether or not the user moved the bar, so they also follow
            // progress set from code.
            case 3: {
                if (fromUser) {
                    ((SongPlayClickListener) target).activity.mediaPlayer.seekTo(progress);
                }
                DateFormat format = new SimpleDateFormat("mm:ss", Locale.US);
                // UTC keeps the local offset out, so the millisecond count formats as elapsed
                // time, for example 75000 becomes "01:15".
                format.setTimeZone(TimeZone.getTimeZone("UTC"));
                SongPlayClickListener songPlayClickListener = (SongPlayClickListener) target;
                int currentPosition = songPlayClickListener.activity.mediaPlayer.getCurrentPosition();
                int duration2 = songPlayClickListener.activity.mediaPlayer.getDuration();
                songPlayClickListener.activity.leftTimeView.setText(format.format(new Date(currentPosition)));
                // Despite its name, totalTimeView gets the remaining time, duration minus current
                // position.
                songPlayClickListener.activity.totalTimeView.setText(format.format(new Date(duration2 - currentPosition)));
                break;
            }
            case 4:
                // Also skips the seek once the screen has set isDestroyed.
                if (fromUser && ((NovenaStreamActivity) target).mediaPlayer != null &&
                        !((NovenaStreamActivity) target).isDestroyed) {
                    try {
                        int duration2 = ((NovenaStreamActivity) target).mediaPlayer.getDuration();
                        if (duration2 > 0) {
                            // For example, progress 40 with duration 150000 seeks to 60000.
                            int seekPosition = progress * duration2 / 100;
                            ((NovenaStreamActivity) target).mediaPlayer.seekTo(seekPosition);
                            Log.d("NovenaStreamActivity", "Seeking to: " + seekPosition);
                        }
                    } catch (Exception e2) {
                        Log.e("NovenaStreamActivity", "Error seeking in media", e2);
                    }
                }
                break;
            // Kinds 5 to 7 and the default behave the same: a direct millisecond seek, with
            // IllegalStateException only logged.
            case 5:
                if (fromUser && ((GloriousActivityInVideo) target).mediaPlayer != null) {
                    try {
                        ((GloriousActivityInVideo) target).mediaPlayer.seekTo(progress);
                    } catch (IllegalStateException e3) {
                        Log.e("TAG", "Cannot seek to position, media player is in illegal state", e3);
                    }
                }
                break;
            case 6:
                if (fromUser && ((JoyfulActivityInVideo) target).mediaPlayer != null) {
                    try {
                        ((JoyfulActivityInVideo) target).mediaPlayer.seekTo(progress);
                    } catch (IllegalStateException e4) {
                        Log.e("TAG", "Cannot seek to position, media player is in illegal state", e4);
                    }
                }
                break;
            case 7:
                if (fromUser && ((LuminousActivityInVideo) target).mediaPlayer != null) {
                    try {
                        ((LuminousActivityInVideo) target).mediaPlayer.seekTo(progress);
                    } catch (IllegalStateException e5) {
                        Log.e("TAG", "Cannot seek to position, media player is in illegal state", e5);
                    }
                }
                break;
            // Covers kind 8 and any other value not handled above.
            default:
                if (fromUser && ((SorrowfulActivityInvideo) target).mediaPlayer != null) {
                    try {
                        ((SorrowfulActivityInvideo) target).mediaPlayer.seekTo(progress);
                    } catch (IllegalStateException e6) {
                        Log.e("TAG", "Cannot seek to position, media player is in illegal state", e6);
                    }
                }
                break;
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        switch (kind) {
            case 1:
                CommonPrayerStreamActivity commonPrayerStreamActivity = (CommonPrayerStreamActivity) target;
                int i = CommonPrayerStreamActivity.DEFAULT_INDEX;
                // Playback is paused for the whole drag and resumed in onStopTrackingTouch.
                commonPrayerStreamActivity.pausePlayback();
                break;
            // isSeeking is set before anything else, so it is true even if pausing throws.
            case 4:
                ((NovenaStreamActivity) target).isSeeking = true;
                try {
                    // Pauses only if the player is playing, and stops the activity's progress
                    // updates with it.
                    if (((NovenaStreamActivity) target).mediaPlayer != null && ((NovenaStreamActivity) target).mediaPlayer.isPlaying()) {
                        ((NovenaStreamActivity) target).mediaPlayer.pause();
                        ((NovenaStreamActivity) target).cancelProgressUpdates();
                    }
                } catch (Exception e) {
                    Log.e("NovenaStreamActivity", "Error pausing audio", e);
                }
                break;
        }
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        switch (kind) {
            case 1:
                CommonPrayerStreamActivity commonPrayerStreamActivity = (CommonPrayerStreamActivity) target;
                int i = CommonPrayerStreamActivity.DEFAULT_INDEX;
                commonPrayerStreamActivity.resumePlayback();
                break;
            // Clears isSeeking and posts DispatchRunnable 15 on the activity's handler 100 ms
            // later; this branch does not restart the player itself.
            case 4:
                ((NovenaStreamActivity) target).isSeeking = false;
                ((NovenaStreamActivity) target).handler.postDelayed(
                        new DispatchRunnable(15, this), 100);
                break;
        }
    }
}
