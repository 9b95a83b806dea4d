/*
 * Drives three evening screens end to end under Robolectric, each reached from a bottom sheet on
 * the home screen: a nine-day novena whose days unlock in order as each is completed, a
 * fifteen-prayer audio sequence with play controls and day progress, and a day-by-day reading
 * screen that links to a chapter reader. The static helpers are shared by the tests. fromSheet
 * returns the intent that starts a screen, laidOut forces a RecyclerView to create its rows,
 * status reads a day's row, and waitFor lets background loading finish. The main looper is paused
 * in these tests, so each step that posts work idles it before asserting.
 */
package com.dalravik.practise.evening;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import android.content.Intent;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.dalravik.practise.R;
import com.dalravik.practise.home.LandingActivity;
import java.time.Duration;
import java.util.Locale;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTextToSpeech;

@RunWith(RobolectricTestRunner.class)
public class EveningTest {

    /** Opens a row of a home bottom sheet and returns the intent home sent. */
    static Intent fromSheet(int control, int row) {
        // setup() takes the activity through create, start and resume so its controls exist. The
        // sheet appears only after the posted click work runs, which is why the looper is idled
        // before looking up the latest dialog.
        LandingActivity home = Robolectric.buildActivity(LandingActivity.class).setup().get();
        home.findViewById(control).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.dialogListView);
        // The row view is built from the adapter rather than found on screen, so a row can be
        // clicked without a layout pass. The position and the id are both the row index.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        shadowOf(Looper.getMainLooper()).idle();
        // Returns null when the row started nothing.
        return shadowOf(home).getNextStartedActivity();
    }

    static RecyclerView laidOut(RecyclerView rows) {
        // Measure specs of 0 are UNSPECIFIED with size 0. The fixed 1000 by 6000 layout is tall
        // enough that the first rows become children, so child index i is row i only while nothing
        // is scrolled.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 6000);
        return rows;
    }

    static String status(RecyclerView rows, int day) {
        // Days are 1-based, so day 1 is child 0. This relies on laidOut having placed the rows
        // with no scroll.
        return ((TextView) rows.getChildAt(day - 1).findViewById(R.id.tvStatus)).getText().toString();
    }

    static void waitFor(java.util.function.BooleanSupplier done) {
        // Polls up to 100 rounds, each advancing the paused main looper by 50 ms of virtual time
        // and sleeping 10 ms of real time so background threads can post results. If the condition
        // never holds it just returns, and the caller's next assertion fails instead.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try { Thread.sleep(10); } catch (InterruptedException e) { return; } // background work
        }
    }

    @Test
    public void holySpiritDayIsReadAloudHighlightedAndMarkedCompleteWhichUnlocksTheNextDay() {
        Intent open = fromSheet(R.id.btnSpecialNovena, 1);
        assertEquals(HolySpiritActivity.class.getName(), open.getComponent().getClassName());
        HolySpiritActivity days = Robolectric.buildActivity(HolySpiritActivity.class, open).setup().get();
        RecyclerView rows = laidOut(days.findViewById(R.id.recyclerViewNovena));
        // There are nine days, and only day 1 starts available.
        assertEquals(9, rows.getAdapter().getItemCount());
        assertEquals("Available", status(rows, 1));
        assertEquals("Locked", status(rows, 2));
        // Tapping the locked day 2 card starts nothing, while day 1 starts the detail screen with
        // day_number 1.
        rows.getChildAt(1).findViewById(R.id.cardView).performClick();
        assertNull(shadowOf(days).getNextStartedActivity());
        rows.getChildAt(0).findViewById(R.id.cardView).performClick();
        Intent day = shadowOf(days).getNextStartedActivity();
        assertEquals(1, day.getIntExtra("day_number", 0));

        // Registers US English with the shadow speech engine before the screen is built, so that
        // locale is reported as available.
        ShadowTextToSpeech.addLanguageAvailability(Locale.US);
        NovenaDetailActivity screen = Robolectric.buildActivity(NovenaDetailActivity.class, day).setup().get();
        // The prayer texts and the engine field are filled in asynchronously, so the test waits
        // for both before using them.
        waitFor(() -> screen.prayerTexts != null && screen.tts != null);
        ShadowTextToSpeech speech = Shadow.extract(screen.tts);
        // The shadow engine does not call the init listener here, so the test reports a successful
        // init by hand.
        speech.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        TextView title = screen.findViewById(R.id.tvDayTitle);
        assertEquals("The Holy Spirit", title.getText().toString());
        screen.findViewById(R.id.btnPlayPause).performClick();
        // The first spoken part is the day title.
        assertEquals("The Holy Spirit", speech.getLastSpokenText());
        // Running exactly one queued task stops while the first part is still current. This lets
        // the title's highlight color be checked before the remaining parts run.
        shadowOf(Looper.getMainLooper()).runOneTask(); // the engine starts the first part
        assertEquals(screen.getResources().getColor(android.R.color.holo_blue_bright), title.getCurrentTextColor());
        shadowOf(Looper.getMainLooper()).idle();
        // Idling through the rest speaks five parts in all and puts the button back to its play
        // label.
        assertEquals(5, speech.getSpokenTextList().size());
        assertEquals("Play Audio", ((TextView) screen.findViewById(R.id.btnPlayPause)).getText().toString());

        screen.findViewById(R.id.btnComplete).performClick();
        // Completion finishes asynchronously, and the button turns disabled once it is done.
        waitFor(() -> !screen.findViewById(R.id.btnComplete).isEnabled());
        assertEquals("Completed", ((TextView) screen.findViewById(R.id.btnComplete)).getText().toString());

        // A fresh list screen built from the same intent reads the saved progress: day 1 is
        // completed, day 2 is now unlocked and day 3 is still locked.
        HolySpiritActivity again = Robolectric.buildActivity(HolySpiritActivity.class, open).setup().get();
        RecyclerView after = laidOut(again.findViewById(R.id.recyclerViewNovena));
        assertEquals("Completed ✓", status(after, 1));
        assertEquals("Available", status(after, 2));
        assertEquals("Locked", status(after, 3));
    }

    @Test
    public void stJudePlaysThePrayersInTurnWithPauseSeekSpeedAndDayProgressThenTheAmenDialog() {
        // Every media source reports a 10 s duration, which the timings below rely on.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(10_000, 0));
        Intent open = fromSheet(R.id.btnSpecialNovena, 0);
        assertEquals(ThreadMainActivity.class.getName(), open.getComponent().getClassName());
        ThreadMainActivity jude = Robolectric.buildActivity(ThreadMainActivity.class, open).setup().get();
        TextView progress = jude.findViewById(R.id.dayProgressText);
        // Fifteen prayers make up a day, and none are done yet.
        assertEquals("Day 1 of 9 (0/15 prayers completed)", progress.getText().toString());

        // The play button toggles: the first tap starts track index 0, the second pauses and the
        // third resumes.
        jude.findViewById(R.id.playPauseButton).performClick();
        assertTrue(jude.mediaPlayer.isPlaying());
        assertEquals(0, jude.playingIndex);
        jude.findViewById(R.id.playPauseButton).performClick();
        assertFalse(jude.mediaPlayer.isPlaying());
        jude.findViewById(R.id.playPauseButton).performClick();
        assertTrue(jude.mediaPlayer.isPlaying());
        // One tap on the speed control sets it to 1.25x.
        jude.findViewById(R.id.playbackSpeed).performClick();
        assertEquals("1.25x", ((TextView) jude.findViewById(R.id.playbackSpeed)).getText().toString());
        android.widget.SeekBar seek = jude.findViewById(R.id.seekBar);
        // Setting progress in code is not a drag, so the stop-tracking callback is called by hand
        // to make the seek happen.
        seek.setProgress(500);
        shadowOf(seek).getOnSeekBarChangeListener().onStopTrackingTouch(seek);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(5, jude.mediaPlayer.getCurrentPosition() / 1000); // half of the 10 s track

        // From 5 s, 6 s of virtual time passes the end of track 0 even at normal speed. Playback
        // then moves to index 1, and one prayer counts as done.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(1, jude.playingIndex);
        assertEquals("Day 1 of 9 (1/15 prayers completed)", progress.getText().toString());
        // Each remaining track lasts 10 s, so 11 s per track ends each of the 14 left. After the
        // fifteenth, playingIndex goes to -1 and the day shows as completed.
        for (int track = 1; track < 15; track++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        }
        assertEquals(-1, jude.playingIndex);
        assertEquals("Day 1 - Completed ✓ (Tap to continue to Day 2)", progress.getText().toString());
        // Tapping the completed line moves on to day 2 with its count reset.
        progress.performClick();
        assertEquals("Day 2 of 9 (0/15 prayers completed)", progress.getText().toString());

        RecyclerView rows = laidOut(jude.findViewById(R.id.threadRecyclerView));
        // Position 15 is the row after the fifteen prayers, where the amen button sits. The second
        // layout binds it after the scroll.
        rows.scrollToPosition(15);
        laidOut(rows);
        View amen = rows.findViewById(R.id.amenButton);
        amen.performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The amen dialog closes itself within 4 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void eveningAndMorningShowsADaysTextsMovesByDayAndDateAndOpensTheVerse() {
        Intent open = fromSheet(R.id.goodNews, 7);
        assertEquals(SpurgeonActivity.class.getName(), open.getComponent().getClassName());
        SpurgeonActivity screen = Robolectric.buildActivity(SpurgeonActivity.class, open).setup().get();
        TextView date = screen.findViewById(R.id.prayerDateTextView);
        TextView morning = screen.findViewById(R.id.morningPrayerContent);
        // Uses the default locale and a month name with an unpadded day, matching the date the
        // screen opens on.
        String today = new java.text.SimpleDateFormat("MMMM d", Locale.getDefault()).format(new java.util.Date());
        assertEquals("Selected Date: " + today, date.getText().toString());
        // The date the screen opens on has a morning text, not the empty placeholder.
        assertFalse(morning.getText().toString().startsWith("No Morning Prayer"));

        screen.findViewById(R.id.calendarButton).performClick();
        android.app.DatePickerDialog picker = (android.app.DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months are zero-based in the picker, so 0 is January. The positive button applies the
        // date.
        picker.updateDate(2025, 0, 1);
        picker.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Selected Date: January 1", date.getText().toString());
        assertTrue(morning.getText().toString().startsWith("Mark 1:35 Early in the morning"));
        // The next and previous buttons move one day each way, and the texts follow.
        screen.findViewById(R.id.nextDayButton).performClick();
        assertEquals("Selected Date: January 2", date.getText().toString());
        assertTrue(morning.getText().toString().startsWith("James 1:5"));
        screen.findViewById(R.id.previousDayButton).performClick();
        assertEquals("Selected Date: January 1", date.getText().toString());

        // The verse buttons show book, chapter and verse, and each is followed into the reader.
        assertEquals("Go To ► Mark 1 : 35", ((TextView) screen.findViewById(R.id.morningVerse)).getText().toString());
        opensTheVerse(screen, R.id.morningVerse, "Mark Chapter 1", 35);
        assertEquals("Go To ► Mark 4 : 39", ((TextView) screen.findViewById(R.id.eveningVerse)).getText().toString());
        opensTheVerse(screen, R.id.eveningVerse, "Mark Chapter 4", 39);
    }

    /** A verse button opens the RSV reader on its chapter, scrolled to show the verse. */
    static void opensTheVerse(SpurgeonActivity screen, int button, String title, int verse) {
        screen.findViewById(button).performClick();
        // The reader gets the verse number as positionx.
        Intent reader = shadowOf(screen).getNextStartedActivity();
        assertEquals(com.dalravik.practise.bible_rsv.RevisedStandardVerseActivity.class.getName(), reader.getComponent().getClassName());
        assertEquals(verse, reader.getIntExtra("positionx", 0));
        com.dalravik.practise.bible_rsv.RevisedStandardVerseActivity rsv = Robolectric.buildActivity(
                com.dalravik.practise.bible_rsv.RevisedStandardVerseActivity.class, reader).setup().get();
        // The reader scrolls to the verse after a delay, so virtual time is advanced before its
        // rows are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the scroll to the verse
        assertEquals(title, rsv.getTitle().toString());
        RecyclerView verses = rsv.findViewById(R.id.verseRecyclerView);
        // Collects the numbers of the rows on screen as [n] tokens, with [] for rows lacking a
        // number view. These go into the failure message so a miss shows what was visible.
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < verses.getChildCount(); i++) {
            TextView number = verses.getChildAt(i).findViewById(R.id.verse);
            shown.append('[').append(number == null ? "" : number.getText()).append(']');
        }
        assertTrue(shown.toString(), shown.toString().contains("[" + verse + "]"));
    }
}
