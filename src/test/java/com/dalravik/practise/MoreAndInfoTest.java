/*
 * Robolectric tests for the More screen and the screens it opens, the Donate, ContactUs and Terms
 * screens, and the prayer share sheet. They check which activity or outside intent each tap
 * launches. The helpers chain together: home builds the landing screen and drains the main looper,
 * follow checks the next started intent and builds that activity from it, and more clicks the More
 * button and follows it. Several screens drop a second tap within a second, so tests set
 * lastClickTime or launchStartTime to 0 before any tap that must count. canHandle is called first
 * for the share, mail and view intents that the screens send.
 */
package com.dalravik.practise;

import static com.dalravik.practise.HomeRoutes.canHandle;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.dalravik.practise.bible_rsv.RevisedStandardBookmarksActivity;
import com.dalravik.practise.bible_rsv.RevisedStandardHighlightMainActivity;
import com.dalravik.practise.home.LandingActivity;
import com.dalravik.practise.quiz.ProgressActivity;
import com.dalravik.practise.quiz.QuizActivity;
import com.google.android.material.navigation.NavigationView;

import app.listeners.ClickDispatcher2;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MoreAndInfoTest {

    private static LandingActivity home() {
        LandingActivity home = Robolectric.buildActivity(LandingActivity.class).setup().get();
        // Draining the main looper runs work posted during setup, so the screen is complete before
        // any click.
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    private static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // The next screen is built from the very intent that was started, so any extras it carries
        // reach that screen.
        T next = Robolectric.buildActivity(expected, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return next;
    }

    private static MoreActivity more() {
        LandingActivity home = home();
        home.findViewById(R.id.more).performClick();
        return follow(home, MoreActivity.class);
    }

    private static String tap(MoreActivity more, int card) {
        // Zeroing lastClickTime makes the one-second guard treat this as a first tap. Without it,
        // the second and later taps in one test would be dropped.
        more.lastClickTime = 0;
        more.findViewById(card).performClick();
        Intent intent = shadowOf(more).getNextStartedActivity();
        // Returns null when nothing started, the class name for an explicit intent, or the URI
        // form for an implicit one. This lets one string check cover both kinds.
        return intent == null ? null : intent.getComponent() != null ? intent.getComponent().getClassName() : intent.toUri(0);
    }

    @Test
    public void moreCardsOpenWhatTheyNameOncePerSecond() {
        MoreActivity more = more();
        assertEquals("More Actions", more.getTitle().toString());
        assertEquals(ProgressActivity.class.getName(), tap(more, R.id.calendarCard));
        assertEquals(QuizActivity.class.getName(), tap(more, R.id.quizCard));
        assertEquals(RevisedStandardBookmarksActivity.class.getName(), tap(more, R.id.bookmarkCard));
        assertEquals(RevisedStandardHighlightMainActivity.class.getName(), tap(more, R.id.highlightCard));
        assertEquals(MiddayPrayerActivity.class.getName(), tap(more, R.id.middayPrayersCard));
        java.util.ArrayList<android.view.View> labels = new java.util.ArrayList<>();
        // The quotes card is found by its label text, and the click goes to the label's parent
        // view.
        more.getWindow().getDecorView().findViewsWithText(labels, "Quotes of the Saints", android.view.View.FIND_VIEWS_WITH_TEXT);
        more.lastClickTime = 0;
        ((android.view.View) labels.get(0).getParent()).performClick();
        assertEquals(QuotActivity.class.getName(), shadowOf(more).getNextStartedActivity().getComponent().getClassName());

        more.lastClickTime = 0;
        more.findViewById(R.id.aboutUsCard).performClick();
        // The second tap comes right after the first with no reset, so the guard drops it. Only
        // About starts, and the queue is then empty.
        more.findViewById(R.id.myPlanCard).performClick();
        AboutActivity about = follow(more, AboutActivity.class);
        assertNull("a second tap within a second is ignored", shadowOf(more).getNextStartedActivity());
        assertTrue(((TextView) about.findViewById(R.id.about_text_view)).getText().toString().startsWith("Catholic Missal & Prayers\n\n"));

        more.lastClickTime = 0;
        more.findViewById(R.id.myPlanCard).performClick();
        PlanActivity plan = follow(more, PlanActivity.class);
        assertEquals("file:///android_asset/plan.html", shadowOf(plan.webView).getLastLoadedUrl());
    }

    @Test
    public void moreSharesTheAppShowsTheVersionAndOffersHelpByMail() {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain");
        // The share and mail intents are registered before the More screen opens, so both
        // hand-offs below have a target.
        canHandle(send);
        canHandle(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:help@support.example")));
        MoreActivity more = more();

        more.findViewById(R.id.shareAppCard).performClick();
        Intent chooser = shadowOf(more).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text must end with the store details path built from the app's package name.
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=" + more.getPackageName()));

        more.lastClickTime = 0;
        more.findViewById(R.id.versionsCard).performClick();
        // Idling lets the version dialog, shown after the click returns, appear before the latest
        // dialog is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("App Version", shadowOf(ShadowDialog.getLatestDialog()).getTitle().toString());

        more.lastClickTime = 0;
        more.findViewById(R.id.helpCenterCard).performClick();
        Dialog help = ShadowDialog.getLatestDialog();
        help.findViewById(R.id.button_email).performClick();
        // The email button sends the mailto address registered above. The next button finds no app
        // to open and shows a toast instead.
        assertEquals("mailto:help@support.example", shadowOf(more).getNextStartedActivity().getDataString());
        help.findViewById(R.id.button_whatsapp).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("WhatsApp not installed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rateDialogComesOnceAfterThirtyMinutesUntilRated() {
        MoreActivity more = more();
        // The rate prompt is timed from when the screen opens: no dialog after 29 minutes, exactly
        // one by 31.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(29));
        assertEquals(0, ShadowDialog.getShownDialogs().size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        AlertDialog rate = (AlertDialog) ShadowDialog.getLatestDialog();
        // The neutral button stores hasRated as true in AppPrefs. A second MoreActivity then shows
        // no prompt after 31 minutes, so the shown count stays 1.
        rate.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(more.getSharedPreferences("AppPrefs", Context.MODE_PRIVATE).getBoolean("hasRated", false));

        Robolectric.buildActivity(MoreActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(31));
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void donateFromTheDrawerOpensPaypalOnlyForHttpsPaypalLinksOncePerSecond() {
        String five = "https://www.paypal.com/ncp/payment/PAYMENT_LINK_ID_5";
        // Both payment links are registered so that the view intents from the 5 and 10 buttons can
        // resolve.
        canHandle(new Intent(Intent.ACTION_VIEW, Uri.parse(five)));
        canHandle(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.paypal.com/ncp/payment/PAYMENT_LINK_ID_10")));
        LandingActivity home = home();
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_donate, 0);
        DonateActivity donate = follow(home, DonateActivity.class);
        assertEquals("Mission Donation", donate.getTitle().toString());

        donate.donate5Button.performClick();
        assertEquals(five, shadowOf(donate).getNextStartedActivity().getDataString());
        assertEquals("Opening donation page for $5", ShadowToast.getTextOfLatestToast());
        donate.donate10Button.performClick();
        // The 10 click follows the 5 click without resetting launchStartTime, so the guard drops
        // it and nothing starts.
        assertNull("one click a second", shadowOf(donate).getNextStartedActivity());

        // The first link is plain http and the second uses another host. Each must be refused with
        // a toast and no launch, with the guard reset each time so that only the format check
        // decides.
        for (String link : new String[]{"http://www.paypal.com/ncp/payment/X", "https://pay.example/paypal"}) {
            donate.launchStartTime = 0;
            new ClickDispatcher2(donate, "$5", link, 0).onClick(donate.donate5Button);
            assertNull(shadowOf(donate).getNextStartedActivity());
            assertEquals("Invalid donation URL format", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void contactAndPrivacyScreensHandOffToOtherApps() {
        ContactUs contact = Robolectric.buildActivity(ContactUs.class).setup().get();
        contact.findViewById(R.id.rate).performClick();
        // Each contact button hands off through a data URI: the store page, a chat link and a
        // mailto address.
        assertEquals("market://details?id=" + contact.getPackageName(), shadowOf(contact).getNextStartedActivity().getDataString());
        contact.findViewById(R.id.whats).performClick();
        assertEquals("https://wa.me/15555550100", shadowOf(contact).getNextStartedActivity().getDataString());
        contact.findViewById(R.id.email).performClick();
        assertEquals("mailto:support@contact.example", shadowOf(contact).getNextStartedActivity().getDataString());

        Terms terms = Robolectric.buildActivity(Terms.class).setup().get();
        assertEquals("Privacy Policy", terms.getTitle().toString());
        // The policy page is loaded with JavaScript on, and the screen stays open after setup.
        assertTrue(terms.webView.getSettings().getJavaScriptEnabled());
        assertEquals("https://privacy.example/privacy-policy?authuser=0", shadowOf(terms.webView).getLastLoadedUrl());
        assertFalse(terms.isFinishing());
    }

    @Test
    public void prayerSheetSharesTheTitleAndText() {
        canHandle(new Intent(Intent.ACTION_SEND).setType("text/plain"));
        LandingActivity home = home();
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_healing_prayers, 0);
        CommonCatholicPrayers prayers = follow(home, CommonCatholicPrayers.class);
        // A null view is passed for the row. 200 ms of looper time then lets the sheet appear
        // before it is read.
        prayers.prayersListView.performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Dialog sheet = ShadowDialog.getLatestDialog();
        String title = ((TextView) sheet.findViewById(R.id.prayer_title)).getText().toString();
        sheet.findViewById(R.id.share_button).performClick();
        Intent shared = shadowOf(prayers).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(prayers.prayerTitles.get(0), title);
        // The shared text is the sheet's title, a blank line, then the prayer body. That title
        // must equal the first entry of prayerTitles.
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).startsWith(title + "\n\n"));
    }
}
