/*
 * Tests the novena audio screens, reached from home's novena-stream link. openNovena makes every
 * media source report a fixed length, then taps a novena row to open its stream screen. Tapping a
 * day starts playback, and looper time is advanced to drive the progress updates. The tests cover
 * play, pause, speed, seek and stop, recall of the last day played when the same novena is
 * reopened, and the recording chosen for a day of one novena.
 */
package com.dalravik.practise.novena_streams;

import static org.junit.Assert.*;
import static com.dalravik.practise.HomeRoutes.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.SeekBar;

import com.dalravik.practise.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class NovenaStreamTest {

    private static void tap(ListView list, int row) {
        // performItemClick needs a row view, so the adapter builds one for that row; the row index
        // also serves as its id.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        idle();
    }

    /** Home's novena-stream link, then the novena at {@code row}: its stream screen. */
    private static NovenaStreamActivity openNovena(int row) {
        // Each source reports a length of 200000 ms and no preparation delay. This must be set
        // before a player is created, so it is set before the screen opens.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(200_000, 0));
        NovenaMainActivity main = button(R.id.novenaStream, NovenaMainActivity.class);
        tap(main.novenaList, row);
        return started(main, NovenaStreamActivity.class);
    }

    @Test
    public void novenaDayStreamsWithPauseSpeedSeekAndStop() {
        NovenaStreamActivity stream = openNovena(0);
        String title = NovenaMainActivity.novenas[0].title;
        assertEquals(title, stream.getTitle().toString());
        assertEquals(NovenaMainActivity.novenas[0].items.length, stream.dayList.getAdapter().getCount());
        // Day labels are 1-based: list item 1 reads "Day 2 - " followed by the novena title.
        assertEquals("Day 2 - " + title, stream.dayList.getAdapter().getItem(1));

        tap(stream.dayList, 1);
        assertTrue(stream.mediaPlayer.isPlaying());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(51));
        // A progress of 25 matches 50 s out of the 200 s track on a 0 to 100 scale.
        assertEquals(25, stream.seekBar.getProgress());
        assertEquals("00:50", stream.elapsedTime.getText().toString());
        assertEquals("02:29", stream.remainingTime.getText().toString());
        // 03:20 is the 200000 ms length set in openNovena.
        assertEquals("03:20", stream.totalDuration.getText().toString());
        stream.pauseButton.performClick();
        assertFalse(stream.mediaPlayer.isPlaying());
        stream.playButton.performClick();
        assertTrue(stream.mediaPlayer.isPlaying());

        stream.speedButton.performClick();
        PopupMenu speeds = ShadowPopupMenu.getLatestPopupMenu();
        // The sixth speed entry is 1.5x, and choosing it also relabels the button.
        shadowOf(speeds).getOnMenuItemClickListener().onMenuItemClick(speeds.getMenu().getItem(5));
        assertEquals(1.5f, stream.playbackSpeed, 0.001f);
        assertEquals("1.5x", stream.speedButton.getText().toString());

        SeekBar.OnSeekBarChangeListener seek = shadowOf(stream.seekBar).getOnSeekBarChangeListener();
        seek.onStartTrackingTouch(stream.seekBar);
        // A user drag to 80 on the 0 to 100 scale is 80% of 200 s, which is the 160000 ms the test
        // expects within 200 ms.
        seek.onProgressChanged(stream.seekBar, 80, true);
        seek.onStopTrackingTouch(stream.seekBar);
        // Lets the seek finish and playback resume before the position is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        assertTrue(stream.mediaPlayer.isPlaying());
        assertEquals(160_000, stream.mediaPlayer.getCurrentPosition(), 200);

        stream.stopButton.performClick();
        // Stop releases the player, leaves the field null and resets the bar to 0.
        assertNull(stream.mediaPlayer);
        assertEquals(0, stream.seekBar.getProgress());
        stream.playButton.performClick();
        // With no player left, play only shows a toast.
        assertEquals("Media player is not initialized.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void reopeningANovenaRemembersTheLastDayPlayed() {
        NovenaStreamActivity first = openNovena(3);
        // The first visit has no saved day, so no toast is shown.
        assertNull(ShadowToast.getTextOfLatestToast());
        // Day index 4 is Day 5.
        tap(first.dayList, 4);
        first.finish();
        // A new screen built from the same intent reads the saved day back and announces it.
        Robolectric.buildActivity(NovenaStreamActivity.class, first.getIntent()).setup();
        assertEquals("You were last on Day 5", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPadrePioDayPlaysThatDaysRecording() {
        int row = 0;
        while (!NovenaMainActivity.novenas[row].title.equals("Novena Of St. Padre Pio")) row++;
        NovenaStreamActivity stream = openNovena(row);
        assertEquals(9, stream.dayList.getAdapter().getCount());
        // Day index 1 is Day 2, and the player's source must be that day's recording.
        tap(stream.dayList, 1);
        assertEquals(DataSource.toDataSource("https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/St-Pio-Novena-Day-2.mp3"),
                shadowOf(stream.mediaPlayer).getDataSource());
    }
}
