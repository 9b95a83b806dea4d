/*
 * Dialog button listener that dismisses the dialog on any click; the kind value picks a branch,
 * but both branches do the same thing.
 */
package app.velmeza;

import android.content.DialogInterface;

public final class DismissDialogListener implements DialogInterface.OnClickListener {
    public final int kind;

    public DismissDialogListener(int kind) {

        this.kind  = kind;
    }

    @Override public final void onClick(DialogInterface dialog, int id) {
        switch (kind) {
            case 0: {
                dialog.dismiss();
                break;
            }
            default: {
                dialog.dismiss();
            }
        }
    }
}
