/*
 * Shows one chapter's name and completion as text and on the donut view, reading them from the
 * intent extras "chapterName" and "percentCompleted". With no extras it only logs. A percentage
 * outside 0 to 100 shows a message and leaves the donut at its default of zero.
 */
package com.dalravik.practise.bible_rsv.completed;

import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import com.dalravik.practise.R;

import app.bridge.BaseActivity;

public class RevisedStandardChartActivity extends BaseActivity {
	public String chapterName;
	public int completedPercent;
	public DonutProgressView donutProgressView;
	public TextView chapterNameTextView;
	public TextView completionPercentTextView;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chart_donut);

		donutProgressView = findViewById(R.id.customPieChart);
		chapterNameTextView = findViewById(R.id.chapterNameTextView);
		completionPercentTextView = findViewById(R.id.completionPercentTextView);

		// Get data from intent
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			chapterName = bundle.getString("chapterName");
			// Bundle.getInt returns 0 when the key is absent, so a missing percentage displays as
			// 0%.
			completedPercent = bundle.getInt("percentCompleted");
			setTitle(chapterName);

			// Safely set text for chapter name
			if (chapterName != null) {
				chapterNameTextView.setText(chapterName);
			} else {
				chapterNameTextView.setText("Chapter Name Not Available");
			}

			// Update the chart and text only if the percentage is valid
			if (completedPercent >= 0 && completedPercent <= 100) {
				completionPercentTextView.setText("Completion: " + completedPercent + "%");
				donutProgressView.setCompletedPercentage(completedPercent);
			} else {
				completionPercentTextView.setText("Completion Percentage Invalid");
			}
		} else {
			Log.e("ChartActivity", "Intent extras are null");

		}
	}
}
