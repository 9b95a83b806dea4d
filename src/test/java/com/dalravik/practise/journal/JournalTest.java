/*
 * Drives the prayer journal screens end to end under Robolectric, against the server held by the
 * rule. Prayers are written or read over HTTP with seed and stored, and the journal is opened from
 * the home screen's button. Each test acts on the UI, then checks both the rows on screen and the
 * JSON the server holds. The list helpers follow one order: wait until the adapter reports the
 * expected count, lay the list out by hand so rows exist as child views, then read text by view
 * id.
 */
package com.dalravik.practise.journal;

import static com.dalravik.practise.HomeRoutes.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.*;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import com.dalravik.practise.R;
import java.util.ArrayList;
import java.util.List;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;
import server.StandInServerRule;

@RunWith(RobolectricTestRunner.class)
public class JournalTest {
    /**
     * JUnit makes a new instance of the test class for each test method, so each test gets its own
     * rule object.
     */
    @Rule public final StandInServerRule rule = new StandInServerRule();

    /**
     * The JSON body is built by plain concatenation with no escaping, so title, category and
     * status must not contain quotes or backslashes. Content, name and country are fixed as "Lord,
     * hear us", Bo and Peru, which the share-text and stored-JSON assertions later rely on.
     */
    private void seed(String title, String category, String status) throws Exception {
        rule.call("POST", "/journal/prayers.php", "application/json", "{\"title\":\"" + title + "\",\"content\":\"Lord, hear us\","
                + "\"category\":\"" + category + "\",\"name\":\"Bo\",\"country\":\"Peru\",\"status\":\"" + status + "\"}");
    }

    /**
     * The reply is matched as raw text by the tests, so the contains checks depend on the field
     * order the server writes.
     */
    private String stored() throws Exception {
        return rule.call("GET", "/journal/prayers.php", null, null);
    }

    /** The journal as home's button opens it, once it lists {@code rows} prayers. */
    private static ActivityController<JournalActivity> journal(int rows) throws Exception {
        // The test goes through the same launch path a user takes: click home's journal button,
        // then build JournalActivity from the intent that click started.
        home().findViewById(R.id.btnAddPrayerJournal).performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // setup() runs the activity through create, start and resume, but the rows appear later,
        // so titles waits for the expected count before the controller is returned.
        ActivityController<JournalActivity> journal = Robolectric.buildActivity(JournalActivity.class, intent).setup();
        titles(journal.get(), rows);
        return journal;
    }

    /** The titles the list shows, once it holds {@code rows} rows. */
    private static List<String> titles(JournalActivity journal, int rows) throws Exception {
        RecyclerView list = journal.findViewById(R.id.rv_prayers);
        // Waits on the adapter's count rather than on child views, because child views only exist
        // after the measure and layout below.
        waitFor(() -> list.getAdapter().getItemCount() == rows);
        // The list is measured and laid out by hand so that its rows exist as children now. The
        // 2000-pixel height leaves room for the three rows at most that these tests expect, since
        // getChildAt only reaches rows that were laid out.
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        List<String> titles = new ArrayList<>();
        // Titles are read by child index, so the list is in screen order, which the sort
        // assertions depend on.
        for (int i = 0; i < rows; i++) titles.add(text(list.getChildAt(i), R.id.tv_prayer_title));
        return titles;
    }

    /**
     * The id must name a TextView inside parent, or the cast fails.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Idles first so that a dialog opened by the preceding click is showing; ShadowDialog then
     * returns whichever dialog opened last.
     */
    private static AlertDialog dialog() {
        idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Opens the filter dialog, picks the spinner rows (status, category) and applies. */
    private static void filter(JournalActivity journal, int status, int category) {
        shadowOf(journal).clickMenuItem(R.id.menu_filter);
        AlertDialog dialog = dialog();
        // The dialog's custom frame holds the form as its first child. Each form row holds a
        // label, then a Spinner at index 1, so this walk breaks if the filter layout's nesting
        // changes.
        ViewGroup form = (ViewGroup) ((ViewGroup) dialog.findViewById(R.id.custom)).getChildAt(0);
        ((Spinner) ((ViewGroup) form.getChildAt(0)).getChildAt(1)).setSelection(status);
        ((Spinner) ((ViewGroup) form.getChildAt(1)).getChildAt(1)).setSelection(category);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void journalFromHomeAddsAPrayerAndListsIt() throws Exception {
        // The store starts empty here, so the journal is opened expecting zero rows.
        ActivityController<JournalActivity> journal = journal(0);
        journal.get().findViewById(R.id.fab_add_prayer).performClick();
        AddPrayerActivity add = started(journal.get(), AddPrayerActivity.class);
        ((EditText) add.findViewById(R.id.et_prayer_title)).setText("Healing for Mum");
        ((EditText) add.findViewById(R.id.et_prayer_content)).setText("Restore her strength");
        ((EditText) add.findViewById(R.id.et_prayer_name)).setText("Ann");
        ((Spinner) add.findViewById(R.id.spinner_category)).setSelection(2); // Health
        add.findViewById(R.id.btn_save_prayer).performClick();
        // Saving completes later, so the test waits for the screen to finish before reading its
        // toast.
        waitFor(add::isFinishing);
        assertEquals("Prayer added successfully", ShadowToast.getTextOfLatestToast());

        // Pausing and resuming makes the journal load again; that is how the new prayer reaches
        // the list.
        journal.pause().resume();
        assertEquals(List.of("Healing for Mum"), titles(journal.get(), 1));
        View row = ((RecyclerView) journal.get().findViewById(R.id.rv_prayers)).getChildAt(0);
        // The list shows the status upper-cased, and with no country entered the row reads
        // Unknown.
        assertEquals("PENDING", text(row, R.id.tv_prayer_status));
        assertEquals("Health", text(row, R.id.tv_prayer_category));
        assertEquals("Ann", text(row, R.id.tv_prayer_name));
        assertEquals("Unknown", text(row, R.id.tv_prayer_country));
    }

    @Test
    public void addNeedsATitleAndContent() throws Exception {
        // Built directly rather than from the journal, because only validation is under test.
        AddPrayerActivity add = Robolectric.buildActivity(AddPrayerActivity.class).setup().get();
        add.findViewById(R.id.btn_save_prayer).performClick();
        // Both errors are present after a single click, so validation marks both empty fields
        // instead of stopping at the first.
        assertEquals("Please enter a title", ((EditText) add.findViewById(R.id.et_prayer_title)).getError().toString());
        assertEquals("Please enter prayer content", ((EditText) add.findViewById(R.id.et_prayer_content)).getError().toString());
        idle();
        assertFalse(add.isFinishing());
        // Nothing was sent: the server still holds an empty list.
        assertEquals("{\"success\":true,\"data\":[]}", stored());
    }

    @Test
    public void detailMarksAnsweredEditsSharesAndDeletes() throws Exception {
        seed("Exams", "Work", "pending");
        JournalActivity journal = journal(1).get();
        ((RecyclerView) journal.findViewById(R.id.rv_prayers)).getChildAt(0).performClick();
        ActivityController<PrayerDetailActivity> controller = Robolectric.buildActivity(PrayerDetailActivity.class,
                shadowOf(journal).getNextStartedActivity()).setup();
        PrayerDetailActivity detail = controller.get();
        // The detail screen exposes its views as fields; their text is only filled once the prayer
        // has loaded.
        waitFor(() -> "Exams".contentEquals(detail.titleView.getText()));
        // The detail screen capitalises the status as Pending, while the list row shows PENDING.
        assertEquals("Pending", detail.statusView.getText().toString());

        detail.markAnsweredButton.performClick();
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "Answered".contentEquals(detail.statusView.getText()));
        assertEquals(View.VISIBLE, detail.answeredCard.getVisibility());
        assertEquals(View.GONE, detail.markAnsweredButton.getVisibility());
        // After the update, the stored record still carries the seeded name and country next to
        // the new status.
        assertTrue(stored().contains("\"status\":\"answered\",\"name\":\"Bo\",\"country\":\"Peru\""));

        detail.editButton.performClick();
        AddPrayerActivity edit = started(detail, AddPrayerActivity.class);
        EditText title = edit.findViewById(R.id.et_prayer_title);
        waitFor(() -> "Exams".contentEquals(title.getText()));
        // Once prefilled from the prayer, the add screen's save button reads Update Prayer.
        assertEquals("Update Prayer", text(edit.getWindow().getDecorView(), R.id.btn_save_prayer));
        title.setText("Exams and interviews");
        edit.findViewById(R.id.btn_save_prayer).performClick();
        waitFor(edit::isFinishing);
        assertEquals("Prayer updated successfully", ShadowToast.getTextOfLatestToast());
        // The detail screen reloads on resume, which brings in the edited title.
        controller.pause().resume();
        waitFor(() -> "Exams and interviews".contentEquals(detail.titleView.getText()));

        shadowOf(detail).clickMenuItem(R.id.menu_share);
        // Sharing goes through a chooser, so the text is read from the intent nested in
        // EXTRA_INTENT.
        Intent shared = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // Only the start of the text is matched, because the answered date follows "on ".
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).startsWith("Prayer: Exams and interviews\n\nLord, hear us\n\nStatus: Answered on "));

        shadowOf(detail).clickMenuItem(R.id.menu_delete);
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(detail::isFinishing);
        assertEquals("Prayer deleted", ShadowToast.getTextOfLatestToast());
        // Deleting the only prayer leaves the server's list empty.
        assertEquals("{\"success\":true,\"data\":[]}", stored());
    }

    @Test
    public void searchFilterAndSortNarrowAndOrderTheList() throws Exception {
        seed("Healing for Mum", "Health", "pending");
        seed("Exams", "Work", "answered");
        seed("Family peace", "Family", "ongoing");
        JournalActivity journal = journal(3).get();
        // The first title sort is ascending; picking the same field again at 160 flips it to
        // descending.
        shadowOf(journal).clickMenuItem(R.id.menu_sort_title);
        assertEquals("Sorted by Title (ascending)", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("Exams", "Family peace", "Healing for Mum"), titles(journal, 3));
        shadowOf(journal).clickMenuItem(R.id.menu_sort_title);
        assertEquals(List.of("Healing for Mum", "Family peace", "Exams"), titles(journal, 3));
        shadowOf(journal).clickMenuItem(R.id.menu_sort_status); // a new field other than title/category starts descending
        assertEquals("Sorted by Status (descending)", ShadowToast.getTextOfLatestToast());
        // Descending by status puts pending before ongoing before answered, so the order is
        // Healing for Mum, Family peace, Exams.
        assertEquals(List.of("Healing for Mum", "Family peace", "Exams"), titles(journal, 3));

        // The search is case-insensitive, so HEAL matches Healing for Mum. Passing false sets the
        // text without submitting it.
        journal.searchView.setQuery("HEAL", false);
        assertEquals(List.of("Healing for Mum"), titles(journal, 1));
        journal.searchView.setQuery("", false);
        // An empty query brings back all three rows.
        titles(journal, 3);

        filter(journal, 0, 2); // any status, Family
        assertEquals(List.of("Family peace"), titles(journal, 1));
        // Status row 1 is pending, and no Family prayer is pending, so the list empties.
        filter(journal, 1, 2); // pending and Family: none
        titles(journal, 0);
        shadowOf(journal).clickMenuItem(R.id.menu_filter);
        // The neutral button clears both filters at once.
        dialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        titles(journal, 3);
        assertEquals("Filters cleared", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rowCheckMarksThePrayerAnsweredOrShowsTheServerError() throws Exception {
        seed("Exams", "Work", "pending");
        RecyclerView list = journal(1).get().findViewById(R.id.rv_prayers);
        // The row's iv_menu icon marks the prayer answered straight from the list.
        list.getChildAt(0).findViewById(R.id.iv_menu).performClick();
        waitFor(() -> "Prayer marked as answered".equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> "ANSWERED".equals(text(list.getChildAt(0), R.id.tv_prayer_status))); // the list rebinds on its next frame
        assertTrue(stored().contains("\"status\":\"answered\""));

        // The seeded prayer is the first and only one, so it has id 1. Deleting it on the server
        // leaves the row on screen, and the next tap gets a 404 whose message the toast quotes.
        rule.call("DELETE", "/journal/prayers.php?id=1", null, null);
        list.getChildAt(0).findViewById(R.id.iv_menu).performClick();
        waitFor(() -> "Error updating prayer: Server error (404): Prayer not found".equals(ShadowToast.getTextOfLatestToast()));
    }
}
