/*
 * Handles MediaPlayer errors for five host activities, with activityType choosing the cast and the
 * cleanup. Code 0 is CommonPrayerStreamActivity, 1 AudioStationsActivity, 2 ThreadMainActivity, 3
 * NovenaStreamActivity, and any other value GloriousActivityInVideo2. The host must be an instance
 * of the type its code selects, or the cast throws ClassCastException inside the callback.
 * Returning true tells MediaPlayer the error was handled, so its OnCompletionListener is not
 * called afterwards.
 */
package app.dispatch;

import android.media.MediaPlayer;
import android.util.Log;
import android.widget.Toast;

import com.dalravik.practise.commons.CommonPrayerStreamActivity;
import com.dalravik.practise.cross.AudioStationsActivity;
import com.dalravik.practise.evening.ThreadMainActivity;
import com.dalravik.practise.novena_streams.NovenaStreamActivity;
import com.dalravik.practise.rosary.GloriousActivityInVideo2;

import app.bridge.BaseActivity;
import app.prayer2.AudioActionTask;

public final class ErrorListener implements MediaPlayer.OnErrorListener {

    public final int activityType;
    public final BaseActivity host;

    public ErrorListener(BaseActivity host, int activityType) {
        this.activityType = activityType;
        this.host = host;
    }

    @Override
    public final boolean onError(MediaPlayer mp, int what, int extra) {

        switch (activityType) {
            case 0:
                CommonPrayerStreamActivity activity =
                        (CommonPrayerStreamActivity) this.host;
                activity.isPlaying = false;
                // Code 6 falls to AdLoadTask's default branch, which releases the wake lock. The
                // message is posted with mode 1, which also hides the progress view; what 1 and
                // extra 2 give "Media player error: 1, 2".
                activity.mainHandler.post(new AdLoadTask(activity, 6));
                String errorMessage = "Media player error: " + what + ", " + extra;
                activity.mainHandler.post(new MessageTask(activity, errorMessage, 1));
                activity.releasePlayer();
                break;

            case 1:
                AudioStationsActivity activity2 =
                        (AudioStationsActivity) this.host;
                // Cleanup for this host is left to AudioActionTask code 13, run on the UI thread.
                activity2.runOnUiThread(new AudioActionTask(activity2, 13));
                break;

            case 2:
                ThreadMainActivity activity3 = (ThreadMainActivity) this.host;
                Log.e("ThreadMainActivity", "MediaPlayer error: what=" + what + ", extra=" + extra);
                activity3.showToast("Audio playback error");
                activity3.releasePlayer();
                break;

            case 3:
                NovenaStreamActivity activity4 =
                        (NovenaStreamActivity) this.host;
                Log.e("NovenaStreamActivity", "MediaPlayer error: what=" + what + ", extra=" + extra);
                activity4.showToast("Error playing audio. Please try again.");
                activity4.stopPlayback();
                break;

            default:
                GloriousActivityInVideo2 activity5 =
                        (GloriousActivityInVideo2) this.host;
                Log.e("GloriousActivity", "MediaPlayer error: what=" + what + " extra=" + extra);
                Toast.makeText(activity5, "Playback error occurred", Toast.LENGTH_SHORT).show();
                activity5.releasePlayer();
        }
        return true;
    }
}
