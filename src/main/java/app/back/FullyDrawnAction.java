/*
 * A ResultAction that reports its activity as fully drawn and returns null.
 */
package app.back;

import app.result.ResultAction;

public final class FullyDrawnAction implements ResultAction {
    public final ComponentActivity activity;

    public FullyDrawnAction(ComponentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        this.activity.reportFullyDrawn();
        return null;
    }
}
