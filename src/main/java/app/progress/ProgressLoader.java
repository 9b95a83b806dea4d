package app.progress;

import com.dalravik.practise.completed.ProgressActivity;

import app.bridge.ToastRunnable;

import java.util.ArrayList;

/**
 * Builds one rounded completion percentage per adapter key and hands the list to the UI thread.
 */
public final class ProgressLoader implements Runnable
{
    private final ProgressActivity activity;

    public ProgressLoader(ProgressActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void run()
    {
        ProgressActivity activity = this.activity;
        ArrayList<ProgressItem> arrayList = new ArrayList<>();
        for (String key : activity.listAdapter.getKeyValue()) {
            final int totalCount = activity.listAdapter.getTotalCount(key);
            int completedCount = activity.listAdapter.getCompletedCount(key);

            double percentage = 0.0;
            // A key with no items reports 0% instead of dividing by zero.
            if (totalCount > 0) {
                percentage = ((double) completedCount / (double) totalCount) * 100.0;
            }

            // Math.round rounds halves up: 3 of 8 is 37.5, giving 38.
            int roundedPercentage = (int) Math.round(percentage);

            ProgressItem notesPackage = new ProgressItem(key, roundedPercentage);
            arrayList.add(notesPackage);
        }

        activity.runOnUiThread(new ToastRunnable(activity, 27, arrayList));
    }
}
