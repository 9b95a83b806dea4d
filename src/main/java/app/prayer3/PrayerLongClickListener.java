/*
 * Consumes long presses on a prayer row without acting, except for a toast when the item at
 * holder.d() is null.
 */
package app.prayer3;

import android.view.View;

import com.dalravik.practise.journal.JournalActivity;

import app.bible.adapter.ContentAdapter;

public final class PrayerLongClickListener implements View.OnLongClickListener
{
    public final PrayerViewHolder holder;

    public PrayerLongClickListener(PrayerViewHolder holder)
    {
        this.holder = holder;
    }

    public final boolean onLongClick(View view)
    {
        ContentAdapter adapter = this.holder.adapter;
        if (adapter.listener != null) {
            JournalActivity jA = (JournalActivity) adapter.listener;
            Prayer p = (Prayer) adapter.items.get(this.holder.d());
            if (p != null) {
               // Do nothing on long press
            } else {
                jA.showToast("Invalid prayer selected");
            }
        }
        // Returning true marks the long press as handled, so no click follows it.
        return true;
    }
}
