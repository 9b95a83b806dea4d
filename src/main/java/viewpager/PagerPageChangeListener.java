/*
 * Adapts ViewPager's page-change callbacks to three shorter abstract methods, so implementers only
 * write those.
 */
package viewpager;

import androidx.viewpager.widget.ViewPager;

public interface PagerPageChangeListener extends ViewPager.OnPageChangeListener {
    public void pageScrolled(int position, float positionOffset);

    public void pageSelected(int position);

    public void scrollStateChanged(int state);

    @Override
    default void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // positionOffsetPixels is dropped; only the page index and the fractional offset are
        // passed on.
        pageScrolled(position, positionOffset);
    }

    @Override
    default void onPageSelected(int position) {
        pageSelected(position);
    }

    @Override
    default void onPageScrollStateChanged(int state) {
        scrollStateChanged(state);
    }
}
