/*
 * Draws a two-colour pie: a green wedge for the completed share, then a red wedge for the rest,
 * starting at the top and running clockwise. setCompletedPercentage stores the value and
 * invalidates the view so that onDraw repaints with the new split.
 */
package com.dalravik.practise.completed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class CustomPieChartView extends View {
    public final Paint paint = new Paint();
    public float completedPercentage;

    public CustomPieChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The geometry is fixed in pixels: the circle fits the box from 100 to 600 on both axes,
        // whatever size the view is measured at. An angle of -90 degrees puts the start at twelve
        // o'clock.
        final float RADIUS = 250f;
        final float CENTER_X = 350f;
        final float CENTER_Y = 350f;
        final float START_ANGLE = -90f;

        // For 25, completedAngle is 90: green sweeps from -90 to 0, and red starts at 0 and sweeps
        // 270. No clamping happens here, so callers must keep the value within 0 to 100.
        float completedAngle = (completedPercentage / 100f) * 360;

        paint.setColor(Color.GREEN);
        canvas.drawArc(
                CENTER_X - RADIUS,
                CENTER_Y - RADIUS,
                CENTER_X + RADIUS,
                CENTER_Y + RADIUS,
                START_ANGLE,
                completedAngle,
                true,
                paint
        );

        paint.setColor(Color.RED);
        canvas.drawArc(
                CENTER_X - RADIUS,
                CENTER_Y - RADIUS,
                CENTER_X + RADIUS,
                CENTER_Y + RADIUS,
                START_ANGLE + completedAngle,
                360 - completedAngle,
                true,
                paint
        );
    }

    public void setCompletedPercentage(float percentage) {
        this.completedPercentage = percentage;
        invalidate();
    }
}
