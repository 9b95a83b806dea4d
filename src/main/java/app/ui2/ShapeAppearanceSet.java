/*
 * Holds four corner sizes. The constructor takes them in the order top-left, bottom-right,
 * top-right, bottom-left, which differs from the field order, so callers must pass them in that
 * sequence. ZERO_CORNER is a shared zero-size corner.
 */
package app.ui2;

import com.google.android.material.shape.AbsoluteCornerSize;
import com.google.android.material.shape.CornerSize;

public final class ShapeAppearanceSet {
  public final CornerSize bottomLeft;
  public final CornerSize bottomRight;
  public final CornerSize topLeft;
  public final CornerSize topRight;
  public static final AbsoluteCornerSize ZERO_CORNER = new AbsoluteCornerSize(0.0F);

  public ShapeAppearanceSet(CornerSize topLeftCornerSize, CornerSize bottomRightCornerSize, CornerSize topRightCornerSize, CornerSize bottomLeftCornerSize) {
    this.topLeft = topLeftCornerSize;
    this.topRight = topRightCornerSize;
    this.bottomLeft = bottomLeftCornerSize;
    this.bottomRight = bottomRightCornerSize;
  }
}
