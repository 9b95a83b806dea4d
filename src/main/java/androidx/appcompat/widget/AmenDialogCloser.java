package androidx.appcompat.widget;

import android.app.Dialog;

import com.dalravik.practise.evening.ThreadMainActivity;

/**
 * Delayed Runnable of the St Jude screen (kind 12): closes the "Amen" dialog if it is still
 * showing and the screen is still alive.
 */
public final class AmenDialogCloser implements Runnable {
    public final Object owner;
    public final int kind;
    public final Object target;

    public AmenDialogCloser(Object owner, int kind, Object target) {
        this.owner = owner;
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        ThreadMainActivity activity = (ThreadMainActivity) owner;
        Dialog dialog = (Dialog) target;
        if (dialog.isShowing() && !activity.isFinishing() && !activity.isDestroyed()) {
            dialog.dismiss();
        }
    }
}
