package app.handlers;

import android.content.Context;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.dalravik.practise.rosary.GloriousActivityInVideo;
import com.dalravik.practise.rosary.JoyfulActivityInVideo;
import com.dalravik.practise.rosary.LuminousActivityInVideo;
import com.dalravik.practise.rosary.SorrowfulActivityInvideo;
import com.dalravik.practise.saint.SaintActivity;
import com.facebook.ads.MediaView;
import com.facebook.ads.internal.dynamicloading.DynamicLoaderFactory;
import com.google.android.gms.internal.ads.dk;
import com.google.android.gms.internal.ads.kq;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import adclient.AdListenerProxy;
import adclient.FailedAdLoader;
import adclient.FailedAdManager;
import adclient.InitializationStub;

import adutil.AdTaskHost;
import adutil.ErrorLogger;
import adutil.ThreadTask;

import adviews.AdViewRefresher;

import appset.AppSetIdStore;

import drag.DragController;

import resources.ActiveReferenceTracker;
import resources.TrackedReference;

import sheet.SettlingTracker;

/**
 * Dispatches on the action code, and the target's type must match that case or the cast throws
 * ClassCastException. Codes 0 to 16 have their own cases; any other code falls to the default
 * case, which treats the target as a TextInputLayout.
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
        // The date is pinned to UTC so a millisecond count formats as elapsed time and is not
        // shifted by the local offset. Minutes wrap each hour: 65000 ms gives "01:05", and 3725000
        // ms (62 min 5 s) gives "02:05".
        SimpleDateFormat format = new SimpleDateFormat("mm:ss", Locale.getDefault());
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(millis));
    }

    @Override
    public final void run() {
        int action = this.action;
        // This is the toast text for any unexpected exception; only the IllegalStateException
        // branch replaces it.
        String message = "Error while updating seek bar";
        Object target = this.target;
        switch (action) {
            case 0:
                {
                    GloriousActivityInVideo video = (GloriousActivityInVideo) target;
                    try {
                        // The update re-posts itself every 1000 ms only while the player is
                        // playing. Once it is paused or null the loop stops, and something must
                        // post this runnable again to restart it.
                        if (video.mediaPlayer != null && video.mediaPlayer.isPlaying()) {
                            video.seekBar.setProgress(video.mediaPlayer.getCurrentPosition());
                            video.currentTimeView.setText(formatTime(video.mediaPlayer.getCurrentPosition()));
                            // Worked example: a duration of 180000 and a position of 65000 leave
                            // 115000 ms, shown as "01:55".
                            int remaining = video.mediaPlayer.getDuration() - video.mediaPlayer.getCurrentPosition();
                            video.remainingTimeView.setText(formatTime(remaining));
                            video.handler.postDelayed(this, 1000L);
                        }
                        // A normal pass returns here, so the toast below appears only after an
                        // exception. No further update is scheduled after a failure.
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
            case 1:
                {
                    // Same seek bar loop as case 0, for the joyful activity.
                    JoyfulActivityInVideo video = (JoyfulActivityInVideo) target;
                    try {
                        if (video.mediaPlayer != null && video.mediaPlayer.isPlaying()) {
                            video.seekBar.setProgress(video.mediaPlayer.getCurrentPosition());
                            video.currentTimeView.setText(formatTime(video.mediaPlayer.getCurrentPosition()));
                            int remaining = video.mediaPlayer.getDuration() - video.mediaPlayer.getCurrentPosition();
                            video.remainingTimeView.setText(formatTime(remaining));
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
                    // Same seek bar loop as case 0, for the luminous activity.
                    LuminousActivityInVideo video = (LuminousActivityInVideo) target;
                    try {
                        if (video.mediaPlayer != null && video.mediaPlayer.isPlaying()) {
                            video.seekBar.setProgress(video.mediaPlayer.getCurrentPosition());
                            video.currentTimeView.setText(formatTime(video.mediaPlayer.getCurrentPosition()));
                            int remaining = video.mediaPlayer.getDuration() - video.mediaPlayer.getCurrentPosition();
                            video.remainingTimeView.setText(formatTime(remaining));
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
                    // Same seek bar loop as case 0, for the sorrowful activity.
                    SorrowfulActivityInvideo invideo = (SorrowfulActivityInvideo) target;
                    try {
                        if (invideo.mediaPlayer != null && invideo.mediaPlayer.isPlaying()) {
                            invideo.seekBar.setProgress(invideo.mediaPlayer.getCurrentPosition());
                            invideo.currentTimeView.setText(formatTime(invideo.mediaPlayer.getCurrentPosition()));
                            int remaining = invideo.mediaPlayer.getDuration() - invideo.mediaPlayer.getCurrentPosition();
                            invideo.remainingTimeView.setText(formatTime(remaining));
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
            case 4:
                ((SaintActivity) target).updateProgress();
                return;
            case 5:
                {
                    com.bumptech.glide.n_2 manager = (com.bumptech.glide.n_2) target;
                    manager.n.c(manager);
                    return;
                }
            case 6:
                {
                    ActiveReferenceTracker tracker = (ActiveReferenceTracker) target;
                    // Cleans up references as they are enqueued, forever.
                    while (true) {
                        try {
                            while (true) {
                                tracker.cleanupReference((TrackedReference) tracker.referenceQueue.remove());
                            }
                        } catch (InterruptedException e) {
                            Thread.currentThread().interrupt();
                        }
                    }
                }
            case 7:
                {
                    MediaView view = (MediaView) target;
                    // Order matters here. Old child views and the component API are cleared first.
                    // A fresh media view API is then created from the stored context, attached,
                    // and only after that initialized with the original constructor parameters.
                    view.removeAllViews();
                    view.mAdComponentViewApi = null;
                    view.mMediaViewApi = DynamicLoaderFactory.makeLoader(view.mConstructorParams.getContext())
                            .createMediaViewApi();
                    view.attachAdComponentViewApi(view.mMediaViewApi);
                    view.mMediaViewApi.initialize(view.mConstructorParams, view);
                    return;
                }
            case 8:
                {
                    // A missing listener is skipped. A RemoteException from the notification is
                    // logged and not rethrown.
                    AdListenerProxy listener = ((FailedAdLoader) target).owner.adListener;
                    if (listener != null) {
                        try {
                            listener.onAdFailedToLoad(1);
                        } catch (RemoteException e) {
                            ErrorLogger.logError("Could not notify onAdFailedToLoad event.", e);
                        }
                    }
                    return;
                }
            case 9:
                {
                    AdListenerProxy listener = ((FailedAdManager) target).adListener;
                    if (listener != null) {
                        try {
                            listener.onAdFailedToLoad(1);
                        } catch (RemoteException e) {
                            ErrorLogger.logError("Could not notify onAdFailedToLoad event.", e);
                        }
                    }
                    return;
                }
            case 10:
                {
                    // Reports completion with an empty list. A null listener is skipped and a
                    // RemoteException is only logged.
                    dk statusListener = ((InitializationStub) target).statusListener;
                    if (statusListener != null) {
                        try {
                            statusListener.V1(Collections.emptyList());
                        } catch (RemoteException e) {
                            ErrorLogger.logError("Could not notify onComplete event.", e);
                        }
                    }
                    return;
                }
            case 11:
                {
                    kq remote = (kq) target;
                    // The target itself may be null here; a RemoteException is logged as a
                    // warning.
                    if (remote != null) {
                        try {
                            remote.D(1);
                        } catch (RemoteException e) {
                            ErrorLogger.logWarning("#007 Could not call remote method.", e);
                        }
                    }
                    return;
                }
            case 12:
                ((AdViewRefresher) target).refresh();
                return;
            case 13:
                {
                    ThreadTask task = (ThreadTask) target;
                    Thread.currentThread();
                    task.execute();
                    return;
                }
            case 14:
                {
                    ((AdTaskHost) target).runQueued();
                    return;
                }
            case 15:
                {
                    AppSetIdStore store = (AppSetIdStore) target;
                    // -1 marks that no last-used time has been stored, and in that case nothing
                    // expires.
                    long lastUsedTime = store.context.getSharedPreferences("app_set_id_storage", 0)
                            .getLong("app_set_id_last_used_time", -1L);
                    long expiryTime;
                    if (lastUsedTime != -1L) {
                        // The app set ID expires 390 days after its last use.
                        expiryTime = lastUsedTime + 33696000000L;
                    } else {
                        expiryTime = -1L;
                    }
                    // The check is strict, so the ID is cleared only once the current time is past
                    // the expiry.
                    if (expiryTime != -1L && System.currentTimeMillis() > expiryTime) {
                        Context context = store.context;
                        // commit() writes synchronously and returns false on failure. A failure is
                        // only logged and the second key is still removed, so the two keys can end
                        // up out of step.
                        if (!context.getSharedPreferences("app_set_id_storage", 0).edit().remove("app_set_id").commit()) {
                            String packageName = String.valueOf(context.getPackageName());
                            Log.e("AppSet",
                                    packageName.length() != 0 ? "Failed to clear app set ID generated for App ".concat(packageName)
                                    : new String("Failed to clear app set ID generated for App "));
                        }
                        if (!context.getSharedPreferences("app_set_id_storage", 0).edit().remove("app_set_id_last_used_time")
                                .commit()) {
                            String packageName = String.valueOf(context.getPackageName());
                            Log.e("AppSet",
                                    packageName.length() != 0 ? "Failed to clear app set ID last used time for App ".concat(packageName)
                                    : new String("Failed to clear app set ID last used time for App "));
                        }
                    }
                    return;
                }
            case 16:
                {
                    SettlingTracker tracker = (SettlingTracker) target;
                    // The posted flag is cleared before anything else so that continueSettling can
                    // schedule the next frame.
                    tracker.settlingPosted = false;
                    DragController dragController = ((BottomSheetBehavior) tracker.behavior).X;
                    // While the drag controller is still settling, another step is scheduled.
                    // Otherwise the target state is applied only when behavior.W equals 2.
                    if (dragController != null && dragController.continueSettling()) {
                        tracker.continueSettling(tracker.targetState);
                    } else {
                        BottomSheetBehavior behavior = (BottomSheetBehavior) tracker.behavior;
                        if (behavior.W == 2) {
                            behavior.L(tracker.targetState);
                        }
                    }
                    return;
                }
            default:
                {
                    // Clicks the icon and then jumps its drawables, so the new state shows without
                    // the transition animation.
                    View iconView = ((TextInputLayout) target).n.r;
                    iconView.performClick();
                    iconView.jumpDrawablesToCurrentState();
                    return;
                }
        }
    }

    /**
     * Shortcut for action 15.
     */
    public TaskRunnable(AppSetIdStore store) {
        this.action = 15;
        this.target = store;
    }
}
