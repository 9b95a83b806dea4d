/*
 * Does one job per run, picked by kind, and does nothing for kinds other than 0 and 2. Kind 0
 * smooth-scrolls a RecyclerView to the position in value. Kind 2 updates a video activity's
 * progress bar while its player is playing and reposts itself every 250 ms. For kind 2, value
 * holds the last progress shown on a 0 to 1000 scale; it starts at -1 so the first tick always
 * differs.
 */
package app.runner;

import android.animation.ValueAnimator;
import android.util.Log;
import android.view.animation.DecelerateInterpolator;

import androidx.recyclerview.widget.RecyclerView;

import app.handlers.AnimationUpdateListener;

import com.dalravik.practise.rosary.GloriousActivityInVideo2;


public final class TaskRunnable implements Runnable
{
	public final Object target;
	public final int kind;
	public int value;

	public TaskRunnable(final RecyclerView recyclerView, final int index)
	{
		this.kind = 0;
		this.value = index;
		this.target = recyclerView;
	}
	/**
	 * The caller must pass a kind that matches target.
	 */
	public TaskRunnable(final Object target, final int i_cast, final int kind)
	{
		this.kind=kind;
		this.target = target;
		this.value=i_cast;
	}
	public TaskRunnable(final GloriousActivityInVideo2 gloriousActivity) {
		this.kind = 2;
		this.target = gloriousActivity;
		this.value = -1;
	}

	public void run()
	{
		switch(kind)
		{
		case 0:
			((RecyclerView) target).smoothScrollToPosition(value);
			break;
		case 2:
			final GloriousActivityInVideo2 activity = (GloriousActivityInVideo2) target;
			if (activity.player != null && activity.isPlaying) {
				try {
					int currentPosition = activity.player.getCurrentPosition();
					int duration = activity.player.getDuration();
					
					if (duration > 0 && activity.progressBar != null)
					{
						// Progress is in thousandths of the duration, and the product is computed
						// as a long. At 45,000 of 180,000 ms, 45,000 * 1000 / 180,000 gives 250.
						final int progress = (int) ((currentPosition * 1000L) / duration);
						
						// Only update the UI if progress actually changed
						if (progress != value) {
							if (activity.progressBar != null) {
								// Only animate if the change is more than one step
								final int progressDiff = Math.abs(progress - value);
								// A jump such as 250 to 260 animates over 200 ms, while a step of
								// one is set at once.
								if (progressDiff > 1) {
									final ValueAnimator progressAnimator = ValueAnimator.ofInt(value, progress);
									progressAnimator.setDuration(200);
									progressAnimator.setInterpolator(new DecelerateInterpolator());
									progressAnimator.addUpdateListener(new AnimationUpdateListener(0, activity));
									progressAnimator.start();
								} else {
									// For very small changes, update immediately
									activity.progressBar.setProgress(progress);
								}
							}
							value = progress;
						}
					}
					
					// The repost happens only inside the playing branch, so the loop ends once the
					// player is null, isPlaying is false, or an exception is caught.
					activity.progressHandler.postDelayed(this, 250);
				}
				catch (final Exception e)
				{
					Log.e("GloriousActivity", "Error updating progress", e);
				}
			}
			break;
		}
	}
}
