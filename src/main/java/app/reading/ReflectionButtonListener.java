/*
 * Handles the delete and update buttons of one reflection row. kind 0 deletes the stored entry
 * through BookmarkStore and reloads the list in ReflectionActivity. Any other kind looks the entry
 * up again and opens an edit dialog whose Save and Cancel buttons go to DialogOptionListener and
 * DialogActionListener. Both paths drop the click when holder.d() returns NO_POSITION or when the
 * holder has no listener. Both treat the listener as a ReflectionActivity.
 */
package app.reading;

import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.bible.adapter.BookmarkStore;
import app.bible.verse.DialogActionListener;
import app.font.FontLoader;
import app.prayer3.DialogOptionListener;
import app.util.LogHelper;

import com.dalravik.practise.R;
import com.dalravik.practise.readings.ReflectionActivity;
import androidx.appcompat.app.AlertDialog;

public final class ReflectionButtonListener implements View.OnClickListener {

  /**
   * ReflectionViewHolder.bind passes 0 for delete and 1 for update; every non-zero value takes the
   * update branch.
   */
  public final int kind;
  public final ReflectionViewHolder holder;
  /**
   * Only the id of this bound entry is used, to delete the stored row or to load it again.
   */
  public final ReflectionEntry reflection;

  public ReflectionButtonListener(ReflectionViewHolder holder, ReflectionEntry entry, int kind) {
    this.kind = kind;
    this.holder = holder;
    this.reflection = entry;
  }

  @Override
  public final void onClick(View v) {
    switch (this.kind) {
      case 0:
        int adapterPosition0 = holder.d();
        // A NO_POSITION result means the row has no current item to act on, so the click is only
        // logged as a warning.
        if (adapterPosition0 != RecyclerView.NO_POSITION) {
          LogHelper.logWithId(
            LogHelper.startMessage("Delete button clicked for item at position: ", adapterPosition0, ", ID: "), reflection.id, "ReflectionAdapter");
          ReflectionListener listener = holder.listener;
          if (listener != null) {
            // The cast throws ClassCastException if any other ReflectionListener implementation
            // was given to the holder.
            ReflectionActivity activity = (ReflectionActivity) listener;
            LogHelper.logWithId(new StringBuilder("deleteReflection called for ID: "), reflection.id, "ReflectionActivity");
            try {
              activity.databaseHelper.getClass();
              BookmarkStore.deleteById(reflection.id);
              Log.d("ReflectionActivity", "Reflection deleted from database: " + reflection.id);
              // The reload runs only after a successful delete, so the row disappears. If any
              // exception is thrown, the reload and the success toast are skipped and the error
              // message is shown instead.
              activity.loadReflections();
              Toast.makeText(activity, "Reflection deleted", Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
              Log.e("ReflectionActivity", "Error deleting reflection ID: " + reflection.id, e);
              Toast.makeText(activity, "Error deleting reflection: " + e.getMessage(), Toast.LENGTH_SHORT).show();
            }
          }
        } else {
          Log.w("ReflectionAdapter", "Delete button clicked, but getAdapterPosition() is NO_POSITION.");
        }
        break;
      default:
        int adapterPosition1 = holder.d();
        if (adapterPosition1 != RecyclerView.NO_POSITION) {
          LogHelper.logWithId(
            LogHelper.startMessage("Update button clicked for item at position: ", adapterPosition1, ", ID: "), reflection.id, "ReflectionAdapter");
          ReflectionListener listener = holder.listener;
          if (listener != null) {
            ReflectionActivity activity = (ReflectionActivity) listener;
            LogHelper.logWithId(new StringBuilder("updateReflection called for ID: "), reflection.id, "ReflectionActivity");
            // Starts as null so that a failed lookup reaches the null check below and no dialog
            // opens.
            ReflectionEntry entryToEdit = null;
            try {
              activity.databaseHelper.getClass();
              entryToEdit = BookmarkStore.findById(reflection.id);
              if (entryToEdit == null) {
                Log.w("ReflectionActivity", "No reflection found with ID: " + reflection.id + " for update.");
                Toast.makeText(activity, "Reflection not found.", Toast.LENGTH_SHORT).show();
                // This break leaves the whole switch, so no dialog is built when the id is no
                // longer stored.
                break;
              }
              Log.d("ReflectionActivity", "Retrieved reflection data for ID: " + reflection.id);
            } catch (Exception e) {
              Log.e("ReflectionActivity", "Error retrieving reflection data for update ID: " + reflection.id, e);
              entryToEdit = null;
              Toast.makeText(activity, "Error retrieving reflection data.", Toast.LENGTH_SHORT).show();
            }
            if (entryToEdit != null) {
              ReflectionEntry entry = entryToEdit;
              int reflectionId = entry.id;
              Log.d("ReflectionActivity", "showUpdateReflectionDialog called for ID: " + reflectionId);
              // The dialog edits the freshly loaded entry rather than the bound one, so it shows
              // the text that is stored now.
              AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.alertDialog);
              builder.setTitle("Edit Reflection");
              final EditText editText = new EditText(activity);
              editText.setText(entry.text);
              editText.setHint("Enter updated reflection text");
              editText.setMinLines(3);
              editText.setTextColor(Color.WHITE);
              // A missing or failing font is only logged; the EditText keeps its default typeface
              // and the dialog still opens.
              try {
                Typeface merryweatherTypeface = FontLoader.load(activity, R.font.merryweather);
                if (merryweatherTypeface != null) {
                  editText.setTypeface(merryweatherTypeface);
                  Log.d("ReflectionActivity", "Merryweather typeface applied to dialog EditText.");
                } else {
                  Log.w("ReflectionActivity", "Merryweather font resource not found or could not be loaded.");
                }
              } catch (Exception e) {
                Log.e("ReflectionActivity", "Error loading or applying Merryweather typeface", e);
              }
              editText.setMaxLines(10);
              editText.setSingleLine(false);
              // Together with setSingleLine(false), this flag keeps Enter from triggering an
              // editor action, so the text can span several lines, shown at 3 to 10 lines high.
              editText.setImeOptions(EditorInfo.IME_FLAG_NO_ENTER_ACTION);
              int dialog = activity.getResources().getDimensionPixelSize(R.dimen.dialog_padding);
              editText.setPadding(dialog, dialog, dialog, dialog);
              builder.setView(editText);
              builder.setPositiveButton("Save", new DialogOptionListener(activity, editText, entry, 2));
              builder.setNegativeButton("Cancel", new DialogActionListener(4, entry));
              // A failure to show the dialog is caught, logged with the ID and reported in a
              // toast, so the click handler does not throw.
              try {
                builder.create().show();
                Log.d("ReflectionActivity", "Update dialog shown for ID: " + reflectionId);
              } catch (Exception e) {
                Log.e("ReflectionActivity", "Error showing update reflection dialog for ID: " + reflectionId, e);
                Toast.makeText(activity, "Error showing edit dialog.", Toast.LENGTH_SHORT).show();
              }
            }
          }
        } else {
          Log.w("ReflectionAdapter", "Update button clicked, but getAdapterPosition() is NO_POSITION.");
        }
        break;
    }
  }
}
