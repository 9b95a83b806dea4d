/*
 * Routes button taps on the daily spiritual screen by a fixed index. Indexes 0 and 1 record a
 * completed item in the activity's repository, then refresh its checkbox, the progress and a
 * toast. Index 2 opens the stats screen, and any other index opens the reminders screen. The
 * listener reads and writes the activity's public fields directly, so it must be built with the
 * activity that owns those views.
 */
package app.prayer;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.dalravik.practise.stats.DailySpiritualActivity;
import com.dalravik.practise.stats.PrayerRemindersActivity;
import com.dalravik.practise.stats.SpiritualStatsActivity;

public final class DailyActionListener implements View.OnClickListener
{
    private final int index;
    private final DailySpiritualActivity activity;

    public DailyActionListener(DailySpiritualActivity activity, int index)
    {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        DailySpiritualActivity activity = this.activity;
        int index = this.index;
        switch (index) {
            case 0:
                // The record is reloaded right after marking so todayProgress matches storage
                // before setChecked fires any listener on the box and before updateProgress reads
                // it.
                activity.repository.markCompleted("challenge");
                activity.todayProgress = activity.repository.loadToday();
                activity.dailyChallengeBox.setChecked(true);
                activity.updateProgress();
                Toast.makeText(activity, "Challenge completed! Well done! 🎉", 0).show();
                break;
            case 1:
                activity.repository.markCompleted("saint_reflection");
                activity.todayProgress = activity.repository.loadToday();
                activity.saintReflectionBox.setChecked(true);
                activity.updateProgress();
                Toast.makeText(activity, "Saint reflection read! 📖", 0).show();
                break;
            case 2:
                Intent intent;
                intent = new Intent(activity, SpiritualStatsActivity.class);
                activity.startActivity(intent);
                break;
            default:
                intent = new Intent(activity, PrayerRemindersActivity.class);
                activity.startActivity(intent);
                break;
        }
    }
}
