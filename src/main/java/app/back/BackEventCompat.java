/*
 * Copies a platform BackEvent's touch position, progress and swipe edge into final fields through
 * the shared BackEventHelper, so later code reads plain values instead of the platform object;
 * toString prints all four.
 */
package app.back;

import android.window.BackEvent;

import com.google.android.gms.internal.ads.gn1;

public final class BackEventCompat {
    public final float progress;
    public final int swipeEdge;
    public final float touchX;
    public final float touchY;

    /**
     * All four values are read before any field is assigned, and the event itself is not kept.
     */
    public BackEventCompat(BackEvent backEvent) {
        gn1.h(backEvent, "backEvent");
        BackEventHelper backEventHelper = BackEventHelper.instance;
        float touchX = backEventHelper.touchX(backEvent);
        float touchY = backEventHelper.touchY(backEvent);
        float progress = backEventHelper.progress(backEvent);
        int swipeEdge = backEventHelper.swipeEdge(backEvent);
        this.touchX = touchX;
        this.touchY = touchY;
        this.progress = progress;
        this.swipeEdge = swipeEdge;
    }

    @Override
    public final String toString() {
        return "BackEventCompat{touchX=" + this.touchX + ", touchY=" + this.touchY + ", progress=" + this.progress + ", swipeEdge=" + this.swipeEdge + '}';
    }
}
