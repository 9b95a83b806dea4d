/*
 * Fills and then displays the prayers-of-the-faithful list for PrayersOfTheFaithfulActivity in two
 * steps. Action 0 rebuilds the activity's shared items list and then queues an action-1 instance
 * with runOnUiThread, so the ListView is touched only on the UI thread wherever action 0 runs.
 * Action 1 checks the list and the view, wraps the list in an ItemAdapter and installs a click
 * handler. Failures in action 1 are logged, not thrown.
 */
package app.listeners;

import android.util.Log;
import android.widget.ListView;

import com.dalravik.practise.PrayersOfTheFaithfulActivity;

import java.util.ArrayList;

public final class FaithfulPrayersLoader implements Runnable {
    public final int action;
    public final PrayersOfTheFaithfulActivity activity;

    public FaithfulPrayersLoader(PrayersOfTheFaithfulActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override public final void run() {
        PrayersOfTheFaithfulActivity prayersOfTheFaithfulActivity;
        String str;
        switch (this.action) {
            case 0:
                prayersOfTheFaithfulActivity = this.activity;
                // Clearing first means that running action 0 again replaces the eleven entries
                // instead of appending a second copy.
                prayersOfTheFaithfulActivity.items.clear();
                // Entries appear in the ListView in the order they are added here, so reordering
                // these lines reorders the list on screen.
                prayersOfTheFaithfulActivity.items.add(new PrayerItem("General Formula I", "file:///android_asset/faithful/prayerfaithful.html", "The General Formula I"));
                prayersOfTheFaithfulActivity.items.add(new PrayerItem("Ordinary Time II", "file:///android_asset/faithful/prayerfaithful1.html", "The Ordinary Time II"));
                prayersOfTheFaithfulActivity.items.add(new PrayerItem("Ordinary Time I", "file:///android_asset/faithful/prayerfaithfulordinary.html", "The Ordinary Time I"));
                prayersOfTheFaithfulActivity.items.add(new PrayerItem("Easter Time", "file:///android_asset/faithful/prayerfaithfuleaster.html", "For Easter Time"));
                prayersOfTheFaithfulActivity.items.add(new PrayerItem("Weekdays of Holy Week", "file:///android_asset/faithful/weekdayholyweek.html", "For Weekdays of Holy Week"));
                prayersOfTheFaithfulActivity.items.add(new PrayerItem("Season Of Lent II", "file:///android_asset/faithful/prayerfaithfullent2.html", "Season Of Lent II"));
                prayersOfTheFaithfulActivity.items.add(new PrayerItem("Season Of Lent I", "file:///android_asset/faithful/prayerfaithfullent1.html", "For Season Of Lent I"));
                prayersOfTheFaithfulActivity.items.add(new PrayerItem("Christmas Time", "file:///android_asset/faithful/prayerfaithfullchristmas.html", "For Christmas Time"));
                prayersOfTheFaithfulActivity.items.add(new PrayerItem("Season Of Advent", "file:///android_asset/faithful/prayerfaithfuladvent.html", "For Season Of Advent"));
                prayersOfTheFaithfulActivity.items.add(new PrayerItem("General Formula II", "file:///android_asset/faithful/prayerfaithfullgenformular2.html", "For General Formula II"));
                prayersOfTheFaithfulActivity.items.add(new PrayerItem("In Masses for the Dead", "file:///android_asset/faithful/prayerfaithfulmassdead.html", "For Masses for the Dead"));
                // The display step is queued only after all eleven entries are added, so the
                // adapter is built from the complete list.
                prayersOfTheFaithfulActivity.runOnUiThread(new FaithfulPrayersLoader(prayersOfTheFaithfulActivity, 1));
                break;
            default:
                prayersOfTheFaithfulActivity = this.activity;
                ArrayList list = prayersOfTheFaithfulActivity.items;
                if (list != null) {
                    // An empty list logs a warning and leaves the ListView without an adapter.
                    if (list.isEmpty()) {
                        str = "PrayersOfTheFaithful";
                        Log.w(str, "dataChapter is empty. No items to display.");
                        return;
                    }
                    // Passing the activity picks the activity-typed constructor, which puts the
                    // adapter in its prayer-row mode 0.
                    ItemAdapter itemAdapter = new ItemAdapter(prayersOfTheFaithfulActivity, prayersOfTheFaithfulActivity.items);
                    ListView listView = prayersOfTheFaithfulActivity.listView;
                    if (listView != null) {
                        listView.setAdapter(itemAdapter);
                        // Click listener kind 3 is registered only once an adapter has been set.
                        prayersOfTheFaithfulActivity.listView.setOnItemClickListener(new ItemClickListener(prayersOfTheFaithfulActivity, 3));
                        return;
                    }
                    // A null list and a null view each produce their own error message, and both
                    // are logged under the same tag below.
                    str = "listView is null. Cannot set adapter.";
                } else {
                    str = "dataChapter is null. Cannot set up ListView.";
                }
                Log.e("PrayersOfTheFaithful", str);
                return;
        }
    }
}
