/*
 * Handles a tap on one option in the mystery popup built by ActivityClickListener. The action code
 * picks a mystery key and a display label, passes both to the activity's selectMystery, and then
 * dismisses the popup.
 */
package app.handlers;

import android.view.View;
import android.widget.PopupWindow;

import com.dalravik.practise.rosary.GloriousActivityInVideo2;

public final class MysteryOptionClickListener implements View.OnClickListener {
    public final int action;
    public final GloriousActivityInVideo2 activity;
    public final PopupWindow popup;

    public MysteryOptionClickListener(GloriousActivityInVideo2 activity, PopupWindow popup, int action) {
        this.action = action;
        this.activity = activity;
        this.popup = popup;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        PopupWindow popup = this.popup;
        GloriousActivityInVideo2 activity = this.activity;
        switch (action) {
            case 0:
                {
                    activity.selectMystery("GLORIOUS", "Glorious Mystery");
                    // If selectMystery throws, dismiss is never reached and the popup stays open.
                    popup.dismiss();
                    return;
                }
            case 1:
                {
                    activity.selectMystery("JOYFUL", "Joyful Mystery");
                    popup.dismiss();
                    return;
                }
            case 2:
                {
                    activity.selectMystery("SORROWFUL", "Sorrowful Mystery");
                    popup.dismiss();
                    return;
                }
            // Any code other than 0, 1 or 2 selects luminous, so code 3 and any out-of-range code
            // behave the same.
            default:
                {
                    activity.selectMystery("LUMINOUS", "Luminous Mystery");
                    popup.dismiss();
                    return;
                }
        }
    }
}
