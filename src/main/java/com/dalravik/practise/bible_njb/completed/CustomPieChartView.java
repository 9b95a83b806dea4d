package com.dalravik.practise.bible_njb.completed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws a pie of two wedges, completed then remaining, in the fixed pixel square
 * (100,100)-(600,600). The view's measured size does not affect it.
 */
public class CustomPieChartView extends View {
    public final Paint paint = new Paint(); // Object to handle drawing colors
    /**
     * Expected range is 0..100 and is not checked here. The green sweep is 360 * (percentage /
     * 100), so 25 gives 90 degrees starting at -90 (12 o'clock). The red wedge takes the other
     * 270, and the two sweeps always sum to 360.
     */
    public float percentage; // Percentage of the chart to be filled (completed)

    // Constructor to initialize the view
    public CustomPieChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Method called to draw the view
    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Calculate the angle for the completed portion based on the given percentage
        // The pie chart is divided into 360 degrees
        float sweepAngleCompleted = 360 * (percentage / 100);

        // Draw completed portion (green part of the chart)
        paint.setColor(Color.GREEN); // Set color for the completed part
        // Draw an arc representing the completed portion
        // Parameters: (left, top, right, bottom, startAngle, sweepAngle, useCenter, paint)
        canvas.drawArc(100, 100, 600, 600, -90, sweepAngleCompleted, true, paint);

        // Draw incomplete portion (red part of the chart)
        paint.setColor(Color.RED); // Set color for the incomplete part
        // Draw an arc for the remaining portion
        // The starting angle is after the completed portion
        canvas.drawArc(
            100, 100, 600, 600,
            -90 + sweepAngleCompleted, // Start from after the completed portion
            360 * ((100 - percentage) / 100), // Remaining percentage to fill the chart
            true, // Draw from the center
            paint
        );
    }

    // Method to update the completed percentage and redraw the view
    public void setCompletedPercentage(float percentage) {
        // No clamping is done. ChartActivity only passes values already checked to be in 0..100.
        this.percentage = percentage; // Update the percentage
        // Schedules onDraw rather than drawing now, so this must be called on the UI thread.
        invalidate(); // Trigger a redraw of the view
    }
}
