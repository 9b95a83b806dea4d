/*
 * Exercises the prayer request screens against the server held by the rule, with a connection
 * faked as online before each test. The add screen is filled through fill, and the word limits are
 * checked both by the errors shown and by what the server ends up holding. The list screen is read
 * through loaded, which advances the looper past the screen's delayed start and waits for loading
 * to end with the expected row count. The other tests cover pull to refresh, the date filter with
 * its custom date picker, and a server that answers with an error.
 */
package com.dalravik.practise.prayer_request;

import static com.dalravik.practise.HomeRoutes.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;
import android.widget.*;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.dalravik.practise.R;
import java.lang.reflect.Field;
import java.time.Duration;
import java.time.LocalDate;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import server.StandInServer;
import server.StandInServerRule;

@RunWith(RobolectricTestRunner.class)
public class PrayerRequestTest {
    /**
     * JUnit makes a new test instance for each method, so each test gets its own rule object.
     */
    @Rule public final StandInServerRule rule = new StandInServerRule();

    /** A working, validated connection, which the list checks before it loads. */
    @Before
    public void online() {
        // The active network is given internet and validated capabilities; the list checks these
        // before it loads.
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }

    private void seed(String name, String request) throws Exception {
        // The body is form-encoded, with spaces turned into +. The request must not contain & or
        // =, which would split it into extra fields.
        rule.call("POST", "/api/add_prayer.php", "application/x-www-form-urlencoded",
                "user_name=" + name + "&country=Kenya&request_type=prayer&request=" + request.replace(' ', '+'));
    }

    private String stored() throws Exception {
        // The reply is matched as raw text, so the contains checks depend on the server's field
        // order.
        return rule.call("GET", "/api/get_prayers.php", null, null);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Reads from the whole window, so views such as the snackbar's text, which sit outside the
     * content layout, are found too.
     */
    private static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    private static void fill(AddPrayerActivity add, String request) {
        ((EditText) add.findViewById(R.id.et_user_name)).setText("Ann");
        ((EditText) add.findViewById(R.id.et_country)).setText("Kenya");
        ((EditText) add.findViewById(R.id.et_request)).setText(request);
    }

    private static RecyclerView loaded(PrayerRequestActivity list, int rows) throws Exception {
        RecyclerView view = list.findViewById(R.id.recycler_view_prayers);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); // the screen's delayed loads start
        // Both conditions must hold: loading has ended and the adapter has the expected number of
        // rows.
        waitFor(() -> !list.isLoading.get() && view.getAdapter().getItemCount() == rows);
        view.measure(0, 0);
        // Laid out by hand so rows exist as child views.
        view.layout(0, 0, 480, 800);
        return view;
    }

    @Test
    public void addRequestFromHomeCountsWordsPostsItAndCloses() throws Exception {
        AddPrayerActivity add = button(R.id.btnAddPrayerRequest, AddPrayerActivity.class);
        fill(add, "Thank you Lord for healing my mother");
        // "Thank you Lord for healing my mother" is 7 words, counted against the limit of 50.
        assertEquals("7/50 words", text(add, R.id.tv_word_count));
        // Choosing testimony is why the stored request_type reads testimony instead of the prayer
        // default.
        add.findViewById(R.id.rb_testimony).performClick();
        add.findViewById(R.id.btn_submit).performClick();
        waitFor(() -> add.findViewById(R.id.snackbar_text) != null);
        assertEquals("Prayer request submitted successfully!", text(add, R.id.snackbar_text));
        assertFalse(add.isFinishing());
        waitFor(add::isFinishing); // 2 s after the message
        // Ann and Kenya come from fill.
        assertTrue(stored().contains("\"user_name\":\"Ann\",\"country\":\"Kenya\","
                + "\"request\":\"Thank you Lord for healing my mother\",\"request_type\":\"testimony\""));
    }

    @Test
    public void requestOfFewerThanFiveOrMoreThanFiftyWordsIsNotSent() throws Exception {
        AddPrayerActivity add = Robolectric.buildActivity(AddPrayerActivity.class).setup().get();
        EditText request = add.findViewById(R.id.et_request);
        // "Pray for my family" is 4 words, one short of the minimum of 5.
        fill(add, "Pray for my family");
        add.findViewById(R.id.btn_submit).performClick();
        assertEquals("Please provide more details (at least 5 words)", request.getError().toString());
        // 51 copies of "amen " count as 51 words; the trailing space adds none.
        request.setText("amen ".repeat(51));
        assertEquals("51/50 words", text(add, R.id.tv_word_count));
        add.findViewById(R.id.btn_submit).performClick();
        assertEquals("Request too long. Please keep it under 50 words", request.getError().toString());
        // Neither rejected request reached the server.
        assertTrue(stored().contains("\"data\":[]"));

        // Five words pass, and this request is stored.
        request.setText("Pray for my whole family");
        add.findViewById(R.id.btn_submit).performClick();
        waitFor(() -> add.findViewById(R.id.snackbar_text) != null);
        assertTrue(stored().contains("Pray for my whole family"));
    }

    @Test
    public void listFromHomeShowsRequestsRefreshesOnPullAndOpensOne() throws Exception {
        seed("Ann", "Pray for rain in our village");
        PrayerRequestActivity list = button(R.id.btnViewPrayerRequests, PrayerRequestActivity.class);
        View row = loaded(list, 1).getChildAt(0);
        assertEquals("Ann", text(row, R.id.tv_request_title));
        assertEquals("Kenya", text(row, R.id.tv_user_name));
        assertEquals("Pray for rain in our village", text(row, R.id.tv_request));
        // A request of type prayer is labelled Prayer Request with a leading symbol.
        assertEquals("\ud83d\ude4f Prayer Request", text(row, R.id.tv_request_type));

        seed("Bo", "Pray for my exams next week");
        // SwipeRefreshLayout keeps its refresh listener in the private field mListener, so
        // reflection calls onRefresh directly, as a pull would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true); // the listener a pull calls
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(list.swipeRefreshLayout)).onRefresh();
        row = loaded(list, 2).getChildAt(0);
        // The request seeded later, Bo's, is shown first.
        assertEquals("Bo", text(row, R.id.tv_request_title));

        row.performClick();
        PrayerDetailActivity detail = started(list, PrayerDetailActivity.class);
        assertEquals("Bo", text(detail, R.id.tv_user_name));
        assertEquals("Pray for my exams next week", text(detail, R.id.tv_request));
        // The add button starts the add screen.
        list.findViewById(R.id.fab_add_prayer).performClick();
        started(list, AddPrayerActivity.class);
    }

    @Test
    public void dateFilterShowsOnlyTheChosenDayAndResetShowsAll() throws Exception {
        seed("Ann", "Pray for rain in our village");
        PrayerRequestActivity list = button(R.id.btnViewPrayerRequests, PrayerRequestActivity.class);
        loaded(list, 1);
        // Yesterday excludes the request, which was seeded today.
        list.dateSpinner.setSelection(2); // Yesterday
        loaded(list, 0);
        assertEquals("No prayer requests found for Yesterday", ShadowToast.getTextOfLatestToast());

        // Custom Date opens a DatePickerDialog.
        list.dateSpinner.setSelection(7); // Custom Date
        idle();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        LocalDate today = LocalDate.now();
        // DatePicker months are 0-based, hence the minus one.
        picker.updateDate(today.getYear(), today.getMonthValue() - 1, today.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        loaded(list, 1);
        assertEquals("Date: " + today, list.getDateFilterLabel());

        list.dateSpinner.setSelection(2);
        loaded(list, 0);
        // Reset shows every request again and moves the spinner back to its first entry.
        list.findViewById(R.id.btn_reset_filter).performClick();
        assertEquals("Filters reset - showing all prayers", ShadowToast.getTextOfLatestToast());
        loaded(list, 1);
        assertEquals(0, list.dateSpinner.getSelectedItemPosition());
    }

    @Test
    public void serverErrorIsShownAndTheListStaysOpen() throws Exception {
        // The rule switches to a server whose get_prayers route always replies 500.
        rule.use(new StandInServer(0).route("/api/get_prayers.php",
                call -> StandInServer.Reply.text(500, "Internal Server Error")).start());
        PrayerRequestActivity list = button(R.id.btnViewPrayerRequests, PrayerRequestActivity.class);
        // The error appears as a toast, and the list screen stays open.
        waitFor(() -> "Server error occurred".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(list.isFinishing());
    }
}
