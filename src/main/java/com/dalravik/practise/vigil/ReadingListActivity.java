/*
 * Turns the fixed table of Easter Vigil readings into list rows shown in a RecyclerView, and
 * closes at once if the layout has no list. The action bar's up arrow reaches
 * onOptionsItemSelected as the home item, which finishes the screen; any other item is passed to
 * BaseActivity.
 */
package com.dalravik.practise.vigil;

import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;

import androidx.recyclerview.widget.RecyclerView;

import com.dalravik.practise.R;

import app.bible.ui.ItemAdapter;
import app.bridge.BaseActivity;
import app.scroll.ScrollViewUtils;
import app.util.StringFormatter;

import app.novena.Novena;

import java.util.ArrayList;

/**
 * Lists the readings of the Easter Vigil; a tap opens VigilMainActivity with the reading's title
 * and detail (through ItemAdapter, which shows its preloaded ad first).
 */
public class ReadingListActivity extends BaseActivity {

    /**
     * Title and HTML detail of each reading, in the order they are proclaimed. The quoted opening
     * lines are from the Douay-Rheims Bible.
     */
    public static final String[][] VIGIL_READINGS = {
            {"First Reading: Genesis 1:1 - 2:2",
                    "<p><b>Genesis 1:1 - 2:2</b></p><p>In the beginning God created heaven, and earth.</p>"
                            + "<p><i>Responsorial Psalm: Psalm 104 (or Psalm 33)</i></p>"},
            {"Second Reading: Genesis 22:1-18",
                    "<p><b>Genesis 22:1-18</b></p><p>After these things, God tempted Abraham, and said to him: "
                            + "Abraham, Abraham. And he answered: Here I am.</p>"
                            + "<p><i>Responsorial Psalm: Psalm 16</i></p>"},
            {"Third Reading: Exodus 14:15 - 15:1",
                    "<p><b>Exodus 14:15 - 15:1</b></p><p>And the Lord said to Moses: Why criest thou to me? "
                            + "Speak to the children of Israel to go forward.</p>"
                            + "<p><i>Canticle: Exodus 15</i></p>"},
            {"Fourth Reading: Isaiah 54:5-14",
                    "<p><b>Isaiah 54:5-14</b></p><p>For he that made thee shall rule over thee, the Lord of hosts "
                            + "is his name: and thy Redeemer, the Holy One of Israel.</p>"
                            + "<p><i>Responsorial Psalm: Psalm 30</i></p>"},
            {"Fifth Reading: Isaiah 55:1-11",
                    "<p><b>Isaiah 55:1-11</b></p><p>All you that thirst, come to the waters: and you that have no "
                            + "money make haste, buy, and eat.</p>"
                            + "<p><i>Canticle: Isaiah 12</i></p>"},
            {"Sixth Reading: Baruch 3:9-15, 32 - 4:4",
                    "<p><b>Baruch 3:9-15, 32 - 4:4</b></p><p>Hear, O Israel, the commandments of life: give ear, "
                            + "that thou mayst learn wisdom.</p>"
                            + "<p><i>Responsorial Psalm: Psalm 19</i></p>"},
            {"Seventh Reading: Ezekiel 36:16-28",
                    "<p><b>Ezekiel 36:16-17a, 18-28</b></p><p>And the word of the Lord came to me, saying: Son of "
                            + "man, the house of Israel dwelt in their own land, and they defiled it with their "
                            + "ways.</p><p><i>Responsorial Psalm: Psalms 42 and 43</i></p>"},
            {"Epistle: Romans 6:3-11",
                    "<p><b>Romans 6:3-11</b></p><p>Know you not that all we, who are baptized in Christ Jesus, are "
                            + "baptized in his death?</p><p><i>Responsorial Psalm: Psalm 118</i></p>"},
            {"Gospel: Matthew 28:1-10",
                    "<p><b>Matthew 28:1-10</b> (Year A; Mark 16:1-7 in Year B, Luke 24:1-12 in Year C)</p>"
                            + "<p>And in the end of the sabbath, when it began to dawn towards the first day of the "
                            + "week, came Mary Magdalen and the other Mary, to see the sepulchre.</p>"}
    };

    /**
     * Set in onCreate; if the layout has no view with this id it stays null and the screen
     * finishes.
     */
    public RecyclerView recyclerView;

    /**
     * setContentView must run before findViewById so that the list can be found.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vigil_list);

        recyclerView = findViewById(R.id.recyclerView);
        // Without the list there is nothing to show, so the screen closes.
        if (recyclerView == null) {
            finish();
            return;
        }

        StringFormatter.setupLayout(1, recyclerView);
        ScrollViewUtils.setupRecyclerView(recyclerView);

        // One Novena per table row in table order, with the title from column 0 and the HTML
        // detail from column 1.
        ArrayList<Novena> readings = new ArrayList<>();
        for (String[] reading : VIGIL_READINGS) {
            readings.add(new Novena(reading[0], reading[1]));
        }

        // Mode 1 of ItemAdapter: one title row per reading, opening VigilMainActivity.
        recyclerView.setAdapter(new ItemAdapter(this, readings));

        // The action bar setup is wrapped so that a failure is only logged and the list set up
        // above stays usable.
        try {
            setTitle("Easter Vigil Readings");
            // getSupportActionBar can return null, for example under a theme without an action
            // bar, and the up arrow is then skipped.
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setHomeButtonEnabled(true);
                getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_chevron_left);
            }
        } catch (Exception e) {
            Log.e("ReadingListActivity", "Error setting up action bar", e);
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the up arrow enabled in onCreate; it closes this screen, and every
        // other item goes to BaseActivity.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
