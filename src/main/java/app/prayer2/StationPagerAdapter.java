/*
 * Supplies a swipeable pager with sixteen pages: opening prayers, the fourteen stations and
 * closing prayers. The page count and tab titles come from TITLE_IDS. getItem builds each page as
 * a StationFragment from a hard-coded title, a header drawable and an HTML file in the app's
 * assets. Both lookups go by position, so the array order and the switch cases must stay in step.
 */
package app.prayer2;

import android.content.Context;

import com.dalravik.practise.R;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

public final class StationPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Used only to resolve the string resources in TITLE_IDS.
     */
    public final Context context;
    
    /**
     * Sixteen string ids, one per page, where pager position i reads entry i. Adding or removing a
     * page means changing this array and the switch in getItem together.
     */
    public static final int[] TITLE_IDS = {
        R.string.open,
        R.string.station1,
        R.string.station2,
        R.string.station3,
        R.string.station4,
        R.string.station5,
        R.string.station6,
        R.string.station7,
        R.string.station8,
        R.string.station9,
        R.string.station10,
        R.string.station11,
        R.string.station12,
        R.string.station13,
        R.string.station14,
        R.string.closing_prayer
    };

    public StationPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        this.context = context;
    }

    @Override
    public int getCount() {
        // Fixed at 16, and getItem covers positions 0 through 15.
        return TITLE_IDS.length;
    }

    @Override
    public String getPageTitle(int position) {
        // Titles come from resources, and a position outside 0 to 15 throws
        // ArrayIndexOutOfBoundsException rather than returning null.
        return context.getResources().getString(TITLE_IDS[position]);
    }
    @Override
    public Fragment getItem(int position) {
        // Map position to resource names and page files
        String title;
        // Every case assigns all three locals before break, and default returns, so they are
        // definitely assigned at the newInstance call.
        String page;
        int headerRes;
        switch (position) {
            case 0:
                title = "Opening Prayers";
                // The opening and closing pages both reuse the station9 header image.
                headerRes = R.drawable.station9;
                // Pages are HTML files in the francis folder of the app's assets.
                page = "file:///android_asset/francis/opening.html";
                break;
            case 1:
                // Titles put an en dash, written as the escape u2013, between the station number
                // and its name.
                title = "1st Station \u2013 Jesus Is Condemned to Death";
                headerRes = R.drawable.one;
                page = "file:///android_asset/francis/station1.html";
                break;
            case 2:
                title = "2nd Station \u2013 Jesus Carries His Cross";
                headerRes = R.drawable.two;
                page = "file:///android_asset/francis/station2.html";
                break;
            case 3:
                title = "3rd Station \u2013 Jesus Falls the First Time";
                headerRes = R.drawable.station3;
                page = "file:///android_asset/francis/station3.html";
                break;
            case 4:
                title = "4Th Station \u2013 Jesus Meets His Blessed Mother";
                headerRes = R.drawable.station4;
                page = "file:///android_asset/francis/station4.html";
                break;
            case 5:
                title = "5Th Station \u2013 Simon of Cyrene Helps Jesus Carry His Cross";
                headerRes = R.drawable.station5;
                page = "file:///android_asset/francis/station5.html";
                break;
            case 6:
                title = "6Th Station \u2013 Veronica Wipes the Face of Jesus";
                headerRes = R.drawable.station6;
                page = "file:///android_asset/francis/station6.html";
                break;
            case 7:
                title = "7Th Station \u2013 Jesus Falls the Second Time";
                headerRes = R.drawable.station7;
                page = "file:///android_asset/francis/station7.html";
                break;
            case 8:
                title = "8Th Station \u2013 Jesus Speaks to the Women of Jerusalem";
                headerRes = R.drawable.station8;
                page = "file:///android_asset/francis/station8.html";
                break;
            case 9:
                title = "9Th Station \u2013 Jesus Falls the Third Time";
                headerRes = R.drawable.station9;
                page = "file:///android_asset/francis/station9.html";
                break;
            case 10:
                title = "10Th Station \u2013 Jesus Is Stripped of His Garments";
                headerRes = R.drawable.station10;
                page = "file:///android_asset/francis/station10.html";
                break;
            case 11:
                title = "11Th Station \u2013 Jesus Is Nailed to the Cross";
                headerRes = R.drawable.station11;
                page = "file:///android_asset/francis/station11.html";
                break;
            case 12:
                title = "12Th Station \u2013 Jesus Dies on the Cross";
                headerRes = R.drawable.station12;
                page = "file:///android_asset/francis/station12.html";
                break;
            case 13:
                title = "13Th Station \u2013 Jesus Is Taken Down From the Cross";
                headerRes = R.drawable.station13;
                page = "file:///android_asset/francis/station13.html";
                break;
            case 14:
                title = "14Th \u2013 Jesus Is Laid in the Tomb";
                headerRes = R.drawable.station14;
                page = "file:///android_asset/francis/station14.html";
                break;
            case 15:
                title = "Closing Prayers";
                headerRes = R.drawable.station9;
                page = "file:///android_asset/francis/closing.html";
                break;
            // Positions past 15 get no fragment, and getCount keeps the pager from asking for
            // them.
            default:
                return null;
        }
        // The fragment receives the page URL, the header resource id and the title, in that
        // argument order.
        return StationFragment.newInstance(page, headerRes, title);
    }
}
