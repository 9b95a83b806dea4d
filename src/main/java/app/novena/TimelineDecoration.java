/*
 * Draws a vertical timeline beside RecyclerView rows: a connecting line and one dot per visible
 * child, centred in a left inset reserved by the item offsets. Sizes are set once in dp and
 * converted to pixels with the screen density. Vertical positions come from getTextCenterY, which
 * uses the baseline of a row's first TextView, so the dots line up with the first line of text.
 */
package app.novena;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.recyclerview.widget.h1_2;
import androidx.recyclerview.widget.n0_2;

public final class TimelineDecoration extends n0_2 {
    public final int dotRadius;
    public final int dotSpacing;
    public final Paint dotStrokePaint;
    public final Paint dotFillPaint;
    public final Context context;
    public final int leftInset;
    public final Paint linePaint;

    public TimelineDecoration(Context context) {
        this.context = context;
        this.dotSpacing = dp(context, 8);
        this.dotRadius = dp(context, 8);
        this.leftInset = dp(context, 26);
        // Flag 1 is Paint.ANTI_ALIAS_FLAG, used for all three paints so lines and circles get
        // smooth edges.
        Paint paint = new Paint(1);
        this.linePaint = paint;
        paint.setColor(Color.parseColor("#4f4f4f"));
        paint.setStrokeWidth(dp(context, 2));
        Paint paint2 = new Paint(1);
        this.dotFillPaint = paint2;
        paint2.setColor(Color.parseColor("#505050"));
        paint2.setStyle(Paint.Style.FILL);
        Paint paint3 = new Paint(1);
        this.dotStrokePaint = paint3;
        paint3.setColor(Color.parseColor("#505050"));
        paint3.setStyle(Paint.Style.STROKE);
        paint3.setStrokeWidth(dp(context, 2));
    }

    public static int dp(Context context, int value) {
        // Multiplies by the display density and rounds: 8dp at density 2.0 is 16px, and 26dp at
        // density 1.5 is 39px.
        return Math.round(context.getResources().getDisplayMetrics().density * value);
    }

    // Depth-first search for the first TextView in the view tree
    public static TextView findTextView(View view) {
        // Button and other TextView subclasses also match; children are searched in index order,
        // so the first match in a pre-order walk wins.
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (!(view instanceof ViewGroup)) {
            return null;
        }
        ViewGroup viewGroup = (ViewGroup) view;
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            TextView found = findTextView(viewGroup.getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    // Y of the first text baseline in the item, or the item's vertical middle without text
    public static float getTextCenterY(View view) {
        TextView textView = findTextView(view);
        if (textView == null) {
            return view.getTop() + (view.getHeight() / 2.0f);
        }
        int[] location = new int[2];
        textView.getLocationInWindow(location);
        int textY = location[1];
        view.getLocationInWindow(location);
        // The window coordinates give the text view's offset inside the item, so the result is in
        // the parent's coordinates: item top 100, a text view 12px below it and baseline 30 give
        // 142.
        return (textView.getBaseline() + view.getTop()) + (textY - location[1]);
    }

    @Override // androidx.recyclerview.widget.n0_2
    public final void a(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        super.a(rect, view, recyclerView, state);
        // The left inset reserves the timeline column; bottom and right add spacing between rows.
        rect.left = this.leftInset;
        rect.bottom = this.dotSpacing;
        rect.right = this.dotSpacing;
        recyclerView.getClass();
        h1_2 holder = (h1_2) recyclerView.getChildViewHolder(view);
        // Top spacing is added only when the holder's c() returns 0; without a holder the -1
        // default skips it.
        if ((holder != null ? holder.c() : -1) == 0) {
            rect.top = this.dotSpacing;
        }
    }

    @Override // androidx.recyclerview.widget.n0_2
    public final void b(Canvas canvas, RecyclerView recyclerView) {
        int childCount = recyclerView.getChildCount();
        int radius = this.dotRadius;
        Context context = this.context;
        // The line needs at least two visible children. It starts the radius plus 2dp below the
        // first row's text line and ends one radius above the last, and it is skipped when the
        // rows are too close for endY to exceed startY.
        if (childCount > 1) {
            float lineX = this.leftInset / 2.0f;
            View firstChild = recyclerView.getChildAt(0);
            View lastChild = recyclerView.getChildAt(childCount - 1);
            if (firstChild != null && lastChild != null) {
                int gap = dp(context, 2) + radius;
                float startY = getTextCenterY(firstChild) + gap;
                float endY = getTextCenterY(lastChild) - radius;
                if (endY > startY) {
                    canvas.drawLine(lineX, startY, lineX, endY, this.linePaint);
                }
            }
        }
        int visibleCount = recyclerView.getChildCount();
        // Dots sit halfway across the left inset, 13dp from the edge with the 26dp inset.
        float centerX = this.leftInset / 2.0f;
        for (int i = 0; i < visibleCount; i++) {
            View child = recyclerView.getChildAt(i);
            if (child != null) {
                float centerY = getTextCenterY(child);
                canvas.drawCircle(centerX, centerY, radius, this.dotFillPaint);
                canvas.drawCircle(centerX, centerY, radius, this.dotStrokePaint);
                // The first visible child gets an extra circle 2dp wider than the dot, drawn with
                // a new copy of the fill paint so the shared paint is left unchanged.
                if (i == 0) {
                    Paint paint = new Paint(this.dotFillPaint);
                    paint.setColor(Color.parseColor("#505050"));
                    float outerRadius = dp(context, 2) + radius;
                    canvas.drawCircle(centerX, centerY, outerRadius, paint);
                    canvas.drawCircle(centerX, centerY, outerRadius, this.dotStrokePaint);
                }
            }
        }
    }
}
