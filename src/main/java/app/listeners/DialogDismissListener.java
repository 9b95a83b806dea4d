/*
 * Handles a dialog button press by closing the dialog: modes 1, 2 and 3 call cancel, which also
 * runs any cancel listener set on the dialog, while every other mode, including negative values
 * and values above 9, calls dismiss. The mode is fixed at construction and read on each click.
 */
package app.listeners;

import android.content.DialogInterface;
import android.util.Log;

/**
 * Dialog button listener that dismisses or cancels the dialog.
 */
public final class DialogDismissListener implements DialogInterface.OnClickListener {
    public final int mode;

    /** Constructor to hold the operational mode. @param mode selects whether the dialog is dismissed or cancelled. */
    public DialogDismissListener(int mode) {
        this.mode = mode;
    }

    @Override
    public final void onClick(DialogInterface di, int which) {
        switch (mode) {
            case 0:
                di.dismiss();
                break;
            case 1:
                di.cancel();
                break;
            case 2:
                di.cancel();
                break;
            case 3:
                di.cancel();
                break;
            case 4:
                // Date picker dialog
                try {
                    // Only mode 4 wraps dismiss in a try block, so an exception here is logged
                    // instead of being thrown back into the dialog's click dispatch.
                    di.dismiss();
                } catch (Exception e) {
                    Log.e("SpurgeonActivity", "Error dismissing date picker dialog", e);
                }
                break;
            case 5:
                di.dismiss();
                break;
            case 6:
                di.dismiss();
                break;
            case 7:
                di.dismiss();
                break;
            case 8:
                di.dismiss();
                break;
            case 9:
                di.dismiss();
                break;
            default:
                di.dismiss();
                break;
        }
    }
}
