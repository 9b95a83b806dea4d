/*
 * Supplies the three pages of the pager, each a GalnoniaPageFragment that loads one bundled HTML
 * asset, along with their localized titles from titleIds. The adapter also holds the MediaPlayer
 * the pages share. Fragments stop and release it in onDestroy, and the completion listener
 * releases it when playback finishes; each clears the field afterwards so the other skips it.
 */
package app.galnonia;

import android.content.Context;
import android.media.MediaPlayer;

import com.dalravik.practise.R;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public final class GalnoniaPagerAdapter extends FragmentPagerAdapter {
    /**
     * The titles are indexed by page position and must stay in the same order as the pages built
     * in getItem.
     */
    public static final int[] titleIds =
            {
                    R.string.English,
                    R.string.Latin,
                    R.string.Regina
            };

    public final Context context;

    /**
     * Null when no player exists. Whoever releases the player must set this back to null.
     */
    public MediaPlayer player;

    public GalnoniaPagerAdapter(Context context,FragmentManager fm) {
        super(fm);
        this.context = context;
    }

    @Override
    public final int getCount() {
        // This fixed count must equal titleIds.length and the branches in getItem.
        return 3;
    }

    @Override
    public final String getPageTitle(int position) {
        // Positions outside 0 to 2 throw ArrayIndexOutOfBoundsException.
        return context.getResources().getString(titleIds[position]);
    }

    @Override
    public final Fragment getItem(int position) {

        String TitleStr;

        // Each page gets this adapter so its fragment can reach the shared player.
        if (position == 0) {
            TitleStr= "file:///android_asset/galnonia.html";
            return GalnoniaPageFragment.newInstance(TitleStr, this);
        } else if (position == 1) {
            TitleStr= "file:///android_asset/galnonia_latin.html";
            return GalnoniaPageFragment.newInstance(TitleStr, this);
        }
        else if(position == 2){
            TitleStr= "file:///android_asset/ceali.html";
            return  GalnoniaPageFragment.newInstance(TitleStr, this);
        }
        else {
            // Positions other than 0 to 2 give null. The pager asks only for positions below
            // getCount.
            return  null;
        }


    }
}
