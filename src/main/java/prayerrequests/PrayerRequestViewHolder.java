/*
 * Caches the five text views of one prayer-request row, so an adapter binding a request only sets
 * their text instead of searching the row again.
 */
package prayerrequests;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalravik.practise.R;

/** Row of the community prayer request list (item_prayer_request). */
public final class PrayerRequestViewHolder extends RecyclerView.ViewHolder {
    public final TextView titleText;
    public final TextView nameText;
    public final TextView contentText;
    public final TextView dateText;
    public final TextView typeText;

    public PrayerRequestViewHolder(View view) {
        // findViewById returns null for an id missing from the row layout, and binding that field
        // would then throw.
        super(view);
        titleText = view.findViewById(R.id.tv_request_title);
        nameText = view.findViewById(R.id.tv_user_name);
        contentText = view.findViewById(R.id.tv_request);
        dateText = view.findViewById(R.id.tv_timestamp);
        typeText = view.findViewById(R.id.tv_request_type);
    }
}
