/*
 * Holds a list row together with one child view for the indicator, which the constructor takes
 * separately from the row view.
 */
package app.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** List row holding one indicator view. */
public final class IndicatorViewHolder extends RecyclerView.ViewHolder {
    public final View indicator;

    public IndicatorViewHolder(View itemView, View indicator) {
        super(itemView);
        this.indicator = indicator;
    }
}
