/*
 * Plain mutable record of one pager page: its fragment, position, scrolling flag, offset and
 * weight.
 */
package viewpager;

import app.parcel.BaseFragment;

public final class ItemInfo {
    public BaseFragment fragment;
    public int position;
    public boolean scrolling;
    public float offset;
    public float weight;
}
