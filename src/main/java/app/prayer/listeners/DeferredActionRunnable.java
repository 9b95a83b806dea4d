package app.prayer.listeners;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import com.dalravik.practise.prayer_request.PrayerRequestActivity;

import o0.l2_2;
import o0.s0_2;

/**
 * Kind 0 sets the loading state on a PrayerRequestActivity. Any other kind treats `target` as a
 * View and shows the soft keyboard for it.
 */
public final class DeferredActionRunnable implements Runnable {
    public final int kind;
    public final KeyEvent.Callback target;
    public final boolean shouldShow;

    public DeferredActionRunnable(KeyEvent.Callback target, boolean shouldShow, int kind) {
        this.kind = kind;
        this.target = target;
        this.shouldShow = shouldShow;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                PrayerRequestActivity dialog = (PrayerRequestActivity) target;
                dialog.setLoadingState(shouldShow);
                break;
            }
            default: {
                View view = (View) target;
                boolean showIme = shouldShow;
                l2_2 windowInsetsController;
                if (showIme) {
                    // API 30 and up gets the controller from the view. Older releases build one
                    // from the hosting Activity's window.
                    if (android.os.Build.VERSION.SDK_INT >= 30) {
                        windowInsetsController = s0_2.c(view);
                    } else {
                        Context context = view.getContext();
                        // Unwraps ContextWrapper layers until an Activity is found. It stops with
                        // no controller at a non-wrapper context or a null window.
                        while (true) {
                            windowInsetsController = null;
                            if (!(context instanceof ContextWrapper)) {
                                break;
                            }

                            if (context instanceof Activity) {
                                Window window = ((Activity) context).getWindow();
                                if (window == null) {
                                    break;
                                }
                                windowInsetsController =
                                        new l2_2(window, view);
                                break;
                            }

                            context = ((ContextWrapper) context).getBaseContext();
                        }
                    }

                    // When a controller exists it shows the IME, and the InputMethodManager path
                    // below is skipped.
                    if (windowInsetsController != null) {
                        windowInsetsController.a.J();
                        return;
                    }

                }
                // Reached when shouldShow is false or no controller was found. It asks
                // InputMethodManager directly with SHOW_IMPLICIT.
                Context context = view.getContext();
                Object imm = null;
                if (Build.VERSION.SDK_INT >= 23) {
                    imm = f0.b_2.b(context, InputMethodManager.class);
                } else {
                    String serviceName = (Build.VERSION.SDK_INT >= 23)
                            ? f0.b_2.c(context, InputMethodManager.class)
                            : (String) f0.e_2.a.get(InputMethodManager.class);
                    if (serviceName != null) {
                        imm = context.getSystemService(serviceName);
                    }
                }
                ((InputMethodManager) imm).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
                break;
            }
        }
    }
}
