/*
 * Shows a loading screen, increments a launch counter in SharedPreferences, and shows whether the
 * launch carried a restart reason. It then posts an AdTimeoutRunnable on mainHandler after 2000
 * ms. navigateToLanding lets only its first caller proceed, using hasNavigated under a
 * synchronized block, and reposts itself to the main thread when called elsewhere. It forwards any
 * restart extras to LandingActivity and finishes. If starting LandingActivity throws, the flag is
 * cleared and another attempt is posted after 1000 ms.
 */
package com.dalravik.practise;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.listeners.ScreenLauncherRunnable;

import app.back.AdTimeoutRunnable;

import com.dalravik.practise.home.LandingActivity;

import app.bridge.s_2;

public class ScreenLauncher extends s_2 {

    public ProgressBar progressBar;
    public TextView statusText;
    public TextView launchCountText;
    public SharedPreferences launchPrefs;
    public long startTimeMillis;
    /**
     * Set under the activity's monitor in navigateToLanding. It is volatile so the unsynchronized
     * reset in the catch block is seen by other threads.
     */
    public volatile boolean hasNavigated = false;
    public Handler mainHandler;

    public static final int DEFAULT_VALUE = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screen_launcher);

        // Start of the interval reported as elapsed milliseconds when navigation begins.
        startTimeMillis = System.currentTimeMillis();
        mainHandler = new Handler(Looper.getMainLooper());

        progressBar = findViewById(R.id.progressBar);
        statusText = findViewById(R.id.statusText);
        launchCountText = findViewById(R.id.launchCountText);

        setStatus("Loading...");

        // Increment launch count
        launchPrefs = getSharedPreferences("LaunchPrefs", MODE_PRIVATE);
        // A missing key reads as 0, so the first launch stores and shows 1.
        int launchCount = launchPrefs.getInt("launch_count", 0) + 1;
        long currentTime = System.currentTimeMillis();

        // apply updates the in-memory preferences at once and writes to disk in the background.
        launchPrefs.edit()
                .putInt("launch_count", launchCount)
                .putLong("last_launch_time", currentTime)
                .apply();

        // Check if this is a restart
        String restartReason = getIntent().getStringExtra("RESTART_REASON");
        long restartTime = getIntent().getLongExtra("RESTART_TIME", 0);
        // Any non-null RESTART_REASON counts as a restart, even an empty one. For example, launch
        // 5 with reason "timeout" shows "Launch #5 (Refreshed: timeout)".
        boolean isRestart = restartReason != null;

        if (isRestart) {
            Log.d("ScreenLauncher", "Launch #" + launchCount + " - Auto-restart (" + restartReason + ")");
            // findViewById returns null when the id is absent from the inflated layout, so each
            // view is checked before use.
            if (launchCountText != null) {
                launchCountText.setText("Launch #" + launchCount + " (Refreshed: " + restartReason + ")");
            }
        } else {
            Log.d("ScreenLauncher", "Launch #" + launchCount + " - Normal start");
            if (launchCountText != null) {
                launchCountText.setText("Launch #" + launchCount);
            }
        }

        // Show the progress indicator
        if (progressBar != null) {
            progressBar.setVisibility(android.view.View.VISIBLE);
            progressBar.setIndeterminate(true);
        }

        // Start the splash timer
        mainHandler.postDelayed(new AdTimeoutRunnable(19, this), 2000L);

        Log.d("ScreenLauncher", "Splash timer started for 2000ms");
    }

    public final void setStatus(String status) {
        if (statusText != null) {
            statusText.setText(status);
        }
        Log.d("ScreenLauncher", "Status: ".concat(status));
    }

    public final void navigateToLanding() {
        // Prevent multiple navigation attempts with synchronized block
        synchronized (this) {
            // The check and the set share one synchronized block, so two racing callers cannot
            // both get past it. isFinishing and isDestroyed stop navigation once the screen has
            // begun closing.
            if (hasNavigated || isFinishing() || isDestroyed()) {
                Log.d("ScreenLauncher", "Navigation blocked - hasNavigated: " + hasNavigated +
                        ", isFinishing: " + isFinishing() +
                        ", isDestroyed: " + isDestroyed());
                return;
            }

            hasNavigated = true;
        }
        long elapsed = System.currentTimeMillis() - startTimeMillis;

        Log.d("ScreenLauncher", "Starting navigation to LandingActivity after " + elapsed + "ms");

        // Execute on main thread if not already
        if (Looper.myLooper() != Looper.getMainLooper()) {
            Log.d("ScreenLauncher", "Not on main thread, posting to main thread");
            mainHandler.post(new ScreenLauncherRunnable(
                    this,
                    DEFAULT_VALUE
            ));
            return;
        }

        try {
            setStatus("Starting app...");

            // Cancel any pending callbacks
            if (mainHandler != null) {
                // Drops the splash timer and any queued retry, so neither calls back in after the
                // handover.
                mainHandler.removeCallbacksAndMessages(null);
            }

            // Create intent for the landing screen
            Intent intent = new Intent(this, LandingActivity.class);

            // Pass restart info if present
            String restartReason = getIntent().getStringExtra("RESTART_REASON");
            long restartTime = getIntent().getLongExtra("RESTART_TIME", 0);
            // Restart details are forwarded only when a reason exists, and RESTART_TIME defaults
            // to 0 when absent.
            if (restartReason != null) {
                intent.putExtra("FROM_RESTART", true);
                intent.putExtra("RESTART_REASON", restartReason);
                intent.putExtra("RESTART_TIME", restartTime);
            }

            Log.d("ScreenLauncher", "Starting LandingActivity intent");
            startActivity(intent);

            Log.d("ScreenLauncher", "Finishing ScreenLauncher");
            finish();

            // Fade between the screens
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

        } catch (Exception e) {
            Log.e("ScreenLauncher", "Failed to start LandingActivity", e);
            setStatus("Failed to start main activity");

            // Reset flag and retry after a short delay
            hasNavigated = false;
            mainHandler.postDelayed(new ScreenLauncherRunnable(
                            this,
                            1
                    ),
                    1000L
            );
        }
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        // Allow back button to close the app immediately
        Log.d("ScreenLauncher", "Back button pressed - closing app");
        // finishAffinity also finishes every activity below this one in the task that shares its
        // affinity.
        finishAffinity();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        Log.d("ScreenLauncher", "ScreenLauncher destroyed");
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        Log.d("ScreenLauncher", "ScreenLauncher paused");
    }

    @Override
    public final void onResume() {
        super.onResume();
        Log.d("ScreenLauncher", "ScreenLauncher resumed");
    }
}
