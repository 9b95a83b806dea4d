/*
 * One accessibility delegate class shared by several widgets, with kind choosing how owner is
 * treated: 0 a ViewPager, 1 a BottomSheetDialog, 2 a MaterialButtonToggleGroup, 3 a
 * CheckableImageButton, 4 a NavigationMenuItemView, 5 a ListenerHost. Node info, events and
 * actions each switch on kind and cast owner to the type that kind expects, so pairing a kind with
 * another owner type throws ClassCastException. Kinds without a case of their own use the base
 * behaviour, except that node info for kind 5 and above always offers dismiss.
 */
package viewpager;

import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.viewpager.widget.ViewPager;

import behavior.ListenerHost;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.internal.NavigationMenuItemView;

import bottomsheet.BottomSheetDialog;

import accessibility.CollectionItemInfoWrapper;
import accessibility.NodeInfoWrapper;

import compat.AccessibilityDelegateBase;

public final class ViewAccessibilityDelegate extends AccessibilityDelegateBase {
    public final int kind;
    public final Object owner;

    public ViewAccessibilityDelegate(int kind, Object owner) {
        super();
        this.kind = kind;

        this.owner = owner;
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View host, NodeInfoWrapper info) {

        AccessibilityNodeInfo infoCompat = info.info;

        int kind = this.kind;
        Object owner = this.owner;
        View.AccessibilityDelegate defaultDelegate = frameworkDelegate;


        // Each case first lets the framework delegate fill the node, then adjusts it.
        switch(kind) {
            case 0:

                defaultDelegate.onInitializeAccessibilityNodeInfo(host, infoCompat);
                info.setClassName(ViewPager.class.getName());
                PagerAdapterBase adapter = ((ViewPager) owner).p;
                // The node is scrollable only with an adapter of at least two pages. A single page
                // gives false.
                info.setScrollable(adapter != null && adapter.getCount() > 1);
                if(((ViewPager) owner).canScrollHorizontally(1)) {
                    // 4096 and 8192 are the scroll-forward and scroll-backward actions. Each is
                    // offered only in a direction the pager can move, and
                    // performAccessibilityAction handles both.
                    info.addAction(4096);
                }

                if(((ViewPager) owner).canScrollHorizontally(-1)) {
                    info.addAction(8192);
                }

                return;

            case 1:
                defaultDelegate.onInitializeAccessibilityNodeInfo(host, infoCompat);
                boolean dismissable = ((BottomSheetDialog) owner).cancelable;
                // 1048576 is the dismiss action. Both it and the dismissable flag follow the
                // dialog's cancelable field.
                if (dismissable) {
                    info.addAction(
                            1048576);
                }

                infoCompat.setDismissable(dismissable);
            return;

            case 2:
                defaultDelegate.onInitializeAccessibilityNodeInfo(host, infoCompat);
                MaterialButtonToggleGroup group = (MaterialButtonToggleGroup)owner;
                int index = -1;
                if (host instanceof MaterialButton) {
                    int buttonIndex = 0;

                    // Counts the MaterialButtons before the host for which group.d holds. Example:
                    // children A (button, d true), a plain view, B (button, d false), then the
                    // host give index 1. A host that is not a MaterialButton keeps index -1.
                    for(int i = 0; i < group.getChildCount(); ++i) {
                        if (group.getChildAt(i) == host) {
                            index = buttonIndex;
                            break;
                        }

                        if (group.getChildAt(i) instanceof MaterialButton && group.d(i)) {
                            ++buttonIndex;
                        }
                    }
                }

                // The computed index goes into the collection item info together with the host's
                // checked state.
                info.setCollectionItemInfo(CollectionItemInfoWrapper.obtain(0, 1, index, 1, false, ((MaterialButton)host).isChecked()));
                return;

            case 3:

                defaultDelegate.onInitializeAccessibilityNodeInfo(host, infoCompat);
                CheckableImageButton button = (CheckableImageButton) owner;
                // Both the checkable and the checked flags come from the owner button.
                infoCompat.setCheckable(button.p);
                infoCompat.setChecked(button.isChecked());
                return;

            case 4:
                defaultDelegate.onInitializeAccessibilityNodeInfo(host, infoCompat);
                infoCompat.setCheckable(((NavigationMenuItemView) owner).I);
                return;

            default:

                defaultDelegate.onInitializeAccessibilityNodeInfo(host, infoCompat);
                // Every kind without its own case, including 5, is offered dismiss and marked
                // dismissable.
                info.addAction(
                        1048576);
                infoCompat.setDismissable(true);
                return;
        }
    }

    @Override
    public final void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
        int kind = this.kind;
        Object owner = this.owner;

        switch(kind) {
            case 0:
                super.onInitializeAccessibilityEvent(host, event);
                event.setClassName(ViewPager.class.getName());
                PagerAdapterBase adapter = ((ViewPager) owner).p;
                boolean scrollable = adapter != null && adapter.getCount() > 1;
                event.setScrollable(scrollable);
                // Only scroll events (type 4096) carry page data: the item count from the adapter,
                // and q as both the from and the to index.
                if (event.getEventType() == 4096 && ((ViewPager) owner).p != null) {
                    event.setItemCount(((ViewPager) owner).p.getCount());
                    event.setFromIndex(((ViewPager) owner).q);
                    event.setToIndex(((ViewPager) owner).q);
                }

                return;

            case 3:
                super.onInitializeAccessibilityEvent(host, event);
                event.setChecked(((CheckableImageButton) owner).isChecked());
                return;
        }

        super.onInitializeAccessibilityEvent(host, event);
        return;
    }

    @Override
    public final boolean performAccessibilityAction(View host, int action, Bundle args) {
        int kind = this.kind;
        Object owner = this.owner;

        switch(kind) {
            case 0:
                // The base delegate gets the first chance. Unhandled actions move setCurrentItem
                // one step away from q, and the method returns false for any other action or a
                // blocked direction.
                if (super.performAccessibilityAction(host, action, args)) {
                    return true;
                } else {
                    if (action != 4096) {
                        if (action == 8192 && ((ViewPager) owner).canScrollHorizontally(-1)) {
                            ((ViewPager) owner).setCurrentItem(((ViewPager) owner).q - 1);
                            return true;
                        }
                    } else
                    if (((ViewPager) owner).canScrollHorizontally(1)) {
                        ((ViewPager) owner).setCurrentItem(((ViewPager) owner).q + 1);
                        return true;
                    }


                    return false;
                }

            case 1:
                // Dismiss cancels the dialog only when it is cancelable. Otherwise the action goes
                // to the base delegate.
                if (action == 1048576) {
                    if (((BottomSheetDialog) owner).cancelable) {
                        ((BottomSheetDialog) owner).cancel();
                        return true;
                    }
                }

                return super.performAccessibilityAction(host, action, args);

            case 5:
                // For kind 5, dismiss always succeeds, by calling setState(3) on the owner.
                if (action == 1048576) {
                    ((ListenerHost) owner).setState(3);
                    return true;
                } else {
                    if (super.performAccessibilityAction(host, action, args)) {
                        return true;
                    }

                return false;
                }
        }

        // Kinds 2, 3, 4 and any others have no custom actions.
        return super.performAccessibilityAction(host, action, args);
    }

}
