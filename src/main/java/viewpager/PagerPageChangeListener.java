package viewpager;

/**
 * Callbacks for scroll progress, page selection and scroll-state changes.
 */
public interface PagerPageChangeListener {
    public void pageScrolled(int position, float positionOffset);

    public void pageSelected(int position);

    public void scrollStateChanged(int state);
}
