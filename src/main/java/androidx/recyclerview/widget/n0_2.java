/*
 * Maps RecyclerView's decoration callbacks onto two overridable methods: getItemOffsets calls a
 * and onDraw calls b. Both callbacks are final, so subclasses customise only a and b. By default
 * rows get zero offsets, nothing is drawn, and b never receives the state.
 */
package androidx.recyclerview.widget;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

/** An item decoration under its short members: a() the item offsets, b() the drawing. */
public abstract class n0_2 extends RecyclerView.ItemDecoration {

    public void a(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, 0);
    }

    public void b(Canvas canvas, RecyclerView parent) {
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        a(outRect, view, parent, state);
    }

    @Override
    public final void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        b(canvas, parent);
    }
}
