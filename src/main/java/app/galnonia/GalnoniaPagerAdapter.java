package app.galnonia;

import android.content.Context;
import android.media.MediaPlayer;

import com.dalravik.practise.R;

import app.parcel.b0_2;
import app.parcel.u0_2;
import app.parcel.y0_2;

public final class GalnoniaPagerAdapter extends y0_2 {
    /**
     * The titles are indexed by page position and must stay in the same order as the pages built
     * in f.
     */
    public static final int[] titleIds =
            {
                    R.string.English,
                    R.string.Latin,
                    R.string.Regina
            };

    public final Context context;

    public MediaPlayer player;

    public GalnoniaPagerAdapter(Context context,u0_2 fm) {
        super(fm);
        this.context = context;
    }

    @Override
    public final int b() {
        // This fixed count must equal titleIds.length and the branches in f.
        return 3;
    }

    @Override
    public final String c(int position) {
        // A position outside 0..2 throws ArrayIndexOutOfBoundsException.
        return context.getResources().getString(titleIds[position]);
    }

    /**
     * Each call makes a new fragment that shares this adapter and its player.
     */
    @Override
    public final b0_2 f(int position) {

        String TitleStr;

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
            // Any other position gets no page.
            return  null;
        }


    }
}
