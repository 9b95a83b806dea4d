package app.quararen;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import com.dalravik.practise.bible_nrsvce.QuaraRenActivity;
import com.dalravik.practise.bible_nrsvce.RevisedBookmarksActivity;

import app.bridge.DialogHost;

/**
 * Shared by both dialog buttons. Index 0 clears all bookmarks and opens QuaraRenActivity; any
 * other index only shows a toast.
 */
public final class ConfirmDeleteListener implements DialogInterface.OnClickListener {
    public final int index;
    public final ConfirmDeleteDialogFragment fragment;

    public ConfirmDeleteListener(ConfirmDeleteDialogFragment fragment, int index) {
        this.index = index;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        DialogHost host;
        ConfirmDeleteDialogFragment fragment = this.fragment;

        switch (this.index) {
            case 0:
                host = fragment.host;

                // With no host the bookmarks stay as they are, but QuaraRenActivity is still
                // started.
                if (host != null) {
                    ((RevisedBookmarksActivity) host.activity).bookmarkDatabase.clearBookmarks();
                }

                fragment.startActivity(new Intent(fragment.getContext(), QuaraRenActivity.class));
                return;
            default:
                host = fragment.host;

                if (host != null) {
                    // 0 is Toast.LENGTH_SHORT.
                    Toast.makeText((RevisedBookmarksActivity) host.activity, "Deletion cancelled", 0).show();
                }

        }
    }
}
