/*
 * Exercises the Sunday readings: the list of 52 Sundays, the prompt to go to this Sunday, the
 * detail screen's next, previous and favourite controls, the favourites list and the reflection
 * notes kept for a reading. In these tests a reading id lines up with a day of the year: 11 shows
 * a Sunday and 12 the Monday after it. Navigation stops at ids 1 and 365. The first test mocks
 * Calendar.getInstance only inside its try block, so the other tests see the real clock.
 */
package com.dalravik.practise.readings;

import static com.dalravik.practise.HomeRoutes.idle;
import static com.dalravik.practise.HomeRoutes.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.CALLS_REAL_METHODS;
import static org.mockito.Mockito.mockStatic;
import static org.robolectric.Shadows.shadowOf;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.dalravik.practise.HomeRoutes;
import com.dalravik.practise.R;
import app.reading.ReflectionEntry;
import java.time.Duration;
import java.util.Calendar;
import java.util.GregorianCalendar;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.MockedStatic;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SundayReadingsTest {

    /**
     * A RecyclerView makes view holders only during layout, so the list is measured unbounded and
     * laid out very tall to bind rows before the holder is looked up; an unbound position would
     * give null.
     */
    static android.view.View row(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 100_000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static DetailReadingActivity detail(int readingId) {
        // The detail screen picks its reading from the reading_id extra.
        Intent intent = new Intent().putExtra("reading_id", readingId);
        return Robolectric.buildActivity(DetailReadingActivity.class, intent).setup().get();
    }

    @Test
    public void sundayListAsksToGoToThisSundayAndOpensATappedSunday() {
        SundayReadingsActivity sundays;
        Dialog sheet;
        // the readings are laid out on 2026: the clock is set to a Wednesday of that year
        try (MockedStatic<Calendar> clock = mockStatic(Calendar.class, CALLS_REAL_METHODS)) {
            // Only the no-argument getInstance is replaced; CALLS_REAL_METHODS keeps every other
            // Calendar method real.
            clock.when(Calendar::getInstance).thenAnswer(call -> new GregorianCalendar(2026, Calendar.JUNE, 10));
            sundays = HomeRoutes.drawer(R.id.nav_sunday_reading, SundayReadingsActivity.class);
            // 52 entries, one for each Sunday of the year.
            assertEquals(52, sundays.readingsAdapter.getItemCount());
            sheet = ShadowDialog.getLatestDialog();
            assertTrue(((TextView) sheet.findViewById(R.id.messageTextView)).getText().toString()
                    .endsWith("go to the reading for Sunday, 06/14/2026?"));
            sheet.findViewById(R.id.yesButton).performClick();
            // The yes click's work is posted; idling inside the block runs it while the mocked
            // clock is still in place.
            idle();
        }
        assertFalse(sheet.isShowing());
        RecyclerView list = sundays.recyclerView;
        // An exact screen size is used so that the first visible position reflects the scroll the
        // prompt asked for.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // The first visible row must be that Sunday, which shows the list was scrolled to it.
        int top = ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition();
        assertEquals("Sunday, June 14",
                ((TextView) list.findViewHolderForAdapterPosition(top).itemView.findViewById(R.id.reading_date)).getText().toString());

        // Row 1 is the second Sunday of the year, as the detail below confirms.
        row(sundays.recyclerView, 1).findViewById(R.id.read_more_button).performClick();
        DetailReadingActivity detail = started(sundays, DetailReadingActivity.class);
        assertEquals("Sunday, January 11", text(detail, R.id.detail_day));
        assertTrue(text(detail, R.id.second_reading_content).startsWith("Acts 10:34-38"));
        assertTrue(text(detail, R.id.gospel_content).startsWith("Luke 3:15-16, 21-22"));
    }

    @Test
    public void favouriteIsKeptOnlyByItsToggle() {
        DetailReadingActivity detail = detail(11);
        // Toggling it on stores the favourite at once, which the toast confirms.
        detail.favoriteButton.performClick();
        assertEquals("Added to favorites", ShadowToast.getTextOfLatestToast());
        detail.nextButton.performClick();
        assertEquals("Monday, January 12", text(detail, R.id.detail_day));
        // The toggle follows the reading on screen, so moving on clears it and moving back
        // restores it.
        assertFalse(detail.favoriteButton.isChecked());
        detail.previousButton.performClick();
        assertTrue(detail.favoriteButton.isChecked());
        assertTrue(detail.database.isFavorite(11) && !detail.database.isFavorite(12));
        // The last id disables next and the first disables previous.
        assertFalse(detail(365).nextButton.isEnabled() || detail(1).previousButton.isEnabled());

        detail.findViewById(R.id.button_add_reflection).performClick();
        ReflectionActivity reflections = started(detail, ReflectionActivity.class);
        // The favourites screen is reached through the reflection screen's menu.
        shadowOf(reflections).clickMenuItem(R.id.favorite);
        FavoritesActivity favorites = started(reflections, FavoritesActivity.class);
        RecyclerView list = favorites.findViewById(R.id.recycler_view_favorites);
        android.view.View favorite = row(list, 0);
        // A favourite's title joins the reading's day and a label after a dash.
        assertEquals("Sunday, January 11 - Christmas", ((TextView) favorite.findViewById(R.id.favorite_reading_title)).getText().toString());
        favorite.findViewById(R.id.btn_remove_from_favorites).performClick();
        // Removing a favourite drops its row from the adapter and the database at once.
        assertEquals(0, list.getAdapter().getItemCount());
        assertFalse(favorites.database.isFavorite(11));
    }

    @Test
    public void reflectionIsAddedEditedAndDeleted() {
        DetailReadingActivity detail = detail(95);
        detail.findViewById(R.id.button_add_reflection).performClick();
        ReflectionActivity reflections = started(detail, ReflectionActivity.class);
        // The reflection screen shows the gospel of the reading it was opened from.
        assertTrue(reflections.gospelTextView.getText().toString().startsWith("John 20:1-9"));
        reflections.findViewById(R.id.button_save_reflection).performClick();
        // Saving an empty input is refused with a toast, and nothing is stored.
        assertEquals("Reflection cannot be empty", ShadowToast.getTextOfLatestToast());
        reflections.reflectionInput.setText("He is risen");
        reflections.findViewById(R.id.button_save_reflection).performClick();
        // The save's list refresh is posted, so the looper is idled before the list is read.
        idle();
        ReflectionEntry added = (ReflectionEntry) reflections.reflections.get(0);
        // A saved entry keeps text before the note, separated by a blank line.
        assertTrue(added.text.endsWith("\n\nHe is risen"));
        // Each entry gets a colour written as # and six upper-case hex digits.
        assertTrue(added.color.matches("#[0-9A-F]{6}"));

        row(reflections.recyclerView, 0).findViewById(R.id.btn_update_reflection).performClick();
        AlertDialog edit = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) ((ViewGroup) edit.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0)).setText("Alleluia");
        edit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("Alleluia", ((ReflectionEntry) reflections.reflections.get(0)).text);
        row(reflections.recyclerView, 0).findViewById(R.id.btn_delete_reflection).performClick();
        idle();
        assertEquals(0, reflections.reflections.size());

        detail.onBackPressed(); // no ad to show: the screen closes shortly after
        // Two seconds covers the delay before the screen finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(detail.isFinishing());
    }
}
