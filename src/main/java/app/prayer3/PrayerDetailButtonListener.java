/*
 * Handles the two buttons of the prayer detail screen. Kind 0 asks for confirmation before marking
 * the shown prayer answered, and any other kind opens the add screen in edit mode for that prayer.
 * Both branches read the prayer from the activity and show a toast instead when it is null. On
 * confirmation, a PrayerUpdateDialogListener of kind 1 handles the Yes button.
 */
package app.prayer3;

import android.app.Dialog;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.dalravik.practise.R;
import com.dalravik.practise.journal.AddPrayerActivity;
import com.dalravik.practise.journal.PrayerDetailActivity;
import androidx.appcompat.app.AlertDialog;

public final class PrayerDetailButtonListener implements View.OnClickListener {
    public final int kind;
    public final PrayerDetailActivity activity;

    public PrayerDetailButtonListener(PrayerDetailActivity activity, int i) {
        kind = i;
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View view) {
        PrayerDetailActivity host = activity;

        switch (kind) {
            case 0:
                if (host.prayer == null) {
                    Toast.makeText(host, "Prayer data not available", Toast.LENGTH_SHORT).show();
                } else if (host.prayer.id > 0) {
                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(host, R.style.alertDialog);
                    dialogBuilder.setTitle("Mark as Answered");
                    dialogBuilder.setMessage("Are you sure you want to mark this prayer as answered?");
                    dialogBuilder.setPositiveButton("Yes", new PrayerUpdateDialogListener(host, 1));
                    // No has no listener, so it only closes the dialog.
                    dialogBuilder.setNegativeButton("No", null);

                    final Dialog dialog = dialogBuilder.create();
                    dialog.show();

                    // Set dialog width and height
                    Window window = dialog.getWindow();
                    if (window != null) {
                        DisplayMetrics displayMetrics = new DisplayMetrics();
                        host.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

                        int dialogWidth = (int) (displayMetrics.widthPixels * 0.90);
                        int dialogHeight = (int) (displayMetrics.heightPixels * 0.85);

                        window.setLayout(dialogWidth, dialogHeight);
                    }
                } else {
                    Toast.makeText(host, "Invalid prayer ID", Toast.LENGTH_SHORT).show();
                }
                return;

            default:
                int defaultValue = PrayerDetailActivity.DEFAULT_VALUE;
                host.getClass();
                if (host.prayer == null) {
                    Toast.makeText(host, "Prayer data not available", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent(host, AddPrayerActivity.class);
                // The edit screen receives only the id and an edit flag, not the prayer object.
                intent.putExtra("prayer_id", host.prayer.id);
                intent.putExtra("edit_mode", true);
                host.startActivity(intent);
                return;
        }
    }
}
