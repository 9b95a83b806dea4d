/*
 * Draws a filled pie in fixed coordinates from 100 to 600 pixels, whatever the view size. A green
 * wedge starts at the top for the completed share and a red wedge covers the rest.
 * setCompletedPercentage stores the value and invalidates so the pie is redrawn.
 */
package com.dalravik.practise.bible_rsv.completed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class RevisedStandardCustomPieChartView extends View {
	public float completedPercentage;
	public final Paint piePaint = new Paint();

	public RevisedStandardCustomPieChartView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public final void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		float startAngle = -90;
		float completedSweep = (completedPercentage / 100) * 360;
		// For example, 30 gives a completed sweep of 108 and a remaining sweep of 252, which add
		// up to 360.
		float remainingSweep = (100 - completedPercentage) / 100 * 360;

		// Completed portion
		piePaint.setColor(Color.GREEN);
		// useCenter is true, so each arc is closed to the centre as a wedge rather than drawn as
		// an outline.
		canvas.drawArc(100, 100, 600, 600, startAngle, completedSweep, true, piePaint);

		// Remaining portion
		piePaint.setColor(Color.RED);
		canvas.drawArc(100, 100, 600, 600, startAngle + completedSweep, remainingSweep, true, piePaint);
	}

	public void setCompletedPercentage(float completedPercentage) {
		this.completedPercentage = completedPercentage;
		invalidate();
	}
}
