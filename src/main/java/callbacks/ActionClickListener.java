package callbacks;

import android.view.View;

/**
 * End action of a press animation; kind 1 scales the pressed view back to its full size.
 */
public final class ActionClickListener implements Runnable {
    public final View view;
    public final int kind;

    public ActionClickListener(View view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public final void run() {
        view.animate().scaleX(1f).scaleY(1f).setDuration(100);
    }
}
