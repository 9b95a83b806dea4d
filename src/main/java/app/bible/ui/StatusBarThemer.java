/*
 * Colours the activity's action bar and status bar. With an action bar, the bar gets a fixed
 * colour and the status bar gets a shade 30% darker. Without one, only the status bar is set.
 */
package app.bible.ui;

import android.graphics.Color;

import com.dalravik.practise.bible_rsv.RevisedStandardVerseActivity;

import actionbar.ActionBarHelper;
import app.bridge.BaseActivity;

public final class StatusBarThemer {
    public final BaseActivity activity;

    public StatusBarThemer(RevisedStandardVerseActivity activity) {
        this.activity = activity;
    }

    public final void applyStatusBarTheme() {
        BaseActivity baseActivity = activity;
        final ActionBarHelper actionBarHelper  = baseActivity.getActionBarHelper();
        if (actionBarHelper != null) {
            int color = android.graphics.Color.parseColor("#242424");

            // Darken by 30%
            int alpha = android.graphics.Color.alpha(color);
            int red   = (int) (android.graphics.Color.red(color)   * 0.7f);
            int green = (int) (android.graphics.Color.green(color) * 0.7f);
            int blue  = (int) (android.graphics.Color.blue(color)  * 0.7f);
            // Each channel is scaled by 0.7 and truncated: 0x24 (36) becomes 25 (0x19), so #242424
            // gives #191919 with alpha kept at 255. The products are never negative, so the max
            // calls leave them as they are.
            int darkenedColor = android.graphics.Color.argb(alpha, Math.max(0, red), Math.max(0, green), Math.max(0, blue));

            actionBarHelper.setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(color));
            baseActivity.getWindow().setStatusBarColor(darkenedColor);
        } else {
            // Without an action bar only the status bar is coloured (the bar would take #292929).
            baseActivity.getWindow().setStatusBarColor(Color.parseColor("#d2d2d2"));
        }
    }
}
