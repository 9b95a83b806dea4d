package app.handlers;

import android.util.Log;
import android.widget.Toast;

import com.dalravik.practise.rosary.SorrowfulActivityText;
import com.dalravik.practise.stats.DailySpiritualActivity;

import app.bridge.DispatchHolder;

/**
 * Small UI-thread task chosen by kind; target must be the type that kind casts it to. 0 loads
 * the Sorrowful Mysteries page into SorrowfulActivityText's web view. 1 tells DailySpiritualActivity
 * that reconnecting its database failed. Any other kind takes a DispatchHolder whose target is
 * DailySpiritualActivity and reports that the saint lookup failed.
 */
public final class ActivityTask implements Runnable {
    public final int kind;
    public final Object target;

    public ActivityTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                ((SorrowfulActivityText) target).webView.loadUrl("file:///android_asset/sorrowful.html");
                return;
            case 1: {
                DailySpiritualActivity activity = (DailySpiritualActivity) target;
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                activity.hideLoadingIndicator();
                activity.showFallbackReading();
                Toast.makeText(activity, "Could not open the readings database", Toast.LENGTH_SHORT).show();
                return;
            }
            default: {
                DailySpiritualActivity activity = (DailySpiritualActivity) ((DispatchHolder) target).target;
                Log.w("DailySpiritualActivity", "Saint of the day lookup failed");
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                activity.hideLoadingIndicator();
                Toast.makeText(activity, "Could not load the saint of the day", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
