/*
 * Runs one of two deferred actions on a SpurgeonActivity, chosen by the id given at construction.
 * Id 0 finishes the activity unless it is already finishing. Any other id acts as an ad-load
 * timeout that reads and clears the activity's shared adLoading flag.
 */
package app.novena;

import android.util.Log;

import com.dalravik.practise.evening.SpurgeonActivity;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ActivityTask implements Runnable {
    public final SpurgeonActivity activity;
    public final int id;

    // id 0 finishes the activity safely, any other id handles the ad loading timeout
    public ActivityTask(SpurgeonActivity activity, int id) {
        this.id = id;
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.id) {
            case 0: {
                int flag = SpurgeonActivity.DEFAULT_FLAG;
                SpurgeonActivity spurgeonActivity = this.activity;
                spurgeonActivity.getClass();
                try {
                    // finish() is skipped when the activity is already finishing, so it is not
                    // requested twice; any exception is logged instead of thrown.
                    if (spurgeonActivity.isFinishing()) {
                        return;
                    }
                    spurgeonActivity.finish();
                    return;
                } catch (Exception e) {
                    Log.e("SpurgeonActivity", "Error in safe finish", e);
                    return;
                }
            }
            default: {
                SpurgeonActivity spurgeonActivity = this.activity;
                AtomicBoolean adLoading = spurgeonActivity.adLoading;
                // If loading already ended and cleared the flag, the timeout does nothing;
                // otherwise it clears the flag itself and counts one more ad attempt.
                if (adLoading.get()) {
                    Log.w("SpurgeonActivity", "Ad loading timeout reached");
                    adLoading.set(false);
                    spurgeonActivity.adAttempts++;
                    return;
                }
                return;
            }
        }
    }
}
