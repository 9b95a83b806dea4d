/*
 * Robolectric tests for the prayer screens reached from the drawer, home buttons and bottom
 * navigation. They cover the prayers index page, the healing, morning, night and midday prayers,
 * the Catena and Regina pages built from JSON, and the saint quotes pager. Screens come from the
 * HomeRoutes helpers drawer, button, sheet, home and started. waitFor and idle are used where a
 * screen changes after the click returns. The local text helper reads the string of the TextView
 * at a given child index.
 */
package com.dalravik.practise;

import static com.dalravik.practise.HomeRoutes.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import android.app.*;
import android.content.*;
import android.view.*;
import android.widget.*;
import androidx.fragment.app.DialogFragment;
import com.dalravik.practise.home.LandingActivity;
import com.google.android.material.navigation.NavigationBarView;
import java.text.SimpleDateFormat;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import quotes.QuoteData;

@RunWith(RobolectricTestRunner.class)
public class PrayerCollectionsTest {

    private static String text(ViewGroup parent, int index) {
        return ((TextView) parent.getChildAt(index)).getText().toString();
    }

    @Test
    public void catholicPrayersShowsTheIndexPageAndBackLeavesWithoutAnAd() throws Exception {
        CatholicPrayersActivity screen = drawer(R.id.nav_catholic_prayers, CatholicPrayersActivity.class);
        // The index page loads after setup, so the test polls for the URL rather than reading it
        // at once.
        waitFor(() -> "file:///android_asset/index.html".equals(shadowOf(screen.webView).getLastLoadedUrl()));
        screen.onBackPressed(); // what the back key calls
        assertTrue(screen.isFinishing());
    }

    @Test
    public void healingPrayerRowOpensTheSheetAndSharesItsText() throws Exception {
        installSharer();
        CommonCatholicPrayers screen = drawer(R.id.nav_healing_prayers, CommonCatholicPrayers.class);
        ListView rows = screen.prayersListView;
        assertEquals(10, rows.getAdapter().getCount());
        // Row 2, the third of 10, opens a bottom sheet fragment tagged PrayerBottomSheet. The test
        // waits for the fragment before reading its dialog.
        rows.performItemClick(null, 2, 2);
        waitFor(() -> screen.getSupportFragmentManager().findFragmentByTag("PrayerBottomSheet") != null);
        Dialog sheet = ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("PrayerBottomSheet")).getDialog();
        assertEquals("Prayer for Spiritual Healing", ((TextView) sheet.findViewById(R.id.prayer_title)).getText().toString());
        sheet.findViewById(R.id.share_button).performClick();
        Intent share = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Prayer for Spiritual Healing\n\nHeavenly Father"));
    }

    @Test
    public void hoursPrayersOpenTheirTextsAndMiddayShowsItsOwn() {
        MorningActivity morning = drawer(R.id.nav_morning_prayers, MorningActivity.class);
        morning.prayersListView.performItemClick(null, 1, 1);
        // Morning and night rows open an AlertDialog with the prayer name as title and the prayer
        // as message.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Strength", shadowOf(dialog).getTitle().toString());
        assertTrue(shadowOf(dialog).getMessage().toString().startsWith("Dear Lord, I pray that You would grant me strength"));

        NightActivity night = drawer(R.id.nav_night_prayers, NightActivity.class);
        assertEquals(9, night.prayersListView.getAdapter().getCount());
        // Night has 9 rows, so position 8 is the last one.
        night.prayersListView.performItemClick(null, 8, 8);
        assertEquals("Prayer for Love and Unity", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

        MiddayPrayerActivity midday = drawer(R.id.nav_midday_prayers, MiddayPrayerActivity.class);
        assertTrue(((TextView) midday.findViewById(R.id.prayerTextView)).getText().toString().startsWith("Gracious Lord,"));
    }

    @Test
    public void catenaAndReginaBuildTheirPagesFromTheirJson() {
        CatenaActivity catena = button(R.id.catenaCardView, CatenaActivity.class);
        assertEquals("Opening, The Catena Legionis and Concluding Prayers", text(catena.contentLayout, 0));
        // The Catena layout has 76 children, with the opening heading at index 0 and the Catena
        // heading at index 38.
        assertEquals(76, catena.contentLayout.getChildCount());
        assertEquals("THE CATENA LEGIONIS", text(catena.contentLayout, 38));

        ReginaActivity regina = sheet(R.id.bible, 9, ReginaActivity.class);
        // Regina puts a single page layout in its root. Child 3 of that page is a group whose
        // first text is a heading and whose second is a versicle.
        ViewGroup page = (ViewGroup) regina.rootLayout.getChildAt(0);
        assertEquals("Regina Caeli", text(page, 0));
        assertEquals("Queen of Heaven \u2020", text((ViewGroup) page.getChildAt(3), 0));
        assertEquals("V. Queen of Heaven, rejoice, alleluia.", text((ViewGroup) page.getChildAt(3), 1));
    }

    @Test
    public void saintQuotesPageCopyAndShare() throws Exception {
        installSharer();
        LandingActivity home = home();
        home.<NavigationBarView>findViewById(R.id.bottom_navigation).setSelectedItemId(R.id.more);
        MoreActivity more = started(home, MoreActivity.class);
        ArrayList<View> cards = new ArrayList<>();
        more.getWindow().getDecorView().findViewsWithText(cards, "Quotes of the Saints", View.FIND_VIEWS_WITH_TEXT);
        ((View) cards.get(0).getParent()).performClick();
        QuotActivity quotes = started(more, QuotActivity.class);
        // The counter reads "n of 18". The start may vary, so the test reads n and checks the
        // quote at index n - 1.
        String[] page = quotes.pageCounterView.getText().toString().split(" of ");
        assertEquals("18", page[1]);
        assertEquals("\"" + QuoteData.QUOTES[Integer.parseInt(page[0]) - 1] + "\"", quotes.quoteTextView.getText().toString());
        assertEquals(new SimpleDateFormat("EEEE, MMMM d, yyyy", Locale.getDefault()).format(new Date()), quotes.dateTextView.getText().toString());
        // Steps back to the first quote from wherever it started. idle lets each change land
        // before the counter is read again.
        while (!quotes.pageCounterView.getText().toString().equals("1 of 18")) {
            quotes.previousButton.performClick();
            idle();
        }
        assertEquals("\"" + QuoteData.QUOTES[0] + "\"", quotes.quoteTextView.getText().toString());
        quotes.previousButton.performClick(); // previous at the first quote goes round to the last
        idle();
        assertEquals("18 of 18", quotes.pageCounterView.getText().toString());
        assertEquals("\u2014 " + QuoteData.SAINTS[17], quotes.saintNameView.getText().toString());
        // Two next presses from 18 wrap to 1 and then to 2.
        quotes.nextButton.performClick();
        quotes.nextButton.performClick();
        idle();
        assertEquals("2 of 18", quotes.pageCounterView.getText().toString());

        quotes.copyButton.performClick();
        // Copy and share use the same text: the quote in double quotes, a newline, an em dash and
        // the saint's name.
        String quote = "\"" + QuoteData.QUOTES[1] + "\"\n\u2014 " + QuoteData.SAINTS[1];
        ClipboardManager clipboard = (ClipboardManager) quotes.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(quote, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        quotes.shareButton.performClick();
        Intent share = shadowOf(quotes).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(quote, share.getStringExtra(Intent.EXTRA_TEXT));
    }
}
