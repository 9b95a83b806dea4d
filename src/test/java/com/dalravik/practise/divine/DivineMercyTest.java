/*
 * Drives the Divine Mercy chaplet screen, whose clips play in order and advance when each ends.
 * Pausing and leaving store the clip index, position and completion in DivineMercyPrefs, and the
 * end of the last clip stores completion and sends a status broadcast. SpeedShadow records each
 * player's playback speed, and every clip reports 5,000 ms, so idle times decide which clip is
 * playing. fromHome opens the screen from its home card, while resumedAtTheLastClip seeds the
 * preferences so the resume card starts clip 61 one second in.
 */
package com.dalravik.practise.divine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.dalravik.practise.HomeRoutes;
import com.dalravik.practise.R;
import com.dalravik.practise.home.LandingActivity;
import com.dalravik.practise.rosary.RosaryTest;
import com.dalravik.practise.rosary.RosaryTest.SpeedShadow;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPopupMenu;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = SpeedShadow.class)
public class DivineMercyTest {

    @Before
    public void clips() {
        // Every clip is 5,000 ms long, which sets the idle times the tests use to reach a clip's
        // end.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(5_000, 0));
    }

    static SharedPreferences prefs() {
        // This is the preferences file the screen writes, read back here to check what it stored.
        return RuntimeEnvironment.getApplication().getSharedPreferences("DivineMercyPrefs", Context.MODE_PRIVATE);
    }

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    static Intent lastStatus() {
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // Only the newest broadcast is checked, and it must carry the prayer status action.
        Intent last = sent.get(sent.size() - 1);
        assertEquals("com.dalravik.practise.PRAYER_STATUS", last.getAction());
        return last;
    }

    static DivineMercyAudioActivity fromHome() {
        LandingActivity home = RosaryTest.home();
        home.findViewById(R.id.divine_mercy_card).performClick();
        return RosaryTest.opened(home);
    }

    /** Home's resume card, with the last clip (61) stored 1 s in and the prayer not completed. */
    static DivineMercyAudioActivity resumedAtTheLastClip() {
        // commit writes synchronously, so the home screen sees the seeded values when it builds
        // its resume card.
        prefs().edit().putBoolean("PrayerCompletedKey", false).putInt("PrayerIndexKey", 61).putInt("PrayerPositionKey", 1_000).commit();
        LandingActivity home = RosaryTest.home();
        home.findViewById(R.id.prayerContinuationCard).findViewById(R.id.continueButton).performClick();
        return RosaryTest.opened(home);
    }

    @Test
    public void homeCardPlaysTheChapletInOrderAndMarksThePrayerNowPlaying() throws Exception {
        DivineMercyAudioActivity chaplet = fromHome();
        assertEquals(chaplet.statusView.prayerLabels.length, chaplet.prayerResIds.length); // a clip for every label
        chaplet.findViewById(R.id.playButton).performClick();
        RosaryTest.idle(2_100);
        // After 2,100 ms of play the elapsed time reads 00:02. The right text shows what is left
        // of the 5,000 ms clip, for example 2,900 ms at progress 2,100.
        assertEquals("00:02", text(chaplet.leftTimeText));
        assertTrue(chaplet.seekBar.getProgress() >= 2_000);
        assertEquals(chaplet.formatTime(5_000 - chaplet.seekBar.getProgress()), text(chaplet.rightTimeText));
        RosaryTest.idle(3_000); // the first clip ends: the Our Father follows
        // 2,100 plus 3,000 ms passes 5,000, so both the screen and the timeline move to index 1.
        assertEquals(1, chaplet.currentPrayerIndex);
        assertEquals(1, chaplet.statusView.getCurrentPrayerIndex());
        assertTrue(chaplet.mediaPlayer.isPlaying());

        // A second tap on the play button pauses and stores index 1. The playing flag is read with
        // a default of true, so false shows it was written.
        chaplet.findViewById(R.id.playButton).performClick();
        assertFalse(chaplet.mediaPlayer.isPlaying());
        assertEquals(1, prefs().getInt("PrayerIndexKey", -1));
        assertFalse(prefs().getBoolean("PrayerPlayingKey", true));

        // The hide button toggles the timeline between GONE and VISIBLE.
        chaplet.findViewById(R.id.hideTextPrayers).performClick();
        assertEquals(View.GONE, chaplet.statusView.getVisibility());
        chaplet.findViewById(R.id.hideTextPrayers).performClick();
        assertEquals(View.VISIBLE, chaplet.statusView.getVisibility());

        VerticalPrayerStatusView timeline = chaplet.statusView; // lays its labels out again, at the same size
        // positions is waited on three times: after the timeline first lays out, after a text size
        // change, and after the timeline is re-attached to its parent.
        HomeRoutes.waitFor(() -> timeline.positions != null);
        timeline.setTextSize(40);
        HomeRoutes.waitFor(() -> timeline.positions != null);
        ViewGroup parent = (ViewGroup) timeline.getParent();
        parent.removeView(timeline);
        parent.addView(timeline, 0);
        HomeRoutes.waitFor(() -> timeline.positions != null);
    }

    @Test
    public void resumeCardPlaysOnFromTheLastClipThenStoresAndBroadcastsCompletion() {
        DivineMercyAudioActivity chaplet = resumedAtTheLastClip();
        // The resume card starts at the seeded clip, playing from at least the stored 1,000 ms.
        assertEquals(61, chaplet.currentPrayerIndex);
        assertTrue(chaplet.mediaPlayer.isPlaying());
        assertTrue(chaplet.mediaPlayer.getCurrentPosition() >= 1_000);

        // 1,000 ms already played plus 4,100 ms passes the 5,000 ms clip, so the last clip ends.
        RosaryTest.idle(4_100);
        assertTrue(prefs().getBoolean("PrayerCompletedKey", false));
        Intent status = lastStatus();
        assertTrue(status.getBooleanExtra("isCompleted", false));
        assertEquals("DivineMercy", status.getStringExtra("prayerType"));
        // After completion the mark button shows, and tapping it closes the screen.
        assertEquals(View.VISIBLE, chaplet.markCompletedButton.getVisibility());
        chaplet.markCompletedButton.performClick();
        assertTrue(chaplet.isFinishing());
    }

    @Test
    public void speedPopupSpeedIsKeptForTheNextClips() {
        DivineMercyAudioActivity chaplet = fromHome();
        chaplet.findViewById(R.id.speedButtonAdjust).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // 1.0x is checked by default. Picking 1.2x through the menu listener sets both the button
        // label and the player's speed.
        assertTrue(menu.getMenu().findItem(R.id.speed_1_0).isChecked());
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.speed_1_2));
        assertEquals("1.2x", text(chaplet.speedButton));
        assertEquals(1.2f, SpeedShadow.speedOf(chaplet.mediaPlayer), 0.001f);

        chaplet.findViewById(R.id.playButton).performClick();
        // 5,100 ms of idling ends the first clip, and the next clip's player still runs at 1.2x.
        RosaryTest.idle(5_100);
        assertEquals(1, chaplet.currentPrayerIndex);
        assertEquals(1.2f, SpeedShadow.speedOf(chaplet.mediaPlayer), 0.001f);
    }

    @Test
    public void backKeepsThePositionAndBroadcastsAnUnfinishedPrayer() {
        DivineMercyAudioActivity chaplet = fromHome();
        chaplet.findViewById(R.id.playButton).performClick();
        RosaryTest.idle(1_500);
        chaplet.onBackPressed();
        // Back during clip 0 stores its index and a position of at least the 1,500 ms played. The
        // completed key is read with a default of true, so false shows it was stored.
        assertEquals(0, prefs().getInt("PrayerIndexKey", -1));
        assertTrue(prefs().getInt("PrayerPositionKey", 0) >= 1_500);
        assertFalse(prefs().getBoolean("PrayerCompletedKey", true));
        assertFalse(lastStatus().getBooleanExtra("isCompleted", true));
        assertTrue(chaplet.isFinishing());
    }

    @Test
    public void backAfterTheLastClipKeepsThePrayerCompleted() {
        DivineMercyAudioActivity chaplet = resumedAtTheLastClip();
        RosaryTest.idle(4_100); // the last clip ends and the chaplet starts over
        chaplet.onBackPressed();
        // Completion stored at the last clip's end stays true after back, and the newest broadcast
        // says so too.
        assertTrue(prefs().getBoolean("PrayerCompletedKey", false));
        assertTrue(lastStatus().getBooleanExtra("isCompleted", false));
    }
}
