package app.runner;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.util.Log;
import android.view.animation.DecelerateInterpolator;

import androidx.recyclerview.widget.RecyclerView;
import androidx.work.impl.foreground.SystemForegroundService;

import app.handlers.AnimationUpdateListener;
import app.state.StateHolder;
import app.tasks.IntTarget;

import com.dalravik.practise.rosary.GloriousActivityInVideo2;
import com.google.android.gms.internal.ads.di1;
import com.google.android.gms.internal.ads.dt;
import com.google.android.gms.internal.ads.et;
import com.google.android.gms.internal.ads.fi1;
import com.google.android.gms.internal.ads.jo0;
import com.google.android.gms.internal.ads.jt;
import com.google.android.gms.internal.ads.ko0;
import com.google.android.gms.internal.ads.n9_2;
import com.google.android.gms.internal.ads.yt;
import com.google.android.gms.internal.ads.z7_2;

import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Runs one action picked by kind and casts target to the type that kind expects, so kind and
 * target must agree or run() throws ClassCastException.
 */
public final class TaskRunnable implements Runnable
{
	public final Object target;
	public final int kind;
	public int value;

	public TaskRunnable(final n9_2 taskBase, final int index)
	{
		this.kind = 4;
		this.target = taskBase;
		this.value = index;
	}

	public TaskRunnable(final RecyclerView recyclerView, final int index)
	{
		this.kind = 0;
		this.value = index;
		this.target = recyclerView;
	}
	/**
	 * The caller must pass a kind that matches target; any kind outside 0 to 8 treats target as a
	 * StateHolder.
	 */
	public TaskRunnable(final Object target, final int i_cast, final int kind)
	{
		this.kind=kind;
		this.target = target;
		this.value=i_cast;
	}
	/**
	 * Starting value at -1 means the first tick counts as a change whenever the computed progress
	 * is zero or more.
	 */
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
			((RecyclerView) target).j0(value);
			break;
		case 1:
			((SystemForegroundService) target).p.cancel(value);
			break;
		case 2:
			final GloriousActivityInVideo2 activity = (GloriousActivityInVideo2) target;
			if (activity.player != null && activity.isPlaying) {
				try {
					int currentPosition = activity.player.getCurrentPosition();
					int duration = activity.player.getDuration();
					
					if (duration > 0 && activity.progressBar != null)
					{
						// Progress is on a 0 to 1000 scale, so 45,000 ms of a 180,000 ms track
						// gives 250.
						final int progress = (currentPosition * 1000) / duration;
						
						// Only update the UI if progress actually changed
						if (progress != value) {
							if (activity.progressBar != null) {
								// Only animate if the change is more than one step
								final int progressDiff = Math.abs(progress - value);
								// A change of one unit is set directly, and any larger jump is
								// animated over 200 ms.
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
							// Stores the new target at once, even while the animation is still
							// running, so the next tick compares against where the bar is heading.
							value = progress;
						}
					}
					
					// Re-posts itself only while the player exists and is playing. An exception
					// before this line also stops the chain, and a new instance must be posted to
					// restart it.
					activity.progressHandler.postDelayed(this, 250);
				}
				catch (final Exception e)
				{
					Log.e("GloriousActivity", "Error updating progress", e);
				}
			}
			break;
		case 3:
			((IntTarget) target).accept(value);
			break;
		case 4:
		{
			// For kind 4, value is both the attempt index and the delay in seconds, so attempt 3
			// sleeps 3 s before fetching.
			if (value > 0)
			{
				try
				{
					Thread.sleep(value * 1000);
				}
				catch (final InterruptedException e)
				{}
			}
			final n9_2 taskBase = (n9_2) target;
			z7_2 _fetchTask = null;
			try
			{
				final PackageInfo packageInfo = taskBase.a.getPackageManager().getPackageInfo(taskBase.a.getPackageName(), 0);
				final Context context = taskBase.a;
				final String packageName = context.getPackageName();
				final String versionCode = Integer.toString(packageInfo.versionCode);
				final jo0 fetcher = new jo0(context, packageName, versionCode);
				z7_2 polled = null;
				try
				{
					// Waits at most 5 s for the queue; a timeout or an interrupt leaves polled
					// null and falls back to jo0.a().
					polled = (z7_2) ((LinkedBlockingQueue) fetcher.p).poll(5000L, TimeUnit.MILLISECONDS);
				}
				catch (final InterruptedException e)
				{}
				// Fall back to the default value when nothing arrived in time
				if (polled == null)
				{
					_fetchTask = jo0.a();
				}
				else
				{
					_fetchTask = polled;
				}
			}
			catch (final Throwable e)
			{}
			// Any Throwable above leaves _fetchTask null, and it is stored as is.
			taskBase.j = _fetchTask;
			// Retries only while value is below 4, so a chain started at 0 makes at most five
			// attempts, each waiting one second longer than the last.
			if (value < 4 && (_fetchTask == null || !_fetchTask.f0() || _fetchTask.u0().equals("0000000000000000000000000000000000000000000000000000000000000000") || !_fetchTask.g0() || !_fetchTask.s0().y() || _fetchTask.s0().v() == -2L))
			{
				final n9_2 taskBase2 = (n9_2) target;
				final int nextIndex = value + 1;
				// No retry is scheduled unless n is set on the target.
				if (taskBase2.n)
				{
					final Future submit = taskBase2.b.submit(new TaskRunnable(taskBase2, nextIndex));
					// k is only set when the scheduled index is 0, which happens only if this run
					// had index -1.
					if (nextIndex == 0) taskBase2.k = submit;
				}
			}
			break;
		}
		case 5: {
			final dt videoHost = (dt) target;
			final et listener = videoHost.A;
			if (listener != null) {
				((jt) listener).onWindowVisibilityChanged(value);
				return;
			}
			break;
		}
		case 6: {
			final yt yt = (yt) target;
			final et listener = yt.q;
			if(listener!=null){
				((jt)listener).onWindowVisibilityChanged(value);
				return;
			} else
				return;
		}
		case 7:
			_updatePlayerFocusState(((di1) target).b, value);
			break;
		case 8:
			((com.google.android.material.datepicker.k_2) target).n0.j0(value);
			return;
		default:
			((StateHolder) target).setState(value);
		}
	}

	/**
	 * Only -3, -2, -1 and 1 act on the player; any other value is logged and ignored.
	 */
	private static void _updatePlayerFocusState(fi1 player, final int focusChange)
	{
		int playbackSuppressionReason;
		switch (focusChange)
		{
		case -3:
		case -2:
			if (focusChange == -2)
			{
				player.b(0);
				playbackSuppressionReason = 2;
			}
			else
			{
				playbackSuppressionReason = 3;
			}
			player.c(playbackSuppressionReason);
			break;
		case -1:
			player.b(-1);
			player.a();
			break;
		case 1:
			player.c(1);
			player.b(1);
			break;
		default:
			ko0.e("AudioFocusManager", "Unknown focus change type: " + focusChange);
			break;
		}
	}
}
