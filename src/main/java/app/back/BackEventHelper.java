/*
 * Stateless singleton that reads touch position, progress and swipe edge off a platform BackEvent,
 * one getter per method.
 */
package app.back;

import android.window.BackEvent;

import com.google.android.gms.internal.ads.gn1;

public final class BackEventHelper {
    public static final BackEventHelper instance = new BackEventHelper();

    public final float progress(BackEvent backEvent) {
        gn1.h(backEvent, "backEvent");
        return backEvent.getProgress();
    }

    /**
     * The only member that takes no event: it builds a new BackEvent from the same four values
     * that BackEventCompat stores.
     */
    public final BackEvent create(float touchX, float touchY, float progress, int swipeEdge) {
        return new BackEvent(touchX, touchY, progress, swipeEdge);
    }

    public final float touchX(BackEvent backEvent) {
        gn1.h(backEvent, "backEvent");
        return backEvent.getTouchX();
    }

    public final float touchY(BackEvent backEvent) {
        gn1.h(backEvent, "backEvent");
        return backEvent.getTouchY();
    }

    public final int swipeEdge(BackEvent backEvent) {
        gn1.h(backEvent, "backEvent");
        return backEvent.getSwipeEdge();
    }
}
