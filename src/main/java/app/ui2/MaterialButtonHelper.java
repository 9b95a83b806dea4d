/*
 * Builds and updates the layered background of a MaterialButton from the stored shape, tint,
 * stroke, ripple and inset fields. updateInternalBackground creates two g_2 layers from
 * shapeAppearance. It stacks the surface-stroke layer under the tinted fill, wraps both in an
 * InsetDrawable and a RippleDrawable, installs the result on the button and keeps it in
 * layerDrawable. getLayer and getTopLayer read those pieces back by index, so setShapeAppearance
 * and updateTint change the current drawables in place. Both return null until a background has
 * been built.
 */
package app.ui2;

import a8.f_2;
import a8.g_2;
import a8.j_2;
import a8.u_2;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;

import com.dalravik.practise.R;
import com.google.android.material.button.MaterialButton;

import java.util.WeakHashMap;

import o0.x0_2;

public final class MaterialButtonHelper {

  /**
   * True on API 22 and lower; there, setShapeAppearance rebuilds the whole background instead of
   * updating the existing layers.
   */
  public static final boolean IS_LEGACY;
  static {
    boolean legacy = false;
    if (Build.VERSION.SDK_INT <= 22) {
      legacy = true;
    }
    IS_LEGACY = legacy;
  }
  public static final boolean USE_RIPPLE = true;
  public final MaterialButton button;
  /**
   * Rebuilt on each updateInternalBackground and passed as the ripple mask.
   */
  public Drawable maskDrawable;
  public int borderWidth;
  public int cornerRadius;
  public int elevation;
  public ColorStateList strokeTint;
  public PorterDuff.Mode tintMode;
  public ColorStateList backgroundTint;
  public ColorStateList rippleColor;
  public int insetLeft;
  public int insetTop;
  public int insetRight;
  public int insetBottom;
  /**
   * Outermost layered drawable from the last build, which is the RippleDrawable itself; null until
   * updateInternalBackground runs.
   */
  public LayerDrawable layerDrawable;

  public j_2 shapeAppearance;
  public boolean useSurfaceColor = false;
  /**
   * When true, updatePadding and the legacy path of setShapeAppearance skip rebuilding the
   * background.
   */
  public boolean padded = false;
  public boolean checked = false;
  public boolean enabled = true;
  public boolean checkable;


  public MaterialButtonHelper(MaterialButton button, j_2 shapeAppearanceModel) {
    this.button = button;
    this.shapeAppearance = shapeAppearanceModel;
  }

  public final u_2 getTopLayer() {
    LayerDrawable layerDrawable = this.layerDrawable;
    if (layerDrawable != null && layerDrawable.getNumberOfLayers() > 1) {
      // A RippleDrawable holds its content at index 0 and its mask at index 1, and a three-layer
      // stack holds the mask at index 2, so the mask is returned in both cases.
      return (u_2)
         (layerDrawable.getNumberOfLayers() > 2 ? layerDrawable.getDrawable(2) : layerDrawable.getDrawable(1));
    }
    return null;
  }

  public final g_2 getLayer(boolean inverse) {
    LayerDrawable layers;

    LayerDrawable layerDrawable = this.layerDrawable;
    if (layerDrawable == null || layerDrawable.getNumberOfLayers() <= 0) {
      return null;
    }
    if (USE_RIPPLE) {
      // Index 0 of the ripple is the InsetDrawable; the two-layer stack inside it holds the
      // surface-stroke layer at 0 and the fill at 1.
      layers = (LayerDrawable) ((InsetDrawable) this.layerDrawable.getDrawable(0)).getDrawable();
    } else {
      layers = this.layerDrawable;
    }
    return (g_2) layers.getDrawable(!inverse ? 1 : 0);
  }

  public final void setShapeAppearance(j_2 shapeAppearance) {
    this.shapeAppearance = shapeAppearance;
    // Setting a background can change a view's padding, so the four paddings are read first and
    // restored after the rebuild.
    if (IS_LEGACY && !this.padded) {
      WeakHashMap weakHashMap = x0_2.a;
      MaterialButton materialButton = this.button;
      int paddingStart = materialButton.getPaddingStart();
      int paddingTop = materialButton.getPaddingTop();
      int paddingEnd = materialButton.getPaddingEnd();
      int paddingBottom = materialButton.getPaddingBottom();
      updateInternalBackground();
      materialButton.setPaddingRelative(paddingStart, paddingTop, paddingEnd, paddingBottom);
      return;
    }
    if (getLayer(false) != null) {
      getLayer(false).setShapeAppearanceModel(shapeAppearance);
    }
    if (getLayer(true) != null) {
      getLayer(true).setShapeAppearanceModel(shapeAppearance);
    }
    if (getTopLayer() != null) {
      getTopLayer().setShapeAppearanceModel(shapeAppearance);
    }
  }

  public final void updatePadding(int top, int bottom) {
    WeakHashMap weakHashMap = x0_2.a;
    MaterialButton materialButton = this.button;
    int start = materialButton.getPaddingStart();
    int paddingTop = materialButton.getPaddingTop();
    int end = materialButton.getPaddingEnd();
    int paddingBottom = materialButton.getPaddingBottom();
    // The old insets are kept so that padding moves by the change alone. Example: paddingTop 10,
    // old insetTop 4, new top 6 gives 10 + 6 - 4 = 12. The new insets are stored before
    // updateInternalBackground, which reads them.
    int currentTop = insetTop;
    int currentBottom = insetBottom;
    insetBottom = bottom;
    insetTop = top;
    if (!padded) {
      updateInternalBackground();
    }
    materialButton.setPaddingRelative(
       start,
       (paddingTop + top) - currentTop,
       end,
       (paddingBottom + bottom) - currentBottom);
  }

  public final void updateInternalBackground() {
    Drawable drawable;
    MaterialButton materialButton = this.button;
    g_2 materialShapeDrawable = new g_2(this.shapeAppearance);
    int i = 0;
    materialShapeDrawable.j(materialButton.getContext());
    i0.a_2.h(materialShapeDrawable, backgroundTint);

    PorterDuff.Mode mode = tintMode;
    if (mode != null) {
      i0.a_2.i(materialShapeDrawable, mode);
    }
    float f = borderWidth;
    ColorStateList colorStateList = strokeTint;
    materialShapeDrawable.l.k = f;
    materialShapeDrawable.invalidateSelf();
    f_2 materialShapeState = materialShapeDrawable.l;
    // onStateChange runs only when a different ColorStateList object is set; setting the same
    // object skips the refresh.
    if (materialShapeState.d != colorStateList) {
      materialShapeState.d = colorStateList;
      materialShapeDrawable.onStateChange(materialShapeDrawable.getState());
    }
    g_2 materialShapeDrawable2 = new g_2(this.shapeAppearance);

    materialShapeDrawable2.setTint(0);
    float f2 = borderWidth;
    // The under-layer's stroke uses the surface color when useSurfaceColor is set, and color 0
    // otherwise.
    if (useSurfaceColor) {
      i = b7.a_2.o(materialButton, R.attr.colorSurface);
    }

    materialShapeDrawable2.l.k = f2;
    materialShapeDrawable2.invalidateSelf();
    ColorStateList valueOf = ColorStateList.valueOf(i);
    f_2 materialShapeState2 = materialShapeDrawable2.l;
    if (materialShapeState2.d != valueOf) {
      materialShapeState2.d = valueOf;
      materialShapeDrawable2.onStateChange(materialShapeDrawable2.getState());
    }

    if (USE_RIPPLE) {
      this.maskDrawable = new g_2(this.shapeAppearance);
      i0.a_2.g(this.maskDrawable, -1);
      ColorStateList rippleColor = y7.d_2.c(this.rippleColor);
      // The surface-stroke layer is drawn first, so the fill and its stroke lie on top of it.
      Drawable[] layers = {materialShapeDrawable2, materialShapeDrawable};
      LayerDrawable layerDrawable = new LayerDrawable(layers);
      InsetDrawable insetDrawable = new InsetDrawable(layerDrawable, insetLeft, insetTop, insetRight, insetBottom);
      RippleDrawable rippleDrawable = new RippleDrawable(rippleColor, insetDrawable, maskDrawable);
      drawable = rippleDrawable;
      this.layerDrawable = rippleDrawable;
    } else {
      this.maskDrawable = new y7.b_2(this.shapeAppearance);
      i0.a_2.h(this.maskDrawable, y7.d_2.c(this.rippleColor));
      LayerDrawable layerDrawable2 = new LayerDrawable(new Drawable[] {materialShapeDrawable2, materialShapeDrawable, maskDrawable});
      this.layerDrawable = layerDrawable2;
      drawable = new InsetDrawable(layerDrawable2, insetLeft, insetTop, insetRight, insetBottom);
    }

    // The new fill receives elevation and the button's current drawable state, so it matches the
    // button at once instead of waiting for the next state change.
    materialButton.setInternalBackground(drawable);
    g_2 materialShapeDrawable3 = getLayer(false);
    if (materialShapeDrawable3 != null) {
      materialShapeDrawable3.l(elevation);
      materialShapeDrawable3.setState(materialButton.getDrawableState());
    }
  }

  public final void updateTint() {
    int color = 0;
    // Refreshes stroke width and colors on the existing layers without rebuilding. The lower layer
    // is touched only when the fill exists, and nothing happens before a background is built.
    g_2 materialShapeDrawable = getLayer(false);
    g_2 materialShapeDrawable2 = getLayer(true);
    if (materialShapeDrawable != null) {
      float f = borderWidth;
      ColorStateList colorStateList = strokeTint;
      materialShapeDrawable.l.k = f;
      materialShapeDrawable.invalidateSelf();
      f_2 materialShapeState = materialShapeDrawable.l;
      if (materialShapeState.d != colorStateList) {
        materialShapeState.d = colorStateList;
        materialShapeDrawable.onStateChange(materialShapeDrawable.getState());
      }
      if (materialShapeDrawable2 != null) {
        float f2 = borderWidth;
        MaterialButton materialButton = this.button;
        if (useSurfaceColor) {
          color = b7.a_2.o(materialButton, R.attr.colorSurface);
        }

        materialShapeDrawable2.l.k = f2;
        materialShapeDrawable2.invalidateSelf();
        ColorStateList valueOf = ColorStateList.valueOf(color);
        f_2 materialShapeState2 = materialShapeDrawable2.l;
        if (materialShapeState2.d != valueOf) {
          materialShapeState2.d = valueOf;
          materialShapeDrawable2.onStateChange(materialShapeDrawable2.getState());
        }
      }
    }
  }
}
