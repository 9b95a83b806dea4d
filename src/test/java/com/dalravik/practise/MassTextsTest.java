/*
 * Robolectric tests that open the Mass screens, the catechism and the liturgical calendar page,
 * and check which page each WebView loads. They also check how loading bars, list taps, share
 * buttons and menu choices behave, and what back does. Screens are reached through the HomeRoutes
 * helpers sheet and started. Two local helpers read a WebView's last loaded URL from its shadow
 * and simulate a row tap. The benediction test also checks that menu choices survive a rebuild of
 * the activity.
 */
package com.dalravik.practise;

import static com.dalravik.practise.HomeRoutes.sheet;
import static com.dalravik.practise.HomeRoutes.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;
import com.dalravik.practise.home.LandingActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MassTextsTest {

    /**
     * Reads the URL from the Robolectric shadow, because no page really renders in a test; the
     * offline calendar check expects this to be null when nothing was loaded.
     */
    static String url(Activity activity, int webViewId) {
        return shadowOf((WebView) activity.findViewById(webViewId)).getLastLoadedUrl();
    }

    static void tap(ListView list, int row) {
        // Builds the row view from the adapter with no recycled view and passes the row as both
        // position and id. The click listener then gets what a real tap would give, so row 3 means
        // the fourth item.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
    }

    @Test
    public void orderOfMassPagesLoadAndTheSpinnerGoesWhenLoaded() {
        OrderOfMass mass = sheet(R.id.mass, 0, OrderOfMass.class);
        assertEquals("file:///android_asset/order_mass.html", url(mass, R.id.webview));
        assertEquals(View.VISIBLE, mass.progressBar.getVisibility());
        // Calls the client's onPageFinished by hand, since nothing really finishes loading here.
        // The bar going from VISIBLE to GONE shows that the WebViewClient controls it.
        shadowOf(mass.webView).getWebViewClient().onPageFinished(mass.webView, "file:///android_asset/order_mass.html");
        assertEquals(View.GONE, mass.progressBar.getVisibility());

        LatinOrderOfMassActivity latin = sheet(R.id.mass, 1, LatinOrderOfMassActivity.class);
        assertEquals("file:///android_asset/orderlatin.html", url(latin, R.id.webview));
        // The Latin page's bar is already GONE right after setup, with no onPageFinished call,
        // unlike the English page above.
        assertEquals(View.GONE, latin.findViewById(R.id.progress_bar).getVisibility());
    }

    @Test
    public void prayersOfTheFaithfulOpenTheTappedFormula() throws Exception {
        PrayersOfTheFaithfulActivity list = sheet(R.id.mass, 2, PrayersOfTheFaithfulActivity.class);
        // The adapter is set after the screen opens, so the count is read only once waitFor sees
        // it. Reading it earlier would hit a null adapter.
        HomeRoutes.waitFor(() -> list.listView.getAdapter() != null);
        assertEquals(11, list.listView.getAdapter().getCount());
        // Row 3, the fourth of the 11 formulas, must open the reader titled Easter Time with its
        // matching asset page.
        tap(list.listView, 3);
        PrayerFaithfulReader page = started(list, PrayerFaithfulReader.class);
        assertEquals("Easter Time", ((TextView) page.findViewById(R.id.txtTitle)).getText().toString());
        assertEquals("file:///android_asset/faithful/prayerfaithfuleaster.html", url(page, R.id.howToRead));
    }

    @Test
    public void benedictionMenuChoicesAreKept() {
        BenedictionActivity benediction = sheet(R.id.mass, 3, BenedictionActivity.class);
        shadowOf(benediction).clickMenuItem(R.id.action_font_size_large);
        // The font size applies to the second child of the scroll view's only child.
        TextView text = (TextView) ((ViewGroup) benediction.scrollView.getChildAt(0)).getChildAt(1);
        // 20 sp in pixels: at scaledDensity 1.0 the expected size is 20 px, and at 2.0 it is 40
        // px. The 0.01 delta absorbs float rounding.
        assertEquals(20f * text.getResources().getDisplayMetrics().scaledDensity, text.getTextSize(), 0.01f);
        shadowOf(benediction).clickMenuItem(R.id.action_keep_screen_on);
        assertTrue((benediction.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        shadowOf(benediction).clickMenuItem(R.id.action_night_mode);
        assertTrue(benediction.isFinishing()); // restarted in the night theme
        // A freshly built activity must read back all three stored choices: font size 20, screen
        // kept on and night mode.
        BenedictionActivity again = Robolectric.buildActivity(BenedictionActivity.class).setup().get();
        assertTrue(again.fontSize == 20 && again.keepScreenOn && again.nightMode);
    }

    @Test
    public void communionPrayersShowTheirTextsAndShare() throws Exception {
        PrayerBeforeComActivity before = sheet(R.id.mass, 6, PrayerBeforeComActivity.class);
        assertTrue(before.prayerTextView.getText().toString().startsWith("Prayer of St. Ambrose"));
        before.shareButton.performClick();
        // With no share target the click only shows a toast. After installSharer the same click
        // starts a chooser, and the shared intent is read from its EXTRA_INTENT.
        assertEquals("No apps available to share", ShadowToast.getTextOfLatestToast());
        HomeRoutes.installSharer();
        before.shareButton.performClick();
        Intent shared = shadowOf(before).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text holds more than the first prayer on screen: it starts differently but
        // must contain a second prayer's title.
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).contains("Prayer of St. Thomas Aquinas"));
        before.closeButton.performClick();
        assertTrue(before.isFinishing());

        PrayerAfterComActivity after = sheet(R.id.mass, 7, PrayerAfterComActivity.class);
        ListView list = after.findViewById(R.id.stationListView);
        assertEquals(10, list.getAdapter().getCount());
        tap(list, 2);
        assertEquals("file:///android_asset/holyweek/prayer3.html", url(after, R.id.webView));
        assertEquals(View.VISIBLE, after.webView.getVisibility());
        // While a row's page is showing, back hides the WebView and keeps the activity open, so
        // back returns to the list.
        after.onBackPressed();
        assertEquals(View.GONE, after.webView.getVisibility());
        assertFalse(after.isFinishing());
    }

    @Test
    public void catechismShowsItsPageAndLeavesOnBack() {
        LandingActivity home = Robolectric.buildActivity(LandingActivity.class).setup().get();
        home.findViewById(R.id.catechismCardView).performClick();
        // The catechism screen is reached from the landing card click, and started picks up the
        // activity that the click launched.
        CatchismActivity catechism = started(home, CatchismActivity.class);
        assertEquals("file:///android_asset/cats.html", url(catechism, R.id.webview));
        catechism.onBackPressed(); // no ad to show: the screen closes
        assertTrue(catechism.isFinishing());
    }

    @Test
    public void liturgicalPageLoadsOnlineAndBackStepsThroughItsHistory() {
        Activity offline = Robolectric.buildActivity(LiturgicalActivity.class).setup().get();
        // With no network capability set, the screen loads nothing and shows a no-internet toast.
        assertEquals(null, url(offline, R.id.webView));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("No internet connection"));

        ConnectivityManager cm = (ConnectivityManager) offline.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities online = ShadowNetworkCapabilities.newInstance();
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        // Gives the active network the internet capability. The first activity has already done
        // its check, so a new one is built to take the online path.
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), online);
        LiturgicalActivity liturgical = Robolectric.buildActivity(LiturgicalActivity.class).setup().get();
        assertEquals("https://gcatholic.org/calendar/2025/CA-en.htm", url(liturgical, R.id.webView));
        // Two history entries let the WebView go back once. The first back press calls goBack and
        // keeps the screen; the second finds no earlier page and finishes it.
        shadowOf(liturgical.webView).pushEntryToHistory("https://gcatholic.org/calendar/2025/CA-en.htm");
        shadowOf(liturgical.webView).pushEntryToHistory("https://gcatholic.org/calendar/2025/CA-en2.htm");
        liturgical.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(1, shadowOf(liturgical.webView).getGoBackInvocations());
        assertFalse(liturgical.isFinishing());
        liturgical.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(liturgical.isFinishing());
    }
}
