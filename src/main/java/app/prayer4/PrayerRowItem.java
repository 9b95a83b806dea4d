/*
 * A two-page pager adapter for one prayer. Each page is a new fragment whose text is passed
 * through an argument bundle under the key that fragment reads in onCreate.
 */
package app.prayer4;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

/**
 * The two pages of a Latin prayer: page 0 the Latin text (firstText), page 1 the English text
 * (secondText).
 */
public final class PrayerRowItem extends FragmentStateAdapter {
    public final String firstText;
    public final String secondText;

    public PrayerRowItem(FragmentActivity host, String firstText, String secondText) {
        super(host);
        // Null texts become empty strings, so the bundles always carry a string.
        this.firstText = firstText != null ? firstText : ""; // Ensure non-null
        this.secondText = secondText != null ? secondText : ""; // Ensure non-null
    }

    /**
     * Returns the constant 2; it is not an override of the adapter.
     */
    public final int getViewType() {
        return 2;
    }

    @Override
    public final int getItemCount() {
        // Always two pages, so positions 0 and 1 are the only ones the pager asks for.
        return 2;
    }

    @Override
    public final Fragment createFragment(int position) {
        Bundle args = new Bundle();
        Fragment fragment;
        // Any position other than 0 gives the English page.
        if (position == 0) {
            fragment = new LatinPrayerFragment();
            args.putString("latin_body", firstText);
        } else {
            fragment = new EnglishPrayerFragment();
            args.putString("english_body", secondText);
        }
        // The bundle keys must match latin_body and english_body as read by the fragments, or they
        // fall back to empty text.
        fragment.setArguments(args);
        return fragment;
    }
}
