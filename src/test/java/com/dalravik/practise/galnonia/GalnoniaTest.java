/*
 * Checks the Galnonia screen's three tabs, each a WebView page with a play button for its audio
 * clip. Playing shows elapsed and remaining time, pausing releases the player, and the clip ends
 * back at the play state. Switching tabs stops playback and loads that tab's page.
 */
package com.dalravik.practise.galnonia;

import static com.dalravik.practise.HomeRoutes.button;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalravik.practise.R;
import com.google.android.material.tabs.TabLayout;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class GalnoniaTest {

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Returns the drawable resource the button's background was created from, which tells the play
     * icon from the pause icon.
     */
    private static int background(View button) {
        return shadowOf(button.getBackground()).getCreatedFromResId();
    }

    @Test
    public void galnoniaTabsPlayTheirClipWithTimeAndPlayAgainAfterTheEnd() {
        // Every clip reports 10 s, which the times below depend on.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(10_000, 0));
        GalnoniaLatinEnglish activity = button(R.id.galnonia_card, GalnoniaLatinEnglish.class);
        TabLayout tabs = activity.findViewById(R.id.tabs);
        assertEquals(3, tabs.getTabCount());
        assertEquals("Latin", tabs.getTabAt(1).getText().toString());

        View page = activity.currentPageView();
        assertEquals("file:///android_asset/galnonia.html",
                shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
        ImageView button = page.findViewById(R.id.play_pause_button);
        button.performClick();
        assertTrue(activity.adapter.player.isPlaying());
        assertEquals(R.drawable.pause_now, background(button));
        idle(3_500);
        assertEquals("00:03", ((TextView) page.findViewById(R.id.duration_textview)).getText().toString());
        // At 3.5 s elapsed of 10 s, both times drop the fraction: 00:03 played and 00:06 left.
        assertEquals("00:06", ((TextView) page.findViewById(R.id.remaining_time_textview)).getText().toString());

        button.performClick();
        // Pausing here releases the player rather than keeping it paused.
        assertNull(activity.adapter.player);
        assertEquals(R.drawable.play_now, background(button));

        button.performClick();
        // 11 s runs past the 10 s clip, after which the player is released and the icon returns to
        // play.
        idle(11_000);
        assertNull(activity.adapter.player);
        assertEquals(R.drawable.play_now, background(button));
        button.performClick();
        assertTrue(activity.adapter.player.isPlaying());

        tabs.getTabAt(1).select();
        // Selecting another tab stops the clip once 600 ms have run.
        idle(600);
        assertNull(activity.adapter.player);
        assertFalse(activity.playing);
        assertEquals("file:///android_asset/galnonia_latin.html",
                shadowOf((WebView) activity.currentPageView().findViewById(R.id.webview)).getLastLoadedUrl());
    }
}
