/*
 * Supplies the sixteen pages of a ViewPager. Each position gets a title from TITLE_IDS, a header
 * image from HEADER_IDS and an asset page path chosen by position, and all three are handed to
 * StationFragment.newInstance. FragmentStatePagerAdapter creates the fragments as pages are
 * reached.
 */
package prayer;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.dalravik.practise.R;

import app.prayer2.StationFragment;

/**
 * Pager of St Alphonsus Liguori's Way of the Cross: the opening prayer at 0, the fourteen stations
 * at 1..14 and the closing prayer at 15, each page from the alphonsus/ asset folder.
 */
public final class StationPagerAdapter extends FragmentStatePagerAdapter {
    public final Context context;

    /**
     * The page count comes from this array's length, so HEADER_IDS must hold one entry per title
     * in the same order, or getItem fails with an index out of bounds.
     */
    public static final int[] TITLE_IDS = {
        R.string.open, R.string.station1, R.string.station2, R.string.station3, R.string.station4,
        R.string.station5, R.string.station6, R.string.station7, R.string.station8, R.string.station9,
        R.string.station10, R.string.station11, R.string.station12, R.string.station13,
        R.string.station14, R.string.closing_prayer
    };

    public static final int[] HEADER_IDS = {
        R.drawable.station9, R.drawable.one, R.drawable.two, R.drawable.station3, R.drawable.station4,
        R.drawable.station5, R.drawable.station6, R.drawable.station7, R.drawable.station8,
        R.drawable.station9, R.drawable.station10, R.drawable.station11, R.drawable.station12,
        R.drawable.station13, R.drawable.station14, R.drawable.station9
    };

    public StationPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        this.context = context;
    }

    @Override
    public int getCount() {
        return TITLE_IDS.length;
    }

    @Override
    public String getPageTitle(int position) {
        return context.getResources().getString(TITLE_IDS[position]);
    }

    @Override
    public Fragment getItem(int position) {
        String page;
        if (position == 0) {
            page = "file:///android_asset/alphonsus/opening.html";
        } else if (position == TITLE_IDS.length - 1) {
            page = "file:///android_asset/alphonsus/closing.html";
        } else {
            // Middle positions map straight to file numbers, so position 5 gives
            // alphonsus/station5.html. Position 15 is caught above as TITLE_IDS.length - 1 and
            // gets closing.html.
            page = "file:///android_asset/alphonsus/station" + position + ".html";
        }
        // The title is resolved to a string here through getPageTitle, so the fragment gets text,
        // not a resource id.
        return StationFragment.newInstance(page, HEADER_IDS[position], getPageTitle(position));
    }
}
