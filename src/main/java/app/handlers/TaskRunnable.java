/*
 * Holds repeating seek-bar refresh tasks for four rosary audio screens and a single call into the
 * saint screen, chosen by the action code. Codes 0 to 3 each read their screen's media player,
 * move its seek bar to the current position, and write the elapsed and remaining time as mm:ss.
 * They then repost the same runnable on the screen's handler one second later, so one posted
 * instance keeps the display ticking while audio plays. The loop ends the first time the player is
 * null or not playing, and a new post is needed to start it again.
 */
package app.handlers;

import android.util.Log;
import android.widget.Toast;

import com.dalravik.practise.rosary.GloriousActivityInVideo;
import com.dalravik.practise.rosary.JoyfulActivityInVideo;
import com.dalravik.practise.rosary.LuminousActivityInVideo;
import com.dalravik.practise.rosary.SorrowfulActivityInvideo;
import com.dalravik.practise.saint.SaintActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;








/**
 * Dispatches on the action code, and the target's type must match that case or the cast throws
 * ClassCastException. Codes 0 to 4 have their own cases; any other code does nothing.
 */
public final class TaskRunnable implements Runnable {
    public final int action;
    public final Object target;

    public TaskRunnable(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    // Formats a duration in milliseconds as mm:ss.
    private static String formatTime(int millis) {
        // Times are formatted as a date counted from the epoch in UTC, so the local time zone does
        // not shift the minutes. For example, 125000 ms prints as 02:05.
        SimpleDateFormat format = new SimpleDateFormat("mm:ss", Locale.getDefault());
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(millis));
    }

    @Override
    public final void run() {
        int action = this.action;
        // This is the default toast text for unexpected errors; only an IllegalStateException
        // replaces it.
        String message = "Error while updating seek bar";
        Object target = this.target;
        switch (action) {
            case 0:
                {
                    GloriousActivityInVideo video = (GloriousActivityInVideo) target;
                    try {
                        // When playback has stopped, the task neither updates nor reposts, which
                        // ends the loop without a toast.
                        if (video.mediaPlayer != null && video.mediaPlayer.isPlaying()) {
                            video.seekBar.setProgress(video.mediaPlayer.getCurrentPosition());
                            video.leftTimeView.setText(formatTime(video.mediaPlayer.getCurrentPosition()));
                            // Remaining time is duration minus position, read again from the
                            // player. At 65000 ms of 180000 ms, 115000 ms remains and shows as
                            // 01:55.
                            int remaining = video.mediaPlayer.getDuration() - video.mediaPlayer.getCurrentPosition();
                            video.rightTimeView.setText(formatTime(remaining));
                            // Reposting this same instance keeps the chain going one second at a
                            // time. Any exception thrown before this line stops the chain.
                            video.handler.postDelayed(this, 1000L);
                        }
                        return;
                    } catch (IllegalStateException e) {
                        Log.e("TAG", "IllegalStateException during seek bar update: " + e.getMessage());
                        // Only getMessage is logged here, without the stack trace, and the toast
                        // text switches to the illegal-state wording.
                        message = "MediaPlayer is in an illegal state";
                    } catch (Exception e) {
                        Log.e("TAG", "Unexpected error while updating seek bar", e);
                    }
                    // This is reached only after a caught exception. The toast is shown and no
                    // repost happens, so updates stop until the task is posted again.
                    Toast.makeText(video, message, Toast.LENGTH_SHORT).show();
                    return;
                }
            case 1:
                {
                    // Code 1 repeats the steps of code 0 for the joyful screen.
                    JoyfulActivityInVideo video = (JoyfulActivityInVideo) target;
                    try {
                        if (video.mediaPlayer != null && video.mediaPlayer.isPlaying()) {
                            video.seekBar.setProgress(video.mediaPlayer.getCurrentPosition());
                            video.leftTimeView.setText(formatTime(video.mediaPlayer.getCurrentPosition()));
                            int remaining = video.mediaPlayer.getDuration() - video.mediaPlayer.getCurrentPosition();
                            video.rightTimeView.setText(formatTime(remaining));
                            video.handler.postDelayed(this, 1000L);
                        }
                        return;
                    } catch (IllegalStateException e) {
                        Log.e("TAG", "IllegalStateException during seek bar update: " + e.getMessage());
                        message = "MediaPlayer is in an illegal state";
                    } catch (Exception e) {
                        Log.e("TAG", "Unexpected error while updating seek bar", e);
                    }
                    Toast.makeText(video, message, Toast.LENGTH_SHORT).show();
                    return;
                }
            case 2:
                {
                    // Code 2 repeats the steps of code 0 for the luminous screen, whose time views
                    // are named leftTime and rightTime.
                    LuminousActivityInVideo video = (LuminousActivityInVideo) target;
                    try {
                        if (video.mediaPlayer != null && video.mediaPlayer.isPlaying()) {
                            video.seekBar.setProgress(video.mediaPlayer.getCurrentPosition());
                            video.leftTime.setText(formatTime(video.mediaPlayer.getCurrentPosition()));
                            int remaining = video.mediaPlayer.getDuration() - video.mediaPlayer.getCurrentPosition();
                            video.rightTime.setText(formatTime(remaining));
                            video.handler.postDelayed(this, 1000L);
                        }
                        return;
                    } catch (IllegalStateException e) {
                        Log.e("TAG", "IllegalStateException during seek bar update: " + e.getMessage());
                        message = "MediaPlayer is in an illegal state";
                    } catch (Exception e) {
                        Log.e("TAG", "Unexpected error while updating seek bar", e);
                    }
                    Toast.makeText(video, message, Toast.LENGTH_SHORT).show();
                    return;
                }
            case 3:
                {
                    // Code 3 repeats the same steps for the sorrowful screen, which also uses
                    // leftTime and rightTime.
                    SorrowfulActivityInvideo invideo = (SorrowfulActivityInvideo) target;
                    try {
                        if (invideo.mediaPlayer != null && invideo.mediaPlayer.isPlaying()) {
                            invideo.seekBar.setProgress(invideo.mediaPlayer.getCurrentPosition());
                            invideo.leftTime.setText(formatTime(invideo.mediaPlayer.getCurrentPosition()));
                            int remaining = invideo.mediaPlayer.getDuration() - invideo.mediaPlayer.getCurrentPosition();
                            invideo.rightTime.setText(formatTime(remaining));
                            invideo.handler.postDelayed(this, 1000L);
                        }
                        return;
                    } catch (IllegalStateException e) {
                        Log.e("TAG", "IllegalStateException during seek bar update: " + e.getMessage());
                        message = "MediaPlayer is in an illegal state";
                    } catch (Exception e) {
                        Log.e("TAG", "Unexpected error while updating seek bar", e);
                    }
                    Toast.makeText(invideo, message, Toast.LENGTH_SHORT).show();
                    return;
                }
            // Code 4 is a one-shot call: it asks the saint screen to jump to today and, unlike
            // codes 0 to 3, is never reposted.
            case 4:
                ((SaintActivity) target).jumpToToday();
                return;
            default:
                // Codes 5 to 16 and the default were library-internal tasks (image loading, ad
                // SDK, app set ID, bottom sheet settling, text field end icon); none is used by
                // the app.
                return;
        }
    }
}
