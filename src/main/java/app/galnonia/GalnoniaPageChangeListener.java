/*
 * Each time a page is selected, calls GalnoniaLatinEnglish.setPlaying with false, so switching
 * pages ends the playing state; the scroll callbacks do nothing.
 */
package app.galnonia;

import com.dalravik.practise.galnonia.GalnoniaLatinEnglish;

import androidx.viewpager.widget.ViewPager;

public final class GalnoniaPageChangeListener implements ViewPager.OnPageChangeListener {
    public final GalnoniaLatinEnglish activity;

    public GalnoniaPageChangeListener(GalnoniaLatinEnglish activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageSelected(int pageNumber) {
        GalnoniaLatinEnglish.setPlaying(activity,false);
    }

    @Override
    public final void onPageScrolled(int pageNumber, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }
}
