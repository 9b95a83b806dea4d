/*
 * Checks two Valledex prayer flows. The first marks a favourite, sees it on the favourites screen
 * and then removes it there. The second reads a prayer aloud with a play/pause toggle whose icon
 * follows the speech state. Icons are compared by the drawable resource each ImageView was created
 * from, and rows are fetched only after idling so the list has been laid out.
 */
package com.dalravik.practise.valledex;

import static com.dalravik.practise.HomeRoutes.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.*;
import androidx.recyclerview.widget.RecyclerView;
import com.dalravik.practise.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTextToSpeech;

@RunWith(RobolectricTestRunner.class)
public class ValledexTest {

    /**
     * Idles first because findViewHolderForAdapterPosition returns null for rows not yet laid out.
     */
    private static View row(RecyclerView list, int position) {
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static int icon(ImageView view) {
        // Returns the resource id the current drawable was created from, so icon changes can be
        // asserted by resource.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void aFavouriteIsListedOnTheFavouritesScreenUntilCleared() throws Exception {
        ValledexMainActivity screen = drawer(R.id.nav_valledex_prayers, ValledexMainActivity.class);
        // Six prayers are listed, and row 0 is the one favourited below.
        waitFor(() -> screen.items.size() == 6);
        assertEquals("Prayer to St. Joseph", ((TextView) row(screen.recyclerView, 0).findViewById(R.id.prayer_title)).getText().toString());
        row(screen.recyclerView, 0).findViewById(R.id.btn_favorite).performClick();
        assertEquals(R.drawable.favorited, icon(row(screen.recyclerView, 0).findViewById(R.id.btn_favorite)));

        shadowOf(screen).clickMenuItem(R.id.menu_favorites);
        FavoriteValledexActivity favourites = started(screen, FavoriteValledexActivity.class);
        waitFor(() -> favourites.items.size() == 1);
        View starred = row(favourites.recyclerView, 0);
        assertEquals("Prayer to St. Joseph", ((TextView) starred.findViewById(R.id.prayer_title)).getText().toString());
        // Unfavouriting the only entry empties the list, so the empty view must appear.
        starred.findViewById(R.id.btn_favorite).performClick();
        waitFor(() -> favourites.emptyView.getVisibility() == View.VISIBLE);
    }

    @Test
    public void prayNowReadsThePrayerAloudWithAPlayPauseIconThatFollows() throws Exception {
        ValledexMainActivity screen = drawer(R.id.nav_valledex_prayers, ValledexMainActivity.class);
        waitFor(() -> screen.items.size() == 6);
        row(screen.recyclerView, 1).findViewById(R.id.btn_pray_now).performClick();
        ValledexDetailActivity detail = started(screen, ValledexDetailActivity.class);
        waitFor(() -> "Prayer of St. Francis".equals(detail.titleView.getText().toString()));
        ShadowTextToSpeech tts = shadowOf(detail.tts);
        tts.getOnInitListener().onInit(TextToSpeech.SUCCESS); // the speech engine reports it is ready

        detail.ttsButton.performClick();
        // Playing speaks the full description text and switches to the pause icon.
        assertEquals(detail.descriptionView.getText().toString(), tts.getLastSpokenText());
        assertEquals(R.drawable.pause_tts, icon(detail.toggleButton));
        // Finishing the utterance by hand must reset the icon to the volume icon once the looper
        // is idled.
        tts.getUtteranceProgressListener().onDone("utteranceId");
        idle();
        assertEquals(R.drawable.volume_ios, icon(detail.toggleButton));
        detail.toggleButton.performClick(); // plays again
        assertEquals(R.drawable.pause_tts, icon(detail.toggleButton));
        detail.toggleButton.performClick(); // pauses
        assertTrue(tts.isStopped());
        assertEquals(R.drawable.volume_ios, icon(detail.toggleButton));
    }
}
