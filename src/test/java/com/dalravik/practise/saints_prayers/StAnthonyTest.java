/*
 * Opens the St. Anthony prayer list, picks the second prayer, and checks that its dialog shows the
 * right title and text. It then checks that the prayer is read aloud and that the play and stop
 * controls swap. The speech shadow's readiness is signalled by hand before play is clicked.
 */
package com.dalravik.practise.saints_prayers;

import static com.dalravik.practise.HomeRoutes.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import android.app.Dialog;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.TextView;
import com.dalravik.practise.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class StAnthonyTest {

    @Test
    public void aPrayerOpensInTheSheetIsReadAloudAndStops() throws Exception {
        StAnthonyPrayerActivity screen = sheet(R.id.bible, 11, StAnthonyPrayerActivity.class);
        // The wait ends once all 13 prayers are in the adapter; position 1 below is the second of
        // them.
        waitFor(() -> screen.recyclerView.getAdapter().getItemCount() == 13);
        ShadowTextToSpeech tts = shadowOf(screen.textToSpeech);
        tts.getOnInitListener().onInit(TextToSpeech.SUCCESS); // the speech engine reports it is ready
        idle();
        screen.recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        String text = screen.getString(R.string.anthony2_data);
        assertEquals(screen.getString(R.string.anthony2), ((TextView) sheet.findViewById(R.id.prayerName)).getText().toString());
        assertEquals(text, ((TextView) sheet.findViewById(R.id.prayerDescription)).getText().toString());

        View play = sheet.findViewById(R.id.playPrayers);
        play.performClick();
        assertEquals(text, tts.getLastSpokenText());
        // While the prayer is spoken the play control is hidden; stopping brings it back, as the
        // last asserts check.
        assertEquals(View.GONE, play.getVisibility());
        sheet.findViewById(R.id.stopPrayer).performClick();
        assertTrue(tts.isStopped());
        assertEquals(View.VISIBLE, play.getVisibility());
    }
}
