/*
 * Draws a divider between the rows of a vertical list and reserves space for it, switching to a as
 * the divider once a is set. a is checked before each draw and each offset calculation, so setting
 * it later takes effect at the next layout or redraw without replacing the decoration.
 */
package androidx.recyclerview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

/** A vertical divider between list rows; a, when set, is the divider drawn. */
public class l_2 extends DividerItemDecoration {

    public Drawable a;

    public l_2(Context context) {
        super(context, VERTICAL);
    }

    private void useDivider() {
        if (a != null && getDrawable() != a) {
            setDrawable(a);
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        useDivider();
        super.onDraw(canvas, parent, state);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        useDivider();
        super.getItemOffsets(outRect, view, parent, state);
    }
}
