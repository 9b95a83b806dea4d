/*
 * Abstract page source that a pager asks for the page count and titles, and tells to detach pages
 * and finish updates. It owns a DataSetObservable.
 */
package viewpager;

import android.database.DataSetObservable;
import android.view.ViewGroup;

import app.parcel.BaseFragment;

public abstract class PagerAdapterBase {
    public final DataSetObservable observable = new DataSetObservable();

    public abstract int getCount();

    public abstract void detachPage(BaseFragment page);

    public abstract String getPageTitle(int position);

    public abstract void finishUpdate(ViewGroup container);

    public final void notifyChanged() {
        synchronized(this) {

        }
    }

}
