/*
 * Wraps calls to ScreenLauncher.navigateToLanding so they can be posted. Step 0 calls it
 * unconditionally. Any other step calls it only if the screen is neither finishing nor destroyed,
 * and logs the retry first.
 */
package app.listeners;

import android.util.Log;

import com.dalravik.practise.ScreenLauncher;

/**
 * Runnable for ScreenLauncher: step 0 navigates, any other step retries navigation
 * while the screen is still alive.
 */
public final class ScreenLauncherRunnable implements Runnable {
    public final int step;
    public final ScreenLauncher screen;

    public ScreenLauncherRunnable(final ScreenLauncher screen, final int step) {
        this.step = step;
        this.screen = screen;
    }

    @Override
    public void run() {
        switch (this.step) {
            case 0: {
                int i = ScreenLauncher.DEFAULT_VALUE;
                // Step 0 makes no lifecycle check before navigating.
                screen.navigateToLanding();
                break;
            }
            default: {
                int i2 = ScreenLauncher.DEFAULT_VALUE;
                if (!screen.isFinishing() && !screen.isDestroyed()) {
                    Log.d("ScreenLauncher", "Retrying navigation after error");
                    screen.navigateToLanding();
                }
                break;
            }
        }
    }
}
