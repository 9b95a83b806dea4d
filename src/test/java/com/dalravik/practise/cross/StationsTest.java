/*
 * Checks the stations of the cross screens reached from the home button's method list. openMethod
 * taps a row and returns the screen it starts, while page and loaded read a pager page's fragment
 * view and the URL its WebView last loaded. One test checks each method's pages and assets. The
 * other drives the audio method's button through no network, preparation, play, pause, resume,
 * forward and rewind, with ShadowMediaPlayer reporting a 600,000 ms recording.
 */
package com.dalravik.practise.cross;

import static org.junit.Assert.*;
import static com.dalravik.practise.HomeRoutes.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.dalravik.practise.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class StationsTest {

    /** Home's stations button, then the list row at {@code row}: the screen that row starts. */
    private static <T extends Activity> T openMethod(int row, Class<T> screen) {
        StationListActivity list = button(R.id.stationsOfCross, StationListActivity.class);
        ListView rows = list.findViewById(R.id.stationListView);
        rows.performItemClick(rows.getAdapter().getView(row, null, rows), row, row);
        return started(list, screen);
    }

    private static View page(ViewPager pager, int position) {
        // instantiateItem returns the page's fragment, whose view holds the station title and
        // WebView.
        return ((Fragment) pager.getAdapter().instantiateItem(pager, position)).getView();
    }

    private static String loaded(View parent, int webViewId) {
        // The shadow WebView records the URL last passed to it, so the asset can be checked
        // without rendering.
        return shadowOf((WebView) parent.findViewById(webViewId)).getLastLoadedUrl();
    }


    @Test
    public void eachMethodRowOpensItsScreenWithItsPages() throws Exception {
        StationsOfTheCrossActivity alphonsus = openMethod(0, StationsOfTheCrossActivity.class);
        // The Alphonsus method has 16 pages, and page 0 loads the opening asset.
        assertEquals(16, alphonsus.viewPager.getAdapter().getCount());
        assertEquals("file:///android_asset/alphonsus/opening.html", loaded(page(alphonsus.viewPager, 0), R.id.stationWebView));

        TraditionalActivity traditional = openMethod(1, TraditionalActivity.class);
        assertEquals("file:///android_asset/stationcross.html", shadowOf(traditional.webView).getLastLoadedUrl());
        assertEquals("Traditional Method", traditional.getSupportActionBar().getTitle().toString());
        // The Marian screen's howToRead WebView is found through the window's decor view.
        assertEquals("file:///android_asset/maria.html", loaded(openMethod(2, MarianMainActivity.class).getWindow().getDecorView(), R.id.howToRead));

        ViewPager assisi = openMethod(3, AssisiMainActivity.class).viewPager;
        // Page 15 is the last of 16. Jumping there without animation and idling lets its fragment
        // build before it is read.
        assisi.setCurrentItem(15, false);
        idle();
        assertEquals("Closing Prayers", ((TextView) page(assisi, 15).findViewById(R.id.stationTitle)).getText().toString());
        assertEquals("file:///android_asset/francis/closing.html", loaded(page(assisi, 15), R.id.stationWebView));
    }

    @Test
    public void audioStationsPlaysPausesResumesAndSkips() throws Exception {
        // Every recording reports 600,000 ms, which is ten minutes.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(600_000, 0));
        AudioStationsActivity audio = openMethod(4, AudioStationsActivity.class);
        assertEquals(16, audio.stationAdapter.getChildrenCount(0));
        ConnectivityManager cm = audio.getSystemService(ConnectivityManager.class);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // With no active network, a tap only sets the status text; the saved network is put back
        // right after.
        shadowOf(cm).setActiveNetworkInfo(null);
        audio.audioControlButton.performClick();
        assertEquals("No internet connection", audio.statusText.getText().toString());
        shadowOf(cm).setActiveNetworkInfo(network);

        // The tap starts loading, and the loop below waits until the player field is set.
        audio.audioControlButton.performClick();
        while (audio.mediaPlayer == null) Thread.sleep(5);
        audio.audioControlButton.performClick(); // a tap while the recording prepares changes nothing
        // The status still shows the earlier message, and no progress timer exists yet.
        assertEquals("No internet connection", audio.statusText.getText().toString());
        assertNull(audio.progressTimer);
        waitFor(() -> audio.mediaPlayer.isPlaying());
        assertEquals("Playing", audio.statusText.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // 600,000 ms less the 3,000 ms played is 597,000 ms, shown as 09:57.
        assertEquals("09:57", audio.remainingTimeText.getText().toString());

        audio.audioControlButton.performClick();
        assertEquals("Paused", audio.statusText.getText().toString());
        int pausedAt = audio.mediaPlayer.getCurrentPosition();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // While paused, 5 s of looper time leave the position unchanged.
        assertEquals(pausedAt, audio.mediaPlayer.getCurrentPosition());
        audio.audioControlButton.performClick();
        assertEquals("Playing", audio.statusText.getText().toString());
        assertTrue(audio.mediaPlayer.isPlaying());

        audio.forwardButton.performClick();
        // Forward moves at least 5,000 ms past the paused position; rewind then moves back below
        // the point reached.
        waitFor(() -> audio.mediaPlayer.getCurrentPosition() >= pausedAt + 5000);
        int ahead = audio.mediaPlayer.getCurrentPosition();
        audio.rewindButton.performClick();
        waitFor(() -> audio.mediaPlayer.getCurrentPosition() < ahead);
    }
}
