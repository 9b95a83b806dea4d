/*
 * Connects menu, window-inset and action bar callbacks to one WindowDelegate, the only state,
 * fixed at construction. Menu closes go to the delegate and menu opens go to its window callback.
 * Insets have their top value adjusted by the delegate's status guard before being dispatched.
 * Action bar queries and updates first call initActionBar and then use the delegate's action bar
 * if one exists.
 */
package app.bridge;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.Window;

import androidx.appcompat.widget.e2_2;

import com.dalravik.practise.R;

import actionbar.ActionBarHelper;
import drawable.ArrowDrawable;
import menu.MenuModel;
import menu.PresenterCallback;
import viewcompat.InsetsListener;
import viewcompat.ViewCompatTags;
import viewcompat.WindowInsetsHolder;

/**
 * Forwards action bar, menu and window inset callbacks to the window delegate.
 */
public final class ActionBarCallbackAdapter implements InsetsListener, Cancellable, e2_2, PresenterCallback {
    public final WindowDelegate delegate;

    public ActionBarCallbackAdapter(WindowDelegate windowDelegate) {
        this.delegate = windowDelegate;
    }

    @Override
    public void onCloseMenu(MenuModel menu, boolean allMenusAreClosing) {
        delegate.onActionMenuClosed(menu);
    }

    @Override
    public boolean onOpenMenu(MenuModel menu) {
        // The window callback may be absent; the method reports the menu as handled by returning
        // true either way.
        Window.Callback callback = delegate.getWindowCallback();
        if (callback != null) {
            callback.onMenuOpened(108, menu);
        }
        return true;
    }

    @Override
    public boolean isHomeAsUpEnabled() {
        // initActionBar runs before the actionBar field is read, and the field is still
        // null-checked afterwards, so this returns false when no action bar exists.
        WindowDelegate dd = delegate;
        dd.initActionBar();
        ActionBarHelper helper = dd.actionBar;
        // Tests bit value 4 of the display option flags; for example, options 6 give 6 & 4 = 4, so
        // the result is true.
        return helper != null && (helper.getDisplayOptions() & 4) != 0;
    }

    @Override
    public WindowInsetsHolder onApplyWindowInsets(View view, WindowInsetsHolder insets) {
        int top = insets.getTop();
        // The delegate returns the top inset it wants applied; only the top changes, and left,
        // right and bottom are copied unchanged when a new holder is built.
        int insetsTop = delegate.updateStatusGuard(insets, null);
        if (top != insetsTop) {
            insets = insets.withInsets(insets.getLeft(), insetsTop, insets.getRight(), insets.getBottom());
        }
        return ViewCompatTags.dispatchInsets(view, insets);
    }

    @Override
    public Drawable getThemeUpIndicator() {
        Context themedContext = getActionBarThemedContext();

        TypedArray a = themedContext.obtainStyledAttributes(null, new int[] {
                R.attr.homeAsUpIndicator
        });
        Drawable result;
        int resId;
        // A non-zero resource id is loaded through the themed context; otherwise the attribute's
        // drawable is read directly, which can be null when the theme lacks it.
        if (a.hasValue(0) && (resId = a.getResourceId(0, 0)) != 0) {
            result = com.bumptech.glide.c_2.s(themedContext, resId);
        } else {
            result = a.getDrawable(0);
        }
        // Recycling comes only after both reads, because the TypedArray cannot be used once
        // recycled.
        a.recycle();
        return result;
    }

    @Override
    public void setActionBarDescription(int res) {
        WindowDelegate dd = delegate;
        dd.initActionBar();
        ActionBarHelper helper = dd.actionBar;
        if (helper != null) {
            helper.setHomeDescription(res);
        }
    }

    @Override
    public void setMenuWithDescription(ArrowDrawable indicator, int descriptionRes) {
        WindowDelegate dd = delegate;
        // initActionBar runs before the field is read; with no action bar, neither the indicator
        // nor the description is applied.
        dd.initActionBar();
        ActionBarHelper sb = dd.actionBar;
        if (sb != null) {
            sb.setUpIndicator(indicator);
            sb.setHomeDescription(descriptionRes);
        }
    }

    @Override
    public Context getActionBarThemedContext() {
        return delegate.getThemedContext();
    }
}
