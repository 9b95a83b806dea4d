/*
 * Handles taps on a prayer row. Kind 0 handles the row itself and opens the detail screen. Kind 1
 * handles the menu icon and marks the prayer answered through a PrayerApiTask. Both reach the
 * JournalActivity through the adapter's listener and take the prayer at holder.d() from the
 * adapter's items.
 */
package app.prayer3;

import android.content.Intent;
import android.view.View;

import com.dalravik.practise.journal.JournalActivity;
import com.dalravik.practise.journal.PrayerDetailActivity;

import app.bible.adapter.ContentAdapter;

import app.bridge.DialogHost;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class PrayerItemClickListener implements View.OnClickListener
{
    public final int kind;
    public final PrayerViewHolder holder;

    public PrayerItemClickListener(PrayerViewHolder prayerVH, int kind)
    {
        this.kind = kind;
        this.holder = prayerVH;
    }

    public final void onClick(View view)
    {

        switch (kind)
        {
            case 0:
                ContentAdapter adapter = holder.adapter;
                JournalActivity jA;
                // With no listener set, the tap does nothing.
                if (adapter.listener != null) {
                jA = (JournalActivity) adapter.listener;
                Prayer prayer1 = (Prayer) adapter.items.get(holder.d());
                if (prayer1 != null) {
                    Intent intent = new Intent(jA, PrayerDetailActivity.class);
                    intent.putExtra("prayer_id", prayer1.id);
                    jA.startActivity(intent);
                    break;
                }
                jA.showToast("Invalid prayer selected");
                break;
			    }
                break;
            default:
                adapter = holder.adapter;
                jA = (JournalActivity) adapter.listener;
                if (jA != null) {
                Prayer prayer700 = (Prayer) adapter.items.get(holder.d());

                // The listed prayer object is changed in place before the request starts, so it
                // holds the new status and time right away.
                if (prayer700 != null && jA.prayerService != null) {
                    prayer700.status = "answered";
                    // The time comes from the device clock, formatted year-month-day and 24-hour
                    // hour:minute:second in the default locale.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                    prayer700.dateAnswered = sdf.format(new Date());
                    // Update prayer status using API call
                    PrayerApiService pAS = jA.prayerService;
                    DialogHost apiCallback5 = new DialogHost(19, jA);
                    pAS.getClass();
                    // The task gets the service, a DialogHost of kind 19 and the value 3, and runs
                    // with this one prayer.
                    new PrayerApiTask(pAS, apiCallback5, 3).execute(new Prayer[]{prayer700});
                    break;
				    }
                    jA.showToast("Cannot mark prayer as answered");
				}
                break;
        }
    }
}
