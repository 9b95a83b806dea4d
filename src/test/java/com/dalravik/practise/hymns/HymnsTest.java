/*
 * Tests the hymn screens reached from home's hymns sheet. The first test points the English hymn
 * book's downloads at a local HTTP server and searches for a hymn. It then checks the reader's
 * lyrics, copy and text size, and downloads the hymn's audio twice: once through a dropped
 * connection, then in full. The second test searches the Igbo list and follows a title into the
 * shared HTML reader.
 */
package com.dalravik.practise.hymns;

import static com.dalravik.practise.HomeRoutes.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.dalravik.practise.R;
import com.dalravik.practise.Reader;
import com.dalravik.practise.home.LandingActivity;
import com.sun.net.httpserver.HttpServer;

import app.listeners.NamePair;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HymnsTest {

    /** Home's hymns sheet, then its row {@code row}: the hymn screen that row opens. */
    private static <T extends Activity> T openFromHymnsSheet(int row, Class<T> screen) {
        LandingActivity home = home();
        home.findViewById(R.id.hymns).performClick();
        idle();
        ListView sheet = ShadowDialog.getLatestDialog().findViewById(R.id.dialogListView);
        sheet.performItemClick(sheet.getAdapter().getView(row, null, sheet), row, row);
        idle();
        return started(home, screen);
    }

    @Test
    public void searchedHymnOpensInTheReaderAndPlaysAfterItsDownload() throws Exception {
        // Any track reports 90 s, so the player has a length once the file is there.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(90_000, 0));
        // Port 0 lets the system pick a free port, which is read back for the download base URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // A one-element array, so the handler lambda sees the switch the test flips later.
        boolean[] cutShort = {true};
        server.createContext("/2020/05/audio-hymn-book/catholic-hymns/english/recordings/hymnal/immaculate_mary.mp3", exchange -> {
            exchange.sendResponseHeaders(200, cutShort[0] ? 0 : 4096); // 0: chunked, cut after the first chunk
            exchange.getResponseBody().write(new byte[cutShort[0] ? 1024 : 4096]);
            exchange.getResponseBody().flush();
            // Throwing from the handler drops the exchange, so the client sees a truncated
            // download.
            if (cutShort[0]) throw new IOException("connection dropped");
            exchange.close();
        });
        server.start();
        try {
            AudioVelmeZaMainActivity book = openFromHymnsSheet(0, AudioVelmeZaMainActivity.class);
            // Setting download_base_url in HymnSettings sends the hymn's request to the local
            // server.
            book.getSharedPreferences("HymnSettings", Context.MODE_PRIVATE).edit()
                    .putString("download_base_url", "http://127.0.0.1:" + server.getAddress().getPort()).commit();
            // The book lists three hymns, and the search filters them to the one match.
            waitFor(() -> book.listView.getAdapter().getCount() == 3);
            ((EditText) book.findViewById(R.id.edtSearchFields)).setText("mary");
            waitFor(() -> book.listView.getAdapter().getCount() == 1);
            book.listView.performItemClick(book.listView.getAdapter().getView(0, null, book.listView), 0, 0);
            AudioVelmeZaReaderMainActivity reader = started(book, AudioVelmeZaReaderMainActivity.class);
            assertEquals("Immaculate Mary", reader.titleView.getText().toString());
            Spanned lyrics = (Spanned) reader.descriptionView.getText();
            int chorus = lyrics.toString().indexOf("Chorus");
            // The chorus label is colored red in the lyrics.
            assertEquals(Color.RED, lyrics.getSpans(chorus, chorus + 6, ForegroundColorSpan.class)[0].getForegroundColor());

            reader.findViewById(R.id.imgCopy).performClick();
            ClipboardManager clipboard = reader.getSystemService(ClipboardManager.class);
            // Copy puts the whole lyrics text on the clipboard.
            assertEquals(lyrics.toString(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
            float size = reader.descriptionView.getTextSize();
            reader.increaseButton.performClick();
            assertTrue(reader.descriptionView.getTextSize() > size);

            // The download is expected under songs in the app's files directory.
            File song = new File(reader.getFilesDir(), "songs/immaculate_mary.mp3");
            reader.playButton.performClick(); // the connection drops a quarter of the way through
            waitFor(() -> ShadowToast.getTextOfLatestToast().startsWith("Download failed"));
            // A failed download leaves no partial file behind.
            assertFalse(song.exists());
            cutShort[0] = false;
            reader.playButton.performClick();
            // The second try writes all 4096 bytes and shows a dialog but does not start playback.
            // The player stays null until play is tapped again.
            waitFor(() -> song.length() == 4096 && ShadowAlertDialog.getLatestAlertDialog() != null);
            assertNull(reader.mediaPlayer);
            reader.playButton.performClick();
            assertTrue(reader.mediaPlayer.isPlaying());
            // While playing, the pause button shows, and pausing brings the play button back.
            assertEquals(View.VISIBLE, reader.pauseButton.getVisibility());
            reader.pauseButton.performClick();
            assertFalse(reader.mediaPlayer.isPlaying());
            assertEquals(View.VISIBLE, reader.playButton.getVisibility());
        } finally {
            // Stopped in finally so the port is freed even when an assertion fails.
            server.stop(0);
        }
    }

    @Test
    public void igboHymnSearchThenTapOpensTheMatchingPage() throws Exception {
        IgboHymnsActivity igbo = openFromHymnsSheet(1, IgboHymnsActivity.class);
        waitFor(() -> igbo.adapter != null);
        // There are sixty-nine titles, each mapped to its own distinct page.
        assertEquals(69, igbo.adapter.getItemCount());
        Set<String> pages = new HashSet<>();
        for (Object hymn : igbo.items) pages.add(((NamePair) hymn).second);
        assertEquals(69, pages.size()); // every title opens its own page
        ((EditText) igbo.findViewById(R.id.edtSearchFields)).setText("kosi");
        waitFor(() -> igbo.adapter.getItemCount() == 1);
        // Exact 480 by 800 specs give the list a real size, so the one remaining row is created
        // and can be clicked.
        igbo.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        igbo.recyclerView.layout(0, 0, 480, 800);
        igbo.recyclerView.getChildAt(0).performClick();

        // The row opens the shared reader with the title in capitals and the hymn's asset page.
        Reader reader = started(igbo, Reader.class);
        assertEquals("KOSISOCHUKWU", reader.chapterName);
        assertEquals("file:///android_asset/hymns/kosi.html",
                shadowOf((WebView) reader.findViewById(R.id.howToRead)).getLastLoadedUrl());
    }
}
