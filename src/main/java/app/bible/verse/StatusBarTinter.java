/*
 * Colours the activity's bars. When the activity supplies an action bar helper, the action bar
 * gets a fixed dark grey and the status bar gets a darker shade derived from it. Otherwise only
 * the status bar is set, to a fixed light grey.
 */
package app.bible.verse;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import actionbar.ActionBarHelper;
import app.bridge.BaseActivity;
import com.dalravik.practise.bible_njb.VerseActivity;

public final class StatusBarTinter {

    public final BaseActivity activity;

    /**
     * Takes a VerseActivity but stores it as BaseActivity, the only type applyStatusBarColor
     * needs.
     */
    public StatusBarTinter(VerseActivity activity) {
        this.activity = activity;
    }

    public final void applyStatusBarColor() {
        BaseActivity activity = this.activity;
        ActionBarHelper actionBar = activity.getActionBarHelper();
        if (actionBar != null) {
            String colorHex = "#242424";
            // Each channel of #242424 is 0x24 = 36. 36 * 0.7 = 25.2, which truncates to 25 (0x19),
            // so the status bar becomes #191919 with alpha kept at 255.
            int baseColor = Color.parseColor(colorHex);
            // Status bar uses the action bar color darkened to 70%
            int darkenedColor = Color.argb(Color.alpha(baseColor),
                    Math.max(0, (int) (Color.red(baseColor) * 0.7f)),
                    Math.max(0, (int) (Color.green(baseColor) * 0.7f)),
                    Math.max(0, (int) (Color.blue(baseColor) * 0.7f))
            );
            actionBar.setBackground(new ColorDrawable(baseColor));
            activity.getWindow().setStatusBarColor(darkenedColor);
        } else {
            // Without an action bar only the status bar is coloured (the bar would take #292929).
            activity.getWindow().setStatusBarColor(Color.parseColor("#d2d2d2"));
        }
    }

}
