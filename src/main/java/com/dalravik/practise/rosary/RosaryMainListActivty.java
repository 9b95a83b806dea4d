/*
 * Shows the rosary mystery menu. A scrollable list of the four mystery sets, each labelled with
 * its days, is built through SettingsAdapter. A text rosary button passes its clicks to a
 * ClickDispatcher created with this activity and code 27.
 */
package com.dalravik.practise.rosary;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ListView;

import app.listeners.ClickDispatcher;

import com.dalravik.practise.R;

import app.bridge.BaseActivity;

import java.util.Arrays;
import java.util.List;

import app.handlers.SettingsAdapter;

import app.scroll.ScrollViewUtils;

public class RosaryMainListActivty extends BaseActivity {

    public static final int defaultMode = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rosary_main_list_activty);

        ListView lv = findViewById(R.id.settingsListView);
        ScrollViewUtils.setupScrolling(lv);
        List<String> items = Arrays.asList(
                "JoyFul Mystery (Mon & Sat)",
                "Sorrowful  (Tues & Fri)",
                "Luminous  (Thursday Only)",
                "Glorious (Wed & Sun)"
        );

        setTitle("📚 Rosary Mysteries");

        // The image and colour arrays each hold seven entries for the four labels; how they pair
        // with items is decided inside SettingsAdapter.
        int[] images = new int[]{
                R.drawable.songs,
                R.drawable.songs,
                R.drawable.songs,
                R.drawable.songs,
                R.drawable.songs,
                R.drawable.songs,
                R.drawable.songs
        };
        String[] colors = new String[]{
                "#FF0000",  // Red
                "#FF007B",  // Pink
                "#FFD700",  // Yellow
                "#A020F0",  // Purple
                "#1fb141",  // Green
                "#24A1DE",  // Light blue
                "#0075FF"   // Blue
        };


        // The final 0 selects the adapter mode for this screen; the settings screen passes 1.
        SettingsAdapter ad = new SettingsAdapter(
                this,
                items,
                images,
                colors,
                0
        );
        lv.setAdapter(ad);

        Button btn = findViewById(R.id.textRosary);
        btn.setOnClickListener(new ClickDispatcher(27,this));
    }

}
