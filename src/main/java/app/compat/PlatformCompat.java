/*
 * Static helpers that each forward one call to a platform API: they store a periodic flag in a
 * bundle, order accessibility traversal after a view, and give a window a fixed elevation of 20
 * pixels.
 */
package app.compat;

import android.os.PersistableBundle;
import android.view.View;
import android.view.Window;
import android.view.accessibility.AccessibilityNodeInfo;

public abstract class PlatformCompat {

    public static void setPeriodicFlag(PersistableBundle bundle, boolean flag) {
        bundle.putBoolean("EXTRA_IS_PERIODIC", flag);
    }

    public static void linkTraversalAfter(View currentView, AccessibilityNodeInfo nxtView) {
        nxtView.setTraversalAfter(currentView);
    }

    public static void applyElevation(Window win) {
        win.setElevation(20f);
    }
}
