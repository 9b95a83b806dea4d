/*
 * Keeps today's checklist in step with the screen's checkboxes. Each change sets one flag on the
 * activity's todayProgress, saves the whole record through the repository, recomputes progress and
 * shows feedback. Index 0 is morning prayer, 1 evening prayer, 2 saint reflection, 3 scripture,
 * and any other index is the daily challenge.
 */
package app.prayer;

import android.widget.Button;
import android.widget.CompoundButton;

import com.dalravik.practise.stats.DailySpiritualActivity;

public final class DailyCheckListener implements android.widget.CompoundButton.OnCheckedChangeListener
{
    private final int index;
    private final DailySpiritualActivity activity;

    public DailyCheckListener(DailySpiritualActivity activity, int index)
    {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(android.widget.CompoundButton button, boolean isChecked)
    {
        DailySpiritualActivity activity = this.activity;
        // The default label sits between cases, but Java matches labels wherever they appear, so 0
        // and 1 still reach their own branches; only indexes outside 0 to 3 fall to the challenge
        // branch.
        switch (this.index) {
            case 2:
                activity.todayProgress.reflectionDone = isChecked;
                activity.repository.save(activity.todayProgress);
                activity.updateProgress();
                // Checking disables and relabels the matching button, and unchecking re-enables it
                // so the item can be marked again; the challenge branch does the same with its own
                // button.
                activity.readReflectionButton.setEnabled(!isChecked);
                Button btn2 = activity.readReflectionButton;
                String text2;
                text2 = isChecked ? "Read ✓" : "Mark as Read";
                btn2.setText(text2);
                activity.showCompletionFeedback("Saint Reflection", isChecked);
                break;
            case 3:
                activity.todayProgress.scriptureDone = isChecked;
                activity.repository.save(activity.todayProgress);
                activity.updateProgress();
                activity.showCompletionFeedback("Scripture Reading", isChecked);
                break;
            default:
                activity.todayProgress.challengeDone = isChecked;
                activity.repository.save(activity.todayProgress);
                activity.updateProgress();
                activity.completeChallengeButton.setEnabled(!isChecked);
                Button btn3 = activity.completeChallengeButton;
                String text3;
                text3 = isChecked ? "Completed ✓" : "Mark Complete";
                btn3.setText(text3);
                activity.showCompletionFeedback("Daily Challenge", isChecked);
                break;
            case 0:
                activity.todayProgress.morningDone = isChecked;
                activity.repository.save(activity.todayProgress);
                activity.updateProgress();
                activity.showCompletionFeedback("Morning Prayer", isChecked);
                break;
            case 1:
                activity.todayProgress.eveningDone = isChecked;
                activity.repository.save(activity.todayProgress);
                activity.updateProgress();
                activity.showCompletionFeedback("Evening Prayer", isChecked);
                break;
        }
    }
}
