package app.listeners;

import android.view.View;

import app.dailyprayer.ViewHolder;

/**
 * Check button of a daily-prayer row (kind 21): marks that day's prayer as prayed.
 */
public final class ButtonClickListener implements View.OnClickListener {
    public final int kind;
    public final ViewHolder holder;

    public ButtonClickListener(int kind, ViewHolder holder) {
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        holder.checkButton.setText("Prayed ✓");
        holder.checkButton.setEnabled(false);
    }
}
