package app.prayer4;

import app.list.BaseListItem;
import app.parcel.FragmentHost;

public final class PrayerRowItem extends BaseListItem {
    public final String firstText;
    public final String secondText;

    public PrayerRowItem(FragmentHost host, String firstText, String secondText) {
        super(host);
        // Null texts become empty strings, so both fields can be bound without null checks.
        this.firstText = firstText != null ? firstText : ""; // Ensure non-null
        this.secondText = secondText != null ? secondText : ""; // Ensure non-null
    }

    @Override
    public final int getViewType() {
        return 2;
    }
}
