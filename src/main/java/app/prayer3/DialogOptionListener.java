/*
 * Handles clicks on three kinds of dialog, picked by kind: applying journal status and category
 * filters, reading parts of a daily reading aloud through the adapter's TextToSpeech, or saving an
 * edited reflection to the database. host, firstView and secondView are held as Object and cast in
 * onClick to the types the chosen branch expects. The constructor must get a matching combination,
 * or the cast throws ClassCastException. The which argument is used only in the read-aloud branch,
 * where it picks the passage.
 */
package app.prayer3;

import android.content.DialogInterface;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import app.bible.adapter.BookmarkStore;
import app.reading.ReadingEntry;
import app.reading.ReadingListAdapter;
import app.reading.ReadingViewHolder2;
import app.reading.ReflectionEntry;

import com.dalravik.practise.journal.JournalActivity;
import com.dalravik.practise.readings.ReflectionActivity;

public final class DialogOptionListener implements DialogInterface.OnClickListener
{
    /**
     * 0 selects the filter branch, 1 the read-aloud branch, and any other value the
     * reflection-edit branch.
     */
    public final int kind;
    // Spinner | ReadingEntry | EditText
    public final Object firstView;
    // Spinner | ReadingViewHolder2 | ReflectionEntry
    public final Object secondView;
    // JournalActivity | ReadingListAdapter | ReflectionActivity
    public final Object host;

    public DialogOptionListener(Object host, Object firstView, Object secondView, int kind)
    {
        this.kind = kind;
        this.host = host;
        this.firstView = firstView;
        this.secondView = secondView;
    }

    public final void onClick(DialogInterface dialog, int which)
    {
        JournalActivity jA;
        switch (kind)
        {
            case 0:
                // firstView= Spinner, secondView= Spinner
                jA = (JournalActivity) host;
                Spinner statusSpinner = (Spinner) firstView;
                Spinner categorySpinner = (Spinner) secondView;
                String[] statuses = JournalActivity.STATUS_FILTERS;
                jA.getClass();
                // A spinner with no selection falls back to "all" rather than null, for either
                // filter.
                String status = statusSpinner.getSelectedItem() != null ? statusSpinner.getSelectedItem().toString() : "all";
                String category = categorySpinner.getSelectedItem() != null ? categorySpinner.getSelectedItem().toString() : "all";
                jA.statusFilter = status;
                jA.categoryFilter = category;
                // applyFilters is called only after both filter fields hold the new choices.
                jA.applyFilters();
                jA.showToast("Filters applied");
                break;
            case 1:
                // firstView= ReadingEntry, secondView= ReadingViewHolder2
                ReadingListAdapter rA = (ReadingListAdapter) this.host;
                ReadingEntry model = (ReadingEntry) this.firstView;
                ReadingViewHolder2 readingViewHolder = (ReadingViewHolder2) this.secondView;
                int rrvDefaultViewType = ReadingListAdapter.DEFAULT_VIEW_TYPE;
                String textToRead = null;
                StringBuilder s = null;
                rA.getClass();

                // A null entry is only logged; the dialog is still dismissed further down.
                if (model == null) {
                    Log.e("ReadingModel", "Model is null, cannot read aloud.");
                } else {
                    TextToSpeech tts = rA.tts;
                    // which is the index of the chosen option: 0 gospel, 1 first reading, 2 psalm,
                    // 3 everything, 4 stop, 5 reflections.
                    switch (which) {
                        case 0:
                            textToRead = model.gospel;
                            break;
                        case 1:
                            textToRead = model.firstReading;
                            break;
                        case 2:
                            textToRead = model.responsorialPsalm;
                            break;
                        case 3:
                            // Parts are joined with no separator in the order first reading,
                            // psalm, alleluia, gospel, and null parts are skipped. For example,
                            // first reading "A", psalm null, alleluia "B" and gospel "C" give
                            // "ABC".
                            s = new StringBuilder();
                            if (model.firstReading != null) s.append(model.firstReading);
                            if (model.responsorialPsalm != null) s.append(model.responsorialPsalm);
                            if (model.alleluia != null) s.append(model.alleluia);
                            if (model.gospel != null) s.append(model.gospel);
                            // The second reading is added only when the holder's second-reading
                            // view does not show "No Reading", and then only if the entry has one.
                            if (!"No Reading".equals(readingViewHolder.secondReading.getText().toString())) {
                                if (model.secondReading != null) s.append(model.secondReading);
                            }
                            textToRead = s.toString();
                            break;
                        case 4:
                            // Stop halts any speech and returns early, so nothing new is spoken.
                            if (tts != null) {
                                tts.stop();
                            }
                            dialog.dismiss();
                            return;
                        case 5:
                            textToRead = model.reflections;
                            break;
                        // An unknown index is logged and the dialog closes without speaking.
                        default:
                            Log.e("ReadingRecyclerView", "Unexpected read aloud option: " + which);
                            dialog.dismiss();
                            return;
                    }
                    // QUEUE_FLUSH drops whatever is queued or playing, so a new choice replaces
                    // the current speech. A null passage, such as a missing gospel, is logged
                    // instead of spoken.
                    if (tts != null && textToRead != null) {
                        tts.speak(textToRead, TextToSpeech.QUEUE_FLUSH, null, null);
                    } else {
                        Log.e("TTS", "TextToSpeech is not initialized or speech is null");
                    }
                }
                dialog.dismiss();
                break;
            // Any kind other than 0 or 1 ends up in this branch.
            default:
                // firstView= EditText, secondView= ReflectionEntry
                ReflectionActivity rA2 = (ReflectionActivity) host;
                EditText etUpdatedReflection = (EditText) firstView;
                ReflectionEntry refModel = (ReflectionEntry) secondView;
                int numberValue = ReflectionActivity.INITIAL_VALUE;

                rA2.getClass();
                // The text is trimmed, so input made only of whitespace counts as empty and is
                // rejected below.
                String updatedReflectionText = etUpdatedReflection.getText().toString().trim();

                if (!updatedReflectionText.isEmpty()) {

                    try  {
                        BookmarkStore dbHelper = rA2.databaseHelper;
                        int refID= refModel.id;
                        // Passes the new text, the row id and the entry's current text. The
                        // returned count of changed rows decides the outcome.
                        int result = dbHelper.updateReflection(updatedReflectionText, refID, refModel.text);
                        if (result > 0) {
                            Log.d("ReflectionActivity", "Reflection updated successfully for ID: " + refID);
                            Toast.makeText(rA2, "Reflection updated", Toast.LENGTH_SHORT).show();
                            // The list is reloaded only after a write that changed at least one
                            // row.
                            rA2.loadReflections();
                            break;
                        } else  {
                            // Zero affected rows is reported to the user as a failure rather than
                            // as an exception.
                            Log.w("ReflectionActivity", "Update failed for reflection ID: " + refID + ". No rows affected.");
                            Toast.makeText(rA2, "Update failed.", Toast.LENGTH_SHORT).show();
                            break;
                        }
                    } catch (Exception e) {
                        // Any exception from the update is caught, logged with the id, and shown
                        // in a toast with its message.
                        Log.e("ReflectionActivity", "Error updating reflection in database ID: " + refModel.id, e);
                        Toast.makeText(rA2, "Error updating reflection: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                        break;
                    }
                } else {
                    // Show a message if update text is empty
                    Toast.makeText(rA2, "Updated reflection cannot be empty", Toast.LENGTH_SHORT).show();
                    Log.w("ReflectionActivity", "Update clicked, but updated text is empty.");
                }
                break;
        }
    }
}
