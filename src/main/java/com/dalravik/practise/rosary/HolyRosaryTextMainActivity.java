/*
 * Menu screen for the rosary text prayers. After loading its layout and preparing the scroll view,
 * it wires four buttons, each of which starts another activity with an explicit intent and no
 * extras.
 */
package com.dalravik.practise.rosary;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ScrollView;

import app.bridge.BaseActivity;

import com.dalravik.practise.R;

import app.scroll.ScrollViewUtils;

public class HolyRosaryTextMainActivity extends BaseActivity {
    public static final int DEFAULT_INDEX = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rosary_text);

        // findViewById returns null for an id absent from rosary_text, which would make the
        // matching setOnClickListener call below throw.
        Button rateGlorious = findViewById(R.id.rateAppGlorious);
        Button rateSorrowfulMysteries = findViewById(R.id.rateAppSorrowfulMysteries);
        Button rateLuminousMysteries = findViewById(R.id.rateAppLuminousMysteries);
        Button rateJoyfulMysteries = findViewById(R.id.rateAppJoyfulMysteries);

        // Find the ScrollView
        ScrollView scrollView = findViewById(R.id.holyRosary);
        ScrollViewUtils.setupScrollView(scrollView);

        setTitle("Holy Rosary Text Prayers");

        // Set up buttons to navigate to different Rosary views
        rateGlorious.setOnClickListener(v -> {
            // The button with id rateAppGlorious opens RosaryCountActivity; each of the other
            // three opens the text activity named in its intent.
            Intent intent = new Intent(HolyRosaryTextMainActivity.this, RosaryCountActivity.class);
            startActivity(intent);
        });

        rateSorrowfulMysteries.setOnClickListener(v -> {
            Intent intent = new Intent(HolyRosaryTextMainActivity.this, SorrowfulActivityText.class);
            startActivity(intent);
        });

        rateLuminousMysteries.setOnClickListener(v -> {
            Intent intent = new Intent(HolyRosaryTextMainActivity.this, LuminousActivityText.class);
            startActivity(intent);
        });

        rateJoyfulMysteries.setOnClickListener(v -> {
            Intent intent = new Intent(HolyRosaryTextMainActivity.this, JoyfulActivityText.class);
            startActivity(intent);
        });
    }
}
