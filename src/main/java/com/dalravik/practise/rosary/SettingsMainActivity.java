/*
 * Builds the settings screen: eight action labels, each with an icon and a colour, go into a
 * SettingsAdapter in mode 1. The Mobile Ads SDK is then started with an AdInitListener that holds
 * this activity and code 21. onDestroy releases the banner view if one has been assigned to
 * adView.
 */
package com.dalravik.practise.rosary;

import android.os.Bundle;
import android.widget.ListView;

import app.listeners.AdInitListener;

import com.dalravik.practise.R;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import app.bridge.BaseActivity;

import java.util.Arrays;
import java.util.List;

import app.handlers.SettingsAdapter;

import app.scroll.ScrollViewUtils;

public class SettingsMainActivity extends BaseActivity {

    public static final int defaultMode = 0;
    public AdView adView;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_main);

        ListView lv = findViewById(R.id.settingsListView);
        // ScrollViewUtils sets up the list's scrolling before the adapter is attached.
        ScrollViewUtils.setupScrolling(lv);

            List<String> items = Arrays.asList(
                    "Contact us",
                    "Invite Friends",
                    "Send Feedback",
                    "Rate App",
                    "Privacy Policy",
                    "WhatsApp Developer",
                    "Telegram",
                    "Facebook"
            );

            setTitle("Settings");

            // The icon and colour arrays have one entry per label, in the same order as items.
            int[] images = new int[]{
                    R.drawable.songs,
                    R.drawable.songs,
                    R.drawable.songs,
                    R.drawable.songs,
                    R.drawable.songs,
                    R.drawable.songs,
                    R.drawable.songs,
                    R.drawable.songs
            };
            String[] colors = new String[]{
                    "#0075FF",  // Blue
                    "#FF0000",  // Red
                    "#ffc0c7",  // Pink
                    "#FFD700",  // Yellow
                    "#A020F0",  // Purple
                    "#1fb141",  // Green
                    "#24A1DE",  // Light blue
                    "#0075FF"   // Blue
            };


            // Mode 1 tells this list apart from the mystery menu, which passes 0.
            SettingsAdapter ad = new SettingsAdapter(
                    this,
                    items,
                    images,
                    colors,
                    1
            );
            lv.setAdapter(ad);

            // Initialization runs asynchronously, and AdInitListener is called back when it
            // completes.
            MobileAds.initialize(
                    this,
                    new AdInitListener(this,21));
    }

    @Override
    public final void onDestroy() {
        // adView is destroyed only if it has been set, and this happens before super.onDestroy.
        if (adView!=null){
            adView.destroy();
        }
        super.onDestroy();
    }
}
