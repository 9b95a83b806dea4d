/*
 * Routes the MediaPlayer completion callback of several screens through one listener class. The
 * kind code picks a branch, and target is cast to the screen type that branch expects, so kind and
 * target must match when the handler is built. The branches work directly on the screen's public
 * fields and methods: they mark finished items, save progress, move on to the next item or reset
 * the controls. The pager branch releases the shared player and nulls the adapter's reference,
 * which the page fragment checks before its own release.
 */
package app.galnonia;

import app.novena.ThreadAdapter;
import app.novena.ThreadItem;

import app.handlers.PlaylistEntry;

import app.util.LogHelper;

import android.media.MediaPlayer;
import android.util.Log;
import android.widget.Toast;

import com.dalravik.practise.R;
import com.dalravik.practise.cross.AudioStationsActivity;
import com.dalravik.practise.evening.ThreadMainActivity;
import com.dalravik.practise.novena_streams.NovenaStreamActivity;
import com.dalravik.practise.readings.ReadingMainActivity;
import com.dalravik.practise.rosary.GloriousActivityInVideo2;

import java.util.ArrayList;
import java.util.List;

public final class CompletionHandler implements MediaPlayer.OnCompletionListener {
    /**
     * Held as Object, so the cast in onCompletion throws ClassCastException if target does not fit
     * kind.
     */
    public final Object target;
    public final int kind;

    public CompletionHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onCompletion(MediaPlayer mp) {
        switch (kind) {
            case 1: {
                final AudioStationsActivity activity = (AudioStationsActivity) target;
                activity.stopIfPlaying();
                break;
            }
            case 4: {
                final ReadingMainActivity activity = (ReadingMainActivity) target;
                // Rewinds to the start so the reading repeats. Playback restarts only while the
                // screen's playing flag is still set; otherwise the player stays paused at
                // position 0.
                mp.seekTo(0);
                if (activity.playing) {
                    mp.start();
                }
                break;
            }
            case 2: {
                final ThreadMainActivity activity = (ThreadMainActivity) target;
                Log.d("ThreadMainActivity", "Audio playback completed");
                activity.isPlaying = false;
                activity.updatePlayPauseIcon();
                activity.cancelProgressUpdates();
                // This is the index of the finished item. The bounds check below makes -1, meaning
                // nothing is playing, skip the marking.
                int index = activity.playingIndex;
                String continueMessage = "Tap the progress text to continue.";

                // Mark the finished item as completed
                if (index >= 0 && index < activity.threadItems.size()) {
                    ThreadItem item = (ThreadItem) activity.threadItems.get(index);
                    if (!item.completed) {
                        item.completed = true;
                        // Max keeps the count from going down. With 5 items, a count of 3 and
                        // index 1 finishing, it stays 3; index 4 finishing gives 5, which reaches
                        // the size and completes the day.
                        activity.completedCount = Math.max(activity.completedCount, index + 1);
                        if (activity.completedCount >= activity.threadItems.size()) {
                            activity.dayCompleted = true;
                            // Days below 9 get the hint to continue, and day 9 and later get the
                            // closing message.
                            activity.showToast("Day " + activity.currentDay + " completed! "
                                    + (activity.currentDay < 9 ? "Tap the progress text to continue."
                                    : "Congratulations on completing your novena!"));
                        }
                        activity.saveProgress();
                        activity.updateDayProgressText();
                        ThreadAdapter threadAdapter = activity.adapter;
                        if (threadAdapter != null) {
                            threadAdapter.setCompletedCount(activity.completedCount);
                            activity.adapter.e(index);
                        }
                    }
                }

                // Play the next item, or finish the day when none is left
                try {
                    ArrayList items = activity.threadItems;
                    if (items != null && !items.isEmpty()) {
                        // Advances from playingIndex as it stands now, not from the local index
                        // read before the marking step.
                        int nextIndex = activity.playingIndex + 1;
                        if (nextIndex < activity.threadItems.size()) {
                            activity.playItem((ThreadItem) activity.threadItems.get(nextIndex), nextIndex);
                        } else {
                            // If the marking step above already set dayCompleted, this skips the
                            // toast and the save, so the day-completed message shows only once.
                            if (!activity.dayCompleted) {
                                activity.dayCompleted = true;
                                activity.completedCount = activity.threadItems.size();
                                activity.saveProgress();
                                activity.updateDayProgressText();
                                activity.showToast("Day " + activity.currentDay + " completed! "
                                        + (activity.currentDay >= 9 ? "Congratulations on completing your novena!"
                                        : continueMessage));
                            }
                            // -1 marks that no item is current. It is set before
                            // stopAudio runs.
                            activity.playingIndex = -1;
                            activity.stopAudio();
                        }
                    }
                } catch (Exception e) {
                    // An exception from playing the next item or from stopping is logged and
                    // swallowed, so the callback itself does not throw.
                    LogHelper.logError(e, new StringBuilder("Error playing next item: "), "ThreadMainActivity");
                }
                break;
            }
            case 0: {
                final GalnoniaPagerAdapter adapter = (GalnoniaPagerAdapter) target;
                // The player is released here and the shared reference cleared, so
                // GalnoniaPageFragment.onDestroy() skips its own stop and release.
                mp.release();
                adapter.player = null;
                break;
            }
            case 3: {
                final NovenaStreamActivity activity = (NovenaStreamActivity) target;
                try {
                    // The isDestroyed check keeps progress updates and the seek bar from being
                    // touched after the screen is gone. Exceptions here are only logged.
                    if (!activity.isDestroyed) {
                        activity.cancelProgressUpdates();
                        activity.resetSeekBar();
                    }
                } catch (Exception e) {
                    Log.e("NovenaStreamActivity", "Error in onCompletion", e);
                }
                break;
            }
            // Kind 5 and every unlisted kind land here, so for them target must be a
            // GloriousActivityInVideo2.
            case 5:
            default: {
                final GloriousActivityInVideo2 activity = (GloriousActivityInVideo2) target;
                Log.d("GloriousActivity", "Prayer completed");
                LogHelper.logValue(new StringBuilder("Prayer completed at position: "), activity.currentPosition,
                        "GloriousActivity");

                // Mark current item as completed
                if (activity.currentPosition != -1 && activity.adapter != null) {
                    // Highlighting uses the adapter's entries list, while advancing below uses
                    // activity.prayers. Both are indexed by currentPosition.
                    List<PlaylistEntry> playlist = activity.adapter.entries;
                    if (playlist != null && activity.currentPosition >= 0 && activity.currentPosition < playlist.size()) {
                        PlaylistEntry entry = playlist.get(activity.currentPosition);
                        if (entry != null) {
                            entry.selected = true;
                            activity.adapter.notifyItemChanged(activity.currentPosition);
                        }
                    }
                }

                // Play next item if available, otherwise complete the rosary
                if (activity.currentPosition < activity.prayers.size() - 1) {
                    final int nextPosition = activity.currentPosition + 1;
                    final PlaylistEntry entry = (PlaylistEntry) activity.prayers.get(nextPosition);
                    Log.d("GloriousActivity", "Auto-playing next prayer: " + entry.name);
                    activity.playPrayer(entry, nextPosition);
                } else {
                    Log.d("GloriousActivity", "Rosary completed");
                    activity.isPlaying = false;
                    // Here and in the adapter, -1 means that no prayer is current.
                    activity.currentPosition = -1;
                    if (activity.adapter != null) {
                        activity.adapter.setPlayingPosition(-1);
                    }
                    if (activity.playPauseButton != null) {
                        activity.playPauseButton.setImageResource(R.drawable.play_audio_ic_vector);
                    }
                    if (activity.statusText != null) {
                        activity.statusText.setText("Rosary Completed");
                    }
                    activity.stopProgressUpdates();
                    // A finished rosary leaves nothing to resume.
                    activity.playbackPositionStore.clearPosition();
                    Toast.makeText(activity, "Rosary completed!", Toast.LENGTH_SHORT).show();
                }
                break;
            }

        }
    }

}
