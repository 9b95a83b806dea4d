/*
 * Tests the home screen's routes and back handling. Controls and sheet rows start their screens,
 * and back closes the drawer before anything else. It then asks for a rating until one is
 * recorded, after which back finishes. It also checks the card that resumes an unfinished prayer,
 * which is fed by the DivineMercyPrefs preferences and refreshed by a PRAYER_STATUS broadcast.
 * Tests that need a stored state write it to the preferences before acting.
 */
package com.dalravik.practise.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import androidx.core.view.GravityCompat;

import com.dalravik.practise.R;
import com.dalravik.practise.cross.StationListActivity;
import com.dalravik.practise.divine.DivineMercyAudioActivity;
import com.dalravik.practise.rosary.GloriousActivityInVideo2;
import com.dalravik.practise.rosary.JoyfulActivityInVideo;
import com.dalravik.practise.rosary.LuminousActivityInVideo;
import com.dalravik.practise.rosary.SorrowfulActivityInvideo;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LandingTest {

    /**
     * Idles after setup so any work the screen posts while starting has run before the test acts.
     */
    private LandingActivity home() {
        LandingActivity activity = Robolectric.buildActivity(LandingActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String next(LandingActivity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Each call consumes one started intent, and null means nothing was started.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void homeControlsOpenTheirScreens() {
        LandingActivity activity = home();
        activity.findViewById(R.id.stationsOfCross).performClick();
        assertEquals(StationListActivity.class.getName(), next(activity));
        activity.findViewById(R.id.rosary_card).performClick();
        // The rosary card goes straight to the glorious player.
        assertEquals(GloriousActivityInVideo2.class.getName(), next(activity));
    }

    @Test
    public void rosarySheetRowsOpenTheirOwnPlayers() {
        LandingActivity activity = home();
        activity.findViewById(R.id.allRosaryPrayers).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        int[] rows = {R.id.layoutDivineMercy, R.id.layoutJoyfulMysteries, R.id.layoutSorrowfulMysteries,
                R.id.layoutGloriousMysteries, R.id.layoutLuminousMysteries};
        Class<?>[] players = {DivineMercyAudioActivity.class, JoyfulActivityInVideo.class, SorrowfulActivityInvideo.class,
                GloriousActivityInVideo2.class, LuminousActivityInVideo.class};
        for (int i = 0; i < rows.length; i++) {
            // Each row is looked up in the latest dialog and must start its own player, in the
            // same order as the two arrays.
            ShadowDialog.getLatestDialog().findViewById(rows[i]).performClick();
            assertEquals(players[i].getName(), next(activity));
        }
    }

    @Test
    public void hymnsSheetPicksTheRowsScreen() {
        LandingActivity activity = home();
        activity.findViewById(R.id.hymns).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.dialogListView);
        String[] rows = activity.getResources().getStringArray(R.array.popup_menu_hymns);
        // The sheet has one row per entry in the hymns string array, and row 1 starts the Igbo
        // hymns screen.
        assertEquals(rows.length, list.getAdapter().getCount());
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("com.dalravik.practise.hymns.IgboHymnsActivity", next(activity));
    }

    @Test
    public void backClosesAnOpenDrawerFirst() {
        LandingActivity activity = home();
        // Opened without animation so the drawer is fully open before back is pressed.
        activity.drawerLayout.openDrawer(GravityCompat.START, false);
        shadowOf(Looper.getMainLooper()).idle();
        activity.getOnBackPressedDispatcher().onBackPressed();
        // Closing animates through the drawer's scroller, which advances only on computeScroll, so
        // 40 steps of 20 ms drive it to the end.
        for (int frame = 0; frame < 40; frame++) { // the slide runs as the drawer is drawn
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            activity.drawerLayout.computeScroll();
        }
        assertFalse(activity.drawerLayout.isDrawerOpen(GravityCompat.START));
        // With the drawer open, back neither shows the rating dialog nor finishes.
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void backAsksForARatingThenRateNowOpensTheStore() {
        LandingActivity activity = home();
        // Without a recorded rating, back shows the rating dialog instead of finishing.
        activity.getOnBackPressedDispatcher().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.rate_now_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = shadowOf(activity).getNextStartedActivity();
        // Rate now starts an intent whose data names this app's package, and it records hasRated.
        assertTrue(store.getDataString().contains(activity.getPackageName()));
        assertTrue(activity.getSharedPreferences("MyPreference", Context.MODE_PRIVATE).getBoolean("hasRated", false));
    }

    @Test
    public void backExitsOnceRated() {
        ActivityController<LandingActivity> controller = Robolectric.buildActivity(LandingActivity.class).setup();
        LandingActivity activity = controller.get();
        // Marks the app as rated and prompted just now, so back skips the dialog and finishes.
        activity.getSharedPreferences("MyPreference", Context.MODE_PRIVATE).edit()
                .putBoolean("hasRated", true).putLong("lastReviewPrompt", System.currentTimeMillis()).commit();
        activity.getOnBackPressedDispatcher().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void menuRateShowsTheDialogWithoutLeavingHome() {
        LandingActivity activity = home();
        // The menu's rate item shows the same dialog, and the test allows 300 ms for it to appear.
        shadowOf(activity).clickMenuItem(R.id.menu_rate_app);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // Rate later dismisses it, and home stays open.
        dialog.findViewById(R.id.rate_later_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
    }

    @Test
    public void resumeCardCarriesTheSavedPrayerAndCloseClearsIt() {
        Context context = org.robolectric.RuntimeEnvironment.getApplication();
        // Saved before home is built so the card reads an unfinished prayer at item 3, 4500 ms in.
        context.getSharedPreferences("DivineMercyPrefs", Context.MODE_PRIVATE).edit()
                .putBoolean("PrayerCompletedKey", false).putInt("PrayerIndexKey", 3)
                .putInt("PrayerPositionKey", 4500).commit();
        LandingActivity activity = home();
        View card = activity.findViewById(R.id.prayerContinuationCard);
        assertEquals(View.VISIBLE, card.getVisibility());
        card.findViewById(R.id.continueButton).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(DivineMercyAudioActivity.class.getName(), intent.getComponent().getClassName());
        // Continue passes the saved index and position and asks the player to start at once.
        assertEquals(3, intent.getIntExtra("mediaIndex", -1));
        assertEquals(4500, intent.getIntExtra("resumePosition", -1));
        assertTrue(intent.getBooleanExtra("autoPlay", false));

        card.findViewById(R.id.closeButton).performClick();
        // Close marks the prayer completed, and the test allows 1 s for the save.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(context.getSharedPreferences("DivineMercyPrefs", Context.MODE_PRIVATE).getBoolean("PrayerCompletedKey", false));
    }

    @Test
    public void prayerStatusBroadcastRefreshesTheCard() {
        LandingActivity activity = home();
        View card = activity.findViewById(R.id.prayerContinuationCard);
        // The preferences are changed after home was set up, so the broadcast is what makes the
        // card show them.
        activity.getSharedPreferences("DivineMercyPrefs", Context.MODE_PRIVATE).edit()
                .putBoolean("PrayerCompletedKey", false).putInt("PrayerIndexKey", 2).commit();
        Intent status = new Intent("com.dalravik.practise.PRAYER_STATUS");
        status.putExtra("isCompleted", false).putExtra("prayerType", "divine_mercy")
                .putExtra("mediaIndex", 2).putExtra("position", 100);
        // Limiting the broadcast to this app's package lets it reach the receiver in home.
        status.setPackage(activity.getPackageName());
        activity.sendBroadcast(status);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, card.getVisibility());
    }
}
