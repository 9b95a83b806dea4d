/*
 * Plays the tapped playlist entry through the activity's trackPlayer, then closes the options
 * dialog.
 */
package app.handlers;

import android.view.View;
import android.widget.AdapterView;

import com.dalravik.practise.rosary.GloriousActivityInVideo2;

import dialogs.OptionsDialog;

import java.util.ArrayList;
import java.util.List;

public final class PlaylistItemClickListener implements AdapterView.OnItemClickListener {
    public final GloriousActivityInVideo2 activity;
    public final List entries;
    public final OptionsDialog dialog;

    public PlaylistItemClickListener(GloriousActivityInVideo2 activity, ArrayList entries, OptionsDialog dialog) {
        this.activity = activity;
        this.entries = entries;
        this.dialog = dialog;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        GloriousActivityInVideo2 activity = this.activity;
        // The entry list must line up with the adapter's rows, because position indexes it
        // directly. The entry's count field holds the track index.
        int trackIndex = ((PlaylistEntry) entries.get(position)).count;
        // A count of -1 marks an entry with no track: nothing plays, but the dialog still closes.
        if (trackIndex != -1) {
            activity.trackPlayer.playTrack(trackIndex);
        }
        dialog.dismiss();
    }
}
