/*
 * Applies a speed picked from the popup menu: the item id indexes the speeds array, the activity's
 * playbackSpeed is set and changePlaybackSpeed called, then every item's check mark is reset so
 * only the picked one stays checked.
 */
package app.ui;

import android.view.Menu;
import android.view.MenuItem;
import android.widget.PopupMenu;

import com.dalravik.practise.novena_streams.NovenaStreamActivity;

public final class PlaybackSpeedMenuListener implements PopupMenu.OnMenuItemClickListener {
    public final NovenaStreamActivity activity;
    public final float[] speeds;
    public final Menu menu;

    public PlaybackSpeedMenuListener(NovenaStreamActivity activity, float[] speeds, Menu menu) {
        this.activity = activity;
        this.speeds = speeds;
        this.menu = menu;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        NovenaStreamActivity activity = this.activity;

        int which = item.getItemId();
        // Ids outside the array are ignored, yet the click is still reported as handled by
        // returning true.
        if (which >= 0 && which < this.speeds.length) {
            activity.playbackSpeed = this.speeds[which];
            activity.changePlaybackSpeed();

            for (int i = 0; i < this.menu.size(); i++) {
                MenuItem menuItem = this.menu.getItem(i);
                menuItem.setChecked(i == which);
            }
        }

        return true;
    }
}
