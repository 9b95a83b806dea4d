package app.listeners;

import android.view.View;
import android.widget.Toast;

import app.dailyprayer.ViewHolder;

/**
 * Check button of a daily-prayer row (kind 21), as ClickDispatcher 21: an enabled button answers
 * with a word of encouragement.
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
        if (holder.checkButton.isEnabled()) {
            Toast.makeText(view.getContext(), "It is well with you", Toast.LENGTH_SHORT).show();
        }
    }
}
