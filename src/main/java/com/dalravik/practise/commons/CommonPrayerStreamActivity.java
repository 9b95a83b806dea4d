/*
 * Streams a fixed list of prayer recordings through one MediaPlayer, keeps the screen awake while
 * audio plays, and can show an interstitial ad before the screen closes. onCreate builds the wake
 * lock and a single-thread executor, submits an ad-load task, caches views, fills the prayer list
 * and sets up the toolbar and list. List clicks and player buttons go to listener objects built
 * with this activity and an integer code, and they share the public playback fields declared here.
 * Work from other threads reaches the UI by posting to mainHandler through showToast and
 * updateProgress. Leaving goes through handleBackPress, which shows the ad, waits briefly for one,
 * or calls exitActivity to release the player, stop progress updates, dismiss the sheet and
 * finish; onDestroy does the same teardown and also shuts down the executor.
 */
package com.dalravik.practise.commons;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.dalravik.practise.R;
import com.bumptech.glide.NetworkUtils;

import app.listeners.ClickDispatcher;
import app.listeners.ListItemClickListener;

import app.util.StringFormatter;

import app.font.FontLoader;

import app.bridge.BaseActivity;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import app.dispatch.AdLoadTask;
import app.dispatch.MessageTask;
import app.dispatch.PlayerControlListener;
import app.dispatch.PrayerListAdapter;
import app.dispatch.ProgressUpdater;
import app.dispatch.VisibilityTask;

import interstitial.InterstitialAd2;

import app.scroll.ScrollViewUtils;

public class CommonPrayerStreamActivity extends BaseActivity {
    /**
     * Passed as the third argument of every MessageTask that showToast posts; its meaning is set
     * by MessageTask.
     */
    public static final int DEFAULT_INDEX = 0;
    /**
     * Raw list filled by populatePrayers through StringFormatter.addItem and handed to
     * PrayerListAdapter, so insertion order is list order; it stays null until onCreate calls
     * populatePrayers.
     */
    public ArrayList prayers;

    // Main thread handler
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * The only player instance; pausePlayback, resumePlayback and releasePlayer touch it while
     * holding playerLock, and it is null before a recording is loaded and after releasePlayer.
     */
    public MediaPlayer mediaPlayer;

    /**
     * stopProgressUpdates removes pending posts of this exact instance from mainHandler, so
     * replacing it without removing the old one first leaves the old posts uncancellable here.
     */
    public ProgressUpdater progressRunnable;

    /**
     * Milliseconds from getCurrentPosition, written only by pausePlayback; releasePlayer does not
     * reset it.
     */
    public int pausedPosition = 0;
    /**
     * Volatile because these flags are read from threads other than the main one;
     * stopProgressUpdates clears isProgressTracking.
     */
    public volatile boolean isProgressTracking = false;
    /**
     * Set true at the very start of onDestroy and never reset; requestAd, showToast,
     * updateProgress, animateButton and handleBackPress all check it before doing work.
     */
    public volatile boolean isDestroyed = false;

    /**
     * Written under playerLock by pause, resume and release, but read without the lock by onPause,
     * onResume and onStop.
     */
    public boolean isPlaying = false;
    /**
     * requestAd reads this to avoid starting a second ad load, and handleBackPress reads it to
     * decide whether to wait for the ad.
     */
    public boolean isAdLoading = false;
    /**
     * True while a recording is being prepared; user seeks are ignored until it is ready.
     */
    public volatile boolean isLoading = false;
    /**
     * True once a back press has started an exit that waits on the ad or the timer; another back
     * press while it is set exits at once. exitActivity and onDestroy clear it.
     */
    public boolean isPendingExit = false;

    /**
     * A separate main-looper handler; exitActivity and onDestroy remove exitRunnable from it so
     * that task cannot run after teardown.
     */
    public final Handler exitHandler = new Handler(Looper.getMainLooper());
    /**
     * Guards every read and replacement of mediaPlayer so a stop or release cannot interleave with
     * start or pause on another thread.
     */
    public final Object playerLock = new Object();

    public AdLoadTask exitRunnable;

    /**
     * Built in onCreate as non-reference-counted, so one release undoes any number of acquires; it
     * stays null if the power service is unavailable, and both helpers check for null.
     */
    public PowerManager.WakeLock wakeLock;

    // Cached views to avoid repeated findViewById calls
    public ProgressBar progressBar;
    /**
     * Set by bindViews; setDailyTitle returns early if either title view is null, so bindViews
     * must run before setupToolbar.
     */
    public TextView titleView;
    public TextView subtitleView;

    // Background executor
    public ExecutorService executor;
    /**
     * onDestroy cancels this with interruption if it has not finished.
     */
    public Future future;

    /**
     * Non-null means an ad is ready to show; requestAd will not load another while it is set, and
     * onDestroy clears its callback before dropping it.
     */
    public InterstitialAd2 interstitialAd;

    /**
     * dismissDialog dismisses it only while showing and then sets the field to null.
     */
    public BottomSheetDialog dialog;

    /**
     * Replaces the list with a new one on each call, so calling again does not duplicate entries,
     * but an adapter already holding the old list will not see the new one. Titles are stored
     * exactly as written, leading and trailing spaces included.
     */
    public final void populatePrayers() {
        // Initialize the prayers list
        prayers = new ArrayList<>();

        StringFormatter.addItem("Jesus, You take over!", "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/Jesus-You-Take-Over-Prayer.mp3", prayers);
        StringFormatter.addItem(" Sign of the Cross", "https://www.boston-catholic-journal.com/preces-catholicae-sacrosanctae/traditional-catholic-prayers-in-latin-and-english-030616/01-sign-of-the-cross-signum-crucis-030616.mp3", prayers);
        StringFormatter.addItem("Our Father (Lord’s Prayer)", "https://www.boston-catholic-journal.com/preces-catholicae-sacrosanctae/traditional-catholic-prayers-in-latin-and-english-030616/02-pater-noster-our-father-030616.mp3", prayers);
        StringFormatter.addItem("Glory be Be to the Father ", "https://www.boston-catholic-journal.com/preces-catholicae-sacrosanctae/traditional-catholic-prayers-in-latin-and-english-030616/04-gloria-patri-glory-be-to-the-father-030616.mp3", prayers);
        StringFormatter.addItem("Apostles Creed", "https://www.boston-catholic-journal.com/preces-catholicae-sacrosanctae/traditional-catholic-prayers-in-latin-and-english-030616/symbolum-apostolorum-apostles-creed.mp3.mp3", prayers);
        StringFormatter.addItem("Nicene Creed", "https://www.boston-catholic-journal.com/preces-catholicae-sacrosanctae/traditional-catholic-prayers-in-latin-and-english-030616/07-credo-the-nicene-creed-030616.mp3", prayers);
        StringFormatter.addItem(" Hail Mary", "https://www.boston-catholic-journal.com/preces-catholicae-sacrosanctae/traditional-catholic-prayers-in-latin-and-english-030616/03-ave-maria-hail-mary-030616.mp3", prayers);
        StringFormatter.addItem("Galnonia", "https://www.boston-catholic-journal.com/preces-catholicae-sacrosanctae/traditional-catholic-prayers-in-latin-and-english-030616/05-the-galnonia-030616.mp3", prayers);
        StringFormatter.addItem("Act of Contrition", "https://www.boston-catholic-journal.com/preces-catholicae-sacrosanctae/traditional-catholic-prayers-in-latin-and-english-030616/actus-contritionis-act-of-contrition-030616.mp3", prayers);
        StringFormatter.addItem("Hail Holy Queen", "https://www.boston-catholic-journal.com/preces-catholicae-sacrosanctae/traditional-catholic-prayers-in-latin-and-english-030616/ave-regina-hail-holy-queen-030616.mp3", prayers);
        StringFormatter.addItem("Glory to God in the Highest", "https://www.boston-catholic-journal.com/preces-catholicae-sacrosanctae/traditional-catholic-prayers-in-latin-and-english-030616/09-gloria-in-excelsis-deo-glory-to-god-in-the-highest-030616.mp3", prayers);
        StringFormatter.addItem("Thee, O God, We Praise", "https://www.boston-catholic-journal.com/preces-catholicae-sacrosanctae/traditional-catholic-prayers-in-latin-and-english-030616/te-deum-in-latin-and-english.mp3", prayers);

        StringFormatter.addItem("The Divine Praises", "https://www.boston-catholic-journal.com/preces-catholicae-sacrosanctae/traditional-catholic-prayers-in-latin-and-english-030616/15-laudes-divinae-the-divine-praises-030616.mp3", prayers);
        StringFormatter.addItem("Queen of Heaven", "https://www.boston-catholic-journal.com/preces-catholicae-sacrosanctae/traditional-catholic-prayers-in-latin-and-english-030616/11-regina-caeli-queen-of-heaven-030616.mp3", prayers);
        StringFormatter.addItem("Come, Holy Ghost", "https://www.boston-catholic-journal.com/preces-catholicae-sacrosanctae/traditional-catholic-prayers-in-latin-and-english-030616/12-veni-sancte-spiritus-come-holy-ghost-030616.mp3", prayers);
        StringFormatter.addItem("Soul of Christ", "https://www.boston-catholic-journal.com/preces-catholicae-sacrosanctae/traditional-catholic-prayers-in-latin-and-english-030616/13-anima-christi-soul-of-christ-030616.mp3", prayers);
        StringFormatter.addItem("Prayer to Saint Michael the Archangel", "https://www.boston-catholic-journal.com/preces-catholicae-sacrosanctae/traditional-catholic-prayers-in-latin-and-english-030616/25-prayer-to-st-michael-the-archangel-0713.mp3", prayers);
        StringFormatter.addItem(" Prayer to Saint Michael the Archangel", "https://www.boston-catholic-journal.com/preces-catholicae-sacrosanctae/traditional-catholic-prayers-in-latin-and-english-030616/oratio-ad-sanctam-michael-completus-030616.mp3", prayers);
        StringFormatter.addItem("Prayer before a Crucifix", "https://www.boston-catholic-journal.com/preces-catholicae-sacrosanctae/traditional-catholic-prayers-in-latin-and-english-030616/18-en-ego-prayer-before-a-crucifix-030616.mp3", prayers);

        StringFormatter.addItem("Prayer before Communion ", "https://www.boston-catholic-journal.com/preces-catholicae-sacrosanctae/traditional-catholic-prayers-in-latin-and-english-030616/21-oratio-ante-communionem-prayer-before-communion-030616.mp3", prayers);
        StringFormatter.addItem("Divine Mercy Chaplet", "https://www.boston-catholic-journal.com/preces-catholicae-sacrosanctae/traditional-catholic-prayers-in-latin-and-english-030616/18-divine-mercy-chaplet-2019.mp3", prayers);

        StringFormatter.addItem(" Blessing before and after Meals", "https://www.boston-catholic-journal.com/preces-catholicae-sacrosanctae/traditional-catholic-prayers-in-latin-and-english-030616/25-prayers-before-and-after-meals-030616.mp3", prayers);

        StringFormatter.addItem("Novena to the Sacred Heart", "https://www.boston-catholic-journal.com/preces-catholicae-sacrosanctae/traditional-catholic-prayers-in-latin-and-english-030616/31-novena-ad-sacrum-cor.mp3", prayers);
        StringFormatter.addItem("Out of the Depths ", "https://www.boston-catholic-journal.com/preces-catholicae-sacrosanctae/traditional-catholic-prayers-in-latin-and-english-030616/29-de-profundis-psalmus-129.mp3", prayers);

        StringFormatter.addItem("Holy, Holy, Holy", "https://www.boston-catholic-journal.com/preces-catholicae-sacrosanctae/traditional-catholic-prayers-in-latin-and-english-030616/30-sanctus.mp3", prayers);

        StringFormatter.addItem("Prayers before and after Communion", "https://www.boston-catholic-journal.com/preces-catholicae-sacrosanctae/traditional-catholic-prayers-in-latin-and-english-030616/prayers-upon-receiving-holy-communion.mp3", prayers);
        StringFormatter.addItem("The Magnificat", "https://www.boston-catholic-journal.com/preces-catholicae-sacrosanctae/traditional-catholic-prayers-in-latin-and-english/magnificat-anima-mea-dominum-latin-and-english-23-oct-21-2.mp3", prayers);
        StringFormatter.addItem("A Sinner’s Prayer", "https://www.boston-catholic-journal.com/preces-catholicae-sacrosanctae/traditional-catholic-prayers-in-latin-and-english-030616/domine-iesu.mp3", prayers);

        // The three rosary sets come last, so their list positions follow every single prayer
        // above.
        StringFormatter.addItem("The Joyful Mysteries — Monday & Saturday", "https://www.boston-catholic-journal.com/holy-rosary-in-english/holy-rosary-individual-prayers-jan-2016/the-joyful-mysteries.mp3", prayers);
        StringFormatter.addItem("The Glorious Mysteries — Wednesday & Sunday", "https://www.boston-catholic-journal.com/holy-rosary-in-english/holy-rosary-individual-prayers-jan-2016/the-glorious-mysteries.mp3", prayers);
        StringFormatter.addItem("The Sorrowful Mysteries — Tuesday & Friday", "https://www.boston-catholic-journal.com/holy-rosary-in-english/holy-rosary-individual-prayers-jan-2016/the-sorrowful-mysteries.mp3", prayers);
    }

    /**
     * Each non-null button gets its own PlayerControlListener holding that button and a code from
     * 0 to 4, in the order play/pause, stop, replay, next, previous; a null button is skipped, so
     * callers may pass null for buttons they lack. An exception stops wiring the remaining buttons
     * and is reported as a toast.
     */
    public final void setupPlayerButtons(Button playPauseBtn, Button stopBtn, Button replayBtn, Button nextBtn, Button prevBtn) {
        try {
            // Play/Pause button
            if (playPauseBtn != null) {
                playPauseBtn.setOnClickListener(new PlayerControlListener(this, playPauseBtn, 0));
            }

            // Stop button
            if (stopBtn != null) {
                stopBtn.setOnClickListener(new PlayerControlListener(this, stopBtn, 1));
            }

            // Replay button
            if (replayBtn != null) {
                replayBtn.setOnClickListener(new PlayerControlListener(this, replayBtn, 2));
            }

            // Next button
            if (nextBtn != null) {
                nextBtn.setOnClickListener(new PlayerControlListener(this, nextBtn, 3));
            }

            // Previous button
            if (prevBtn != null) {
                prevBtn.setOnClickListener(new PlayerControlListener(this, prevBtn, 4));
            }

        } catch (Exception e) {
            reportError("Failed to setup player buttons", e);
        }
    }

    /**
     * Caches the progress bar and title views so later updates skip lookups. A font failure is
     * swallowed so it cannot stop the scroll view setup; any other failure is reported through
     * reportError.
     */
    public final void bindViews() {
        try {
            progressBar = findViewById(R.id.progressBar);
            titleView = findViewById(R.id.toolbar_title);
            subtitleView = findViewById(R.id.toolbar_subtitle);
            if (subtitleView != null) {
                try {
                    // If loading the font fails or returns null, the subtitle keeps its default
                    // typeface.
                    Typeface type = FontLoader.getFont(this, R.font.nunito);
                    if (type != null) {
                        subtitleView.setTypeface(type);
                    }
                } catch (Exception e) {
                }
            }
            // Passed to ScrollViewUtils only when the layout contains it.
            HorizontalScrollView keyboardLayout = findViewById(R.id.horizontalScrollView);
            if (keyboardLayout != null) {
                ScrollViewUtils.setupScrollView(keyboardLayout);
            }

        } catch (Exception e) {
            reportError("Failed to initialize UI components", e);
        }
    }


    /**
     * Installs the toolbar as the action bar and hides the bar's own title, so the text set by
     * setDailyTitle on titleView and subtitleView is what shows; setDailyTitle runs only when the
     * toolbar exists.
     */
    public final void setupToolbar() {
        try {
            Toolbar toolbar = findViewById(R.id.toolbar);
            if (toolbar != null) {
                toolbar.setSubtitleTextColor(Color.parseColor("#ffffff"));

                // The navigation icon is handled by a ClickDispatcher built with code 10 and this
                // activity.
                toolbar.setNavigationOnClickListener(new ClickDispatcher(10, this));
                setSupportActionBar(toolbar);
                if (getSupportBar() != null) {
                    getSupportBar().setShowTitle(false);
                }
                setDailyTitle();
            }
        } catch (Exception e) {
            reportError("Failed to set up toolbar", e);
        }
    }

    /**
     * Reads today from Calendar.getInstance, which uses the device's default time zone, and shows
     * the rosary set for that day. Example: on a Thursday DAY_OF_WEEK is Calendar.THURSDAY, so the
     * title becomes "Luminous Mysteries" and the subtitle "Today is Thursday".
     */
    public final void setDailyTitle() {
        try {
            if (titleView == null || subtitleView == null) return;

            Calendar calendar = Calendar.getInstance();
            int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);

            String dailyTitle;
            String dayName;

            // Day names indexed from Sunday
            String[] daysOfWeek = {
                    "Sunday",
                    "Monday",
                    "Tuesday",
                    "Wednesday",
                    "Thursday",
                    "Friday",
                    "Saturday"
            };

            // Mysteries of the rosary
            String[] rosaryMysteries = {
                    "Glorious Mysteries",
                    "Joyful Mysteries",
                    "Sorrowful Mysteries",
                    "Luminous Mysteries"
            };

            // Sunday and Wednesday map to Glorious, Monday and Saturday to Joyful, Tuesday and
            // Friday to Sorrowful, and Thursday to Luminous; the default branch runs only for a
            // value outside Calendar's seven day constants.
            switch (dayOfWeek) {
                case Calendar.SUNDAY:
                    dailyTitle = rosaryMysteries[0];
                    dayName = daysOfWeek[0];
                    break;
                case Calendar.MONDAY:
                    dailyTitle = rosaryMysteries[1];
                    dayName = daysOfWeek[1];
                    break;
                case Calendar.TUESDAY:
                    dailyTitle = rosaryMysteries[2];
                    dayName = daysOfWeek[2];
                    break;
                case Calendar.WEDNESDAY:
                    dailyTitle = rosaryMysteries[0];
                    dayName = daysOfWeek[3];
                    break;
                case Calendar.THURSDAY:
                    dailyTitle = rosaryMysteries[3];
                    dayName = daysOfWeek[4];
                    break;
                case Calendar.FRIDAY:
                    dailyTitle = rosaryMysteries[2];
                    dayName = daysOfWeek[5];
                    break;
                case Calendar.SATURDAY:
                    dailyTitle = rosaryMysteries[1];
                    dayName = daysOfWeek[6];
                    break;
                default:
                    dailyTitle = rosaryMysteries[0];
                    dayName = "Today";
                    break;
            }

            titleView.setText(dailyTitle);
            subtitleView.setText("Today is " + dayName);
        } catch (Exception e) {
            reportError("Failed to setup daily prayer title", e);
        }
    }

    /**
     * Submits the load task to the single-thread executor only when the screen is alive, no load
     * is running and no ad is held; otherwise it logs which condition blocked it. The isDestroyed
     * check also keeps it from submitting to the executor after onDestroy has shut it down.
     */
    public final void requestAd() {
        if (!isDestroyed && !isAdLoading && interstitialAd == null) {
            executor.submit(new AdLoadTask(this, 3));
            return;
        }
        Log.d("AdDebug", "Skipping ad load - destroyed: " + isDestroyed +
                ", loading: " + isAdLoading + ", ad exists: " + (interstitialAd != null));
    }

    /**
     * Minutes are not wrapped into hours. Example: 3,725,000 ms gives seconds 3725 % 60 = 5 and
     * minutes 3,725,000 / 60,000 = 62, so the result is "62:05".
     */
    public final String formatTime(int milliseconds) {
        try {
            int seconds = (milliseconds / 1000) % 60;
            int minutes = (milliseconds / (1000 * 60));
            return String.format("%02d:%02d", minutes, seconds);
        } catch (Exception e) {
            return "00:00";
        }
    }

    /**
     * Prints the stack trace, then shows the message through showToast, which drops it once the
     * screen is destroyed.
     */
    public final void reportError(String message, Exception e) {
        // Log error for debugging
        e.printStackTrace();
        // Show user-friendly message
        showToast(message);
    }

    /**
     * Errors from dismiss are swallowed, and the field is cleared either way, so a second call
     * does nothing.
     */
    public final void dismissDialog() {
        try {
            Dialog current = dialog;
            if (current != null && current.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            // Ignore dialog dismiss errors
        }
        dialog = null;
    }

    /**
     * Clears the pending flag and the queued exit task first so nothing fires during teardown,
     * then releases audio, stops progress, closes the sheet and finishes. The nested catches make
     * sure finish is still reached if any cleanup step throws.
     */
    public final void exitActivity() {
        try {
            isPendingExit = false;
            if (exitRunnable != null) {
                exitHandler.removeCallbacks(exitRunnable);
            }
            try {
                releasePlayer();
                stopProgressUpdates();
                dismissDialog();
                finish();
            } catch (Exception e) {
                finish();
            }
        } catch (Exception e) {
            finish();
        }
    }

    /**
     * Clears the flag and removes pending posts; a run that is already executing on the main
     * thread is not interrupted.
     */
    public final void stopProgressUpdates() {
        isProgressTracking = false;
        if (progressRunnable != null) {
            mainHandler.removeCallbacks(progressRunnable);
        }
    }

    /**
     * Fades from 0.5 to full opacity over 200 ms and then back once in reverse, so the whole flash
     * lasts about 400 ms; a failure is ignored because the feedback is only visual.
     */
    public final void animateButton(Button button) {
        if (button == null || isDestroyed) return;

        try {
            // Create alpha animation for feedback
            AlphaAnimation anim = new AlphaAnimation(0.5f, 1.0f);
            anim.setDuration(200L);
            anim.setRepeatCount(1);
            anim.setRepeatMode(Animation.REVERSE);
            button.startAnimation(anim);
        } catch (Exception e) {
            // Silent animation failure - not critical for functionality
        }
    }

    /**
     * Acts only when the player reports it is playing; the position is read after the pause so it
     * matches where audio stopped. The wake lock is released, but the window keep-screen-on flag
     * is left in place. Errors are swallowed and leave the flags unchanged.
     */
    public final void pausePlayback() {
        synchronized (playerLock) {
            try {
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    pausedPosition = mediaPlayer.getCurrentPosition();
                    isPlaying = false;
                    releaseWakeLock();
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Acts only on a loaded player that is not playing; mediaPlayer.start continues from the
     * player's own position, and pausedPosition is not applied here. On success it takes the wake
     * lock and keeps the window on; on failure it shows a toast.
     */
    public final void resumePlayback() {
        synchronized (playerLock) {
            try {
                if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
                    mediaPlayer.start();
                    isPlaying = true;
                    acquireWakeLock();
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                }
            } catch (Exception e) {
                showToast("Error playing audio");
            }
        }
    }

    /**
     * Posts a VisibilityTask carrying the position to the main thread, so it can be called from a
     * background thread; it is skipped once destroyed or when no progress bar was found.
     */
    public final void updateProgress(int currentPosition) {
        if (isDestroyed || progressBar == null) return;
        mainHandler.post(new VisibilityTask(this, currentPosition, 1));
    }

    /**
     * Stops only a player that is playing, then releases it and drops the reference. isLoading is
     * cleared even when no player exists, and if release throws the reference is still dropped.
     * The wake lock is released after the lock on playerLock is let go.
     */
    public final void releasePlayer() {
        synchronized (playerLock) {
            try {
                if (mediaPlayer != null) {
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.stop();
                    }
                    mediaPlayer.release();
                    mediaPlayer = null;
                    isPlaying = false;
                }
                isLoading = false;
            } catch (Exception e) {
                mediaPlayer = null;
                isPlaying = false;
            }
        }
        releaseWakeLock();
    }

    /**
     * Acquires only when the lock is not already held; because it is not reference-counted, the
     * timed acquire lets the system free it after the timeout even if release is never called.
     */
    public final void acquireWakeLock() {
        try {
            if (wakeLock != null && !wakeLock.isHeld()) {
                wakeLock.acquire(600000L); // 10 minutes max, will be released automatically
                Log.d("WakeLock", "Wake lock acquired");
            }
        } catch (Exception e) {
            Log.w("WakeLock", "Failed to acquire wake lock", e);
        }
    }

    /**
     * Releases only a held lock, so repeated calls are harmless; failures are logged, not thrown.
     */
    public final void releaseWakeLock() {
        try {
            if (wakeLock != null && wakeLock.isHeld()) {
                wakeLock.release();
                Log.d("WakeLock", "Wake lock released");
            }
        } catch (Exception e) {
            Log.w("WakeLock", "Failed to release wake lock", e);
        }
    }

    /**
     * Decides how to leave the screen: exit at once if an exit is already pending or the screen is
     * destroyed, show a ready ad when online, wait for a loading ad when online, and otherwise
     * exit directly. Any exception falls through to exitActivity.
     */
    public final void handleBackPress() {
        try {
            Log.d("AdDebug", "Back pressed - isPendingExit: " + isPendingExit +
                    ", isActivityDestroyed: " + isDestroyed);

            // If already pending exit, force close
            if (isPendingExit || isDestroyed) {
                Log.d("AdDebug", "Exiting immediately");
                exitActivity();
                return;
            }

            // Check if internet is available
            boolean hasInternet = NetworkUtils.isInternetAvailable(this);

            Log.d("AdDebug", "Internet available: " + hasInternet);
            Log.d("AdDebug", "Interstitial ad ready: " + (interstitialAd != null));
            Log.d("AdDebug", "Is loading ad: " + isAdLoading);

            // If ad is ready and internet available, show it
            if (interstitialAd != null && hasInternet) {
                Log.d("AdDebug", "Showing interstitial ad");
                if (!isDestroyed && interstitialAd != null) {
                    try {
                        isPendingExit = true;
                        // The pending flag is set before showing the ad, so a back press during
                        // the ad exits at once; if show throws, the screen exits immediately.
                        interstitialAd.show(this);
                    } catch (Exception e) {
                        exitActivity();
                    }
                } else {
                    exitActivity();
                }
            }
            // If ad is loading and internet available, wait for it
            else if (isAdLoading && hasInternet) {
                Log.d("AdDebug", "Ad still loading, waiting...");
                isPendingExit = true;
                showToast("Loading...");

                // Wait 3 seconds for ad to load, then exit anyway
                mainHandler.postDelayed(new AdLoadTask(this, 1), 3000);
            }
            // No ad or no internet - exit directly
            else {
                Log.d("AdDebug", "No ad available or no internet, exiting directly");
                exitActivity();
            }
        } catch (Exception e) {
            Log.e("AdDebug", "Error in handleBackPress", e);
            // On any error, just exit
            exitActivity();
        }
    }

    /**
     * Posts the message to the main looper, so it can be called from any thread; null messages and
     * calls after destruction are dropped.
     */
    public final void showToast(String message) {
        if (!isDestroyed && message != null) {
            mainHandler.post(new MessageTask(this, message, DEFAULT_INDEX));
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_common_prayer_stream);

            // Initialize wake lock to keep screen on
            try {
                PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
                if (pm != null) {
                    // SCREEN_DIM_WAKE_LOCK + ON_AFTER_RELEASE
                    int flags = PowerManager.SCREEN_DIM_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE;
                    // Dim-screen lock with ON_AFTER_RELEASE, so the screen stays lit a little
                    // longer after the lock is released.
                    wakeLock = pm.newWakeLock(flags, "PrayerApp:KeepScreenOn");
                    wakeLock.setReferenceCounted(false);
                }
            } catch (Exception e) {
                Log.w("WakeLock", "Failed to initialize wake lock", e);
            }

            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

            executor = Executors.newSingleThreadExecutor();

            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            View keyboardLayout = findViewById(R.id.prayerCommon);
            // The view is not null-checked; if the layout lacks it, the exception reaches the
            // outer catch and the activity finishes.
            keyboardLayout.setKeepScreenOn(true);

            try {
                // A failure to submit the first ad load is ignored so the rest of setup still
                // runs.
                executor.submit(new AdLoadTask(this, 0));
            } catch (Exception e) {
            }
            bindViews();
            populatePrayers();
            setupToolbar();

            // Setup list view with exception handling
            try {
                // Built after populatePrayers, so the adapter gets a filled list; item clicks go
                // to a ListItemClickListener built with code 4 and the same adapter.
                PrayerListAdapter adapter = new PrayerListAdapter(this, prayers);
                ListView listView = findViewById(R.id.listView);
                if (listView != null) {
                    ScrollViewUtils.setupListView(listView);
                    listView.setAdapter(adapter);
                    listView.setOnItemClickListener(new ListItemClickListener(this, 4, adapter));
                }
            } catch (Exception e) {
                reportError("Failed to setup list view", e);
            }

            View keyboardLayout1 = findViewById(R.id.prayerCommon);
            keyboardLayout1.setKeepScreenOn(true);

        } catch (Exception e) {
            reportError("Failed to initialize activity", e);
            finish();
        }
    }

    @Override
    public final void onBackPressed() {
        // handleBackPress finishes the screen itself, after the exit ad if one is shown.
        handleBackPress();
    }

    @Override
    public final void onDestroy() {
        // Set first, so showToast, updateProgress and requestAd stop posting or submitting work
        // while teardown runs.
        isDestroyed = true;
        try {
            // Release wake lock
            releaseWakeLock();
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            // Clean reset
            isPendingExit = false;
            if (exitRunnable != null) {
                exitHandler.removeCallbacks(exitRunnable);
            }

            // Clean ad
            if (interstitialAd != null) {
                // The callback is cleared before the reference is dropped, so the ad no longer
                // calls back into this activity.
                interstitialAd.setCallback(null);
                interstitialAd = null;
            }
            releasePlayer();
            stopProgressUpdates();
            dismissDialog();
            if (future != null && !future.isDone()) {
                // cancel(true) interrupts the worker if the task is running.
                future.cancel(true);
            }
            if (executor != null && !executor.isShutdown()) {
                // shutdownNow runs after the future is cancelled and interrupts whatever is still
                // running; later submits would be rejected, which the isDestroyed checks prevent.
                executor.shutdownNow();
            }
        } catch (Exception e) {
        }
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Manage screen wake state based on playback
        try {
            if (isPlaying) {
                // Ensure screen stays on while a prayer is playing
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                acquireWakeLock();
            } else {
                // No active playback: release wake lock and allow screen to sleep normally
                releaseWakeLock();
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        } catch (Exception e) {
            Log.w("ScreenWake", "Error managing wake state in onPause", e);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Ensure screen stays on when the screen is shown again
        try {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            View keyboardLayout = findViewById(R.id.prayerCommon);
            keyboardLayout.setKeepScreenOn(true);
            if (isPlaying) {
                acquireWakeLock();
            }
        } catch (Exception e) {
            Log.w("ScreenWake", "Failed to set screen on in onResume", e);
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        if (!isPlaying) {
            pausePlayback();
        }
    }
}
