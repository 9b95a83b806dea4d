/*
 * Runs its DelayedActionRunnable when a dialog button is clicked. Both the action code and the
 * clicked button are ignored, so every code and every button run the same task.
 */
package app.handlers;

import android.content.DialogInterface;

public final class RunnableDialogClickListener implements DialogInterface.OnClickListener {
    public final int action;
    public final Runnable task;

    public RunnableDialogClickListener(int action, DelayedActionRunnable task) {
        this.action = action;
        this.task = task;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int action = this.action;
        Runnable task = this.task;
        switch (action) {
            case 0:
                {
                    task.run();
                    return;
                }
            default:
                {
                    task.run();
                    return;
                }
        }
    }
}
