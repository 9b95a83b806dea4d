/*
 * Draws a ring showing a percentage: a green arc from the top going clockwise for the completed
 * share, a grey arc for the rest, and the rounded value as centred text. The paints are built once
 * in the constructor. onSizeChanged fits the ring to the view, and setCompletedPercentage stores
 * the value and invalidates so onDraw repaints.
 */
package com.dalravik.practise.bible_rsv.completed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class DonutProgressView extends View {
	public final float strokeWidth = 50;
	public Paint progressPaint;
	public Paint trackPaint;
	public Paint textPaint;
	public RectF arcBounds;
	public float completedPercentage;

	public DonutProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);

		progressPaint = new Paint();
		progressPaint.setColor(Color.GREEN);
		progressPaint.setStyle(Paint.Style.STROKE);
		progressPaint.setStrokeWidth(strokeWidth);
		progressPaint.setAntiAlias(true);

		trackPaint = new Paint();
		trackPaint.setColor(Color.parseColor("#555555"));
		trackPaint.setStyle(Paint.Style.STROKE);
		trackPaint.setStrokeWidth(strokeWidth);
		trackPaint.setAntiAlias(true);

		textPaint = new Paint();
		textPaint.setColor(Color.WHITE);
		textPaint.setTextSize(strokeWidth);
		textPaint.setAntiAlias(true);
		textPaint.setTextAlign(Paint.Align.CENTER);

		arcBounds = new RectF();
	}

	@Override
	public final void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// Maps the percentage to degrees. For example, 25 gives 360 * 0.25 = 90.
		float sweepAngle = 360 * (completedPercentage / 100f);

		canvas.drawArc(arcBounds, -90, sweepAngle, false, progressPaint);

		// The track starts where the progress arc ends and covers the remaining angle, so the two
		// arcs together make a full circle.
		canvas.drawArc(arcBounds, -90 + sweepAngle, 360 - sweepAngle, false, trackPaint);

		// Draw the completion percentage text
		String text = Math.round(completedPercentage) + "%";
		float xPos = arcBounds.centerX();
		// drawText places the baseline at y, so moving it down a quarter of the text size roughly
		// centres the digits in the ring.
		float yPos = arcBounds.centerY() + textPaint.getTextSize() / 4;
		canvas.drawText(text, xPos, yPos, textPaint);
	}

	@Override
	public final void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Define the arc bounds based on the view size
		float left = strokeWidth / 2;
		float top = strokeWidth / 2;
		float right = w - strokeWidth / 2;
		float bottom = h - strokeWidth / 2;
		arcBounds.set(left, top, right, bottom);
	}

	public void setCompletedPercentage(float completedPercentage) {
		this.completedPercentage = completedPercentage;
		invalidate();
	}
}
