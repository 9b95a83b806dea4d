/*
 * Abstract drawable that keeps a DrawableConstantState and leaves state handling to subclasses.
 */
package statedrawable;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

public abstract class StateDrawable extends ContainerDrawable {
    public DrawableConstantState state;

    public boolean mutated;

    @Override
    public final void applyTheme(Resources.Theme t) {
        super.applyTheme(t);
        // Re-runs the state handling with the current state set, so a new theme takes effect
        // without waiting for a state change.
        onStateChange(getState());
    }

    @Override
    public abstract boolean onStateChange(int[] stateSet);

    @Override
    public Drawable mutate() {
        // The flag makes mutation happen once: later calls return this without mutating the state
        // again.
        if(!this.mutated) {
            super.mutate();
            this.state.mutate();
            this.mutated = true;
        }
        return this;
    }
}
