/*
 * Checks that notes opened from the More screen can be added and then edited. The edit helper
 * takes the editor the list asked for, fills it, saves, and passes the editor's result code back
 * to the list by hand. It then lays out the list and returns its first row, so both the add and
 * the edit are checked against what the list shows afterwards.
 */
package com.dalravik.practise.note;

import static com.dalravik.practise.HomeRoutes.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.*;
import androidx.recyclerview.widget.RecyclerView;
import com.dalravik.practise.MoreActivity;
import com.dalravik.practise.R;
import com.dalravik.practise.home.LandingActivity;
import java.text.SimpleDateFormat;
import java.util.Date;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NoteTest {

    /** Runs the editor the list asked for, types the note, saves, and hands the result back; returns the first row. */
    private static View edit(NoteMainActivity notes, String title, String content) {
        // The list starts the editor for a result, so the intent is read from the for-result
        // queue.
        Intent request = shadowOf(notes).getNextStartedActivityForResult().intent;
        EditNoteActivity editor = Robolectric.buildActivity(EditNoteActivity.class, request).setup().get();
        ((EditText) editor.findViewById(R.id.title_edit)).setText(title);
        ((EditText) editor.findViewById(R.id.content_edit)).setText(content);
        editor.findViewById(R.id.save_button).performClick();
        assertTrue(editor.isFinishing());
        // The result is delivered with null data, so the row checked afterwards does not come from
        // extras in the result.
        shadowOf(notes).receiveResult(request, shadowOf(editor).getResultCode(), null);
        RecyclerView list = notes.findViewById(R.id.recycler_view);
        // The count is one after both the add and the edit, so editing replaces the note rather
        // than adding a second one.
        assertEquals(1, list.getAdapter().getItemCount());
        list.measure(0, 0);
        // Laid out by hand so the first row exists as a child view.
        list.layout(0, 0, 480, 800);
        return list.getChildAt(0);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void notesFromTheMoreScreenAreAddedAndEdited() {
        LandingActivity home = home();
        home.findViewById(R.id.more).performClick();
        idle();
        MoreActivity more = started(home, MoreActivity.class);
        more.findViewById(R.id.notesCard).performClick();
        NoteMainActivity notes = started(more, NoteMainActivity.class);
        assertEquals(0, ((RecyclerView) notes.findViewById(R.id.recycler_view)).getAdapter().getItemCount());

        shadowOf(notes).clickMenuItem(R.id.add_note);
        View row = edit(notes, "Lent", "Fast on Fridays");
        assertEquals("Lent", text(row, R.id.note_title));
        // The row's date is today's date in dd/MM/yyyy form.
        assertEquals(new SimpleDateFormat("dd/MM/yyyy").format(new Date()), text(row, R.id.note_date));

        // Tapping the row opens the editor for that note, and the second edit call takes that
        // request.
        row.performClick();
        row = edit(notes, "Lent", "Fast and pray on Fridays");
        assertEquals("Fast and pray on Fridays", text(row, R.id.note_content));
    }
}
