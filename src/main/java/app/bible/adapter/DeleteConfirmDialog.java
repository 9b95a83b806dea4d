/*
 * Builds the delete-all confirmation dialog in the rate_brand style, with Yes wired to
 * DeleteDialogListener index 0 and Cancel to index 1; the listener reads bookmarkHolder to find
 * what to clear.
 */
package app.bible.adapter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import app.bookmarks.BookmarkHolder;
import com.dalravik.practise.R;

public class DeleteConfirmDialog extends DialogFragment {

     /**
      * Optional; when null, Yes clears through the hosting BookmarksActivity and Cancel shows no
      * toast.
      */
     public BookmarkHolder bookmarkHolder;

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.rate_brand);
        builder.setTitle("Confirm Deletion")
                .setMessage("Are you sure you want to delete all items?")
                .setPositiveButton("Yes", new DeleteDialogListener(this, 0))
                .setNegativeButton("Cancel", new DeleteDialogListener(this, 1));
        return builder.create();
    }



}
