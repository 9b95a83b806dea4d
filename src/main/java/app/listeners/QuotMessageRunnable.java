/*
 * Shows a message on a QuotActivity when run: mode 0 puts it in the date text view and any other
 * mode shows it as a short toast. Each path does nothing once the activity reports itself
 * destroyed.
 */
package app.listeners;

import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import com.dalravik.practise.QuotActivity;

public final class QuotMessageRunnable implements Runnable {
    public final int mode;
    public final QuotActivity activity;
    public final String text;

    public QuotMessageRunnable(QuotActivity host, String message, int m) {
        this.mode = m;
        this.activity = host;
        this.text = message;
    }

    @Override public final void run() {
        final String message = this.text;
        final QuotActivity host = this.activity;
        switch (mode) {
            case 0:
                TextView widget = host.dateTextView;
                // Skips the update when the view is not set or the activity is destroyed.
                if (widget != null && !host.destroyed) {
                    widget.setText(message);
                }
                break;

            // Mode 1 and any other mode behave the same; only the logged text differs if showing
            // the toast throws.
            case 1:
                try {
                    if (!host.destroyed) {
                        Toast.makeText(host, message, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Log.e("QuotActivity", "Error showing error toast", e);
                }
                break;

            default:
                try {
                    if (!host.destroyed) {
                        Toast.makeText(host, message, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Log.e("QuotActivity", "Error showing success toast", e);
                }
        }
    }
}
