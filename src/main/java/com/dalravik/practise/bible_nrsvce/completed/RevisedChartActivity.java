/*
 * Shows one chapter's name and completion percentage, taken from the launching intent's extras, as
 * text and as a pie chart. onCreate binds the three views and then fills them from the
 * "chapterName" string and the "percentCompleted" int. When the intent has no extras at all, the
 * views keep their layout defaults and only an error is logged.
 */
package com.dalravik.practise.bible_nrsvce.completed;

import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import com.dalravik.practise.R;

import app.bridge.BaseActivity;

public class RevisedChartActivity extends BaseActivity {

    public RevisedCustomPieChartView pieChartView;
    public TextView chapterNameView;
    public TextView completionPercentView;

    public int percentCompleted;
    public String chapterName;

    @Override
    public final void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_chart_revised );

        pieChartView = findViewById( R.id.customPieChart );
        chapterNameView = findViewById( R.id.chapterNameTextView );
        completionPercentView = findViewById( R.id.completionPercentTextView );

        Bundle extras = getIntent().getExtras();

        if ( extras != null ) {
            chapterName = extras.getString( "chapterName" );

            // Bundle.getInt returns 0 when the key is absent, so a missing percentage displays as
            // "Completion: 0%" rather than as invalid.
            percentCompleted = extras.getInt( "percentCompleted" );
            setTitle(chapterName);

            if ( chapterName != null ) {
                chapterNameView.setText( chapterName );
            } else {
                chapterNameView.setText( "Chapter Name Not Available" );
            }

            // Only a value from 0 to 100 reaches the pie chart; for example, 120 shows the invalid
            // message and leaves the pie at its default of 0.
            if ( percentCompleted >= 0 && percentCompleted <= 100 ) {
                completionPercentView.setText( "Completion: " + percentCompleted + "%" );
                pieChartView.setCompletedPercentage( percentCompleted );
            } else {
                completionPercentView.setText( "Completion Percentage Invalid" );
            }

        } else {
            Log.e( "ChartActivity", "Intent extras are null" );
        }

    }
}
