/*
 * Runnable that reschedules one reminder on the activity: index 0 runs scheduleMorning, 1 runs
 * scheduleReflection and any other index runs scheduleEvening.
 */
package app.prayer;

import com.dalravik.practise.stats.PrayerRemindersActivity;

public final class ReminderRefresher implements Runnable
{
    private final int index;
    private final PrayerRemindersActivity activity;

    public ReminderRefresher(PrayerRemindersActivity activity, int index)
    {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void run()
    {
        PrayerRemindersActivity activity = this.activity;
        // Label order does not matter, so index 1 still reaches scheduleReflection even though
        // default comes first.
        switch (this.index) {
            case 0:
                activity.scheduleMorning();
                break;
            default:
                activity.scheduleEvening();
                break;
            case 1:
                activity.scheduleReflection();
                break;
        }
    }
}
