package app.listeners;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Dialog button of a screen's prayer dialog; kind 0 closes the dialog and leaves the screen as it
 * is.
 */
public final class DialogButtonListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Activity activity;

    public DialogButtonListener(int kind, Activity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
