/*
 * Handles the b and d overrides of o5.c_2 for a host activity chosen by mode. Mode 0 expects a
 * StationListActivity, and a call to b only shows a toast. Any other mode expects a GameActivity,
 * whose adFailures count b raises and d resets to zero.
 */
package app.prayer2;

import android.util.Log;
import android.widget.Toast;

import com.dalravik.practise.cross.StationListActivity;
import com.dalravik.practise.fiftyquestions.GameActivity;

import app.bridge.BaseActivity;
import app.dispatch.DispatchRunnable;

/**
 * Dispatch record for ad listener callbacks in this package.
 * Mode selects the host activity.
 */
public final class AdLoadListener extends o5.c_2 {
    public final int mode;
    public final BaseActivity target;

    public AdLoadListener(BaseActivity target, int mode) {
        this.mode = mode;
    this.target = target;
    }

    @Override
    public void b(o5.k_2 loadAdError) {
        switch (mode) {
            case 0 -> {
                StationListActivity act = (StationListActivity) target;
                Toast.makeText(act, "Ad failed to load: " + loadAdError.c, Toast.LENGTH_SHORT).show();
            }
            default -> {
                GameActivity act = (GameActivity) target;
                Log.w("GameActivity", "Ad failed to load: " + loadAdError.c);
                act.adFailures++;
                // After n failures the dispatch waits 100·n² ms, so 100 ms after the first and 400
                // ms after the second; from the third failure on, or with a destroyed activity or
                // no handler, nothing is posted.
                if (act.adFailures < 3 && !act.destroyed && act.mainHandler != null) {
                    act.mainHandler.postDelayed(new DispatchRunnable(9, this), 100L * act.adFailures * act.adFailures);
                }
            }
        }
    }

    @Override
    public void d() {
        switch (mode) {
            case 0 -> {
            }
            default -> {
                Log.d("GameActivity", "Ad loaded successfully");
                GameActivity act = (GameActivity) target;
                // Clearing the count lets later failures schedule a dispatch again.
                act.adFailures = 0;
            }
        }
    }
}
