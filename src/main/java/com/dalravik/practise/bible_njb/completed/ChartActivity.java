package com.dalravik.practise.bible_njb.completed;

import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import app.bridge.BaseActivity;

/**
 * Shows one chapter's name and completion percentage as text and as a pie chart. Both values
 * arrive as Intent extras under "chapterName" and "percentCompleted".
 */
public class ChartActivity extends BaseActivity {

    public CustomPieChartView pieChart; // Pie chart view
    public String chapterName; // Name of the chapter passed via Intent
    public int percentCompleted; // Percentage completed passed via Intent
    public TextView chapterNameView, completionPercentView; // TextViews to display chapter name and percentage

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.dalravik.practise.R.layout.activity_chart_njb); // Set the layout for this activity

        // Initialize views
        pieChart = findViewById(com.dalravik.practise.R.id.customPieChart); // Custom view for the pie chart
        chapterNameView = findViewById(com.dalravik.practise.R.id.chapterNameTextView); // TextView to display chapter name
        completionPercentView = findViewById(com.dalravik.practise.R.id.completionPercentTextView); // TextView to show completion percentage

        // Get data passed via Intent
        Bundle extras = getIntent().getExtras(); 
        if (extras != null) {
            // Retrieve values passed from the calling activity
            chapterName = extras.getString("chapterName");
            // getInt returns 0 when the key is absent, so a missing percentage shows as
            // "Completion: 0%" rather than as invalid.
            percentCompleted = extras.getInt("percentCompleted");
            
            // This runs before the null check below, so it receives chapterName even when that is
            // null.
            setTitle(chapterName); // Set the activity title to the chapter name

            // Update the chapter name TextView with the retrieved value
            if (chapterName != null) {
                chapterNameView.setText(chapterName);
            } else {
                chapterNameView.setText("Chapter Name Not Available");
            }

            // Validate and display the completion percentage
            if (percentCompleted >= 0 && percentCompleted <= 100) {
                completionPercentView.setText("Completion: " + percentCompleted + "%"); // Update completion text
                pieChart.setCompletedPercentage(percentCompleted); // Update the pie chart with the completed percentage
            } else {
                completionPercentView.setText("Completion Percentage Invalid");
            }
        } else {
            // Without extras the TextViews keep their layout text and the chart stays at 0.
            Log.e("ChartActivity", "Intent extras are null");
        }
    }
}
