/*
 * Handles a button click in a dialog for one of several screens, using an action code fixed at
 * construction. The two history screens and their variant wipe stored bookmarks and the in-memory
 * list, refresh the list, then open a book screen. The journal case resets both filters, and the
 * reflection case cancels the dialog. The four video cases turn the clicked item index into a
 * playback speed, apply it, show it on the speed button and save it. The listener keeps no state
 * beyond its two final fields; every effect lands on the target's own public fields and methods.
 */
package app.bible.verse;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.PlaybackParams;
import android.util.Log;
import android.widget.Toast;

import com.dalravik.practise.bible_njb.BookActivity;
import com.dalravik.practise.bible_njb.HighligthMainActivity;
import com.dalravik.practise.bible_nrsvce.QuaraRenActivity;
import com.dalravik.practise.bible_nrsvce.RevisedHighligthMainActivity;
import com.dalravik.practise.bible_rsv.RevisedStandardBookActivity;
import com.dalravik.practise.bible_rsv.RevisedStandardHighlightMainActivity;
import com.dalravik.practise.journal.JournalActivity;
import com.dalravik.practise.rosary.GloriousActivityInVideo;
import com.dalravik.practise.rosary.JoyfulActivityInVideo;
import com.dalravik.practise.rosary.LuminousActivityInVideo;
import com.dalravik.practise.rosary.SorrowfulActivityInvideo;

import app.reading.ReflectionEntry;
import app.compat.PlaybackParamsHelper;

/**
 * The action code picks both the behaviour and the concrete type of target: 0
 * HighligthMainActivity, 1 RevisedHighligthMainActivity, 2 RevisedStandardHighlightMainActivity, 3
 * JournalActivity, 4 ReflectionEntry, 5 GloriousActivityInVideo, 6 JoyfulActivityInVideo, 7
 * LuminousActivityInVideo, any other value SorrowfulActivityInvideo. A mismatched target throws
 * ClassCastException on the first click.
 */
public final class DialogActionListener implements DialogInterface.OnClickListener {

    /**
     * Chooses the branch in onClick and so also the cast applied to target. It is final, so one
     * listener instance always performs the same kind of action.
     */
    public final int action;
    /**
     * The screen or entry the chosen branch works on. It is cast on every click, so its runtime
     * class must match the action code.
     */
    public final Object target;

    /**
     * Nothing is checked here, so a mismatched action and target only fails later, inside onClick.
     */
    public DialogActionListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The branch depends on action alone. The clicked index which is read only by the speed
        // branches (5, 6, 7 and default); cases 0 to 4 ignore it.
        switch (action) {
            case 0: {
                HighligthMainActivity activity = (HighligthMainActivity) target;
                // The stored bookmarks are cleared first, then historyList, and only then is the
                // adapter notified, so the redraw it triggers happens after both clears.
                activity.databaseRepository.clearBookmarks();
                activity.historyList.clear();
                activity.listadapter.notifyDataSetChanged();
                Toast.makeText(activity, "You Have Successfully Cleared History", Toast.LENGTH_SHORT).show();
                // The dialog is dismissed before BookActivity starts. This method does not finish
                // the current screen, so it stays on the back stack under the new one.
                dialog.dismiss();
                activity.startActivity(new Intent(activity, BookActivity.class));
                break;
            }
            case 1: {
                // Same steps as case 0 on this screen's own fields (database, bookmarks,
                // historyAdapter), ending in QuaraRenActivity instead.
                RevisedHighligthMainActivity activity = (RevisedHighligthMainActivity) target;
                activity.database.clearBookmarks();
                activity.bookmarks.clear();
                activity.historyAdapter.notifyDataSetChanged();
                Toast.makeText(activity, "You Have Successfully Cleared History", Toast.LENGTH_SHORT).show();
                dialog.dismiss();
                activity.startActivity(new Intent(activity, QuaraRenActivity.class));
                break;
            }
            case 2: {
                RevisedStandardHighlightMainActivity activity = (RevisedStandardHighlightMainActivity) target;
                // This screen keeps its history in dbHelper and bookmarks, with the same
                // clear-then-notify order.
                activity.dbHelper.clearBookmarks();
                activity.bookmarks.clear();
                activity.historyAdapter.notifyDataSetChanged();
                Toast.makeText(activity, "You Have Successfully Cleared History", Toast.LENGTH_SHORT).show();
                dialog.dismiss();
                // Navigation here goes to RevisedStandardBookActivity, the book screen matching
                // this history screen.
                activity.startActivity(new Intent(activity, RevisedStandardBookActivity.class));
                break;
            }
            case 3:{
                JournalActivity activity = (JournalActivity) target;
                // Both filters are set to "all" before applyFilters runs, so the recomputation
                // sees both reset values. Calling applyFilters first would filter with the old
                // values.
                activity.statusFilter = "all";
                activity.categoryFilter = "all";
                activity.applyFilters();
                activity.showToast("Filters cleared");
                break;

            }
            case 4: {

                ReflectionEntry update = (ReflectionEntry) target;
                // cancel() rather than dismiss(): cancel also fires any cancel listener registered
                // on the dialog before closing it. The log line records the id of the entry being
                // edited.
                dialog.cancel();
                Log.d("ReflectionActivity", "Update dialog cancelled for ID: " + update.id);
                break;
            }
            case 5:
            {
                GloriousActivityInVideo activity = (GloriousActivityInVideo) target;
                float selectedSpeed;

                // Maps the clicked index to a speed in 0.1 steps: 0 gives 0.7, 3 gives 1.0 and 6
                // gives 1.3, while any other index falls back to 1.0. The label uses %s, so which
                // = 2 gives 0.9f and the button reads "0.9x".
                switch (which) {
                    case 0: selectedSpeed = 0.7f; activity.speedButton.setText(String.format("%sx", selectedSpeed)); break;
                    case 1: selectedSpeed = 0.8f; activity.speedButton.setText(String.format("%sx", selectedSpeed)); break;
                    case 2: selectedSpeed = 0.9f; activity.speedButton.setText(String.format("%sx", selectedSpeed)); break;
                    case 3: selectedSpeed = 1.0f; activity.speedButton.setText(String.format("%sx", selectedSpeed)); break;
                    case 4: selectedSpeed = 1.1f; activity.speedButton.setText(String.format("%sx", selectedSpeed)); break;
                    case 5: selectedSpeed = 1.2f; activity.speedButton.setText(String.format("%sx", selectedSpeed)); break;
                    case 6: selectedSpeed = 1.3f; activity.speedButton.setText(String.format("%sx", selectedSpeed)); break;
                    default: selectedSpeed = 1.0f; activity.speedButton.setText(String.format("%sx", selectedSpeed)); break;
                }

                // The field is set before applyPlaybackSpeed is called, so the activity already
                // holds the new value when the player is adjusted. This branch hands the player
                // work to the activity, while the other speed branches do it inline.
                activity.playbackSpeed = selectedSpeed;
                activity.applyPlaybackSpeed(selectedSpeed);
                activity.speedButton.setText(String.format("%sx", selectedSpeed));

                // Save preference
                SharedPreferences prefs = activity.getSharedPreferences("PlaybackSettings", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putFloat("PlaybackSpeed", selectedSpeed);
                editor.apply();

                dialog.dismiss();
                break;

            }
            case 6:
            {
                JoyfulActivityInVideo activity = (JoyfulActivityInVideo) target;
                float selectedSpeed;

                switch (which) {
                    case 0: selectedSpeed = 0.7f; activity.speedButton.setText(String.format("%sx", selectedSpeed)); break;
                    case 1: selectedSpeed = 0.8f; activity.speedButton.setText(String.format("%sx", selectedSpeed)); break;
                    case 2: selectedSpeed = 0.9f; activity.speedButton.setText(String.format("%sx", selectedSpeed)); break;
                    case 3: selectedSpeed = 1.0f; activity.speedButton.setText(String.format("%sx", selectedSpeed)); break;
                    case 4: selectedSpeed = 1.1f; activity.speedButton.setText(String.format("%sx", selectedSpeed)); break;
                    case 5: selectedSpeed = 1.2f; activity.speedButton.setText(String.format("%sx", selectedSpeed)); break;
                    case 6: selectedSpeed = 1.3f; activity.speedButton.setText(String.format("%sx", selectedSpeed)); break;
                    default: selectedSpeed = 1.0f; activity.speedButton.setText(String.format("%sx", selectedSpeed)); break;
                }

                // The field is updated before any checks, so it holds the chosen speed even when
                // the player is null or the platform is too old to apply it.
                activity.playbackSpeed = selectedSpeed;

                // With no player there is only a warning toast, yet the method still goes on to
                // label the button, save the preference and dismiss the dialog.
                if (activity.mediaPlayer== null) {
                    Log.w("TAG", "Media player is null, cannot set playback speed.");
                    Toast.makeText(activity, "Media player is not initialized", Toast.LENGTH_SHORT).show();
                } else if (selectedSpeed <= 0) {
                    Log.w("TAG", "Invalid playback speed: " + selectedSpeed + ". Speed must be positive.");
                    Toast.makeText(activity, "Invalid playback speed", Toast.LENGTH_SHORT).show();
                } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                    try {
                        PlaybackParamsHelper.prepare();
                        PlaybackParams params = PlaybackParamsHelper.create();
                        PlaybackParamsHelper.setSpeed(params, selectedSpeed);
                        activity.mediaPlayer.setPlaybackParams(params);
                    }catch (IllegalArgumentException e) {
                        Log.e("TAG", "IllegalArgumentException setting playback speed: " + selectedSpeed, e);
                        Toast.makeText(activity, "Unsupported playback speed", Toast.LENGTH_SHORT).show();
                    } catch (IllegalStateException e) {
                        Log.e("TAG", "IllegalStateException setting playback speed: " + selectedSpeed, e);
                        Toast.makeText(activity, "Media player is in an invalid state", Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        Log.e("TAG", "Error setting playback speed: " + selectedSpeed, e);
                        Toast.makeText(activity, "Error setting playback speed", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(activity, "Playback speed control requires Android 6.0 or higher", Toast.LENGTH_SHORT).show();
                }
                // The button label is set again after the player step, so it shows the selection
                // whichever branch above ran.
                activity.speedButton.setText(String.format("%sx", selectedSpeed));

                // Save preference
                SharedPreferences prefs = activity.getSharedPreferences("PlaybackSettings", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putFloat("PlaybackSpeed", selectedSpeed);
                editor.apply();

                // Dismissal comes last, after the preference is queued, so the dialog closes
                // whatever happened to the player.
                dialog.dismiss();
                break;
            }
            case 7: {
                // Identical flow to case 6, acting on the luminous video screen's speedButton,
                // mediaPlayer and playbackSpeed.
                LuminousActivityInVideo activity = (LuminousActivityInVideo) target;
                float selectedSpeed;

                switch (which) {
                    case 0: selectedSpeed = 0.7f; activity.speedButton.setText(String.format("%sx", selectedSpeed)); break;
                    case 1: selectedSpeed = 0.8f; activity.speedButton.setText(String.format("%sx", selectedSpeed)); break;
                    case 2: selectedSpeed = 0.9f; activity.speedButton.setText(String.format("%sx", selectedSpeed)); break;
                    case 3: selectedSpeed = 1.0f; activity.speedButton.setText(String.format("%sx", selectedSpeed)); break;
                    case 4: selectedSpeed = 1.1f; activity.speedButton.setText(String.format("%sx", selectedSpeed)); break;
                    case 5: selectedSpeed = 1.2f; activity.speedButton.setText(String.format("%sx", selectedSpeed)); break;
                    case 6: selectedSpeed = 1.3f; activity.speedButton.setText(String.format("%sx", selectedSpeed)); break;
                    default: selectedSpeed = 1.0f; activity.speedButton.setText(String.format("%sx", selectedSpeed)); break;
                }

                activity. playbackSpeed = selectedSpeed;

                if (activity.mediaPlayer== null) {
                    Log.w("TAG", "Media player is null, cannot set playback speed.");
                    Toast.makeText(activity, "Media player is not initialized", Toast.LENGTH_SHORT).show();
                } else if (selectedSpeed <= 0) {
                    Log.w("TAG", "Invalid playback speed: " + selectedSpeed + ". Speed must be positive.");
                    Toast.makeText(activity, "Invalid playback speed", Toast.LENGTH_SHORT).show();
                } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                    try {
                        PlaybackParamsHelper.prepare();
                        PlaybackParams params = PlaybackParamsHelper.create();
                        PlaybackParamsHelper.setSpeed(params, selectedSpeed);
                        activity.mediaPlayer.setPlaybackParams(params);
                    }catch (IllegalArgumentException e) {
                        Log.e("TAG", "IllegalArgumentException setting playback speed: " + selectedSpeed, e);
                        Toast.makeText(activity, "Unsupported playback speed", Toast.LENGTH_SHORT).show();
                    } catch (IllegalStateException e) {
                        Log.e("TAG", "IllegalStateException setting playback speed: " + selectedSpeed, e);
                        Toast.makeText(activity, "Media player is in an invalid state", Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        Log.e("TAG", "Error setting playback speed: " + selectedSpeed, e);
                        Toast.makeText(activity, "Error setting playback speed", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(activity, "Playback speed control requires Android 6.0 or higher", Toast.LENGTH_SHORT).show();
                }
                activity.speedButton.setText(String.format("%sx", selectedSpeed));

                // Save preference
                SharedPreferences prefs = activity.getSharedPreferences("PlaybackSettings", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putFloat("PlaybackSpeed", selectedSpeed);
                editor.apply();

                dialog.dismiss();
                break;

            }
            default: {
                // Reached for every action outside 0 to 7, including negative values. For example,
                // action 8 or -1 lands here and the target must be a SorrowfulActivityInvideo.
                SorrowfulActivityInvideo activity = (SorrowfulActivityInvideo) target;
                float selectedSpeed;

                switch (which) {
                    case 0: selectedSpeed = 0.7f; activity.speedButton.setText(String.format("%sx", selectedSpeed)); break;
                    case 1: selectedSpeed = 0.8f; activity.speedButton.setText(String.format("%sx", selectedSpeed)); break;
                    case 2: selectedSpeed = 0.9f; activity.speedButton.setText(String.format("%sx", selectedSpeed)); break;
                    case 3: selectedSpeed = 1.0f; activity.speedButton.setText(String.format("%sx", selectedSpeed)); break;
                    case 4: selectedSpeed = 1.1f; activity.speedButton.setText(String.format("%sx", selectedSpeed)); break;
                    case 5: selectedSpeed = 1.2f; activity.speedButton.setText(String.format("%sx", selectedSpeed)); break;
                    case 6: selectedSpeed = 1.3f; activity.speedButton.setText(String.format("%sx", selectedSpeed)); break;
                    default: selectedSpeed = 1.0f; activity.speedButton.setText(String.format("%sx", selectedSpeed)); break;
                }

                activity.  playbackSpeed = selectedSpeed;

                if (activity.mediaPlayer== null) {
                    Log.w("TAG", "Media player is null, cannot set playback speed.");
                    Toast.makeText(activity, "Media player is not initialized", Toast.LENGTH_SHORT).show();
                } else if (selectedSpeed <= 0) {
                    Log.w("TAG", "Invalid playback speed: " + selectedSpeed + ". Speed must be positive.");
                    Toast.makeText(activity, "Invalid playback speed", Toast.LENGTH_SHORT).show();
                } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                    try {
                        PlaybackParamsHelper.prepare();
                        PlaybackParams params = PlaybackParamsHelper.create();
                        PlaybackParamsHelper.setSpeed(params, selectedSpeed);
                        // Same guarded sequence as cases 6 and 7: null player, then speed sign,
                        // then API level, each ending in a toast or the setPlaybackParams call.
                        activity.  mediaPlayer.setPlaybackParams(params);
                    }catch (IllegalArgumentException e) {
                        Log.e("TAG", "IllegalArgumentException setting playback speed: " + selectedSpeed, e);
                        Toast.makeText(activity, "Unsupported playback speed", Toast.LENGTH_SHORT).show();
                    } catch (IllegalStateException e) {
                        Log.e("TAG", "IllegalStateException setting playback speed: " + selectedSpeed, e);
                        Toast.makeText(activity, "Media player is in an invalid state", Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        Log.e("TAG", "Error setting playback speed: " + selectedSpeed, e);
                        Toast.makeText(activity, "Error setting playback speed", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(activity, "Playback speed control requires Android 6.0 or higher", Toast.LENGTH_SHORT).show();
                }
                // Labels the button and then persists under the shared key, exactly as in the
                // other speed branches.
                activity. speedButton.setText(String.format("%sx", selectedSpeed));

                // Save preference
                SharedPreferences prefs = activity.getSharedPreferences("PlaybackSettings", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putFloat("PlaybackSpeed", selectedSpeed);
                editor.apply();

                dialog.dismiss();
                break;
                }
        }
    }
}
