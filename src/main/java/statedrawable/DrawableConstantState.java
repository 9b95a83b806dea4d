/*
 * Constant state that adds cellTable, an array of int arrays with one row per drawable.
 */
package statedrawable;

import android.content.res.Resources;

public abstract class DrawableConstantState extends ContainerState {
    public int[][] cellTable;

    public DrawableConstantState(DrawableConstantState state, StateDrawable host, Resources res) {
        super(state, host, res);

        if(state != null) {
            // A copied state shares the same cellTable array by reference. A fresh state gets one
            // null row per entry in drawables.
            this.cellTable = state.cellTable;
        } else {
            this.cellTable = new int[this.drawables.length][];
        }
    }
}
