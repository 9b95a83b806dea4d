/*
 * Single adapter whose kind selects the behaviour and whose target object is cast to the type each
 * method needs. For kind 7 the target is an AbsListView, and a and c report whether it sits at its
 * bottom or top edge. For other kinds, a and c check the RecyclerView in field o of a u_2. e
 * builds an EnumMap for kind 5 and otherwise calls a no-argument constructor. The rest read
 * collapsed sizes from an ExtendedFloatingActionButton or forward insets, a typeface or a menu
 * click. Any mismatched target throws ClassCastException.
 */
package app.ui2;

import android.graphics.Typeface;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import androidx.recyclerview.widget.RecyclerView;

import app.landing.LandingMenuHandler;

import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import f5.u_2;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.EnumMap;

import n.m_2;
import n.o_2;

import n8.q_2;

import o0.f2;
import o0.t_2;

import p8.n_2;

import s7.g_2;

import v7.l_2;

public final class ViewScrollHelper
    implements ScrollBoundary,
        g_2,
        x7.a_2,
        m_2,
        t_2,
        n_2,
        v9.a_2,
        v9.b_2 {

  /**
   * a, c and e switch on this; every value they don't list takes the default branch.
   */
  public int kind;
  public final Object target;

  public ViewScrollHelper(int i, Object obj) {
    this.kind = i;
    this.target = obj;
  }

  public ViewScrollHelper(MaterialButtonToggleGroup materialButtonToggleGroup) {
    this(0, materialButtonToggleGroup);
  }

  @Override
  public final boolean a() {
    boolean z;
    switch (this.kind) {
      case 7:
        AbsListView absListView = (AbsListView) this.target;
        // A list with no children returns false. Otherwise it is at the bottom only when the
        // visible children reach the last item and the last child ends within the height minus the
        // bottom padding. Example: count 20, first visible position 15 and 5 children give 20, so
        // the bottom edge decides.
        if (absListView.getChildCount() > 0) {
          int childCount = absListView.getChildCount();
          int count = absListView.getCount();
          int firstVisiblePosition = absListView.getFirstVisiblePosition() + childCount;
          if (firstVisiblePosition < count
              || absListView.getChildAt(childCount - 1).getBottom()
                  > absListView.getHeight() - absListView.getListPaddingBottom()) {
            z = false;
          } else {
            z = true;
          }
          if (z) {
            return true;
          }
        }
        return false;
      default:
        u_2 scrollHolder = (u_2) this.target;
        // canScrollVertically(1) is false when no downward scroll remains, so the XOR with true
        // returns true at the bottom.
        return true ^ ((RecyclerView) scrollHolder.o).canScrollVertically(1);
    }
  }

  @Override
  public final int getCollapsedPadding() {
    return ((ExtendedFloatingActionButton) this.target).getCollapsedPadding();
  }

  @Override
  public final boolean c() {
    boolean z;
    switch (this.kind) {
      case 7:
        AbsListView absListView = (AbsListView) this.target;
        if (absListView.getChildCount() > 0) {
          // At the top only when the first visible position is 0 and the first child's top is not
          // above the top padding; the default branch asks about upward scrolling with -1.
          if (!(absListView.getFirstVisiblePosition() > 0
              || absListView.getChildAt(0).getTop() < absListView.getListPaddingTop())) {
            z = true;
          } else {
            z = false;
          }
          if (z) {
            return true;
          }
        }
        return false;
      default:
        u_2 scrollHolder = (u_2) this.target;
        return true ^ ((RecyclerView) scrollHolder.o).canScrollVertically(-1);
    }
  }

  @Override
  public final int getCollapsedPaddingEnd() {
    return ((ExtendedFloatingActionButton) this.target).getCollapsedPadding();
  }

  @Override
  public final Object e() {
    switch (this.kind) {
      case 5:
        Type type = (Type) this.target;
        // Only a ParameterizedType whose first argument is a Class yields an EnumMap; a raw type,
        // or a first argument that isn't a Class, throws q_2 naming the type.
        if (type instanceof ParameterizedType) {
          Type type2 = ((ParameterizedType) type).getActualTypeArguments()[0];
          if (type2 instanceof Class) {
            Class cls = (Class) type2;
            return new EnumMap(cls);
          }
        }
        throw new q_2("Invalid EnumMap type: " + type.toString());
      default:
        // Expects target to be a no-parameter Constructor. Reflection failures are rethrown as
        // RuntimeException, and for InvocationTargetException the cause passed on is what the
        // constructor itself threw.
        try {
          Constructor constructor = (Constructor) this.target;
          return constructor.newInstance();
        } catch (IllegalAccessException e) {
          q6.a_2 accessFilter = s8.c_2.a;
          throw new RuntimeException(
              "Unexpected IllegalAccessException occurred (Gson 2.10.1). Certain ReflectionAccessFilter features require Java >= 9 to"
                  + " work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.",
              e);
        } catch (InstantiationException e2) {
          throw new RuntimeException(
              "Failed to invoke constructor '"
                  + s8.c_2.b((Constructor) this.target)
                  + "' with no args",
              e2);
        } catch (InvocationTargetException e3) {
          throw new RuntimeException(
              "Failed to invoke constructor '"
                  + s8.c_2.b((Constructor) this.target)
                  + "' with no args",
              e3.getCause());
        }
    }
  }

  @Override
  public final View f() {
    return (AbsListView) this.target;
  }

  @Override
  public final void g(Typeface typeface) {
    t7.b_2 typefaceHolder = (t7.b_2) this.target;
    if (typefaceHolder.m(typeface)) {
      typefaceHolder.i(false);
    }
  }

  @Override
  public final int getHeight() {
    return ((ExtendedFloatingActionButton) this.target).getCollapsedSize();
  }

  @Override
  public final ViewGroup.LayoutParams getLayoutParams() {
    // Width and height both come from getCollapsedSize, so the layout params are square.
    return new ViewGroup.LayoutParams(getWidth(), getHeight());
  }

  @Override
  public final int getWidth() {
    return ((ExtendedFloatingActionButton) this.target).getCollapsedSize();
  }

  @Override
  public final f2 k(View v, f2 windowInsets) {
    // Copies three inset values into fields m, n and o of the c8.j_2 target, calls its e method,
    // and returns the same insets object unchanged.
    c8.j_2 insetsTarget = (c8.j_2) this.target;
    insetsTarget.m = windowInsets.b();
    insetsTarget.n = windowInsets.c();
    insetsTarget.o = windowInsets.d();
    insetsTarget.e();
    return windowInsets;
  }

  @Override
  public final boolean p(o_2 menu, MenuItem menuItem) {
    l_2 menuOwner = (l_2) this.target;
    int i = l_2.q;
    menuOwner.getClass();
    // The item is forwarded to LandingMenuHandler only when field p is set, and the method returns
    // false either way.
    if (((l_2) this.target).p != null) {
      ((LandingMenuHandler) ((l_2) this.target).p)
          .onNavigationItemSelected(menuItem);
    }
    return false;
  }

  @Override
  public final void q(o_2 menu) {}
}
