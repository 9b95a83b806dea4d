/*
 * Builds a themed AlertDialog asking to delete all items. Both buttons use ConfirmDeleteListener,
 * with index 0 for Yes and 1 for Cancel. The listener reads host back from this fragment.
 */
package app.quararen;

import android.app.AlertDialog;
import android.app.Dialog;

import com.dalravik.practise.R;

import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import app.bridge.DialogHost;

public class ConfirmDeleteDialogFragment extends DialogFragment {
    /**
     * Set by the caller before the dialog is used. While null, Yes skips clearing bookmarks and
     * Cancel skips its toast.
     */
    public DialogHost host;

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        int index = R.style.rate_brand;

        AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity(), index);
        builder.setTitle("Confirm Deletion").setMessage("Are you sure you want to delete all items?")
                .setPositiveButton("Yes", new ConfirmDeleteListener(this, 0))
                .setNegativeButton("Cancel", new ConfirmDeleteListener(this, 1));
        return builder.create();
    }
}
