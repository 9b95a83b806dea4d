/*
 * Shows a themed confirmation dialog whose Yes and Cancel buttons share DialogButtonListener, told
 * apart by action 0 and action 1. The host must assign the public callback before a click for
 * either button to report back; if it is left null, nothing is reported.
 */
package app.bible.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import app.bridge.DispatchHolder;

public class DeleteConfirmDialog extends DialogFragment {
    public DispatchHolder callback;

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext(), com.dalravik.practise.R.style.rate_brand);
        builder.setTitle("Confirm Deletion")
                .setMessage("Are you sure you want to delete all items?")
                .setPositiveButton("Yes", new DialogButtonListener(this, 0))
                .setNegativeButton("Cancel", new DialogButtonListener(this, 1));
        return builder.create();
    }
}
