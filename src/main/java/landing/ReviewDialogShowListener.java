package landing;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Button;

import com.dalravik.practise.R;

/**
 * Show listener of a dialog. Kind 0 (the home screen's rating dialog) changes nothing. Kinds 3
 * (LuminousActivityInVideo) and 4 (SorrowfulActivityInvideo) colour the speed dialog's Cancel
 * button red.
 */
public final class ReviewDialogShowListener implements DialogInterface.OnShowListener {
    public final Context activity;
    public final AlertDialog dialog;
    public final int kind;

    public ReviewDialogShowListener(Context activity, AlertDialog dialog, int kind) {
        this.activity = activity;
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onShow(DialogInterface d) {
        switch (kind) {
            case 3:
            case 4: {
                Button cancelButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                if (cancelButton != null) {
                    cancelButton.setTextColor(activity.getResources().getColor(R.color.red1));
                }
                return;
            }
            default:
                return;
        }
    }
}
