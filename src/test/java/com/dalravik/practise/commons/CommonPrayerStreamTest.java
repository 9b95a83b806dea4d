/*
 * Drives the common prayer stream screen from home. Its title and subtitle follow today's weekday,
 * and a tapped row needs network before it streams. The bottom sheet player's seek bar, timer and
 * buttons move the media player. ShadowMediaPlayer gives every stream a 120 s length, so positions
 * and percentages can be checked exactly.
 */
package com.dalravik.practise.commons;

import static org.junit.Assert.*;
import static com.dalravik.practise.HomeRoutes.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dalravik.practise.R;

import java.time.Duration;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CommonPrayerStreamTest {


    /**
     * Clicks a control in the player sheet, then idles the main looper so the click's posted work
     * runs before the caller asserts.
     */
    private static void click(Dialog sheet, int id) {
        sheet.findViewById(id).performClick();
        idle();
    }

    @Test
    public void tappedPrayerStreamsInTheBottomSheetPlayerUnderTodaysMysteries() throws Exception {
        // Every stream reports 120,000 ms, so 30 s in is 25% and the timer's total reads 02:00.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(120_000, 0));
        CommonPrayerStreamActivity activity = button(R.id.CommonStream, CommonPrayerStreamActivity.class);
        // DAY_OF_WEEK runs from 1 for Sunday, so subtracting 1 indexes the arrays below; a
        // Thursday (5) picks index 4, Luminous.
        int day = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1;
        String[] days = {"Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday"};
        String[] mysteries = {"Glorious", "Joyful", "Sorrowful", "Glorious", "Luminous", "Sorrowful", "Joyful"};
        assertEquals("Today is " + days[day], activity.subtitleView.getText().toString());
        assertEquals(mysteries[day] + " Mysteries", activity.titleView.getText().toString());

        ListView list = activity.findViewById(R.id.listView);
        assertEquals(31, list.getAdapter().getCount());
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
        // Without network capabilities the tap only shows a toast, and no player sheet is created.
        waitFor(() -> "You need network to stream this".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(activity.dialog);

        ConnectivityManager cm = activity.getSystemService(ConnectivityManager.class);
        NetworkCapabilities online = ShadowNetworkCapabilities.newInstance();
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        // Giving the active network the internet capability lets the same tap stream.
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), online);
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
        waitFor(() -> activity.isPlaying);
        Dialog sheet = activity.dialog;
        assertTrue(sheet.isShowing() && activity.mediaPlayer.isPlaying());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        SeekBar seekBar = sheet.findViewById(R.id.seekBar);
        assertEquals(25, seekBar.getProgress(), 1);
        assertTrue(((TextView) sheet.findViewById(R.id.timerText)).getText().toString().endsWith("/ 02:00"));

        click(sheet, R.id.btnPause);
        assertFalse(activity.mediaPlayer.isPlaying());
        int paused = activity.mediaPlayer.getCurrentPosition();
        click(sheet, R.id.btnRewind);
        // Rewind moves back 5,000 ms from the paused position, and forward then returns it to that
        // position.
        assertEquals(paused - 5000, activity.mediaPlayer.getCurrentPosition());
        click(sheet, R.id.btnForward);
        assertEquals(paused, activity.mediaPlayer.getCurrentPosition());
        click(sheet, R.id.btnPlay);
        assertTrue(activity.mediaPlayer.isPlaying());
        // Progress 75 of 100 on the seek bar maps to 75% of 120,000 ms, which is 90,000 ms,
        // checked within 500 ms.
        shadowOf(seekBar).getOnSeekBarChangeListener().onProgressChanged(seekBar, 75, true);
        idle();
        assertEquals(90_000, activity.mediaPlayer.getCurrentPosition(), 500);
        click(sheet, R.id.btnRestart);
        assertEquals(0, activity.mediaPlayer.getCurrentPosition(), 500);

        // Dismissing the sheet leaves the activity with no media player.
        sheet.dismiss();
        idle();
        assertNull(activity.mediaPlayer);
    }
}
