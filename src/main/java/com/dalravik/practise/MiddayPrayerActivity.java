/*
 * Shows a fixed midday prayer in a text view inside a scroll view with over-scroll, and gives the
 * action bar an up arrow that closes the screen.
 */
package com.dalravik.practise;

import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.widget.ScrollView;
import android.widget.TextView;

import actionbar.ActionBarHelper;
import app.bridge.BaseActivity;

import app.scroll.ScrollViewUtils;

/**
 * MiddayPrayerActivity - Displays midday prayer text
 */
public class MiddayPrayerActivity extends BaseActivity {

    /**
     * Initializes the activity and sets the midday prayer content
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_midday_prayer);

        TextView prayerTextView = findViewById(R.id.prayerTextView);
        // The text is joined only from string literals, so it is one compile-time constant; each
        // double newline leaves a blank line between paragraphs.
        String middayPrayer =
                "Gracious Lord,\n\n" +
                        "As the sun reaches its zenith, I pause in this moment of my day to reflect on Your goodness. In the hustle and bustle of life, I take this opportunity to reconnect with You and seek Your presence.\n\n" +
                        "Thank You for being my source of strength and comfort during the trials I face. When the day feels overwhelming, remind me to turn to You for peace and guidance. Help me to find joy and purpose in each task, no matter how small.\n\n" +
                        "In Philippians 4:13, we are reminded, 'I can do all things through Christ who strengthens me.' I pray that You empower me to accomplish the goals set before me today. Let Your strength flow through me, enabling me to tackle the challenges I face with wisdom and clarity.\n\n" +
                        "Lord, I lift up those around me. May I be a source of encouragement and support for my family, friends, and colleagues. Help me to listen with compassion and to speak with kindness. Let my actions reflect Your love and light.\n\n" +
                        "I also pray for those who may be struggling at this time. Surround them with Your comfort and peace. Show them they are not alone and that hope is always present in You. May they feel Your presence in their lives and find strength in Your promises.\n\n" +
                        "As I continue through this day, help me stay focused on what truly matters. Let me prioritize love, grace, and integrity in all I do. Remind me to give thanks in all circumstances, as Your Word teaches us in 1 Thessalonians 5:18.\n\n" +
                        "Thank you for this midday break, Lord. I offer this time to You as a moment to recharge and refocus my mind on You. As I step back into my daily activities, may Your Spirit lead me and guide me in every step. Amen.";

        // Set the prayer text to the TextView
        prayerTextView.setText(middayPrayer);
        
        // Set up over-scroll decorator for ScrollView
        ScrollView scrollView = findViewById(R.id.prayerScroller);
        // There is no null check here, so the layout must contain prayerScroller.
        ScrollViewUtils.setUpOverScroll(scrollView);
        
        // Action bar setup is guarded, so a failure is only logged and the prayer text, already
        // set, stays on screen.
        try {
            setTitle("Midday Prayers");
            ActionBarHelper actionBar = getActionBarHelper();
            // Without an action bar, only the title is set and no up arrow is shown.
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.enableHomeButton();
                actionBar.setHomeAsUpIndicator(R.drawable.ic_chevron_left);
            }
        } catch (Exception e) {
            Log.e("TAG", "Error setting up action bar", e);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        final int id = menuItem.getItemId();
        // Any item other than the home arrow goes to the default handling.
        if (id != android.R.id.home) {
            return super.onOptionsItemSelected(menuItem);
        }
        
        try {
            // Home finishes this activity, which returns to whatever activity lies below it in the
            // back stack.
            finish();
        } catch (Exception e) {
            Log.e("TAG", "Error navigating to home", e);
        }
        // The home item is reported as handled even if finish throws.
        return true;
    }
}
