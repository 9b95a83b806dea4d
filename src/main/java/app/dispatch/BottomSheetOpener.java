/*
 * Posted to mainHandler by VisibilityTask, this builds the player bottom sheet for one prayer. It
 * validates the index and views, replaces any open dialog, and hands stream preparation to the
 * activity's executor as a MediaPreparer while the sheet is shown. That preparation leads to
 * PreparedListener and then ProgressUpdater, which drive the timeText and seekBar found here. Most
 * validation failures toast a message and return before the dialog is shown.
 */
package app.dispatch;

import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dalravik.practise.R;
import com.dalravik.practise.commons.CommonPrayerStreamActivity;

import app.audio.PlayerSeekListener;
import app.bible.adapter.DialogDismissListener;

public final class BottomSheetOpener implements Runnable {

    public final CommonPrayerStreamActivity activity;
    public final boolean connected;
    public final int prayerIndex;

    public BottomSheetOpener(
            CommonPrayerStreamActivity activity,
            boolean connected,
            int prayerIndex
    ) {
        this.activity = activity;
        this.connected = connected;
        this.prayerIndex = prayerIndex;
    }

    @Override
    public final void run() {

        // A destroyed activity gets neither a sheet nor the offline toast.
        if (activity.isDestroyed) {
            return;
        }

        if (connected) {
            try {
                // SAFETY CHECK: Ensure activity is in proper state for dialog
                if (activity.isDestroyed || prayerIndex < 0 || prayerIndex >= activity.prayers.size()) {
                    // An index outside prayers returns silently with no toast; for example, index
                    // 5 when the list holds 5 items.
                    return;
                }

                // Always dismiss existing dialog first
                activity.dismissDialog();

                // Create dialog
                i7.g_2 bottomSheetDialog = new i7.g_2(activity, R.style.BottomSheetDialog_Rounded);

                // Inflate layout with null check
                View bottomSheetView = activity.getLayoutInflater().inflate(R.layout.my_bottom, null);
                if (bottomSheetView == null) {
                    activity.showToast("Failed to load player interface");
                    return;
                }

                // Fixed sheet height
                int height = 400;

                bottomSheetDialog.h().setPeekHeight(height);

                // Store dialog reference safely
                activity.dialog = bottomSheetDialog;

                // Find views with null checks
                TextView timeText = bottomSheetView.findViewById(R.id.timerText);
                SeekBar seekBar = bottomSheetView.findViewById(R.id.seekBar);
                Button btnRestart = bottomSheetView.findViewById(R.id.btnRestart);
                Button btnRewind = bottomSheetView.findViewById(R.id.btnRewind);
                Button btnPlay = bottomSheetView.findViewById(R.id.btnPlay);
                Button btnPause = bottomSheetView.findViewById(R.id.btnPause);
                Button btnForward = bottomSheetView.findViewById(R.id.btnForward);

                // Validate essential views
                if (timeText == null || seekBar == null) {
                    // Only timeText and seekBar are checked; the buttons are passed on to
                    // setupPlayerButtons unchecked.
                    activity.showToast("Player interface error");
                    return;
                }

                // Validate prayer data
                PrayerItem selectedprayer = (PrayerItem)
                        activity.prayers.get(prayerIndex);
                // The item is cast to PrayerItem just above, so a list holding another type throws
                // there and ends in the reportError catch below.
                if (selectedprayer == null || selectedprayer.url == null) {
                    activity.showToast("Invalid prayer selected");
                    return;
                }

                // Setup media player
                final String fileUrl = selectedprayer.url;

                // Prepare the player in the background
                if (!activity.isDestroyed) {
                    activity.updateProgress(View.VISIBLE);
                    // An unfinished earlier preparation is cancelled with interruption first. The
                    // new future then replaces it, so the next opening can cancel this one in
                    // turn.
                    if (activity.future != null && !activity.future.isDone()) {
                        activity.future.cancel(true);
                    }
                    activity.future = activity.executor.submit(
                            new MediaPreparer(activity, fileUrl, timeText, seekBar)
                    );
                }

                // Setup seek bar listener
                try {
                    // A failure while wiring the seek bar listener is reported, but the sheet is
                    // still set up and shown.
                    seekBar.setOnSeekBarChangeListener(new PlayerSeekListener(1, activity));
                } catch (Exception e) {
                    activity.reportError("Failed to setup seek bar", e);
                }

                // Setup player control buttons
                activity.setupPlayerButtons(btnPlay, btnPause, btnForward, btnRewind, btnRestart);

                // Setup dialog dismiss listener
                bottomSheetDialog.setOnDismissListener(new DialogDismissListener(activity, 4));

                // Set content view and show
                bottomSheetDialog.setContentView(bottomSheetView);
                // Content is set before show, so the sheet opens with the inflated player layout;
                // dismissing it runs DialogDismissListener with code 4.
                bottomSheetDialog.show();

            } catch (Exception e) {
                activity.reportError("Failed to show bottom sheet dialog", e);
            }
        } else {
            // Offline requests only toast; no dialog or player is touched.
            activity.showToast("You need network to stream this");
        }


    }
}
