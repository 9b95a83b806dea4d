/*
 * Opens one of four prayer screens from HolyRosaryTextMainActivity when a view is clicked, with
 * the screen fixed by the target number given at construction.
 */
package app.handlers;

import android.content.Intent;
import android.view.View;

import com.dalravik.practise.rosary.HolyRosaryTextMainActivity;
import com.dalravik.practise.rosary.JoyfulActivityText;
import com.dalravik.practise.rosary.LuminousActivityText;
import com.dalravik.practise.rosary.RosaryCountActivity;
import com.dalravik.practise.rosary.SorrowfulActivityText;

public final class NavigateClickListener implements View.OnClickListener {
    public final int target;
    public final HolyRosaryTextMainActivity activity;

    public NavigateClickListener(final HolyRosaryTextMainActivity activity, final int target) {
        this.target = target;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent;
        // Target 0 opens the count screen, 1 the sorrowful text, 2 the luminous text, and any
        // other number, negative ones included, the joyful text.
        switch (target) {
            case 0 -> {
                intent = new Intent(activity, RosaryCountActivity.class);
                // The host activity is not finished here, so it stays below the new screen.
                activity.startActivity(intent);
            }
            case 1 -> {
                intent = new Intent(activity, SorrowfulActivityText.class);
                activity.startActivity(intent);
            }
            case 2 -> {
                intent = new Intent(activity, LuminousActivityText.class);
                activity.startActivity(intent);
            }
            default -> {
                intent = new Intent(activity, JoyfulActivityText.class);
                activity.startActivity(intent);
            }
        }
    }
}
