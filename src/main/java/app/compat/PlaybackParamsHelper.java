package app.compat;

import android.app.NotificationManager;
import android.content.Context;
import android.content.res.TypedArray;
import android.media.PlaybackParams;
import android.view.View;

/**
 * Calls on API 23+ classes (PlaybackParams, View foreground, typed system services), kept out of the
 * callers so they are only reached behind their SDK checks.
 */
public final class PlaybackParamsHelper {

    private PlaybackParamsHelper() {
    }

    /** Nothing has to be set up before a PlaybackParams is made; kept for the callers' two-step form. */
    public static void prepare() {
    }

    public static PlaybackParams create() {
        return new PlaybackParams();
    }

    public static PlaybackParams createParams() {
        return create();
    }

    public static PlaybackParams newParams() {
        return create();
    }

    public static PlaybackParams setSpeed(PlaybackParams params, float speed) {
        return params.setSpeed(speed);
    }

    /** Gives the row the theme's touch ripple as its foreground. */
    public static void applyRippleEffect(View view) {
        TypedArray a = view.getContext().obtainStyledAttributes(new int[]{android.R.attr.selectableItemBackground});
        try {
            view.setForeground(a.getDrawable(0));
        } finally {
            a.recycle();
        }
    }

    public static NotificationManager getNotificationManager(Context context) {
        return context.getSystemService(NotificationManager.class);
    }
}
