/*
 * Each instance is built for one row holder, so it acts on that holder's own views. Sharing goes
 * through the adapter's shareText with the clicked view's context.
 */
package app.reading;

import android.view.View;
import android.widget.ImageView;

import com.dalravik.practise.readings.ReadingMainActivity;

/**
 * Mode 0 runs play/pause on the activity's executor. Modes 1, 2 and any other share the holder's
 * first reading, gospel and reflections text respectively.
 */
public final class ReadingActionClickListener implements View.OnClickListener {

	public final int mode;
	public final ReadingListAdapter owner;
	public final ReadingViewHolder2 holder;

	public ReadingActionClickListener(ReadingListAdapter owner, ReadingViewHolder2 holder, int mode) {
		this.mode = mode;
		this.owner = owner;
		this.holder = holder;
	}

	@Override
	public final void onClick(View view) {
		switch (mode) {
			case 0: {
				ReadingListAdapter owner = this.owner;
				ReadingViewHolder2 holder = this.holder;

				// The adapter's context must be a ReadingMainActivity, otherwise this cast throws
				// ClassCastException.
				ReadingMainActivity activity = (ReadingMainActivity) owner.context;
				ImageView playButton = holder.togglePlayPause;
				// Hand the play task to the activity's executor
				activity.executor.execute(new PlayPauseRunnable(activity, playButton, 0));
				return;
			}
			case 1: {
				ReadingListAdapter owner = this.owner;
				ReadingViewHolder2 holder = this.holder;

				owner.shareText(view.getContext(), holder.firstReading);
				return;
			}
			case 2: {
				ReadingListAdapter owner = this.owner;
				ReadingViewHolder2 holder = this.holder;

				owner.shareText(view.getContext(), holder.gospel);
				return;
			}
			default: {
				ReadingListAdapter owner = this.owner;
				ReadingViewHolder2 holder = this.holder;

				owner.shareText(view.getContext(), holder.reflections);
			}
		}
	}
}
