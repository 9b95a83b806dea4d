/*
 * Wraps an OnBackPressedDispatcher as a ResultAction whose invoke makes the dispatcher recompute
 * its enabled state and returns the shared UnitValue. Both branches do the same work. addCallback
 * stores one of these in a callback's c, so cancelling that callback triggers the recompute.
 */
package app.back;

import app.base.BackCallbackBase;
import app.result.ResultAction;
import app.unit.UnitValue;

public final class BackCallbackTask extends BackCallbackBase implements ResultAction {
    public final int variant;

    public BackCallbackTask(int i, OnBackPressedDispatcher onBackPressedDispatcher) {
        super(onBackPressedDispatcher);
        this.variant = i;
    }

    @Override
    public final Object invoke() {
        UnitValue unit = UnitValue.instance;
        Object dispatcher = this.receiver;
        switch (this.variant) {
            case 0:
                ((OnBackPressedDispatcher) dispatcher).updateEnabledState();
                return unit;
            default:
                ((OnBackPressedDispatcher) dispatcher).updateEnabledState();
                return unit;
        }
    }
}
