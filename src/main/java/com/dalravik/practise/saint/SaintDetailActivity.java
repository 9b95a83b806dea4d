/*
 * Shows a single SaintDay passed in the intent under "saint_day_data": its name, its feast day and
 * a biography reflowed into paragraphs. The toolbar title depends on whether a "day" extra is
 * present. When the saint extra is missing the screen shows fixed "not found" texts instead of
 * data.
 */
package com.dalravik.practise.saint;

import android.content.Intent;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.dalravik.practise.R;

import saints.BackClickListener;
import app.saints.SaintDay;

import app.scroll.ScrollViewUtils;

public class SaintDetailActivity extends AppCompatActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saint_detail);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setNavigationOnClickListener(view -> finish());

        TextView saintNameTextView = findViewById(R.id.saintNameTextView);
        TextView saintFeastDayTextView = findViewById(R.id.saintFeastDayTextView);
        TextView saintBiographyTextView = findViewById(R.id.saintBiographyTextView);

        // Scrolling for the biography
        ScrollView scrollView = findViewById(R.id.scrollBiography);
        ScrollViewUtils.setUpScrolling(scrollView);
        saintBiographyTextView.setMovementMethod(new ScrollingMovementMethod());

        Intent intent = getIntent();
        // The cast assumes the extra is a SaintDay; a missing extra gives null and leads to the
        // fallback branch at the end.
        SaintDay saintDay = (SaintDay) intent.getSerializableExtra("saint_day_data");

        if (saintDay != null) {
            // Update toolbar title
            if (getSupportActionBar() != null) {
                // Only the presence of "day" is tested: absent or empty gives a generic title,
                // otherwise the title shows the feast day.
                String dayProvided = intent.getStringExtra("day");
                // Without a day extra, use a simple title
                if (dayProvided == null || dayProvided.isEmpty()) {
                    getSupportActionBar().setTitle("Saint Details"); 
                } else {
                    toolbar.setTitle(saintDay.feastDay + " 2025");
                }
            }
            
            // Without an action bar the title is always set on the toolbar itself, whether or not
            // "day" was passed.
            if (getSupportActionBar() == null) {
                toolbar.setTitle(saintDay.feastDay + " 2025");
            }
            
            // Set the saint name
            saintNameTextView.setText(saintDay.saintName);
            
            saintFeastDayTextView.setText("Feast Day: " + saintDay.feastDay + ", 2025"); 

            // Process biography with improved formatting
            String biography = saintDay.biography;
            // Null, empty and whitespace-only biographies all fall through to the placeholder
            // text.
            if (biography != null && !biography.trim().isEmpty()) {
                // Remove extra whitespace and normalize line breaks
                biography = biography.replaceAll("\\s+", " ").trim();
                
                // Split into sentences and regroup into paragraphs
                if (biography.length() >= 200) {
                    StringBuilder formattedBio = new StringBuilder();
                    // The lookbehind keeps the ending punctuation on each sentence and splits only
                    // where whitespace follows, so "St. Paul" also counts as a break.
                    String[] sentences = biography.split("(?<=[.!?])\\s+");
                    
                    int sentenceCount = 0;
                    int charCount = 0;
                    
                    for (int i = 0; i < sentences.length; i++) {
                        String sentence = sentences[i].trim();
                        if (!sentence.isEmpty()) {
                            formattedBio.append(sentence);
                            
                            // Add space if not the last sentence
                            if (i < sentences.length - 1) {
                                formattedBio.append(" ");
                            }
                            
                            sentenceCount++;
                            charCount += sentence.length();
                            
                            // Create paragraph breaks
                            if (sentenceCount >= 2 && charCount >= 200 && 
                               (sentenceCount <= 4 || charCount >= 300)) {
                                formattedBio.append("\n\n");
                                sentenceCount = 0;
                                charCount = 0;
                            }
                        }
                    }
                    
                    // trim removes the blank lines appended after the final paragraph.
                    biography = formattedBio.toString().trim();
                }
            } else {
                // Handle empty biography
                biography = "No biography available.";
            }
            
            // Set the formatted biography
            saintBiographyTextView.setText(biography);
        } else {
            // Handle case where saint data is not passed
            if (getSupportActionBar() != null) {
                getSupportActionBar().setTitle("Saint Details"); 
            }
            saintNameTextView.setText("Saint Not Found");
            saintFeastDayTextView.setText("");
            saintBiographyTextView.setText("No biography available.");
        }

        // Set up the back button
        findViewById(R.id.goBackButton).setOnClickListener(new BackClickListener(this, 1));
    }
}
