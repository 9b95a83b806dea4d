/*
 * Opens the Divine Mercy audio screen when tapped. It passes the media index and resume position
 * captured when the listener was built, plus an autoPlay flag set to true.
 */
package app.landing;

import android.content.Intent;
import android.view.View;

import com.dalravik.practise.divine.DivineMercyAudioActivity;
import com.dalravik.practise.home.LandingActivity;

public final class MediaPlayerClickListener implements View.OnClickListener {
    /**
     * Both values are captured once, and later taps reuse them rather than reading the current
     * playback state.
     */
    public final int mediaIndex;
    public final int resumePosition;
    public final LandingActivity activity;
    public MediaPlayerClickListener(LandingActivity activity, int mediaIndex, int resumePosition) {
        this.activity = activity;
        this.mediaIndex = mediaIndex;
        this.resumePosition = resumePosition;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, DivineMercyAudioActivity.class);
        intent.putExtra("mediaIndex", mediaIndex);
        intent.putExtra("resumePosition", resumePosition);

        intent.putExtra("autoPlay", true);
        activity.startActivity(intent);
    }

}
