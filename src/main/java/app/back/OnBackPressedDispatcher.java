/*
 * Routes back presses to registered callbacks held in a CallbackStack. onBackPressed hands the
 * press to the last callback in the stack whose a is true; when there is none, it runs the
 * Runnable given at construction. updateEnabledState keeps enabled equal to whether any callback
 * has a set. On API 33 and up, it registers or unregisters the platform OnBackInvokedCallback only
 * when that flag changes. The platform callback is built in the constructor, but
 * updateRegistration does nothing until backInvokedDispatcher has been assigned.
 */
package app.back;

import android.os.Build;
import android.util.Log;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import interstitial.InterstitialAd2;
import app.listeners.AdEventCallback;
import app.navigation.NavigationController;
import app.navigation.NavigationDestination;
import app.parcel.ActivityHolder;
import app.parcel.FragmentStack;
import app.stack.CallbackStack;

import com.dalravik.practise.LiturgicalActivity;
import com.dalravik.practise.home.LandingActivity;
import com.google.android.gms.internal.ads.gn1;

import java.util.Collection;
import java.util.Iterator;
import java.util.ListIterator;

public final class OnBackPressedDispatcher {

    /**
     * Run by onBackPressed only when no callback is chosen; if it is null, that press is dropped.
     */
    public final Runnable fallbackAction;

    public final CallbackStack callbacks;
    /**
     * Result of the last updateEnabledState; compared with the new result so that registration
     * changes happen only on transitions.
     */
    public boolean enabled;
    /**
     * Guards backCallback against being registered twice, or unregistered when it was never
     * registered.
     */
    public boolean registered;
    public OnBackInvokedCallback backCallback;
    /**
     * Nothing in this class assigns it; while it is null, updateRegistration does nothing.
     */
    public OnBackInvokedDispatcher backInvokedDispatcher;
    /**
     * Cleared at the start of every onBackPressed, and by CallbackCancellable when this callback
     * is cancelled.
     */
    public OnBackPressedCallback currentCallback;

    public OnBackPressedDispatcher(Runnable runnable) {
        this.fallbackAction = runnable;
        this.callbacks = new CallbackStack();
        // Below API 33 backCallback stays null, so nothing is ever registered. API 34 and up gets
        // a callback built from two BackEventForwarders and two BackInvokeForwarders, while API 33
        // gets one built from a single BackInvokeForwarder.
        if (Build.VERSION.SDK_INT >= 33) {
            this.backCallback = Build.VERSION.SDK_INT >= 34 ? ActionClickListener.instance.createCallback(new BackEventForwarder(this, 0), new BackEventForwarder(this, 1), new BackInvokeForwarder(this, 0), new BackInvokeForwarder(this, 1)) : BackCallbackRegistrar.instance.createCallback(new BackInvokeForwarder(this, 2));
        }
    }

    public final void addCallback(androidx.lifecycle.s_2 owner, OnBackPressedCallback onBackPressedCallback) {
        gn1.h(owner, "owner");
        gn1.h(onBackPressedCallback, "onBackPressedCallback");
        com.bumptech.glide.d_2 lifecycle = owner.u();
        // A callback added for an owner whose lifecycle is already destroyed is ignored entirely:
        // no listener, no state update, no c action.
        if (((androidx.lifecycle.u_2) lifecycle).M == androidx.lifecycle.n_2.DESTROYED) {
            return;
        }
        // The DialogShowListener ties this dispatcher and the owner's lifecycle to the callback.
        // Enabled state is recomputed before c is set, and c later makes this dispatcher recompute
        // again when the callback is cancelled.
        onBackPressedCallback.b.add(new DialogShowListener(this, lifecycle, onBackPressedCallback));
        updateEnabledState();
        onBackPressedCallback.c = new BackCallbackTask(0, this);
    }

    public final void onBackPressed() {
        Object candidate;
        CallbackStack callbackStack = this.callbacks;
        callbackStack.getClass();
        // Walks backwards from the end so later entries win. With [A true, B false, C true], C is
        // chosen; with [A true, B false], B is skipped and A is chosen; if none is true, candidate
        // ends as null.
        ListIterator listIterator = callbackStack.listIterator(callbackStack.size);
        while (true) {
            if (!listIterator.hasPrevious()) {
                candidate = null;
                break;
            }
            candidate = listIterator.previous();
            if (((OnBackPressedCallback) candidate).a) {
                break;
            }
        }
        OnBackPressedCallback onBackPressedCallback = (OnBackPressedCallback) candidate;
        this.currentCallback = null;
        if (onBackPressedCallback != null) {
            // The chosen callback must be an ActivityHolder, and its type selects the handling
            // owner. Every branch returns, so the fallback runs only when no callback was found.
            ActivityHolder holder = (ActivityHolder) onBackPressedCallback;
            switch (holder.type) {
                case 0:
                    FragmentStack fragmentStack = (FragmentStack) holder.owner;
                    // Pending actions run before the check below reads the fragment stack's own
                    // callback; if that callback is off, the press is forwarded to the fragment
                    // stack's dispatcher.
                    fragmentStack.executePendingActions(true);
                    if (fragmentStack.backCallback.a) {
                        fragmentStack.popBackStackImmediate();
                        return;
                    } else {
                        fragmentStack.dispatcher.onBackPressed();
                        return;
                    }
                case 1:
                    NavigationController navigationController = (NavigationController) holder.owner;
                    // An empty back queue means nothing to pop. Otherwise the current destination
                    // is popped, and destination listeners are notified only when the pop reports
                    // success.
                    if (navigationController.backQueue.isEmpty()) {
                        return;
                    }
                    NavigationDestination destination = navigationController.currentDestination();
                    gn1.e(destination);
                    if (navigationController.popBackStackInternal(destination.id, true, false)) {
                        navigationController.dispatchDestinationChanged();
                        return;
                    }
                    return;
                case 2:
                    LiturgicalActivity liturgicalActivity = (LiturgicalActivity) holder.owner;
                    InterstitialAd2 interstitialAd2 = liturgicalActivity.interstitialAd;
                    // A loaded ad takes priority: it gets an AdEventCallback of kind 4 around the
                    // holder and is shown, so web view history and finish are not reached on that
                    // press.
                    if (interstitialAd2 != null) {
                        interstitialAd2.setContentCallback(new AdEventCallback(4, holder));
                        liturgicalActivity.interstitialAd.show(liturgicalActivity);
                        return;
                    } else if (liturgicalActivity.webView.canGoBack()) {
                        liturgicalActivity.webView.goBack();
                        return;
                    } else {
                        liturgicalActivity.finish();
                        return;
                    }
                default:
                    LandingActivity landingActivity = (LandingActivity) holder.owner;
                    // When drawerLayout.o() is true, the press goes to drawerLayout.d() and the
                    // review steps are skipped; this branch never finishes the activity.
                    if (landingActivity.drawerLayout.o()) {
                        landingActivity.drawerLayout.d();
                        return;
                    }
                    Log.d("LandingActivity", "Back pressed - checking review conditions");
                    landingActivity.logReviewState();
                    landingActivity.requestReview();
                    return;
            }
        }
        Runnable runnable = this.fallbackAction;
        if (runnable != null) {
            runnable.run();
        }
    }

    /**
     * Uses registered as the guard. For example, true with registered false registers and sets it
     * true, a repeated true call reaches the else branch and returns, and false with registered
     * true unregisters. Nothing happens while either the platform dispatcher or backCallback is
     * null.
     */
    public final void updateRegistration(boolean shouldRegister) {
        OnBackInvokedDispatcher onBackInvokedDispatcher = this.backInvokedDispatcher;
        if (onBackInvokedDispatcher != null) {
            OnBackInvokedCallback onBackInvokedCallback = this.backCallback;
            if (onBackInvokedCallback != null) {
                if (shouldRegister && !this.registered) {
                    BackCallbackRegistrar.instance.register(onBackInvokedDispatcher, 0, onBackInvokedCallback);
                    this.registered = true;
                } else {
                    if (shouldRegister || !this.registered) {
                        return;
                    }
                    BackCallbackRegistrar.instance.unregister(onBackInvokedDispatcher, onBackInvokedCallback);
                    this.registered = false;
                }
            }
        }
    }

    public final void updateEnabledState() {
        boolean wasEnabled = this.enabled;
        CallbackStack callbackStack = this.callbacks;
        boolean anyEnabled = false;
        // Scans from the start and stops at the first callback whose a is true; an empty stack
        // leaves anyEnabled false.
        if (!(callbackStack instanceof Collection) || !callbackStack.isEmpty()) {
            Iterator it = callbackStack.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                } else if (((OnBackPressedCallback) it.next()).a) {
                    anyEnabled = true;
                    break;
                }
            }
        }
        this.enabled = anyEnabled;
        // Only a change reaches the platform. For example, with two true callbacks where one turns
        // false, enabled stays true and updateRegistration is skipped.
        if (anyEnabled != wasEnabled && Build.VERSION.SDK_INT >= 33) {
            updateRegistration(anyEnabled);
        }
    }
}
