/*
 * Handles both buttons of the delete confirmation dialog, choosing what to do from the kind fixed
 * at construction. Kind 0 asks the dialog's callback to refresh its list and then opens
 * BookActivity. Every other kind only reports the cancellation through the callback. A null
 * callback is skipped in both branches.
 */
package app.bible.verse;

import android.content.DialogInterface;
import android.content.Intent;

import app.bridge.DispatchHolder;

import com.dalravik.practise.bible_njb.BookActivity;

public final class ConfirmDeleteListener implements DialogInterface.OnClickListener {

    public final int kind;

    public final DeleteConfirmDialog host;

    public ConfirmDeleteListener(DeleteConfirmDialog host, int kind) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public final void onClick(DialogInterface di, int which) {
        int kind = this.kind;
        DeleteConfirmDialog dialog = host;
        switch (kind) {
            case 0:
                DispatchHolder callback = dialog.callback;
                if (callback != null) {
                    callback.refreshList();
                }
                // This runs even when callback is null, so opening BookActivity does not depend on
                // a callback being attached.
                dialog.startActivity(new Intent(dialog.getActivity(), BookActivity.class));
                break;
            default:
                DispatchHolder callback2 = dialog.callback;
                if (callback2 != null) {
                    callback2.showDeletionCancelled();
                }
                break;
        }
    }

}
