package app.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.widget.Button;

/**
 * Once the prayer dialog is on screen, gives its Close button the app's primary colour.
 */
public final class DialogShowListener implements DialogInterface.OnShowListener {
    public final AlertDialog dialog;

    public DialogShowListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onShow(DialogInterface d) {
        Button close = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        if (close != null) {
            close.setTextColor(Color.parseColor("#3F51B5"));
        }
    }
}
