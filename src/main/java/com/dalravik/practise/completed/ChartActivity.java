/*
 * Shows one chapter's completion as text and as a pie chart, reading a chapter name and an integer
 * percentage from the launching Intent's extras. A missing name falls back to placeholder text.
 * Only a percentage from 0 to 100 reaches CustomPieChartView; otherwise the label reports it as
 * invalid.
 */
package com.dalravik.practise.completed;

import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import com.dalravik.practise.R;

import app.bridge.BaseActivity;

public class ChartActivity extends BaseActivity {
    public CustomPieChartView pieChartView;
    public TextView chapterNameTextView;
    public TextView completionPercentTextView;
    public String chapterName;
    public int percentCompleted;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chart);

        pieChartView = findViewById(R.id.customPieChart);
        chapterNameTextView = findViewById(R.id.chapterNameTextView);
        completionPercentTextView = findViewById(R.id.completionPercentTextView);

        if (getIntent().getExtras() != null) {
            chapterName = getIntent().getStringExtra("chapterName");
            // A missing extra yields 0, so an Intent carrying only the name shows 0% with an
            // all-red pie.
            percentCompleted = getIntent().getIntExtra("percentCompleted", 0);
            setTitle(chapterName);

            if (chapterName != null) {
                chapterNameTextView.setText(chapterName);
            } else {
                chapterNameTextView.setText("Chapter Name Not Available");
            }

            // Out-of-range values such as 150 skip the chart, which keeps its initial 0 and draws
            // all red.
            if (percentCompleted >= 0 && percentCompleted <= 100) {
                completionPercentTextView.setText("Completion: " + percentCompleted + "%");
                pieChartView.setCompletedPercentage(percentCompleted);
            } else {
                completionPercentTextView.setText("Completion Percentage Invalid");
            }
        } else {
            Log.e("ChartActivity", "Intent extras are null");
        }
    }
}
