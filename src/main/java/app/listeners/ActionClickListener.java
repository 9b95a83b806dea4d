package app.listeners;

import android.content.DialogInterface;

/**
 * Dialog button that only closes its dialog; kind 0 is the prayer dialog's "Close", kind 6 the
 * readings menu's "Cancel".
 */
public final class ActionClickListener implements DialogInterface.OnClickListener {
    public final int kind;

    public ActionClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
