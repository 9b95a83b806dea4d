/*
 * Carries one delayed job whose meaning is fixed by kind, and casts target to the type that kind
 * expects; a mismatched pair fails with a ClassCastException. Ad-timeout kinds clear a screen's
 * loading flag so a later load can start. Kind 16 retries a load and kind 29 may post a follow-up
 * job. Kinds 19, 22 and 26 leave a screen. Kinds 21, 23, 24 and 27 are progress ticks that repost
 * this same instance every second while the player plays, so each loop ends on its own once
 * playback stops or the player throws. Kinds not listed here, such as 20, are only logged.
 */
package app.back;

import android.media.MediaPlayer;
import android.util.Log;

import app.dispatch.DispatchRunnable;
import app.listeners.InterstitialLoadCallback;

import com.dalravik.practise.CatholicPrayersActivity;
import com.dalravik.practise.MorningActivity;
import com.dalravik.practise.QuotActivity;
import com.dalravik.practise.ScreenLauncher;
import com.dalravik.practise.divine.DivineMercyAudioActivity;
import com.dalravik.practise.dreams.DreamActivities;
import com.dalravik.practise.evening.ThreadMainActivity;
import com.dalravik.practise.hymns.AudioVelmeZaReaderMainActivity;
import com.dalravik.practise.hymns.IgboHymnsActivity;
import com.dalravik.practise.novena_streams.NovenaStreamActivity;
import com.dalravik.practise.readings.SundayReadingsActivity;

/**
 * Delayed actions picked by kind: ad-load timeouts, retries, exit timeouts, playback progress
 * ticks and the splash timer. The target's type must match the kind.
 */
public final class AdTimeoutRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public AdTimeoutRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 15: {
                // The interstitial did not arrive within 5 s: stop waiting so a later load can run.
                CatholicPrayersActivity activity = (CatholicPrayersActivity) target;
                // Acts only if the flag is still set, so a load that has already finished leaves
                // no warning.
                if (activity.isAdLoading) {
                    Log.w("CatholicPrayersActivity", "Interstitial ad load timed out");
                    activity.isAdLoading = false;
                }
                return;
            }
            case 16: {
                // Backoff retry posted by the load callback after a failure.
                CatholicPrayersActivity activity = (CatholicPrayersActivity) ((InterstitialLoadCallback) target).host;
                // A screen that was destroyed or is finishing during the backoff gets no new load.
                if (!activity.isDestroyed() && !activity.isFinishing()) {
                    activity.loadInterstitialAd();
                }
                return;
            }
            case 17: {
                MorningActivity activity = (MorningActivity) target;
                // This screen has no loading flag, so an ad that is still null counts as timed
                // out; clearing adRequested allows another request.
                if (activity.interstitialAd == null) {
                    Log.w("MorningActivity", "Interstitial ad load timed out");
                    activity.adRequested = false;
                }
                return;
            }
            case 18: {
                QuotActivity activity = (QuotActivity) target;
                if (activity.adLoading) {
                    Log.w("QuotActivity", "Interstitial ad load timed out");
                    activity.adLoading = false;
                }
                return;
            }
            case 19:
                ((ScreenLauncher) target).navigateToLanding();
                return;
            case 21: {
                // Progress tick of the Divine Mercy player, once a second while it plays.
                DivineMercyAudioActivity activity = (DivineMercyAudioActivity) target;
                MediaPlayer player = activity.mediaPlayer;
                try {
                    // Reposting happens only while playing, so a paused or released player ends
                    // the loop; resuming needs a new post to start the ticks again.
                    if (player != null && player.isPlaying()) {
                        int position = player.getCurrentPosition();
                        activity.seekBar.setProgress(position);
                        activity.leftTimeText.setText(activity.formatTime(position));
                        // The right label gets the time remaining: a duration of 300000 at
                        // position 120000 passes 180000 ms to formatTime.
                        activity.rightTimeText.setText(activity.formatTime(player.getDuration() - position));
                        activity.handler.postDelayed(this, 1000);
                    }
                } catch (IllegalStateException e) {
                    Log.e("DivineMercyAudio", "Error updating progress", e);
                }
                return;
            }
            case 22: {
                // The interstitial shown on exit never closed: leave anyway.
                DreamActivities activity = (DreamActivities) target;
                Log.d("DreamActivities", "Ad timeout reached, finishing activity");
                activity.finishSafely();
                return;
            }
            case 23: {
                ThreadMainActivity activity = (ThreadMainActivity) target;
                MediaPlayer player = activity.mediaPlayer;
                try {
                    // The screen's isPlaying flag and the player must both report playing, so a
                    // pause recorded by the screen stops the loop even while the player still
                    // plays.
                    if (player != null && activity.isPlaying && player.isPlaying()) {
                        int position = player.getCurrentPosition();
                        // The seek bar and currentPosition are on a 0 to 1000 scale.
                        activity.currentPosition = activity.durationMs > 0
                                ? (int) ((long) position * 1000 / activity.durationMs) : 0;
                        ThreadMainActivity.animateSeekBar(activity, activity.currentPosition);
                        activity.updateTimeDisplay(position);
                        ThreadMainActivity.updateAdapterProgress(activity);
                        activity.handler.postDelayed(this, 1000);
                    }
                } catch (IllegalStateException e) {
                    Log.e("ThreadMainActivity", "Error updating progress", e);
                }
                return;
            }
            case 24: {
                // Hymn reader: the seek bar's maximum is the song's duration in ms.
                AudioVelmeZaReaderMainActivity activity = (AudioVelmeZaReaderMainActivity) target;
                MediaPlayer player = activity.mediaPlayer;
                try {
                    if (player != null && player.isPlaying() && activity.seekBar != null) {
                        // Reposts on the seek bar itself rather than on a handler, so a null seek
                        // bar also ends the loop.
                        activity.seekBar.setProgress(player.getCurrentPosition());
                        activity.seekBar.postDelayed(this, 1000);
                    }
                } catch (IllegalStateException e) {
                    Log.e("AudioVelmeZaReaderMainActivity", "Error updating progress", e);
                }
                return;
            }
            case 25: {
                IgboHymnsActivity activity = (IgboHymnsActivity) target;
                // Clears only a load that is still running and has not delivered an ad.
                if (activity.adLoading && !activity.adLoaded) {
                    Log.w("IgboHymnsActivity", "Interstitial ad load timed out");
                    activity.adLoading = false;
                }
                return;
            }
            case 26: {
                // Back was pressed and neither the ad nor its load answered within 3 s: exit.
                com.dalravik.practise.journal.PrayerDetailActivity activity = (com.dalravik.practise.journal.PrayerDetailActivity) target;
                // If the flag was already cleared elsewhere, this does nothing; otherwise it is
                // cleared before exitActivity runs.
                if (activity.backPressPending) {
                    activity.backPressPending = false;
                    activity.exitActivity();
                }
                return;
            }
            case 27: {
                // Novena stream: the seek bar is a percentage.
                NovenaStreamActivity activity = (NovenaStreamActivity) target;
                MediaPlayer player = activity.mediaPlayer;
                // A destroyed screen or a missing player ends the loop without reposting.
                if (player == null || activity.isDestroyed) {
                    return;
                }
                try {
                    if (player.isPlaying()) {
                        int position = player.getCurrentPosition();
                        int duration = player.getDuration();
                        // While the user drags the bar, the labels and bar are left alone but the
                        // tick still reposts.
                        if (!activity.isSeeking && duration > 0) {
                            // For example, position 90000 of 240000 ms gives 37. The long
                            // arithmetic keeps position*100 from overflowing an int on very long
                            // streams.
                            if (activity.seekBar != null) activity.seekBar.setProgress((int) ((long) position * 100 / duration));
                            if (activity.elapsedTime != null) activity.elapsedTime.setText(activity.formatTime(position));
                            if (activity.remainingTime != null) activity.remainingTime.setText(activity.formatTime(duration - position));
                            if (activity.totalDuration != null) activity.totalDuration.setText(activity.formatTime(duration));
                        }
                        activity.handler.postDelayed(this, 1000);
                    }
                } catch (IllegalStateException e) {
                    Log.e("NovenaStreamActivity", "Error updating progress", e);
                }
                return;
            }
            case 28: {
                com.dalravik.practise.prayer_request.PrayerDetailActivity activity = (com.dalravik.practise.prayer_request.PrayerDetailActivity) target;
                // Only logs; no state of the screen changes.
                if (!activity.adLoaded) {
                    Log.w("PrayerDetailActivity", "Interstitial ad load timed out");
                }
                return;
            }
            case 29: {
                SundayReadingsActivity activity = (SundayReadingsActivity) target;
                // A load that already finished, or a screen that is closing, is left as it is.
                if (activity.adLoading && !activity.isDestroyed() && !activity.isFinishing()) {
                    Log.w("SundayReadingsActivity", "Interstitial ad load timed out");
                    activity.adLoading = false;
                    activity.adReady = false;
                    // Another attempt after 2 s while the attempt budget lasts.
                    if (activity.adRetryCount < 3 && activity.adHandler != null) {
                        // With adRetryCount at 0, 1 or 2, a DispatchRunnable of kind 24 wrapping
                        // this job is posted 2000 ms later; at 3 or more, or with no handler,
                        // nothing is posted.
                        activity.adHandler.postDelayed(new DispatchRunnable(24, this), 2000);
                    }
                }
                return;
            }
            default:
                // Kind 20 and any other value not listed above end here and only log.
                Log.w("AdTimeoutRunnable", "Unknown kind " + kind);
        }
    }
}
