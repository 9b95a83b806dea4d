package app.ui2;

import a8.a_2;
import a8.c_2;

public final class ShapeAppearanceSet {
  public final c_2 bottomLeft;
  public final c_2 bottomRight;
  public final c_2 topLeft;
  public final c_2 topRight;
  /**
   * Shared corner size of 0.
   */
  public static final a_2 ZERO_CORNER = new a_2(0.0F);

  /**
   * The parameter order is topLeft, bottomRight, topRight, bottomLeft, which is not clockwise.
   * Callers must pass corners in this order.
   */
  public ShapeAppearanceSet(c_2 topLeftCornerSize, c_2 bottomRightCornerSize, c_2 topRightCornerSize, c_2 bottomLeftCornerSize) {
    this.topLeft = topLeftCornerSize;
    this.topRight = topRightCornerSize;
    this.bottomLeft = bottomLeftCornerSize;
    this.bottomRight = bottomRightCornerSize;
  }
}
