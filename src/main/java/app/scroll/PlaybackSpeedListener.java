/*
 * Applies a speed picked from a popup menu to the audio screen of DivineMercyAudioActivity. The
 * menu item id maps to a rate between 0.7 and 1.3, and the rate is saved under "PlaybackSpeed" in
 * the "PlaybackSettings" preferences. It is passed to the activity's media player when one exists
 * and shown on the activity's speed button.
 */
package app.scroll;

import android.content.SharedPreferences;
import android.media.PlaybackParams;
import android.os.Build;
import android.util.Log;
import android.view.MenuItem;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.dalravik.practise.R;
import com.dalravik.practise.divine.DivineMercyAudioActivity;

import app.compat.PlaybackParamsHelper;

public final class PlaybackSpeedListener implements PopupMenu.OnMenuItemClickListener {
    public final DivineMercyAudioActivity activity;

    public PlaybackSpeedListener(DivineMercyAudioActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        DivineMercyAudioActivity activity = this.activity;
        item.getTitle().toString();
        // 1.0 stays as the rate for speed_1_0 and for any id not listed below.
        float f2 = 1.0f;
        int itemId = item.getItemId();
        if (itemId == R.id.speed_0_7) {
            f2 = 0.7f;
        } else if (itemId == R.id.speed_0_8) {
            f2 = 0.8f;
        } else if (itemId == R.id.speed_0_9) {
            f2 = 0.9f;
        } else if (itemId != R.id.speed_1_0) {
            if (itemId == R.id.speed_1_1) {
                f2 = 1.1f;
            } else if (itemId == R.id.speed_1_2) {
                f2 = 1.2f;
            } else if (itemId == R.id.speed_1_3) {
                f2 = 1.3f;
            }
        }
        // The rate is saved before the player check, so it is stored even when no player exists
        // yet.
        SharedPreferences.Editor edit = activity.getSharedPreferences("PlaybackSettings", 0).edit();
        edit.putFloat("PlaybackSpeed", f2);
        edit.apply();
        if (activity.mediaPlayer != null) {
            // Speed parameters need API 23; older devices get a toast instead, but the saved value
            // and the button label still change.
            if (Build.VERSION.SDK_INT >= 23) {
                try {
                    PlaybackParamsHelper.prepare();
                    PlaybackParams playbackParams = PlaybackParamsHelper.createParams();
                    PlaybackParamsHelper.setSpeed(playbackParams, f2);
                    activity.mediaPlayer.setPlaybackParams(playbackParams);
                } catch (IllegalArgumentException | IllegalStateException e) {
                    Log.e("DivineMercyAudio", "Error setting playback speed", e);
                }
            } else {
                Toast.makeText(activity, "Playback speed control requires Android 6.0 or higher", 0).show();
            }
        }
        // The label shows the float's text with an "x" suffix, for example 0.8f gives "0.8x" and
        // 1.0f gives "1.0x".
        activity.speedButton.setText(String.format("%sx", Float.valueOf(f2)));
        return true;
    }
}
