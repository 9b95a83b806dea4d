/*
 * Checks the daily readings flow. The calendar screen opens the reading screen on its own one
 * second after start. A picked date, the previous-day menu and the Sunday menu each open it again
 * with a day-of-year extra. The reading screen loads its rows after setup, so the helpers poll
 * until its adapter exists before building row views. Further tests check weekday and Sunday
 * layouts and the row controls for font size, music, read-aloud, share, the order of Mass and the
 * theme. A last test checks that the web page variant loads its bundled asset.
 */
package com.dalravik.practise.readings;

import static com.dalravik.practise.HomeRoutes.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import com.dalravik.practise.HomeRoutes;
import com.dalravik.practise.OrderOfMass;
import com.dalravik.practise.R;
import com.dalravik.practise.home.LandingActivity;
import java.time.Duration;
import java.util.Calendar;
import java.util.GregorianCalendar;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTextToSpeech;

@RunWith(RobolectricTestRunner.class)
public class DailyReadingsTest {

    /** The day of year of the readings the calendar screen opens next (posted from its worker thread). */
    static int opened(DailyReadingsMainActivity calendar, Intent[] next) throws Exception {
        // Clearing the slot first makes each call wait for a new intent instead of returning the
        // one from the last call.
        next[0] = null;
        // The assignment inside the condition keeps the intent once it appears, so the next poll
        // is true without taking another intent off the queue.
        waitFor(() -> next[0] != null || (next[0] = shadowOf(calendar).getNextStartedActivity()) != null);
        // A missing extra gives 0, which no real day of year equals.
        return next[0].getIntExtra("reading", 0);
    }

    static View row(ReadingMainActivity screen) throws Exception {
        // The adapter is set only after the readings load; building a row before that would fail
        // on null.
        waitFor(() -> screen.readingAdapter != null);
        return screen.readingAdapter.getView(0, null, screen.listView);
    }

    static View row(Intent intent) throws Exception {
        return row(Robolectric.buildActivity(ReadingMainActivity.class, intent).setup().get());
    }

    /**
     * Builds a reading-screen intent that carries only the day of year, with no selectedDate
     * extra.
     */
    static Intent day(int dayOfYear) {
        return new Intent().putExtra("reading", dayOfYear);
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void todayButtonOpensTodaysReadingsAfterOneSecond() throws Exception {
        LandingActivity home = Robolectric.buildActivity(LandingActivity.class).setup().get();
        home.findViewById(R.id.todayReadings).performClick();
        DailyReadingsMainActivity calendar = HomeRoutes.started(home, DailyReadingsMainActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // At half a second nothing has opened yet, so the delay is longer than that.
        assertEquals(null, shadowOf(calendar).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Intent[] today = new Intent[1];
        // Once the full second has passed, the day sent must be today's.
        assertEquals(Calendar.getInstance().get(Calendar.DAY_OF_YEAR), opened(calendar, today));

        ReadingMainActivity screen = Robolectric.buildActivity(ReadingMainActivity.class, today[0]).setup().get();
        View row = row(screen);
        // The action bar title is the selectedDate extra passed on by the calendar screen.
        assertEquals(today[0].getStringExtra("selectedDate"), screen.getSupportActionBar().getTitle().toString());
        // Neither the day label nor the gospel may fall back to the N/A placeholder for today.
        assertNotEquals("N/A", text(row, R.id.day));
        assertNotEquals("N/A", text(row, R.id.gospel));
    }

    @Test
    public void theChosenDateGivesItsDayOfYear() throws Exception {
        DailyReadingsMainActivity calendar = Robolectric.buildActivity(DailyReadingsMainActivity.class).setup().get();
        Intent[] next = new Intent[1];
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        opened(calendar, next); // today's, opened on its own
        calendar.onDateSelected(new GregorianCalendar(2024, Calendar.DECEMBER, 31)); // a leap year's last day
        // 366 shows that the leap day is counted in the day of year.
        assertEquals(366, opened(calendar, next));
        // selectedDate is written as two-digit day, two-digit month and four-digit year, joined by
        // dashes.
        assertEquals("31-12-2024", next[0].getStringExtra("selectedDate"));
        assertEquals("December 31", text(row(next[0]), R.id.day));

        shadowOf(calendar).clickMenuItem(R.id.action_previous_day);
        Calendar expected = Calendar.getInstance();
        expected.add(Calendar.DAY_OF_YEAR, -1);
        // Rolling back one day through Calendar also handles the first day of a year, which
        // becomes the previous year's last day.
        assertEquals(expected.get(Calendar.DAY_OF_YEAR), opened(calendar, next));
        shadowOf(calendar).clickMenuItem(R.id.action_sunday);
        expected = Calendar.getInstance();
        // On a Wednesday DAY_OF_WEEK is 4, so 8 - 4 = 4 days ahead; on a Sunday it is 1, giving 7,
        // so the next Sunday is expected rather than today.
        expected.add(Calendar.DAY_OF_YEAR, 8 - expected.get(Calendar.DAY_OF_WEEK)); // the Sunday after today
        assertEquals(expected.get(Calendar.DAY_OF_YEAR), opened(calendar, next));
    }

    @Test
    public void aWeekdayHasNoSecondReadingASundayHasOne() throws Exception {
        // Day 5 is laid out as a Monday, and the weekday row hides the second-reading card.
        View monday = row(day(5));
        assertEquals("Monday, January 5", text(monday, R.id.day));
        assertEquals(View.GONE, monday.findViewById(R.id.secondReadingTextCard).getVisibility());
        // Day 4, the day before, is a Sunday and shows the card.
        View sunday = row(day(4));
        assertEquals(View.VISIBLE, sunday.findViewById(R.id.secondReadingTextCard).getVisibility());
        assertTrue(text(sunday, R.id.secondReading).startsWith("Ephesians 3:2-6"));
    }

    @Test
    public void readingRowControlsFontThemeMusicReadAloudShareAndMass() throws Exception {
        // One-minute clips keep the music playing for the rest of this test.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
        ReadingMainActivity screen = Robolectric.buildActivity(ReadingMainActivity.class, day(4)).setup().get();
        View row = row(screen);
        row.findViewById(R.id.increaseFont).performClick();
        // One increase gives 20, stored under fontSize; the minus menu item then lowers the
        // adapter's size by 2, to 18.
        assertEquals(20f, screen.getSharedPreferences("fontSizePrefs", Context.MODE_PRIVATE).getFloat("fontSize", 0), 0f);
        shadowOf(screen).clickMenuItem(R.id.minus);
        assertEquals(18f, screen.readingAdapter.fontSize, 0f);

        // The player is created after setup, so the toggle is only pressed once it exists.
        waitFor(() -> screen.mediaPlayer != null);
        row.findViewById(R.id.togglePlayPause).performClick();
        waitFor(() -> screen.playing);
        assertTrue(screen.mediaPlayer.isPlaying());

        row.findViewById(R.id.readers).performClick();
        ListView options = ShadowAlertDialog.getLatestAlertDialog().getListView();
        // Choosing the first option in the reader dialog reads the gospel aloud.
        options.performItemClick(options.getAdapter().getView(0, null, options), 0, 0);
        assertEquals(text(row, R.id.gospel), shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());

        row.findViewById(R.id.shareGospel).performClick();
        // Share goes through a chooser, so the text is taken from the wrapped intent.
        Intent shared = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).startsWith("Matthew 2:1-12"));
        row.findViewById(R.id.orderOfTheMassEnglish).performClick();
        assertEquals(OrderOfMass.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        row.findViewById(R.id.changeTheme).performClick();
        // The theme choice is kept, so a new screen for the same day is built with the dark
        // background.
        View dark = row(day(4));
        assertEquals(0xFF292929, ((ColorDrawable) dark.findViewById(R.id.parent).getBackground()).getColor());
    }

    @Test
    public void readingPageLoadsItsAsset() {
        ReadingJavaScript page = Robolectric.buildActivity(ReadingJavaScript.class).setup().get();
        assertEquals("file:///android_asset/reading.html", shadowOf(page.webView).getLastLoadedUrl());
    }
}
