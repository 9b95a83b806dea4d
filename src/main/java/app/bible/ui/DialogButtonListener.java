/*
 * Handles both buttons of DeleteConfirmDialog. On confirm it asks the owner's callback to refresh
 * its list and then opens RevisedStandardBookActivity; on cancel it asks the callback to show a
 * cancellation notice. A null callback skips only the callback call, so confirm still opens the
 * activity.
 */
package app.bible.ui;

import android.content.DialogInterface;
import android.content.Intent;

import com.dalravik.practise.bible_rsv.RevisedStandardBookActivity;

import app.bridge.DispatchHolder;

public final class DialogButtonListener implements DialogInterface.OnClickListener {
    public final int action; // 0 = confirm, 1 = cancel
    public final DeleteConfirmDialog owner;

    public DialogButtonListener(DeleteConfirmDialog owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DeleteConfirmDialog d = this.owner;
        // Any action value other than 0 takes the cancel path.
        if (this.action == 0) {
            DispatchHolder cb = d.callback;
            if (cb != null) cb.refreshList();
            d.startActivity(new Intent(d.getActivity(), RevisedStandardBookActivity.class));
        } else {
            DispatchHolder cb2 = d.callback;
            if (cb2 != null) cb2.showDeletionCancelled();
        }
    }
}
