/*
 * Builds the About screen: it sets up the scroll view, writes the app name in bold followed by
 * plain description paragraphs into a single TextView, and turns on the action bar's back arrow.
 * The only menu action it handles itself is that back arrow, which closes the screen.
 */
package com.dalravik.practise;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.MenuItem;
import android.widget.ScrollView;
import android.widget.TextView;

import app.bridge.BaseActivity;

import app.scroll.ScrollViewUtils;

public class AboutActivity extends BaseActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        TextView textView = findViewById(R.id.about_text_view);
        ScrollView scrollView = findViewById(R.id.aboutScrollView);
        // The scroll view is set up before any text is added, so whatever setupScrollView
        // configures is already in place when the content fills in.
        ScrollViewUtils.setupScrollView(scrollView);

        // The try block below calls setTitle("About App") after the text is set, and that later
        // call replaces this title.
        setTitle("About Catholic Missal & Prayers");


        SpannableStringBuilder builder = new SpannableStringBuilder();

        String title = "Catholic Missal & Prayers\n\n";
        builder.append(title);
        // The bold span runs from index 0 to the end of the title string, and that range includes
        // the two trailing newlines. Flags of 0 give the default span behaviour.
        builder.setSpan(new StyleSpan(Typeface.BOLD), 0, title.length(), 0);

        int start2 = builder.length();
        String normalText = "Our app is a treasured resource for Catholics seeking to deepen their spiritual journey and connect more profoundly with their faith. Designed with devotion and care, the Catholic Missal & Prayers offers a comprehensive collection of liturgical texts, prayers, and reflections to guide you through daily worship.\n\n" +
                "Whether you're preparing for Mass, praying the Rosary, or seeking comfort through traditional prayers, our platform provides easy access to the rich spiritual heritage of the Catholic Church. Every prayer is crafted to uplift your soul and strengthen your bond with God.\n\n" +
                "Join a community of faithful believers who turn to this app for inspiration, prayer, and spiritual growth. Let the timeless prayers of the Church accompany you on your daily walk with Christ.\n\n" +
                "Download the Catholic Missal & Prayers today and experience the power of prayer to transform your life and bring you closer to God's grace.";

        builder.append(normalText);

        // The builder is passed as a whole, so the bold span on the heading is kept and the later
        // paragraphs stay plain.
        textView.setText(builder);

        try {
            setTitle("About App");
            if (getActionBarHelper() != null) {
                getActionBarHelper().setDisplayHomeAsUpEnabled(true);
                getActionBarHelper().setDisplayShowTitleEnabled(true);
                getActionBarHelper().setHomeAsUpIndicator(R.drawable.ic_chevron_left);
            }
        } catch (Exception e) {
            Log.e("TAG", "Error setting up action bar", e);
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        final boolean handled = true;
        // Any item other than the up arrow goes to the base class, which decides whether it is
        // handled.
        if (itemId != android.R.id.home) {
            return super.onOptionsItemSelected(menuItem);
        }

        try {
            // Finishing the activity returns to whatever screen opened it.
            finish();
        } catch (Exception e) {
            Log.e("TAG", "Error navigating to home", e);
        }

        return handled;
    }
}
