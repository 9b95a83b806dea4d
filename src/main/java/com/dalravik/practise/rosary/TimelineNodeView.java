/*
 * Draws one node of a vertical timeline: a 16-pixel circle a third of the way down the view,
 * connector lines above and below that stop at the circle's rim, and a centred label. onDraw reads
 * the public flags on every pass, and setNodeText is the one member that also requests a redraw.
 */
package com.dalravik.practise.rosary;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

public class TimelineNodeView extends View {
    public boolean dimmed = false;
    public boolean active = false;
    public boolean isFirstNode = false;
    public boolean isLastNode = false;
    public String nodeText = "";
    public Paint linePaint;
    public Paint fillPaint;
    public Paint dimmedPaint;
    public Paint activePaint;
    public Paint textPaint;
    public Paint iconPaint;

    public TimelineNodeView(Context context, AttributeSet attrs) {
        super(context, attrs);

        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(Color.parseColor("#E0E0E0")); // Neutral gray
        linePaint.setStrokeWidth(1f);

        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setColor(Color.parseColor("#E0E0E0")); // Default
        fillPaint.setStyle(Paint.Style.FILL);

        dimmedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dimmedPaint.setColor(Color.parseColor("#9f9f9f"));
        dimmedPaint.setStyle(Paint.Style.FILL);

        activePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        activePaint.setColor(Color.parseColor("#4CAF50"));
        activePaint.setStyle(Paint.Style.FILL);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(10 * getResources().getDisplayMetrics().density); // 10dp
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setFakeBoldText(true);

        iconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        iconPaint.setColor(Color.parseColor("#FFD700")); // Golden
        iconPaint.setTextSize(18 * getResources().getDisplayMetrics().density); // 18dp
        iconPaint.setTextAlign(Paint.Align.CENTER);
        iconPaint.setTypeface(Typeface.DEFAULT_BOLD);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The same 16 px is the smallest node offset, the gap between each line end and the
        // centre, and the circle radius, so the lines meet the rim; a 120 px view puts the centre
        // 40 px down, while a 30 px view would give 10, which is raised to 16.
        int margin = 16;
        int nodeTopMargin = getHeight() / 3;
        if (nodeTopMargin < margin) {
            nodeTopMargin = margin;
        }

        // Integer division runs before the float conversion, so an odd width of 101 gives 50.
        float centerX = getWidth() / 2;
        float centerY = nodeTopMargin;

        // Line above the node (if not first)
        if (!isFirstNode) {
            canvas.drawLine(centerX, 0, centerX, centerY - margin, linePaint);
        }

        // Line below the node (if not last)
        if (!isLastNode) {
            canvas.drawLine(centerX, centerY + margin, centerX, getHeight(), linePaint);
        }

        // Circle
        Paint currentPaint = fillPaint;
        // Active takes priority over dimmed; with neither flag set the neutral fill is used.
        if (active) {
            currentPaint = activePaint;
        } else if (dimmed) {
            currentPaint = dimmedPaint;
        }
        
        canvas.drawCircle(centerX, centerY, 16, currentPaint);


        // Draw text or icon
        if (isFirstNode || isLastNode) {
            String crossIcon = "✠";
            float textY = centerY + (iconPaint.getTextSize() / 3);
            canvas.drawText(crossIcon, centerX, textY, iconPaint);
        } else if (!nodeText.isEmpty()) {
            float textY = centerY + (textPaint.getTextSize() / 3);
            canvas.drawText(nodeText, centerX, textY, textPaint);
        }
    }

    /**
     * Setting the public fields directly does not request a redraw; this setter calls invalidate
     * so the new text is drawn on the next pass.
     */
    public void setNodeText(String text) {
        this.nodeText = text;
        invalidate();
    }
}
