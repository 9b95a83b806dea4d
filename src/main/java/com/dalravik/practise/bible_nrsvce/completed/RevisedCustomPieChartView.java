/*
 * Draws a two-colour pie from a percentage: a green wedge for the completed share and a red wedge
 * for the rest, both inside a fixed square measured in pixels. setCompletedPercentage stores the
 * value and invalidates the view so that onDraw repaints with it.
 */
package com.dalravik.practise.bible_nrsvce.completed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class RevisedCustomPieChartView extends View {

    public final Paint paint = new Paint();
    public float completedPercentage = 0;

    public RevisedCustomPieChartView( Context context, AttributeSet attrs ) {
        super( context, attrs );
    }

    @Override
    public final void onDraw( Canvas canvas ) {
        super.onDraw( canvas );

        // Converts the percentage to degrees: 25 gives 90 and 100 gives 360, while the default 0
        // draws no green and a full red circle.
        float completedAngle = (completedPercentage / 100) * 360;

        // Draw completed portion
        paint.setColor( Color.GREEN );
        canvas.drawArc( 100, 100, 600, 600, -90, completedAngle, true, paint );

        // Draw remaining portion
        paint.setColor( Color.RED );
        // The red wedge starts where the green one ends; for 25 it starts at 0 degrees and sweeps
        // 270, which closes the circle.
        canvas.drawArc( 100, 100, 600, 600, -90 + completedAngle, (100 - completedPercentage) / 100 * 360, true, paint );
    }

    public void setCompletedPercentage( float percentage ) {
        this.completedPercentage = percentage;
        invalidate(); // Request a redraw
    }
}
