/*
 * Draws a circular countdown: a translucent disc, a filled wedge that starts at 12 o'clock and
 * sweeps progress/maxProgress of a full turn, and the progress truncated to whole seconds with an
 * "s" suffix. Callers set maxProgress first and then push values through setProgress, which clamps
 * them and invalidates so onDraw repaints.
 */
package com.dalravik.practise.quiz;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Pie-style timer: a faint full circle, a grey wedge from 12 o'clock sized by
 * progress/maxProgress, and the value shown as whole seconds.
 */
public class DonutProgressBar extends View {

    public Paint arcPaint;
    public Paint circlePaint;
    public Paint textPaint;

    public float progress = 0;
    public float maxProgress = 100;
    /**
     * Serves both as the arc stroke width and as the inset for the oval and the background disc
     * radius.
     */
    public final float strokeWidth = 30f;

    public DonutProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        arcPaint = new Paint();
        arcPaint.setColor(Color.parseColor("#454545")); // Arc color
        // Together with useCenter=true in drawArc, FILL_AND_STROKE paints a solid wedge, and the
        // stroke spreads it half a strokeWidth past the oval.
        arcPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        arcPaint.setStrokeWidth(strokeWidth);
        arcPaint.setAntiAlias(true);

        circlePaint = new Paint();
        circlePaint.setColor(0x22000000); // Background circle color
        circlePaint.setStyle(Paint.Style.FILL);
        circlePaint.setAntiAlias(true);

        textPaint = new Paint();
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(50f);
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // getWidth()/2 and getHeight()/2 are integer divisions, so odd sizes round down; a 201x150
        // view gives cx 100 and radius 75.
        float radius = Math.min(getWidth() / 2, getHeight() / 2);
        float cx = getWidth() / 2;
        float cy = getHeight() / 2;

        // Draw background circle
        float innerRadius = radius - strokeWidth;
        // innerRadius + strokeWidth/2 equals radius - 15, so with radius 100 the disc is drawn at
        // 85.
        canvas.drawCircle(cx, cy, innerRadius + strokeWidth / 2f, circlePaint);

        // Draw arc progress
        RectF oval = new RectF(
                strokeWidth, strokeWidth,
                getWidth() - strokeWidth, getHeight() - strokeWidth
        );
        // Worked example: progress 15 with maxProgress 30 gives a 180-degree half disc.
        float sweepAngle = (progress / maxProgress) * 360f;
        // Start angle -90 is 12 o'clock, and a positive sweep runs clockwise.
        canvas.drawArc(oval, -90, sweepAngle, true, arcPaint);

        // Draw the remaining seconds
        String progressText = (int) progress + "s";
        // Moving the baseline down a quarter of the text size centres the digits roughly; at size
        // 50 it sits 12.5px below cy.
        float textY = cy + (textPaint.getTextSize() / 4f);
        canvas.drawText(progressText, cx, textY, textPaint);
    }

    public void setProgress(float progress) {
        // The clamp uses the current maxProgress, so set the max first; with max 30, a value of 40
        // becomes 30 and -2 becomes 0.
        if (progress < 0) progress = 0;
        if (progress > maxProgress) progress = maxProgress;
        this.progress = progress;
        invalidate();
    }

    public void setMaxProgress(float maxProgress) {
        // No invalidate here, so a new max only shows on the next redraw, and the current progress
        // is not re-clamped.
        this.maxProgress = maxProgress;
    }
}
