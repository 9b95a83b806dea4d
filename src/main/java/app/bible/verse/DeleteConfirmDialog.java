/*
 * Builds a two-button alert dialog in a DialogFragment. Yes and Cancel each get a
 * ConfirmDeleteListener, with kind 0 and kind 1, and those listeners reach back through the public
 * callback field.
 */
package app.bible.verse;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import app.bridge.DispatchHolder;

public class DeleteConfirmDialog extends DialogFragment {

    /**
     * Stays null unless a caller assigns it. ConfirmDeleteListener checks for null before each
     * call, so an unset callback only silences those calls.
     */
    public DispatchHolder callback;

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext(),
                com.dalravik.practise.R.style.rate_brand
        );
        builder.setTitle("Confirm Deletion")
                .setMessage("Are you sure you want to delete all items?")
                .setPositiveButton("Yes", new ConfirmDeleteListener(this, 0))
                .setNegativeButton("Cancel", new ConfirmDeleteListener(this, 1));
        return builder.create();
    }

}
