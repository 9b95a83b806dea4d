/*
 * Handles the positive button of a date picker dialog for a SpurgeonActivity by copying the
 * picker's current date into the activity's calendar, then refreshing the prayers and the date
 * label.
 */
package app.novena;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.widget.DatePicker;

import com.dalravik.practise.evening.SpurgeonActivity;

public final class DatePickerPositiveListener implements DialogInterface.OnClickListener {
    public final SpurgeonActivity activity;
    public final DatePickerDialog datePickerDialog;

    public DatePickerPositiveListener(SpurgeonActivity activity, DatePickerDialog datePickerDialog) {
        this.activity = activity;
        this.datePickerDialog = datePickerDialog;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        int flag = SpurgeonActivity.DEFAULT_FLAG;
        SpurgeonActivity spurgeonActivity = this.activity;
        spurgeonActivity.getClass();
        try {
            // The date is read from the dialog's own DatePicker; DatePicker and Calendar both use
            // 0-based months, so the values pass straight through.
            DatePicker datePicker = this.datePickerDialog.getDatePicker();
            // A null picker or a null calendar ends the click with no change.
            if (datePicker == null || spurgeonActivity.calendar == null) {
                return;
            }
            spurgeonActivity.calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
            // The calendar is set first, so showPrayers and updateDateText both run after the date
            // has changed.
            spurgeonActivity.showPrayers();
            spurgeonActivity.updateDateText();
        } catch (Exception e) {
            Log.e("SpurgeonActivity", "Error handling date picker positive button", e);
        }
    }
}
