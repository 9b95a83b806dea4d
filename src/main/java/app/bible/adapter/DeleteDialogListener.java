/*
 * Acts on the buttons of DeleteConfirmDialog: index 0 clears all bookmarks and then opens
 * BookActivity, and any other index only reports the cancel with a toast.
 */
package app.bible.adapter;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import com.dalravik.practise.bible.BookActivity;
import com.dalravik.practise.bible.BookmarksActivity;

public final class DeleteDialogListener implements DialogInterface.OnClickListener {
    public final DeleteConfirmDialog owner;
    public final int buttonIndex;
    public DeleteDialogListener(DeleteConfirmDialog bookmarkHolder, int index){
        buttonIndex = index;
        owner = bookmarkHolder;
    }



    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The branch comes from the index fixed at construction; the which argument from the
        // dialog is not read.
        switch (buttonIndex){
            case 0:{
                // Bookmarks are cleared through the holder when set, else through the hosting
                // BookmarksActivity; BookActivity opens either way. holder.activity must be a BookmarksActivity.
                if (owner.bookmarkHolder != null) {
                    ((BookmarksActivity)owner.bookmarkHolder.activity).bookmarkHelper.clearAll();
                } else if (owner.getActivity() instanceof BookmarksActivity) {
                    ((BookmarksActivity)owner.getActivity()).bookmarkHelper.clearAll();
                }
                // Runs after the clear even when neither path applied, for example when the holder
                // is null and the host is not a BookmarksActivity.
                owner.startActivity(new Intent(owner.getActivity(), BookActivity.class));
                break;
            }
            default:{
                // With no holder set nothing is shown; the AlertDialog closes itself after a
                // button press either way.
                if (owner.bookmarkHolder != null) {
                    Toast.makeText((BookmarksActivity)owner.bookmarkHolder.activity, "Deletion cancelled", Toast.LENGTH_SHORT).show();
                }
                break;
            }
        }
    }
}
