/*
 * Layout params for a pager's children, adding decor, width-factor, gravity, index and measure
 * fields.
 */
package viewpager;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

public final class PagerLayoutParams extends ViewGroup.LayoutParams {
    public boolean isDecor;
    public float widthFactor = 0f;
    public int gravity;
    public int childIndex;
    public boolean needsMeasure;

    public PagerLayoutParams() {
        // -1 is MATCH_PARENT, so default params fill the parent in both directions.
        super(-1, -1);
    }

    public PagerLayoutParams(Context c, AttributeSet attrs) {
        super(c, attrs);
        TypedArray a = c.obtainStyledAttributes(attrs, new int[]{android.R.attr.layout_gravity});
        // Reads android:layout_gravity and defaults to 48 (Gravity.TOP) when it is unset. The
        // TypedArray is recycled afterwards.
        this.gravity = a.getInteger(0, 48);
        a.recycle();
    }
}
