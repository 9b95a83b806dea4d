/*
 * Initialization callback that, only when built with type 1, writes one debug log line; every
 * other type ignores the status it receives.
 */
package app.bible.adapter;

import android.util.Log;

public final class AdInitListener implements t5.c_2 {

    public final int type;

    public AdInitListener(int origin) {
        this.type = origin;
    }

    @Override
    public final void a(t5.b_2 initializationStatus) {
        switch (type) {
            case 1:
                Log.d("NovenaStreamActivity", "AdMob initialized successfully");
                break;
            case 2:
                break;
            default:
                break;
        }
    }
}
