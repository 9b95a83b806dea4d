/*
 * Covers the rosary screens. The newer player has a prayer list, a mystery popup, a jump dialog, a
 * resume prompt and an effect panel. The four older per-mystery players have next, previous, speed
 * and theme controls. The rosary list with its text pages and the settings rows are also checked.
 * A replacement media player shadow keeps the playback params a player sets, since speed is
 * checked through it. Every clip lasts five seconds and the main looper is moved by hand, so clips
 * end only when idle is called.
 */
package com.dalravik.practise.rosary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dalravik.practise.HomeRoutes;
import com.dalravik.practise.R;
import com.dalravik.practise.home.LandingActivity;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/**
 * Registers the speed-keeping shadow for every media player created in this class's tests.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RosaryTest.SpeedShadow.class)
public class RosaryTest {

    /** Keeps the speed last given to a player (the stock shadow drops it). */
    @Implements(MediaPlayer.class)
    public static class SpeedShadow extends ShadowMediaPlayer {
        /**
         * Starts at speed 1.0, so a player that never sets params still reports normal speed.
         */
        public PlaybackParams params = new PlaybackParams().setSpeed(1.0f);
        /**
         * Stores the params object as given, and the getter hands back that same object.
         */
        @Implementation protected void setPlaybackParams(PlaybackParams p) { params = p; }
        @Implementation protected PlaybackParams getPlaybackParams() { return params; }
        /**
         * Reads the speed from the shadow attached to this player; the cast holds because the
         * class config installs this shadow.
         */
        public static float speedOf(MediaPlayer player) { return ((SpeedShadow) Shadow.extract(player)).params.getSpeed(); }
    }

    @Before
    public void clips() {
        // 5 s clips with no preparation delay, so idling just past 5000 ms ends a clip.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(5_000, 0));
    }

    public static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Starts the screen the home control opened, with the intent it sent. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T opened(Activity from) {
        // Takes the next started intent off the queue; the class to build is resolved from its
        // component name.
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            T next = Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
            // A short idle lets work posted during setup run before the caller looks at the
            // screen.
            idle(100);
            return next;
        } catch (ClassNotFoundException e) {
            // A class that cannot be found fails the test as an assertion instead of a checked
            // exception.
            throw new AssertionError(e);
        }
    }

    public static LandingActivity home() {
        LandingActivity home = Robolectric.buildActivity(LandingActivity.class).setup().get();
        idle(100);
        return home;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void homeRosaryCardPlaysThePrayersOneAfterAnother() {
        LandingActivity home = home();
        home.findViewById(R.id.rosary_card).performClick();
        GloriousActivityInVideo2 player = opened(home);
        assertEquals(79, player.adapter.getItemCount());
        assertEquals("Glorious Mystery", text(player, R.id.mysteryTitle));
        assertEquals("Ready: Sign of the Cross", text(player, R.id.statusText));
        // Nothing plays until the play button is pressed.
        assertFalse(player.isPlaying);

        player.findViewById(R.id.playPauseButton).performClick();
        assertEquals("Playing: Sign of the Cross", text(player, R.id.statusText));
        idle(5_100); // the clip ends and the Creed follows
        // The finished first prayer is flagged as selected.
        assertTrue(player.prayers.get(0).selected);
        assertEquals("Playing: Apostles' Creed", text(player, R.id.statusText));
        idle(2_500);
        // Progress must have moved well past the start during the 2.5 s of playback.
        assertTrue(player.progressBar.getProgress() > 300);

        player.findViewById(R.id.playPauseButton).performClick();
        assertFalse(player.mediaPlayer.isPlaying());
        assertEquals("Paused: Apostles' Creed", text(player, R.id.statusText));
        // Pausing saves the current index, 1 for the Creed, under RosaryPlayback; the -1 default
        // tells a missing value apart from index 0.
        assertEquals(1, player.getSharedPreferences("RosaryPlayback", Context.MODE_PRIVATE).getInt("index", -1));

        // Scrolling lets the RecyclerView bind a holder for position 3 so it can be found after
        // the idle.
        player.prayerList.scrollToPosition(3);
        idle(100);
        player.prayerList.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.prayer_container).performClick();
        idle(100);
        // Tapping a row plays that prayer at once; position 3 holds the first Hail Mary.
        assertEquals("Playing: Hail Mary 1", text(player, R.id.statusText));
    }

    @Test
    public void mysteryPopupAndJumpDialogChooseThePrayerAndReopeningResumesIt() {
        // The controller is kept so this screen can be paused, stopped and destroyed before a
        // second one opens.
        ActivityController<GloriousActivityInVideo2> controller = Robolectric.buildActivity(GloriousActivityInVideo2.class).setup();
        GloriousActivityInVideo2 player = controller.get();
        player.findViewById(R.id.mysteryTitle).performClick();
        // The mystery choices appear in a popup window, found through the application's shadow.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.option_sorrowful).performClick();
        assertEquals("Sorrowful Mystery", text(player, R.id.mysteryTitle));
        // Choosing a mystery reloads the list, so entry 8 now holds the first Sorrowful mystery.
        assertEquals("1. The Agony in the Garden", player.prayers.get(8).title);

        player.findViewById(R.id.jumpButton).performClick();
        ListView sections = ((dialogs.OptionsDialog) ShadowDialog.getLatestDialog()).listView;
        // Section 2 of the jump dialog lands on list position 22, whose prayer is the second
        // mystery's title.
        sections.performItemClick(null, 2, 2);
        // One second of playback runs so the saved offset is later at least 1000 ms.
        idle(1_000);
        assertEquals(22, player.currentPosition);
        assertEquals("Playing: 2. The Scourging at the Pillar", text(player, R.id.statusText));
        // The reopened screen must get back the mystery, the position and the offset, so tearing
        // down has to keep them.
        controller.pause().stop().destroy();

        GloriousActivityInVideo2 again = Robolectric.buildActivity(GloriousActivityInVideo2.class).setup().get();
        // A new screen with kept playback asks whether to resume, and the positive button accepts.
        AlertDialog resume = ShadowAlertDialog.getLatestAlertDialog();
        resume.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(100);
        assertEquals("Sorrowful Mystery", text(again, R.id.mysteryTitle));
        assertEquals(22, again.currentPosition);
        assertTrue(again.mediaPlayer.isPlaying());
        // Playback resumes from the kept offset, not from the start of the prayer.
        assertTrue(again.mediaPlayer.getCurrentPosition() >= 1_000);
    }

    @Test
    public void effectPanelSpeedIsAppliedToThePlayingPrayer() {
        GloriousActivityInVideo2 player = Robolectric.buildActivity(GloriousActivityInVideo2.class).setup().get();
        // The toggle shows the panel that holds the speed bar.
        player.findViewById(R.id.enhancementToggle).performClick();
        assertEquals(android.view.View.VISIBLE, player.enhancementPanel.getVisibility());
        player.findViewById(R.id.playPauseButton).performClick();
        SeekBar speed = player.findViewById(R.id.speedSeekBar);
        // The listener is called directly, as for a user drag; progress 100 maps to 2.0x.
        shadowOf(speed).getOnSeekBarChangeListener().onProgressChanged(speed, 100, true);
        assertEquals("2.0x", text(player, R.id.speedLabel));
        // The new speed must reach the player that is already playing, not just the label.
        assertEquals(2.0f, SpeedShadow.speedOf(player.mediaPlayer), 0.001f);
    }

    @Test
    public void rosarySheetLuminousRowPlaysTheChainWithCaptionsAndTheme() {
        LandingActivity home = home();
        // The sheet appears after posted work, hence the idle before its Luminous row is looked
        // up.
        home.findViewById(R.id.allRosaryPrayers).performClick();
        idle(100);
        ShadowDialog.getLatestDialog().findViewById(R.id.layoutLuminousMysteries).performClick();
        LuminousActivityInVideo player = opened(home);
        assertEquals("Introduction", text(player, R.id.mysteryNameTextView));
        // Each prayer's caption comes from a string resource, so the expected text is read the
        // same way.
        assertEquals(player.getString(R.string.sign_data), text(player, R.id.stationChange));
        idle(5_100); // the Sign of the Cross ends, the Creed plays
        assertEquals(player.getString(R.string.apostle_data), text(player, R.id.stationChange));
        // Next leaves the Creed before its clip ends and moves on to the Our Father.
        player.findViewById(R.id.nextButton).performClick();
        assertEquals(player.getString(R.string.our_father_data), text(player, R.id.stationChange));
        idle(2_000);
        assertEquals("00:03", text(player, R.id.rightTime));

        // The play button toggles: the first press pauses and the second resumes.
        player.findViewById(R.id.playButton).performClick();
        assertFalse(player.mediaPlayer.isPlaying());
        player.findViewById(R.id.playButton).performClick();
        assertTrue(player.mediaPlayer.isPlaying());

        SharedPreferences mode = player.getSharedPreferences("MysteryMode", Context.MODE_PRIVATE);
        player.findViewById(R.id.fab).performClick(); // dark (the default) to light and back
        // Each default is the opposite of the expected value, so a missing key fails the check.
        assertFalse(mode.getBoolean("useDarkTheme", true));
        player.findViewById(R.id.fab).performClick();
        assertTrue(mode.getBoolean("useDarkTheme", false));
    }

    @Test
    public void nextAndPreviousStopAtTheEndsAndKeepTheMysteryTitleInStep() {
        // The same checks run on each of the four older players, with the class name in every
        // failure message.
        for (Class<? extends Activity> cls : new Class[]{JoyfulActivityInVideo.class, SorrowfulActivityInvideo.class,
                LuminousActivityInVideo.class, GloriousActivityInVideo.class}) {
            Activity player = Robolectric.buildActivity(cls).setup().get();
            // Previous at the first prayer keeps it and shows a toast.
            player.findViewById(R.id.prevButton).performClick();
            assertEquals("Start of playlist", ShadowToast.getTextOfLatestToast());
            idle(5_100); // the first clip ends: the Creed comes next, not the Our Father
            assertEquals(cls.getSimpleName(), player.getString(R.string.apostle_data), text(player, R.id.stationChange));
            // Seven presses from the Creed at index 1 reach index 8, the first entry past the
            // introduction; one previous press returns to index 7, still in it.
            for (int i = 1; i < 8; i++) player.findViewById(R.id.nextButton).performClick();
            String first = text(player, R.id.mysteryNameTextView);
            assertFalse(cls.getSimpleName(), first.equals("Introduction"));
            player.findViewById(R.id.prevButton).performClick();
            assertEquals(cls.getSimpleName(), "Introduction", text(player, R.id.mysteryNameTextView));
            // 71 presses from index 7 reach index 78, the last of 79 entries, titled Closing
            // Prayers.
            for (int i = 7; i < 78; i++) player.findViewById(R.id.nextButton).performClick();
            assertEquals(cls.getSimpleName(), "Closing Prayers", text(player, R.id.mysteryNameTextView));
            assertEquals(player.getString(R.string.last_prayers), text(player, R.id.stationChange));
            player.findViewById(R.id.prevButton).performClick();
            assertFalse(cls.getSimpleName(), text(player, R.id.mysteryNameTextView).equals("Closing Prayers"));
            player.findViewById(R.id.nextButton).performClick();
            player.findViewById(R.id.nextButton).performClick(); // past the end: back to the start
            assertEquals(cls.getSimpleName(), "Introduction", text(player, R.id.mysteryNameTextView));
            assertEquals(player.getString(R.string.sign_data), text(player, R.id.stationChange));
            player.finish();
        }
    }

    @Test
    public void speedChosenInTheDialogIsAppliedToEveryLaterTrack() {
        for (Class<? extends Activity> cls : new Class[]{JoyfulActivityInVideo.class, SorrowfulActivityInvideo.class,
                LuminousActivityInVideo.class, GloriousActivityInVideo.class}) {
            // The controller is kept so the screen can be torn down and the speed read back by a
            // fresh one.
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls).setup();
            Activity player = controller.get();
            player.findViewById(R.id.speedButtonAdjust).performClick();
            ListView speeds = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
            // Item 5 of the speed list is 1.2x.
            speeds.performItemClick(speeds.getAdapter().getView(5, null, speeds), 5, 5);
            assertEquals("1.2x", text(player, R.id.speedButtonAdjust));
            assertEquals(1.2f, SpeedShadow.speedOf(current(player)), 0.001f);
            player.findViewById(R.id.nextButton).performClick();
            // After moving to the next track, the player in the field must still run at 1.2x.
            assertEquals(cls.getSimpleName(), 1.2f, SpeedShadow.speedOf(current(player)), 0.001f);
            controller.pause().stop().destroy();

            Activity reopened = Robolectric.buildActivity(cls).setup().get();
            // The chosen speed is kept in the PlaybackSettings preferences, so a fresh screen
            // shows it and applies it.
            assertEquals("1.2x", text(reopened, R.id.speedButtonAdjust));
            assertEquals(cls.getSimpleName(), 1.2f, SpeedShadow.speedOf(current(reopened)), 0.001f);
            // Clearing the kept speed lets the next class in the loop start from the default;
            // commit writes it before moving on.
            reopened.getSharedPreferences("PlaybackSettings", Context.MODE_PRIVATE).edit().clear().commit();
            reopened.finish();
        }
    }

    /**
     * Reads the public mediaPlayer field by reflection, so every player class with that field can
     * be checked; a missing field fails the test.
     */
    static MediaPlayer current(Activity player) {
        try {
            return (MediaPlayer) player.getClass().getField("mediaPlayer").get(player);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void rosaryListOpensThePlayersAndTheFourTextPages() {
        RosaryMainListActivty list = Robolectric.buildActivity(RosaryMainListActivty.class).setup().get();
        ListView rows = list.findViewById(R.id.settingsListView);
        Class<?>[] players = {JoyfulActivityInVideo.class, SorrowfulActivityInvideo.class, LuminousActivityInVideo.class, GloriousActivityInVideo.class};
        for (int p = 0; p < 4; p++) {
            // Each of the first four rows starts its mystery player, in Joyful, Sorrowful,
            // Luminous, Glorious order.
            rows.getAdapter().getView(p, null, rows).performClick();
            assertEquals(players[p].getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        }
        list.findViewById(R.id.textRosary).performClick();
        HolyRosaryTextMainActivity menu = opened(list);
        // Each text button opens a page loading a bundled HTML asset; the Glorious button's asset
        // is named rosary_count.
        int[] buttons = {R.id.rateAppGlorious, R.id.rateAppJoyfulMysteries, R.id.rateAppSorrowfulMysteries, R.id.rateAppLuminousMysteries};
        String[] pages = {"rosary_count", "joyful", "sorrowful", "luminous"};
        String[] titles = {"Glorious Mysteries", "Joyful Mysteries", "Sorrowful Mysteries", "Luminous Mysteries"};
        for (int i = 0; i < 4; i++) {
            menu.findViewById(buttons[i]).performClick();
            AppCompatActivity page = opened(menu);
            WebView web = page.findViewById(R.id.webView);
            assertEquals("file:///android_asset/" + pages[i] + ".html", shadowOf(web).getLastLoadedUrl());
            assertEquals(titles[i], page.getSupportActionBar().getTitle().toString());
        }
    }

    @Test
    public void settingsRowsOpenContactPrivacyMailAndTheStore() {
        SettingsMainActivity settings = Robolectric.buildActivity(SettingsMainActivity.class).setup().get();
        ListView rows = settings.findViewById(R.id.settingsListView);
        // Of the eight rows, only rows 0, 2, 3, 4 and 5 are tapped here.
        assertEquals(8, rows.getAdapter().getCount());
        rows.getAdapter().getView(0, null, rows).performClick();
        assertEquals("com.dalravik.practise.ContactUs", shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        rows.getAdapter().getView(4, null, rows).performClick();
        assertEquals("com.dalravik.practise.Terms", shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        rows.getAdapter().getView(3, null, rows).performClick();
        // The rate row opens the app's store listing through a view intent.
        assertEquals("https://play.google.com/store/apps/details?id=com.dalravik.practise",
                shadowOf(settings).getNextStartedActivity().getDataString());
        HomeRoutes.canHandle(new Intent(Intent.ACTION_SEND).setType("text/plain"));
        rows.getAdapter().getView(2, null, rows).performClick(); // feedback goes to the developer, through a mail app
        Intent feedback = shadowOf(settings).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // Feedback is addressed to one support mailbox, the first EMAIL entry.
        assertEquals("support@contact.example", feedback.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        // The mailto: selector limits the chooser to mail apps, while the send intent carries the
        // address and extras.
        assertEquals("mailto:", feedback.getSelector().getDataString());
        rows.getAdapter().getView(5, null, rows).performClick(); // nothing on this device opens wa.me
        // With no app to open the link, a toast is shown and no activity is started.
        assertEquals("No application found to handle this action.", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(settings).getNextStartedActivity());
    }
}
