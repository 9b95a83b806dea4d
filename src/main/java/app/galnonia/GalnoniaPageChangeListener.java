package app.galnonia;

import com.dalravik.practise.galnonia.GalnoniaLatinEnglish;

import viewpager.f_2;

public final class GalnoniaPageChangeListener implements f_2 {
    public final GalnoniaLatinEnglish activity;

    public GalnoniaPageChangeListener(GalnoniaLatinEnglish activity) {
        this.activity = activity;
    }

    /**
     * Switching to any page clears the playing state. Scroll offsets and state changes are
     * ignored.
     */
    @Override
    public final void d(int pageNumber) {
        GalnoniaLatinEnglish.setPlaying(activity,false);
    }

    @Override
    public final void e(int pageNumber, float positionOffset) {
    }

    @Override
    public final void b(int state) {
    }
}
