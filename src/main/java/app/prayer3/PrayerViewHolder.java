/*
 * Holds the views of one prayer row, looked up once by id, and wires up their click handlers. The
 * row's click and long-click handlers and the menu icon's click handler each get this holder.
 * Through it they reach the adapter and its items.
 */
package app.prayer3;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.h1_2;

import com.dalravik.practise.R;

import app.bible.adapter.ContentAdapter;

public final class PrayerViewHolder extends h1_2
{
    public final TextView categoryView;
    public final TextView nameView;
    public final TextView countryView;
    public final TextView contentView;
    public final TextView dateView;
    public final TextView statusView;
    public final ImageView statusIcon;

    public final TextView titleView;

    public final ContentAdapter adapter;

    public PrayerViewHolder(ContentAdapter adapter, View view)
    {
        super(view);
        this.adapter = adapter;
        titleView = view.findViewById(R.id.tv_prayer_title);
        contentView = view.findViewById(R.id.tv_prayer_content);
        categoryView = view.findViewById(R.id.tv_prayer_category);
        dateView = view.findViewById(R.id.tv_prayer_date);
        statusView = view.findViewById(R.id.tv_prayer_status);
        statusIcon = view.findViewById(R.id.iv_status_icon);
        // The menu icon gets a listener but is not kept in a field.
        ImageView ivMenu = view.findViewById(R.id.iv_menu);
        nameView = view.findViewById(R.id.tv_prayer_name);
        countryView = view.findViewById(R.id.tv_prayer_country);
        // Kind 0 opens details on a row tap; kind 1, on the menu icon, marks the prayer answered.
        view.setOnClickListener(new PrayerItemClickListener(this, 0));
        view.setOnLongClickListener(new PrayerLongClickListener(this));
        ivMenu.setOnClickListener(new PrayerItemClickListener(this, 1));
    }
}
